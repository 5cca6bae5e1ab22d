// Stand-in for afinal's AjaxCallBack: progress, success and failure of a request (empty defaults).
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onLoading(long count, long current) { }

    public void onSuccess(T t) { }

    public void onFailure(Throwable t, int errorNo, String strMsg) { }
}

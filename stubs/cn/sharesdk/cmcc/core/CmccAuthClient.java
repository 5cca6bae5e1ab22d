// Stand-in for China Mobile's one-key sign-in client (CmccAuthClient): no operator service is reachable here, so
// every step reports an error through the callback on the main thread. Uses the app's cn.sharesdk.cmcc.utils.CmccCallback.
package cn.sharesdk.cmcc.core;

import android.os.Handler;
import android.os.Looper;
import cn.sharesdk.cmcc.utils.CmccCallback;

public class CmccAuthClient {
    private CmccCallback<String> callback;

    public void setAppInfo(String appId, String appKey) { }

    public void setCallback(CmccCallback<String> callback) { this.callback = callback; }

    public void setPhone(String phone) { }

    public void setVerifyCode(String verifyCode) { }

    public void execute(String step) {
        final CmccCallback<String> c = callback;
        if (c != null) new Handler(Looper.getMainLooper()).post(() -> c.error(new Throwable("一键登录不可用 (step " + step + ")")));
    }
}

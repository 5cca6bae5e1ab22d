/*
 * Fetches the top navigation column list for the configured site, passing the stored user and the
 * URL-encoded current and forced area addresses, and reports when loading ends.
 * LoadTopClientColumnData resets a completion flag array, optionally clears the cache and starts
 * the request, and the Handler calls finishLoad(0) with the result. When every flag is set,
 * allFinishLoad saves the columns on the AppApplication and calls the listener. A failed request
 * still completes, with the previously saved columns or an empty collection.
 */
package com.raltetix.news.xingsharb.Gen.DefaultFragments;

import android.os.Handler;
import android.os.Message;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

public class NewsTopNavFactory {
    /**
     * One flag per pending load; LoadTopClientColumnData makes it a single-element array, so it is
     * null before that call and 0 is the only valid index for finishLoad.
     */
    public Boolean[] loadColumnCompleteFlagArr;    //定义栏目加载器
    private BaseGen _context;
    private OnCompleteLoadColumnListener _listener;
    private ClientColumnCollections clientColumnCollections;
    private String _nowAreaAddress = "";
    private String _forceAreaAddress = "";

    public NewsTopNavFactory(BaseGen context, String nowAreaAddress, String forceAreaAddress) {
        _context = context;
        _nowAreaAddress = nowAreaAddress;
        _forceAreaAddress = forceAreaAddress;
    }

    public  interface OnCompleteLoadColumnListener{
        void onCompleteLoadColumn();
    }

    /**
     * Stores the listener, then, when needClearCache is true, clears the directory cache through a
     * ClientColumnData without a handler before starting the request.
     */
    public void LoadTopClientColumnData(boolean needClearCache, OnCompleteLoadColumnListener listener) {
        _listener = listener;
        loadColumnCompleteFlagArr = new Boolean[]{false};
        if (needClearCache) {
            ClientColumnData clientColumnData = new ClientColumnData(null);
            clientColumnData.clearDirCache();
        }
        LoadClientColumnData();
    }

    private void LoadClientColumnData() {
        String siteUrl = _context.getString(R.string.config_site_url);

        Site mySite = new Site();
        mySite.setSiteId(Integer.parseInt(_context.getString(R.string.config_site_id)));
        mySite.setSiteUrl(siteUrl);
        UserData userData = new UserData(null);
        User user = userData.GetUserFromSharedPreferences(_context);
        ClientColumnData data = new ClientColumnData(new ClientColumnBySiteHandler());
        data.setSite(mySite);
        data.setUser(user);
        data.setType(1);
        // Both area addresses are URL-encoded as UTF-8 before being handed to the request.
        data.setCurrentAreaAddress(StringUtils.urlEncoder(_nowAreaAddress, "utf-8"));
        data.setForceAreaAddress(StringUtils.urlEncoder(_forceAreaAddress, "utf-8"));
        data.GetDataFromHttp(ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddressV3, false);
    }

    private class ClientColumnBySiteHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // msg.what must be an HttpClientStatus ordinal, or values()[msg.what] throws.
            HttpClientStatus Status = HttpClientStatus.values()[msg.what];
            switch (Status) {
                case ERROR_GET:
                    //请求失败时沿用已有栏目(没有则为空集合), 不把null交给调用方
                    clientColumnCollections = ((AppApplication) _context.getApplicationContext()).getTopBarClientColumnCollections();
                    if (clientColumnCollections == null) {
                        clientColumnCollections = new ClientColumnCollections();
                    }
                    finishLoad(0); //请求失败也结束加载，避免一直等待
                    break;
                case START_GET:
                    break;
                case FINISH_GET:
                    clientColumnCollections = (ClientColumnCollections) msg.obj;
                    //重新处理栏目信息
                    finishLoad(0); //topLoad加载器消除
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /// <summary>
    ///     完成加载一个栏目
    /// </summary>
    public void finishLoad(int i) {
        // Marks load i as done, then scans all flags and calls allFinishLoad only when none is
        // false. With the single flag set up by LoadTopClientColumnData, the first finishLoad(0)
        // completes the load.
        loadColumnCompleteFlagArr[i] = true;
        Boolean flag = true;
        for (int j = 0; j < loadColumnCompleteFlagArr.length; j++) {
            if (!loadColumnCompleteFlagArr[j]) {
                flag = false;
            }
        }
        if (flag) {
            allFinishLoad();
        }
    }

    /// <summary>
    ///     全部完成加载栏目
    /// </summary>
    public void allFinishLoad() {
        // With no listener, the columns are not saved on the application either, and nothing else
        // happens.
        if (_listener != null) {
            ((AppApplication) _context.getApplicationContext()).setTopBarClientColumnCollections(clientColumnCollections);
            _listener.onCompleteLoadColumn();
        }
    }

    /**
     * Replaces the listener; LoadTopClientColumnData also overwrites it with its own argument.
     */
    public void setOnCompleteLoadColumnListener(OnCompleteLoadColumnListener _listener) {
        this._listener = _listener;
    }
}

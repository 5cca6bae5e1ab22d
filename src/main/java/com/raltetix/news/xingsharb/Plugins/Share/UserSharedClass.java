/*
 * Records a completed share with the server. Create builds a Site from the config resources, reads
 * the signed-in user from shared preferences, fills a UserShared from the share Bundle, and has
 * UserSharedData send a create request. The outcome of that request is only logged.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserShared;
import sense.support.v1.DataProvider.User.UserSharedData;
import sense.support.v1.DataProvider.User.UserSharedDataOperateType;
import sense.support.v1.Tools.MyLog;

/**
 * 分享成功后记录分享(user_shared/create), 分享内容取自分享Bundle的 table_id、table_type、share_url; 未登录时按设备记录
 */
public class UserSharedClass {

    private Context _context;
    private Bundle _bundle;

    public UserSharedClass(Context context, Bundle bundle) {
        _context = context;
        _bundle = bundle;
    }

    public void Create() {
        Site site = new Site();
        // parseInt throws NumberFormatException if config_site_id is not an integer string.
        site.setSiteId(Integer.parseInt(_context.getString(R.string.config_site_id)));
        site.setSiteUrl(_context.getString(R.string.config_site_url));

        User user = new UserData(null).GetUserFromSharedPreferences(_context);

        UserShared userShared = new UserShared();
        // For missing keys Bundle.getInt gives 0 and getString gives null, and these values are
        // sent as they are.
        userShared.setTableId(_bundle.getInt("table_id"));
        userShared.setTableType(_bundle.getInt("table_type"));
        userShared.setSharedUrl(_bundle.getString("share_url"));
        userShared.setSiteId(site.getSiteId());

        // The no-argument Handler constructor binds to the calling thread's Looper, so Create must
        // run on a thread that has one, such as the main thread.
        UserSharedData userSharedData = new UserSharedData(new UserSharedHandler());
        userSharedData.setSite(site);
        userSharedData.setUser(user);
        userSharedData.setUserShared(userShared);
        userSharedData.GetDataFromHttp(UserSharedDataOperateType.Create);
    }

    private static class UserSharedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            MyLog.d("UserSharedClass", "user_shared create result: " + msg.what);
        }
    }
}

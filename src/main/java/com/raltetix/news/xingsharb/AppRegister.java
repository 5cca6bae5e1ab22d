/*
 * Each time the broadcast arrives, creates an IWXAPI instance through WXAPIFactory and registers
 * the app id with it so the Weixin SDK calls can work.
 */
package com.raltetix.news.xingsharb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取IWXAPI实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        //发送appId到微信
        api.registerApp("YOUR_WEIXIN_APP_ID");
    }

}

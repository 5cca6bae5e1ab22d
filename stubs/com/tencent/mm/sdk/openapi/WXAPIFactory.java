// Stand-in for WeChat's WXAPIFactory (com.tencent.mm.sdk): an IWXAPI that hands shares on and carries out nothing else.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) { return createWXAPI(context, appId, false); }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return true; }

            @Override public boolean sendReq(BaseReq req) { return req instanceof SendMessageToWX.Req; }

            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            // Any installed WeChat counts as supported here; the SDK also checks the installed
            // version's API level.
            public boolean isWXAppSupportAPI() { return isWXAppInstalled(); }
        };
    }
}

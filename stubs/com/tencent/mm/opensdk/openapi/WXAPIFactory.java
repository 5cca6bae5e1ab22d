// Stand-in for WeChat's WXAPIFactory (com.tencent.mm.opensdk): an IWXAPI that hands shares on and carries out nothing else.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) { return createWXAPI(context, appId, false); }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return true; }

            @Override public boolean sendReq(BaseReq req) { return req instanceof SendMessageToWX.Req; }
        };
    }
}

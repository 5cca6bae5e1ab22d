// Stand-in for WeChat's IWXAPI (com.tencent.mm.opensdk): the handle through which requests go to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Shares are handed on (true); sign-in, payment and mini-program requests are not carried out (false). */
    boolean sendReq(BaseReq req);
}

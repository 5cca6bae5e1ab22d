// Stand-in for WeChat's SendAuth (opensdk): a sign-in request (the stand-in IWXAPI does not carry it out).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}

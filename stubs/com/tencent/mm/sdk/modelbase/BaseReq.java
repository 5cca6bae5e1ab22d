// Stand-in for WeChat's BaseReq (com.tencent.mm.sdk): a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}

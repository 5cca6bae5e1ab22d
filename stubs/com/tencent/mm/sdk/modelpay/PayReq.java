// Stand-in for WeChat Pay's PayReq (old sdk): a payment request (the stand-in IWXAPI does not carry it out: unpaid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}

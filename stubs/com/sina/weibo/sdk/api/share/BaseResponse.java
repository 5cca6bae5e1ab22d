// Stand-in for the Weibo SDK's BaseResponse: result code (0 done, 1 cancelled, 2 failed) and message of a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}

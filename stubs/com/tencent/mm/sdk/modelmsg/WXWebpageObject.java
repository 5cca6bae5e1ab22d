// Stand-in for WeChat's WXWebpageObject (com.tencent.mm.sdk): a shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}

// Stand-in for WeChat's WXMediaMessage (com.tencent.mm.sdk): title, description and thumbnail of a share (the media
// given to the constructor is not kept: the stand-in IWXAPI only hands the request on).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) { }

    public interface IMediaObject { }
}

// Stand-in for WeChat's WXMediaMessage (com.tencent.mm.sdk): title, description, thumbnail and media of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() { }

    public WXMediaMessage(IMediaObject mediaObject) { this.mediaObject = mediaObject; }

    public interface IMediaObject { }
}

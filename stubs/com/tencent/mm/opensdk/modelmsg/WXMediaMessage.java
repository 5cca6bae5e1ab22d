// Stand-in for WeChat's WXMediaMessage (com.tencent.mm.opensdk): title, description, thumbnail and media of a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject { }
}

// Stand-in for the Weibo SDK's ImageObject: a shared image (not kept: no Weibo share goes anywhere here).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public void setImageObject(Bitmap bitmap) { }
}

/*
 * Declares only a nested callback type, which receives a loaded bitmap together with the view it
 * was loaded for.
 */
package com.raltetix.news.xingsharb.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片异步加载的基类，加载完成后在主线程回调 OnLoadListener
 */
public abstract class ImageLoader {

    public interface OnLoadListener {
        void onLoad(Bitmap bitmap, View targetView);
    }
}

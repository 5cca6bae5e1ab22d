// Stand-in for Glide's BitmapPool, handed to BitmapTransformation.transform: gives a fresh bitmap (no reuse).
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}

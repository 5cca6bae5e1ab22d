// Stand-in for Glide's BitmapTransformation (Glide 3 form): subclasses implement transform(pool, bitmap, w, h).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    /**
     * Always makes a new bitmap, unlike Glide's pool, which may reuse one.
     */
    private static final BitmapPool POOL = Bitmap::createBitmap;

    public BitmapTransformation(Context context) { }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        return transform(POOL, resource, outWidth, outHeight);
    }

    @Override
    public String getId() { return getClass().getName(); }
}

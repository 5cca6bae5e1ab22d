// Stand-in for Glide's SimpleTarget: a Target with empty start/failure callbacks.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<Z> implements Target<Z> {
    @Override public void onLoadStarted(Drawable placeholder) { }

    @Override public void onLoadFailed(Drawable errorDrawable) { }
}

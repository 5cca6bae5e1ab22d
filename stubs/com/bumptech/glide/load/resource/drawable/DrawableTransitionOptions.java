// Stand-in for Glide 4's DrawableTransitionOptions: cross-fade from a DrawableCrossFadeFactory.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions with(DrawableCrossFadeFactory factory) {
        DrawableTransitionOptions o = new DrawableTransitionOptions();
        o.fadeMillis = factory.fadeMillis();
        return o;
    }
}

// Stand-in for Glide's Transformation: turns a decoded resource into another for the target's size.
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {
    T transform(Context context, T resource, int outWidth, int outHeight);

    /** Part of the memory cache key (Glide 3). */
    String getId();
}

// Stand-in for Glide's RequestManager: starts a request for a model (URL, path, File or resource id).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) { this.context = context; }

    public RequestBuilder<Drawable> load(Object model) { return new RequestBuilder<>(context, model); }

    /** drops the view's pending request, so that its result no longer lands */
    public void clear(View view) { Glide.ACTIVE.remove(view); }
}

// Stand-in for Getui push (PushManager): no push service; turning it on does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() { return INSTANCE; }

    public void turnOnPush(Context context) { }
}

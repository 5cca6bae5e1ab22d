// Stand-in for MobTools' UIHandler: delivers a message to a callback on the main thread after a delay.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean sendEmptyMessageDelayed(final int what, long delay, final Handler.Callback callback) {
        return MAIN.postDelayed(() -> callback.handleMessage(Message.obtain(MAIN, what)), delay);
    }
}

package com.totyu.lib.util;

import android.util.Log;

/** Rewrite of the maker's com.totyu.lib log helper (library not published): android.util.Log, silent until enableLogging(). */
public class LogHelper {
    private static volatile boolean enabled;

    public static void enableLogging() {
        enabled = true;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }
}

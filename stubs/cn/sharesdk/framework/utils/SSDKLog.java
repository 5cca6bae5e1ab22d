// Stand-in for ShareSDK's SSDKLog: logs throwables with android.util.Log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final SSDKLog INSTANCE = new SSDKLog();
    private static final String TAG = "ShareSDK";

    public static SSDKLog getInstance() { return INSTANCE; }

    public void d(Throwable t) { Log.d(TAG, "", t); }

    public void i(Throwable t) { Log.i(TAG, "", t); }

    public void w(Throwable t) { Log.w(TAG, "", t); }
}

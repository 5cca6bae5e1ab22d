/*
 * Asks the system connectivity service whether an active network reports itself connected. A
 * missing service or no active network counts as offline.
 */
package com.raltetix.news.xingsharb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltetix.news.xingsharb.AheadNews2Application;

public class NetUtils {
    /** 当前是否有可用的网络连接（context 为空时用 Application，如 Fragment 尚未 attach 时） */
    public static boolean isConnected(Context context) {
        if (context == null) {
            context = AheadNews2Application.getInstance();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that case into false instead of throwing.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

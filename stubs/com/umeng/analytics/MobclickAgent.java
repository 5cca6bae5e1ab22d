// Stand-in for Umeng analytics (MobclickAgent): events and page views are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Empty in this stub; Umeng analytics records the event.
     */
    public static void onEvent(Context context, String eventId) { }

    public static void onPageStart(String page) { }

    public static void onPageEnd(String page) { }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }
}

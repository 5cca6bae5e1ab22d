// Stand-in for Lotuseed analytics: events and sessions are not sent anywhere.
package com.lotuseed.android;

import android.content.Context;

public class Lotuseed {
    public static void onEvent(String eventId) { }

    public static void onEvent(String eventId, String label) { }

    public static void onResume(Context context) { }

    public static void onPause(Context context) { }
}

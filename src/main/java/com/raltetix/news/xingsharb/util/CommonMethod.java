/*
 * Offers two static helpers: a device id that falls back to a fixed string, and a conversion from
 * dp to pixels.
 */
package com.raltetix.news.xingsharb.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonMethod {

    /** 设备号(IMEI)，取不到时为 "000000000000000" */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (deviceId == null) {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

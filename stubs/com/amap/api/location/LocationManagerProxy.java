// Stand-in for AMap's old LocationManagerProxy: updates deliver only a location set by a test
// (AMapLocationClient.setTestLocation); without one nothing is delivered.
package com.amap.api.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LocationManagerProxy getInstance(Activity activity) { return new LocationManagerProxy(); }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        final AMapLocation loc = AMapLocationClient.testLocation;
        if (loc != null) main.post(() -> listener.onLocationChanged(loc));
    }

    public void removeUpdates(AMapLocationListener listener) { main.removeCallbacksAndMessages(null); }

    public void destory() { main.removeCallbacksAndMessages(null); }
}

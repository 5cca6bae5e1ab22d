// Stand-in for AMap's AMapLocationClient: there is no location service; startLocation() delivers the location a test
// set with setTestLocation, otherwise a failed AMapLocation (error code 12, no location available).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static AMapLocation testLocation;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) { }

    /** Test hook: the location every client (and LocationManagerProxy) delivers from now on; null for none. */
    public static void setTestLocation(AMapLocation location) { testLocation = location; }

    /** the location a test set, or null */
    public AMapLocation getLastKnownLocation() { return testLocation; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { }

    public void startLocation() {
        final AMapLocationListener l = listener;
        if (l == null) return;
        AMapLocation loc = testLocation;
        if (loc == null) {
            loc = new AMapLocation("lbs");
            loc.setErrorCode(12);
            loc.setErrorInfo("定位不可用");
        }
        final AMapLocation result = loc;
        new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(result));
    }
}

// Stand-in for AMap's AMapLocationListener (also an android LocationListener, as the old SDK's was).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override default void onLocationChanged(Location location) { }

    @Override default void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override default void onProviderEnabled(String provider) { }

    @Override default void onProviderDisabled(String provider) { }
}

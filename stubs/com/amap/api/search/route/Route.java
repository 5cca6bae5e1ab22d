// Stand-in for AMap search's Route: there is no routing service here, so calculateRoute throws AMapException.
package com.amap.api.search.route;

import android.content.Context;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import java.util.List;

public class Route {
    public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws AMapException {
        throw new AMapException("routing service not available");
    }

    public LatLonPoint getStartPos() { return null; }

    public LatLonPoint getTargetPos() { return null; }

    public static class FromAndTo {
        public FromAndTo(LatLonPoint from, LatLonPoint to) { }
    }
}

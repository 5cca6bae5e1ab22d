// Stand-in for AMap's AMap: records the markers added and the camera position moved to (nothing is drawn).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    public final List<Marker> markers = new ArrayList<>();
    public CameraPosition cameraPosition;

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(markers);
        markers.add(m);
        return m;
    }

    public void moveCamera(CameraUpdate update) { cameraPosition = update.position; }
}

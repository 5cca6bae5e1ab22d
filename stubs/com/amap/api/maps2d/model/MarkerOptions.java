// Stand-in for AMap's MarkerOptions: a marker's position (not kept: nothing is drawn).
package com.amap.api.maps2d.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) { return this; }
}

// Stand-in for AMap's Marker: a marker recorded on an AMap (nothing is drawn).
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    public final MarkerOptions options;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() { owner.remove(this); }
}

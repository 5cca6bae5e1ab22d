// Stand-in for AMap's Marker: a marker recorded on an AMap (nothing is drawn).
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;

    public Marker(List<Marker> owner) { this.owner = owner; }

    public void remove() { owner.remove(this); }
}

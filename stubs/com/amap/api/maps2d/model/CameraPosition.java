// Stand-in for AMap's CameraPosition and its Builder: only the target is kept (nothing is drawn).
package com.amap.api.maps2d.model;

public final class CameraPosition {
    public final LatLng target;

    private CameraPosition(LatLng target) { this.target = target; }

    public static class Builder {
        private LatLng target;

        public Builder target(LatLng target) { this.target = target; return this; }

        public Builder zoom(float zoom) { return this; }

        public Builder bearing(float bearing) { return this; }

        public Builder tilt(float tilt) { return this; }

        public CameraPosition build() { return new CameraPosition(target); }
    }
}

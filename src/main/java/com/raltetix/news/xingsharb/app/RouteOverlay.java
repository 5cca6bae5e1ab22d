/*
 * Marks the start and end points of a search Route on an AMap map, and keeps the markers so they
 * can be removed later.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上标出路线的起点和终点
 */
public class RouteOverlay {
    private AMap mAMap;
    private Route mRoute;
    private List<Marker> mMarkers = new ArrayList<Marker>();

    public RouteOverlay(Activity activity, AMap aMap, Route route) {
        mAMap = aMap;
        mRoute = route;
    }

    public void addMarkerLine() {
        // Each call adds two new markers, so calling it again without removeFormMap leaves a
        // second pair on the map.
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(mRoute.getStartPos()))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(mRoute.getTargetPos()))));
    }

    public void removeFormMap() {
        for (Marker marker : mMarkers) {
            // Null entries are skipped; the list is cleared afterwards either way.
            if (marker != null) {
                marker.remove();
            }
        }
        mMarkers.clear();
    }

    /**
     * Converts the search library's point into the map library's LatLng, latitude first.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

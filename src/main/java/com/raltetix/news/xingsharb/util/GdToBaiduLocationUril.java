/*
 * Converts the input pair once, in the constructor, and stores the result in two fields, so the
 * getters only read those values. getLocation joins them as longitude, then latitude, separated by
 * a comma.
 */
package com.raltetix.news.xingsharb.util;

/**
 * 高德(GCJ-02)坐标转百度(BD-09)坐标
 */
public class GdToBaiduLocationUril {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private double longitude;
    private double latitude;

    /**
     * @param gdLongitude 高德经度
     * @param gdLatitude  高德纬度
     */
    public GdToBaiduLocationUril(double gdLongitude, double gdLatitude) {
        // Treats the input as a point in a plane and takes its radius and angle. Each is nudged by
        // a small periodic term, then the point is rebuilt and shifted by fixed offsets.
        double x = gdLongitude, y = gdLatitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        this.longitude = z * Math.cos(theta) + 0.0065;
        this.latitude = z * Math.sin(theta) + 0.006;
    }

    /** 百度经度 */
    public double getLongitude() {
        return longitude;
    }

    /** 百度纬度 */
    public double getLatitude() {
        return latitude;
    }

    /** 百度坐标 "经度,纬度" */
    public String getLocation() {
        return longitude + "," + latitude;
    }
}

/*
 * Reports the device's location, city and IPv4 address. The IP address is read once, at
 * construction. The location is worked out again on each getLocation call: first from the AMap
 * client's last known fix, then, if that gave nothing and coarse location permission is granted,
 * from the system's enabled providers.
 */
package com.raltetix.news.xingsharb.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息：位置("纬度,经度")、城市、IP地址
 */
public class DeviceInfo {
    private Context mContext;
    private String mLocation = "";
    private String mCity = "";
    private String mIPAddress = "";

    public DeviceInfo(Context context) {
        mContext = context;
        mIPAddress = readIPAddress();
    }

    /** 最近一次定位结果，格式 "纬度,经度"，没有定位时为空串 */
    public String getLocation() {
        // A new AMap client is created on each call, and only a fix with error code 0 replaces the
        // cached value.
        AMapLocation a = new AMapLocationClient(mContext).getLastKnownLocation();
        if (a != null && a.getErrorCode() == 0) {
            mLocation = a.getLatitude() + "," + a.getLongitude();
        }
        // Once any location has been found, later calls skip the system fallback and keep the old
        // value unless AMap supplies a new one.
        if (mLocation.length() == 0
                && mContext.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // getProviders(true) lists only enabled providers; the first one with a last known
                // fix is used.
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null) {
                        mLocation = l.getLatitude() + "," + l.getLongitude();
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return mLocation;
    }

    /** 定位到的城市，未知时为空串 */
    public String getCity() {
        return mCity;
    }

    public String getIPAddress() {
        return mIPAddress;
    }

    /**
     * Returns the first non-loopback IPv4 address across all interfaces, such as a Wi-Fi address
     * rather than 127.0.0.1. If there is none, or enumeration fails, it returns the empty string.
     */
    private static String readIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}

/*
 * Holds the app-wide UserInfo, Preferences, DeviceInfo and Parameters objects. init must run
 * before the getters are used, because until then each getter returns null. Calling init again
 * replaces all four objects.
 */
package com.raltetix.news.xingsharb.common;

import android.content.Context;

/**
 * 全局数据：登录用户、偏好设置、设备信息和运行参数，由 AheadNews2Application.start() 初始化
 */
public class AppContents {

    private static UserInfo mUserInfo;
    private static Preferences mPreferences;
    private static DeviceInfo mDeviceInfo;
    private static Parameters mParameters;

    public static void init(Context context) {
        // Uses the application context when there is one, so the held objects do not keep an
        // Activity alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUserInfo = new UserInfo(app);
        mPreferences = new Preferences(app);
        mDeviceInfo = new DeviceInfo(app);
        mParameters = new Parameters(app);
    }

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static Preferences getPreferences() {
        return mPreferences;
    }

    public static DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public static Parameters getParameters() {
        return mParameters;
    }
}

// Stand-in for Umeng's PlatformConfig: app ids of the share platforms (kept, unused by the stand-ins).
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * Empty in this stub; Umeng's PlatformConfig stores the app id and secret for its Weixin
     * platform.
     */
    public static void setWeixin(String appId, String appSecret) { }

    public static void setQQZone(String appId, String appKey) { }
}

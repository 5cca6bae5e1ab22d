// Stand-in for AMap's AMapLocationClientOption: options (ignored: there is no location service).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) { return this; }

    public AMapLocationClientOption setNeedAddress(boolean need) { return this; }
}

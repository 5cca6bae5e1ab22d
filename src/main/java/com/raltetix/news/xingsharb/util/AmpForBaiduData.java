/*
 * Holds one map type string, preset to a fixed default, that the setter can replace.
 */
package com.raltetix.news.xingsharb.util;

public class AmpForBaiduData {
    private String mapType = "baidu";

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }
}

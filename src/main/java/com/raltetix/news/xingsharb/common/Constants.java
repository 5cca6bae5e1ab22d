/*
 * Static values shared across the app: the photo directory and the list of weather keywords.
 */
package com.raltetix.news.xingsharb.common;

import java.io.File;

public class Constants {
    /** 图片保存目录，由 AlbumActivity 初始化 */
    public static File DIR_PHOTO;

    /** 天气关键字（与 res/raw/weather 的键对应），先匹配长的 */
    public static String[] WEATHER_INFO_LIST = {"雷阵雨", "雨夹雪", "暴雨", "大雨", "中雨", "小雨", "阵雨",
            "暴雪", "大雪", "中雪", "小雪", "阵雪", "沙尘暴", "浮尘", "扬沙", "雾", "霾", "台风", "多云", "阴", "晴"};
}

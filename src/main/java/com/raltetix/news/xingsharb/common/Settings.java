/*
 * Static holders for display sizes and storage paths. They keep the Java defaults, zero or null,
 * until assigned, so reading them earlier gives those values.
 */
package com.raltetix.news.xingsharb.common;

/**
 * 全局设置：屏幕尺寸、状态栏高度和文件路径，由 AheadNews2Application.start() 赋值
 */
public class Settings {
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static int STATUS_BAR_HEIGHT;

    /** 临时文件 */
    public static String TEMP_PATH;
    /** 图片缓存 */
    public static String CACHE_PATH;
    /** 保存的图片 */
    public static String RESERVE_PATH;
    /** 更新包 */
    public static String APK_SAVE;
    /** 下载文件 */
    public static String DOWNLOAD_PATH;
}

/*
 * Gives activities the screen width in pixels by delegating to ScreenUtils.getScreenW.
 */
package com.raltetix.news.xingsharb.common;

import android.app.Activity;

import com.raltetix.news.xingsharb.util.ScreenUtils;

public class ScreenTool {
    /** 屏幕宽度(px) */
    public static int getWindowsWidth(Activity activity) {
        return ScreenUtils.getScreenW(activity);
    }
}

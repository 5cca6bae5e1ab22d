package com.raltetix.news.xingsharb.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenTool {
    /** 屏幕宽度(px) */
    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}

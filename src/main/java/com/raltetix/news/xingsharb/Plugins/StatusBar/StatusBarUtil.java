/*
 * Static helpers that change the window's status bar: making it see-through so content draws
 * beneath it, tinting it, switching its icon colour, and telling the root view whether to pad for
 * it. Each helper checks the API level itself and does nothing, or returns false, where the
 * feature is missing.
 */
package com.raltetix.news.xingsharb.Plugins.StatusBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: 沉浸式(透明)状态栏、状态栏颜色、深色文字
 */
public class StatusBarUtil {

    /**
     * 设置页面根布局是否为状态栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentFrame != null && contentFrame.getChildCount() > 0) {
            // The first child of android.R.id.content is the view given to setContentView; before
            // content is set this does nothing.
            View rootView = contentFrame.getChildAt(0);
            rootView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 透明状态栏, 内容延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // These layout flags let content extend under the bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent colour to take
            // effect.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏文字深色(dark=true)或浅色
     *
     * @return 系统不支持时返回false
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read and only the light-status bit is flipped, so flags set by
        // setTranslucentStatus are kept.
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        return true;
    }

    /**
     * 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The value is passed on unchanged, so it must be an ARGB colour value; below Lollipop
            // the call is ignored.
            activity.getWindow().setStatusBarColor(colorId);
        }
    }
}

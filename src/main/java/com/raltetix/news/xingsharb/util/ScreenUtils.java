/*
 * Screen helpers. setTranslucentStatus tints the status bar with a theme colour and picks its
 * method by platform level, and two getters read the display size in pixels from the context's
 * resources.
 */
package com.raltetix.news.xingsharb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.xingsharb.common.Settings;

public class ScreenUtils {

    /**
     * 沉浸式状态栏：状态栏使用主题色
     * @param root 根布局（layout_All），4.4 上留出状态栏高度并着色
     */
    public static void setTranslucentStatus(Activity activity, View root, String themeColor) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and it
        // does so before any window flag changes.
        int color = Color.parseColor(themeColor);
        Window window = activity.getWindow();
        // From Lollipop on, the window draws the bar background itself, so the translucent flag is
        // cleared and the colour is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (root != null) {
                // The height is added to the existing top padding, so two calls on one root pad it
                // twice.
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + Settings.STATUS_BAR_HEIGHT,
                        root.getPaddingRight(), root.getPaddingBottom());
                root.setBackgroundColor(color);
            }
        }
    }

    /** 屏幕宽度(px) */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度(px) */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

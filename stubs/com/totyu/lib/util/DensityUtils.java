package com.totyu.lib.util;

import android.content.Context;

/** Rewrite of the maker's com.totyu.lib density helper (library not published): dp and px by the display density. */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

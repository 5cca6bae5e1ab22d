// Stand-in for ShareSDK's ScaleHelper: scales design sizes (dp) to pixels of this screen.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class ScaleHelper {
    private static float density = 1f;

    public static void init(Context context) { density = context.getResources().getDisplayMetrics().density; }

    public static int scale(int size) { return Math.round(size * density); }
}

// Stand-in for MobTools' ResHelper: resource ids looked up by name in the app's package (0 when absent).
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getStringRes(Context context, String name) { return id(context, name, "string"); }

    public static int getBitmapRes(Context context, String name) {
        int id = id(context, name, "drawable");
        return id != 0 ? id : id(context, name, "mipmap");
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

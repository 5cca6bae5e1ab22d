// Stand-in for MobTools' Strings: a string resource read through MobSDK's context.
package com.mob.tools.utils;

import com.mob.MobSDK;

public class Strings {
    public static String getString(int resId) { return MobSDK.getContext().getString(resId); }
}

/*
 * Static factory returning a short-duration toast whose gravity is the screen centre, with zero
 * offsets.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {
    /** 居中显示的短提示，调用方负责 show() */
    public static Toast showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}

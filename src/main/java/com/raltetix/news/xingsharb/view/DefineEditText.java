/*
 * An EditText that drops its focus when the back key is released while it holds focus, before the
 * input method handles the key. The key is still passed on to the superclass, so the system's
 * usual handling, such as closing the keyboard, continues.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：软键盘打开时按返回键先收起键盘并清除焦点
 */
public class DefineEditText extends EditText {

    public DefineEditText(Context context) {
        super(context);
    }

    public DefineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

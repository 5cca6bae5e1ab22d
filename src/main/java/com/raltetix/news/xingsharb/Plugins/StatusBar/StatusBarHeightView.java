/*
 * Empty view whose measured height equals the system status bar height, found by looking up the
 * framework dimen status_bar_height. If that resource is absent the height is 0, and the width
 * follows the default measuring rules.
 */
package com.raltetix.news.xingsharb.Plugins.StatusBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度等于状态栏高度的占位View, 用于沉浸式状态栏页面的顶部
 */
public class StatusBarHeightView extends View {

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}

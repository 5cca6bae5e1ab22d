/*
 * Subclass of DefineListview that adds only its two constructors, so it behaves as DefineListview
 * does.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新布局中的文章列表：与 DefineListview 相同的展开式 ListView
 */
public class ToRefreshListView extends DefineListview {

    public ToRefreshListView(Context context) {
        super(context);
    }

    public ToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

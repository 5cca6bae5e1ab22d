/*
 * Subclass of DefineGirdView that adds only its two constructors, so it behaves as DefineGirdView
 * does.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发现页推荐表格：与 DefineGirdView 相同的展开式 GridView
 */
public class UpGridView extends DefineGirdView {

    public UpGridView(Context context) {
        super(context);
    }

    public UpGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

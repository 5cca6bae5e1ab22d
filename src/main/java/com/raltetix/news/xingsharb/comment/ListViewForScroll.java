/*
 * Subclass of DefineListview that adds no behaviour; it only passes both standard view
 * constructors through, so it can be created in code or from XML layouts.
 */
package com.raltetix.news.xingsharb.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.raltetix.news.xingsharb.view.DefineListview;

/**
 * 评论中的楼层列表：与 DefineListview 相同的展开式 ListView
 */
public class ListViewForScroll extends DefineListview {

    public ListViewForScroll(Context context) {
        super(context);
    }

    public ListViewForScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

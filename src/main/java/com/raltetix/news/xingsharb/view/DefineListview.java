/*
 * A ListView that measures its height against a huge AT_MOST limit instead of the parent's spec.
 * Every row is laid out, and the list is as tall as its content.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的 ListView：按全部内容的高度展开，不自己滚动
 */
public class DefineListview extends ListView {

    public DefineListview(Context context) {
        super(context);
    }

    public DefineListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that does not spill into the two mode bits of
        // a MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * A GridView that ignores the height its parent offers and measures with a very large AT_MOST
 * limit. It therefore reports the full height of all its rows and leaves scrolling to an outer
 * container.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在 ScrollView 中的 GridView：按全部内容的高度展开，不自己滚动
 */
public class DefineGirdView extends GridView {

    public DefineGirdView(Context context) {
        super(context);
    }

    public DefineGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineGirdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits a MeasureSpec can hold, because the
        // top two bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

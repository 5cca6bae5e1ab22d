/*
 * Subclass that only forwards the XML constructor to the pdgrid OtherGridView and adds no behavior
 * of its own.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 未订阅栏目网格: 放在纵向滚动的布局中, 按全部内容的高度显示(自身不滚动)
 */
public class OtherGridView extends com.raltetix.news.xingsharb.pdgrid.OtherGridView {

    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

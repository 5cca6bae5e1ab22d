/*
 * Grid variant of PullToRefreshView that only adds the inflation constructor; all pull handling is
 * inherited.
 */
package com.raltetix.news.xingsharb.Plugins.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 网格(GridView)内容的下拉刷新、上拉加载容器, 行为同PullToRefreshView
 */
public class PullGridToRefreshView extends PullToRefreshView {

    public PullGridToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

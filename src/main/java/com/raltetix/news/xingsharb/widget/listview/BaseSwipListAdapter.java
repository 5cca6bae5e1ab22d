/*
 * Abstract BaseAdapter that allows swiping on every row unless a subclass overrides
 * getSwipEnableByPosition.
 */
package com.raltetix.news.xingsharb.widget.listview;

import android.widget.BaseAdapter;

/**
 * SwipeMenuListView 的适配器基类：可按位置关闭侧滑菜单
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}

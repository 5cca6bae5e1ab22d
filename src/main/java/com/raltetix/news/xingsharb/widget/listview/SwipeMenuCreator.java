/*
 * Single callback that receives a SwipeMenu to fill with items.
 */
package com.raltetix.news.xingsharb.widget.listview;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

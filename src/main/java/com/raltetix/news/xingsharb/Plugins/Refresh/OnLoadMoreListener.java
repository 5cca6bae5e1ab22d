/*
 * Callback that SwipeToLoadLayout invokes once loading more begins.
 */
package com.raltetix.news.xingsharb.Plugins.Refresh;

/**
 * 上拉加载更多监听
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}

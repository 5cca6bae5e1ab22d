/*
 * Callback that SwipeToLoadLayout invokes once a refresh begins.
 */
package com.raltetix.news.xingsharb.Plugins.Refresh;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    void onRefresh();
}

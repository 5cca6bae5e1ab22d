package com.totyu.lib.view;

/** Rewrite of the maker's com.totyu.lib refresh callback (library not published), given to the app's refresh lists. */
public interface OnRefreshListener {
    void onRefresh(boolean... args);
}

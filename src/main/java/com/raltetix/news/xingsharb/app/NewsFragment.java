/*
 * Replaces itself with a new instance of the same fragment bound to the chosen column. It copies
 * the current arguments, overrides the column id, name and URL keys, and puts the new fragment in
 * the same container.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;

import com.raltetix.news.xingsharb.data.ClassifyInfo;

/**
 * 服务栏目的新闻列表(前景页)：右侧栏目选中后换成该栏目的新闻
 */
public class NewsFragment extends ServiceNewDetail implements ColumnSwitch {

    @Override
    public void switchColumn(ClassifyInfo newColumn, ClassifyInfo preColumn, int... data) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        args.putLong("columngetId", newColumn.getId());
        args.putString("titlename", newColumn.getName());
        args.putString("mUrls", newColumn.getUrl());
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(getId(), fragment).commit();
    }
}

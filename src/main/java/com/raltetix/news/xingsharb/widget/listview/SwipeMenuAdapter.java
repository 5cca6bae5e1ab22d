/*
 * Wraps a ListAdapter so that each row becomes a SwipeMenuLayout holding the inner adapter's view
 * plus a swipe menu. getView reuses a recycled SwipeMenuLayout when it is given one; otherwise it
 * builds a menu through the list view's menu creator. Every other adapter method forwards to the
 * wrapped adapter, so counts, ids, view types and data observers all follow it.
 */
package com.raltetix.news.xingsharb.widget.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 把每一行的视图包进 SwipeMenuLayout
 */
public class SwipeMenuAdapter implements WrapperListAdapter {
    private ListAdapter mAdapter;
    private Context mContext;
    /**
     * Also handed to each new SwipeMenuLayout as its menu click listener.
     */
    private SwipeMenuListView mListView;

    public SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
        mContext = context;
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // A recycled row may have been left open at another position, so it is closed before
            // reuse.
            layout.closeMenu();
            // The inner adapter gets the old content view to recycle; if it returns a different
            // view, that view replaces the old one inside the row.
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            if (content != layout.getContentView()) {
                layout.setContentView(content);
            }
        } else {
            View content = mAdapter.getView(position, null, parent);
            // A menu is built only when a new row layout is created, and recycled rows keep the
            // menu made for them. With no creator the menu stays empty, which makes isSwipEnable
            // false.
            SwipeMenu menu = new SwipeMenu();
            if (mListView.getMenuCreator() != null) {
                mListView.getMenuCreator().create(menu);
            }
            layout = new SwipeMenuLayout(mContext, content, menu, mListView);
        }
        layout.setPosition(position);
        // Swiping stays on unless the wrapped adapter is a BaseSwipListAdapter that refuses this
        // position.
        layout.setSwipEnable(!(mAdapter instanceof BaseSwipListAdapter)
                || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position));
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers register directly on the inner adapter, so its notifyDataSetChanged reaches
        // the list.
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}

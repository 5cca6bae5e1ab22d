/*
 * Supplies views for a SimpleGridView from a ClientColumnCollections. Each view is inflated from
 * the given layout, and its first child, which must be a TextView, shows the column name and
 * carries it as its tag. Entries with a null or empty name stay in the grid but are invisible, so
 * they keep their slot.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.SimpleGridView;

import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;

/**
 * 地区栏目选择网格的适配器: 每项的第一个子View是栏目名TextView, 以栏目名为tag(空占位项tag为空)
 */
public class SubscribChannelListAdapter implements SimpleGridView.SimpleGridAdapterInterFace {
    private Context context;
    private int resourceId;
    private ClientColumnCollections clientColumnCollections;

    public SubscribChannelListAdapter(Context context, int resourceId, ClientColumnCollections clientColumnCollections) {
        this.context = context;
        this.resourceId = resourceId;
        this.clientColumnCollections = clientColumnCollections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position; convertView is ignored.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(resourceId, parent, false);
        TextView textView = (TextView) view.getChildAt(0);
        String name = clientColumnCollections.get(position).getClientColumnName();
        textView.setText(name);
        // A null name becomes an empty tag, so code reading the tag always gets a string.
        textView.setTag(name == null ? "" : name);
        if (name == null || name.length() == 0) {
            //占位项不显示
            textView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public int getCount() {
        return clientColumnCollections == null ? 0 : clientColumnCollections.size();
    }
}

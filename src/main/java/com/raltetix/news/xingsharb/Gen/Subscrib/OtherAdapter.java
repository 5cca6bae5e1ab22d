/*
 * Adapter over a caller-supplied channel list for a channel grid. Each cell shows the channel
 * name, but a cell is blanked and shown selected while it is the pending removal position, or when
 * it is the last item and visibility is off. Callers use setVisible with addItem to hide a newly
 * appended item, and setRemove followed by remove to blank an item and then delete it. The list
 * reference is shared with the caller, so changes made here are visible there.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

/**
 * 未订阅栏目(某一栏目分类)网格的适配器
 */
public class OtherAdapter extends BaseAdapter {
    protected Context context;
    /** 栏目列表 */
    protected ArrayList<SubscribItem> channelList;
    /** 最后一项是否可见(新加入的项在移动动画结束前不显示) */
    private boolean isVisible = true;
    /** 要删除的position */
    private int remove_position = -1;

    public OtherAdapter(Context context, ArrayList<SubscribItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public SubscribItem getItem(int position) {
        // An empty or null list gives null for any position.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        view.findViewById(R.id.icon_new).setVisibility(View.GONE);
        TextView item_text = (TextView) view.findViewById(R.id.text_item);
        item_text.setText(getItem(position).getClientColumnName());
        if (!isShown(position)) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        return view;
    }

    /** 该位置的栏目名是否显示 */
    protected boolean isShown(int position) {
        // Example: with 5 items and isVisible false, position 4 is hidden; position 2 is hidden
        // only if it was passed to setRemove.
        return !(!isVisible && position == channelList.size() - 1) && remove_position != position;
    }

    /** 添加栏目 */
    public void addItem(SubscribItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /** 设置要删除的position */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /** 删除setRemove设置的栏目 */
    public void remove() {
        // Must follow setRemove; resetting to -1 afterwards stops any cell from being blanked.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /** 设置最后一项是否可见 */
    public void setVisible(boolean visible) {
        // This does not notify the adapter, so the change shows on the next redraw.
        isVisible = visible;
    }
}

/*
 * Shows a list of ClassifyInfo items as text cells and can blank a cell's text while an item moves
 * in or out. The last cell is blank while isVisible is false, and the cell at remove_position is
 * blank until remove runs. setRemove must come before remove.
 */
package com.raltetix.news.xingsharb.pdgrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.ClassifyInfo;

import java.util.List;

/**
 * 未订阅栏目的适配器
 */
public class OtherAdapter extends BaseAdapter {
    private Context context;
    public List<ClassifyInfo> channelList;
    /** 是否显示最后一项（移动动画结束前隐藏） */
    boolean isVisible = true;
    /** 要删除的 position */
    public int remove_position = -1;

    public OtherAdapter(Context context, List<ClassifyInfo> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ClassifyInfo getItem(int position) {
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
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        TextView item_text = (TextView) view.findViewById(R.id.text_item);
        view.findViewById(R.id.icon_new).setVisibility(View.GONE);
        item_text.setText(getItem(position).getName());
        // With three items and isVisible false, position 2 keeps its cell but loses its text, so
        // the grid layout doesn't shift.
        if ((!isVisible && position == channelList.size() - 1) || remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /** 添加栏目 */
    public void addItem(ClassifyInfo channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /** 设置要删除的 position */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /** 删除 setRemove 设置的栏目 */
    public void remove() {
        // Relies on setRemove having run first; with remove_position still -1, List.remove(-1)
        // throws IndexOutOfBoundsException.
        channelList.remove(remove_position);
        // Reset so that no later cell is blanked by a stale index.
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        // Doesn't notify the adapter; the change appears on the next redraw.
        isVisible = visible;
    }
}

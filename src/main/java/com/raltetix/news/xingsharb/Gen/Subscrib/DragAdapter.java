/*
 * Extends OtherAdapter for the subscribed-channel grid that DragGridView drives. It disables the
 * cells of fixed items, marks the held cell as selected, and moves an item within the shared
 * channelList when it is dragged. DragGridView sets holdPosition through setHoldPosition and
 * exchange.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;

/**
 * 已订阅栏目(顶栏)网格的适配器: 固定栏目不可点击、不可拖动, 其余可拖动排序
 */
public class DragAdapter extends OtherAdapter {
    /** 拖动中的position, 该格显示为选中状态 */
    private int holdPosition = AdapterView.INVALID_POSITION;

    public DragAdapter(Context context, ArrayList<SubscribItem> channelList) {
        super(context, channelList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A getIsFixed value above 0 marks a fixed channel, and that cell's text view is disabled.
        if (getItem(position).getIsFixed() > 0) {
            view.findViewById(R.id.text_item).setEnabled(false);
        }
        if (position == holdPosition) {
            view.findViewById(R.id.text_item).setSelected(true);
        }
        return view;
    }

    /** 除固定栏目以外的已订阅栏目数 */
    public int getUserScribCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getIsFixed() <= 0) {
                count++;
            }
        }
        return count;
    }

    /** 设置拖动中的position(-1为结束拖动) */
    public void setHoldPosition(int position) {
        holdPosition = position;
        notifyDataSetChanged();
    }

    /** 拖动变更栏目排序 */
    public void exchange(int dragPosition, int dropPosition) {
        // Removing then inserting shifts the items in between: dragging 1 to 3 in [A,B,C,D] gives
        // [A,C,D,B].
        SubscribItem dragItem = channelList.remove(dragPosition);
        channelList.add(dropPosition, dragItem);
        // The held cell follows the moved item, so it stays highlighted.
        holdPosition = dropPosition;
        notifyDataSetChanged();
    }
}

/*
 * Backs a grid of channel cells that can be reordered, deleted and appended, with the first cell
 * fixed. A new cell is built for each position, with the channel at currentPosition drawn in the
 * theme color. In edit mode (DragGrid.isCanEdit) tapping a cell adjusts currentPosition and passes
 * the channel to a DeleteColumnListener. exchange moves an entry and shifts currentPosition so it
 * follows the same channel. Removal takes two steps: setRemove blanks a cell, and a later remove()
 * deletes that index. channelList is held by reference, so the caller and the adapter change the
 * same list.
 */
package com.raltetix.news.xingsharb.pdgrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.totyu.lib.util.LogHelper;

import java.util.List;

public class DragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    /** TextView 频道内容 */
    private TextView item_text;
    // 当前 position
    private int currentPosition;
    private ImageView icon_new;
    /** 是否可见 */
    boolean isVisible = true;
    /** 要删除的position */
    public int remove_position = -1;
    /** 上下文 */
    private Context context;
    /** 频道list */
    public List<ClassifyInfo> channelList;
    private RelativeLayout rl_subscribe;
    /**
     * While true, taps on a cell are ignored, so a drag in progress cannot also trigger a delete.
     */
    private boolean isMove;
    /**
     * When true, the cell at holdPosition keeps its text after an exchange instead of being
     * blanked.
     */
    private boolean isItemShow = false;
    private String themeColor;

    /**
     * Set by exchange and cleared by getView once it has blanked the cell at holdPosition, so the
     * blanking happens on one pass only.
     */
    private boolean isChanged = false;

    // 控制的postion
    private int holdPosition;

    /**
     * 初始化数据
     */
    public DragAdapter(Context context, List<ClassifyInfo> channelList, String themeColor) {
        this.context = context;
        this.channelList = channelList;
        this.themeColor = themeColor;

    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean isMove) {
        this.isMove = isMove;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return (channelList == null) ? 0 : channelList.size();
    }

    /**设置当前 position*/
    public void setCurrentPosition(int currentposition) {
        this.currentPosition = currentposition;
    }
    /**获取当前 position*/
    public int getCurrentPosition() {
        return this.currentPosition;
    }


    @Override
    public ClassifyInfo getItem(int position) {
        // Returns null on an empty list, but an index out of range still throws from List.get.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 获取Item View 的视图 */
    @SuppressLint({ "NewApi", "ResourceAsColor" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new cell is inflated on every call, so the view fields
        // below always point at the most recently built cell.
        View cview = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        rl_subscribe = (RelativeLayout) cview.findViewById(R.id.rl_subscribe);
        item_text = (TextView) cview.findViewById(R.id.text_item);
        icon_new = (ImageView) cview.findViewById(R.id.icon_new);
        ClassifyInfo channel = getItem(position);
        item_text.setText(channel.getName());
        if (currentPosition == position) {
            // themeColor must be a form that Color.parseColor accepts, such as "#FF0000", or this
            // throws.
            item_text.setTextColor(Color.parseColor(themeColor));
        }
        //第一项不能点击
        if (position == 0) item_text.setEnabled(false);

        if (DragGrid.isCanEdit == false){
            icon_new.setVisibility(View.GONE);
        }else{
            icon_new.setVisibility(View.VISIBLE);
            rl_subscribe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // currentPosition is adjusted before the listener runs so it still names the
                    // same channel: with current 3, deleting position 1 makes it 2, and deleting
                    // the current cell resets it to 0.
                    if(deletecolumnlistener!=null&&!isMove){
                        if(currentPosition>position){
                            currentPosition--;
                        }else if(currentPosition==position){
                            currentPosition=0;
                        }
                        deletecolumnlistener.DeleteColumn(cview,channel,position);

                    }
                }

            });
            if (position == 0) {
                item_text.setBackground(null);
                icon_new.setVisibility(View.GONE);
            }
        }

        // The cell that just received a dragged item is shown as an empty selected slot.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }
        // While isVisible is false, the last cell is drawn as an empty selected slot.
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }
        // A cell marked for removal loses its text until remove() runs.
        if(remove_position == position){
            item_text.setText("");
        }
        return cview;
    }

    /** 添加频道列表 */
    public void addItem(ClassifyInfo channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /** 拖动变更频道排序 */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;

        // Example: list [a,b,c,d,e] with current 3 (d), drag 1 to 4. Since drag < drop and 1 < 3 <
        // 4, current becomes 2, which is where d ends up.
        if(dragPostion==currentPosition){
            currentPosition=dropPostion;
        }else if(dropPostion==currentPosition){
            if(dragPostion<currentPosition){
                currentPosition--;
            }else{
                currentPosition++;
            }
        }else if(dragPostion>dropPostion){
            if(dragPostion>currentPosition&&dropPostion<currentPosition){
                currentPosition++;
            }
        }else if(dragPostion<dropPostion){
            if(dropPostion>currentPosition&&dragPostion<currentPosition){
                currentPosition--;
            }
        }
        ClassifyInfo dragItem = getItem(dragPostion);
        LogHelper.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
        // The insert comes first, so the index for the following remove is shifted. Dragging 1 to
        // 4 adds at 5 and then removes 1. Dragging 4 to 1 adds at 1 and then removes 5.
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, dragItem);
            channelList.remove(dragPostion);
        } else {
            channelList.add(dropPostion, dragItem);
            channelList.remove(dragPostion + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /** 获取频道列表 */
    public List<ClassifyInfo> getChannnelLst() {
        // Returns the live list, not a copy.
        return channelList;
    }

    /**
     * The adapter does not remove the item itself. The listener decides what happens to the cell
     * view, the channel and its position.
     */
    public interface DeleteColumnListener{
        void DeleteColumn(View view,ClassifyInfo info,int postion);
    }
    private DeleteColumnListener deletecolumnlistener;

    public void setDeleteColumnListener(DeleteColumnListener deletecolumnlistener){
        this.deletecolumnlistener = deletecolumnlistener;
    }

    /** 设置删除的position */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /** 删除频道列表 */
    public void remove() {
        // setRemove must come first so that remove_position is a valid index. The index is reset
        // to -1 afterwards.
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }


    /** 更新已选频道列表 */
    public void setListDate(List<ClassifyInfo> list) {
        // Does not call notifyDataSetChanged, so the caller must refresh the grid.
        this.channelList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /** 设置是否可见 */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }
}

/*
 * Turns a long press on the grid into either a request to enter edit mode or the start of a drag,
 * then moves the dragged item cell by cell as the finger passes over others. Edit mode comes from
 * the static isCanEdit flag, which every instance shares and which is set from outside. The host
 * hears about a long press outside edit mode through LongClickEdittListener. Dragging works only
 * with a DragAdapter: the long-press handler records dragPosition and switches the adapter into
 * its moving display, and onTouchEvent calls exchange on each move and restores the adapter on
 * release.
 */
package com.raltetix.news.xingsharb.pdgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 我的栏目表格：长按进入编辑状态；编辑状态下长按拖动调整顺序（第一项固定）
 */
public class DragGrid extends OtherGridView {

    /** 是否处于编辑状态（显示删除标记、可拖动） */
    public static boolean isCanEdit = false;

    public interface LongClickEdittListener {
        void LongClickEdit();
    }

    private LongClickEdittListener mLongClickListener;
    /**
     * Index of the item being dragged, or INVALID_POSITION when no drag is running; onTouchEvent
     * takes over touches only while it holds a real index.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode the press is consumed and only forwarded, so no drag starts on
                // the same press.
                if (!isCanEdit) {
                    if (mLongClickListener != null) {
                        mLongClickListener.LongClickEdit();
                    }
                    return true;
                }
                // Position 0 is never picked up, and other adapter types get no drag.
                if (position > 0 && getAdapter() instanceof DragAdapter) {
                    dragPosition = position;
                    DragAdapter adapter = (DragAdapter) getAdapter();
                    adapter.setShowDropItem(false);
                    adapter.setMove(true);
                }
                return true;
            }
        });
    }

    public void setLongClickListener(LongClickEdittListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && getAdapter() instanceof DragAdapter) {
            DragAdapter adapter = (DragAdapter) getAdapter();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // A drop position of 0, the same cell or a gap (INVALID_POSITION, -1) does
                    // nothing. For example, dragging from 2 over 4 calls exchange(2, 4), and the
                    // next move is compared against 4.
                    if (dropPosition > 0 && dropPosition != dragPosition) {
                        adapter.exchange(dragPosition, dropPosition);
                        dragPosition = dropPosition;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up or cancel ends the drag and returns the adapter to its normal display
                    // before redrawing.
                    dragPosition = INVALID_POSITION;
                    adapter.setShowDropItem(true);
                    adapter.setMove(false);
                    adapter.notifyDataSetChanged();
                    return true;
            }
        }
        // With no drag running, touches get the normal grid handling.
        return super.onTouchEvent(ev);
    }
}

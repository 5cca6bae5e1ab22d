/*
 * Grid that adds drag reordering on top of OtherGridView. A long press on a non-fixed item sets
 * dragPosition, and from then on the grid intercepts every touch. Each move over another non-fixed
 * cell calls DragAdapter.exchange, so the item follows the finger. Up or cancel clears
 * dragPosition and the adapter's hold marker. The adapter must be a DragAdapter or the casts fail.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 已订阅栏目网格: 长按非固定栏目后拖动, 经过其他非固定栏目时交换位置, 松开结束
 */
public class DragGridView extends OtherGridView {

    /** 拖动中的position, -1为未拖动 */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DragAdapter adapter = (DragAdapter) getAdapter();
                // Returning false for a fixed item leaves the long press unconsumed, so no drag
                // starts.
                if (adapter.getItem(position).getIsFixed() > 0) {
                    return false;
                }
                dragPosition = position;
                adapter.setHoldPosition(position);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, intercepting keeps the child cells from receiving the moves.
        return dragPosition >= 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition < 0) {
            return super.onTouchEvent(ev);
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Points between cells, the same cell and fixed cells are all skipped, so fixed
                // items never move.
                if (dropPosition != INVALID_POSITION && dropPosition != dragPosition
                        && adapter.getItem(dropPosition).getIsFixed() <= 0) {
                    adapter.exchange(dragPosition, dropPosition);
                    // After exchange the dragged item sits at dropPosition, so tracking continues
                    // from there.
                    dragPosition = dropPosition;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                adapter.setHoldPosition(INVALID_POSITION);
                break;
        }
        return true;
    }
}

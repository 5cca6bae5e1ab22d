/*
 * A ScrollView that reports over-scroll to a listener and declines to take over touch gestures
 * that move more sideways than vertically, leaving those to its children.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private Context _context;
    //定义OnScrollToBottomListener接口，用于回调
    private OnScrollToBottomListener bottomListener;
    View.OnTouchListener mGestureListener;
    private boolean canScroll = true;//默认开始可以滚动
    //记录上一次触摸的坐标
    private float xLast;
    private float yLast;

    //移动的距离
    private float xDistance;
    private float yDistance;

    public MyScrollView(Context context) {
        super(context);
        _context = context;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;

    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _context = context;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The listener fires on any over-scroll with a non-zero scrollY and receives clampedY; at
        // the top edge scrollY is 0, so nothing is reported.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //滑到ScrollView底部时，scrollY不为0，且有clampedY的值，因此会执行此方法
        if (scrollY != 0 && bottomListener != null) {
            //回调接口方法，滑到了底部View部分
            bottomListener.onScrollToBottomListener(clampedY);
        }
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        bottomListener = listener;
    }

    public interface OnScrollToBottomListener {
        public void onScrollToBottomListener(boolean isBottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Distances reset on each new touch, so the totals cover one gesture only.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Absolute steps are summed, so back-and-forth motion still counts: moves of
                // (12,3) and then (-10,4) pixels give totals of 22 and 7.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                //横向移动多于纵向时不拦截，交给子控件处理
                if(xDistance > yDistance){
                    // The check is repeated on every move, so if vertical travel later overtakes
                    // horizontal travel, the parent may still intercept.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

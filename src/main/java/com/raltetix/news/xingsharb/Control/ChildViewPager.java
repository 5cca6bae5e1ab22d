/*
 * A ViewPager that manages its parent's touch interception. On touch down it asks the parent not
 * to intercept. It gives the gesture back once a move becomes more vertical than horizontal, or
 * when the gesture ends.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滚动父控件(列表、外层ViewPager)中的图片轮播ViewPager:
 * 横向滑动时禁止父控件拦截触摸事件, 使轮播图可以左右滑动
 */
public class ChildViewPager extends ViewPager {

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is kept so later moves can compare total vertical travel
                    // against horizontal travel.
                    downX = ev.getX();
                    downY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //纵向滑动交给父控件
                    if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                        // Example: moving 30 px down and 10 px across gives 30 > 10, so the parent
                        // may now take the scroll.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

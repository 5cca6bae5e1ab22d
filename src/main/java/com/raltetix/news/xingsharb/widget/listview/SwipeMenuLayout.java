/*
 * Row view for a swipe list. A content view sits on top of a horizontal strip of text buttons, one
 * per SwipeMenuItem, aligned to the right. Sliding the content left by up to the strip's total
 * width uncovers it. The constructor builds the strip and wires each button to the listener with
 * its index. setOffset is the one place that moves the content and toggles the strip's visibility,
 * and the adapter sets position and swipe permission on each bind.
 */
package com.raltetix.news.xingsharb.widget.listview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SwipeMenuListView 的一行：内容在上，菜单在右侧下方，向左滑动内容露出菜单
 */
public class SwipeMenuLayout extends FrameLayout {

    interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, int index);
    }

    private View mContentView;
    private LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    private boolean mSwipEnable = true;

    public SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnMenuClickListener listener) {
        super(context);
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            if (item.getBackground() != null) {
                tv.setBackgroundDrawable(item.getBackground());
            }
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(SwipeMenuLayout.this, index);
                    }
                }
            });
            // Each button takes its item's width and the full row height.
            mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mMenuView.setVisibility(INVISIBLE);
        // Added before the content, so the content draws over the strip.
        addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));
        setContentView(contentView);
    }

    public View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        // Removes the previous content so that only one content view sits beside the menu.
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 行高只取内容的高度，菜单按内容高度显示 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content is measured with the row's specs; the strip is forced to the total item width by
        // the content height. For example, items 80 and 120 wide with content 150 high give a
        // 200x150 strip.
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec), height);
    }

    public SwipeMenu getMenu() {
        return mMenu;
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    public boolean isSwipEnable() {
        // False when the menu has no items, even if swiping was enabled.
        return mSwipEnable && mMenu.getMenuItems().size() > 0;
    }

    void setSwipEnable(boolean swipEnable) {
        mSwipEnable = swipEnable;
    }

    int getMenuWidth() {
        // Sum of the item widths; 0 for an empty menu.
        int width = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    float getOffset() {
        return mContentView.getTranslationX();
    }

    /** 内容向左移动 -offset（0 到菜单宽度） */
    void setOffset(float offset) {
        // Clamped to [-menuWidth, 0]: with width 200, -300 becomes -200 and 50 becomes 0. The
        // strip is visible only while the content is shifted.
        offset = Math.max(-getMenuWidth(), Math.min(0, offset));
        mContentView.setTranslationX(offset);
        mMenuView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    public boolean isOpen() {
        return getOffset() < 0;
    }

    public void openMenu() {
        setOffset(-getMenuWidth());
    }

    public void closeMenu() {
        setOffset(0);
    }
}

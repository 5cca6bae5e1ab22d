/*
 * Three-pane layout: a front page sits above an optional left pane and an optional right pane.
 * Dragging horizontally, or calling a show method, shifts the front by translationX to uncover one
 * side. onFinishInflate picks the three children, and onMeasure and onLayout size both sides to
 * 80% of the width and pin them to the edges. The touch methods turn a horizontal drag into a
 * translation and, on release, snap it closed, left or right. The front's translationX is the only
 * open/closed state, and every move goes through moveFront, which keeps side visibility in step
 * with it.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三栏滑动布局：前景页(front_layout)可向右滑出左栏、向左滑出右栏(right_layout)
 */
public class SlidingLayout extends FrameLayout {
    /**
     * Fraction of the width used for each side pane and for the open offset; a 1000 px layout
     * gives 800 px.
     */
    private static final float SIDE_RATIO = 0.8f;

    private View mFront;
    private View mLeft;
    private View mRight;
    private List<View> mIgnoredViews = new ArrayList<View>();
    private int mTouchSlop;
    /**
     * Pointer position and front translation captured on ACTION_DOWN; drag offsets are measured
     * from these.
     */
    private float mDownX, mDownY, mStartTranslation;
    /**
     * True once this layout has claimed the gesture, so that interception takes events from the
     * children; UP or CANCEL resets it.
     */
    private boolean mDragging;

    public SlidingLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFront = findViewById(R.id.front_layout);
        mRight = findViewById(R.id.right_layout);
        // Without a front_layout id, the first child that is not the right pane becomes the front.
        // The first remaining child becomes the left pane, and any further children are neither.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mFront == null && child != mRight) {
                mFront = child;
            } else if (child != mFront && child != mRight && mLeft == null) {
                mLeft = child;
            }
        }
        if (mFront != null) {
            // FrameLayout draws its children in order, so moving the front to the end keeps it
            // above both sides.
            mFront.bringToFront();
        }
        // Translation is still 0 here, so both sides start hidden.
        updateSides();
    }

    private int sideWidth() {
        return (int) (getWidth() * SIDE_RATIO);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sides are re-measured at exactly 80% of the width and the full height, overriding their
        // own params; for example, 1080x1920 gives 864x1920.
        int w = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * SIDE_RATIO), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (View side : new View[]{mLeft, mRight}) {
            if (side != null) {
                side.measure(w, h);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = r - l;
        if (mLeft != null) {
            // After the normal FrameLayout pass, the left pane is pinned to the left edge and the
            // right pane to the right edge. The front keeps its position and moves only through
            // translation.
            mLeft.layout(0, 0, mLeft.getMeasuredWidth(), b - t);
        }
        if (mRight != null) {
            mRight.layout(w - mRight.getMeasuredWidth(), 0, w, b - t);
        }
    }

    public void showFrontLayout() {
        moveFront(0);
    }

    public void showLeftLayout() {
        if (mLeft != null) {
            // Does nothing when that pane is absent, so the front never slides over empty space.
            moveFront(sideWidth());
        }
    }

    public void showRightLayout() {
        if (mRight != null) {
            moveFront(-sideWidth());
        }
    }

    public boolean isLeftShow() {
        // Any nonzero translation of the right sign counts, including part-way through a drag.
        return mFront != null && mFront.getTranslationX() > 0;
    }

    public boolean isRightShow() {
        return mFront != null && mFront.getTranslationX() < 0;
    }

    public boolean isFrontShow() {
        return mFront == null || mFront.getTranslationX() == 0;
    }

    /** 在这些控件上的横向滑动(如图片轮播)不拉出侧栏 */
    public void addIgnoredView(View v) {
        mIgnoredViews.add(v);
    }

    private void moveFront(float translation) {
        if (mFront != null) {
            mFront.setTranslationX(translation);
            updateSides();
        }
    }

    private void updateSides() {
        float x = mFront == null ? 0 : mFront.getTranslationX();
        if (mLeft != null) {
            mLeft.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
        }
        if (mRight != null) {
            mRight.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private boolean inIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View v : mIgnoredViews) {
            // Compares the event's raw point with the global visible rect of each shown ignored
            // view; returns true on the first hit.
            if (v.isShown() && v.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFront == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = mFront.getTranslationX();
                mDragging = false;
                // 侧栏打开时点前景页先关闭
                if (!isFrontShow() && ev.getX() >= mFront.getLeft() + mStartTranslation
                        && ev.getX() <= mFront.getRight() + mStartTranslation) {
                    // With a side open, a touch on the front's shifted area is claimed at once. If
                    // it is released without moving, onTouchEvent treats it as a tap and closes
                    // the side.
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Claims the gesture only once horizontal travel passes the touch slop and exceeds
                // vertical travel, outside ignored views. With slop 24, dx 30 and dy 10 claims it,
                // while dx 30 and dy 40 leaves it to the child.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && !inIgnoredView(ev)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mFront == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps later events coming here when no child took the DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Front follows the finger from its start translation, clamped to [-side, side],
                // and a bound is 0 when that pane is missing. With width 1000, start 0 and dx 950,
                // a left pane gives 800; without a left pane the result is 0.
                float x = mStartTranslation + ev.getX() - mDownX;
                float max = mLeft != null ? sideWidth() : 0;
                float min = mRight != null ? -sideWidth() : 0;
                moveFront(Math.max(min, Math.min(max, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float t = mFront.getTranslationX();
                boolean tap = Math.abs(ev.getX() - mDownX) < mTouchSlop;
                // A tap, or a release under half the side width, closes the panes; otherwise the
                // sign picks the side. With width 1000 (side 800), t 450 opens left and t -300
                // closes.
                if (tap || Math.abs(t) < sideWidth() / 2f) {
                    showFrontLayout();
                } else if (t > 0) {
                    showLeftLayout();
                } else {
                    showRightLayout();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

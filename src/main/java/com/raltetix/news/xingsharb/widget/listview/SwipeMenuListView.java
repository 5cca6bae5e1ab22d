/*
 * A pull-to-refresh list whose rows slide left to reveal a menu. setAdapter wraps the caller's
 * adapter in SwipeMenuAdapter, with this list as its menu-click listener. onInterceptTouchEvent
 * records the down point and finds the touched row; if another row's menu is open, it closes that
 * menu and swallows the gesture. Once a move passes the slop and is mostly horizontal, startSwipe
 * takes over, and onTouchEvent drags the row's offset and, on release, opens or closes the menu at
 * half its width. mOpenView holds the row the list treats as open.
 */
package com.raltetix.news.xingsharb.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.raltetix.news.xingsharb.view.MyRefreshListView;

/**
 * 可侧滑出菜单(如“取消收藏”)的下拉刷新列表
 */
public class SwipeMenuListView extends MyRefreshListView implements SwipeMenuLayout.OnMenuClickListener {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;

    /**
     * Platform touch slop in px; horizontal travel must exceed it before a swipe starts.
     */
    private int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * The row's offset when the swipe began. A negative value means the menu was already out,
     * which tells a closing drag from an opening one.
     */
    private float mStartOffset;
    private SwipeMenuLayout mTouchView;
    /**
     * Set when a release opens a row, and cleared by closeMenu for that row.
     */
    private SwipeMenuLayout mOpenView;
    private boolean mSwiping;
    /**
     * Set when a down only closed another row's menu; onTouchEvent then consumes the rest of that
     * gesture until up or cancel.
     */
    private boolean mClosing;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes through unwrapped; any other adapter is wrapped with this list as the
        // wrapper's menu-click listener.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        mOnMenuStateChangeListener = listener;
    }

    @Override
    public void onMenuClick(SwipeMenuLayout layout, int index) {
        // The listener's return value decides: true keeps the menu open, while false or no
        // listener closes it.
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
        if (!keepOpen) {
            closeMenu(layout);
        }
    }

    private void closeMenu(SwipeMenuLayout layout) {
        // Closes and reports onMenuClose only if the row says it is open or is the tracked open
        // row. The tracked row is cleared whenever it matches, either way.
        if (layout != null && (layout.isOpen() || layout == mOpenView)) {
            layout.closeMenu();
            if (mOnMenuStateChangeListener != null) {
                mOnMenuStateChangeListener.onMenuClose(layout.getPosition());
            }
        }
        if (mOpenView == layout) {
            mOpenView = null;
        }
    }

    private SwipeMenuLayout findRow(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Off every row, pointToPosition returns INVALID_POSITION (-1), getChildAt gets an
        // out-of-range index and returns null, and the result is null. A row that is not a
        // SwipeMenuLayout also gives null.
        View view = getChildAt(position - getFirstVisiblePosition());
        return view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
    }

    /** 横向滑动超过阈值时开始侧滑 */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Starts at most once per gesture, and only on a swipe-enabled row, when horizontal travel
        // exceeds the slop and is more than twice the vertical travel. Example with slop 16: dx
        // -30, dy 10 starts a swipe; dx -30, dy 20 does not.
        if (!mSwiping && mTouchView != null && mTouchView.isSwipEnable()
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
            mSwiping = true;
            mStartOffset = mTouchView.getOffset();
            // Resets the reference X so the drag counts from here. Without it, the row would jump
            // by the distance already travelled.
            mDownX = ev.getX();
            if (getParent() != null) {
                // Keeps enclosing scroll containers from taking the gesture while the row is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onSwipeStart(mTouchView.getPosition());
            }
        }
        return mSwiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mClosing = false;
                mTouchView = findRow(ev);
                // A down on any other row, or on no row at all, closes the open menu and
                // intercepts, so the tap never reaches a row.
                if (mOpenView != null && mOpenView != mTouchView) {
                    // 有打开的菜单时，点其他行只关闭菜单
                    closeMenu(mOpenView);
                    mClosing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting sends the following events to onTouchEvent, where the row is
                // dragged.
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mClosing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mClosing = false;
            }
            return true;
        }
        // When the swipe starts here rather than in intercept, the list gets a copy of the event
        // marked ACTION_CANCEL. That makes ListView drop its own press or scroll handling before
        // the row moves.
        if (action == MotionEvent.ACTION_MOVE && !mSwiping && startSwipe(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from where it started; for example, a start of
                // -200 plus a 50 px move to the right gives -150.
                mTouchView.setOffset(mStartOffset + ev.getX() - mDownX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                // Compares against the state at drag start, so only a real change fires onMenuOpen
                // or onMenuClose.
                boolean wasOpen = mStartOffset < 0;
                // Opens when more than half the menu is exposed: with a 240 px menu, offset -130
                // opens and -110 does not.
                if (-mTouchView.getOffset() > mTouchView.getMenuWidth() / 2f) {
                    mTouchView.openMenu();
                    mOpenView = mTouchView;
                    if (!wasOpen && mOnMenuStateChangeListener != null) {
                        mOnMenuStateChangeListener.onMenuOpen(mTouchView.getPosition());
                    }
                } else if (wasOpen) {
                    // The menu was open and was dragged back. closeMenu reports onMenuClose and
                    // clears mOpenView.
                    closeMenu(mTouchView);
                } else {
                    // The menu was not open before, so the row snaps back without a close
                    // notification.
                    mTouchView.closeMenu();
                }
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeEnd(mTouchView.getPosition());
                }
                break;
        }
        // The list consumes every event of a swipe gesture itself.
        return true;
    }
}

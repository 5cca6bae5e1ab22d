/*
 * Vertical pull-to-refresh and pull-to-load-more container that places one content view between a
 * header TextView and a footer TextView, both created here. A drag direction is chosen only when
 * the content cannot scroll further that way. Finger movement is then turned into mOffset, and
 * onLayout shifts the header, content and footer together by that offset. Releasing past the
 * header or footer height calls setRefreshing(true) or setLoadingMore(true), which pin the offset
 * and notify the listener. The caller must later pass false to collapse it, and touches are
 * swallowed until then.
 */
package com.raltetix.news.xingsharb.Plugins.Refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

/**
 * 下拉刷新、上拉加载更多布局: 内容为id是swipe_target的子View(如RecyclerView),
 * 内容滚到顶部后下拉露出头部, 滚到底部后上拉露出尾部, 松开时超过其高度即开始刷新/加载
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD_MORE = 2;
    /**
     * Content moves half the finger distance, so a 100px drag changes the offset by 50px.
     */
    private static final float DRAG_RATIO = 0.5f;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private View mTargetView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;
    private boolean mLoadMoreEnabled = true;

    /** 内容下移(>0, 刷新)或上移(<0, 加载更多)的距离 */
    private int mOffset = 0;
    /**
     * Direction of the current gesture: NONE until a direction is chosen, and reset on down and on
     * release.
     */
    private int mDrag = NONE;
    /**
     * Down position, used only by the touch-slop test in onInterceptTouchEvent.
     */
    private float mInitDownY;
    /**
     * Y of the last handled event; onTouchEvent adds the movement since this point to mOffset.
     */
    private float mLastY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum movement before a gesture is intercepted, so taps and small jitters still reach
        // the content.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createStatusView(context, "下拉刷新");
        mFooterView = createStatusView(context, "上拉加载更多");
        // The header and footer are added before any inflated children, so the fallback search in
        // onFinishInflate has to skip them.
        addView(mHeaderView);
        addView(mFooterView);
    }

    private TextView createStatusView(Context context, String text) {
        TextView view = new TextView(context);
        // 15 dp in pixels: at density 2 this gives 30px of top and bottom padding, which sets the
        // wrapped height used as the release threshold.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#666666"));
        view.setText(text);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no view of id swipe_target, the first child other than the header and footer is
        // used; if there is none, mTargetView stays null and only the header and footer are laid
        // out.
        mTargetView = findViewById(R.id.swipe_target);
        if (mTargetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mTargetView = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever their mode, so the parent must give a bounded size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // An unbounded height lets the header and footer wrap their text plus padding, and that
        // measured height is the trigger distance.
        mHeaderView.measure(exactWidth, unspecified);
        mFooterView.measure(exactWidth, unspecified);
        if (mTargetView != null) {
            mTargetView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // At offset 0 a 60px header sits at -60..0, just above the top edge, and the footer sits
        // just below the bottom edge; an offset of 60 moves the header to 0..60 and the content
        // down by 60.
        mHeaderView.layout(0, mOffset - mHeaderView.getMeasuredHeight(), width, mOffset);
        if (mTargetView != null) {
            mTargetView.layout(0, mOffset, width, mOffset + height);
        }
        mFooterView.layout(0, height + mOffset, width, height + mOffset + mFooterView.getMeasuredHeight());
    }

    private boolean canTargetScroll(int direction) {
        // Direction -1 asks whether the content can still scroll toward its top, and 1 whether it
        // can scroll toward its bottom.
        return mTargetView != null && mTargetView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = mLastY = ev.getY();
                mDrag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // No interception while refreshing or loading, so the content keeps handling its
                // own scrolling.
                if (mRefreshing || mLoadingMore) {
                    return false;
                }
                // dy is measured from the down point and must exceed the slop. The content must
                // also be at its top for a pull down, or at its bottom with load more enabled for
                // a pull up.
                float dy = ev.getY() - mInitDownY;
                if (dy > mTouchSlop && !canTargetScroll(-1)) {
                    mDrag = DRAG_REFRESH;
                } else if (dy < -mTouchSlop && mLoadMoreEnabled && !canTargetScroll(1)) {
                    mDrag = DRAG_LOAD_MORE;
                }
                if (mDrag != NONE) {
                    // Resetting to the interception point keeps the distance covered inside the
                    // slop out of the first delta in onTouchEvent, so the content does not jump.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing or loading, every event is consumed and nothing moves.
        if (mRefreshing || mLoadingMore) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This case runs when no child took the down event; returning true keeps the rest
                // of the gesture coming here.
                mInitDownY = mLastY = ev.getY();
                mDrag = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement since the last handled event, not since the down, so the offset builds
                // up step by step.
                float dy = ev.getY() - mLastY;
                // The direction is chosen on the first move if interception has not set it; if the
                // content can still scroll that way, the event is consumed and nothing moves.
                if (mDrag == NONE) {
                    if (dy > 0 && !canTargetScroll(-1)) {
                        mDrag = DRAG_REFRESH;
                    } else if (dy < 0 && mLoadMoreEnabled && !canTargetScroll(1)) {
                        mDrag = DRAG_LOAD_MORE;
                    } else {
                        return true;
                    }
                }
                mLastY = ev.getY();
                // For example, an offset of 20 and a dy of 30 give 20 + 15 = 35.
                int offset = mOffset + (int) (dy * DRAG_RATIO);
                if (mDrag == DRAG_REFRESH) {
                    // Clamped at 0 so a refresh drag never crosses into the load-more side; the
                    // load-more branch clamps the other way.
                    setOffset(Math.max(offset, 0));
                    // The label changes at the same threshold that is tested on release.
                    mHeaderView.setText(mOffset >= mHeaderView.getMeasuredHeight() ? "松开刷新" : "下拉刷新");
                } else {
                    setOffset(Math.min(offset, 0));
                    mFooterView.setText(-mOffset >= mFooterView.getMeasuredHeight() ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is treated like an up: the action fires only if the offset has reached
                // the header or footer height, otherwise the content snaps back to 0.
                if (mDrag == DRAG_REFRESH && mOffset >= mHeaderView.getMeasuredHeight()) {
                    setRefreshing(true);
                } else if (mDrag == DRAG_LOAD_MORE && -mOffset >= mFooterView.getMeasuredHeight()) {
                    setLoadingMore(true);
                } else {
                    setOffset(0);
                }
                mDrag = NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // requestLayout makes onLayout place the children again at the new offset; the move
        // happens at once, with no animation.
        requestLayout();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * Only stops new pull-up drags from starting; a load already in progress goes on.
     */
    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** 开始(true, 显示头部并通知监听)或结束(false, 收起头部)刷新 */
    public void setRefreshing(boolean refreshing) {
        // A call with the current state is ignored, so the listener fires at most once per start.
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            mHeaderView.setText("正在刷新...");
            // An offset equal to the header height keeps the header fully visible while
            // refreshing.
            setOffset(mHeaderView.getMeasuredHeight());
            if (mRefreshListener != null) {
                // The listener is called synchronously after the offset is set, and must arrange a
                // later setRefreshing(false) call.
                mRefreshListener.onRefresh();
            }
        } else {
            mHeaderView.setText("下拉刷新");
            setOffset(0);
        }
    }

    /** 开始(true, 显示尾部并通知监听)或结束(false, 收起尾部)加载更多 */
    public void setLoadingMore(boolean loadingMore) {
        // A call with the current state is ignored, so onLoadMore fires at most once per start.
        if (loadingMore == mLoadingMore) {
            return;
        }
        mLoadingMore = loadingMore;
        if (loadingMore) {
            mFooterView.setText("正在加载...");
            // A negative offset equal to the footer height keeps the footer fully visible while
            // loading.
            setOffset(-mFooterView.getMeasuredHeight());
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else {
            mFooterView.setText("上拉加载更多");
            setOffset(0);
        }
    }
}

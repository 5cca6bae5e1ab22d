/*
 * Lets the user drag the content down past its top to request a refresh, or up past its bottom to
 * load more. dispatchTouchEvent turns finger travel into pullDownY or pullUpY, steps the state
 * from INIT to a release-ready state and, on release, to REFRESHING or LOADING before calling the
 * listener. Each change calls requestLayout, so onLayout shifts header, content and footer by the
 * offset. hide animates the offset back, parking at the header or footer height while work runs.
 * refreshFinish or loadmoreFinish then shows the outcome, waits and animates to zero, where DONE
 * turns back into INIT.
 */
package com.raltetix.news.xingsharb.pullto;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局。内容为布局中的子控件（实现 Pullable 时由它判断能否拉动，否则按能否继续滚动判断）；
 * 若布局中有三个子控件，则依次为刷新头、内容、加载尾。松手后回调 OnRefreshListener，调用方完成后调用
 * refreshFinish / loadmoreFinish（SUCCEED 或 FAIL）。
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * Pull states; DONE is set only by finish and lasts until the return animation reaches 0.
     */
    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;

    /**
     * Any result other than SUCCEED shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * A callback fires at most once per release. Until refreshFinish or loadmoreFinish is called,
     * the state stays REFRESHING or LOADING and the view stays parked.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private int state = INIT;
    private OnRefreshListener mListener;
    private View refreshView;
    private View pullableView;
    private View loadmoreView;
    /**
     * These four widgets exist only when the layout builds its own header and footer; with three
     * inflated children they stay null and setState skips them.
     */
    private TextView refreshStateText;
    private TextView loadStateText;
    private ProgressBar refreshProgress;
    private ProgressBar loadProgress;

    /** 下拉距离(>=0)、上拉距离(<=0) */
    private float pullDownY = 0;
    private float pullUpY = 0;
    /**
     * Y of the previous event, so each move applies only the step since then.
     */
    private float lastY;
    /** 多点触控时忽略移动 */
    private int mEvents;
    /**
     * Divisor turning finger travel into pull distance; it starts at 2 (half speed) and is
     * recomputed after every move.
     */
    private float radio = 2;
    /**
     * At most one return animation runs; a new hide or a new touch cancels it.
     */
    private ValueAnimator mAnimator;
    /**
     * Posts the delayed reset from finish.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With three or more children the first three become header, content and footer; any extra
        // child is measured but never laid out. Otherwise child 0 is the content, a generated
        // header is inserted at index 0 and a footer is appended.
        if (getChildCount() >= 3) {
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadmoreView = getChildAt(2);
        } else {
            pullableView = getChildAt(0);
            refreshProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            refreshStateText = new TextView(getContext());
            refreshView = makeStateView(refreshProgress, refreshStateText);
            addView(refreshView, 0);
            loadProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            loadStateText = new TextView(getContext());
            loadmoreView = makeStateView(loadProgress, loadStateText);
            addView(loadmoreView);
        }
        // Sets the starting texts; with inflated header and footer it only records the state.
        changeState(INIT);
    }

    private View makeStateView(ProgressBar progress, TextView text) {
        // 15dp in pixels, used as top and bottom padding, with half of it as the gap between
        // spinner and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(0, padding, 0, padding);
        progress.setVisibility(GONE);
        layout.addView(progress);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(padding / 2, 0, 0, 0);
        layout.addView(text);
        return layout;
    }

    /**
     * Only the text is null-checked because the text and spinner are always created together.
     */
    private void setState(TextView text, ProgressBar progress, String msg, boolean busy) {
        if (text != null) {
            text.setText(msg);
            progress.setVisibility(busy ? VISIBLE : GONE);
        }
    }

    /**
     * Each state updates only its own widget. DONE changes no text, so the finish message stays on
     * screen during the return animation.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                setState(refreshStateText, refreshProgress, "下拉刷新", false);
                setState(loadStateText, loadProgress, "上拉加载更多", false);
                break;
            case RELEASE_TO_REFRESH:
                setState(refreshStateText, refreshProgress, "释放立即刷新", false);
                break;
            case REFRESHING:
                setState(refreshStateText, refreshProgress, "正在刷新...", true);
                break;
            case RELEASE_TO_LOAD:
                setState(loadStateText, loadProgress, "释放立即加载", false);
                break;
            case LOADING:
                setState(loadStateText, loadProgress, "正在加载...", true);
                break;
        }
    }

    /**
     * The refresh threshold is the header's measured height, which is 0 before the first measure.
     */
    private float refreshDist() {
        return refreshView == null ? 0 : refreshView.getMeasuredHeight();
    }

    private float loadmoreDist() {
        return loadmoreView == null ? 0 : loadmoreView.getMeasuredHeight();
    }

    /** 刷新完成，refreshResult 为 SUCCEED 或 FAIL */
    public void refreshFinish(int refreshResult) {
        setState(refreshStateText, refreshProgress, refreshResult == SUCCEED ? "刷新成功" : "刷新失败", false);
        finish();
    }

    /** 加载完成，refreshResult 为 SUCCEED 或 FAIL */
    public void loadmoreFinish(int refreshResult) {
        setState(loadStateText, loadProgress, refreshResult == SUCCEED ? "加载成功" : "加载失败", false);
        finish();
    }

    /**
     * If the content is still pulled, the result text stays for 1000 ms before the view springs
     * back; at rest the reset runs on the next message.
     */
    private void finish() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // In DONE the move handler leaves the state alone, so a drag during the return
                // can't re-arm a refresh.
                changeState(DONE);
                hide();
            }
        }, pullDownY > 0 || pullUpY < 0 ? 1000 : 0);
    }

    /** 回弹：刷新/加载中停在刷新头/加载尾的高度，否则回到原位 */
    private void hide() {
        // Cancelling first keeps two animators from writing the offset at once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // With both offsets at 0 this animates pullUpY from 0 to 0, which still delivers a final 0
        // and lets DONE reach INIT.
        final boolean down = pullDownY > 0;
        float from = down ? pullDownY : pullUpY;
        float to = 0;
        // When REFRESHING with a 120 px header, a release at 180 parks at 120, while one at 90
        // stays at 90 because min never pushes it further out.
        if (state == REFRESHING && down) {
            to = Math.min(pullDownY, refreshDist());
        } else if (state == LOADING && !down) {
            // Mirror of the refresh case with negative offsets: when LOADING with a 100 px footer,
            // -150 parks at -100.
            to = Math.max(pullUpY, -loadmoreDist());
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the offset the animation started from is written; the other keeps its
                // value.
                float value = (Float) animation.getAnimatedValue();
                if (down) {
                    pullDownY = value;
                } else {
                    pullUpY = value;
                }
                requestLayout();
                // Returns to INIT only at 0 after a finish, so a parked refresh at 120 in
                // REFRESHING is left alone.
                if (value == 0 && state == DONE) {
                    changeState(INIT);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * A Pullable content decides for itself. Any other view counts as at its top when it can't
     * scroll further up, and with no content a pull is never allowed.
     */
    private boolean canPullDown() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullDown();
        }
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (pullableView instanceof Pullable) {
            return ((Pullable) pullableView).canPullUp();
        }
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // A new touch stops any return animation, so the content stays under the finger at its
            // current offset.
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                mEvents = 0;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEvents == 0) {
                    // Travel is divided by radio; 60 px of finger movement at radio 2 adds 30 px
                    // of pull.
                    float dy = (ev.getY() - lastY) / radio;
                    // Once pullDownY is above 0, every move goes to it in either direction until
                    // the max clamps it back to 0. A new pull down starts only with pullUpY at 0,
                    // content at its top and no load running.
                    if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && canPullDown() && state != LOADING)) {
                        pullDownY = Math.max(0, pullDownY + dy);
                    } else if (pullUpY < 0 || (dy < 0 && canPullUp() && state != REFRESHING)) {
                        pullUpY = Math.min(0, pullUpY + dy);
                    }
                } else {
                    mEvents = 0;
                }
                // lastY is updated even on a dropped move. radio is then recomputed from the total
                // pull as 2 + 2·tan(π/2 · pull / height): 2 at rest, 4 at half the height, and
                // about 129 at the 0.99 cap, which keeps tan finite; max(1, ...) avoids dividing
                // by zero before measuring.
                lastY = ev.getY();
                // 拉得越远阻力越大
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / Math.max(1, getMeasuredHeight())
                        * Math.min(getMeasuredHeight() * 0.99, pullDownY + Math.abs(pullUpY))));
                // While the content is pulled, only INIT and the two release-ready states are
                // re-judged against the header or footer height; REFRESHING, LOADING and DONE are
                // kept.
                if (pullDownY > 0 || pullUpY < 0) {
                    if (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                        if (pullDownY > 0) {
                            // With a 120 px header, 119 px keeps INIT and 120 or more gives
                            // RELEASE_TO_REFRESH.
                            changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
                        } else {
                            changeState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
                        }
                    }
                    // onLayout then places the children at the new offset, and the event below is
                    // turned into a cancel for them.
                    requestLayout();
                    // 拉动时不把移动交给内容，避免同时滚动或点击
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Work starts only from a release-ready state, and the state changes before the
                // callback, so a second release can't fire it again.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // Any remaining offset springs back, or parks if work has just started.
                if (pullDownY > 0 || pullUpY < 0) {
                    hide();
                }
                break;
        }
        // Children always get the event, possibly turned into a cancel, and the return value
        // always claims it as handled.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the size its parent allows. Content is measured to exactly that size;
        // header, footer and any other child get full width and their natural height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == pullableView) {
                child.measure(w, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                child.measure(w, unspecified);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both offsets add into one shift: a pull down of 80 puts the content top at 80 and the
        // header just above it, from 80 minus its height.
        int top = (int) (pullDownY + pullUpY);
        int width = r - l;
        if (refreshView != null) {
            refreshView.layout(0, top - refreshView.getMeasuredHeight(), width, top);
        }
        if (pullableView != null) {
            pullableView.layout(0, top, width, top + pullableView.getMeasuredHeight());
            if (loadmoreView != null) {
                int bottom = top + pullableView.getMeasuredHeight();
                // The footer sits right under the content, so a pull of -60 shows its top 60 px at
                // the bottom.
                loadmoreView.layout(0, bottom, width, bottom + loadmoreView.getMeasuredHeight());
            }
        }
    }
}

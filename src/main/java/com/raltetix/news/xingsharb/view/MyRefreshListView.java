/*
 * A ListView with its own pull-down header. The header is built in code and measured once, then
 * hidden by a negative top padding equal to its height and added as the first header. Touches
 * drive a four-state machine: the drag distance divided by RATIO is how much header shows.
 * Releasing in RELEASE_TO_REFRESH switches to REFRESHING, pins the header open and calls
 * onRefresh(true). The header stays open until onRefreshHeaderComplete or stopRefresh returns it
 * to DONE. Gestures that begin inside a registered ignored view never start a pull.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.totyu.lib.view.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 下拉刷新列表：第一个列表头是刷新头，下拉超过其高度松手后回调 OnRefreshListener.onRefresh(true)，
 * 数据加载完后调用 onRefreshHeaderComplete() 收起。上拉加载更多由调用方通过 OnScrollListener 和 MoreFooter 完成。
 */
public class MyRefreshListView extends ListView {
    /**
     * DONE is collapsed. The two pull states differ only in whether the exposed height has reached
     * the full header height. REFRESHING holds the header open and makes onTouchEvent defer
     * entirely to the list.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /** 手指移动距离与刷新头露出距离之比 */
    private static final float RATIO = 2f;

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * Measured once in init while the time line is still hidden. Every collapse pads by minus this
     * value, and it is the release threshold.
     */
    private int mHeaderHeight;
    private int mState = DONE;
    private boolean mPullRefreshEnable = true;
    private OnRefreshListener mRefreshListener;
    /**
     * True while a pull that began at the top is being tracked. mStartY is where tracking began,
     * which need not be the down position.
     */
    private boolean mRecording;
    /**
     * Set on each ACTION_DOWN in dispatchTouchEvent, before onTouchEvent runs, and kept for the
     * rest of that gesture.
     */
    private boolean mDownInIgnored;
    private float mStartY;
    private List<View> mIgnoredViews = new ArrayList<View>();

    public MyRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER);

        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        mHeader.addView(mHeaderProgress);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(padding, padding, padding, padding);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mHeaderText);
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextColor(Color.GRAY);
        mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mHeaderTime.setVisibility(View.GONE);
        texts.addView(mHeaderTime);
        mHeader.addView(texts);

        // The text is filled before measuring, so the measured height includes a line of text.
        updateHeader();
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
        // A negative top padding of the full height shrinks the header to nothing while it stays
        // in the list as position 0.
        setHeaderPadding(-mHeaderHeight);
        // Added as not selectable, so a tap on the header is not handled as a list item click.
        addHeaderView(mHeader, null, false);
    }

    public void setOnRefreshHeaderListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Disabling during a refresh leaves the header open. onRefreshHeaderComplete still closes
        // it later.
        if (!enable && mState != REFRESHING) {
            changeState(DONE);
        }
    }

    /** 在这些列表头控件(如横向图片轮播)上开始的滑动不触发下拉 */
    public void addIgnoredView(View view) {
        // A view is registered only once, and null is skipped.
        if (view != null && !mIgnoredViews.contains(view)) {
            mIgnoredViews.add(view);
        }
    }

    /** 显示“正在刷新”并立即刷新 */
    public void instantLoad(Context context) {
        // Unlike the overload below, this one calls the no-argument onRefresh.
        changeState(REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /** 显示“正在刷新”并立即刷新，isRefresh 传给 onRefresh */
    public void instantLoad(Context context, boolean isRefresh) {
        changeState(REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(isRefresh);
        }
    }

    /** 刷新完成，收起刷新头 */
    public void onRefreshHeaderComplete() {
        // The update time is stamped only when a refresh was running. Calling this in any other
        // state just collapses the header again.
        if (mState == REFRESHING) {
            mHeaderTime.setText("最后更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
            mHeaderTime.setVisibility(View.VISIBLE);
        }
        changeState(DONE);
    }

    public void stopRefresh() {
        onRefreshHeaderComplete();
    }

    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    private void setHeaderPadding(int top) {
        mHeader.setPadding(0, top, 0, 0);
    }

    private void changeState(int state) {
        // DONE collapses the header fully, and REFRESHING opens it to its natural height and
        // scrolls to the top. The pull states keep whatever padding the touch code set.
        mState = state;
        updateHeader();
        if (state == DONE) {
            setHeaderPadding(-mHeaderHeight);
        } else if (state == REFRESHING) {
            setHeaderPadding(0);
            setSelection(0);
        }
    }

    private void updateHeader() {
        switch (mState) {
            case RELEASE_TO_REFRESH:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText("松开立即刷新");
                break;
            case REFRESHING:
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderText.setText("正在刷新...");
                break;
            default:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText("下拉刷新");
                break;
        }
    }

    /**
     * 列表是否在顶部。收起的刷新头高度为 0，重新布局后可能不再算作可见项，所以第一项可见且贴顶也算
     */
    private boolean isAtTop() {
        int first = getFirstVisiblePosition();
        // For example, a first visible position of 1 whose top sits exactly at the list's top
        // padding counts as the top. Scrolled down by even one pixel, it does not.
        return first == 0 || (first == 1 && getChildCount() > 0 && getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean inIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View v : mIgnoredViews) {
            // Raw screen coordinates are compared with each view's global visible rectangle, so
            // scroll offsets don't matter. Views that are not shown never match.
            if (v.isShown() && v.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // dispatchTouchEvent receives every event sent to this list, including those a child
            // ends up consuming, so the flag is refreshed at the start of each gesture.
            mDownInIgnored = inIgnoredView(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, the list scrolls normally and no pull can start.
        if (!mPullRefreshEnable || mState == REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRecording = false;
                if (isAtTop() && !mDownInIgnored) {
                    mRecording = true;
                    mStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Tracking may begin mid-gesture: if a drag scrolls the list back to the top, the
                // current point becomes the start. The pull then counts only movement made after
                // reaching the top.
                if (!mRecording && isAtTop() && !mDownInIgnored) {
                    mRecording = true;
                    mStartY = ev.getY();
                }
                if (mRecording) {
                    // A 200-pixel drag shows 100 pixels of header. With a 120-pixel header that is
                    // PULL_TO_REFRESH, and a drag of 240 pixels or more reaches
                    // RELEASE_TO_REFRESH.
                    int pulled = (int) ((ev.getY() - mStartY) / RATIO);
                    if (pulled > 0 && isAtTop()) {
                        int state = pulled >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                        if (state != mState) {
                            mState = state;
                            updateHeader();
                        }
                        // The padding runs from minus the header height up to 0 at the threshold,
                        // and above 0 past it, which stretches the header with extra space on top.
                        setHeaderPadding(pulled - mHeaderHeight);
                        // Keeps position 0 in view while the header grows. Returning true stops
                        // the list from also scrolling with this move.
                        setSelection(0);
                        return true;
                    } else if (mState != DONE) {
                        changeState(DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like release, so a gesture taken over by a parent while past the
            // threshold still starts a refresh.
            case MotionEvent.ACTION_CANCEL:
                mRecording = false;
                if (mState == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(true);
                    }
                    // 取消列表对这次按下的点击处理
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // A copy is changed, so the delivered event keeps its action. The copy is
                    // recycled once the list has processed it.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                } else if (mState == PULL_TO_REFRESH) {
                    changeState(DONE);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Pull-to-refresh container that works through one margin. The header sits above the content with
 * a negative top margin equal to its height, and changing that margin moves header, content and
 * footer together. Pulling down raises it towards 0 to reveal the header; pulling up lowers it
 * below minus the header height to push the footer into view. onInterceptTouchEvent claims
 * vertical drags past the touch slop when the content is at an edge, and onTouchEvent moves the
 * margin and sets the state. On release it starts a refresh or snaps back, and a refresh lasts
 * until the caller calls the matching complete method.
 */
package com.raltetix.news.xingsharb.Plugins.PullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器(纵向LinearLayout): 头部在内容之上, 尾部在内容之下,
 * 内容(列表、ScrollView等)滚到顶部时下拉出现头部, 滚到底部时上拉出现尾部, 松开超过其高度即开始刷新
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Header and footer states share these values; the pull direction is PULL_UP_STATE or
     * PULL_DOWN_STATE, with -1 while undecided.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /** 是否允许上拉加载更多 */
    public boolean canFootRefresh = true;

    private View mHeaderView;
    private TextView mHeaderTextView;
    private TextView mHeaderUpdateTextView;
    private ProgressBar mHeaderProgressBar;
    private int mHeaderViewHeight;

    private View mFooterView;
    private TextView mFooterTextView;
    private ProgressBar mFooterProgressBar;
    private int mFooterViewHeight;

    /** 内容View: 第一个非头部、尾部的子View */
    private View mContentView;

    /**
     * Raw screen Y of the last handled event; onTouchEvent updates it on each move once a
     * direction is set, so deltaY is the distance since that event.
     */
    private int mLastMotionY;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    private int mPullState = -1;
    private final int mTouchSlop;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderTextView = createText(context, "下拉刷新");
        mHeaderUpdateTextView = createText(context, "");
        mHeaderUpdateTextView.setVisibility(View.GONE);
        mHeaderView = createBar(context, mHeaderProgressBar, mHeaderTextView, mHeaderUpdateTextView);
        mHeaderViewHeight = measureHeight(mHeaderView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // A negative margin of the full header height hides the header above the top edge; this is
        // the rest position that every reset returns to.
        params.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, params);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View createBar(Context context, ProgressBar progressBar, TextView text, TextView subText) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        // 10 dp in pixels, e.g. 20 px at density 2.0.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(0, padding, 0, padding);
        progressBar.setVisibility(View.GONE);
        bar.addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        texts.addView(text);
        if (subText != null) {
            texts.addView(subText);
        }
        bar.addView(texts);
        return bar;
    }

    private int measureHeight(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children are added, so the footer goes last: header at index 0, the
        // first XML child at index 1 and the footer at the end.
        super.onFinishInflate();
        mFooterProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mFooterTextView = createText(getContext(), "上拉加载更多");
        mFooterView = createBar(getContext(), mFooterProgressBar, mFooterTextView, null);
        mFooterViewHeight = measureHeight(mFooterView);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
        // More than two children means at least one XML child exists; otherwise mContentView stays
        // null.
        if (getChildCount() > 2) {
            mContentView = getChildAt(1);
        }
    }

    private boolean isContentAtTop() {
        // A null content view counts as being at both edges, so pulling is always allowed;
        // canScrollVertically(-1) is false once the content cannot scroll further up.
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        return mContentView == null || !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mPullState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
                    return false;
                }
                int deltaY = y - mLastMotionY;
                // E.g. with a 16 px slop, a 20 px downward drag on content at its top is claimed
                // and later events go to onTouchEvent. mLastMotionY still holds the down position,
                // so the first move handled there includes the slop distance. Pull-up also needs
                // canFootRefresh and a footer.
                if (deltaY > mTouchSlop && isContentAtTop()) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                if (deltaY < -mTouchSlop && canFootRefresh && mFooterView != null && isContentAtBottom()) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that reach this point during a refresh are consumed with no effect.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                mPullState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                if (mPullState == -1) {
                    //事件未经拦截直接到达时, 按首次移动方向决定下拉或上拉
                    if (deltaY > 0 && isContentAtTop()) {
                        mPullState = PULL_DOWN_STATE;
                    } else if (deltaY < 0 && canFootRefresh && mFooterView != null && isContentAtBottom()) {
                        mPullState = PULL_UP_STATE;
                    } else {
                        break;
                    }
                }
                // Updated only once a direction is known, so undecided moves keep measuring from
                // the down point.
                mLastMotionY = y;
                int topMargin = changingHeaderViewTopMargin(deltaY);
                if (mPullState == PULL_DOWN_STATE) {
                    // Pull-down is ready to release at margin 0, with the header fully shown. E.g.
                    // for a 60 px header starting at -60, one 200 px move adds 0.3 * 200 = 60 and
                    // reaches 0.
                    mHeaderState = topMargin >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    mHeaderTextView.setText(topMargin >= 0 ? "松开后刷新" : "下拉刷新");
                } else {
                    // Pull-up is ready to release once the content is raised by the footer height.
                    // E.g. a 60 px header and a 50 px footer need margin -110, which takes roughly
                    // 167 px of finger travel at the 0.3 damping.
                    boolean release = Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight;
                    mFooterState = release ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                    mFooterTextView.setText(release ? "松开后加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing short of the threshold, or before any direction is set, snaps the
                // header back to rest.
                if (mPullState == PULL_DOWN_STATE && mHeaderState == RELEASE_TO_REFRESH) {
                    headerRefreshing();
                } else if (mPullState == PULL_UP_STATE && mFooterState == RELEASE_TO_REFRESH) {
                    footerRefreshing();
                } else {
                    setHeaderTopMargin(-mHeaderViewHeight);
                }
                break;
        }
        return true;
    }

    /** 按手指移动距离(带阻尼)移动头部, 返回新的topMargin */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // Only 30% of the finger travel is applied and the cast truncates, e.g. a 10 px move
        // shifts 3 px and a 3 px move shifts nothing.
        int newTopMargin = params.topMargin + (int) (deltaY * 0.3f);
        if (mPullState == PULL_DOWN_STATE) {
            // The clamp keeps each direction on its own side of the rest margin: pull-down cannot
            // hide the header further, and pull-up cannot reveal it.
            newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight);
        } else {
            newTopMargin = Math.min(newTopMargin, -mHeaderViewHeight);
        }
        setHeaderTopMargin(newTopMargin);
        return newTopMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    /** 开始下拉刷新: 显示头部并通知监听 */
    public void headerRefreshing() {
        mHeaderState = REFRESHING;
        // Margin 0 keeps the header fully visible until onHeaderRefreshComplete; since this method
        // is public, code can also start a refresh with it.
        setHeaderTopMargin(0);
        mHeaderTextView.setText("加载中...");
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        if (mOnHeaderRefreshListener != null) {
            // Called synchronously on this thread; the listener must later call
            // onHeaderRefreshComplete, otherwise further pulls are ignored.
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Holds the content raised by exactly the footer height, so the footer stays visible while
        // loading.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterTextView.setText("加载中...");
        mFooterProgressBar.setVisibility(View.VISIBLE);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /** 下拉刷新完成, 隐藏头部 */
    public void onHeaderRefreshComplete() {
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderTextView.setText("下拉刷新");
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderState = PULL_TO_REFRESH;
    }

    /** 上拉加载完成, 隐藏尾部 */
    public void onFooterRefreshComplete() {
        // Both complete methods move the same header margin back to rest, which also lowers the
        // content back over the footer.
        setHeaderTopMargin(-mHeaderViewHeight);
        // mFooterView is null when onFinishInflate has not run, so the footer's views are touched
        // only when it exists.
        if (mFooterView != null) {
            mFooterTextView.setText("上拉加载更多");
            mFooterProgressBar.setVisibility(View.GONE);
        }
        mFooterState = PULL_TO_REFRESH;
    }

    /** 显示最近更新时间 */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null && lastUpdated.length() > 0) {
            mHeaderUpdateTextView.setVisibility(View.VISIBLE);
            mHeaderUpdateTextView.setText("最近更新：" + lastUpdated);
        } else {
            mHeaderUpdateTextView.setVisibility(View.GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /** 下拉刷新监听 */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /** 上拉加载监听 */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}

/*
 * Cycles adapter items through the two child views of a ViewSwitcher. start posts a timer runnable
 * that, every FLIP_INTERVAL, advances position, binds the hidden view to the new item and slides
 * it in from below. position is the single index shared by the timer, refresh and the listener
 * callback. The timer keeps rescheduling itself while attached, is removed on detach, and is
 * reposted on reattach only if start was called before.
 */
package com.obsatec.advertswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

/**
 * 滚动播报:逐条显示适配器的内容,start()后定时向上翻到下一条,refresh()重绘当前条,
 * 每显示一条通过OnChangeListener报告其位置
 */
public class AdvertSwitcher extends ViewSwitcher {

    public interface OnChangeListener {
        void Change(int position);
    }

    private static final long FLIP_INTERVAL = 3000;
    private static final long ANIM_DURATION = 500;

    @SuppressWarnings("rawtypes")
    private IAdvertAdapter adapter;
    private OnChangeListener onChangeListener;
    private int position = 0;
    private boolean started = false;

    /**
     * Reposts itself unconditionally, so the loop keeps running even with 0 or 1 items; with 3
     * items position goes 0, 1, 2, 0.
     */
    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                position = (position + 1) % adapter.getCount();
                // getNextView is the child not currently shown, so binding it before showNext
                // keeps the visible item unchanged until the animation runs.
                View next = getNextView();
                bind(next);
                showNext();
                notifyChange();
            }
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public AdvertSwitcher(Context context) {
        this(context, null);
    }

    public AdvertSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The in animation starts one full view height below and moves up to rest; the out
        // animation moves from rest to one height above, giving an upward scroll.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置适配器,重建两个条目视图
     */
    public void setAdapter(IAdvertAdapter<?> adapter) {
        this.adapter = adapter;
        // Exactly two children are created because a ViewSwitcher alternates between two views;
        // position is not reset here.
        removeAllViews();
        if (adapter != null) {
            addView(adapter.makeView());
            addView(adapter.makeView());
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * 显示当前条并开始定时翻动
     */
    public void start() {
        started = true;
        // Removing first means repeated calls to start leave a single pending timer instead of
        // stacking several.
        removeCallbacks(flipRunnable);
        refresh();
        postDelayed(flipRunnable, FLIP_INTERVAL);
    }

    /**
     * 按适配器的当前数据重绘当前显示的条目
     */
    public void refresh() {
        if (adapter == null || adapter.getCount() == 0 || getCurrentView() == null) {
            return;
        }
        // Guards against a shrunk dataset: if position is 5 and the adapter now has 3 items,
        // display restarts at item 0.
        if (position >= adapter.getCount()) {
            position = 0;
        }
        bind(getCurrentView());
        notifyChange();
    }

    @SuppressWarnings("unchecked")
    private void bind(View view) {
        adapter.bindView(view, adapter.getItem(position));
    }

    private void notifyChange() {
        if (onChangeListener != null) {
            onChangeListener.Change(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer restarts only if start was called earlier; removing callbacks first avoids
        // posting it twice.
        if (started) {
            removeCallbacks(flipRunnable);
            postDelayed(flipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not run while the view is off screen.
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }
}

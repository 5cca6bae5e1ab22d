package com.totyu.lib.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Rewrite of the maker's com.totyu.lib click listener (library not published): passes a click on to
 * {@link #doOnClick} unless this listener accepted one less than 800 ms ago (SystemClock.uptimeMillis).
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 800;
    private long mLastClick = -INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - mLastClick < INTERVAL) return;
        mLastClick = now;
        doOnClick(v);
    }

    public abstract void doOnClick(View v);
}

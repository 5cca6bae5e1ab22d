/*
 * A Scroller that forces one fixed duration on every scroll and can be installed into a ViewPager,
 * so page changes animate over customDuration milliseconds whatever duration the pager asks for.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {

    Context context;
    /**
     * Defaults to 500 ms until setCustomDuration changes it.
     */
    private int customDuration = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
        this.context = context;
    }
    public FixedSpeedScroller(Context context, Interpolator interpolator){
        super(context, interpolator);
        this.context = context;
    }

    public int getCustomDuration()
    {
        return customDuration;
    }

    // Replaces the ViewPager's internal scroller with this one via reflection
    public void setCustomDuration(ViewPager pViewPager, int customDuration) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The duration is set before the instance goes into the pager's private mScroller
            // field, so the very first page change already uses it.
            this.setCustomDuration(customDuration);
            mScroller.set(pViewPager, this);
        } catch (Exception e) {
        }

    }

    public void setCustomDuration(int customDuration) {
        this.customDuration = customDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, customDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // Like the four-argument overload, this ignores the requested duration and uses
        // customDuration.
        super.startScroll(startX, startY, dx, dy, customDuration);
    }
}

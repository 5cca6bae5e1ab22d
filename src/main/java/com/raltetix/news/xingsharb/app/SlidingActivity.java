/*
 * Activity base whose layout must contain a SlidingLayout with id sliding_layout. setContentView
 * locates it, and the other methods pass show and query calls straight to it, so none of them may
 * run before setContentView.
 */
package com.raltetix.news.xingsharb.app;

import android.view.View;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.view.SlidingLayout;

/**
 * 带滑动的Activity
 * 
 * 
 */
public class SlidingActivity extends BaseActivity {
    
    private SlidingLayout mSlidingLayout;
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View view = findViewById(R.id.sliding_layout);
        // A missing view, or one of another type, fails at once with IllegalArgumentException
        // instead of leaving mSlidingLayout null for later calls.
        if (view != null && view instanceof SlidingLayout) {
            mSlidingLayout = (SlidingLayout) view;
        } else {
            throw new IllegalArgumentException("must contain SlidingLayout");
        }
    }
    
    public void showFrontLayout() {
        mSlidingLayout.showFrontLayout();
    }
    
    public void showLeftLayout() {
        mSlidingLayout.showLeftLayout();
    }
    
    public void showRightLayout() {
        mSlidingLayout.showRightLayout();
    }
    
    public boolean isLeftShow() {
        return mSlidingLayout.isLeftShow();
    }
    
    public boolean isRightShow() {
        return mSlidingLayout.isRightShow();
    }
    
    public boolean isFrontShow() {
        return mSlidingLayout.isFrontShow();
    }
    
    public void addIgnoredView(View v) {
        mSlidingLayout.addIgnoredView(v);
    }
}

/*
 * Top bar view that inflates R.layout.activity_top_bar into itself when built from XML with
 * attributes; the single-argument constructor inflates nothing, and both init methods are empty.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class ActivityTopBar extends LinearLayout {

    @SuppressWarnings( "unused" )
    private Context _context;
    private LinearLayout topBarLayout;

    public ActivityTopBar( Context context ) {
        super( context );
    }

    public ActivityTopBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
        _context = context;
        LayoutInflater.from( context ).inflate( R.layout.activity_top_bar, this );
        initViews();
        initListener();
    }

    private void initListener() {

    }

    private void initViews() {
    }
}

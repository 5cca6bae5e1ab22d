/*
 * A LinearLayout bar that inflates the nav_top_bar_simple layout into itself when created from
 * XML. The one-argument constructor adds no child views and leaves _context unset.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class NavTopBarSimple extends LinearLayout {

    private Context _context;

    private LinearLayout topBarLayout;


    public NavTopBarSimple(Context context) {
        super(context);
    }

    public NavTopBarSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.nav_top_bar_simple, this);

        initViews();
        initListener();
    }

    private void initViews() {


    }


    private void initListener() {

    }
}

/*
 * A LinearLayout bar that inflates the out_web_view_top_bar layout into itself when created from
 * XML. The one-argument constructor adds no child views and leaves _context unset.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class OutWebViewTopBar extends LinearLayout {

    private Context _context;

    private LinearLayout topBarLayout;


    public OutWebViewTopBar(Context context) {
        super(context);
    }

    public OutWebViewTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.out_web_view_top_bar, this);

        initViews();
        initListener();
    }

    private void initViews() {


    }


    private void initListener() {

    }
}

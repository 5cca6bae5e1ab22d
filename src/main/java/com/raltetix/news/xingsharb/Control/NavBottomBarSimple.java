/*
 * A LinearLayout bar that inflates the nav_bottom_bar_simplie layout into itself when created from
 * XML. The one-argument constructor adds no content and leaves _context unset.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class NavBottomBarSimple extends LinearLayout {

    private Context _context;

    public NavBottomBarSimple(Context context) {
        super(context);
    }

    public NavBottomBarSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.nav_bottom_bar_simplie, this);

        initViews();
        initListener();
    }

    private void initViews() {


    }


    private void initListener() {

    }
}

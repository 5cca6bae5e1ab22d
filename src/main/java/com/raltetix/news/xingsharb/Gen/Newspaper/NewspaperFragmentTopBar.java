/*
 * A LinearLayout top bar that inflates newspaper_fragment_top_bar into itself. Only the
 * two-argument constructor inflates the layout and keeps the context, and its initViews and
 * initListener steps have empty bodies.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class NewspaperFragmentTopBar extends LinearLayout {

    private LinearLayout topBarLayout;

    private Context _context;

    public NewspaperFragmentTopBar(Context context) {
        super(context);
    }

    public NewspaperFragmentTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.newspaper_fragment_top_bar, this);
        initViews();
        initListener();
    }

    private void initViews() {
    }

    private void initListener() {
    }
}

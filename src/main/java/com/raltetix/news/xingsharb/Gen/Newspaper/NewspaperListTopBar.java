/*
 * A top bar for the newspaper screens that inflates newspaper_list_top_bar into itself. Only the
 * two-argument constructor inflates it; NewspaperIndexGen uses that constructor with null
 * attributes. initViews and initListener are empty.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

/**
 * Description:数字报界面顶部栏
 */
public class NewspaperListTopBar extends LinearLayout {
    private Context _context;
    private LinearLayout topBarLayout;

    public NewspaperListTopBar(Context context) {
        super(context);
    }

    public NewspaperListTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.newspaper_list_top_bar, this);
        initViews();
        initListener();
    }

    private void initViews() {
    }

    private void initListener() {
    }
}

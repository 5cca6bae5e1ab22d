/*
 * Top bar view for the search screens. The two-argument constructor, which both search activities
 * use, inflates search_top_bar into this LinearLayout. The one-argument constructor inflates
 * nothing, and initViews and initListener have empty bodies.
 */
package com.raltetix.news.xingsharb.Gen.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

/**
 * 搜索整页顶部
 */
public class SearchTopBar extends LinearLayout
{
    private LinearLayout topBarLayout;
    private Context _context;

    public SearchTopBar(Context context)
    {
        super(context);
    }

    // 必须要参数context和attrs的构造函数
    public SearchTopBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        _context = context;
        LayoutInflater.from(context).inflate(R.layout.search_top_bar, this);
        initViews();
        initListener();
    }

    private void initViews()
    {
    }

    private void initListener()
    {
    }
}

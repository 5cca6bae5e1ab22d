/*
 * A LinearLayout top bar that inflates forum_top_bar into itself when built with attributes; its
 * two init hooks are empty.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class ForumTopBar extends LinearLayout {

    private LinearLayout topBarLayout;
    private Context _context;

    /**
     * Skips inflation and leaves _context null, so a bar made this way shows nothing.
     */
    public ForumTopBar(Context context) {
        super(context);
    }

    public ForumTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;

        LayoutInflater.from(context).inflate(R.layout.forum_top_bar, this);

        this.initViews();
        this.initListener();
    }

    private void initListener() {
    }

    private void initViews() {
    }
}

/*
 * Builds a themed title bar in code. Each constructor calls init, which colours the frame from a
 * saved preference and adds a centred single-line title and a left-aligned back glyph. setTitle
 * changes only the title text. setOnBackClickListener wires the back glyph and shows it only while
 * a listener is set.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.totyu.lib.view.OnSingleClickListener;

/**
 * 标题栏：主题色背景、居中标题、左侧返回按钮（设置了返回监听才显示）
 */
public class TitleBar extends FrameLayout {

    private TextView mTitle;
    private TextView mBack;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Reads "ThemeColor" from the private "PrefsFile" preferences and falls back to #e76414.
        // The colour is read once at construction, so a later change does not repaint bars that
        // already exist. A saved value that cannot be parsed makes Color.parseColor throw.
        String themeColor = getContext().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("ThemeColor", "#e76414");
        setBackgroundColor(Color.parseColor(themeColor));
        // 12 dp in pixels (36 px at density 3). It pads the title on every side and the back glyph
        // on the left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        mTitle = new TextView(getContext());
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        mTitle.setPadding(padding, padding, padding, padding);
        // Gravity.CENTER centres the title over the whole bar, whatever the back glyph's width.
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBack = new TextView(getContext());
        mBack.setText("〈");
        mBack.setTextColor(Color.WHITE);
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mBack.setGravity(Gravity.CENTER);
        mBack.setPadding(padding, 0, padding, 0);
        mBack.setVisibility(View.GONE);
        // Full height with vertical centring makes the glyph's whole column, top to bottom of the
        // bar, respond to taps.
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setOnBackClickListener(OnSingleClickListener listener) {
        mBack.setOnClickListener(listener);
        // Passing null clears the listener and hides the glyph.
        mBack.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }
}

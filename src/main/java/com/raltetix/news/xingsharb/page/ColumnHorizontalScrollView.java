package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 顶部栏目导航条：左右可滚动时显示两侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private View ll_content;
    private View ll_more;
    private ImageView leftImage;
    private ImageView rightImage;
    /**
     * Stays 0 until setParam is called. updateShade returns early before then because activity is
     * still null.
     */
    private int mScreenWitdh = 0;
    private Activity activity;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param content 栏目内容布局
     * @param leftShade 左侧阴影
     * @param rightShade 右侧阴影
     * @param moreColumns “更多栏目”按钮布局，可为 null
     * @param columnBar 整个栏目条布局
     */
    public void setParam(Activity activity, int mScreenWitdh, View content, ImageView leftShade,
                         ImageView rightShade, View moreColumns, View columnBar) {
        this.activity = activity;
        this.mScreenWitdh = mScreenWitdh;
        ll_content = content;
        leftImage = leftShade;
        rightImage = rightShade;
        ll_more = moreColumns;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShade(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recheck after layout, because widths change here without any scroll event.
        updateShade(getScrollX());
    }

    private void updateShade(int scrollX) {
        // Before setParam, or once the activity is finishing, the shades are left unchanged.
        if (activity == null || activity.isFinishing() || ll_content == null || leftImage == null || rightImage == null) {
            return;
        }
        int moreWidth = ll_more != null ? ll_more.getWidth() : 0;
        // Content that fits in the screen minus the more-button width cannot scroll, so both
        // shades hide. For example, screen 1080 and more 120 leave 960, and content 900 fits.
        if (ll_content.getWidth() <= mScreenWitdh - moreWidth) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            return;
        }
        leftImage.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
        // The right shade shows while content extends past the right edge. For example, content
        // 1500 minus scrollX 400 gives 1100, which is over a view width of 960, so it is visible.
        rightImage.setVisibility(ll_content.getWidth() - scrollX > getWidth() ? View.VISIBLE : View.GONE);
    }
}

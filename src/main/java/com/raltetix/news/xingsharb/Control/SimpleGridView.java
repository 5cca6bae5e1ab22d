/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the view's width, with spacing read from XML attributes. onMeasure and onLayout walk the rows
 * with the same logic, so they must stay in step: measuring yields only the total height, and
 * layout places each child from the running row width and row count. Children can be supplied by a
 * small adapter, and item clicks are then wired to them by index.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.xingsharb.R;

public class SimpleGridView extends ViewGroup {
    /**
     * 水平方向控件间距
     */
    private int horizontalSpacing = 0;

    /**
     * 垂直方向控件间距
     */
    private int verticalSpacing = 0;

    public SimpleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Styleable indices 0 and 1 are read as horizontal and vertical spacing in px, each
            // defaulting to 0.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleGridView);
            horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
            verticalSpacing = typedArray.getDimensionPixelSize(1, 0);
        }
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleGridView(Context context) {
        this(context, null);
    }

    /**
     * 重写onMeasure方法
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //子控件数量
        int childCount = this.getChildCount();

        // The height is derived from the latest child's height, so all rows are assumed to share
        // one height; with no children it stays 0.
        int height = 0;
        int lengthChildView = 0;
        int lengthCount = 1;
        int viewCount = 1;
        for (int i = 0; i < childCount; i++) {
            final View child = this.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child takes its own preferred size
            // regardless of this view's width.
            child.measure(0, 0);

            int mesureWidth = child.getMeasuredWidth();
            int mesureHeight = child.getMeasuredHeight();

            // viewCount is 1 only for the very first child, which gets no leading spacing; every
            // later child adds horizontalSpacing before itself.
            if (viewCount == 1) {
                lengthChildView += mesureWidth;
            } else {
                lengthChildView += mesureWidth + horizontalSpacing;
            }

            // On overflow the child starts a new row at its own width, and viewCount becomes 2 so
            // the next child in that row gets spacing. With width 300, children 100 wide and
            // spacing 10, the running widths are 100, 210, then 320, which wraps to row 2 at 100,
            // then 210.
            if (lengthChildView > width) {
                lengthChildView = mesureWidth;
                lengthCount++;
                viewCount = 2;
            } else {
                viewCount++;
            }

            // With rows 40 px high and spacing 8, two rows give 40*2 + 8 = 88.
            height = mesureHeight * lengthCount + (lengthCount - 1) * verticalSpacing;
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = this.getChildCount();
        int width = r - l;

        int lengthChildView = 0;
        int lengthCount = 1;
        int viewCount = 1;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            if (viewCount == 1) {
                lengthChildView += measuredWidth;
            } else {
                lengthChildView += measuredWidth + horizontalSpacing;
            }

            if (lengthChildView > width) {
                lengthChildView = measuredWidth;
                lengthCount++;
                viewCount = 2;
            } else {
                viewCount++;
            }

            int newHeight = measuredHeight * lengthCount + (lengthCount - 1) * verticalSpacing;
            // The running width is the child's right edge and newHeight is its row's bottom, so
            // the third child in the example above gets left 0, top 48, right 100, bottom 88.
            child.layout(lengthChildView - measuredWidth, newHeight - measuredHeight, lengthChildView, newHeight);
        }
    }

    SimpleGridAdapterInterFace adapter;
    //region 适配器
    private View convertView;

    /**
     * Each call appends the adapter's views after any existing children and removes none.
     */
    public void setAdapter(SimpleGridAdapterInterFace adapter) {
        this.adapter = adapter;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, convertView, this);
            addView(view);
        }
    }

    public interface SimpleGridAdapterInterFace {

        /**
         * 获取视图
         *
         * @param arg0          index
         * @param arg1          view
         * @param arg2          parent
         * @return 视图View
         */
        View getView(int arg0, View arg1, ViewGroup arg2);

        /**
         * 获取视图数量
         *
         * @return 视图数量
         */
        int getCount();
    }
    //endregion

    //region 事件
    public void setOnItemClickListener(final OnItemClickListener click) {
        // Must be called after setAdapter; without an adapter it returns and wires nothing.
        if (adapter == null) return;

        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            // Adapter position i is taken to be child i, which holds when setAdapter is the only
            // source of children.
            View view = this.getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onItemClick(view, index);
                }
            });
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        /**
         * @param view view
         * @param position  index
         */
        void onItemClick(View view, int position);
    }
    //endregion
}

/*
 * Builds a horizontally scrolling row of tab labels inside a parent view and reports tab taps to a
 * listener. The context must be a BaseGen activity: its screen width sizes the centring offset,
 * and its currentActivityIndex picks the tab selected at construction. Tapping a tab only notifies
 * the listener; the highlight and scroll position change only when selectTab is called. A
 * right-hand button opens the subscription index screen.
 */
package com.raltetix.news.xingsharb.Control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.Subscrib.SubscribIndexGen;
import com.raltetix.news.xingsharb.R;

import java.util.List;

import sense.support.v1.Tools.FormatObject;

public class TopBarCommon {

    private Context _context;

    private View rootView;

    private ImageView navRightBtn;
    private LinearLayout navItemContent;
    private HorizontalScrollView navScrollBar;

    private int columnSelectIndex = 0;
    private int columnWidth = 0;
    private int centerDistance = 0;
    private float columnTextSize = 0;
    private int columnPadding = 0;

    /**
     * Each inner list describes one tab, and its element 1 is used as the label.
     */
    private List<List> columnList;


    public TopBarCommon(Context context, ViewGroup parentView, List<List> columnList) {
        this._context = context;
        // Inflating with a parent attaches the layout to parentView and returns parentView, so the
        // lookups below search the whole parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.nav_top_tab_bar, parentView);
        this.columnList = columnList;
        columnTextSize = FormatObject.GetDimension(_context, R.dimen.dp_17);

        initViews();
        initListener();
        initTabColumn();

        // The index must be an existing tab position, because selectTab uses the child without a
        // null check.
        selectTab(((BaseGen) _context).currentActivityIndex);
    }

    //region 初始化View
    private void initViews() {
        navItemContent = (LinearLayout) rootView.findViewById(R.id.nav_item_content);

        navScrollBar = (HorizontalScrollView) rootView.findViewById(R.id.nav_scroll_bar);
        navRightBtn = (ImageView) rootView.findViewById(R.id.nav_right_btn);

        Activity a = (Activity) _context;
        View v = a.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        int height = v.getMeasuredHeight();
    }
    //endregion

    //region 初始化事件
    private void initListener() {
        navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, SubscribIndexGen.class);
                _context.startActivity(intent);
            }
        });
    }
    //endregion

    //region 初始化标签元素
    private void initTabColumn() {
        // Existing tabs are removed first, so rebuilding never duplicates them.
        navItemContent.removeAllViews();
        int count = columnList.size();
        int screenWidth = ((BaseGen) _context).SCREEN_WIDTH;

        columnPadding = FormatObject.DipToPx(_context, FormatObject.GetDimension(_context, R.dimen.dp_8));

        // Half the screen width without the 40 dp button, less one text size and one padding, all
        // in px. For a 1080 px screen, with those values converting to 120, 51 and 24 px, this
        // gives 480 - 51 - 24 = 405.
        centerDistance = (screenWidth - FormatObject.DipToPx(_context, FormatObject.GetDimension(_context, R.dimen.dp_40))) / 2 - FormatObject.DipToPx(_context, columnTextSize) - columnPadding;
        for (int i = 0; i < count; i++) {
            // Every tab is 40 dp tall and as wide as its text plus padding.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, FormatObject.DipToPx(_context, FormatObject.GetDimension(_context, R.dimen.dp_40)));
            TextView columnTextView = new TextView(_context);
            columnTextView.setTextColor(_context.getResources().getColorStateList(R.color.top_bar_common_text_color_selector));
            columnTextView.setTextAppearance(_context, R.style.top_bar_common_item_text_style);
            columnTextView.setText(columnList.get(i).get(1).toString());
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(columnPadding, 0, columnPadding, 0);
            // Set after setTextAppearance so that this size overrides any size the style carries.
            columnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, columnTextSize);

            // Copied into a final local so that each listener reports its own position.
            final int position = i;
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPage(position);
                }
            });
            navItemContent.addView(columnTextView, i, params);
        }
    }
    //endregion

    private void startActivityByClassName(String className) {
        Intent intent = new Intent();
        // className must be fully qualified within the app package for the intent to resolve.
        intent.setClassName("com.raltetix.news.xingsharb", className);
        _context.startActivity(intent);
    }

    public void changgeTabItem(int position, int objectId, String strObject) {
        // Only the label at position changes; the position must be an existing tab.
        TextView titleTv = (TextView) navItemContent.getChildAt(position);
        titleTv.setText(strObject);
    }

    /**
     * 设置当前选中项
     *
     * @param index
     */
    public void selectTab(int index) {
        // All tabs are cleared first, so exactly one shows as selected.
        clearChoice();
        columnSelectIndex = index;
        View columnView = navItemContent.getChildAt(index);
        int i = columnView.getLeft();
        // Scrolling to the tab's left edge minus centerDistance puts that edge about
        // centerDistance pixels from the strip's left; a tab at 900 px with the 405 offset scrolls
        // the strip to 495.
        int j = i - centerDistance;
        navScrollBar.smoothScrollTo(j, 0);
        columnView.setSelected(true);
    }

    public void selectPage(int position) {
        // Does nothing when no listener is set.
        if (listener != null)
            listener.onSelectTabClick(position);
    }

    public void clearChoice() {
        for (int i = 0; i < navItemContent.getChildCount(); i++) {
            View cbFilter = navItemContent.getChildAt(i);
            cbFilter.setSelected(false);
        }
    }

    //region 事件
    private OnSelectTabListener listener;

	/*
     *定义接口
	 */

    public interface OnSelectTabListener {
        public void onSelectTabClick(int position);
    }

	/*
     * 提供设置接口的方法
     */

    public void setOnSelectTabListener(OnSelectTabListener li) {
        listener = li;
    }

    //endregion
}

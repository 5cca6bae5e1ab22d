/*
 * A custom LinearLayout that inflates a five-tab bar plus a center button and tracks which tab
 * looks selected. Tapping a tab calls selectTab with that tab's index, 0 to 4. selectTab first
 * resets every tab through clearChoice, then highlights the chosen tab according to the skin_type
 * setting, then notifies the tab listener. The center button only forwards its click to a
 * separately registered listener. Selection state lives only in the image and text views, so a
 * host can also call selectTab directly to set the starting tab.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;

public class DefaultBottomBar extends LinearLayout {

    /**
     * These fields are public so hosting screens can read or restyle the tab views directly. Any
     * such change is overwritten by the next selectTab or clearChoice call.
     */
    public LinearLayout bottomTabBarLayout;
    public ImageView iv1,iv2,iv3,iv4,iv5;
    public TextView tv1,tv2,tv3,tv4,tv5;
    private RelativeLayout item1,item2,item3,item4,item5;
    private OnClickCenterListener onClickCenterListener;
    private OnTouchEventCenterListener onTouchEventCenterListener;
    private Context _context;

    public DefaultBottomBar(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the bar is declared in XML. It inflates
     * default_bottom_bar into the bar and sets _context; the view fields and _context that
     * selectTab and clearChoice use are only assigned here.
     */
    public DefaultBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        // Passing this as the root attaches the inflated children directly to the bar, which is
        // what lets the findViewById calls in initViews find them.
        LayoutInflater.from(context).inflate(R.layout.default_bottom_bar, this);
        initViews();
        initListener();
    }

    private void initViews() {

        bottomTabBarLayout = (LinearLayout) findViewById(R.id.bottom_tab_bar_layout);
        item1 = (RelativeLayout) findViewById(R.id.item_1);
        item2 = (RelativeLayout) findViewById(R.id.item_2);
        item3 = (RelativeLayout) findViewById(R.id.item_3);
        item4 = (RelativeLayout) findViewById(R.id.item_4);
        item5 = (RelativeLayout) findViewById(R.id.item_5);

        iv1 = (ImageView) findViewById(R.id.item_1_iv);
        iv2 = (ImageView) findViewById(R.id.item_2_iv);
        iv3 = (ImageView) findViewById(R.id.item_3_iv);
        iv4 = (ImageView) findViewById(R.id.item_4_iv);
        iv5 = (ImageView) findViewById(R.id.item_5_iv);

        tv1 = (TextView) findViewById(R.id.item_1_tv);
        tv2 = (TextView) findViewById(R.id.item_2_tv);
        tv3 = (TextView) findViewById(R.id.item_3_tv);
        tv4 = (TextView) findViewById(R.id.item_4_tv);
        tv5 = (TextView) findViewById(R.id.item_5_tv);
    }

    private void initListener() {

        // Each item maps to a fixed index, from item_1 as 0 to item_5 as 4. The same numbers reach
        // OnSelectBottomTabClick.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectTab(1);
            }
        });
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });
        item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(4);
            }
        });
        findViewById(R.id.item_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no center listener is registered.
                if (onClickCenterListener != null) onClickCenterListener.OnClickCenterClick(v);
            }
        });

    }

    /**
     * clearChoice first puts all five tabs back to their _1 icons and black text. The branch for
     * the current skin_type then restyles only the tab at index; for example, skin_type 1 with
     * index 2 gives item 3 the default_bottom_3_2_red icon and #d42b2b text. An index outside 0 to
     * 4, or a skin_type other than 0, 1 or 2, leaves every tab cleared, yet the listener is still
     * called with that index.
     */
    public void selectTab(int index) {
        clearChoice();
        // Under skin_type 2 the chosen tab keeps its _1 icon and black text, the same look
        // clearChoice gives the other tabs.
        if(SprfUtil.getInt(_context,"skin_type",0) == 2){
            switch (index){
                case 0:
                    tv1.setTextColor(Color.parseColor("#000000"));
                    break;
                case 1:

                    tv2.setTextColor(Color.parseColor("#000000"));
                    break;
                case 2:
                    tv3.setTextColor(Color.parseColor("#000000"));
                    break;
                case 3:
                    tv4.setTextColor(Color.parseColor("#000000"));
                    break;
                case 4:

                    tv5.setTextColor(Color.parseColor("#000000"));
                    break;
            }

        }else if(SprfUtil.getInt(_context,"skin_type",0) == 0){
            switch (index){
                case 0:
                    iv1.setImageResource(R.drawable.default_bottom_1_2);
                    tv1.setTextColor(Color.parseColor("#1C66CE"));
                    break;
                case 1:
                    iv2.setImageResource(R.drawable.default_bottom_2_2);
                    tv2.setTextColor(Color.parseColor("#1C66CE"));
                    break;
                case 2:
                    iv3.setImageResource(R.drawable.default_bottom_3_2);
                    tv3.setTextColor(Color.parseColor("#1C66CE"));
                    break;
                case 3:
                    iv4.setImageResource(R.drawable.default_bottom_4_2);
                    tv4.setTextColor(Color.parseColor("#1C66CE"));
                    break;
                case 4:
                    iv5.setImageResource(R.drawable.default_bottom_5_2);
                    tv5.setTextColor(Color.parseColor("#1C66CE"));
                    break;
            }

        }else  if(SprfUtil.getInt(_context,"skin_type",0) == 1){
            switch (index){
                case 0:
                    iv1.setImageResource(R.drawable.default_bottom_1_2_red);
                    tv1.setTextColor(Color.parseColor("#d42b2b"));
                    break;
                case 1:
                    iv2.setImageResource(R.drawable.default_bottom_2_2_red);
                    tv2.setTextColor(Color.parseColor("#d42b2b"));
                    break;
                case 2:
                    iv3.setImageResource(R.drawable.default_bottom_3_2_red);
                    tv3.setTextColor(Color.parseColor("#d42b2b"));
                    break;
                case 3:
                    iv4.setImageResource(R.drawable.default_bottom_4_2_red);
                    tv4.setTextColor(Color.parseColor("#d42b2b"));
                    break;
                case 4:
                    iv5.setImageResource(R.drawable.default_bottom_5_2_red);
                    tv5.setTextColor(Color.parseColor("#d42b2b"));
                    break;
            }
        }


        // Called after the restyle, so a listener that inspects the tab views sees the new
        // selection. It fires even when index is the tab already selected.
        if (listener != null)
            listener.OnSelectBottomTabClick(index);

    }

    /**
     * Replaces any earlier center listener; passing null turns center taps into no-ops.
     */
    public void setOnClickCenterListener(OnClickCenterListener listener) {
        this.onClickCenterListener = listener;
    }

    public void setOnTouchEventCenterListener(OnTouchEventCenterListener listener) {
        this.onTouchEventCenterListener = listener;
    }

    public interface OnClickCenterListener {
        void OnClickCenterClick(View v);
    }

    public interface OnTouchEventCenterListener {
        void OnTouchEventCenterClick(View view, MotionEvent event);
    }

    /**
     * Only one tab listener is kept, and setting a new one replaces the previous one.
     */
    private OnSelectBottomTabListener listener;

    public void setOnSelectBottomTabListener(OnSelectBottomTabListener listener) {
        this.listener = listener;
    }

    public interface OnSelectBottomTabListener {
        void OnSelectBottomTabClick(int index);
    }

    private void startActivityByClassName(String className) {
        Intent intent = new Intent();
        intent.setClassName("com.raltetix.news.xingsharb", className);
        _context.startActivity(intent);

    }


    /**
     * Public so a caller can show no tab as selected. It does not notify the tab listener.
     */
    public void clearChoice(){
        iv1.setImageResource(R.drawable.default_bottom_1_1);
        iv2.setImageResource(R.drawable.default_bottom_2_1);
        iv3.setImageResource(R.drawable.default_bottom_3_1);
        iv4.setImageResource(R.drawable.default_bottom_4_1);
        iv5.setImageResource(R.drawable.default_bottom_5_1);

        tv1.setTextColor(Color.parseColor("#000000"));
        tv2.setTextColor(Color.parseColor("#000000"));
        tv3.setTextColor(Color.parseColor("#000000"));
        tv4.setTextColor(Color.parseColor("#000000"));
        tv5.setTextColor(Color.parseColor("#000000"));
    }

}

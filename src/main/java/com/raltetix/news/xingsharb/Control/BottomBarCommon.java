/*
 * Builds a bottom navigation bar from a layout and wires its five items to targets. Only the
 * (Context, AttributeSet) constructor, which XML inflation uses, inflates and wires the views.
 * Item 1 opens a left popup menu sized from the window content. Items 2, 3 and 5 open
 * OutWebViewGen with "url" and "name" extras, and item 4 starts the user center by class name. The
 * context must be an Activity, because item 1 casts it to reach the window.
 */
package com.raltetix.news.xingsharb.Control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.Tools.FormatObject;

/**
 * 底部导航条加载类
 */
public class BottomBarCommon extends LinearLayout {

    /**
     * Also the Activity whose class name chooses the selected tab.
     */
    private Context _context;
    private FrameLayout bottomTabBarLayout;
    private LeftBarCommon leftBarCommon;

    private RelativeLayout item1;
    private RelativeLayout item2;
    private RelativeLayout item3;
    private RelativeLayout item4;
    private RelativeLayout item5;


    /**
     * Leaves the views unset; use the attribute constructor for a working bar.
     */
    public BottomBarCommon(Context context) {
        super(context);
    }

    public BottomBarCommon(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this._context = context;
        // Inflating with this as root makes the item views children, so the later findViewById
        // calls find them.
        LayoutInflater.from(context).inflate(R.layout.nav_bottom_tab_bar, this);

        this.initViews();
        this.initListener();
        // Passes the host Activity's simple class name. selectTab first clears every item
        // highlight.
        this.selectTab(context.getClass().getSimpleName());
    }

    private void initViews() {
        bottomTabBarLayout = (FrameLayout) findViewById(R.id.bottom_tab_bar_layout);

        item1 = (RelativeLayout) findViewById(R.id.item_1);
        item2 = (RelativeLayout) findViewById(R.id.item_2);
        item3 = (RelativeLayout) findViewById(R.id.item_3);
        item4 = (RelativeLayout) findViewById(R.id.item_4);
        item5 = (RelativeLayout) findViewById(R.id.item_5);

        // The popup menu is created once per bar and reused on each tap.
        leftBarCommon = new LeftBarCommon(this._context);
    }

    private void initListener() {
        //弹出左侧菜单
        item1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View viewRoot = ((Activity) _context).getWindow().findViewById(android.R.id.content);
                // Width is 180 dp. Height is the content root's measured height minus 74 dp; if
                // DipToPx gives 222 px for 74 dp, a 1920 px root yields 1698 px.
                int viewRootWidth = FormatObject.DipToPx(_context, 180);
                // The measured height is read at click time, after layout has measured the root.
                int viewRootHeight = viewRoot.getMeasuredHeight() - FormatObject.DipToPx(_context, 74);
                leftBarCommon.showPopWindow(viewRootWidth, viewRootHeight, item1, 0, 0);
            }
        });

        //政务
        item2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, OutWebViewGen.class);
                Bundle bundle = new Bundle();
                // Each web tab passes its address and title in a Bundle for OutWebViewGen.
                bundle.putString("url", "https://news.example/h/zhengwu.html");
                bundle.putString("name", "政务");
                intent.putExtras(bundle);
                _context.startActivity(intent);
            }
        });

        //生活
        item3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, OutWebViewGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://news.example/h/shenghuo.html");
                bundle.putString("name", "生活");
                intent.putExtras(bundle);
                _context.startActivity(intent);
            }
        });

        //我的
        item4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClassName("com.raltetix.news.xingsharb.Gen.User.UserCenterGen");
            }
        });

        //福利频道
        item5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, OutWebViewGen.class);
                Bundle bundle = new Bundle();
                // The address is built from the config_site_url string resource plus a channel
                // query for id 200.
                bundle.putString("url", _context.getString(R.string.config_site_url) + "/default.php?mod=channel&a=default&temp=gift_main_page&channel_id=200");
                bundle.putString("name", "福利频道");
                intent.putExtras(bundle);
                _context.startActivity(intent);
            }
        });
    }

    private void selectTab(String text) {
        clearChoice();

        if (text.equals("DefaultGen") || text.equals("DefaultGen2") || text.equals("DefaultGen3")) {
        } else if (text.equals("DefaultGen4")) {
        } else {
        }
    }


    private void startActivityByClassName(String className) {
        Intent intent = new Intent();
        // The package is fixed, so className must name an Activity in that package.
        intent.setClassName("com.raltetix.news.xingsharb", className);
        _context.startActivity(intent);
    }


    /**
     * Sets items 1 to 4 to a fully transparent background; item5 is left unchanged.
     */
    public void clearChoice() {
        item1.setBackgroundColor(0x00000000);
        item2.setBackgroundColor(0x00000000);
        item3.setBackgroundColor(0x00000000);
        item4.setBackgroundColor(0x00000000);
    }
}

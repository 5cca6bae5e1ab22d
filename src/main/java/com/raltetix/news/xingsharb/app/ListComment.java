/*
 * Shows two comment lists for one item as tabs and switches between them with a pair of custom
 * toggle buttons. The Id and TypeValue_key extras from the launching intent are passed unchanged
 * to both tab activities. A click on either button selects its tab and restyles both buttons, so
 * the active one is white with theme-coloured text and the other is filled with the theme colour
 * and outlined in white. The theme colour comes from shared preferences and is read in onCreate
 * before InitTextView, because the button styling parses it.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.ScreenUtils;

public class ListComment extends TabActivity {

    private static final String TAG = "ListComment";
    int currentView = 0;

    private LocalActivityManager manager = null;
    /**
     * Index of the tab chosen last through the buttons; it starts at 0, the first tab added, which
     * TabHost shows first.
     */
    private int currIndex = 0;

    private RelativeLayout titleBg;

    private Button first_bu, second_bu;
    private TabHost myTabHost;

    private SharedPreferences settings;
    private String themeColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.listcomment);

        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);

        // The stored value is passed to Color.parseColor in several places, so it must be a colour
        // string that method accepts; "#e76414" is used when nothing has been saved.
        themeColor = settings.getString("ThemeColor", "#e76414");

        View layoutAll = findViewById(android.R.id.tabhost);

        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        titleBg = (RelativeLayout) findViewById(R.id.ly);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        myTabHost = getTabHost();
        // Id is -1 when the caller passes none; both tabs get the same Id and TypeValue_key so
        // they list comments for the same item.
        int Id = getIntent().getIntExtra("Id", -1);
        String TypeValue_key = getIntent().getStringExtra("TypeValue_key");
        //最新评论有评论。
        Intent intent_ft = new Intent();
        intent_ft.setClass(this, FreshCommentList.class);
        intent_ft.putExtra("Id", Id);
        intent_ft.putExtra("TypeValue_key", TypeValue_key);
        TabHost.TabSpec tabSpec_ft = myTabHost.newTabSpec("FreshCommentList")
                .setIndicator("FreshCommentList", null).setContent(intent_ft);
        myTabHost.addTab(tabSpec_ft);

        //最星评论 有评论。
        Intent intent3 = new Intent();
        intent3.setClass(this, ZuiXingComment.class);
        intent3.putExtra("Id", Id);
        intent3.putExtra("TypeValue_key", TypeValue_key);
        TabHost.TabSpec tabSpec = myTabHost.newTabSpec("ZuiXingComment")
                .setIndicator("ZuiXingComment", null).setContent(intent3);
        myTabHost.addTab(tabSpec);
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        //各tab监听事件
        InitTextView();

    }

    private void InitTextView() {
        ImageButton back = (ImageButton) findViewById(R.id.co_mylog);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        first_bu = (Button) findViewById(R.id.first_item);
        second_bu = (Button) findViewById(R.id.second_item);
        // Must run after both buttons are looked up, since it styles both; index 0 matches the tab
        // TabHost starts on.
        textColor(0);
        first_bu.setOnClickListener(new MyOnClickListener(0));
        second_bu.setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * Each instance is bound to one fixed tab index, and a click keeps the TabHost, currIndex and
     * the button styles in step.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int tabIndex) {
            index = tabIndex;
        }

        public void onClick(View v) {
            myTabHost.setCurrentTab(index);
            currIndex = index;
            textColor(index);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void textColor(int tab) {
        switch (tab) {
            case 0:
                first_bu.setTextColor(Color.parseColor(themeColor));
                setShape(first_bu, true, 5, 0, 0, 5);
                second_bu.setTextColor(Color.WHITE);
                setShape(second_bu, false, 0, 5, 5, 0);
                break;
            case 1:
                first_bu.setTextColor(Color.WHITE);
                setShape(first_bu, false, 5, 0, 0, 5);
                second_bu.setTextColor(Color.parseColor(themeColor));
                setShape(second_bu, true, 0, 5, 5, 0);
                break;
            default:
                break;
        }
    }

    /**
     * setCornerRadii takes eight values, an x,y pair per corner in the order top-left, top-right,
     * bottom-right, bottom-left. So (5,0,0,5) rounds only the left corners and (0,5,5,0) only the
     * right ones, and the two buttons together look like one pill.
     */
    public void setShape(View view, boolean flag, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        // flag marks the selected button: a solid white fill, or else a theme fill with a 2-pixel
        // white stroke.
        if (flag) {
            gd.setColor(Color.parseColor("#ffffff"));
        } else {
            gd.setColor(Color.parseColor(themeColor));
            gd.setStroke(2, Color.parseColor("#ffffff"));
        }
        view.setBackgroundDrawable(gd);
    }

}

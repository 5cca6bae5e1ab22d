/*
 * Hosts two tabbed activities, CollectHuoDeng and PartactFrag, under two buttons coloured with a
 * theme colour read from shared preferences. Each button's MyOnClickListener switches the TabHost
 * to its index and calls textColor, which paints the chosen button filled and the other outlined
 * through setShape. themeColor must be loaded before InitTextView runs, because the header and the
 * buttons are coloured from it.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.fragment.CollectHuoDeng;
import com.raltetix.news.xingsharb.fragment.PartactFrag;

public class MyHuoActivity extends TabActivity {
    private Button first_bu, second_bu;
    private TabHost myTabHost;

    private FrameLayout titleBg;
    int currentView = 0;
    private  LocalActivityManager manager = null;
    private int currIndex = 0;
    private SharedPreferences settings;
    private String themeColor;
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.myhuo_partact);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Falls back to an orange default when no theme has been saved; the string is parsed by
        // Color.parseColor wherever it is used.
        themeColor = settings.getString("ThemeColor", "#e76414");
        myTabHost = getTabHost();
        // The tabs have empty indicators; the header buttons switch between them, with index 0 for
        // CollectHuoDeng and index 1 for PartactFrag.
        myTabHost.addTab(myTabHost.newTabSpec("CollectHuoDeng").setIndicator("").setContent(new Intent(this, CollectHuoDeng.class)));
        myTabHost.addTab(myTabHost.newTabSpec("PartactFragment").setIndicator("").setContent(new Intent(this, PartactFrag.class)));
        manager=new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        InitTextView();
        InitViewPager();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
    /*
    * 初始化头部TextView
    * */
    private void InitTextView() {
        titleBg=(FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        ImageView back = (ImageView) findViewById(R.id.co_mylog);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                  finish();
            }
        });

        first_bu = (Button) findViewById(R.id.first_item);
        second_bu = (Button) findViewById(R.id.second_item);
        // Styles the first tab as selected to match the TabHost's starting tab, 0.
        textColor(0);
        first_bu.setOnClickListener(new MyOnClickListener(0));
        second_bu.setOnClickListener(new MyOnClickListener(1));

    }

    @SuppressLint("ResourceAsColor")
    private void textColor(int index) {
        switch (index) {
            case 0:
                first_bu.setTextColor(Color.WHITE);
                // The first button is rounded only on its left corners and the second only on its
                // right, so together they look like one segmented control.
                setShape(first_bu,true, 5, 0, 0, 5);
                second_bu.setTextColor(Color.parseColor(themeColor));
                setShape(second_bu, false, 0, 5, 5, 0);
                break;
            case 1:
                first_bu.setTextColor(Color.parseColor(themeColor));
                setShape(first_bu, false, 5, 0, 0, 5);
                second_bu.setTextColor(Color.WHITE);
                setShape(second_bu, true, 0, 5, 5, 0);
                break;
        }
    }

    private void InitViewPager() {
    }

    /**
     * Corner radii are given per corner and doubled into the x/y pairs that GradientDrawable
     * expects, in the order top-left, top-right, bottom-right, bottom-left. When flag is true the
     * shape is filled with the theme colour; otherwise it is white with a 2-pixel theme-colour
     * border.
     */
    public void setShape(View view,boolean flag, float topLeft, float topRight, float bottomRight, float bottomLeft){
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,bottomLeft, bottomLeft});
        if (flag) {
            gd.setColor(Color.parseColor(themeColor));
        } else {
            gd.setColor(Color.parseColor("#ffffff"));
            gd.setStroke(2, Color.parseColor(themeColor));
        }
        view.setBackgroundDrawable(gd);
    }
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Switches the tab and then restyles both buttons, so the highlighted button always
            // matches the visible tab.
            myTabHost.setCurrentTab(index);
            currIndex = index;
            currentView = index;
            textColor(index);
        }
    };

}

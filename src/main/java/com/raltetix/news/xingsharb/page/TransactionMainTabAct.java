/*
 * Hosts five child screens in a TabHost and drives a custom bottom bar of linear-layout buttons
 * that select them and show which one is active. onCreate reads the theme color from the PrefsFile
 * preferences, builds the child intents, adds one tab per intent, finds the bar's views and wires
 * their click listener. It then selects tab 0, or tab 2 when the application reports a logged-in
 * user. A button click stores the chosen index in the application's tabHostId and switches tabs,
 * and the change listener then tints the selected button's icon and label with the theme color and
 * resets the other buttons. The TabHost is also stored on the application object, and a second
 * back press within two seconds ends the whole process.
 */
package com.raltetix.news.xingsharb.page;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.test.ReTaoChengAct;

import java.lang.reflect.Field;

/**
 * 提供交易主页面Tab的Activity类。该Tab内共有五个子页面构成。
 * 五个子页面分别由mBorrowIntent，mInvestIntent，mAccountIntent,mFourthIntent,mFivethIntent五个Intent 对象打开。
 */
@SuppressLint({ "ParserError", "ParserError" })
public class TransactionMainTabAct extends TabActivity {

    // Time in ms of the last back press that showed the exit warning; it starts at 0, so the first
    // press is always more than 2000 ms later and only warns.
    private long exitTime;

    /** A TabHost provides a way to conveniently display multiple tabs of a single Activity */
    private TabHost tabHost;

    /** The content of the different tabs */
    // 业务类型
    private Intent mBorrowIntent;

    private Intent mInvestIntent;

    private Intent mFourthIntent;

    private Intent mAccountIntent;

    private Intent mFivethIntent;

	//消息
	private Intent mNoticeIntent;

    private Intent mMoneyIntent;

    // 共六个button
    public static LinearLayout mBut0, mBut1, mBut2, mBut3, mBut4, mBut5;

    // 六个button内所包含的button。用于设定页面辅助logo的颜色变化
    public static ImageView mIv0, mIv1, mIv2, mIv3, mIv4, mIv5;

    // 六个button内所包含的TextView。用于设定页面button名称的颜色变化。
    public static TextView mTv0, mTv1, mTv2, mTv3, mTv4, mTv5;

    private TabWidget tabWidget;

    java.lang.reflect.Field mBottomLeftStrip;

    java.lang.reflect.Field mBottomRightStrip;

    // Application object that holds the login flag, the shared tab host and tabHostId, and clears
    // its activity list on exit.
    private AheadNews2Application myApp;

    private SharedPreferences settings;

    // Hex color string read once in onCreate; every highlight passes it through Color.parseColor,
    // which throws if the stored value is not a valid color.
    private String themeColor;

    private LinearLayout home_bottom;

    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Lets the layout extend under a translucent status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_tabmain);
        home_bottom = (LinearLayout) findViewById(R.id.home_bottom);
        // An alpha of 50 out of 255 leaves the bottom bar background about one fifth opaque.
        home_bottom.getBackground().setAlpha(50);
        myApp = (AheadNews2Application) getApplication();

        settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Falls back to #e76414 when no theme color has been saved.
        themeColor = settings.getString("ThemeColor", "#e76414");

        // Order matters: the intents must exist before setupIntent passes them to setContent, and
        // prepareView must find the bar's views before a tab switch lets the change listener reach
        // them.
        prepareIntent();
        // Initialize a TabSpec for each tab and add it to the TabHost
        setupIntent();
        prepareView();
        // 判断登陆状态显示默认按钮
        if (!myApp.isLogin) {
            // Tab 0 is already current once the tabs are added, so selecting it again fires no
            // change event and the highlight is applied here by hand.
            tabHost.setCurrentTab(0);
            mIv0.setColorFilter(Color.parseColor(themeColor));
            mTv0.setTextColor(Color.parseColor(themeColor));
        } else {
            // Switching to tab 2 fires the change listener, which highlights the third bar button
            // through mIv3 and mTv3; the label color is also set here.
            tabHost.setCurrentTab(2);
            mTv3.setTextColor(Color.parseColor(themeColor));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消切换动画
        overridePendingTransition(-1, -1);
    }

    /**
     * 初始化所有所用的Intent
     */
    private void prepareIntent() {
        // mBorrowIntent becomes tab 0 (SecondtabActivity), mInvestIntent tab 1 (FirsttabActivity),
        // mAccountIntent tab 2, mFourthIntent tab 3 and mFivethIntent tab 4.
        mBorrowIntent = new Intent(this, SecondtabActivity.class);
        mInvestIntent = new Intent(this, FirsttabActivity.class);
        mAccountIntent = new Intent(this, ReTaoChengAct.class);
        mFourthIntent = new Intent(this, FourthActivity.class);
        mFivethIntent = new Intent(this, FiveActivity.class);
    }

    /**
     * 生成了所有页面的Intent实例，并将其关联至一个被定义好名称的TabHost。
     * 切换Tab时更新底部按钮的颜色。
     */
    private void setupIntent() {

        this.tabHost = getTabHost();
        // Exposes the host through the application so other screens can switch tabs.
        myApp.mainTab = this.tabHost;
        tabHost.setup();

        // Tab for #1
        TabHost.TabSpec borrow_tab = tabHost.newTabSpec("新闻").setIndicator("新闻").setContent(mBorrowIntent);

        // Tabfor #2
        TabHost.TabSpec invest_tab = tabHost.newTabSpec("服务").setIndicator("服务").setContent(mInvestIntent);

        // Tab for #3
        TabHost.TabSpec account_tab = tabHost.newTabSpec("淘城").setIndicator("淘城").setContent(mAccountIntent);

        // Tab for #4
        TabHost.TabSpec four_tab = tabHost.newTabSpec("发现").setIndicator("发现").setContent(mFourthIntent);

        // Tab for #5
        TabHost.TabSpec five_tab = tabHost.newTabSpec("我的").setIndicator("我的").setContent(mFivethIntent);

        // Tab indices come from this add order, and both the bar's click listener and the change
        // listener rely on it.
        tabHost.addTab(borrow_tab);
        tabHost.addTab(invest_tab);
        tabHost.addTab(account_tab);
        tabHost.addTab(four_tab);
        tabHost.addTab(five_tab);

        // Tab Change
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // The listener reads the index rather than tabId; each block below tints one bar
                // button when its index is selected and restores the text_mtab color otherwise, so
                // for an index from 0 to 4 exactly one button stays highlighted.
                int tab = tabHost.getCurrentTab();
                // A negative index means no tab is selected, and the colors are left as they are.
                if (tab < 0) return;

                if (tab == 0) {
                    mIv0.setColorFilter(Color.parseColor(themeColor));
                    mTv0.setTextColor(Color.parseColor(themeColor));
                } else {
                    mIv0.clearColorFilter();
                    mTv0.setTextColor(getResources().getColor(R.color.text_mtab));
                }

                if (tab == 1) {
                    mIv1.setColorFilter(Color.parseColor(themeColor));
                    mTv1.setTextColor(Color.parseColor(themeColor));
                } else {
                    mIv1.clearColorFilter();
                    mTv1.setTextColor(getResources().getColor(R.color.text_mtab));
                }

                // Tab 2 is shown by the third bar button, whose views are held in mIv3 and mTv3;
                // mIv2 and mTv2 are not touched here.
                if (tab == 2) {
                    mIv3.setColorFilter(Color.parseColor(themeColor));
                    mTv3.setTextColor(Color.parseColor(themeColor));
                } else {
                    mIv3.clearColorFilter();
                    mTv3.setTextColor(getResources().getColor(R.color.text_mtab));
                }

                if (tab == 3) {
                    mIv4.setColorFilter(Color.parseColor(themeColor));
                    mTv4.setTextColor(Color.parseColor(themeColor));
                } else {
                    mIv4.clearColorFilter();
                    mTv4.setTextColor(getResources().getColor(R.color.text_mtab));
                }

                if (tab == 4) {
                    mIv5.setColorFilter(Color.parseColor(themeColor));
                    mTv5.setTextColor(Color.parseColor(themeColor));
                } else {
                    mIv5.clearColorFilter();
                    mTv5.setTextColor(getResources().getColor(R.color.text_mtab));
                }

            }

        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the key-down half of a back press is handled here; the key-up goes on to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Example: a first press at 10000 ms shows the warning and records that time; a second
            // press at 11500 ms is 1500 ms later and exits, while one at 12500 ms is 2500 ms later
            // and warns again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(getApplicationContext(), R.string.warn_exit_msg, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {
                // Finishes this screen, asks the application to clear its tracked activities, then
                // ends the process.
                finish();
                myApp.clearActivityList();
                System.exit(0);
            }

            // Returning true consumes the back press, so the default back handling does not run.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 进行五个按键的初始化，并进行相关资源文件的载入
     */
    private void prepareView() {
        /** first */
        mBut0 = (LinearLayout) findViewById(R.id.main_tab0);
        mIv0 = (ImageView) findViewById(R.id.transaction_main_tab0_iv);
        mTv0 = (TextView) findViewById(R.id.transaction_main_tab0_tv);

        /** second */
        mBut1 = (LinearLayout) findViewById(R.id.main_tab1);
        mIv1 = (ImageView) findViewById(R.id.transaction_main_tab1_iv);
        mTv1 = (TextView) findViewById(R.id.transaction_main_tab1_tv);

        /** four */
        mBut3 = (LinearLayout) findViewById(R.id.main_tab3);
        // The third bar button uses the main_tab3 ids and is kept in the index-3 fields, but it
        // selects tab 2.
        mIv3 = (ImageView) findViewById(R.id.transaction_main_tab3_iv);
        mTv3 = (TextView) findViewById(R.id.transaction_main_tab3_tv);

        /** five */
        mBut4 = (LinearLayout) findViewById(R.id.main_tabf);
        mIv4 = (ImageView) findViewById(R.id.transaction_main_tab4);
        mTv4 = (TextView) findViewById(R.id.transaction_main_tv4);

        /** six */
        mBut5 = (LinearLayout) findViewById(R.id.main_tabv);
        mIv5 = (ImageView) findViewById(R.id.transaction_main_iv5);
        mTv5 = (TextView) findViewById(R.id.transaction_main_tv5);

        // 注册到main tab 的监听器中。
        MyListener myListener = new MyListener();

        // One listener serves all five buttons and tells them apart by view id.
        mBut0.setOnClickListener(myListener);

        mBut1.setOnClickListener(myListener);

        mBut3.setOnClickListener(myListener);

        mBut4.setOnClickListener(myListener);

        mBut5.setOnClickListener(myListener);

    }

    // 底部按钮的监听器，点击后切换到对应的Tab
    private class MyListener implements View.OnClickListener {

        public MyListener() {
            super();
        };

        @Override
        public void onClick(View v) {

            // Each button id maps to a tab index: main_tab0 to 0, main_tab1 to 1, main_tab3 to 2,
            // main_tabf to 3 and main_tabv to 4.
            switch (v.getId()) {
                case R.id.main_tab0:
                    myApp.tabHostId = 0;
                    break;
                case R.id.main_tab1:

                    myApp.tabHostId = 1;
                    break;
                case R.id.main_tab3:
                    myApp.tabHostId = 2;
                    break;
                case R.id.main_tabf:
                    myApp.tabHostId = 3;
                    break;
                case R.id.main_tabv:
                    myApp.tabHostId = 4;
                    break;
                // An unknown id leaves tabHostId unchanged, so the last chosen tab is selected
                // again.
                default:
                    break;
            }
            // The index is stored on the application before switching; selecting the tab that is
            // already current fires no change event.
            tabHost.setCurrentTab(myApp.tabHostId);

        }
    }

}

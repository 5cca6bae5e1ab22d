/*
 * Shows one module as a row of sub-column tabs above a ViewPager of pages, with the module title
 * in a themed header. onCreate reads the theme colour from preferences and three parallel lists
 * from the Intent (names, column ids, urls), then opens the DAOs. initViews then chooses between
 * the offline, empty and normal layouts and builds the tabs and fragments. Tabs and pages stay in
 * step in two ways: a tab click restyles the strip and moves the pager, and the pager's
 * page-selected callback calls selectTab to restyle and centre the chosen tab. Index i in every
 * list, tab and page refers to the same sub-column.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.channet.ChannelItem;
import com.raltetix.news.xingsharb.common.ScreenTool;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyRelationDao;
import com.raltetix.news.xingsharb.fragment.WebViewFragment;
import com.raltetix.news.xingsharb.page.ColumnHorizontalScrollView;
import com.raltetix.news.xingsharb.page.FragmentPagersAdapter;
import com.raltetix.news.xingsharb.page.ReNewFragment;
import com.raltetix.news.xingsharb.util.AndroidBug5497Workaround;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.totyu.lib.util.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class ModeNewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModeNewActivity";
    /**
     * Reused while building pages; it holds only the fragment most recently created in
     * initFragment.
     */
    private Fragment Vnewfragment;
    private LinearLayout mRadioGroup_content;
    private LinearLayout ll_more_columns;
    private RelativeLayout rl_column;
    private ViewPager viewPager;
    private FragmentPagersAdapter mAdapetr;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private ImageView shade_left;
    private ImageView shade_right;
    /**
     * Window width in pixels, used to centre the selected tab and passed to the scroll strip.
     */
    private int mScreenWidth = 0;
    /**
     * Sub-column names from the Intent; its size sets how many tabs and pages exist, so
     * ColumnIdlist and mUrls must be at least as long.
     */
    private ArrayList<String> namelist = new ArrayList<String>();
    /**
     * Position of the tab most recently selected through the pager.
     */
    private int columnSelectIndex=0;
    private ArrayList<Fragment> fragments;
    /**
     * Column ids widened to Long for the fragment arguments, in the same order as namelist.
     */
    private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
    private ArrayList<ChannelItem> userChannelList =new ArrayList<ChannelItem>();
    private RelativeLayout noContent;
    private TextView columnTextView;
    /**
     * Url for each column; an empty string means the column is shown as a native page instead of
     * in a web view.
     */
    private ArrayList<String> mUrls;
    private String title;//模块名
    private TextView title_name;
    private ImageButton back;
    private RelativeLayout titleBg;
    private SharedPreferences settings;
    private String themeColor;
    private LinearLayout columnm_linear;
    /**
     * Created lazily by getHelper; volatile so that a helper assigned on one thread is visible to
     * others.
     */
    private volatile DatabaseHelper   mHelper;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modenew_activity);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Theme colour string for the header and tabs, with a built-in default when none is saved;
        // Color.parseColor later throws if the stored value is not a valid colour.
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll,themeColor);
        AndroidBug5497Workaround.assistActivity(this);
        fragments =new ArrayList<Fragment>();
        mScreenWidth= ScreenTool.getWindowsWidth(this);
        // The Intent must carry namelist and ColumnIdlist, because the loops below iterate over
        // them directly and would throw on a missing list.
        namelist=getIntent().getStringArrayListExtra("namelist");
        ArrayList<Integer> pColumnIdlist=getIntent().getIntegerArrayListExtra("ColumnIdlist");
        mUrls =getIntent().getStringArrayListExtra("mUrls");
        for(String name:namelist){
            LogHelper.d("ModeNewActivity", name+">子栏目名字");
        }
        for (Integer columnId:pColumnIdlist){
            LogHelper.d("ModeNewActivity", columnId+">子栏目Id值");
        }
        // Converts each Integer id to Long through its decimal string and keeps the order, so
        // index i still matches namelist.
        for (Integer columnId:pColumnIdlist){
            ColumnIdlist.add(Long.valueOf(String.valueOf(columnId)));
        }
        // If a DAO constructor fails, the exception is only printed and that DAO field stays null.
        try {
            classifyDao=new ClassifyDao(getHelper());
            classifyRelationDao=new ClassifyRelationDao(getHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // initViews must run before find, because find writes into title_name and back, which
        // initViews looks up.
        initViews();
        find();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public DatabaseHelper getHelper() {
        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return mHelper;
    }

    /**
     * 设置标题和返回监听
     */
    private void find(){
        title_name.setText(title);
        back.setOnClickListener(this);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        titleBg = (RelativeLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        // The module title from the Intent; find shows it in the header.
        title = getIntent().getStringExtra("title");

        title_name= (TextView)findViewById(R.id.title_mode);
        back = (ImageButton) findViewById(R.id.mode_byback);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollViewm);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_contentm);
        shade_left = (ImageView) findViewById(R.id.shade_leftm);
        shade_right = (ImageView) findViewById(R.id.shade_rightm);
        ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columnsm);
        rl_column = (RelativeLayout) findViewById(R.id.rl_columnm);
        viewPager = (ViewPager) findViewById(R.id.fViewPagerm);
        noContent = (RelativeLayout) findViewById(R.id.no_content);
        columnm_linear= (LinearLayout) findViewById(R.id.columnm_linear);
        // When offline, a toast is shown and the tab area is hidden, but control falls through to
        // setChangelView, so pages are still built. When online with no names, the pager and tab
        // area are hidden, the empty-content view is shown and nothing is built.
        if(!NetUtils.isConnected(this)){
            MyToast.showToast(this,"网络不给力！").show();
            columnm_linear.setVisibility(View.GONE);
        }else {

            if (namelist.size()==0){
                viewPager.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
                columnm_linear.setVisibility(View.GONE);
                return;
            }
        }

        setChangelView();

    }

    /**
     * 初始化栏目和Fragment
     */
    private void setChangelView() {
        // Tabs are built before the pager adapter is set, and both take their count from namelist.
        initTabColumn();
        initFragment();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragments.clear();
        userChannelList.size();
        // One page is made per name, and each gets its column id, name and url as arguments.
        for ( int i=0; i<namelist.size(); i++){
            Bundle data = new Bundle();
            data.putLong("columngetId", ColumnIdlist.get(i));
            data.putString("titlename", namelist.get(i));//子栏目名称
            data.putString("mUrls", mUrls.get(i));//子栏目网址
            // An empty url gives a native list page, which receives the Intent's flag or 7 when
            // the flag is absent. Any other url gives a web page that loads it.
            if(mUrls.get(i).equals("")){
                Vnewfragment= new ReNewFragment();

                data.putInt("flag", getIntent().getIntExtra("flag", 7));
            }else{
                Vnewfragment = new WebViewFragment();
                data.putString("INTENT_LINK_URL", mUrls.get(i));
            }
            Vnewfragment.setArguments(data);
            fragments.add(Vnewfragment);
        }

        // Each run replaces any earlier adapter, and the listener keeps the tabs in step when the
        // user swipes.
        mAdapetr = new FragmentPagersAdapter(getSupportFragmentManager(), fragments,namelist);
        mAdapetr.notifyDataSetChanged();
        viewPager.setAdapter(mAdapetr);
        viewPager.setOnPageChangeListener(pageListener);

    }
    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            // onPageSelected fires both on swipes and on setCurrentItem from a tab click, so
            // selectTab is the single place where the strip is synced to the page.
            selectTab(position);
        }
    };

    /**
     * 选中指定栏目并滚动到该位置
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            columnTextView=(TextView)mRadioGroup_content.getChildAt(tab_postion);
            int width =columnTextView.getMeasuredWidth();
            int left=columnTextView.getLeft();
            // Scrolls so the tab's centre lands at the screen's centre: left 600, width 120 and
            // screen 1080 give 600 + 60 - 540 = 120.
            int newScrollX =left+width/2-mScreenWidth/2;
            mColumnHorizontalScrollView.smoothScrollTo(newScrollX, 0);
        }
        //判断是否选中
        for (int j = 0; j <mRadioGroup_content.getChildCount() ; j++) {
            columnTextView= (TextView) mRadioGroup_content.getChildAt(j);
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(5);
            if (j == tab_postion) {
                gd.setColor(Color.parseColor(themeColor));
                columnTextView.setTextColor(Color.WHITE);
            } else {
                gd.setColor(Color.WHITE);
                columnTextView.setTextColor(Color.parseColor(themeColor));
            }
            columnTextView.setBackgroundDrawable(gd);
        }
    }
    /**
     * 初始化顶部导航带
     */
    private void initTabColumn() {
        mRadioGroup_content.removeAllViews();
        // Hands the strip its container, edge shades and column area so it can manage scrolling
        // and the shades; the null argument is passed as is.
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, null, rl_column);
        for (int i = 0; i < namelist.size(); i++) {//namelist
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tab gets a 25-pixel margin on both sides. setPadding below is also in pixels,
            // while setTextSize(14) is in sp.
            params.leftMargin=25;
            params.rightMargin=25;
            columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.common_view_item);
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(5);
            columnTextView.setBackgroundDrawable(gd);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(12,5,12,5);
            // The view id equals the tab index, so ids run from 0 to size minus 1.
            columnTextView.setId(i);
            columnTextView.setTextSize(14);
            columnTextView.setText(namelist.get(i));
            columnTextView.setTextColor(Color.parseColor(themeColor));
            // The first tab starts out selected to match the pager's initial page 0.
            if(i==0){
                gd.setColor(Color.parseColor(themeColor));
                columnTextView.setTextColor(getResources().getColorStateList(R.color.white));
            } else {
                gd.setColor(Color.WHITE);
                columnTextView.setTextColor(Color.parseColor(themeColor));
            }
            columnTextView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Restyles every tab. The clicked view finds its own index here, which equals
                    // its page index because tabs were added in order, and moves the pager to that
                    // page.
                    for (int i=0;i<mRadioGroup_content.getChildCount();i++){
                        View tabView=mRadioGroup_content.getChildAt(i);
                        GradientDrawable gd = new GradientDrawable();//创建drawable
                        gd.setCornerRadius(5);
                        if(tabView !=v){
                            gd.setColor(Color.WHITE);
                            ((TextView)tabView).setTextColor(Color.parseColor(themeColor));
                        }
                        else {
                            gd.setColor(Color.parseColor(themeColor));
                            ((TextView) tabView).setTextColor(getResources().getColor(R.color.white));
                            viewPager.setCurrentItem(i);
                        }
                        ((TextView)tabView).setBackgroundDrawable(gd);
                    }
                }
            });
            // Inserting at index i keeps child order equal to list order, which selectTab and the
            // click handler both rely on.
            mRadioGroup_content.addView(columnTextView, i ,params);
        }
    }
    @Override
    public void onClick(View view) {
        // Only the back button uses this listener, because the tabs have their own.
        switch (view.getId()){
            case R.id.mode_byback:
                finish();
                break;
            default:
                break;
        }
    }
}

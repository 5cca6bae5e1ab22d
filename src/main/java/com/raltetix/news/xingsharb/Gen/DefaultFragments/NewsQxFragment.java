/*
 * Builds a tabbed news screen whose tabs come from a column list fetched over HTTP. onCreateView
 * first builds the frame, styles and views, then starts the request, so the views exist before the
 * reply arrives. When the handler receives FINISH_GET, it stores the columns and fills
 * fragmentTitles and fragments from them in the same order. It then builds the pager adapter and
 * styles the tabs. The page listener keeps exactly one tab in the heavy, selected-colour style.
 * refresh later replaces a single page in the fragments list, and it depends on all of these
 * fields already being filled.
 */
package com.raltetix.news.xingsharb.Gen.DefaultFragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.DefaultTopBar;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.DefaultPages.ReconstitutionTopNewsDailyIndexFragment;
import com.raltetix.news.xingsharb.Gen.DefaultPages.TopNewsDailyIndexWebViewFragment;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class NewsQxFragment extends BaseFragment {

    private ImageView iv_top_bar_back;
    private ImageView rightBtn_1;
    private ImageView rightBtn_2;
    private TabLayout tl_news_fragment_index;
    private ViewPager contentViewPager;
    private NewsFragmentPagerAdapter newsFragmentPagerAdapter;
    private ClientColumnCollections clientColumnCollections;
    private ClientColumnCollections ampClientColumnCollections;
    /**
     * Holds one two-element list per column, with the column id at index 0 and the column name at
     * index 1, in the same order as clientColumnCollections.
     */
    private List<List> clientColumnList;

    private ImageView nav_right_btn ;
    private ImageView columnNavRightBtn;

    /**
     * Tab titles indexed exactly like fragments; both lists are built from the same loop order, so
     * title i belongs to page i.
     */
    private List<String> fragmentTitles = new ArrayList<>();
    private boolean isActive = true;
    private int refreshIndex = -1;
    private Typeface typefaceBold;
    private Typeface typefaceHeavy;
    private Typeface typefaceMedium;
    public List<Fragment> fragments;
    private BaseFragment areaFragment = null;
    private LinearLayout scrollBar;
    /**
     * Index of the page that refresh rebuilds; the value -1 makes refresh skip the rebuild.
     */
    private int areaAddressPosition = -1;
    /**
     * Colour strings read from preferences and passed to Color.parseColor each time a tab is
     * restyled, so a malformed stored value throws at every restyle.
     */
    private String tabTextColor;
    private String tabTextColorSelected;

    private String nowSetAreaAddress;


    private void initParamData() {

    }

    /**
     * Loads the three font weights, styles the status bar and builds the frame from a top bar, the
     * inflated body layout and a hidden bottom bar. It then looks up the views that the later
     * steps depend on.
     */
    private void initView() {

        typefaceBold = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceHeavy = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Heavy.otf");
        typefaceMedium = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");

        StatusBarUtil.setTranslucentStatus(this.getActivity());
        // If the status bar cannot switch to dark icons, the bar falls back to a black colour with
        // alpha 0x55, so light icons stay readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this.getActivity(), true)) {
            StatusBarUtil.setStatusBarColor(this.getActivity(), 0x55000000);
        }

        topBarLayout.addView(new DefaultTopBar(base_context,null));
        bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.news_fragment_index, null));
        bottomBarLayout.setVisibility(View.GONE);

        scrollBar = rootView.findViewById(R.id.scroll_bar);
        columnNavRightBtn = rootView.findViewById(R.id.nav_right_btn);
        columnNavRightBtn.setVisibility(View.GONE); // 隐藏右侧按钮

        contentViewPager = rootView.findViewById(R.id.content_view_pager);
        tl_news_fragment_index = rootView.findViewById(R.id.tl_news_fragment_index);

        //top bar
        iv_top_bar_back = topBarLayout.findViewById(R.id.iv_top_bar_back);
        rightBtn_1 = topBarLayout.findViewById(R.id.right_btn_1);
        rightBtn_2 = topBarLayout.findViewById(R.id.right_btn_2);

        // Each appearance value comes from preferences with a built-in default, for example black
        // tab text and red selected text when nothing is stored.
        iv_top_bar_back.setImageResource(SprfUtil.getInt(base_context, "top_bar", R.drawable.default_top_bar_back));
        scrollBar.setBackgroundColor(SprfUtil.getInt(base_context, "tab_layout_back", Color.WHITE));
        tabTextColor = SprfUtil.getString(base_context, "tab_layout_text_color", "#000000");
        tabTextColorSelected = SprfUtil.getString(base_context, "tab_layout_text_color_selected", "#d42b2b");
        tl_news_fragment_index.setTabTextColors(Color.parseColor(tabTextColor), Color.parseColor(tabTextColorSelected));

        //tab layout
        tl_news_fragment_index.setSelectedTabIndicatorColor(SprfUtil.getInt(base_context, "tab_selector", R.drawable.tab_selector_red) );
        tl_news_fragment_index.setSelectedTabIndicatorColor(SprfUtil.getInt(base_context, "tab_selector", R.drawable.tab_selector_red) );
        // Links the tabs to the pager before any adapter exists, so tabs appear only once loadPage
        // sets the adapter.
        tl_news_fragment_index.setupWithViewPager(contentViewPager);
    }

    /**
     * Call order matters: initView needs the frame from setFrameMainContentView, and LoadData must
     * come last because its reply handler uses the views found in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        setFrameMainContentView(inflater,container,savedInstanceState);
        initParamData();
        initView();
        LoadData();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void initListener() {
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
            }
        });
    }

    private void LoadData() {
        LoadClientColumnData();
    }

    private void LoadClientColumnData() {
        String siteUrl = getString(R.string.config_site_url);

        Site mySite = new Site();
        // The site id comes from a string resource, and Integer.parseInt throws
        // NumberFormatException if that resource is not a plain integer.
        mySite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        mySite.setSiteUrl(siteUrl);

        // The request's result is delivered later through ClientColumnForLocationHandler, not
        // returned here, so nothing after this call can use the columns yet.
        ClientColumnData data = new ClientColumnData(new ClientColumnForLocationHandler());
        data.setSite(mySite);
        data.setType(2);
        data.GetDataFromHttp(ClientColumnDataOperateType.GetListForLocation, true);

    }


    /**
     * Rebuilds clientColumnList and fragmentTitles from the current column collection. On each
     * iteration it also settles the in-use area address: a non-empty default address overrides the
     * current one. With an empty collection the loop body never runs and the in-use address is
     * left unchanged.
     */
    private void dealWithLocation() {
        clientColumnList = new ArrayList<List>();
        fragmentTitles.clear();
        for (int i = 0; i < clientColumnCollections.size(); i++) {
            int id = clientColumnCollections.get(i).getClientColumnId();
            String name = clientColumnCollections.get(i).getClientColumnName();

            //获取当前APP正在使用的地址信息，主要用作为当前信息进行查询

            String nowInUserArea = base_context.GetNowAreaAddressPreferences();
            String setInUserArea = base_context.GetDefaultAreaAddressPreferences();
            if (setInUserArea != null && setInUserArea.length() > 0) nowInUserArea = setInUserArea;
            base_context.SetInUseAreaAddressPreferences(nowInUserArea);
            // Index 0 holds the id and index 1 holds the name; readers of clientColumnList rely on
            // these positions.
            List list = new ArrayList();
            list.add(0, id);
            list.add(1, name);
            clientColumnList.add(list);
            fragmentTitles.add(name);
        }
    }

    /**
     * Turns the HTTP client's status messages into UI work and ignores them once the fragment is
     * detached.
     */
    private class ClientColumnForLocationHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity would otherwise touch
            // a child fragment manager and views that are no longer attached.
            if (!isAdded()) return; //页面已离开，不再生成栏目页
            // msg.what is used as an ordinal of HttpClientStatus, so a value outside the enum's
            // range throws ArrayIndexOutOfBoundsException.
            HttpClientStatus Status = HttpClientStatus.values()[msg.what];
            switch (Status) {
                case ERROR_GET:
                    break;
                case START_GET:
                    break;
                case FINISH_GET:
                    // Order here is required: titles and fragments must both be filled before
                    // loadPage hands them to the adapter.
                    clientColumnCollections = (ClientColumnCollections) msg.obj;
                    //重新处理栏目信息
                    dealWithLocation();
                    fillTopBar();
                    // Initial pages are created with isNeedFresh false; only pages rebuilt by
                    // refresh get true.
                    initFragments(false);

                    loadPage();
                    initListener();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private void fillTopBar() {
        synchronized (Thread.currentThread()) {
            try {
                contentViewPager.notifyAll();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Creates one page per column. A LoadDocumentNewsMode of 4 selects the web view page, and any
     * other mode selects the news list page. For example, modes 1, 4, 2 give list, web, list
     * pages, each with myPosition equal to its index.
     */
    private void initFragments(boolean isNeedFresh) {
        fragments = new ArrayList<>();
        for (int i = 0; i < clientColumnCollections.size(); i++) {
            if (clientColumnCollections.get(i).getLoadDocumentNewsMode() != 4) {
                ReconstitutionTopNewsDailyIndexFragment fragment = new ReconstitutionTopNewsDailyIndexFragment();
                fragment.myPosition = i;
                fragment.setArguments(getBundle(clientColumnCollections.get(i)));
                fragment.isNeedFresh = isNeedFresh;
                fragments.add(fragment);
            } else {
                TopNewsDailyIndexWebViewFragment fragment = new TopNewsDailyIndexWebViewFragment();
                fragment.myPosition = i;
                fragment.setArguments(getBundle(clientColumnCollections.get(i)));
                fragment.isNeedFresh = isNeedFresh;
                fragments.add(fragment);
            }
        }
    }

    /**
     * Attaches the adapter, which creates one tab per page, then gives every tab a custom header
     * view in the medium font and normal colour.
     */
    private void loadPage() {

        newsFragmentPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, fragmentTitles, base_context);
        // Keeps one page on each side of the visible page alive, so neighbouring columns are not
        // rebuilt on each swipe.
        contentViewPager.setOffscreenPageLimit(1);
        contentViewPager.setAdapter(newsFragmentPagerAdapter);

        for (int i = 0; i < tl_news_fragment_index.getTabCount(); i++) {
            TabLayout.Tab tab = tl_news_fragment_index.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // The adapter supplies the header view for index i; it must contain R.id.tv_header, or
            // the next line fails.
            final View myCusTomView = newsFragmentPagerAdapter.getTabView(i);
            TextView tvHeader = myCusTomView.findViewById(R.id.tv_header);
            tvHeader.setTypeface(typefaceMedium);
            tvHeader.setTextColor(Color.parseColor(tabTextColor)); // 颜色
            tab.setCustomView(myCusTomView);
        }
        // The first page is shown initially, so tab 0 starts in the heavy font and selected colour
        // without waiting for a page event.
        TabLayout.Tab indexTab = tl_news_fragment_index.getTabAt(0);
        if(indexTab != null){
            TextView tvHeader = indexTab.getCustomView().findViewById(R.id.tv_header);
            tvHeader.setTypeface(typefaceHeavy);
            tvHeader.setTextColor(Color.parseColor(tabTextColorSelected)); // 颜色
        }

        // Releases any playing video on every page change, then resets all tabs and highlights the
        // new one. For example, moving from page 0 to page 2 first returns tab 0 to medium/normal
        // and then makes tab 2 heavy/selected.
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //移除所有全局播放器
                VideoViewManager.instance().releaseVideoPlayer();
                // Resetting every tab, not just the previous one, keeps exactly one tab
                // highlighted even if several page events arrive quickly.
                for (int j = 0; j < tl_news_fragment_index.getTabCount(); j++) {
                    TabLayout.Tab iTab = tl_news_fragment_index.getTabAt(j);
                    if (iTab == null) {
                        continue;
                    }
                    TextView tv = iTab.getCustomView().findViewById(R.id.tv_header);
                    tv.setTypeface(typefaceMedium);
                    tv.setTextColor(Color.parseColor(tabTextColor)); // 颜色

                }
                TabLayout.Tab tab = tl_news_fragment_index.getTabAt(i);
                if (tab != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_header);
                    tv.setTypeface(typefaceHeavy);
                    tv.setTextColor(Color.parseColor(tabTextColorSelected)); // 颜色
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Packs the column's fields into the page arguments under fixed string keys; whatever reads
     * these arguments must use the same key strings.
     */
    private Bundle getBundle(ClientColumn data) {
        Bundle bundle = new Bundle();
        bundle.putInt("ClientColumnId", data.getClientColumnId());
        bundle.putString("ClientColumnName", data.getClientColumnName());
        bundle.putInt("PicSliderChannelId", data.getPicSliderChannelId());
        bundle.putInt("LoadDocumentNewsMode", data.getLoadDocumentNewsMode());
        bundle.putInt("DocumentNewsChannelId", data.getDocumentNewsChannelId());
        bundle.putString("DocumentNewsChannelIds", data.getDocumentNewsChannelIds());
        bundle.putInt("CurrentIndex", data.getCurrentIndex());
        bundle.putInt("LoadSiteId", data.getLoadSiteId());
        bundle.putString("LoadWebUrl", data.getLoadWebUrl());
        bundle.putInt("SiteId", data.getSiteId());
        bundle.putInt("State", data.getState());
        bundle.putInt("FloatSiteAdId", data.getFloatSiteAdId());
        return bundle;
    }

    /**
     * Reapplies the status bar style each time this fragment is shown again, since another screen
     * may have changed it while this one was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setTranslucentStatus(this.getActivity());
            if (!StatusBarUtil.setStatusBarDarkTheme(this.getActivity(), true)) {
                StatusBarUtil.setStatusBarColor(this.getActivity(), 0x55000000);
            }
        }
    }

    /**
     * Recomputes titles and the area address, then swaps the page at areaAddressPosition for a new
     * one of the type chosen by its LoadDocumentNewsMode, flagged isNeedFresh true, and asks the
     * adapter to update.
     */
    public void refresh(){
        dealWithLocation();
        if(areaAddressPosition != -1)
        {
            if (clientColumnCollections.get(areaAddressPosition).getLoadDocumentNewsMode() != 4) {
                ReconstitutionTopNewsDailyIndexFragment fragment = new ReconstitutionTopNewsDailyIndexFragment();
                fragment.isNeedFresh = true;
                fragment.myPosition = areaAddressPosition;
                fragment.setArguments(getBundle(clientColumnCollections.get(areaAddressPosition)));
                // The page is removed and then added at the same index, so every other page keeps
                // its position and its matching title.
                fragments.remove(areaAddressPosition);
                fragments.add(areaAddressPosition,fragment);
            } else {
                TopNewsDailyIndexWebViewFragment fragment = new TopNewsDailyIndexWebViewFragment();
                fragment.isNeedFresh = true;
                fragment.myPosition = areaAddressPosition;
                fragment.setArguments(getBundle(clientColumnCollections.get(areaAddressPosition)));
                fragments.remove(areaAddressPosition);
                fragments.add(areaAddressPosition,fragment);
            }
            newsFragmentPagerAdapter.notifyDataSetChanged();

        }

    }

}

/*
 * Builds the tabbed news home screen: a ViewPager of column pages under a TabLayout whose tabs
 * carry custom title views. Columns come from lists cached on AppApplication or, when those are
 * empty, from NewsTopNavFactory and an HTTP request answered on AmpClientColumnByChannelsHandler.
 * Loading and both refreshAll methods finish with the same sequence: dealWithLocation, fillTopBar,
 * initFragments, loadPage, initListener. That sequence reads clientColumnCollections and rebuilds
 * fragments and fragmentTitles from it in the same order, so index i of each refers to column i.
 * refresh() instead swaps only the page at areaAddressPosition.
 */
package com.raltetix.news.xingsharb.Gen.DefaultFragments;

import android.content.Intent;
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

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.DefaultTopBar;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.DefaultPages.ReconstitutionTopNewsDailyIndexFragment;
import com.raltetix.news.xingsharb.Gen.DefaultPages.TopNewsDailyIndexWebViewFragment;
import com.raltetix.news.xingsharb.Gen.Subscrib.SubscribIndexGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnClassData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.ClientColumn.ClientUserColumnData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * Relies on the BaseFragment layout fields rootView, topBarLayout, bodyLayout and bottomBarLayout,
 * and on base_context for preferences, assets and area settings.
 */
public class NewsFragment extends BaseFragment {

    private LinearLayout scrollBar;
    private ViewPager contentViewPager;
    /**
     * Replaced as a whole by initFragments. Entry i is built from clientColumnCollections.get(i)
     * and has myPosition set to i.
     */
    public List<Fragment> fragments;
    private NewsFragmentPagerAdapter newsFragmentPagerAdapter;
    /**
     * Tab titles in the same order as fragments. The adapter gets this list from loadPage.
     */
    private List<String> fragmentTitles = new ArrayList<>();
    private TabLayout tl_news_fragment_index;
    private Typeface typefaceBold; // 思源宋体字体
    private Typeface typefaceHeavy; // 思源宋体字体
    private Typeface typefaceMedium; // 思源宋体字体

    private ImageView rightBtn_1;
    private ImageView rightBtn_2;

    private ImageView iv_top_bar_back;

    /**
     * Hex colour strings read from preferences and parsed with Color.parseColor at every restyle,
     * so a stored value it cannot parse throws IllegalArgumentException when tabs are styled.
     */
    private String tabTextColor;
    private String tabTextColorSelected;

    private ImageView nav_right_btn;
    private boolean isActive = true;
    private String nowSetAreaAddress;

    /**
     * Ignores a null or empty list so the current pages stay in place. Otherwise it rebuilds every
     * page with isNeedFresh set to true, after calling clearDirCache on a ClientColumnData that
     * has no handler.
     */
    public void refreshAllOnColumnChange(ClientColumnCollections clientColumnCollections) {
        if (clientColumnCollections == null || clientColumnCollections.size() <= 0 ) {
            return;
        }
        ClientColumnData clientColumnData = new ClientColumnData(null);
        clientColumnData.clearDirCache();
        this.clientColumnCollections = clientColumnCollections;
        this.fragmentTitles.clear();
        dealWithLocation();
        fillTopBar();
        this.initFragments(true);
        this.loadPage();
        this.initListener();

    }

    /**
     * Same rebuild as refreshAllOnColumnChange, then moves the pager back to areaAddressPosition.
     * Titles are not cleared here because dealWithLocation clears them itself.
     */
    public void refreshAllOnColumnChangeByAreaChange(ClientColumnCollections clientColumnCollections) {
        if (clientColumnCollections == null || clientColumnCollections.size() <= 0 ) {
            return;
        }
        ClientColumnData clientColumnData = new ClientColumnData(null);
        clientColumnData.clearDirCache();
        this.clientColumnCollections = clientColumnCollections;
        dealWithLocation();
        fillTopBar();
        this.initFragments(true);
        this.loadPage();
        this.initListener();
        contentViewPager.setCurrentItem(areaAddressPosition);
    }

    private int refreshIndex = -1;

    private BaseFragment areaFragment = null;
    /**
     * Index of the area column page. While it is -1, refresh() does nothing.
     */
    private int areaAddressPosition = -1;

    /**
     * Rebuilds the single page at areaAddressPosition with isNeedFresh true, picking the page type
     * the same way initFragments does. The other pages are left untouched.
     */
    public void refresh() {
        dealWithLocation();
        if (areaAddressPosition != -1) {
            if(clientColumnCollections.get(areaAddressPosition).getLoadDocumentNewsMode() != 4) {
                ReconstitutionTopNewsDailyIndexFragment fragment = new ReconstitutionTopNewsDailyIndexFragment();
                fragment.isNeedFresh = true;
                fragment.myPosition = areaAddressPosition;
                Bundle bundle = getBundle(clientColumnCollections.get(areaAddressPosition));
                fragment.setArguments(bundle);
                // Removing and then inserting at the same index keeps the list length and order,
                // so every other fragment keeps its myPosition and tab index.
                fragments.remove(areaAddressPosition);
                fragments.add(areaAddressPosition, fragment);
            }else{
                TopNewsDailyIndexWebViewFragment fragment = new TopNewsDailyIndexWebViewFragment();
                fragment.isNeedFresh = true;
                fragment.myPosition = areaAddressPosition;
                Bundle bundle = getBundle(clientColumnCollections.get(areaAddressPosition));
                fragment.setArguments(bundle);
                fragments.remove(areaAddressPosition);
                fragments.add(areaAddressPosition, fragment);
            }
            // Tells the existing adapter that the list changed, so it can pick up the replaced
            // fragment without a new adapter being built.
            newsFragmentPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout has to exist before initView looks up views in rootView and topBarLayout.
        setFrameMainContentView(inflater, container, savedInstanceState);
        this.initParamData();
        this.initView();
        // Runs after initView because every load path ends in loadPage, which uses the pager and
        // tab layout that initView finds.
        this.LoadData();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        // typefaceMedium styles unselected tab titles and typefaceHeavy styles the selected one in
        // loadPage and the page listener.
        typefaceBold = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceHeavy = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Heavy.otf");
        typefaceMedium = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        StatusBarUtil.setTranslucentStatus(getActivity());
        topBarLayout.addView(new DefaultTopBar(base_context, null));
        bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.news_fragment_index, null));
        // This screen shows no bottom bar.
        bottomBarLayout.setVisibility(View.GONE);
        scrollBar = (LinearLayout) rootView.findViewById(R.id.scroll_bar);
        contentViewPager = (ViewPager) rootView.findViewById(R.id.content_view_pager);
        tl_news_fragment_index = (TabLayout) rootView.findViewById(R.id.tl_news_fragment_index);
        iv_top_bar_back = (ImageView)topBarLayout.findViewById(R.id.iv_top_bar_back);
        rightBtn_1 = (ImageView)topBarLayout.findViewById(R.id.right_btn_1);
        rightBtn_2 = (ImageView)topBarLayout.findViewById(R.id.right_btn_2);
        GlideWrapper.loadWithoutCache(base_context, SprfUtil.getString(base_context,"top_bar",""), iv_top_bar_back);

        // The "tab_layout_back" preference holds a colour int and falls back to white.
        scrollBar.setBackgroundColor(SprfUtil.getInt(base_context,"tab_layout_back",Color.WHITE));
        tabTextColor = SprfUtil.getString(base_context, "tab_layout_text_color", "#000000");
        tabTextColorSelected = SprfUtil.getString(base_context, "tab_layout_text_color_selected", "#003c91");
        tl_news_fragment_index.setTabTextColors(Color.parseColor(tabTextColor), Color.parseColor(tabTextColorSelected));
        // After this call the TabLayout creates its tabs from whatever adapter the pager is given.
        // loadPage depends on this when it walks getTabCount right after setAdapter.
        tl_news_fragment_index.setupWithViewPager(contentViewPager);

        nav_right_btn = (ImageView)rootView.findViewById(R.id.nav_right_btn);
        // The "more" preference stores a drawable resource id, with nav_right_btn as the default.
        nav_right_btn.setImageResource(SprfUtil.getInt(base_context,"more", R.drawable.nav_right_btn));
        nav_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(base_context, SubscribIndexGen.class);
                base_context.startActivity(intent);
            }
        });
    }

    private void initParamData() {
    }

    private void LoadData() {
        LoadClientColumnData();
    }

    private ClientColumnCollections clientColumnCollections;
    private ClientColumnCollections ampClientColumnCollections;
    /**
     * One two-element list per column, holding [clientColumnId, clientColumnName] in column order.
     * It is rebuilt by dealWithLocation.
     */
    private List<List> clientColumnList;
    /**
     * Uses the top-bar columns cached on AppApplication when that list is non-empty. Otherwise it
     * asks NewsTopNavFactory to load them. Both branches go on to LoadClientAmpColumnData.
     */
    private void LoadClientColumnData() {
        ClientColumnCollections tmpClientColumnCollections = ((AppApplication)base_context.getApplicationContext()).getTopBarClientColumnCollections();
        if(tmpClientColumnCollections!=null && tmpClientColumnCollections.size() > 0){
            clientColumnCollections = tmpClientColumnCollections;
            if(clientColumnCollections == null || clientColumnCollections.size() == 0){
                ClientColumnClassData clientColumnClassData = new ClientColumnClassData(null);
                clientColumnClassData.clearDirCache();
                ClientColumnData clientColumnData = new ClientColumnData(null);
                clientColumnData.clearDirCache();
                ClientUserColumnData clientUserColumnData = new ClientUserColumnData(null);
                clientUserColumnData.clearDirCache();
            }else {
                LoadClientAmpColumnData();
            }
            return;
        }
        // Network path. The factory is given the current and default area addresses, and its
        // callback runs once the columns are stored.
        new NewsTopNavFactory(base_context, base_context.GetNowAreaAddressPreferences(), base_context.GetDefaultAreaAddressPreferences()).LoadTopClientColumnData(true, new NewsTopNavFactory.OnCompleteLoadColumnListener() {
            @Override
            public void onCompleteLoadColumn() {
                if (!isAdded()) return; //页面已离开，不再生成栏目页
                ClientColumnCollections tmpClientColumnCollections = null;
                // The callback receives nothing, so the loaded list is read back from
                // AppApplication.
                tmpClientColumnCollections = ((AppApplication) base_context.getApplicationContext()).getTopBarClientColumnCollections();
                clientColumnCollections = tmpClientColumnCollections;
                LoadClientAmpColumnData();
            }
        });
    }

    /**
     * Uses the amp columns cached on AppApplication if any exist. Otherwise it requests them over
     * HTTP, and the pages are built in the handler once the request finishes or fails.
     */
    private void LoadClientAmpColumnData() {
        ClientColumnCollections tmpClientColumnCollections = ((AppApplication)base_context.getApplicationContext()).getAmpClientColumnCollections();
        this.ampClientColumnCollections = tmpClientColumnCollections;
        if (tmpClientColumnCollections != null && tmpClientColumnCollections.size() > 0) {
            dealWithLocation();
            fillTopBar();
            this.initFragments(false);
            this.loadPage();
            this.initListener();
            return;
        }



        // Site id and URL come from string resources. A non-numeric config_site_id makes
        // Integer.parseInt throw NumberFormatException.
        String siteUrl = getString(R.string.config_site_url);

        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);
        AmpClientColumnByChannelsHandler clientColumnByChannelsHandler = new AmpClientColumnByChannelsHandler();
        final ClientColumnData clientColumn = new ClientColumnData(clientColumnByChannelsHandler);
        clientColumn.setSite(site);
        clientColumn.setType(2);
        // The call returns before the data arrives. The outcome is delivered to
        // clientColumnByChannelsHandler as a message.
        clientColumn.GetDataFromHttp(ClientColumnDataOperateType.GetListBySite, true);

    }

    /**
     * Receives the HTTP status messages for the amp column request. It overrides dispatchMessage,
     * so it handles each message directly.
     */
    private class AmpClientColumnByChannelsHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            if (!isAdded()) return; //页面已离开，不再生成栏目页
            // msg.what carries an ordinal of HttpClientStatus, so it must be within 0 to
            // values().length - 1.
            HttpClientStatus code = HttpClientStatus.values()[msg.what];
            switch (code) {
                case START_GET:
                    break;
                case FINISH_GET:
                    ampClientColumnCollections = (ClientColumnCollections) msg.obj;
                    ((AppApplication)base_context.getApplicationContext()).setAmpClientColumnCollections(ampClientColumnCollections);
                    dealWithLocation();
                    fillTopBar();
                    initFragments(false);
                    loadPage();
                    initListener();
                    break;
                // On failure the pages are still built from the top-bar columns.
                // ampClientColumnCollections keeps whatever LoadClientAmpColumnData stored.
                case ERROR_GET:
                    dealWithLocation();
                    fillTopBar();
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


    /**
     * Rebuilds clientColumnList and fragmentTitles from clientColumnCollections and records the
     * area address in use. With an empty column list the loop body never runs, so the in-use area
     * is not written.
     */
    private void dealWithLocation() {
        clientColumnList = new ArrayList<>();
        fragmentTitles.clear();
        for (int i = 0; i < clientColumnCollections.size(); i++) {
            int clientColumnId = clientColumnCollections.get(i).getClientColumnId();
            String clientColumnName = clientColumnCollections.get(i).getClientColumnName();

            String nowArea = base_context.GetNowAreaAddressPreferences();
            String defaultArea = base_context.GetDefaultAreaAddressPreferences();
            // A non-empty default area wins. Now "A" with default "B" stores "B"; now "A" with an
            // empty default stores "A".
            if (defaultArea != null && defaultArea.length() > 0) {
                nowArea = defaultArea;
            }
            base_context.SetInUseAreaAddressPreferences(nowArea);

            List columnItem = new ArrayList();
            columnItem.add(0, clientColumnId);
            columnItem.add(1, clientColumnName);
            clientColumnList.add(columnItem);

            fragmentTitles.add(clientColumnName);
        }
    }

    /**
     * Any exception raised inside is caught and printed, so callers always go on to initFragments.
     */
    private void fillTopBar() {
        synchronized (Thread.currentThread()) {
            try {
                contentViewPager.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates one page per column, with myPosition i and the column's fields as arguments.
     * isForceFresh is true from the refreshAll methods and false on first load.
     */
    private void initFragments(boolean isForceFresh) {
        fragments = new ArrayList<>();
        for (int i = 0; i < clientColumnCollections.size(); i++) {
            // Columns whose LoadDocumentNewsMode is 4 get TopNewsDailyIndexWebViewFragment. All
            // other modes get ReconstitutionTopNewsDailyIndexFragment.
            if(clientColumnCollections.get(i).getLoadDocumentNewsMode() != 4) {
                ReconstitutionTopNewsDailyIndexFragment fragment = new ReconstitutionTopNewsDailyIndexFragment();
                fragment.myPosition = i;
                fragment.setArguments(getBundle(clientColumnCollections.get(i)));

                fragment.isNeedFresh = isForceFresh;
                fragments.add(fragment);
            }else{
                TopNewsDailyIndexWebViewFragment fragment = new TopNewsDailyIndexWebViewFragment();
                fragment.myPosition = i;
                fragment.setArguments(getBundle(clientColumnCollections.get(i)));

                fragment.isNeedFresh = isForceFresh;
                fragments.add(fragment);
            }
        }
    }

    /**
     * Copies twelve ClientColumn fields into a Bundle, keyed by the field name, for the page
     * fragment's arguments.
     */
    private Bundle getBundle(ClientColumn clientColumn) {
        Bundle bundle = new Bundle();
        bundle.putInt("ClientColumnId", clientColumn.getClientColumnId());
        bundle.putString("ClientColumnName", clientColumn.getClientColumnName());
        bundle.putInt("PicSliderChannelId", clientColumn.getPicSliderChannelId());
        bundle.putInt("LoadDocumentNewsMode", clientColumn.getLoadDocumentNewsMode());
        bundle.putInt("DocumentNewsChannelId", clientColumn.getDocumentNewsChannelId());
        bundle.putString("DocumentNewsChannelIds", clientColumn.getDocumentNewsChannelIds());
        bundle.putInt("CurrentIndex", clientColumn.getCurrentIndex());
        bundle.putInt("LoadSiteId", clientColumn.getLoadSiteId());
        bundle.putString("LoadWebUrl", clientColumn.getLoadWebUrl());
        bundle.putInt("SiteId", clientColumn.getSiteId());
        bundle.putInt("State", clientColumn.getState());
        bundle.putInt("FloatSiteAdId", clientColumn.getFloatSiteAdId());
        return bundle;
    }

    /**
     * Installs a new adapter over fragments and fragmentTitles, then styles every tab. All tabs
     * start unselected, and tab 0 is then highlighted to match the pager's first page.
     */
    private void loadPage() {
        newsFragmentPagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, fragmentTitles, base_context);
        // Keeps one page on each side of the current page alive.
        contentViewPager.setOffscreenPageLimit(1);
        contentViewPager.setAdapter(newsFragmentPagerAdapter);

        // Each tab gets its custom view from the adapter with an unselected style: medium
        // typeface, tabTextColor and the indicator hidden.
        for (int i = 0; i < tl_news_fragment_index.getTabCount(); i++) {
            TabLayout.Tab tab = tl_news_fragment_index.getTabAt(i);
            if (tab != null) {
                View view = newsFragmentPagerAdapter.getTabView(i);
                TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
                tvHeader.setTypeface(typefaceMedium);
                tvHeader.setTextColor(Color.parseColor(tabTextColor));
                TextView tv_indicator = (TextView) view.findViewById(R.id.tv_indicator);
                tv_indicator.setVisibility(View.GONE);
                tab.setCustomView(view);
            }
        }

        // With no columns getTabAt(0) returns null, so nothing is highlighted.
        TabLayout.Tab tab = tl_news_fragment_index.getTabAt(0);
        if (tab != null) {
            TextView tvHeader = (TextView)tab.getCustomView().findViewById(R.id.tv_header);
            tvHeader.setTypeface(typefaceHeavy);
            tvHeader.setTextColor(Color.parseColor(tabTextColorSelected));
            TextView tv_indicator = (TextView)tab.getCustomView().findViewById(R.id.tv_indicator);
            tv_indicator.setVisibility(View.VISIBLE);
        }

        // Added with addOnPageChangeListener, so it keeps running after initListener sets its
        // listener through setOnPageChangeListener.
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stops any video still playing when the user moves to another column.
                VideoViewManager.instance().releaseVideoPlayer();

                // Resets all tabs first, then highlights only the selected one, so exactly one tab
                // shows the heavy typeface and the indicator.
                for (int i = 0; i < tl_news_fragment_index.getTabCount(); i++) {
                    TabLayout.Tab tab = tl_news_fragment_index.getTabAt(i);
                    if (tab != null) {
                        TextView tvHeader = (TextView)tab.getCustomView().findViewById(R.id.tv_header);
                        tvHeader.setTypeface(typefaceMedium);
                        tvHeader.setTextColor(Color.parseColor(tabTextColor));
                        TextView tv_indicator = (TextView)tab.getCustomView().findViewById(R.id.tv_indicator);
                        tv_indicator.setVisibility(View.GONE);
                    }
                }

                TabLayout.Tab tab = tl_news_fragment_index.getTabAt(position);
                if (tab != null) {
                    TextView tvHeader = (TextView)tab.getCustomView().findViewById(R.id.tv_header);
                    tvHeader.setTypeface(typefaceHeavy);
                    tvHeader.setTextColor(Color.parseColor(tabTextColorSelected));
                    TextView tv_indicator = (TextView)tab.getCustomView().findViewById(R.id.tv_indicator);
                    tv_indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * setOnPageChangeListener fills only ViewPager's single listener slot. Listeners added with
     * addOnPageChangeListener, including loadPage's restyling listener, stay active.
     */
    protected void initListener() {
        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Reapplies the translucent status bar each time the fragment is shown again, as initView does
     * when it is created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            StatusBarUtil.setTranslucentStatus(getActivity());
        }
    }
}

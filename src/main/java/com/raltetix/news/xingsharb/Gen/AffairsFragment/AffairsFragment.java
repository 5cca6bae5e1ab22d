/*
 * Shows a tabbed pager of news columns: when the view is created it requests the column list over
 * HTTP, and the handler's FINISH_GET branch builds one child page and one tab title per column, in
 * the same order as the returned collection. The first column always gets a grid-list page; each
 * other column gets a web-view page when its load mode is 4 and a news-list page otherwise.
 * clientColumnCollections, fragments and fragmentTitles share indexes, so position i in one refers
 * to the same column in the others. Tabs are restyled on each page change, and an AttentionEvent
 * posted on the EventBus switches the pager to the matching column.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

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
import com.raltetix.news.xingsharb.Gen.Attention.AttentionEvent;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsFragmentPagerAdapter;
import com.raltetix.news.xingsharb.Gen.DefaultPages.ReconstitutionTopNewsDailyIndexFragment;
import com.raltetix.news.xingsharb.Gen.DefaultPages.TopNewsDailyIndexWebViewFragment;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.dueeeke.videoplayer.player.VideoViewManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class AffairsFragment extends BaseFragment {

    private ViewPager contentViewPager;
    private TabLayout tl_news_fragment_index;
    private LinearLayout scrollBar;
    private ImageView nav_right_btn;
    private ImageView columnNavRightBtn;

    private ImageView rightBtn_1;
    private ImageView rightBtn_2;

    private List<String> fragmentTitles = new ArrayList<>();

    /**
     * Filled by initFragments; index i holds the page for clientColumnCollections.get(i), and
     * refresh swaps single entries in place so the adapter sees the same list.
     */
    public List<Fragment> fragments;

    private boolean isActive = true;
    private int refreshIndex = -1;

    private ClientColumnCollections clientColumnCollections;
    private List<List> clientColumnList;
    private BaseFragment areaFragment = null;
    /**
     * Index of the column whose page refresh rebuilds; -1 means no such column, and refresh then
     * only recomputes the titles.
     */
    private int areaAddressPosition = -1;
    private ClientColumnCollections ampClientColumnCollections;
    private String nowSetAreaAddress;

    private ImageView iv_top_bar_back;
    private String tabTextColor;
    private String tabTextColorSelected;
    private Typeface typefaceBold;
    private Typeface typefaceHeavy;
    private Typeface typefaceMedium;
    private NewsFragmentPagerAdapter newsFragmentPagerAdapter;

    /**
     * Recomputes titles and the in-use area address, then replaces the page at areaAddressPosition
     * with a new instance of the same kind (web view for load mode 4, news list otherwise) flagged
     * to reload. It reads clientColumnCollections, so it must not run before FINISH_GET has stored
     * it.
     */
    public void refresh() {
        dealWithLocation();
        if (areaAddressPosition != -1) {
            if (clientColumnCollections.get(areaAddressPosition).getLoadDocumentNewsMode() != 4) {
                ReconstitutionTopNewsDailyIndexFragment recons = new ReconstitutionTopNewsDailyIndexFragment();
                recons.isNeedFresh = true;
                recons.myPosition = areaAddressPosition;
                recons.setArguments(getBundle(clientColumnCollections
                        .get(areaAddressPosition)));
                // Remove then add at the same index keeps every other page at its position.
                fragments.remove(areaAddressPosition);
                fragments.add(areaAddressPosition, recons);
            } else {
                TopNewsDailyIndexWebViewFragment webView = new TopNewsDailyIndexWebViewFragment();
                webView.isNeedFresh = true;
                webView.myPosition = areaAddressPosition;
                webView.setArguments(getBundle(clientColumnCollections
                        .get(areaAddressPosition)));
                fragments.remove(areaAddressPosition);
                fragments.add(areaAddressPosition, webView);
            }
            // Tells the adapter the list changed so the pager can pick up the new page.
            newsFragmentPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFrameMainContentView(inflater, container, savedInstanceState);

        // The fragment instance can outlive its view, so onCreateView may run again while still
        // registered; the check avoids registering twice, and unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initParamData();
        initView();
        // The request is asynchronous; pages and tabs appear later, when the handler receives
        // FINISH_GET.
        LoadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onEventMainThread(AttentionEvent event) {

        // Scans every column and keeps the last index whose id matches; if none matches, position
        // stays 0 and the first page is shown. Example: ids [5, 8, 8] with event id 8 selects 2.
        int position = 0;
        for (int i = 0; i < clientColumnCollections.size(); i++) {
            if (event.getClientColumnId() == clientColumnCollections.get(i).getClientColumnId()) {
                position = i;
            }
        }
        contentViewPager.setCurrentItem(position);
    }

    /**
     * Must run before LoadData, because the handler later uses the pager, tab layout and typefaces
     * set up here.
     */
    private void initView() {
        typefaceBold = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceHeavy = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Heavy.otf");
        typefaceMedium = Typeface.createFromAsset(base_context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        StatusBarUtil.setTranslucentStatus(getActivity());
        DefaultTopBar defaultTopBar = new DefaultTopBar(base_context, null);
        topBarLayout.addView(defaultTopBar);
        // The index layout is inflated into bodyLayout first, so the findViewById calls on
        // rootView below can find the scroll bar, pager and tab layout.
        bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.news_fragment_index, null));
        bottomBarLayout.setVisibility(View.GONE);
        scrollBar = (LinearLayout) rootView.findViewById(R.id.scroll_bar);
        columnNavRightBtn = (ImageView) rootView.findViewById(R.id.nav_right_btn);
        columnNavRightBtn.setVisibility(View.GONE);
        contentViewPager = (ViewPager) rootView.findViewById(R.id.content_view_pager);
        tl_news_fragment_index = (TabLayout) rootView.findViewById(R.id.tl_news_fragment_index);
        iv_top_bar_back = (ImageView) topBarLayout.findViewById(R.id.iv_top_bar_back);
        rightBtn_1 = (ImageView) topBarLayout.findViewById(R.id.right_btn_1);
        rightBtn_2 = (ImageView) topBarLayout.findViewById(R.id.right_btn_2);
        GlideWrapper.loadWithoutCache(
                base_context,
                SprfUtil.getString(base_context, "top_bar", ""),
                iv_top_bar_back);
        // Colours come from stored preferences with fallbacks; Color.parseColor throws
        // IllegalArgumentException if a stored colour string is malformed.
        scrollBar.setBackgroundColor(SprfUtil.getInt(base_context,"tab_layout_back",Color.WHITE));
        tabTextColor = SprfUtil.getString(base_context,"tab_layout_text_color","#000000");
        tabTextColorSelected = SprfUtil.getString(base_context,"tab_layout_text_color_selected","#d42b2b");
        tl_news_fragment_index.setTabTextColors(
                Color.parseColor(tabTextColor),
                Color.parseColor(tabTextColorSelected));
        // Linking before an adapter exists means the tabs are created later, when loadPage sets
        // the adapter.
        tl_news_fragment_index.setupWithViewPager(contentViewPager);
    }

    private void LoadData() {
        LoadClientColumnData();
    }

    private void LoadClientColumnData() {
        String WebUrl = getString(R.string.config_site_url);
        Site site = new Site();
        // The site id is stored as a string resource and parsed here; a non-numeric value throws
        // NumberFormatException.
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(WebUrl);
        ClientColumnForLocationHandler handler = new ClientColumnForLocationHandler();
        ClientColumnData sendClientColumnData = new ClientColumnData(handler);
        sendClientColumnData.setSite(site);
        sendClientColumnData.setType(3);
        sendClientColumnData.GetDataFromHttp(ClientColumnDataOperateType.GetListWithUserSubscribeAndAreaAddressV3, true);
    }

    /**
     * Receives the status of the column request; msg.what is used as an ordinal of
     * HttpClientStatus, and on success msg.obj carries the ClientColumnCollections.
     */
    private class ClientColumnForLocationHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            if (!isAdded()) return; //页面已离开，不再生成栏目页

            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];

            switch (httpClientStatus) {
                case START_GET:

                    break;
                case FINISH_GET:
                    // This order matters: the collection must be stored before dealWithLocation
                    // and initFragments read it, and loadPage needs both the fragments and the
                    // titles those calls produce.
                    clientColumnCollections = (ClientColumnCollections) msg.obj;
                    dealWithLocation();
                    fillTopBar();
                    initFragments(false);
                    loadPage();
                    initListener();
                    break;

                case ERROR_GET:
                    break;

                default:
                    System.out.println("nothing to do");
                    break;
            }

        }

    }

    /**
     * Rebuilds fragmentTitles and clientColumnList, which holds an [id, name] pair per column,
     * from the current collection; an empty collection leaves both empty. It also stores the
     * in-use area address, where a non-empty default address takes precedence over the current
     * one.
     */
    private void dealWithLocation() {
        clientColumnList = new ArrayList<>();
        fragmentTitles.clear();
        for(int i=0; i<clientColumnCollections.size(); i++) {

            int clientColumnId = clientColumnCollections.get(i).getClientColumnId();
            String clientColumnName = clientColumnCollections.get(i).getClientColumnName();

            String nowAreaAddress = base_context.GetNowAreaAddressPreferences();
            String defaultAreaAddress = base_context.GetDefaultAreaAddressPreferences();
            if(defaultAreaAddress != null && defaultAreaAddress.length() > 0){
                nowAreaAddress = defaultAreaAddress;
            }
            base_context.SetInUseAreaAddressPreferences(nowAreaAddress);

            List tmpList = new ArrayList();
            tmpList.add(0,clientColumnId);
            tmpList.add(1,clientColumnName);
            clientColumnList.add(tmpList);

            fragmentTitles.add(clientColumnName);

        }
    }


    /**
     * Runs notifyAll on the pager while holding the current thread's monitor; any exception raised
     * is caught and its stack trace printed, so the FINISH_GET sequence continues.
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
     * Builds a new page list on every call, one page per column, each given its index and a bundle
     * of that column's fields. Example: load modes [4, 4, 2] give grid list, web view, news list;
     * the first column's mode is not checked.
     */
    private void initFragments(boolean forceUpdate) {
        fragments = new ArrayList<>();


        for (int i = 0; i < clientColumnCollections.size(); i++) {
            if (i == 0) {
                AffairsGridListFragment daowangAffairsFragment = new AffairsGridListFragment();
                daowangAffairsFragment.myPosition = i;
                daowangAffairsFragment.setArguments(getBundle(clientColumnCollections.get(i)));
                // forceUpdate is passed as false from the handler, so pages built at load time are
                // not flagged to reload.
                daowangAffairsFragment.isNeedFresh = forceUpdate;
                fragments.add(daowangAffairsFragment);
            } else {
                if (clientColumnCollections.get(i).getLoadDocumentNewsMode() != 4) {
                    ReconstitutionTopNewsDailyIndexFragment woChe = new ReconstitutionTopNewsDailyIndexFragment();
                    woChe.myPosition = i;
                    woChe.setArguments(getBundle(clientColumnCollections.get(i)));
                    woChe.isNeedFresh = forceUpdate;
                    fragments.add(woChe);
                } else {
                    TopNewsDailyIndexWebViewFragment webView = new TopNewsDailyIndexWebViewFragment();
                    webView.myPosition = i;
                    webView.setArguments(getBundle(clientColumnCollections.get(i)));
                    webView.isNeedFresh = forceUpdate;
                    fragments.add(webView);
                }
            }
        }
    }

    /**
     * Creates the adapter over the shared fragments and titles, then gives each tab a custom
     * header view in the unselected style and marks tab 0 as selected.
     */
    private void loadPage() {
        newsFragmentPagerAdapter = new NewsFragmentPagerAdapter(
                getChildFragmentManager(),
                fragments,
                fragmentTitles,
                base_context);
        // Keeps one page on each side of the current one alive.
        contentViewPager.setOffscreenPageLimit(1);
        contentViewPager.setAdapter(newsFragmentPagerAdapter);

        // Tab count is taken after setAdapter, because the tab layout linked in initView creates
        // its tabs from the adapter at that point.
        for (int i = 0; i < tl_news_fragment_index.getTabCount(); i++) {
            TabLayout.Tab tab = tl_news_fragment_index.getTabAt(i);
            if (tab != null) {
                View tabView = newsFragmentPagerAdapter.getTabView(i);
                TextView tvHeader = tabView.findViewById(R.id.tv_header);
                tvHeader.setTypeface(typefaceMedium);
                tvHeader.setTextColor(Color.parseColor(tabTextColor));
                TextView tvHeaderIndicator = tabView.findViewById(R.id.tv_indicator);
                tvHeaderIndicator.setVisibility(View.GONE);
                tab.setCustomView(tabView);
            }
        }

        // The pager starts on page 0, so the first tab gets the selected style here; later changes
        // are handled by the listener below.
        TabLayout.Tab tabSelected = tl_news_fragment_index.getTabAt(0);
        if (tabSelected != null) {
            TextView tvHeader = tabSelected.getCustomView().findViewById(R.id.tv_header);
            tvHeader.setTypeface(typefaceHeavy);
            tvHeader.setTextColor(Color.parseColor(tabTextColorSelected));
            TextView tvHeaderIndicator = tabSelected.getCustomView().findViewById(R.id.tv_indicator);
            tvHeaderIndicator.setVisibility(View.VISIBLE);
        }

        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Releases the shared video player so a video on the page being left does not keep
                // playing.
                VideoViewManager.instance().releaseVideoPlayer();
                // Resets all tabs to the unselected style first, so exactly one tab keeps the
                // heavy typeface and visible indicator after each change.
                for (int i = 0; i < tl_news_fragment_index.getTabCount(); i++) {
                    TabLayout.Tab tab = tl_news_fragment_index.getTabAt(i);
                    if (tab != null) {
                        TextView tvHeader = tab.getCustomView().findViewById(R.id.tv_header);
                        tvHeader.setTypeface(typefaceMedium);
                        tvHeader.setTextColor(Color.parseColor(tabTextColor));
                        TextView tvHeaderIndicator = tab.getCustomView().findViewById(R.id.tv_indicator);
                        tvHeaderIndicator.setVisibility(View.GONE);
                    }
                }
                TabLayout.Tab tabPosition = tl_news_fragment_index.getTabAt(position);
                if (tabPosition != null) {
                    TextView tvHeader = tabPosition.getCustomView().findViewById(R.id.tv_header);
                    tvHeader.setTypeface(typefaceHeavy);
                    tvHeader.setTextColor(Color.parseColor(tabTextColorSelected));
                    TextView tvHeaderIndicator = tabPosition.getCustomView().findViewById(R.id.tv_indicator);
                    tvHeaderIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void initListener() {
        // ViewPager keeps the listener set with setOnPageChangeListener apart from those added
        // with addOnPageChangeListener, so this empty listener does not replace the tab-styling
        // one from loadPage.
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
     * Copies the column's fields into a Bundle under fixed keys, used as the arguments of the
     * column's page; the same keys are used for every page type.
     */
    private Bundle getBundle(ClientColumn clientColumn) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("ClientColumnId",
                clientColumn.getClientColumnId());
        mBundle.putString("ClientColumnName",
                clientColumn.getClientColumnName());
        mBundle.putInt("PicSliderChannelId",
                clientColumn.getPicSliderChannelId());
        mBundle.putInt("LoadDocumentNewsMode",
                clientColumn.getLoadDocumentNewsMode());
        mBundle.putInt("DocumentNewsChannelId",
                clientColumn.getDocumentNewsChannelId());
        mBundle.putString("DocumentNewsChannelIds",
                clientColumn.getDocumentNewsChannelIds());
        mBundle.putInt("CurrentIndex", clientColumn.getCurrentIndex());
        mBundle.putInt("LoadSiteId",
                clientColumn.getLoadSiteId());
        mBundle.putString("LoadWebUrl",
                clientColumn.getLoadWebUrl());
        mBundle.putInt("SiteId",
                clientColumn.getSiteId());
        mBundle.putInt("State", clientColumn.getState());
        mBundle.putInt("FloatSiteAdId",
                clientColumn.getFloatSiteAdId());

        return mBundle;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the translucent status bar each time this fragment is shown again.
        if (!hidden) {
            StatusBarUtil.setTranslucentStatus(getActivity());
        }
    }


    private void initParamData() {

    }

}

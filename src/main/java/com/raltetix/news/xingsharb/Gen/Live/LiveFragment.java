/*
 * Hosts three video channel tabs in a ViewPager under a TabLayout, switching the status bar and
 * tab bar between a dark style on the first tab and a light style on the others. onCreateView
 * registers on the default EventBus, builds the views, then creates one child fragment per title
 * with a ChannelId argument and binds them through LiveFragmentPagerAdapter. Each page change, and
 * each Pause event, releases the player held by VideoViewManager; each style change stores the
 * position in preferences and posts a LiveFragmentEvent carrying it. The subscription is removed
 * in onDestroy.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarHeightView;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.event.LiveFragmentEvent;
import com.raltetix.news.xingsharb.event.Pause;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.dueeeke.videoplayer.player.VideoViewManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;

public class LiveFragment extends BaseFragment{

    private TabLayout tl_live_fragment_index;
    private ViewPager liveViewPager;
    public List<Fragment> fragments;
    private List<String> fragmentTitles = new ArrayList<>();
    private DocumentNewsCollections documentNewsCollections;
    private LiveFragmentPagerAdapter liveFragmentPagerAdapter;
    private ImageView iv_top_bar_back;
    private RelativeLayout scrollBar;


    private String tabTextColor;//文本颜色
    private String tabTextColorSelected;//文本被选中时颜色
    private StatusBarHeightView sbhv_live_fragment;

    private View decor;

    private VideoViewManager mVideoViewManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The check keeps a repeated onCreateView on the same instance from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        mVideoViewManager = VideoViewManager.instance();
        setFrameMainContentView(inflater, container, savedInstanceState);
        // decor must be set before loadData, because loadPage calls showPageStyle, which changes
        // its system UI flags.
        decor = base_context.getWindow().getDecorView();
        initView();
        loadData();
        return rootView;
    }

    private void initView() {

        StatusBarUtil.setTranslucentStatus(getActivity());
        if (!StatusBarUtil.setStatusBarDarkTheme(getActivity(), true)) {
            //如果不支持设置深色风格 为了显示出来状态栏，则设置个半透明
            StatusBarUtil.setStatusBarColor(getActivity(), 0x55000000);
        }
        bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.live_fragment_index, null));
        bottomBarLayout.setVisibility(View.GONE);

        tl_live_fragment_index = (TabLayout) rootView.findViewById(R.id.tl_live_fragment_index);
        // Both the selected colour and the indicator colour come from preferences, with defaults
        // used when no value is stored.
        tabTextColorSelected = SprfUtil.getString(base_context, "tab_layout_text_color_selected", "#d42b2b");
        tl_live_fragment_index.setSelectedTabIndicatorColor(SprfUtil.getInt(base_context, "tab_selector", R.drawable.tab_selector_red));
        liveViewPager = (ViewPager) rootView.findViewById(R.id.live_view_pager);
        tl_live_fragment_index.setupWithViewPager(liveViewPager);

        scrollBar = (RelativeLayout) rootView.findViewById(R.id.scroll_bar);
        scrollBar.setBackgroundColor(SprfUtil.getInt(base_context, "tab_layout_back", Color.WHITE));
        sbhv_live_fragment = (StatusBarHeightView) rootView.findViewById(R.id.sbhv_live_fragment);
    }

    private void loadData() {
        fragmentTitles.add("微视");
        fragmentTitles.add("精选");
        fragmentTitles.add("直播");
        /**
         * 微视频
         * 精选
         * 直播
         */
        //精选：104565
        //微视频：104564
        //直播：101718
        fragments = new ArrayList<Fragment>();
        // The index picks both the fragment class and its ChannelId; with three titles each branch
        // runs exactly once, in title order.
        for (int i = 0; i < fragmentTitles.size(); i++) {
            Bundle bundle = new Bundle();
            if (i == 0) {
                LiveItemRecommendedFragment liveItemRecommendedFragment = new LiveItemRecommendedFragment();
                liveItemRecommendedFragment.setArguments(bundle);
                bundle.putInt("ChannelId", 104564);//微视
                fragments.add(liveItemRecommendedFragment);
            } else if (i == 1) {
                LiveItemChosenFragment liveItemChosenFragment = new LiveItemChosenFragment();
                liveItemChosenFragment.setArguments(bundle);
                bundle.putInt("ChannelId", 104565);//精选
                fragments.add(liveItemChosenFragment);
            } else if (i == 2) {
                LiveItemFragment liveItemFragment = new LiveItemFragment();
                liveItemFragment.setArguments(bundle);
                bundle.putInt("ChannelId", 101718);//直播
                fragments.add(liveItemFragment);
            }
        }
        loadPage();
    }

    private void loadPage() {
        liveFragmentPagerAdapter = new LiveFragmentPagerAdapter(getChildFragmentManager(), fragments, fragmentTitles, base_context);
        // With a limit equal to the page count, 3, all three pages are kept alive while switching.
        liveViewPager.setOffscreenPageLimit(liveFragmentPagerAdapter.getCount());
        // Runs before the adapter is set, using the current item, 0 at start, so the first tab
        // opens in the dark style.
        showPageStyle(liveViewPager.getCurrentItem());
        liveViewPager.setAdapter(liveFragmentPagerAdapter);
        tl_live_fragment_index.setTabsFromPagerAdapter(liveFragmentPagerAdapter);

        for (int i = 0; i < tl_live_fragment_index.getTabCount(); i++) {
            TabLayout.Tab tab = tl_live_fragment_index.getTabAt(i);
            if (tab != null) {
                // These custom tab views are the ones onPageSelected later searches for tv_header.
                tab.setCustomView(liveFragmentPagerAdapter.getTabView(i));
            }
        }
        liveViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Releases any playing video whenever the page changes, so playback does not
                // continue on a page that is no longer shown.
                VideoViewManager.instance().releaseVideoPlayer();
                showPageStyle(position);
                //换成真实色
                for (int i = 0; i < tl_live_fragment_index.getTabCount(); i++) {
                    TabLayout.Tab tab = tl_live_fragment_index.getTabAt(i);
                    if (tab != null) {

                        View tabView = tab.getCustomView();
                        TextView tv_header = (TextView) tabView.findViewById(R.id.tv_header);
                        // White text on page 0 contrasts with the black bar set by showPageStyle;
                        // black text suits the light bar on the other pages.
                        if (position == 0) {
                            tv_header.setTextColor(Color.WHITE);
                        } else {
                            tv_header.setTextColor(Color.BLACK);
                        }
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe//订阅并执行方法
    public void onEventMainThread(Pause myEvent) {
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);//注销订阅
    }

    /**
     * 改变风格
     */
    private void showPageStyle(int position) {
        // Stores the current position under "live_fragment_position" in preferences on every style
        // change.
        SprfUtil.setInt(base_context, "live_fragment_position", position);
        if (position == 0) {
            // Page 0 lays content out behind the status bar and paints the status-bar area and tab
            // bar black.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//顶层显示
            sbhv_live_fragment.setBackgroundColor(Color.BLACK);
            scrollBar.setBackgroundColor(Color.BLACK);//滚动条
            LiveFragmentEvent myEvent = new LiveFragmentEvent();
            myEvent.setPosition(position);
            EventBus.getDefault().post(myEvent);//发布
        } else {
            // Other pages add SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar icons
            // on the white background, and restore the tab bar colour from preferences.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//顶层显示
            sbhv_live_fragment.setBackgroundColor(Color.WHITE);
            scrollBar.setBackgroundColor(SprfUtil.getInt(base_context, "tab_layout_back", Color.WHITE));//滚动条
            LiveFragmentEvent myEvent = new LiveFragmentEvent();
            myEvent.setPosition(position);
            EventBus.getDefault().post(myEvent);//发布
        }
    }

}

/*
 * Builds the activities home screen from three independent HTTP loads: a picture slider from
 * channel 100034, and in-progress activities (up to 3) and ended ones (up to 4), both from channel
 * 100035. Each load has its own Handler that renders its section and marks its own completion
 * slot, 0, 1 or 2. A pull-down refresh clears the rendered lists and the providers' caches, resets
 * the slots and starts all three loads again. Tapping an activity stores it as the application's
 * current record and opens ActivityDetailGen with no extras, so the detail screen shows that
 * stored record without a fetch.
 */
package com.raltetix.news.xingsharb.Gen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Control.ChildViewPager;
import com.raltetix.news.xingsharb.Control.HorizontalRollPic;
import com.raltetix.news.xingsharb.Control.SimpleGridView;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Activity.Activity;
import sense.support.v1.DataProvider.Activity.ActivityCollections;
import sense.support.v1.DataProvider.Activity.ActivityData;
import sense.support.v1.DataProvider.Activity.ActivityDataOperateType;
import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.PicSlider.PicSliderCollections;
import sense.support.v1.DataProvider.PicSlider.PicSliderData;
import sense.support.v1.DataProvider.PicSlider.PicSliderDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.HttpClientStatus;

public class ActivityIndexGen extends BaseGen {
    // 标题
    private TextView titleTxt;
    // 返回按钮
    private ImageView backBtn;
    private LinearLayout newsLayout1;
    private LinearLayout newsItemLayout1;
    private LinearLayout newsItemSplitLine;
    /**
     * Holds the latest slider reply. It is replaced on each refresh, and picBoxInfoList is rebuilt
     * from it.
     */
    private PicSliderCollections picSliderCollections;
    /**
     * One six-entry list per slide, in the positional order built by PicSliderByChannelHandler.
     */
    private List<List> picBoxInfoList;
    private HorizontalRollPic horizontalRollPic;
    private ChildViewPager picBox;
    private RelativeLayout indicateLayout;
    /**
     * The in-progress list. It is read only while building the rows.
     */
    private ActivityCollections activityInTimeCollections;

    /**
     * The ended list. The grid's click listener indexes into it by position, so it must match the
     * adapter's data.
     */
    private ActivityCollections activityOfEndCollections;
    private SimpleGridView activityOfEndGridView;
    private ActivityOfEndGridViewAdapter activityOfEndGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivityIndex = 0;

        setFrameMainContentView();

        initView();

        initListener();

        // One slot per section: 0 for the slider, 1 for in-progress and 2 for ended. The slots are
        // reset to the same three on refresh.
        loadCompleteFlagArr = new Boolean[]{false, false, false};

        displayProgressLayout();

        // Sets refreshType to 1 before the first load. A pull-down refresh sets it to 2 instead.
        initParamData();

        LoadData();
    }

    private void initView() {
        ActivityTopBar activityTopBar = new ActivityTopBar(this,null);
        topBarLayout.addView(activityTopBar);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_index, null);
        bodyLayout.addView(contentView);

        // This screen has no bottom bar, unlike the detail screen.
        bottomBarLayout.setVisibility(View.GONE);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_view);
        // Only pull-down refresh is used here. There is no paging at the bottom.
        pullToRefreshView.canFootRefresh = false;

        backBtn = (ImageView) findViewById(R.id.back_btn);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("活动");

        picBox = (ChildViewPager) findViewById(R.id.home_page_pic_box);
        indicateLayout = (RelativeLayout) findViewById(R.id.pic_box_indicate_layout);

        newsLayout1 = (LinearLayout) findViewById(R.id.news1_layout);

        activityOfEndGridView = (SimpleGridView) findViewById(R.id.grid_view_of_end);
    }

    private void initParamData() {
        refreshType = 1;
    }

    protected void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Marks this load as a refresh rather than the first load.
                refreshType = 2;

                // showActivityInTimeList only appends rows, so without this step the refreshed
                // rows would stack below the old ones.
                newsLayout1.removeAllViews();

                activityOfEndGridView.removeAllViews();

                // clearDirCache is called on both data providers before the reload, so the refresh
                // does not start from their stored results.
                new ActivityData(null).clearDirCache();
                new PicSliderData(null).clearDirCache();

                // Fresh slots are needed because the old ones are all already true from the
                // previous load.
                loadCompleteFlagArr = new Boolean[]{false, false, false};

                LoadData();
            }
        });
    }

    /**
     * The three requests are started back to back without waiting. Their handlers can finish in
     * any order, and each marks only its own slot.
     */
    private void LoadData() {
        LoadPicSliderData();
        loadActivityInTimeData();
        LoadActivityOfEndData();
    }
    private void LoadPicSliderData() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        // The slider uses channel 100034, while both activity lists use 100035.
        channel.setChannelId(100034);

        PicSliderByChannelHandler picSliderByChannelHandler = new PicSliderByChannelHandler();
        PicSliderData picSliderData = new PicSliderData(picSliderByChannelHandler);
        picSliderData.setSite(site);
        picSliderData.setChannel(channel);

        picSliderData.setPageIndex(1);
        picSliderData.setPageSize(20);
        picSliderData.GetDataFromHttp(PicSliderDataOperateType.GetListByChannel, true);
    }
    private class PicSliderByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is used as an HttpClientStatus ordinal, the same convention as the other
            // handlers.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // A failed slider load still marks slot 0 and hides the loaders, so one bad
                    // section does not block the screen.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    hiddenHeaderRefreshLayout();
                    break;
                case FINISH_GET:
                    picSliderCollections = (PicSliderCollections) msg.obj;
                    picBoxInfoList = new ArrayList<List>();
                    // Each slide becomes [title, file path, table type, table id, title, direct
                    // URL]. The title appears at both 0 and 4, so the list keeps the six
                    // positions.
                    for (int i = 0; i < picSliderCollections.size(); i++){
                        List picBoxInfo = new ArrayList();
                        picBoxInfo.add(0, picSliderCollections.get(i).getPicSliderTitle());
                        picBoxInfo.add(1, picSliderCollections.get(i).getUploadFilePath());
                        picBoxInfo.add(2, picSliderCollections.get(i).getTableType());
                        picBoxInfo.add(3, picSliderCollections.get(i).getTableId());
                        picBoxInfo.add(4, picSliderCollections.get(i).getPicSliderTitle());
                        picBoxInfo.add(5, picSliderCollections.get(i).getDirectUrl());

                        picBoxInfoList.add(picBoxInfo);
                    }
                    // A new HorizontalRollPic is created on every successful load, including each
                    // refresh.
                    rollPics();

                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    hiddenHeaderRefreshLayout();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
    private void rollPics() {

        horizontalRollPic = new HorizontalRollPic(this, picBox, indicateLayout, picBoxInfoList, "autoRoll");
    }


    private void loadActivityInTimeData() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        channel.setChannelId(100035);

        ActivityByChannelsHandler1 activityInTimeHandler = new ActivityByChannelsHandler1();
        ActivityData activityData = new ActivityData(activityInTimeHandler);
        activityData.setSite(site);
        activityData.setChannel(channel);
        // "inTime" here and "end" in LoadActivityOfEndData split the same channel into current and
        // ended activities.
        activityData.setTimeState("inTime");
        activityData.setPageIndex(1);
        // Asks for the first page of 3, so at most three rows are shown.
        activityData.setPageSize(3);

        activityData.GetDataFromHttp(ActivityDataOperateType.GetList, true);
    }
    private class ActivityByChannelsHandler1 extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // Same failure handling as the slider, but for slot 1.
                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    hiddenHeaderRefreshLayout();
                    break;
                case FINISH_GET:
                    activityInTimeCollections = (ActivityCollections) msg.obj;

                    showActivityInTimeList();

                    setCompleteFlag(1, true);
                    hiddenProgressLayout();
                    hiddenHeaderRefreshLayout();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
    /**
     * Appends one inflated row per activity to newsLayout1. Each row is inflated against the
     * parent for its layout params but with attachToRoot false, then added explicitly.
     */
    private void showActivityInTimeList() {
        for (int i = 0; i < activityInTimeCollections.size(); i++) {

            // Declared final so each row's click listener captures its own activity, not the
            // loop's last one.
            final Activity activity = activityInTimeCollections.get(i);

            newsItemLayout1 = (LinearLayout) LayoutInflater.from(this).inflate
                    (R.layout.default_page_item_1, newsLayout1, false);
            newsItemLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((AppApplication)getApplicationContext()).setCurrentActivity(activity);

                    Intent intent = new Intent(ActivityIndexGen.this, ActivityDetailGen.class);
                    startActivity(intent);
                }
            });

            ImageView newsTitlePic = (ImageView) newsItemLayout1.findViewById(R.id.news_title_pic_1);
            String titlePic = activity.getTitlePic1UploadFileMobilePath();
            // A null or empty path skips image loading, and the image view keeps its layout
            // default.
            if (titlePic != null && !titlePic.equals("")) {
                if (!titlePic.contains("http://") && !titlePic.contains("https://")) {
                    String siteUrl = getString(R.string.config_site_url);
                    titlePic = siteUrl + titlePic;
                }
                GlideWrapper.load(ActivityIndexGen.this, titlePic, newsTitlePic);
            }

            TextView newsTitleTxt = (TextView) newsItemLayout1.findViewById(R.id.news_title);
            newsTitleTxt.setText(activity.getActivityTitle());

            TextView newsTime = (TextView) newsItemLayout1.findViewById(R.id.news_time);
            String publishDate = DateTimeHelper.FormatToString(activity.getPublishDate
                    (), "yyyy-MM-dd HH:mm:ss");
            newsTime.setText(publishDate);

            newsLayout1.addView(newsItemLayout1);
            // Separators go only between rows. For 3 activities, lines follow rows 0 and 1 but not
            // row 2, giving 2 separators.
            if (i < activityInTimeCollections.size() - 1) {
                newsItemSplitLine = (LinearLayout) LayoutInflater.from(this).inflate
                        (R.layout.default_page_item_split_line, newsLayout1, false);
                newsLayout1.addView(newsItemSplitLine);
            }
        }
    }


    private void LoadActivityOfEndData() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        channel.setChannelId(100035);

        ActivityOfEndHandler activityOfEndHandler = new ActivityOfEndHandler();
        ActivityData activityData = new ActivityData(activityOfEndHandler);
        activityData.setSite(site);
        activityData.setChannel(channel);
        activityData.setTimeState("end");
        activityData.setPageIndex(1);
        // Asks for the first page of 4 ended activities for the grid.
        activityData.setPageSize(4);

        activityData.GetDataFromHttp(ActivityDataOperateType.GetList, true);
    }
    private class ActivityOfEndHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    // Slot 2 belongs to the ended-activities grid.
                    setCompleteFlag(2, true);
                    hiddenProgressLayout();
                    hiddenHeaderRefreshLayout();
                    break;
                case FINISH_GET:
                    activityOfEndCollections = (ActivityCollections) msg.obj;

                    showActivityOfEndList();

                    setCompleteFlag(2, true);
                    hiddenProgressLayout();
                    hiddenHeaderRefreshLayout();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
    private void showActivityOfEndList() {
        // A new adapter is built on each load, so a refresh replaces the grid's data rather than
        // appending to it.
        activityOfEndGridViewAdapter = new ActivityOfEndGridViewAdapter(this, R.layout.activity_index_end_grid_view_item, activityOfEndCollections);
        activityOfEndGridView.setAdapter(activityOfEndGridViewAdapter);

        activityOfEndGridView.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((AppApplication) getApplicationContext()).setCurrentActivity(activityOfEndCollections.get(position));
                Intent intent = new Intent(ActivityIndexGen.this, ActivityDetailGen.class);
                startActivity(intent);
            }
        });
    }

}

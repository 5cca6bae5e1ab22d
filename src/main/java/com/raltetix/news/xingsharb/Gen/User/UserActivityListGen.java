/*
 * Lists the activities the signed-in user has joined, ten per page, with pull-down refresh and
 * pull-up paging. onCreate sends a user with no stored login to UserLoginGen; otherwise it builds
 * views, wires the refresh listeners and calls LoadData, which requests one page over HTTP.
 * ActivityListByChannelHandler reads refreshType and PageIndex when the reply arrives, not when
 * the request was sent. From refreshType it decides whether the page creates the adapter, replaces
 * the rows, or is appended.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Activity.ActivityCollections;
import sense.support.v1.DataProvider.Activity.ActivityData;
import sense.support.v1.DataProvider.Activity.ActivityDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.HttpClientStatus;

public class UserActivityListGen extends BaseGen {
    private TextView titleTxt;
    private ImageView backBtn;
    private ImageView content_list_empty_icon;

    /**
     * The adapter holds this same collection object. Refreshes therefore edit it in place and
     * notify the adapter, instead of assigning a new collection.
     */
    ActivityCollections activityCollections;
    UserActivityListAdapter userActivityListAdapter;

    private User user;
    private ListView listViewOfActivityList;

    private int tableId;
    private int tableType;
    private int activityType;
    private int refreshType = 1;    //1：初次载入；2：下拉刷新；3：上拉加载
    /**
     * PageIndex is one-based. PageSize and PageIndex are both zero until initParamData sets them.
     */
    int PageSize;
    int PageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFrameMainContentView();

        // This local shadows the user field. The field is filled later by LoadData, which reads
        // the preferences again.
        User user = new UserData(null).GetUserFromSharedPreferences(this);
        if (user == null || user.getUserId() <= 0) {
            Intent intent = new Intent(this, UserLoginGen.class);
            intent.setClass(this, UserLoginGen.class);
            startActivityForResult(intent, 3);
            finish();

            // Returning here skips building views and requesting data for a user without a
            // positive id.
            return;
        }

        initView();
        initListener();
        // Only one load task is tracked. Each refresh listener replaces the array, so the flag
        // starts false again for every request.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        // Must run before LoadData, which sends PageIndex and PageSize with the request.
        initParamData();
        LoadData();
    }

    private void initView() {
        LayoutInflater topBarInflater = LayoutInflater.from(this);
        View topBarView = topBarInflater.inflate(R.layout.user_top_nav_bar, null);
        topBarLayout.addView(topBarView);

        LayoutInflater bodyInflater = LayoutInflater.from(this);
        View bodyView = bodyInflater.inflate(R.layout.user_activity_list, null);
        bodyLayout.addView(bodyView);

        bottomBarLayout.setVisibility(View.GONE);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.user_activity_list_pull_refresh_view);
        listViewOfActivityList = (ListView) findViewById(R.id.user_activity_list_view);
        content_list_empty_icon = (ImageView) findViewById(R.id.content_list_empty_icon);

        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("我参与的活动");

        backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull-down always reloads page 1, and the handler then replaces the current
                // rows with it.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};

                ActivityData activityData = new ActivityData(null);
                activityData.clearDirCache();

                LoadData();
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshType = 3;
                // Advances before requesting. Example: after page 2 loaded, a pull-up asks for
                // page 3; if that fails, ERROR_GET moves PageIndex back to 2, so the next pull-up
                // asks for page 3 again.
                PageIndex++;
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
    }

    private void initParamData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tableId = bundle.getInt("table_id");
            tableType = bundle.getInt("table_type");
            activityType = bundle.getInt("activity_type");
        }

        refreshType = 1;
        PageSize = 10;
        PageIndex = 1;
    }

    private void LoadData() {
        String configSiteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(configSiteUrl);

        UserData userData = new UserData(null);
        // The user is read from shared preferences on every load and sent with the request to
        // select whose activities are returned.
        user = userData.GetUserFromSharedPreferences(this);

        ActivityListByChannelHandler activityListByChannelHandler = new ActivityListByChannelHandler();
        ActivityData activityData = new ActivityData(activityListByChannelHandler);
        activityData.setSite(site);
        activityData.setUser(user);
        activityData.setPageIndex(PageIndex);
        activityData.setPageSize(PageSize);
        activityData.GetDataFromHttp(ActivityDataOperateType.GetListOfUser);
    }

    private class ActivityListByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is read as an ordinal of HttpClientStatus; a value outside the enum's range
            // throws ArrayIndexOutOfBoundsException.
            HttpClientStatus errorCode = HttpClientStatus.values()[msg.what];
            switch (errorCode) {
                case START_GET:
                    break;
                case FINISH_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();

                    switch (refreshType) {
                        case 1:
                            activityCollections = (ActivityCollections) msg.obj;
                            showListViewOfActivityList();
                            break;
                        case 2:
                            // If the first load failed, no adapter exists yet, so a refresh builds
                            // one instead of updating.
                            if (activityCollections == null || userActivityListAdapter == null) {
                                activityCollections = (ActivityCollections) msg.obj;
                                showListViewOfActivityList();
                            } else {
                                // Clearing and refilling the collection the adapter already holds
                                // lets notifyDataSetChanged show the new page without replacing
                                // the adapter.
                                activityCollections.clear();
                                activityCollections.addAll((ActivityCollections) msg.obj);
                                userActivityListAdapter.notifyDataSetChanged();
                            }

                            hiddenHeaderRefreshLayout();
                            break;
                        case 3:
                            if (activityCollections == null || userActivityListAdapter == null) {
                                activityCollections = (ActivityCollections) msg.obj;
                                showListViewOfActivityList();
                            } else {
                                // Example: 10 rows from page 1 plus a 10-row page 2 give 20 rows,
                                // with the scroll position kept.
                                activityCollections.addAll((ActivityCollections) msg.obj);
                                userActivityListAdapter.notifyDataSetChanged();
                            }

                            hiddenFooterRefreshLayout();
                            break;
                    }

                    break;
                case ERROR_GET:
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Each call creates a new adapter over activityCollections and sets it on the list. The list
     * view is looked up again if the field is still null.
     */
    private void showListViewOfActivityList() {
        if (listViewOfActivityList == null) {
            listViewOfActivityList = (ListView) findViewById(R.id.user_activity_list_view);
        }

        userActivityListAdapter= new UserActivityListAdapter(this, R.layout.user_activity_list_item, activityCollections);
        listViewOfActivityList.setAdapter(userActivityListAdapter);
    }
}

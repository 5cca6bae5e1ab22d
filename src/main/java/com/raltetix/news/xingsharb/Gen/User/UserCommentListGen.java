/*
 * Shows the logged-in user's own comments in a pull-to-refresh list, fetched from the server ten
 * per page. onCreate sends a user with no stored login to the login screen; otherwise it builds
 * the views, wires the refresh listeners, reads the paging parameters and calls LoadData. LoadData
 * gives each CommentData request a new CommentListByChannelHandler. That handler's FINISH_GET
 * branch either builds the adapter or merges the new page into the shared commentCollections,
 * depending on refreshType. refreshType and PageIndex are set by whichever path started the
 * request and are read back when its result arrives.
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

import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.DataProvider.Comment.CommentData;
import sense.support.v1.DataProvider.Comment.CommentDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.Tools.HttpClientStatus;

public class UserCommentListGen extends BaseGen {
    /**
     * Records which path started the pending load: 1 is the first load from onCreate, 2 a
     * pull-down refresh that replaces the list, 3 a pull-up that appends the next page. The
     * handler branches on this value.
     */
    private int refreshType = 1;//默认为初始化Load

    //================头部=================//
    private ImageView backBtn;
    private TextView titleTxt;
    //end

    //==================列表相关=============//
    private ListView listViewOfCommentList;
    /**
     * Built in showListViewOfCommentList over commentCollections. Later refreshes change that same
     * collection and call notifyDataSetChanged instead of making a new adapter.
     */
    UserCommentListAdapter userCommentListAdapter;
    CommentCollections commentCollections;
    //end
    private User user;
    // 分页参数
    int PageSize = 0;
    /**
     * Pages start at 1 and PageSize is 10, both set in initParamData. The zero defaults hold only
     * until that runs, so it must precede the first LoadData.
     */
    int PageIndex = 0;

    private int tableId;
    private int tableType;
    private int commentType;
    private ImageView content_list_empty_icon;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFrameMainContentView();
        //先判断用户是否登录
        UserData userData = new UserData(null);
        User user = userData.GetUserFromSharedPreferences(this);
        //如果用户未登录则跳转到登录页，登录后返回
        if (user == null || user.getUserId() <= 0) {

            Intent intent = new Intent(this, UserLoginGen.class);
            intent.setClass(this, UserLoginGen.class);
            this.startActivityForResult(intent, 3);
            finish();
        } else {

            // initView must run first because initListener attaches listeners to the views it
            // looks up.
            initView();
            initListener();
            // A single completion slot at index 0. It is reset to false before each request and
            // set to true by the handler on FINISH_GET.
            loadCompleteFlagArr = new Boolean[1];
            loadCompleteFlagArr[0] = false;
            displayProgressLayout();

            initParamData();
            LoadData();

        }
    }

    /**
     * init view
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        topBarLayout.addView(inflater.inflate(R.layout.user_top_nav_bar, null));
        bodyLayout.addView(inflater.inflate(R.layout.user_comment_list, null));
        bottomBarLayout.setVisibility(View.GONE);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.comment_list_pull_refresh_view);
        listViewOfCommentList = (ListView) findViewById(R.id.comment_list_view);

        content_list_empty_icon = (ImageView) findViewById(R.id.content_list_empty_icon);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        backBtn = (ImageView) findViewById(R.id.back_btn);

        titleTxt.setText("我的评论");
    }

    private void initListener() {
        backBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        //【ListViewOfCommentList】下拉刷新
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Restarts from page 1. The handler's case 2 replaces the list contents rather
                // than appending to them.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[1];
                loadCompleteFlagArr[0] = false;
                // This CommentData has no handler and is used only to call clearDirCache before
                // the reload.
                CommentData commentData = new CommentData(null);
                commentData.clearDirCache();
                LoadData();
            }
        });
        //【ListViewOfCommentList】上拉
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshType = 3;
                // The page number advances before loading, and ERROR_GET moves it back on failure.
                // For example, 2 becomes 3 and returns to 2, so the next pull-up asks for page 3
                // again.
                PageIndex++;
                loadCompleteFlagArr = new Boolean[1];
                loadCompleteFlagArr[0] = false;
                LoadData();
            }
        });
    }

    private void initParamData() {
        Bundle extras = this.getIntent().getExtras();
        if(extras!=null)
        {
            // Extras are optional, and without them these three fields stay 0. getInt also returns
            // 0 for a missing key.
            tableId = extras.getInt("table_id");
            tableType=extras.getInt("table_type");
            commentType=extras.getInt("comment_type");
        }
        refreshType = 1;
        PageSize = 10;
        PageIndex = 1;
    }

    private class CommentListByChannelHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // msg.what is used as an ordinal of HttpClientStatus, so a value outside 0 to
            // values().length-1 throws ArrayIndexOutOfBoundsException.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus)
            {
                case START_GET: //开始获取资源
                {
                    break;
                }
                case ERROR_GET: //获取资源失败
                {
                    // Only a failed pull-up moved PageIndex forward, so only that case rolls it
                    // back.
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    break;
                }
                case FINISH_GET: //资源获取结束
                {
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();

                    switch (refreshType) {

                        case 1:
                        {
                            commentCollections = (CommentCollections) msg.obj;
                            showListViewOfCommentList();
                            break;
                        }
                        case 2: {
                            // The adapter may not exist yet if the first load failed. In that case
                            // this result is shown as the initial list.
                            if (commentCollections == null || userCommentListAdapter == null) {
                                commentCollections = (CommentCollections) msg.obj;
                                showListViewOfCommentList();
                            } else {
                                // Clears and refills the same collection the adapter was built
                                // with, so the ListView keeps its adapter and only redraws.
                                commentCollections.clear();
                                commentCollections.addAll((CommentCollections) msg.obj);
                                userCommentListAdapter.notifyDataSetChanged();
                            }
                            hiddenHeaderRefreshLayout();
                            break;
                        }
                        case 3: {
                            if (commentCollections == null || userCommentListAdapter == null) {
                                commentCollections = (CommentCollections) msg.obj;
                                showListViewOfCommentList();
                            } else {
                                // Appends the new page after the rows already shown. For example,
                                // 10 rows plus a page of 10 gives 20.
                                commentCollections.addAll((CommentCollections) msg.obj);
                                userCommentListAdapter.notifyDataSetChanged();
                            }
                            hiddenFooterRefreshLayout();
                            break;
                        }
                    }

                    break;
                }
                default:
                {
                    System.out.println("nothing to do");
                    break;
                }
            }
        }
    }
    private void LoadData()
    {

        titleTxt.setText("我的评论");

        String siteUrl = getString(R.string.config_site_url);
        Site localSite = new Site();
        // config_site_id must hold numeric text, or Integer.parseInt throws NumberFormatException.
        localSite.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
        localSite.setSiteUrl(siteUrl);

        UserData userData=new UserData(null);
        user=userData.GetUserFromSharedPreferences(UserCommentListGen.this);

        // A new handler is made for each request. It is created on the calling thread and delivers
        // results through that thread's Looper.
        CommentListByChannelHandler commentListByChannelHandler = new CommentListByChannelHandler();
        CommentData commentData = new CommentData(commentListByChannelHandler);
        commentData.setSite(localSite);
        commentData.setUser(user);
        commentData.setPageIndex(PageIndex);
        commentData.setPageSize(PageSize);
        commentData.GetDataFromHttp(CommentDataOperateType.GetListOfUser);
    }
    private void showListViewOfCommentList() {
        if (listViewOfCommentList == null) {
            listViewOfCommentList = (ListView) findViewById(R.id.comment_list_view);
        }

        // Replaces any earlier adapter; the new one is bound to the current commentCollections
        // object.
        userCommentListAdapter = new UserCommentListAdapter(this, R.layout.user_comment_list_item, commentCollections);

        listViewOfCommentList.setAdapter(userCommentListAdapter);
    }
}

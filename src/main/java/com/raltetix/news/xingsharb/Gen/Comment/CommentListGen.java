/*
 * Screen that lists the comments on one item in pages of 10, with pull-down to reload and pull-up
 * to load the next page. onCreate builds the views and listeners, reads table_id, table_type and
 * comment_type from the intent, and then issues the first request. Every request goes through
 * LoadData to CommentData with a CommentListByChannelHandler. refreshType records which gesture
 * started the request, so the handler knows whether to show a new list, replace its contents or
 * append to it. The adapter shares the commentCollections list, so refreshes and appends mutate
 * that list in place and then notify the adapter.
 */
package com.raltetix.news.xingsharb.Gen.Comment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.Control.NavTopBarSimple;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.DataProvider.Comment.CommentData;
import sense.support.v1.DataProvider.Comment.CommentDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class CommentListGen extends BaseGen {
    CommentListAdapter commentListAdapter;
    CommentCollections commentCollections;
    /**
     * Read from the intent extras; a missing extra leaves the value 0.
     */
    private int tableId, tableType, commentType;
    private Channel channel;

    private ListView listViewOfCommentList;
    private TextView contentListEmptyMessage;

    //分页信息
    private int refreshType = 1;
    /**
     * PageIndex is 1-based; it is reset to 1 on pull-down and raised by one on each pull-up.
     */
    int PageIndex, PageSize;

    //顶部栏控件
    private TextView titleTxt;
    private ImageView backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which adds its views into the layouts this sets up.
        this.setFrameMainContentView();

        initView();
        initListener();

        // One-slot completion flag, reset before every request and set by the handler on both
        // success and error.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();

        // Must run before LoadData, which sends tableId, tableType, commentType and the page
        // settings.
        initParamData();//初始化table_id table_type comment_type 等参数

        //加载数据
        LoadData();
    }

    private void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // Falls back to a translucent status bar colour when dark status-bar text cannot be set.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色主题时设置半透明状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        NavTopBarSimple navTopBar = new NavTopBarSimple(this, null);
        topBarLayout.addView(navTopBar);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup bodyView = (ViewGroup) inflater.inflate(R.layout.comment_list, bodyLayout, false);
        bodyLayout.addView(bodyView);

        // The bottom bar is hidden on this screen.
        bottomBarLayout.setVisibility(View.GONE);

        this.pullToRefreshView = (PullToRefreshView) findViewById(R.id.comment_list_pull_refresh_view);
        this.listViewOfCommentList = (ListView) findViewById(R.id.comment_list_view);
        this.contentListEmptyMessage = (TextView) findViewById(R.id.content_list_empty_message);
        this.titleTxt = (TextView) findViewById(R.id.title_txt);
        this.titleTxt.setText("评论内容");
        this.backBtn = (ImageView) findViewById(R.id.back_btn);
    }

    private void initListener(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉刷新
        this.pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down marks the request as a refresh (2) and restarts at page 1.
                refreshType = 2;
                PageIndex = 1;
                // The cache is cleared before page 1 is refetched.
                loadCompleteFlagArr = new Boolean[]{false};
                CommentData commentData = new CommentData(null);
                commentData.clearDirCache();//删除缓存数据
                LoadData();
            }
        });

        //上拉加载下一页
        this.pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Pull-up marks the request as an append (3) and asks for the next page; on error
                // the handler rolls PageIndex back.
                refreshType = 3;
                PageIndex += 1;
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
    }

    private void initParamData() {

        Bundle extras = this.getIntent().getExtras();//获取跳过来的参数
        if (extras != null) {
            tableId = extras.getInt("table_id");
            tableType = extras.getInt("table_type");
            commentType = extras.getInt("comment_type");
        }

        //初始化分页刷新参数
        refreshType = 1;
        // Each request asks for 10 comments, starting at page 1 with refreshType 1 for the first
        // load.
        PageSize = 10;
        PageIndex = 1;
    }

    private void LoadData() {
        titleTxt.setText("评论内容");
        String SITE_URL = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(SITE_URL);

        Comment comment = new Comment();
        comment.setCommentType(this.commentType);

        Handler handler = new CommentListByChannelHandler();
        // The handler is created on the main thread here, so list and view updates in
        // dispatchMessage run on that thread.
        CommentData commentData = new CommentData(handler);
        commentData.setSite(site);
        commentData.setTableId(tableId);
        commentData.setTableType(tableType);
        commentData.setComment(comment);
        commentData.setPageIndex(this.PageIndex);
        commentData.setPageSize(this.PageSize);
        commentData.GetDataFromHttp(CommentDataOperateType.GetList);
    }

    private void showListViewOfCommentList() {
        if (this.listViewOfCommentList == null) {
            this.listViewOfCommentList = (ListView) findViewById(R.id.comment_list_view);
        }
        // Each call builds a new adapter over the current commentCollections, which becomes the
        // list shared with the adapter.
        this.commentListAdapter = new CommentListAdapter(
                this,
                R.layout.comment_list_item,
                this.commentCollections
        );
        this.listViewOfCommentList.setAdapter(commentListAdapter);
    }

    //************************************以下是内部类

    /**
     * 获取评论列表的线程处理对象
     */
    private class CommentListByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what must be an ordinal of HttpClientStatus; any other value throws an index
            // exception here.
            HttpClientStatus httpClientStatus = HttpClientStatus.values()[msg.what];
            switch (httpClientStatus) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // Both success and error end the loading state by setting the flag and hiding
                    // the progress layout.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    switch (refreshType) {
                        case 1:
                            // First load: a non-empty result shows the list, and an empty or null
                            // one swaps the list for the empty-list message.
                            commentCollections = (CommentCollections) msg.obj;
                            if (commentCollections != null && commentCollections.size() > 0) {
                                showListViewOfCommentList();
                            } else {
                                // The pull-to-refresh view is hidden along with the list, so no
                                // gesture can start another load after an empty first result.
                                contentListEmptyMessage.setVisibility(View.VISIBLE);
                                pullToRefreshView.setVisibility(View.GONE);
                                break;
                            }
                            break;
                        case 2:
                            if (commentListAdapter == null) {
                                commentCollections = (CommentCollections) msg.obj;
                                showListViewOfCommentList();
                            } else {
                                // Refresh replaces the contents of the shared list in place, so
                                // the existing adapter shows the new page 1 after the notify call.
                                commentCollections.clear();
                                commentCollections.addAll((CommentCollections) msg.obj);
                                commentListAdapter.notifyDataSetChanged();
                            }
                            hiddenHeaderRefreshLayout();
                            break;
                        case 3:
                            if (commentListAdapter == null) {
                                commentCollections = (CommentCollections) msg.obj;
                                showListViewOfCommentList();
                            } else {
                                // Append adds the new page to the end of the shared list. For
                                // example, 10 rows plus a page of 10 gives 20 rows.
                                commentCollections.addAll((CommentCollections) msg.obj);
                                commentListAdapter.notifyDataSetChanged();
                            }
                            hiddenFooterRefreshLayout();
                            break;
                    }

                    break;
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    if (refreshType == 2) {
                        hiddenHeaderRefreshLayout();
                    } else if (refreshType == 3) {
                        // A failed pull-up undoes its increment. If page 3 fails, PageIndex goes
                        // back to 2, so the next pull-up asks for page 3 again.
                        PageIndex -= 1;
                        hiddenFooterRefreshLayout();
                    }
                    Toast.makeText(CommentListGen.this, "评论加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
}

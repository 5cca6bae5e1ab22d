/*
 * Shows a paged list of posts for the forum topic held by the application, with pull-down reload
 * and pull-up paging. onCreate builds the views, wires the listeners, shows the progress layout
 * and sends the first request. Every request goes through LoadData, and the private handler
 * receives the reply. The shared fields refreshType and PageIndex must be set before LoadData is
 * called, because the handler reads refreshType when the reply arrives to decide whether to
 * replace, refill or extend the list. Coming back from the post creation screen with result code 1
 * starts again from page one.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsTopBar;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Forum.ForumPostCollections;
import sense.support.v1.DataProvider.Forum.ForumPostData;
import sense.support.v1.DataProvider.Forum.ForumPostDataOperateType;
import sense.support.v1.DataProvider.Forum.ForumTopic;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class ForumPostListGen extends BaseGen {

    private TextView titleTxt;
    private ImageView backBtn;
    private TextView txtForumPostCreate;

    private ForumTopic forumTopic;

    /**
     * Load mode read by the handler: 1 is the first load or the reload after the create screen, 2
     * is pull-down refresh, 3 is pull-up for the next page.
     */
    private int refreshType = 1;

    /**
     * Paging state sent with each request; both stay 0 until initParamData sets size 10 and page
     * 1.
     */
    int PageSize, PageIndex;

    /**
     * List shared with the adapter; modes 2 and 3 change it in place so the adapter built on it
     * sees the new rows.
     */
    ForumPostCollections forumPostCollectionsOfForumId;
    ForumPostListAdapter forumPostListAdapter;
    private ListView listViewOfForumPostList;

    private ImageView content_list_empty_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFrameMainContentView();
        this.initView();
        this.initListener();
        // One flag per data request; this screen has a single request, which the handler marks
        // done at index 0.
        loadCompleteFlagArr = new Boolean[]{false};
        this.displayProgressLayout();
        // Must run before LoadData, or the first request would ask for page 0 with size 0.
        this.initParamData();
        this.LoadData();
    }

    private void initView() {
        DocumentNewsTopBar documentNewsTopBar = new DocumentNewsTopBar(this, null);
        this.topBarLayout.addView(documentNewsTopBar);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mainView = layoutInflater.inflate(R.layout.forum_post_list, null);
        this.bodyLayout.addView(mainView);
        this.bottomBarLayout.setVisibility(View.GONE);
        // These lookups must happen before initListener, which attaches its listeners to the views
        // found here.
        this.pullToRefreshView = (PullToRefreshView) this.findViewById(R.id.forum_post_list_pull_refresh_view);
        this.listViewOfForumPostList = (ListView) this.findViewById(R.id.forum_post_list_view);
        this.content_list_empty_icon = (ImageView) this.findViewById(R.id.content_list_empty_icon);
        this.txtForumPostCreate = (TextView) this.findViewById(R.id.txtForumPostCreate);

        //标题栏
        this.titleTxt = (TextView) this.findViewById(R.id.title_txt);
        this.titleTxt.setText("内容");
        this.backBtn = (ImageView) this.findViewById(R.id.back_btn);
    }

    private void initListener() {
        this.txtForumPostCreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(ForumPostListGen.this, ForumPostCreateGen.class);
                // Request code 1 is matched in onActivityResult, which reloads the list when the
                // result code is also 1.
                startActivityForResult(intent, 1);
            }
        });

        //返回按钮
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //顶部刷新栏
        this.pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Mode 2 with page 1 makes the handler replace the current rows instead of
                // appending, and the fresh flag array marks the request as not yet complete.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};

                // A ForumPostData without a handler is enough here, since only clearDirCache is
                // called on it before the new request.
                ForumPostData contentData = new ForumPostData(null);
                contentData.clearDirCache();

                LoadData();
            }
        });
        //底部刷新栏
        this.pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            public void onFooterRefresh(PullToRefreshView view) {
                // Pull-up asks for the next page, and the handler steps PageIndex back if that
                // request fails. Example: on page 2 a pull makes it 3, an error returns it to 2,
                // and the next pull asks for 3 again.
                refreshType = 3;
                PageIndex++;

                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
    }

    private void initParamData() {
        this.refreshType = 1;//init load
        this.PageSize = 10;
        this.PageIndex = 1;
    }

    /**
     * 加载数据
     */
    private void LoadData() {
        // The topic is read from the application on every load, so a reload follows whichever
        // topic is current at that moment.
        AppApplication aplication = (AppApplication) this.getApplicationContext();
        forumTopic = aplication.getCurrentForumTopic();

        String siteUrl = this.getString(R.string.config_site_url);
        Site site = new Site();
        // The site id comes from a string resource and must parse as an integer, or parseInt
        // throws NumberFormatException.
        site.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        ForumPostListByForumHandler handler = new ForumPostListByForumHandler();
        ForumPostData contentData = new ForumPostData(handler);
        contentData.setSite(site);
        contentData.setForumTopic(forumTopic);
        contentData.setPageIndex(PageIndex);
        contentData.setPageSize(PageSize);
        // The reply goes to the handler built above; page index and size are set on the request
        // before this call.
        contentData.GetDataFromHttp(ForumPostDataOperateType.GetListOfForumTopic);
    }

    private class ForumPostListByForumHandler extends Handler {
        /**
         * Overrides dispatchMessage, so each message is handled here directly; msg.what is read as
         * the ordinal of an HttpClientStatus.
         */
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case ERROR_GET:
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    break;
                case FINISH_GET:
                    // Marks the single request done before the progress layout is hidden.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    switch (refreshType) {
                        case 1:
                            forumPostCollectionsOfForumId = (ForumPostCollections) msg.obj;
                            showListViewOfForumPostList();
                            break;
                        case 2:
                            // A refresh before any list exists falls back to the first-load path,
                            // which also builds the adapter.
                            if (forumPostCollectionsOfForumId == null) {
                                forumPostCollectionsOfForumId = (ForumPostCollections) msg.obj;
                                showListViewOfForumPostList();
                            } else {
                                // The existing collection is emptied and refilled rather than
                                // replaced, because the adapter still refers to it.
                                forumPostCollectionsOfForumId.clear();
                                forumPostCollectionsOfForumId.addAll((ForumPostCollections) msg.obj);
                                forumPostListAdapter.notifyDataSetChanged();
                            }
                            hiddenHeaderRefreshLayout();
                            break;
                        case 3:
                            if (forumPostCollectionsOfForumId == null) {
                                forumPostCollectionsOfForumId = (ForumPostCollections) msg.obj;
                                showListViewOfForumPostList();
                            } else {
                                // Rows of the new page are appended after the current ones.
                                forumPostCollectionsOfForumId.addAll((ForumPostCollections) msg.obj);
                                forumPostListAdapter.notifyDataSetChanged();
                            }
                            hiddenFooterRefreshLayout();
                            break;
                        default:
                            break;
                    }

                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }

    private void showListViewOfForumPostList() {

        if (this.listViewOfForumPostList == null) {
            this.listViewOfForumPostList = (ListView) this.findViewById(R.id.forum_post_list_view);
        }

        // A new adapter is made each time this runs, bound to the current collection; later
        // in-place changes only need notifyDataSetChanged.
        this.forumPostListAdapter = new ForumPostListAdapter(this, R.layout.forum_post_list_item, this.forumPostCollectionsOfForumId);
        this.listViewOfForumPostList.setAdapter(this.forumPostListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with request code 1 reloads; it resets to mode 1 and page 1, so the
        // handler replaces the collection and builds a new adapter.
        switch (resultCode) {
            default:
                break;
            case 1:
                switch (requestCode) {
                    default:
                        break;
                    case 1:
                        refreshType = 1;
                        PageIndex = 1;
                        LoadData();
                        break;
                }
                break;
        }
    }

}

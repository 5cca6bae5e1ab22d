/*
 * Activity screen that lists the topics of the current forum in a pull-to-refresh ListView, ten
 * per page. LoadData reads the current forum from AppApplication. If none is set, LoadForumData
 * fetches one forum by rank, and its handler stores that forum and calls LoadData again. LoadData
 * then requests a page of topics, and ForumTopicListByForumHandler merges the result according to
 * refreshType: a new adapter for an initial load, replacement in place for a header pull, or an
 * append for a footer pull. PageIndex and refreshType are shared by the listeners and the handler,
 * so each must be set before LoadData runs.
 */
package com.raltetix.news.xingsharb.Gen.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsTopBar;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.Forum.Forum;
import sense.support.v1.DataProvider.Forum.ForumCollections;
import sense.support.v1.DataProvider.Forum.ForumData;
import sense.support.v1.DataProvider.Forum.ForumDataOperateType;
import sense.support.v1.DataProvider.Forum.ForumTopicCollections;
import sense.support.v1.DataProvider.Forum.ForumTopicData;
import sense.support.v1.DataProvider.Forum.ForumTopicDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class ForumTopicListGen extends BaseGen
{
    /**
     * Backing list for the adapter. It stays null until the first finished response and is
     * afterwards changed in place by header and footer refreshes.
     */
    ForumTopicCollections forumTopicCollectionsOfForumId;
    ForumTopicListAdapter forumTopicListAdapter;
    private ListView listViewOfForumTopicList;
    private Forum forum;
    /**
     * 1 means an initial load or a reload after creating a topic, 2 a header pull that replaces
     * the list, and 3 a footer pull that appends. The response handler reads it to choose how to
     * merge results.
     */
    private int refreshType = 1;
    int PageIndex;
    int PageSize;
    private ImageView content_list_empty_icon;
    private TextView txtForumTopicCreate;
    private ImageView backBtn;
    private TextView titleTxt;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFrameMainContentView();
        initView();
        // initView must run first, because the listeners attach to views it looks up, including
        // pullToRefreshView.
        initListener();
        // The single slot is reset to false before each request and set to true by the handlers
        // when they see a finished response.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        initParamData();
        LoadData();
    }

    private void initView()
    {
        DocumentNewsTopBar customTopBar = new DocumentNewsTopBar(this, null);
        this.topBarLayout.addView(customTopBar);

        LayoutInflater flater = LayoutInflater.from(this);
        View view = flater.inflate(R.layout.forum_topic_list, null);
        this.bodyLayout.addView(view);
        this.bottomBarLayout.setVisibility(View.GONE);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.forum_topic_list_pull_refresh_view);
        listViewOfForumTopicList = (ListView) findViewById(R.id.forum_topic_list_view);
        content_list_empty_icon = (ImageView) findViewById(R.id.content_list_empty_icon);
        txtForumTopicCreate = (TextView) findViewById(R.id.txtForumTopicCreate);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        backBtn = (ImageView) findViewById(R.id.back_btn);

    }

    private void initListener()
    {
        txtForumTopicCreate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(ForumTopicListGen.this, ForumTopicCreateGen.class);
                // Request code 1 is checked in onActivityResult to reload page 1 once the create
                // screen returns.
                startActivityForResult(intent, 1);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ForumTopicListGen.this.finish();
            }
        });

        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
        {
            @Override
            public void onHeaderRefresh(PullToRefreshView view)
            {
                refreshType = 2;
                // A header pull restarts at page 1 and replaces the list, so earlier loaded pages
                // are dropped.
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};
                // This ForumTopicData has no handler; it is built only to call clearDirCache
                // before page 1 is requested again.
                ForumTopicData forumTopicData = new ForumTopicData(null);
                forumTopicData.clearDirCache();
                LoadData();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
        {
            @Override
            public void onFooterRefresh(PullToRefreshView view)
            {
                refreshType = 3;
                // The index is advanced before the request is sent. If the request fails, the
                // ERROR_GET branch moves it back. For example, a failed pull from page 2 to page 3
                // leaves PageIndex at 2, so the next pull asks for page 3 again.
                PageIndex++;
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
    }

    private void initParamData()
    {
        refreshType = 1;
        PageSize = 10;
        PageIndex = 1;
    }

    private void LoadData()
    {
        AppApplication appInstance = (AppApplication) this.getApplicationContext();
        this.forum = appInstance.getCurrentForum();
        // No topic request can be built without a forum. LoadForumData fetches one, and its
        // handler re-enters this method once the forum is set. If that fetch returns no forum,
        // loading stops there.
        if (this.forum == null)
        {
            LoadForumData();
            return;
        }
        titleTxt.setText(this.forum.getForumName());

        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        // config_site_id must hold an integer string, or parseInt throws NumberFormatException.
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        ForumTopicListByForumHandler forumTopicListByForumHandler = new ForumTopicListByForumHandler();
        ForumTopicData forumTopicData = new ForumTopicData(forumTopicListByForumHandler);
        forumTopicData.setSite(site);
        forumTopicData.setForum(this.forum);
        forumTopicData.setPageIndex(PageIndex);
        forumTopicData.setPageSize(PageSize);
        // The handler created above receives the response. PageIndex and PageSize are read now, so
        // later changes affect only the next request.
        forumTopicData.GetDataFromHttp(ForumTopicDataOperateType.GetListOfForum);
    }

    private void LoadForumData()
    {
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(getString(R.string.config_site_url));
        Channel channel = new Channel();
        channel.setChannelId(100036);

        ForumData forumData = new ForumData(new ForumListByRankHandler());
        forumData.setSite(site);
        forumData.setChannel(channel);
        forumData.setForum(new Forum());
        // Only the first-ranked forum of the given channel is requested: page 1 with a page size
        // of 1.
        forumData.setPageIndex(1);
        forumData.setPageSize(1);
        forumData.GetDataFromHttp(ForumDataOperateType.GetListByRank);
    }

    private class ForumListByRankHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // A finished response with at least one forum makes its first entry the current forum
            // and retries LoadData. An empty result or an error only ends the progress display,
            // leaving no list.
            if (msg.what == HttpClientStatus.FINISH_GET.ordinal() && ((ForumCollections) msg.obj).size() > 0)
            {
                ((AppApplication) getApplicationContext()).setCurrentForum(((ForumCollections) msg.obj).get(0));
                LoadData();
            }
            else if (msg.what == HttpClientStatus.FINISH_GET.ordinal() || msg.what == HttpClientStatus.ERROR_GET.ordinal())
            {
                setCompleteFlag(0, true);
                hiddenProgressLayout();
            }
        }
    }

    private void showListViewOfForumTopicList()
    {
        if (null == listViewOfForumTopicList)
        {
            listViewOfForumTopicList = (ListView) findViewById(R.id.forum_topic_list_view);
        }

        // A new adapter is built for each initial load. It shares forumTopicCollectionsOfForumId
        // by reference, so later in-place changes need only notifyDataSetChanged.
        forumTopicListAdapter = new ForumTopicListAdapter(this,
                R.layout.forum_topic_list_item, forumTopicCollectionsOfForumId);
        listViewOfForumTopicList.setAdapter(forumTopicListAdapter);

        listViewOfForumTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                AppApplication appInstance = (AppApplication) getApplicationContext();
                // position indexes the collection directly. The tapped topic is placed on the
                // application object before ForumPostListGen starts.
                appInstance.setCurrentForumTopic(forumTopicCollectionsOfForumId.get(position));

                Intent intent = new Intent(ForumTopicListGen.this, ForumPostListGen.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 returning result code 1 triggers a reload. refreshType 1 replaces the
        // collection and builds a fresh adapter for page 1.
        if(resultCode == 1 && requestCode == 1)
        {
            refreshType = 1;
            PageIndex = 1;
            LoadData();
        }
    }

    private class ForumTopicListByForumHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg)
        {
            // msg.what is taken as an HttpClientStatus ordinal; a value outside the enum's range
            // throws ArrayIndexOutOfBoundsException.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status)
            {
                case START_GET:
                    break;
                case FINISH_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    switch (refreshType)
                    {
                        case 1:
                            forumTopicCollectionsOfForumId = (ForumTopicCollections) msg.obj;
                            showListViewOfForumTopicList();
                            break;
                        case 2:
                            // A header pull can finish before any list exists, for example when
                            // the first load failed. In that case the result is shown the same way
                            // as an initial load.
                            if (forumTopicCollectionsOfForumId == null)
                            {
                                forumTopicCollectionsOfForumId = (ForumTopicCollections) msg.obj;
                                showListViewOfForumTopicList();
                            }
                            else
                            {
                                // Clearing and then adding keeps the same list object the adapter
                                // holds, so the adapter does not need to be replaced.
                                forumTopicCollectionsOfForumId.clear();
                                forumTopicCollectionsOfForumId.addAll((ForumTopicCollections) msg.obj);
                                forumTopicListAdapter.notifyDataSetChanged();
                            }
                            hiddenHeaderRefreshLayout();
                            break;
                        case 3:
                            if (forumTopicCollectionsOfForumId == null)
                            {
                                forumTopicCollectionsOfForumId = (ForumTopicCollections) msg.obj;
                                showListViewOfForumTopicList();
                            }
                            else
                            {
                                // Appending keeps earlier pages. An empty page adds nothing but
                                // still hides the footer.
                                forumTopicCollectionsOfForumId.addAll((ForumTopicCollections) msg.obj);
                                forumTopicListAdapter.notifyDataSetChanged();
                            }
                            hiddenFooterRefreshLayout();
                            break;
                    }
                    break;
                case ERROR_GET:
                    // Only footer pulls advance PageIndex before requesting, so only they undo it
                    // on failure.
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }

        }

    }

}

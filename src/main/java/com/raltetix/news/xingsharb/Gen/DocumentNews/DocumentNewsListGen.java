/*
 * Lists the articles of one channel, named by the channel_id and channel_name extras, in pages of
 * 30. Pulling down reloads from page 1 and pulling up appends the next page. Every load goes
 * through LoadDocumentNewsDataByChannel. The inherited refreshType tells the handler whether to
 * build the list, replace its contents or append to them. Tapping a row hands the article to
 * DocumentNewsDetailGen.open.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 单个频道的图文新闻列表
 */
public class DocumentNewsListGen extends BaseGen {

    private TextView titleTxt; // 标题栏
    private ImageView backBtn; // 后退按钮
    private ImageView fontSelectBtn; // 字体选择按钮

    private int channelId; // 频道ID
    private String channelName; // 频道名称
    /**
     * One-based; it is incremented before a load-more request and stepped back if that request
     * fails.
     */
    int PageIndex; // 页索引
    private int PageSize; // 页大小

    private ListView listViewOfDocumentNewsList; // 文档新闻列表视图
    DocumentNewsListMultiAdapter documentNewsListMultiAdapter; // 文档新闻适配器
    /**
     * The same list object the adapter shows. Refreshes change it in place, so the adapter sees
     * the change after notifyDataSetChanged.
     */
    DocumentNewsCollections documentNewsCollections; // 文档新闻集合类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFrameMainContentView();
        // initView must run before initListener, which attaches to the views found there, and
        // before initParamData, which writes the channel name into titleTxt.
        initView();
        initListener();
        initParamData();
        // There is one completion slot, index 0, for the channel list request.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        LoadDocumentNewsDataByChannel();
    }

    private void initView() {
        topBarLayout.addView(new DocumentNewsTopBar(this, null));
        View contentView = LayoutInflater.from(this).inflate(R.layout.top_news_daily_index, null);
        bodyLayout.addView(contentView);
        bottomBarLayout.setVisibility(View.GONE);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_view);
        listViewOfDocumentNewsList = (ListView) findViewById(R.id.document_news_list_view);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        fontSelectBtn = (ImageView) findViewById(R.id.font_select_btn);
        // The shared layout includes a font button, which this list page hides.
        fontSelectBtn.setVisibility(View.GONE);
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下拉刷新
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshType = 2;
                // A reload starts again at page 1. clearDirCache is called on a DocumentNewsData
                // built with no handler, so that object is used only to clear the cache.
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};
                (new DocumentNewsData(null)).clearDirCache();
                LoadDocumentNewsDataByChannel();
            }
        });

        // 上拉加载
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshType = 3;
                // Moves to the next page, for example from 1 to 2. If the request fails, the error
                // branch steps it back, so the next pull asks for the same page again.
                PageIndex++;
                // A fresh flag array is made each time, so the slot starts unfinished for this
                // request.
                loadCompleteFlagArr = new Boolean[]{false};
                LoadDocumentNewsDataByChannel();
            }
        });
    }

    private void initParamData() {
        refreshType = 1; // 数据刷新类型: 1首次加载, 2数据刷新, 3数据追加
        PageSize = 30;
        PageIndex = 1;
        Bundle data = getIntent().getExtras();
        // Without extras, channelId stays 0 and the title is left unset; the list is still
        // requested with that id.
        if (data != null) {
            channelId = data.getInt("channel_id");
            channelName = data.getString("channel_name");
            titleTxt.setText(channelName);
        }
    }

    private void LoadDocumentNewsDataByChannel() {
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(getString(R.string.config_site_url));

        Channel channel = new Channel();
        channel.setChannelId(channelId);

        DocumentNewsByChannelHandler handler = new DocumentNewsByChannelHandler();
        DocumentNewsData data = new DocumentNewsData(handler);
        data.setSite(site);
        data.setChannel(channel);
        data.setPageIndex(PageIndex);
        data.setPageSize(PageSize);
        data.setShowInClientIndex(-1);
        data.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel, true);
    }

    private void showListViewOfDocumentNewsList() {
        // A new adapter is built over documentNewsCollections with four row layouts, from which it
        // picks one per item.
        documentNewsListMultiAdapter = new DocumentNewsListMultiAdapter(this, R.layout.top_news_daily_index_normal_item, R.layout.top_news_daily_index_3pic_item, R.layout.top_news_daily_index_1pic_item, R.layout.top_news_daily_index_pure_text_item, documentNewsCollections);
        listViewOfDocumentNewsList.setAdapter(documentNewsListMultiAdapter);
        listViewOfDocumentNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter of the list that was clicked, at the clicked
                // position.
                DocumentNewsDetailGen.open(DocumentNewsListGen.this, (DocumentNews) parent.getAdapter().getItem(position));
            }
        });
    }

    private class DocumentNewsByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what must be an HttpClientStatus ordinal.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // Slot 0 is marked done and the progress layout hidden for every refresh type.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    switch (refreshType) {
                        case 1: // 首次加载
                            documentNewsCollections = (DocumentNewsCollections) msg.obj;
                            // On the first load the list is built straight from the reply.
                            showListViewOfDocumentNewsList();
                            break;
                        case 2: // 刷新数据
                            // If the first load failed there is no list or adapter yet, so a
                            // refresh or a load-more builds them instead of changing them.
                            if (documentNewsCollections == null || documentNewsListMultiAdapter == null) {
                                documentNewsCollections = (DocumentNewsCollections) msg.obj;
                                showListViewOfDocumentNewsList();
                            } else {
                                // The contents are replaced in place, keeping the adapter's
                                // collection reference, and then the adapter is notified.
                                documentNewsCollections.clear();
                                documentNewsCollections.addAll((DocumentNewsCollections) msg.obj);
                                documentNewsListMultiAdapter.notifyDataSetChanged();
                            }
                            hiddenHeaderRefreshLayout();
                            break;
                        case 3: // 加载更多
                            if (documentNewsCollections == null || documentNewsListMultiAdapter == null) {
                                documentNewsCollections = (DocumentNewsCollections) msg.obj;
                                showListViewOfDocumentNewsList();
                            } else {
                                // The new page is appended after the rows already shown; for
                                // example, page 2's 30 items follow page 1's 30, giving 60 rows.
                                documentNewsCollections.addAll((DocumentNewsCollections) msg.obj);
                                documentNewsListMultiAdapter.notifyDataSetChanged();
                            }
                            hiddenFooterRefreshLayout();
                            break;
                    }
                    break;
                case ERROR_GET:
                    // Only load-more moved the index, so only that case is stepped back; a failed
                    // page 3 returns PageIndex to 2.
                    if (refreshType == 3) PageIndex--;//恢复页面索引
                    hiddenLayoutOnError(0);
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
}

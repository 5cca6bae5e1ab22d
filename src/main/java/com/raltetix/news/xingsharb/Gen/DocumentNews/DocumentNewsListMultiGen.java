/*
 * Shows a list of news documents loaded page by page over HTTP, with an optional scrolling picture
 * header above it. onCreate builds the views, wires the pull-down and pull-up listeners, reads the
 * launch extras, and then starts the picture request and the list request back to back. Each
 * result arrives as a Message at a private Handler subclass. Three shared fields steer the list
 * handlers: refreshType chooses replace, clear-and-refill or append; PageIndex is the page
 * requested; and loadCompleteFlagArr holds slot 0 for the pictures and slot 1 for the list.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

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

import com.raltetix.news.xingsharb.Control.HorizontalRollPicNormal;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Plugins.PullToRefresh.PullToRefreshView;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.PicSlider.PicSliderCollections;
import sense.support.v1.DataProvider.PicSlider.PicSliderData;
import sense.support.v1.DataProvider.PicSlider.PicSliderDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

/**
 * 综合图文新闻列表
 */
public class DocumentNewsListMultiGen extends BaseGen{

    private TextView titleTxt; // 标题栏

    private ImageView backBtn; // 后退按钮
    private ImageView fontSelectBtn; // 字体选择按钮

    private int channelId; // 频道ID
    private String channelIds;//频道集合
    private String channelName; // 频道名称
    /**
     * One-based page number. A pull-down resets it to 1 and a pull-up increments it;
     * onDocumentListLoadError decrements it after a failed pull-up, so the same page is requested
     * again next time.
     */
    int PageIndex; // 页索引
    private int PageSize; // 页大小

    private View horizontalRollPicView; // 水平滚动图片视图
    private HorizontalRollPicNormal horizontalRollPicNormal; // 水平滚动图片

    private ListView listViewOfDocumentNewsList;   // 文档新闻列表视图

    /**
     * The adapter and the collection stay null until the first list result is shown.
     * addDocumentNews and the refresh listener test them for null to decide whether the list view
     * still has to be built.
     */
    DocumentNewsListMultiAdapter documentNewsListMultiAdapter; // 文档新闻适配器
    private PicSliderCollections picSliderCollections; // 图片轮播集合对象
    DocumentNewsCollections documentNewsCollections; // 文档新闻集合类型
    /**
     * Each inner list holds six entries in a fixed order, built in PicSliderByChannelHandler:
     * title, upload file path, table type, table id, title again, direct URL.
     */
    private List<List> picBoxInfoList; // 图片轮播框信息列表

    /**
     * Zero or less means no picture header: LoadPicSliderData marks slot 0 done at once, and
     * showListViewOfDocumentNewsList adds no header view.
     */
    private int picSliderChannelId; // 图片轮播所属频道ID
    /**
     * Values 0 to 3 are handled in LoadDocumentListData; any other value starts no request and
     * never sets slot 1.
     */
    private int loadDocumentNewsMode; // 文档新闻加载模式
    private int loadSiteId; // 文档新闻所属站点ID
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置整体布局文件
        setFrameMainContentView();
        // initView must run first, because initListener and initParamData use backBtn,
        // pullToRefreshView and titleTxt, which are looked up there.
        initView();
        initListener();
        initParamData();
        // Both slots start false because both loads are about to run; each load path sets its own
        // slot on success and on failure.
        loadCompleteFlagArr = new Boolean[] {false, false};
        displayProgressLayout();

        // Neither call waits for the other, so the picture handler and the list handler can answer
        // in either order.
        LoadPicSliderData();
        LoadDocumentListData();
    }

    /**
     * 初始视图组件
     */
    private void initView() {
        // 添加自定义标题栏布局
        DocumentNewsTopBar updateTopBarLayout = new DocumentNewsTopBar(this, null);
        topBarLayout.addView(updateTopBarLayout);

        // 初始控制件
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.top_news_daily_index, null);
        bodyLayout.addView(contentView);

        // 隐藏默认的底部栏布局
        bottomBarLayout.setVisibility(View.GONE);

        // 获得下拉刷新组件
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_view);

        // 列表组件
        listViewOfDocumentNewsList = (ListView) findViewById(R.id.document_news_list_view);

        // 标题栏左侧文字
        titleTxt = (TextView) findViewById(R.id.title_txt);

        // 标题栏左侧后退按钮
        backBtn = (ImageView) findViewById(R.id.back_btn);

        // 标题栏界面操作按钮
        fontSelectBtn = (ImageView) findViewById(R.id.font_select_btn);
        fontSelectBtn.setVisibility(View.GONE);

        // 水平滚动图片组件
        horizontalRollPicView = LayoutInflater.from(this).inflate(R.layout.top_news_daily_index_header_view, listViewOfDocumentNewsList, false);
    }

    /**
     * 初始系类事件监听方法
     */
    private void initListener() {
        // 后退按钮监听事件
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentNewsListMultiGen.this.finish();
            }
        });

        // 设置下拉刷新监听器
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Chooses 1 when no list has been shown yet, so the handler builds the list;
                // otherwise 2, so the handler clears and refills the existing collection in place
                // and the adapter stays bound.
                DocumentNewsListMultiGen.this.refreshType = (DocumentNewsListMultiGen.this.documentNewsCollections == null) ? 1 : 2;
                DocumentNewsListMultiGen.this.PageIndex = 1;
                // Both slots are reset because a pull-down reloads both the pictures and the list.
                DocumentNewsListMultiGen.this.loadCompleteFlagArr = new Boolean[] {false, false};
                (new DocumentNewsData(null)).clearDirCache();
                (new PicSliderData(null)).clearDirCache();

                LoadPicSliderData();
                LoadDocumentListData();
            }
        });

        // 设置上拉加载监听器
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Mode 3 makes the list handlers append. Slot 0 is preset true because a pull-up
                // reloads only the list, leaving only slot 1 to complete.
                DocumentNewsListMultiGen.this.refreshType = 3;
                DocumentNewsListMultiGen.this.PageIndex++;
                DocumentNewsListMultiGen.this.loadCompleteFlagArr = new Boolean[] {true, false};

                LoadDocumentListData();
            }
        });
    }

    /**
     * 初始参数数据
     */
    private void initParamData() {
        this.refreshType = 1; // 数据刷新类型: 1首次加载, 2数据刷新, 3数据追加
        // Thirty items per list page; the picture request always asks for page 1 of 20.
        this.PageSize = 30; // 默认固定页面大小
        this.PageIndex = 1; // 默认首页索引

        // 从bundle中获取传递的数据
        Bundle data = this.getIntent().getExtras();
        // Without extras, every int field stays 0 and channelIds and channelName stay null. That
        // means mode 0 loads channel 0 with no picture header. Bundle.getInt also returns 0 for
        // any single missing key.
        if (data != null) {
            this.channelId = data.getInt("channel_id"); // 获取所选频道ID
            this.channelIds = data.getString("channel_ids");//获取多个频道ID
            this.channelName = data.getString("channel_name"); // 获取所选频道名称
            this.titleTxt.setText(this.channelName);
            this.picSliderChannelId = data.getInt("pic_slider_channel_id"); // 图片轮播频道ID
            this.loadDocumentNewsMode = data.getInt("load_document_news_mode"); // 文档新闻加载模式
            this.loadSiteId = data.getInt("load_site_id"); // 文档新闻所属站点ID
        }
    }

    /**
     * 加载文档列表数据
     */
    private void LoadDocumentListData() {
        // Example: with load_document_news_mode 2, the list comes from LoadDocumentNewsDataBySite
        // using loadSiteId, and no channel is set.
        switch (this.loadDocumentNewsMode) {
            case 0: { // 从频道获取文档新闻列表
                LoadDocumentNewsDataByChannel();

                break;
            }
            case 1: { // 从多个频道获取文档新闻列表
            	LoadDocumentNewsDataByChannels();

                break;
            }
            case 2: { // 从站点获取文档新闻列表
            	LoadDocumentNewsDataBySite();

                break;
            }
            // No request is made, so the collection and adapter stay null. A later pull-down
            // therefore picks refreshType 1, and a pull-up still calls the channel-0 loader... no:
            // a pull-up calls this branch again and only resets slot 1.
            case 3: { // 不加载文档新闻, 直接标记完成
                this.setCompleteFlag(1, true);
                this.hiddenProgressLayout();
                break;
            }
        }
    }

    /**
     * 加载图片轮播数据
     */
    private void LoadPicSliderData() {
        if (this.picSliderChannelId > 0) {
            String siteUrl = getString(R.string.config_site_url);
            Site site = new Site();
            // Integer.parseInt throws NumberFormatException if the configured site id string is
            // not an integer; the list loaders by channel parse it the same way.
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(siteUrl); //站点URL

            Channel channel = new Channel();
            channel.setChannelId(this.picSliderChannelId); //频道ID

            PicSliderByChannelHandler picSliderByChannelHandler = new PicSliderByChannelHandler();
            PicSliderData picSliderData = new PicSliderData(picSliderByChannelHandler);
            picSliderData.setSite(site);
            picSliderData.setChannel(channel);
            picSliderData.setPageIndex(1);
            picSliderData.setPageSize(20);
            picSliderData.GetDataFromHttp(PicSliderDataOperateType.GetListByChannel, true);
        } else {
            // With no picture channel, slot 0 is marked done immediately, so only the list result
            // is still outstanding.
            this.setCompleteFlag(0, true);
            this.hiddenProgressLayout();
            this.hiddenHeaderRefreshLayout();
        }
    }

    /**
     * 图片轮播控制
     */
    private void rollPics() {
        // A new roller is built each time picture data arrives, from the header view and the
        // current picBoxInfoList.
        this.horizontalRollPicNormal = new HorizontalRollPicNormal(this, this.horizontalRollPicView, this.picBoxInfoList, "autoRoll");
    }

    /**
     * 加载更多的文档新闻加入列表(列表还未显示时先显示)
     */
    private void addDocumentNews(DocumentNewsCollections more) {
        // The null branch also covers a pull-up that happens before any list was shown. For
        // example, if the first load fails, PageIndex stays 1; a pull-up then asks for page 2, and
        // that page becomes the whole list.
        if (this.documentNewsCollections == null || this.documentNewsListMultiAdapter == null) {
            this.documentNewsCollections = more;
            this.showListViewOfDocumentNewsList();
        } else {
            this.documentNewsCollections.addAll(more);
            this.documentNewsListMultiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 文档新闻列表加载失败处理
     */
    private void onDocumentListLoadError() {
        // Slot 1 is marked done even on failure, the same as on success.
        this.setCompleteFlag(1, true);
        this.hiddenProgressLayout();
        // Only a failed pull-up rolls the page back. For example, 3 goes back to 2, so the next
        // pull-up asks for page 3 again.
        if (this.refreshType == 3) {
            this.PageIndex--;
            this.hiddenFooterRefreshLayout();
        } else {
            this.hiddenHeaderRefreshLayout();
        }
    }

    /**
     * 从频道获取文档新闻列表
     */
    private void LoadDocumentNewsDataByChannel() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl); //站点URL

        Channel channel = new Channel();
        channel.setChannelId(this.channelId); //频道ID

        DocumentNewsByChannelHandler handler = new DocumentNewsByChannelHandler();
        DocumentNewsData data = new DocumentNewsData(handler);
        data.setSite(site);
        data.setChannel(channel);
        data.setPageIndex(this.PageIndex);
        data.setPageSize(this.PageSize);
        // Channel and multi-channel loads pass -1 here, while the site load passes 1.
        data.setShowInClientIndex(-1); //显示在客户端首页标识
        data.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel, true);
    }
    
    /**
     * 从多个频道获取文档新闻列表
     */
    private void LoadDocumentNewsDataByChannels() {
    	String siteUrl = getString(R.string.config_site_url);
    	Site site = new Site();
    	site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
    	site.setSiteUrl(siteUrl); //站点URL
    	
    	Channel channel = new Channel();
    	// The channel_ids extra is passed through unchanged; its format is left to Channel and
    	// DocumentNewsData.
    	channel.setChannelIds(this.channelIds); //频道ID
    	
    	DocumentNewsByChannelsHandler handler = new DocumentNewsByChannelsHandler();
    	DocumentNewsData data = new DocumentNewsData(handler);
    	data.setSite(site);
    	data.setChannel(channel);
    	data.setPageIndex(this.PageIndex);
    	data.setPageSize(this.PageSize);
    	data.setShowInClientIndex(-1); //显示在客户端首页标识
    	data.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannels, true);
    }

    /**
     * 从站点获取文档新闻列表
     */
    private void LoadDocumentNewsDataBySite() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        // Unlike the channel loaders, the site id comes from the load_site_id extra rather than
        // from config_site_id.
        site.setSiteId(this.loadSiteId);
        site.setSiteUrl(siteUrl);

        DocumentNewsBySiteHandler handler = new DocumentNewsBySiteHandler();
        DocumentNewsData data = new DocumentNewsData(handler);
        data.setSite(site);
        data.setPageIndex(this.PageIndex);
        data.setPageSize(this.PageSize);
        data.setShowInClientIndex(1); //显示在客户端首页标识
        data.GetDataFromHttp(DocumentNewsDataOperateType.GetListBySite, true);
    }

    /**
     * 显示文档新闻列表数据
     */
    private void showListViewOfDocumentNewsList() {
        if (listViewOfDocumentNewsList == null) {
            listViewOfDocumentNewsList = (ListView) findViewById(R.id.document_news_list_view);
        }

        // 文档新闻列表适配器; 设置外部上下文、各样式布局资源id、文档新闻集合数据
        this.documentNewsListMultiAdapter = new DocumentNewsListMultiAdapter(this, R.layout.top_news_daily_index_normal_item, R.layout.top_news_daily_index_3pic_item, R.layout.top_news_daily_index_1pic_item, R.layout.top_news_daily_index_pure_text_item, this.documentNewsCollections);
        // The header must be added before setAdapter, as ListView requires on older Android
        // versions. It is added once, together with the first adapter.
        if (this.picSliderChannelId > 0) {
            // 添加顶部自定义视图: 图片滚动
            listViewOfDocumentNewsList.addHeaderView(horizontalRollPicView);
        }
        // 为列表添加适配器
        listViewOfDocumentNewsList.setAdapter(this.documentNewsListMultiAdapter);

        // 添加行点击事件
        listViewOfDocumentNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header present, parent's adapter wraps ours and counts the header in
                // position. getItem returns null for the header row, since addHeaderView was given
                // no data, so header taps are ignored by the next line.
                DocumentNews documentNews = (DocumentNews) parent.getAdapter().getItem(position);
                if (documentNews == null) return;
                // Documents without a direct URL open the detail screen by id under key tableId.
                // Documents with one open OutWebViewGen with the title and the URL.
                if (StringUtils.isNull(documentNews.getDirectUrl())) { // 若直连URL为空
                    // 创建Intent对象: 新Activity上下文、需要启动的Activity类
                    Intent intent = new Intent(DocumentNewsListMultiGen.this, DocumentNewsDetailGen.class);

                    // 创建Bundle对象
                    Bundle data = new Bundle();
                    data.putInt("tableId", documentNews.getDocumentNewsId()); // 将文档新闻ID传递给新的Activity

                    intent.putExtras(data); // 将Bundle对象交给Intent对象

                    startActivity(intent); // 将Intent交给Activity启动
                } else {
                    // 创建Intent对象: 新Activity上下文、需要启动的Activity类
                    Intent intent = new Intent(DocumentNewsListMultiGen.this, OutWebViewGen.class);

                    // 创建Bundle对象
                    Bundle data = new Bundle();
                    data.putString("name", documentNews.getDocumentNewsTitle()); //将文档新闻的标题传递给新的Activity
                    data.putString("url", documentNews.getDirectUrl()); //将文档新闻的直连链接传递给新的Activity

                    intent.putExtras(data); //将Bundle对象交给Intent对象

                    startActivity(intent); // 将Intent交给Activity启动
                }
            }
        });
    }

    /**
     * 从站点获取文档新闻消息处理器
     */
    private class DocumentNewsBySiteHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is taken as an HttpClientStatus ordinal; a value outside the enum throws
            // ArrayIndexOutOfBoundsException.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    DocumentNewsListMultiGen.this.setCompleteFlag(1, true);
                    DocumentNewsListMultiGen.this.hiddenProgressLayout();
                    // refreshType was set by onCreate or by a listener before the request; this
                    // switch reads it when the result arrives.
                    switch (DocumentNewsListMultiGen.this.refreshType) {
                        case 1: // 首次加载
                            // Keeps the received collection itself as the list's backing data.
                            DocumentNewsListMultiGen.this.documentNewsCollections = (DocumentNewsCollections)msg.obj;
                            DocumentNewsListMultiGen.this.showListViewOfDocumentNewsList();
                            DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
                            break;
                        case 2: // 刷新数据
                            // Safe only because refreshType 2 is chosen when
                            // documentNewsCollections is non-null, and the adapter is created in
                            // the same step that first fills it.
                            DocumentNewsListMultiGen.this.documentNewsCollections.clear();
                            DocumentNewsListMultiGen.this.documentNewsCollections.addAll((DocumentNewsCollections)msg.obj);
                            DocumentNewsListMultiGen.this.documentNewsListMultiAdapter.notifyDataSetChanged();

                            DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
                            break;
                        case 3: // 加载更多
                            // Appends the new page, or builds the list if nothing was shown yet.
                            DocumentNewsListMultiGen.this.addDocumentNews((DocumentNewsCollections)msg.obj);

                            DocumentNewsListMultiGen.this.hiddenFooterRefreshLayout();
                            break;
                    }

                    break;
                case ERROR_GET:
                    // Failures are handled the same way in all three list handlers.
                    DocumentNewsListMultiGen.this.onDocumentListLoadError();
                    break;
                default:
                    // Includes START_GET's neighbours in the enum not listed here; only console
                    // output follows.
                    System.out.println("nothing to do");
            }
        }
    }

    /**
     *  从频道获取文档文章消息处理器
     */
    private class DocumentNewsByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // Same flow as DocumentNewsBySiteHandler; only the request that feeds it differs.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    DocumentNewsListMultiGen.this.setCompleteFlag(1, true);
                    DocumentNewsListMultiGen.this.hiddenProgressLayout();
                    switch (DocumentNewsListMultiGen.this.refreshType) {
                        case 1: // 首次加载
                            DocumentNewsListMultiGen.this.documentNewsCollections = (DocumentNewsCollections)msg.obj;
                            DocumentNewsListMultiGen.this.showListViewOfDocumentNewsList();
                            DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
                            break;
                        case 2: // 刷新数据
                            DocumentNewsListMultiGen.this.documentNewsCollections.clear();
                            DocumentNewsListMultiGen.this.documentNewsCollections.addAll((DocumentNewsCollections)msg.obj);
                            DocumentNewsListMultiGen.this.documentNewsListMultiAdapter.notifyDataSetChanged();

                            DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
                            break;
                        case 3: // 加载更多
                            DocumentNewsListMultiGen.this.addDocumentNews((DocumentNewsCollections)msg.obj);

                            DocumentNewsListMultiGen.this.hiddenFooterRefreshLayout();
                            break;
                    }

                    break;
                case ERROR_GET:
                    DocumentNewsListMultiGen.this.onDocumentListLoadError();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }
    
    /**
     *  从多个频道获取文档文章消息处理器
     */
    private class DocumentNewsByChannelsHandler extends Handler {
    	@Override
    	public void dispatchMessage(Message msg) {
    		// Same flow as DocumentNewsBySiteHandler, fed by the multi-channel request.
    		HttpClientStatus status = HttpClientStatus.values()[msg.what];
    		switch (status) {
    		case START_GET:
    			break;
    		case FINISH_GET:
    			DocumentNewsListMultiGen.this.setCompleteFlag(1, true);
    			DocumentNewsListMultiGen.this.hiddenProgressLayout();
    			switch (DocumentNewsListMultiGen.this.refreshType) {
    			case 1: // 首次加载
    				DocumentNewsListMultiGen.this.documentNewsCollections = (DocumentNewsCollections)msg.obj;
    				DocumentNewsListMultiGen.this.showListViewOfDocumentNewsList();
    				DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
    				break;
    			case 2: // 刷新数据
    				DocumentNewsListMultiGen.this.documentNewsCollections.clear();
    				DocumentNewsListMultiGen.this.documentNewsCollections.addAll((DocumentNewsCollections)msg.obj);
    				DocumentNewsListMultiGen.this.documentNewsListMultiAdapter.notifyDataSetChanged();
    				
    				DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
    				break;
    			case 3: // 加载更多
    				DocumentNewsListMultiGen.this.addDocumentNews((DocumentNewsCollections)msg.obj);
    				
    				DocumentNewsListMultiGen.this.hiddenFooterRefreshLayout();
    				break;
    			}
    			
    			break;
    		case ERROR_GET:
    			DocumentNewsListMultiGen.this.onDocumentListLoadError();
    			break;
    		default:
    			System.out.println("nothing to do");
    		}
    	}
    }

    /**
     * 图片轮播消息处理器
     */
    private class PicSliderByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // Picture results replace any earlier ones completely; nothing is appended.
                    DocumentNewsListMultiGen.this.picSliderCollections = (PicSliderCollections)msg.obj;
                    DocumentNewsListMultiGen.this.picBoxInfoList = new ArrayList<List>();
                    // An empty result gives an empty picBoxInfoList, and rollPics still runs with
                    // it.
                    for (int i=0; i<DocumentNewsListMultiGen.this.picSliderCollections.size(); i++) {
                        List boxInfo = new ArrayList();

                        // Indexes are given explicitly; readers of picBoxInfoList rely on this
                        // order.
                        boxInfo.add(0, DocumentNewsListMultiGen.this.picSliderCollections.get(i).getPicSliderTitle()); //图片标题

                        boxInfo.add(1, DocumentNewsListMultiGen.this.picSliderCollections.get(i).getUploadFilePath()); //图片路径

                        boxInfo.add(2, DocumentNewsListMultiGen.this.picSliderCollections.get(i).getTableType()); //表类型
                        boxInfo.add(3, DocumentNewsListMultiGen.this.picSliderCollections.get(i).getTableId()); //表格ID
                        boxInfo.add(4, DocumentNewsListMultiGen.this.picSliderCollections.get(i).getPicSliderTitle());
                        boxInfo.add(5, DocumentNewsListMultiGen.this.picSliderCollections.get(i).getDirectUrl());

                        DocumentNewsListMultiGen.this.picBoxInfoList.add(boxInfo);
                    }

                    // The roller is built before slot 0 is marked done, so the header is ready
                    // when loading is reported complete.
                    DocumentNewsListMultiGen.this.rollPics();
                    DocumentNewsListMultiGen.this.setCompleteFlag(0, true);
                    DocumentNewsListMultiGen.this.hiddenProgressLayout();
                    DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
                    break;
                case ERROR_GET:
                    // On failure no roller is built, so the header keeps whatever pictures it last
                    // showed; slot 0 is still marked done.
                    DocumentNewsListMultiGen.this.setCompleteFlag(0, true);
                    DocumentNewsListMultiGen.this.hiddenProgressLayout();
                    DocumentNewsListMultiGen.this.hiddenHeaderRefreshLayout();
                    break;
                default:
                    System.out.println("nothing to do");
            }
        }
    }

}

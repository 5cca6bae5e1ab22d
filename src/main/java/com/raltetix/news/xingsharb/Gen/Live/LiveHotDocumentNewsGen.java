/*
 * Shows one channel's live news items in a RecyclerView with pull-to-refresh and load-more. The
 * channel id comes from the launching intent, and pages of 30 items are requested through
 * DocumentNewsData, whose results reach DocumentNewsListByChannelHandler. refreshType tells that
 * handler whether to build the list, clear and refill it, or append a page. A like tap stores the
 * row position in clickPosition and sends an agree-count request; AddAndGetAgreeCountHandler
 * writes the returned count into that item. Videos in rows leaving the window are stopped unless
 * they are full screen.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailTopBar;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnLoadMoreListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnRefreshListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.dueeeke.videoplayer.player.IjkVideoView;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class LiveHotDocumentNewsGen extends BaseGen {

    //顶部返回按钮
    private ImageView back_btn;
    //顶部返回按钮
    private TextView back_btn_text;
    //顶部字体选择按钮
    private ImageView font_select_btn;
    //顶部更多点击按钮
    private ImageView more_btn;
    //状态的标识flag
    private int refreshType = 1;
    //频道ID
    private int channelId;
    /**
     * One-based page number; load-more raises it before requesting and a failed load-more lowers
     * it again.
     */
    private int PageIndex;
    private int PageSize;
    //刷新和加载更多控件
    private SwipeToLoadLayout swipeToLoadLayout ;
    //列表
    private RecyclerView  live_hot_document_news_list;
    //current listView layoutManager
    private LinearLayoutManager layoutManager;
    /**
     * Created once and bound to the collection instance; later results are copied into that same
     * collection so the adapter sees them.
     */
    private LiveItemFragmentAdapter  liveAdapter;
    //list
    private DocumentNewsCollections documentNewsCollectionsOfChannelId;

    /**
     * Stays -1 until the first like tap; the agree-count handler uses it to find the item to
     * update.
     */
    private int clickPosition = -1;
    /**
     * initView must run before initListener, which attaches to the swipe layout it finds, and
     * initParamData before LoadData, which reads channelId and the paging values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Layout文件设置
        setFrameMainContentView();
        //初始化界面
        initView();
        //初始化参数
        initParamData();
        //初始化监听器
        initListener();
        //初始化is_Load_Completed_Array
        loadCompleteFlagArr =  new Boolean[] { false };
        //加载动画效果
        displayProgressLayout();
        //加载数据
        LoadData();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and clears the data cache, so the list is refetched
                // rather than served from cache.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr =  new Boolean[] { false };
                // This instance has no handler and is used only to clear the cache.
                DocumentNewsData noticeData = new DocumentNewsData(null);
                noticeData.clearDirCache();//清除缓存
                LoadData();
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; ERROR_GET undoes this for load-more.
                refreshType = 3;
                PageIndex++;
                loadCompleteFlagArr =  new Boolean[] { false };
                LoadData();
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initParamData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Bundle.getInt returns 0 when the key is missing, and channelId also stays 0 when
            // there are no extras.
            channelId = bundle.getInt("channelId");
        }
        refreshType=1;
        PageSize=30;
        PageIndex=1;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        StatusBarUtil.setTranslucentStatus(this);
        if(!StatusBarUtil.setStatusBarDarkTheme(this,true)){
            //如果不支持设置深色风格，则设置半透明黑色状态栏
            StatusBarUtil.setStatusBarColor(this,0x55000000);
        }
        //添加顶部
        topBarLayout.addView(new DocumentNewsDetailTopBar(this,null));

        // Added to bodyLayout before the findViewById calls below, which search the activity's
        // view tree and would not find these views otherwise.
        View _contentView = LayoutInflater.from(this).inflate(R.layout.live_fragment,null);
        //绑定
        bodyLayout.addView(_contentView);

        //下拉刷新、加载更多
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        //加载列表
        live_hot_document_news_list = (RecyclerView)findViewById(R.id.swipe_target);
        layoutManager = new LinearLayoutManager(this);
        live_hot_document_news_list.setLayoutManager(layoutManager);

        //字体控制按钮
        font_select_btn = (ImageView) findViewById(R.id.font_select_btn);
        // Only the back icon and back text are active in this top bar; the font and more buttons
        // are hidden.
        font_select_btn.setVisibility(View.GONE);
        //其他菜单
        more_btn = (ImageView) findViewById(R.id.more_btn);
        more_btn.setVisibility(View.GONE);
        //返回按钮图标
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //主动结束该界面
                finish();
            }
        });
        //返回按钮文字
        back_btn_text =(TextView)findViewById(R.id.back_btn_text);
        back_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //主动结束该界面
                finish();
            }
        });
    }

    /**
     * 加载数据
     */
    private void LoadData() {
        //获取站点的信息
        String siteurl = getString(R.string.config_site_url);
        Site mSite = new Site();
        // The site id resource must be a numeric string, or parseInt throws NumberFormatException.
        mSite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        mSite.setSiteUrl(siteurl);
        //栏目信息
        Channel mChannel = new Channel();
        mChannel.setChannelId(channelId);
        //检索数据方法
        DocumentNewsListByChannelHandler handler = new DocumentNewsListByChannelHandler();
        //加载数据
        DocumentNewsData documentNewsData = new DocumentNewsData(handler);
        documentNewsData.setSite(mSite);
        documentNewsData.setChannel(mChannel);
        // A new handler and data object are made per request, and the page values are read at call
        // time, so each result answers the page asked for.
        documentNewsData.setPageIndex(PageIndex);
        documentNewsData.setPageSize(PageSize);
        //执行url栏目列表，并获取数据
        documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel);
    }

    /**
     * 显示列表信息
     */

    private void showListViewOfLiveList() {
        if (live_hot_document_news_list ==null){
            live_hot_document_news_list = (RecyclerView)findViewById(R.id.swipe_target);
        }

        // The adapter is built only on the first call; later calls reuse it and register the like
        // listener and scroll listeners again.
        if (liveAdapter == null){
            liveAdapter = new LiveItemFragmentAdapter(documentNewsCollectionsOfChannelId,this,channelId);
        }

        //为每个子项注册点赞监听
        liveAdapter.setLiveCollectionListener(new LiveItemFragmentAdapter.LiveCollectionClick() {
            @Override
            public void liveCollectionListener(View v, int position) {
                // The position is kept because the agree-count result arrives later on another
                // handler, which has only this field to locate the item.
                clickPosition = position;
                AddAndGetAgreeCount(documentNewsCollectionsOfChannelId.get(position).getDocumentNewsId());

            }
        });
        live_hot_document_news_list.setAdapter(liveAdapter);

        //条目的添加和移除
        live_hot_document_news_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.video_player);
                if (videoView != null){
                    if (!videoView.isFullScreen()){//如果全屏下,不能切换播放
                        videoView.stopPlayback();
                    }
                }
            }
        });

        //滚动时记录可见条目范围
        live_hot_document_news_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem, visibleCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: first visible 2 and last visible 5 give visibleCount 3.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;
            }

            /**
             * 系统自动是否播放
             */
            private void autoPlayVideo(RecyclerView recyclerView) {
                // Checks the first visibleCount attached children and starts the first video whose
                // visible rectangle spans its full height, then stops looking.
                for (int i = 0; i < visibleCount; i++) {
                    if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                        continue;
                    }
                    IjkVideoView videoView = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.video_player);
                    if (videoView != null) {
                        Rect bounds = new Rect();
                        videoView.getLocalVisibleRect(bounds);
                        int videoHeight = videoView.getHeight();
                        // 可见视频的高是视频本身的高，说明整个视频都在屏幕中
                        if (bounds.top == 0 && bounds.bottom == videoHeight) {
                           videoView.start();
                            break;
                        }
                    }
                }
            }
        });

        //首次布局完成后取第一项的视频控件
         final ViewTreeObserver vto = live_hot_document_news_list.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                 View view = live_hot_document_news_list.getLayoutManager().findViewByPosition(0);
                 live_hot_document_news_list.post(new Runnable() {
                   @Override
                    public void run() {
                        if (view != null) {
                            IjkVideoView videoView = (IjkVideoView)view.findViewById(R.id.video_player);
                        }
                    }
                });
                // Removing itself here makes this listener run only after the first layout pass.
                live_hot_document_news_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 停止刷新和加载更多
     */
    public void  stopRefreshOrLoadMore(){
        // Called for every status message, START_GET included, so the refresh and load-more
        // indicators end as soon as any message arrives.
        if(swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if(swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 设置是否可以加载更多
     * @param able
     */
    public void setLoadMoreEnabled(boolean able) {
        swipeToLoadLayout.setLoadMoreEnabled(able);
    }

    private class DocumentNewsListByChannelHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg) {

            // msg.what is taken as an HttpClientStatus ordinal; a value outside the enum throws
            // ArrayIndexOutOfBoundsException.
            HttpClientStatus downloading = HttpClientStatus.values()[msg.what];
            //停止刷新和加载更多
            stopRefreshOrLoadMore();

            switch (downloading) {
                case START_GET:
                    break;
                case FINISH_GET:
                    //设置加载完成标志
                    setCompleteFlag(0,true);
                    //加载完成，隐藏加载动画
                    hiddenProgressLayout();
                    // Case 1 takes the returned collection as the list, case 2 replaces its
                    // contents, case 3 appends the new page to it.
                    switch (refreshType)
                    {
                        case 1:
                            documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                            //显示列表
                            showListViewOfLiveList();
                            break;
                        case 2:
                            // If no list exists yet, for example after a failed first load,
                            // refresh takes the first-load path and builds the adapter.
                            if (documentNewsCollectionsOfChannelId == null) {
                                documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                                showListViewOfLiveList();
                                break;
                            }
                            //清空集合
                            documentNewsCollectionsOfChannelId.clear();
                            //重新填充集合
                            documentNewsCollectionsOfChannelId.addAll((DocumentNewsCollections) msg.obj);

                            //刷新数据
                            liveAdapter.notifyDataSetChanged();
                            // Contents are swapped in place, not by assignment, because the
                            // adapter holds this collection instance.
                            break;
                        case 3:
                            // Load-more with no list yet also falls back to the first-load path.
                            if (documentNewsCollectionsOfChannelId == null) {
                                documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                                showListViewOfLiveList();
                                break;
                            }
                            documentNewsCollectionsOfChannelId.addAll((DocumentNewsCollections) msg.obj);
                            //重新刷新数据
                            liveAdapter.notifyDataSetChanged();
                            break;

                    }
                    break;
                case ERROR_GET:
                    //加载失败，隐藏加载动画
                    setCompleteFlag(0,true);
                    hiddenProgressLayout();
                    // Only load-more rolls the page back, so the next load-more asks for the same
                    // page again; PageIndex 3 failing becomes 2, and the retry requests 3.
                    if (refreshType == 3) {
                        PageIndex--;
                    }
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     *   添加点赞
     * @param documentNewsId
     */
    private void AddAndGetAgreeCount(int documentNewsId) {
        //当documentNewsId有正确的值的时候才添加相应的点赞
        if (documentNewsId > 0)
        {
            //获取站点的信息
            String siteurl = getString(R.string.config_site_url);
            // Reached only for ids above zero; lower ids send no request.
            Site mSite = new Site();
            mSite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            mSite.setSiteUrl(siteurl);
            //检索数据方法
            AddAndGetAgreeCountHandler handler = new AddAndGetAgreeCountHandler();
            //加载数据
            DocumentNewsData documentNewsData = new DocumentNewsData(handler);
            documentNewsData.setSite(mSite);
            // Only the site and document id are set; no channel or paging is needed for this
            // request.
            documentNewsData.setDocumentNewsId(documentNewsId);
            //执行请求，并获取数据
            documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.AddAndGetAgreeCount);
        }
    }

    /**
     * 网络返回点赞的数目
     */
    private class AddAndGetAgreeCountHandler extends Handler
    {
        @Override
        public void dispatchMessage(Message msg) {

            // Uses the same ordinal mapping from msg.what as the list handler.
            HttpClientStatus agree = HttpClientStatus.values()[msg.what];
            int agreeCount=0;
            switch (agree) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // The count is read from the message's data bundle; getInt gives 0 if the key
                    // is absent.
                    agreeCount = msg.getData().getInt("agree_count");
                    // The item is found by the position of the last like tap, and its id is then
                    // passed on to record the hit.
                    documentNewsCollectionsOfChannelId.get(clickPosition).setAgreeCount(agreeCount);
                    //记录点赞的命中
                    recordDocumentNewsAgreeHit(documentNewsCollectionsOfChannelId.get(clickPosition).getDocumentNewsId());
                    break;
                case ERROR_GET:
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }
}

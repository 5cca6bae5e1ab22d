/*
 * Builds a scrolling list of a picture slider block, a hot-news block and a paged list of news
 * video items for one channel, with pull-to-refresh and load-more. Data arrives through three
 * chained HTTP requests: the slider handler, on success or error, starts the hot-news request,
 * whose handler starts the main list request. Each handler appends wrapped items to one shared
 * clientColumnContentCollections, which the adapter displays. The inherited refreshType (1 first
 * load, 2 pull refresh, 3 load more) tells the main list handler whether to append, rebuild or
 * extend that collection. Video rows stop when scrolled away, and pausing the fragment releases
 * the shared player.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.raltetix.news.xingsharb.Control.DefaultTopBar;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.User.UserFavoriteClass;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnLoadMoreListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnRefreshListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContent;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentConfig;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.PicSlider.PicSliderCollections;
import sense.support.v1.DataProvider.PicSlider.PicSliderData;
import sense.support.v1.DataProvider.PicSlider.PicSliderDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.UserFavorite;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * The chain order (slider, then hot news, then list) fixes the order of the collection: slider
 * item first, hot item second, video items after.
 */
public class LiveItemChosenFragment extends BaseFragment{
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page number of the main channel list. Load-more raises it, pull refresh resets it
     * to 1, and a failed load-more lowers it again.
     */
    private int PageIndex;
    private int PageSize;
    private int channelId; //栏目ID
    private int picSliderChannelId; //幻灯栏目ID
    private int hotChannelId; //热点新闻栏目ID
    /**
     * The single collection the adapter is built on. It is mutated in place rather than replaced,
     * so notifyDataSetChanged on the existing adapter is enough to show changes.
     */
    private ClientColumnContentCollections clientColumnContentCollections = new ClientColumnContentCollections();
    private PicSliderCollections picSliderCollections;
    private DocumentNewsCollections documentNewsCollectionsOfChannelId;
    /**
     * Kept as fields so a pull refresh can rebuild the slider and hot blocks from the last
     * successfully fetched collections.
     */
    private DocumentNewsCollections hotDocumentNewsCollectionsOfChannelId;
    private LiveItemChosenFragmentAdapter liveItemChosenFragmentAdapter;
    private RecyclerView live_list;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //初始化视图数据
        super.onCreateView(inflater, container, savedInstanceState);
        // The content frame is set up before initView, which looks up views under rootView and
        // adds the body layout.
        this.setFrameMainContentView(inflater, container, savedInstanceState);
        // initParamData runs before LoadData because the requests read channelId, PageIndex and
        // PageSize. initListener runs after initView so swipeToLoadLayout is already found.
        initView();
        //初始化参数数据
        initParamData();
        //绑定列表
        loadCompleteFlagArr = new Boolean[]{false};
        // The wait dialog is hidden only once the main list handler reports FINISH_GET or
        // ERROR_GET, at the end of the request chain.
        displayProgressLayout();//显示等待框
        LoadData();
        //加载监听事件
        initListener();
        return rootView;
    }

    private void initView(){
        //定义状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(),false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        //创建最顶端的栏目模块
        DefaultTopBar top_bar = new DefaultTopBar(this.base_context, null);
        topBarLayout.addView(top_bar);
        //删除默认标题栏
        topBarLayout.setVisibility(View.GONE);
        //创建正文列表
        bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.live_fragment, null));
        //删除底栏
        bottomBarLayout.setVisibility(View.GONE);
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        live_list = rootView.findViewById(R.id.swipe_target);
        // A RecyclerView draws nothing without a layout manager. This same manager is later read
        // by the scroll listener for visible positions.
        layoutManager = new LinearLayoutManager(base_context);//init layoutManager，RecyclerView.LayoutManager is must
        live_list.setLayoutManager(layoutManager);
    }

    private void initParamData(){
        // The fragment must be created with an arguments Bundle; a missing "ChannelId" key makes
        // getInt return 0.
        Bundle bundle = this.getArguments();
        channelId = bundle.getInt("ChannelId");
        picSliderChannelId = 104582;
        hotChannelId = 104583;
        // The first load runs as type 1, so the main list handler appends its items after the
        // slider and hot items the earlier handlers added.
        this.refreshType=1;
        PageSize = 30;//默认值设置为30
        PageIndex = 1;
    }

    private void LoadData(){
        //加载幻灯新闻
        LoadPicSliderData();
    }

    /**
     * Starts the chain. When picSliderChannelId is not positive, no request is made and the wait
     * dialog is closed at once.
     */
    private void LoadPicSliderData(){
        if(picSliderChannelId>0)
        {
            String site_url = base_context.getString(R.string.config_site_url);
            Site s = new Site();
            // config_site_id must be a numeric string, or parseInt throws NumberFormatException.
            s.setSiteId(Integer.parseInt(base_context.getString(R.string.config_site_id)));
            s.setSiteUrl(site_url);
            Channel c = new Channel();
            c.setChannelId(picSliderChannelId);//栏目ID
            //跳到加载数据所在的Handler
            PicSliderByChannelHandler handler = new PicSliderByChannelHandler();
            //绑定数据
            PicSliderData picslideData = new PicSliderData(handler);
            picslideData.setSite(s);
            picslideData.setChannel(c);
            picslideData.setPageIndex(1);//默认值设置为1
            picslideData.setPageSize(20);   //默认值设置为20
            // The reply comes back on PicSliderByChannelHandler, which then starts the hot-news
            // request.
            picslideData.GetDataFromHttp(PicSliderDataOperateType.GetListByChannel, true);
        }
        else {
            setCompleteFlag(0,true);//列表数据完成事件
            //如不存在幻灯片，则直接关闭等待框
            hiddenProgressLayout();
        }

    }

    /**
     * Second step of the chain, started only from the slider handler. It always asks for the first
     * six items, whatever the current PageIndex.
     */
    private void LoadHotDocumentNewsListByChannelData(){
        String site_url = base_context.getString(R.string.config_site_url);
        Site s = new Site();
        s.setSiteId(Integer.parseInt(base_context.getString(R.string.config_site_id)));
        s.setSiteUrl(site_url);
        Channel c = new Channel();
        c.setChannelId(hotChannelId);//热点新闻栏目ID
        //跳到加载数据所在的Handler
        HotDocumentNewsListByChannelHandler handler = new HotDocumentNewsListByChannelHandler();
        //绑定数据
        DocumentNewsData hotDocNewsData = new DocumentNewsData(handler);
        hotDocNewsData.setSite(s);
        hotDocNewsData.setChannel(c);
        hotDocNewsData.setPageIndex(1);//默认值设置为1
        hotDocNewsData.setPageSize(6);   //默认值设置为6
        hotDocNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel);
    }

    /**
     * Last step of the chain on first load and refresh, and the only request made on load-more. It
     * uses the current PageIndex and PageSize, so with PageIndex 2 it asks for the second page of
     * 30.
     */
    private void LoadDocumentNewsListByChannelData(){
        String site_url = base_context.getString(R.string.config_site_url);
        Site s = new Site();
        s.setSiteId(Integer.parseInt(base_context.getString(R.string.config_site_id)));
        s.setSiteUrl(site_url);
        Channel c = new Channel();
        c.setChannelId(channelId);//栏目ID
        //跳到加载数据所在的Handler
        DocumentNewsListByChannelHandler handler = new DocumentNewsListByChannelHandler();
        //绑定数据
        DocumentNewsData docNewsData = new DocumentNewsData(handler);
        docNewsData.setSite(s);
        docNewsData.setChannel(c);
        docNewsData.setPageIndex(PageIndex);
        docNewsData.setPageSize(PageSize);
        docNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel);
    }

    /**
     * Merges each page of channel news into the shared collection according to refreshType.
     */
    private class DocumentNewsListByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            // msg.what is taken as an ordinal of HttpClientStatus; a value outside the enum range
            // throws ArrayIndexOutOfBoundsException.
            HttpClientStatus statusEnum = HttpClientStatus.values()[msg.what];
            //停止刷新动画
            stopRefreshOrLoadMore();//正确处理的时候，需要加上去，以关闭动画
            switch (statusEnum) {
                case START_GET:
                    break;
                case FINISH_GET:
                    setCompleteFlag(0,true);//列表数据完成事件
                    hiddenProgressLayout();
                    switch (refreshType) {
                        case 1://首次加载
                            // On first load the slider and hot items are already in the
                            // collection, so the news items are appended after them and showView
                            // builds the adapter.
                            documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                            for (int i = 0; i < documentNewsCollectionsOfChannelId.size(); i++) {
                                ClientColumnContent clientColumnContentItem = new ClientColumnContent();
                                clientColumnContentItem.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_VIDEO);
                                clientColumnContentItem.setDocumentNews(documentNewsCollectionsOfChannelId.get(i));
                                clientColumnContentCollections.add(clientColumnContentItem);
                            }
                            showView();//显示栏目列表
                            break;
                        case 2://下拉刷新
                            //移除旧数据
                            clientColumnContentCollections.clear();
                            //加入幻灯片
                            ClientColumnContent clientColumnContentItem1 = new ClientColumnContent();
                            clientColumnContentItem1.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_SITE_PIC_SLIDER_COLLECTIONS);
                            clientColumnContentItem1.setPicSliderLists(picSliderCollections);
                            clientColumnContentCollections.add(clientColumnContentItem1);
                            //加入热点新闻
                            ClientColumnContent clientColumnContentItem2 = new ClientColumnContent();
                            clientColumnContentItem2.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_HOT_DOCUMENT_NEWS_COLLECTIONS);
                            clientColumnContentItem2.setDocumentNewsHotLists(hotDocumentNewsCollectionsOfChannelId);
                            clientColumnContentCollections.add(clientColumnContentItem2);
                            //加入列表新闻
                            documentNewsCollectionsOfChannelId = (DocumentNewsCollections)msg.obj;
                            for (int i = 0; i < documentNewsCollectionsOfChannelId.size(); i++) {
                                ClientColumnContent clientColumnContentitem = new ClientColumnContent();
                                clientColumnContentitem.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_VIDEO);
                                clientColumnContentitem.setDocumentNews(documentNewsCollectionsOfChannelId.get(i));
                                clientColumnContentCollections.add(clientColumnContentitem);
                            }
                            // The adapter may not exist yet if the first load never reached
                            // showView. Otherwise the shared collection changed in place and a
                            // notify redraws it.
                            if (liveItemChosenFragmentAdapter == null) showView(); else liveItemChosenFragmentAdapter.notifyDataSetChanged();
                            break;
                        case 3://上拉加载
                            //加入列表新闻
                            documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                            for (int i = 0; i < documentNewsCollectionsOfChannelId.size(); i++) {
                                ClientColumnContent clientColumnContentitem = new ClientColumnContent();
                                clientColumnContentitem.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_VIDEO);
                                clientColumnContentitem.setDocumentNews(documentNewsCollectionsOfChannelId.get(i));
                                clientColumnContentCollections.add(clientColumnContentitem);
                            }
                            if (liveItemChosenFragmentAdapter == null) showView(); else liveItemChosenFragmentAdapter.notifyDataSetChanged();
                            break;
                    }

                    break;
                case ERROR_GET:
                    setCompleteFlag(0,true);//列表数据完成事件
                    hiddenProgressLayout();
                    // A failed load-more undoes its increment, so the next attempt asks for the
                    // same page again: PageIndex 2 drops back to 1, and the next load-more
                    // requests 2 again.
                    if (refreshType == 3) PageIndex--;
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * First handler of the chain. It stores the slider result and moves on to the hot-news
     * request.
     */
    private class PicSliderByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus statusEnum = HttpClientStatus.values()[msg.what];
            switch (statusEnum) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // The field is written only on success, so a failed refresh keeps the previous
                    // slider collection for the rebuild in the list handler.
                    picSliderCollections = (PicSliderCollections) msg.obj;
                    ClientColumnContent clientColumnContentItem = new ClientColumnContent();
                    clientColumnContentItem.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_SITE_PIC_SLIDER_COLLECTIONS);
                    clientColumnContentItem.setPicSliderLists(picSliderCollections);
                    clientColumnContentCollections.add(clientColumnContentItem);
                    LoadHotDocumentNewsListByChannelData();
                    break;
                case ERROR_GET:
                    // Even when the slider fails, the chain goes on, so the list still loads
                    // without a slider block.
                    LoadHotDocumentNewsListByChannelData();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Second handler of the chain. It adds the hot-news block and then requests the main list.
     */
    private class HotDocumentNewsListByChannelHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus statusEnum = HttpClientStatus.values()[msg.what];
            //停止刷新动画
            stopRefreshOrLoadMore();//正确处理的时候，需要加上去，以关闭动画
            switch (statusEnum) {
                case START_GET:
                    break;
                case FINISH_GET:
                    hotDocumentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                    ClientColumnContent clientColumnContentItem1 = new ClientColumnContent();
                    clientColumnContentItem1.setObject_type(ClientColumnContentConfig.OBJECT_TYPE_HOT_DOCUMENT_NEWS_COLLECTIONS);
                    clientColumnContentItem1.setDocumentNewsHotLists(hotDocumentNewsCollectionsOfChannelId);
                    clientColumnContentCollections.add(clientColumnContentItem1);
                    LoadDocumentNewsListByChannelData();
                    break;
                case ERROR_GET:
                    // As with the slider, a failed hot-news request still leads to the main list
                    // request.
                    LoadDocumentNewsListByChannelData();
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Builds the adapter only once over the shared collection, then attaches the click, detach,
     * scroll and layout listeners to the list.
     */
    private void showView(){
        if (live_list==null){
            live_list = rootView.findViewById(R.id.swipe_target);
        }
        if (liveItemChosenFragmentAdapter==null){
            liveItemChosenFragmentAdapter = new LiveItemChosenFragmentAdapter(base_context,clientColumnContentCollections);
        }
        // The listener is set again on each call, replacing the previous one on the same adapter.
        liveItemChosenFragmentAdapter.setLiveCollectionListener(new LiveItemChosenFragmentAdapter.LiveCollectionClick() {
            @Override
            public void liveCollectionListener(View view, final int position) {
                //生成点击确认按钮的提示，确认是否加入已收藏
                AlertDialog.Builder builder = new AlertDialog.Builder(base_context);
                builder.setMessage("确认加入收藏吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserFavorite userFavorite = new UserFavorite();
                        Bundle bundle =  new Bundle();
                        // The clicked position indexes the same shared collection the adapter
                        // shows, so the item is read directly from it.
                        DocumentNews documentNews = clientColumnContentCollections.get(position).getDocumentNews();
                        bundle.putInt("table_id", documentNews.getDocumentNewsId());
                        bundle.putInt("table_type", 2);
                        bundle.putString("favorite_title", "");
                        bundle.putString("favorite_url", "");
                        bundle.putInt("favorite_upload_file_id", documentNews.getTitlePic1UploadFileId());
                        bundle.putString("favorite_tag", "");
                        // The favorite fields are put into a Bundle and then read back out of it
                        // into the UserFavorite before it is passed to UserFavoriteClass.
                        userFavorite.setTableId(bundle.getInt("table_id"));
                        userFavorite.setTableType(bundle.getInt("table_type"));
                        userFavorite.setUserFavoriteTitle(bundle.getString("favorite_title"));
                        userFavorite.setUserFavoriteUrl(bundle.getString("favorite_url"));
                        userFavorite.setUserFavoriteTag(bundle.getString("favorite_tag"));
                        UserFavoriteClass userFavoriteClass = new UserFavoriteClass(base_context,userFavorite);
                        userFavoriteClass.Create();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Runs right after the dialog is shown, not after the user answers it.
                liveItemChosenFragmentAdapter.notifyDataSetChanged();
            }
        });
        live_list.setAdapter(liveItemChosenFragmentAdapter);

        live_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //当视频划动出屏幕 播放终止 全屏则例外
                IjkVideoView ijkVideoView = view.findViewById(R.id.video_player);
                // A player in fullscreen keeps playing even when its row leaves the list. Other
                // players stop, so off-screen rows make no sound.
                if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
                    ijkVideoView.stopPlayback();
                }

            }
        });
        //滚动事件：记录可见项范围
        live_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These counters are kept per listener and updated on every scroll callback.
            int visibleCount;
            int lastVisibleItem;
            int firstVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // This is a difference of positions, one less than the number of visible rows. For
                // example, rows 3 to 7 visible give 4.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            /**
             * 播放视频
             */
            private void autoPlayVideo(RecyclerView recyclerView) {
                // Walks child indices from 0 to visibleCount - 1 and starts only the first player
                // found fully on screen, then stops looking.
                for (int i = 0; i < visibleCount; i++) {
                    if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                        continue;
                    }
                    IjkVideoView ijkVideoView = recyclerView.getChildAt(i).findViewById(R.id.video_player);
                    if (ijkVideoView == null) continue;
                    //Rect用于存储图像/矩形
                    Rect rect = new Rect();
                    //获取局部可见矩形
                    ijkVideoView.getLocalVisibleRect(rect);//获取当前可见区域，如果完全不可见，则会无法获取
                    int videoHeight = ijkVideoView.getHeight();//获取整个视图高度
                    // The local visible rect starts at 0 and ends at the view height only when no
                    // part of the player is clipped. For example, a 400 px player fully on screen
                    // gives top 0 and bottom 400.
                    if (rect.top == 0 && rect.bottom == videoHeight) {// 视频完全可见
                        ijkVideoView.start();
                        break;
                    }

                }
            }
        });

        live_list.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final View itemView = live_list.getLayoutManager().
                            findViewByPosition(0);
                    live_list.post(new Runnable() {
                        @Override
                        public void run() {
                            if (itemView != null) {
                                IjkVideoView ijkVideoView = itemView.findViewById(R.id.video_player);
                            }
                        }
                    });
                    // The listener removes itself, so its body runs only after the first layout
                    // pass.
                    live_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

        });
    }
    /**
     * 初始化监听事件
     */
    private void initListener(){
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh rebuilds everything: type 2, page 1, cleared disk caches for news and
                // slider data, and then the full three-step chain again.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr= new Boolean[]{false,false,false};
                // A handler is not needed here because the object is used only to clear the cache,
                // never to fetch.
                DocumentNewsData docNewsData = new DocumentNewsData(null); //生成一个空的对象，以调用清除方法
                docNewsData.clearDirCache();//清除缓存
                PicSliderData picSliderData = new PicSliderData(null);
                picSliderData.clearDirCache();
                LoadData();//执行数据加载
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests only the next page of the main list; the slider and hot
                // blocks are left as they are.
                refreshType = 3;
                PageIndex++;
                loadCompleteFlagArr= new Boolean[]{true,true,false};
                LoadDocumentNewsListByChannelData();
            }
        });
    }

    /**
     * 停止刷新动画
     */
    public void stopRefreshOrLoadMore() {
        // Each state is checked separately, so this can be called whether a refresh, a load-more
        // or neither is running.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 设置可滑动属性
     */
    public void setLoadMoreEnabled(boolean enabled) {
        swipeToLoadLayout.setLoadMoreEnabled(enabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player held by VideoViewManager, so no video keeps playing while the
        // fragment is paused.
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape keeps the top bar hidden. Returning to portrait applies the same status bar
        // settings as initView again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBarLayout.setVisibility(View.GONE);//横屏不显示标题栏
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            StatusBarUtil.setRootViewFitsSystemWindows(getActivity(),false);
            StatusBarUtil.setTranslucentStatus(getActivity());
        }
        super.onConfigurationChanged(newConfig);
    }

}

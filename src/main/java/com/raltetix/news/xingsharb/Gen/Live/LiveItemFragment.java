/*
 * Shows one channel's documents as a scrolling list of live items with pull-to-refresh and paging,
 * and reports like taps to the server. onCreateView reads the channel id, builds the views, shows
 * a progress layer and requests page 1. DocumentNewsListByChannelHandler receives each answer and
 * uses refreshType (1 initial, 2 refresh, 3 load more) to build, replace or extend the list it
 * shares with the adapter. The refresh and load-more listeners change refreshType and PageIndex
 * before each new request. A like tap in the adapter stores clickPosition, and
 * AddAndGetAgreeCountHandler later writes the server's count back into that same item.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.Control.DefaultTopBar;
import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnLoadMoreListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnRefreshListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

public class LiveItemFragment extends BaseFragment {

    /**
     * Channel whose documents are listed; read from the "ChannelId" argument and also handed to
     * the adapter.
     */
    private int channelId;

    private int PageSize;
    /**
     * 1-based page that LoadData requests next; raised by load-more and lowered again if that
     * request fails.
     */
    private int PageIndex;

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView live_list;
    /**
     * List shared with the adapter: the handler clears, refills or appends to this same instance,
     * so the adapter shows the change after notifyDataSetChanged.
     */
    private DocumentNewsCollections documentNewsCollectionsOfChannelId;

    private LiveItemFragmentAdapter liveItemFragmentAdapter;

    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last like tap, read by AddAndGetAgreeCountHandler when the server
     * answers; -1 until the first tap.
     */
    private int clickPosition = -1;

    private LinearLayout ll_live_item_fragment;

    public LiveItemFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //1、呼叫框架界面的方法
        super.onCreateView(inflater, container, savedInstanceState);
        // The steps keep this order because initView needs channelId from initParamData, and the
        // list views must exist before the handler binds any data to them.
        setFrameMainContentView(inflater, container, savedInstanceState);

        //2、初始化参数
        initParamData();

        //3、初始化视图
        initView();

        //4、初始化加载完成标识，参数是需要完成项的数量，如6个待完成的项，则传递6个元素的Boolean数组
        //   作用是在最后一项完成时隐藏加载进度条，True表示完成，false表示未完成
        loadCompleteFlagArr = new Boolean[]{false};

        //5、显示进度条
        displayProgressLayout();

        //6、调用方法，获取接口数据
        LoadData();

        //7、初始化监听
        initListener();

        //8、返回本视图
        return rootView;
    }

    /**
     * Fills the frame from BaseFragment with a hidden default top bar, the live_fragment layout in
     * the body and a hidden bottom bar. The refresh layout and list are looked up only after the
     * body layout is inflated into rootView, because otherwise findViewById returns null.
     */
    private void initView() {

        //加载顶部标题 Start
        DefaultTopBar defaultTopBar = new DefaultTopBar(base_context, null);
        topBarLayout.addView(defaultTopBar);
        topBarLayout.setVisibility(View.GONE);//设置不可见
        //加载顶部标题 End
        bodyLayout.addView(base_context.getLayoutInflater().inflate(R.layout.live_fragment, null));
        bottomBarLayout.setVisibility(View.GONE);


        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        live_list = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        layoutManager = new LinearLayoutManager(base_context);
        live_list.setLayoutManager(layoutManager);
        // Left null so that the first successful load builds the adapter in
        // showListViewOfLiveList.
        liveItemFragmentAdapter = null;

        ll_live_item_fragment = (LinearLayout)  rootView.findViewById(R.id.ll_live_item_fragment);

        // Channel 104564 gets a black background; every other channel gets white.
        if (channelId == 104564){
            ll_live_item_fragment.setBackgroundColor(Color.BLACK);
        }else {
            ll_live_item_fragment.setBackgroundColor(Color.WHITE);
        }
    }

    private void initParamData() {
        // Arguments must be set before the fragment is created; a missing "ChannelId" key yields
        // 0.
        channelId = getArguments().getInt("ChannelId");

        //设置数据更新默认方式
        refreshType = 1;

        //初始化分页信息
        PageSize = 30;
        // The first request asks for page 1 with 30 items, and refreshType starts at 1 so that the
        // first answer builds the list.
        PageIndex = 1;
    }

    /**
     * Builds a one-shot request for the current PageIndex and PageSize in channelId, answered
     * through a new DocumentNewsListByChannelHandler. Callers must set PageIndex and refreshType
     * first, because the handler decides from refreshType what to do with the result. The site id
     * is parsed from a string resource, so a non-numeric value throws NumberFormatException here.
     */
    private void LoadData() {
        //site
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        channel.setChannelId(channelId);

        //实例化数据获取类
        DocumentNewsListByChannelHandler handler = new DocumentNewsListByChannelHandler();
        DocumentNewsData documentNewsData = new DocumentNewsData(handler);
        documentNewsData.setSite(site);
        documentNewsData.setChannel(channel);
        documentNewsData.setPageIndex(PageIndex);
        documentNewsData.setPageSize(PageSize);
        documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel);

    }

    /**
     * Binds the loaded list to the RecyclerView; the adapter is created once and then kept, so
     * later loads only change its data.
     */
    private void showListViewOfLiveList() {

        //如果为空，重新设置
        if (live_list == null) {
            live_list = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        }
        //数据绑定
        if (liveItemFragmentAdapter == null) {
            liveItemFragmentAdapter = new LiveItemFragmentAdapter(documentNewsCollectionsOfChannelId, base_context, channelId);
        }
        // Each like tap remembers the row position and asks the server for that document's new
        // count.
        liveItemFragmentAdapter.setLiveCollectionListener(new LiveItemFragmentAdapter.LiveCollectionClick() {
            @Override
            public void liveCollectionListener(View view, int position) {
                clickPosition = position;
                AddAndGetAgreeCount(documentNewsCollectionsOfChannelId.get(position).getDocumentNewsId());
            }
        });

        live_list.setAdapter(liveItemFragmentAdapter);

        //在列表上绑定onChildAttachStateChangeListener监听器，目的是当视频滑出列表后自动停止视频播放
        live_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //获取列表对象中的视频播放对象
                IjkVideoView ijkVideoView = (IjkVideoView) view.findViewById(R.id.video_player);
                //如果没有视频或正在全屏播放，则直接返回
                if (ijkVideoView == null || ijkVideoView.isFullScreen()) return;
                //停止视频播放
                ijkVideoView.stopPlayback();
            }
        });

        live_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem, centerItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
//dy 往上滚动是正值，往下滚动是负值
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // After every scroll this records the first and last visible positions and their
                // difference; for example, rows 3 to 7 on screen give centerItem 4.
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                centerItem = lastVisibleItem - firstVisibleItem;
            }

            // Checks at most the first centerItem children and starts the first player whose local
            // visible rect spans from 0 to its full height; for example, a 400 px player showing 0
            // to 400 starts, and one showing 0 to 250 does not.
            private void autoPlayVideo(RecyclerView view) {
                for (int i = 0; i < centerItem; i++) {
                    if (view == null) continue;
                    if (view.getChildAt(i) == null) continue;
                    IjkVideoView ijkVideoView = (IjkVideoView) view.getChildAt(i).findViewById(R.id.video_player);
                    if (ijkVideoView == null) continue;
                    Rect rect = new Rect();
                    ijkVideoView.getLocalVisibleRect(rect);
                    int size = ijkVideoView.getHeight();
                    //如果视频完全可见,则自动播放(此时只允许有一个视频播放)
                    if (rect.top == 0 && rect.bottom == size) {
                        ijkVideoView.start();
                        break;
                    }
                }
            }
        });

        // Runs on the first layout pass to look up the row at position 0, then removes itself so
        // that it runs only once.
        live_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final View v = live_list.getLayoutManager().findViewByPosition(0);
                live_list.post(new Runnable() {
                    @Override
                    public void run() {
                        if (v != null) {
                            final IjkVideoView ijkVideoView = (IjkVideoView) v.findViewById(R.id.video_player);
                        }
                    }
                });

                live_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Each listener sets refreshType and PageIndex before it calls LoadData. Each also resets the
     * single completion flag, because exactly one request is pending again.
     */
    private void initListener() {

        //加载监听
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that the answer replaces the list instead of being
                // appended to it.
                refreshType = 2;
                PageIndex = 1;
                //加载完成标识数组初始化
                loadCompleteFlagArr = new Boolean[]{false};

                //清空缓存后再重新获取数据
                DocumentNewsData documentNewsData = new DocumentNewsData(null);
                documentNewsData.clearDirCache();
                LoadData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshType = 3;
                // Example: while pages 1 and 2 are shown, load-more asks for page 3; if that
                // fails, the handler sets PageIndex back to 2.
                PageIndex = PageIndex + 1;
                //加载完成标识数组初始化
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });
    }

    /*
  都停止刷新
   */
    public void stopRefreshOrLoadMore() {
        // Each indicator is turned off only if it is running. It is called for every handler
        // message, so even START_GET ends the spinner.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        swipeToLoadLayout.setLoadMoreEnabled(enable);
    }

    /*
    获取文稿信息数据的处理类
     */
    private class DocumentNewsListByChannelHandler extends Handler {
        /**
         * msg.what is used as an ordinal of HttpClientStatus, so a value outside that enum's range
         * throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public void dispatchMessage(Message msg) {

            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            stopRefreshOrLoadMore();
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    //加载完成标识数组中标志完成
                    setCompleteFlag(0, true);

                    //隐藏进度条
                    hiddenProgressLayout();

                    //判断是初始化、刷新还是加载更多
                    switch (refreshType) {
                        // Initial load: msg.obj becomes the shared list and the views are bound to
                        // it.
                        case 1:
                            //初始化文稿列表
                            documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                            showListViewOfLiveList();
                            break;
                        // A refresh with nothing bound yet takes the initial path. Otherwise the
                        // same collection is emptied and refilled, so the reference the adapter
                        // holds stays valid.
                        case 2:
                            //刷新数据
                            if (documentNewsCollectionsOfChannelId == null || liveItemFragmentAdapter == null) {
                                documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;
                                showListViewOfLiveList();
                                break;
                            }
                            documentNewsCollectionsOfChannelId.clear();
                            documentNewsCollectionsOfChannelId.addAll((DocumentNewsCollections) msg.obj);
                            liveItemFragmentAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            // Load more appends the new page after the rows already shown; it
                            // relies on an earlier load having set both the list and the adapter.
                            documentNewsCollectionsOfChannelId.addAll((DocumentNewsCollections) msg.obj);
                            liveItemFragmentAdapter.notifyDataSetChanged();
                            break;
                    }
                    break;
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    if (refreshType == 3) {
                        // Undoes the increment from onLoadMore so that the next load-more asks for
                        // the same page again.
                        PageIndex = PageIndex - 1;
                    }
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }


    /*
    获取点赞数和喜欢点的Handler
     */
    private class AddAndGetAgreeCountHandler extends Handler {

        /**
         * Handles the answer to a like request. On FINISH_GET, the "agree_count" from the message
         * data replaces the count that the adapter raised locally by one, and base_context records
         * the document as liked so later binds show the liked icon. ERROR_GET changes nothing, so
         * the local increment stays on screen.
         */
        @Override
        public void dispatchMessage(Message msg) {

            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:

                    break;
                case FINISH_GET:
                    Bundle data = msg.getData();
                    int agreeCount = data.getInt("agree_count");
                    documentNewsCollectionsOfChannelId.get(clickPosition).setAgreeCount(agreeCount);

                    //记录喜欢操作
                    base_context.recordDocumentNewsAgreeHit(documentNewsCollectionsOfChannelId.get(clickPosition).getDocumentNewsId());
                    break;
                case ERROR_GET:

                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    //视频不可见时停止并清空加载状态
    @Override
    public void onPause() {
        super.onPause();
        // Releases the shared player held by VideoViewManager whenever the fragment pauses.
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration fullConfig) {
        // Landscape hides the top bar and portrait shows it; any other orientation leaves it
        // unchanged. Because initView hides the bar, it first appears after a turn to portrait.
        int newOrientation = fullConfig.orientation;
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            topBarLayout.setVisibility(View.GONE);
        } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            topBarLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(fullConfig);
    }

    /**
     * Sends the like for one document. Ids of 0 or below are ignored, so no request is made and
     * clickPosition is never read. The site is built from the same string resources that LoadData
     * uses.
     */
    private void AddAndGetAgreeCount(int tableId) {
        if (tableId > 0) {
            String siteUrl = getString(R.string.config_site_url);
            Site site = new Site();
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(siteUrl);
            // 实例化数据的获取管理类
            AddAndGetAgreeCountHandler handler = new AddAndGetAgreeCountHandler();
            DocumentNewsData dns = new DocumentNewsData(handler);
            dns.setSite(site);
            dns.setDocumentNewsId(tableId);
            dns.GetDataFromHttp(DocumentNewsDataOperateType.AddAndGetAgreeCount);
        }
    }

}

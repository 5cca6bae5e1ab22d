/*
 * Shows one channel's recommended live videos as a vertical list that snaps one item at a time,
 * loads more pages on demand and plays the fully visible video. onCreateView reads the channel,
 * builds the views and calls LoadData. The reply reaches DocumentNewsListByChannelHandler, which
 * uses refreshType to decide what to do: 1 stores the list and builds the adapter through
 * showListViewOfLiveList, 2 replaces the list's contents and 3 appends to it. The refresh
 * listeners set refreshType and PageIndex before each request, and the handler reads them when the
 * reply comes in. A like tap passes through the adapter callback to AddAndGetAgreeCount, whose
 * handler writes the server count back to the item stored in clickPosition.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnLoadMoreListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnRefreshListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import sense.support.v1.DataProvider.Channel.Channel;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.HttpClientStatus;

/**
 * 推荐直播列表页面上的推荐频道
 */
public class LiveItemRecommendedFragment extends BaseFragment {
    private SwipeToLoadLayout swipeToLoadLayout;
    private LiveItemRecommendedFragmentAdapter liveItemRecommendedFragmentAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private RecyclerView live_list;
    private LinearLayout ll_live_item_fragment;

    /**
     * One-based page number sent with each request. onLoadMore raises it before the request, and
     * the error branch lowers it again.
     */
    private int PageIndex;
    private int PageSize;
    /**
     * Channel whose news is listed. It comes from the fragment arguments.
     */
    private int channelId;
    /**
     * Adapter position of the item the snap helper last settled on. It is updated each time
     * scrolling stops.
     */
    private int currentPosition;
    /**
     * The same object the adapter is given, so clear/addAll on it followed by notifyDataSetChanged
     * shows up in the list. It stays null until the first successful reply.
     */
    private DocumentNewsCollections documentNewsCollectionsOfChannelId;
    /**
     * Position of the last liked row, kept for AddAndGetAgreeCountHandler. It stays -1 until the
     * first like tap.
     */
    private int clickPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFrameMainContentView(inflater, container, savedInstanceState);
        initParamData();
        initView();
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        LoadData();
        initListener();
        return rootView;
    }

    /**
     * Inflates the list layout into the base fragment's body and hides the bottom bar. The
     * PagerSnapHelper makes each fling settle on a single item. snapHelper and layoutManager are
     * kept for findSnapView in the scroll listener. The adapter is reset to null so
     * showListViewOfLiveList creates it.
     */
    private void initView() {
        View view = base_context.getLayoutInflater().inflate(R.layout.live_fragment, null);
        bodyLayout.addView(view);
        bottomBarLayout.setVisibility(View.GONE);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        live_list = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(live_list);
        layoutManager = new LinearLayoutManager(base_context);
        live_list.setLayoutManager(layoutManager);
        liveItemRecommendedFragmentAdapter = null;
        ll_live_item_fragment = (LinearLayout) rootView.findViewById(R.id.ll_live_item_fragment);
        ll_live_item_fragment.setBackgroundColor(Color.BLACK);
    }

    private void initParamData() {
        // The fragment must be created with arguments. Bundle.getInt returns 0 when "ChannelId" is
        // absent.
        channelId = getArguments().getInt("ChannelId");
        refreshType = 1; //进入页面加载流程
        // Pages of 30 items, starting at page 1. refreshType 1 marks the first load.
        PageSize = 30;
        PageIndex = 1;

    }

    /**
     * Sends whatever PageIndex and PageSize hold at the moment, so callers set them first.
     * Integer.parseInt throws NumberFormatException if config_site_id is not an integer string.
     */
    private void LoadData() {
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);

        Channel channel = new Channel();
        channel.setChannelId(channelId);

        Handler handler = new LiveItemRecommendedFragment.DocumentNewsListByChannelHandler();
        DocumentNewsData documentNewsData = new DocumentNewsData(handler);
        documentNewsData.setSite(site);
        documentNewsData.setChannel(channel);
        documentNewsData.setPageIndex(PageIndex);
        documentNewsData.setPageSize(PageSize);
        documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetListByChannel);
    }


    /**
     * msg.what is taken as an ordinal of HttpClientStatus, so a value outside the enum throws
     * ArrayIndexOutOfBoundsException.
     */
    private class DocumentNewsListByChannelHandler extends android.os.Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            // Runs for every message, including START_GET, and ends whichever refresh or load-more
            // indicator started the request.
            stopRefreshOrLoadMore();
            switch (status) {
                case START_GET:

                    break;
                case FINISH_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();

                    // With no list stored yet, for example after a failed first load followed by a
                    // pull refresh, the reply is treated as a first load. Otherwise cases 2 and 3
                    // would call methods on a null collection.
                    if (documentNewsCollectionsOfChannelId == null) {
                        refreshType = 1;
                    }
                    switch (refreshType) {
                        case 1:
                            // 进入页面时流程
                            documentNewsCollectionsOfChannelId = (DocumentNewsCollections) msg.obj;

                            showListViewOfLiveList();
                            break;
                        case 2:
                            // 下拉刷新流程
                            documentNewsCollectionsOfChannelId.clear();
                            documentNewsCollectionsOfChannelId.addAll((DocumentNewsCollections) msg.obj);
                            liveItemRecommendedFragmentAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            // 上拉加载更多流程
                            documentNewsCollectionsOfChannelId.addAll((DocumentNewsCollections) msg.obj);
                            liveItemRecommendedFragmentAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                    break;
                case ERROR_GET:
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();
                    // Undoes the increment made in onLoadMore so the next load-more asks for the
                    // same page again. Example: a request for page 2 fails, PageIndex drops back
                    // to 1, and the next pull asks for 2 again.
                    if (refreshType == 3 && PageIndex > 1) {
                        PageIndex = PageIndex - 1;
                    }
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }


        }
    }

    /**
     * Called only for refreshType 1. The adapter is created only if none exists, so it wraps the
     * collection stored at that moment.
     */
    private void showListViewOfLiveList() {
        if (live_list == null) {
            live_list = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        }
        if (liveItemRecommendedFragmentAdapter == null) {
            liveItemRecommendedFragmentAdapter = new LiveItemRecommendedFragmentAdapter(documentNewsCollectionsOfChannelId, getContext(), base_context);
        }
        live_list.setAdapter(liveItemRecommendedFragmentAdapter);

        live_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //子项移出窗口时，非全屏的播放器停止播放
                IjkVideoView ijkVideoView = view.findViewById(R.id.video_player);
                if (ijkVideoView != null) {
                    if (!ijkVideoView.isFullScreen()) {
                        ijkVideoView.stopPlayback();
                    }
                }
            }
        });
        live_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem, visibleCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only acts once scrolling settles. It tries autoplay first and then records the
                // snapped position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动后自动播放完整可见的视频
                    autoPlayVideo(recyclerView);

                    View view = snapHelper.findSnapView(layoutManager);
                    int pos = recyclerView.getChildAdapterPosition(view);
                    if (currentPosition != pos) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        if (viewHolder != null && viewHolder instanceof LiveItemRecommendedFragmentAdapter.VideoHolder) {

                        }
                    }
                    currentPosition = pos;


                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Checks only the first attached child, index 0. It starts that child's player only
            // when the visible rect covers the player's whole height. Example: for a player 608 px
            // high, a rect from 0 to 608 starts playback, while a row partly scrolled off the top
            // has top > 0 and is skipped.
            private void autoPlayVideo(RecyclerView recyclerView) {
                View view = recyclerView.getChildAt(0);
                IjkVideoView ijkVideoView = view.findViewById(R.id.video_player);
                if (ijkVideoView != null) {

                    Rect rect = new Rect();
                    ijkVideoView.getLocalVisibleRect(rect);

                    int videoHeight = ijkVideoView.getHeight();
                    if (rect.top == 0 && rect.bottom == videoHeight) {
                        ijkVideoView.start();
                    }
                }
            }
        });
        // One-shot listener. After the first layout it starts the video at adapter position 0,
        // then removes itself so later layout passes do not start it again. The start is posted so
        // it runs after the current layout pass.
        live_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final View view = live_list.getLayoutManager().findViewByPosition(0);
                live_list.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            IjkVideoView ijkVideoView = view.findViewById(R.id.video_player);
                            ijkVideoView.start();
                        }
                    }
                });
                live_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //点赞事件
        liveItemRecommendedFragmentAdapter.setLiveRecommendedCollectionListener(new LiveItemRecommendedFragmentAdapter.LiveRecommendedCollectionClick() {
            @Override
            public void livRecommendedCollectionListener(View v, int position) {
                clickPosition = position;
                DocumentNews documentNews = documentNewsCollectionsOfChannelId.get(position);
                //点击赞的时候，增加对应的点击数
                AddAndGetAgreeCount(documentNews.getDocumentNewsId());
            }
        });
    }

    private void initListener() {
        // Pull refresh goes back to page 1 with refreshType 2. clearDirCache is called on a
        // DocumentNewsData without a handler before the new request is sent.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};
                DocumentNewsData documentNewsData = new DocumentNewsData(null);
                documentNewsData.clearDirCache();
                LoadData();
            }
        });
        // Load-more moves to the next page before the request. The handler rolls it back if the
        // request fails.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshType = 3;
                PageIndex = PageIndex + 1;
                loadCompleteFlagArr = new Boolean[]{false};
                LoadData();
            }
        });

    }

    /**
     * Only resets an indicator that is currently active, so it is harmless when neither gesture
     * started the request.
     */
    public void stopRefreshOrLoadMore() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        swipeToLoadLayout.setLoadMoreEnabled(isLoadMoreEnabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases, through VideoViewManager, the players that each VideoHolder registered with
        // addToVideoViewManager.
        VideoViewManager.instance().releaseVideoPlayer();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the top bar and portrait shows it again. The bar is updated before
        // super.onConfigurationChanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBarLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            topBarLayout.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    //添加点赞内容
    private void AddAndGetAgreeCount(int documentnewsId) {
        // Ids of 0 or less are ignored and no request is sent.
        if (documentnewsId > 0) {
            String siteUrl = getString(R.string.config_site_url);
            Site site = new Site();
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(siteUrl);

            Handler handler = new LiveItemRecommendedFragment.AddAndGetAgreeCountHandler();
            DocumentNewsData documentNewsData = new DocumentNewsData(handler);
            documentNewsData.setSite(site);
            documentNewsData.setDocumentNewsId(documentnewsId);
            documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.AddAndGetAgreeCount);
        }
    }

    /**
     * Replaces the locally raised count with the server's agree_count. The id is then recorded
     * through base_context, so the adapter's isExistDocumentNewsAgreeHit check turns away later
     * taps on that item. No notify call is made, so the row text shows the server value only when
     * the row is bound again.
     */
    private class AddAndGetAgreeCountHandler extends android.os.Handler {
        @Override
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            switch (status) {
                case START_GET:

                    break;
                case FINISH_GET:
                    int agreeCount = msg.getData().getInt("agree_count");
                    documentNewsCollectionsOfChannelId.get(clickPosition).setAgreeCount(agreeCount);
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


}

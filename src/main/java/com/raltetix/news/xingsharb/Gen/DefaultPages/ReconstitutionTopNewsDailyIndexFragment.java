/*
 * Shows one client column's content list in a pull-to-refresh RecyclerView, with an optional
 * floating ad image over it. onCreateView builds the views and listeners and reads the column and
 * ad ids from the arguments. initData then starts two HTTP requests whose results come back
 * through two Handler subclasses. The shared refreshType field (1 first or foreground load, 2 pull
 * refresh, 3 load more) tells the list handler whether to replace, refill or append, and tells the
 * ad handler whether to redraw the float image. Scrolling fades that image through showAlpha, and
 * EventBus registration follows user visibility so a sticky ForegroundEvent reloads the first
 * page.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.Gen.BaseFragment;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Gen.User.UserFavoriteClass;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnLoadMoreListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnRefreshListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.event.ForegroundEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentData;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.Site.SiteAdContent;
import sense.support.v1.DataProvider.Site.SiteAdContentCollections;
import sense.support.v1.DataProvider.Site.SiteAdContentData;
import sense.support.v1.DataProvider.Site.SiteAdContentDataOperateType;
import sense.support.v1.DataProvider.User.UserFavorite;
import sense.support.v1.Tools.CommonUtil;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.StringUtils;

public class ReconstitutionTopNewsDailyIndexFragment extends BaseFragment {
    private Context _context;
    private ReconstitutionTopNewsDailyIndexAdapter reconstitutionTopNewsDailyIndexAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView home_list;
    private ImageView ivFloatIcon;
    private ClientColumnContentCollections clientColumnContentCollections = new ClientColumnContentCollections();
    private SiteAdContentCollections floatSiteAdContentCollections = new SiteAdContentCollections();
    /**
     * PageIndex is 1-based and PageSize rows are asked for per request; showAlpha is the float
     * icon's background alpha, kept in 0..255 and starting fully opaque.
     */
    private int PageSize, PageIndex, client_column_id, floatSiteAdId, showAlpha = 255;

    /**
     * Order matters: initView must find swipeToLoadLayout and home_list before initListener
     * attaches to them, and initParamData must set the ids and paging before initData sends the
     * requests. The single completion flag is reset and the progress layout shown before the list
     * request starts.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _context = getActivity();
        setFrameMainContentView(inflater, container, savedInstanceState);
        initView(inflater);
        initListener();
        initParamData();
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        initData();
        return rootView;
    }

    /**
     * Fetches the current page of the column and, independently, the float ad; results arrive
     * later on their handlers.
     */
    private void initData() {
        getClientColumnData();
        getFloatSiteAdContentData();
    }

    /**
     * Skipped unless a positive ad id came in the arguments. Only one ad is requested, matching
     * showFloatPicView's use of the first item. Integer.parseInt throws NumberFormatException if
     * config_site_id is not numeric.
     */
    private void getFloatSiteAdContentData() {
        if(floatSiteAdId > 0) {
            String site_url = _context.getString(R.string.config_site_url);
            Site _site = new Site();
            int site_id = Integer.parseInt(_context.getString(R.string.config_site_id));
            _site.setSiteId(site_id);
            _site.setSiteUrl(site_url);
            SiteAdContentHandler handler = new SiteAdContentHandler();
            SiteAdContentData data = new SiteAdContentData(handler);
            data.setSite(_site);
            data.setSiteAdId(floatSiteAdId);
            data.setPageSize(1);
            data.GetDataFromHttp(SiteAdContentDataOperateType.GetListOfSiteAd);
        }
    }

    /**
     * Sizes, loads and wires the first ad of the collection; an empty or null collection leaves
     * the icon untouched.
     */
    private void showFloatPicView() {
        if(floatSiteAdContentCollections != null && floatSiteAdContentCollections.size() > 0) {
            SiteAdContent siteAdContent = floatSiteAdContentCollections.get(0);
            if(siteAdContent != null) {
                String width = siteAdContent.getSiteAdWidth();
                String height = siteAdContent.getSiteAdHeight();
                // Default size is a 50dp square, kept when either ad dimension is not numeric.
                int w = FormatObject.DipToPx(_context, 50);
                int h = FormatObject.DipToPx(_context, 50);
                if(CommonUtil.isNumber(width) && CommonUtil.isNumber(height)) {
                    // Width is a fraction of the screen width less 20dp, and height a fraction of
                    // that width: with a 1080px screen, 20dp as 60px and width "0.2", (int)(1080 -
                    // 60 - 0.5) is 1019 and w is (int)203.8 = 203; a height of "1" then gives h =
                    // 203. The host activity must be a BaseGen or the cast throws
                    // ClassCastException.
                    w = (int)(((int)(((BaseGen)_context).SCREEN_WIDTH - FormatObject.DipToPx(_context, 20) - 0.5f)) * Double.parseDouble(width));
                    h = (int)(w * Double.parseDouble(height));
                }
                ViewGroup.LayoutParams layoutParams = ivFloatIcon.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                String siteAdUrl = siteAdContent.getSiteAdUrl();
                String siteAdContentTitle = siteAdContent.getSiteAdContentTitle();
                String imgUrl = siteAdContent.getTitlePicUploadFilePath();
                // An empty path hides the icon; a path without an http or https scheme is treated
                // as relative to config_site_url.
                if(imgUrl.length() > 0) {
                    if(!imgUrl.contains("https://") && !imgUrl.contains("http://")) {
                        imgUrl = _context.getString(R.string.config_site_url) + imgUrl;
                    }
                    // The drawable is set as the background, not the image, because the scroll
                    // listener fades ivFloatIcon.getBackground(); returning true in
                    // onResourceReady stops Glide from also putting it on the target.
                    Glide.with(_context).load(imgUrl).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ivFloatIcon.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ivFloatIcon.setVisibility(View.VISIBLE);
                            ivFloatIcon.post(new Runnable() {
                                @Override
                                public void run() {
                                    ivFloatIcon.setBackground(resource);
                                }
                            });
                            return true;
                        }
                    }).into(ivFloatIcon);
                    ivFloatIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty link makes a tap do nothing; an "xcx:" link goes to
                            // callXcx, and any other opens OutWebViewGen with the ad title as
                            // "name" and the link as "url".
                            if (StringUtils.isNull(siteAdUrl)) {
                                return;
                            }
                            // "xcx:" links open a mini program
                            if (siteAdUrl.startsWith("xcx:")) {
                                callXcx(siteAdUrl);
                            } else {
                                Intent intent = new Intent(_context, OutWebViewGen.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("name", siteAdContentTitle);
                                bundle.putString("url", siteAdUrl);
                                intent.putExtras(bundle);
                                _context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    ivFloatIcon.setVisibility(View.GONE);
                }
            } else {
                ivFloatIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Requests page PageIndex of client_column_id, PageSize rows, for the configured site; the
     * result arrives at ClientColumnContentHandler.
     */
    private void getClientColumnData() {
        String site_url = _context.getString(R.string.config_site_url);
        Site _site = new Site();
        int site_id = Integer.parseInt(_context.getString(R.string.config_site_id));
        _site.setSiteId(site_id);
        _site.setSiteUrl(site_url);
        ClientColumnContentHandler handler = new ClientColumnContentHandler();
        ClientColumnContentData data = new ClientColumnContentData(handler);
        data.setSite(_site);
        data.setClientColumnId(client_column_id);
        data.setPageIndex(PageIndex);
        data.setPageSize(PageSize);
        data.GetDataFromHttp(ClientColumnContentOperateType.List);
    }

    /**
     * Overrides dispatchMessage, so each message is handled here directly. msg.what is taken as an
     * HttpClientStatus ordinal, and for every status, START_GET included, the spinners are
     * stopped, flag 0 is marked complete and the progress layout is hidden.
     */
    private class ClientColumnContentHandler extends Handler {
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            stopRefreshOrLoadMore();
            setCompleteFlag(0, true);
            hiddenProgressLayout();
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    // refreshType 1 swaps in the new collection and rebuilds the list; 2 clears
                    // and refills the same collection object that was handed to the adapter, then
                    // notifies; 3 appends the next page to it. Any other value leaves the list
                    // unchanged.
                    switch (refreshType) {
                        case 1:
                            clientColumnContentCollections = (ClientColumnContentCollections) msg.obj;
                            showList();
                            break;
                        case 2:
                            if (clientColumnContentCollections != null)
                                clientColumnContentCollections.clear();
                            clientColumnContentCollections.addAll((ClientColumnContentCollections) msg.obj);
                            reconstitutionTopNewsDailyIndexAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            clientColumnContentCollections.addAll((ClientColumnContentCollections) msg.obj);
                            reconstitutionTopNewsDailyIndexAdapter.notifyDataSetChanged();
                            break;
                    }
                    break;
                case ERROR_GET:
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * msg.obj is stored as the ad collection for every status before the switch. A finished load
     * redraws the float icon except on load more (refreshType 3), where the icon from the earlier
     * load stays; an error hides it.
     */
    private class SiteAdContentHandler extends Handler {
        public void dispatchMessage(Message msg) {
            HttpClientStatus status = HttpClientStatus.values()[msg.what];
            floatSiteAdContentCollections = (SiteAdContentCollections) msg.obj;
            switch (status) {
                case START_GET:
                    break;
                case FINISH_GET:
                    if(refreshType != 3) {
                        showFloatPicView();
                    }
                    break;
                case ERROR_GET:
                    ivFloatIcon.setVisibility(View.GONE);
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    /**
     * Looks up home_list if needed, creates the adapter on the first call only and otherwise just
     * notifies it, then sets the favorite listener and the adapter on the list on each call.
     */
    private void showList() {
        if (home_list == null) {
            home_list = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        }

        if (reconstitutionTopNewsDailyIndexAdapter == null) {
            reconstitutionTopNewsDailyIndexAdapter = new ReconstitutionTopNewsDailyIndexAdapter(_context, clientColumnContentCollections);
        } else {
            reconstitutionTopNewsDailyIndexAdapter.notifyDataSetChanged();
        }
        reconstitutionTopNewsDailyIndexAdapter.setOnWeiXinArticleCollectionListener(new ReconstitutionTopNewsDailyIndexAdapter.WeiXinArticleCollectionListener() {
            @Override
            public void collectionListener(View view, final int position) {
                // Confirming builds a UserFavorite of table type 2 for the weixin article at the
                // tapped position, with empty title, url and tag, and saves it through
                // UserFavoriteClass.Create; cancelling only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                builder.setMessage("确认加入收藏吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UserFavorite item = new UserFavorite();
                        Bundle bundle = new Bundle();
                        bundle.putInt("table_id", clientColumnContentCollections.get(position).getWeixinArticleWithSpider().getWeixinArticleId());
                        bundle.putInt("table_type", 2);
                        bundle.putString("favorite_title", "");
                        bundle.putString("favorite_url", "");
                        bundle.putString("favorite_tag", "");
                        item.setTableId(bundle.getInt("table_id"));
                        item.setTableType(bundle.getInt("table_type"));
                        item.setUserFavoriteTitle(bundle.getString("favorite_title"));
                        item.setUserFavoriteUrl(bundle.getString("favorite_url"));
                        item.setUserFavoriteTag(bundle.getString("favorite_tag"));
                        UserFavoriteClass ufc = new UserFavoriteClass(_context, item);
                        ufc.Create();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                reconstitutionTopNewsDailyIndexAdapter.notifyDataSetChanged();
            }
        });
        home_list.setAdapter(reconstitutionTopNewsDailyIndexAdapter);
        // When a row scrolls off, its video player, if any, is stopped unless it is in full
        // screen, so off-screen rows stop playing while a full-screen video continues.
        home_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView ijkVideoView = (IjkVideoView) view.findViewById(R.id.video_player);
                if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
                    ijkVideoView.stopPlayback();
                }
            }
        });
    }

    /**
     * getArguments() must not be null; a missing "ClientColumnId" or "FloatSiteAdId" reads as 0,
     * and 0 for the ad id turns the float ad off.
     */
    private void initParamData() {
        PageSize = 30;
        PageIndex = 1;
        client_column_id = getArguments().getInt("ClientColumnId");
        floatSiteAdId = getArguments().getInt("FloatSiteAdId");
    }

    /**
     * Hides the base fragment's top and bottom bars and puts this page's layout in the body. An
     * adapter over the freshly created collection is set at once, so the list has one before the
     * first response.
     */
    private void initView(LayoutInflater inflater) {
        topBarLayout.setVisibility(View.GONE);
        bodyLayout.addView(inflater.inflate(R.layout.reconsitution_top_news_daily_index, null));
        bottomBarLayout.setVisibility(View.GONE);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        home_list = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        ivFloatIcon = (ImageView) rootView.findViewById(R.id.float_icon);
        layoutManager = new LinearLayoutManager(base_context);
        home_list.setLayoutManager(layoutManager);
        home_list.setAdapter(new ReconstitutionTopNewsDailyIndexAdapter(_context, clientColumnContentCollections));
    }

    private void initListener() {
        // Pull to refresh restarts at page 1 and refetches both the list and the float ad.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshType = 2;
                PageIndex = 1;
                initData();
            }
        });

        // Load more asks for the next page; the ad is fetched too but not redrawn, as
        // SiteAdContentHandler skips refreshType 3.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshType = 3;
                PageIndex++;
                initData();
            }
        });

        home_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step moves alpha by a quarter of dy, with integer division: from
                // 255, dy 400 gives 155, dy -20 adds 5 back, and dy 3 changes nothing. The value
                // is clamped to 0..255, and at 0 the icon stops taking clicks.
                showAlpha -= dy / 4;
                if (showAlpha <= 0) {
                    showAlpha = 0;
                    ivFloatIcon.getBackground().setAlpha(showAlpha);
                    ivFloatIcon.setClickable(false);
                } else if (showAlpha > 0 && showAlpha <= 255) {
                    ivFloatIcon.getBackground().setAlpha(showAlpha);
                    ivFloatIcon.setClickable(true);
                } else {
                    showAlpha = 255;
                    ivFloatIcon.getBackground().setAlpha(showAlpha);
                    ivFloatIcon.setClickable(true);
                }
            }
        });
    }

    /**
     * Ends whichever of the refresh and load-more indicators is active; the list handler calls
     * this on every message.
     */
    public void stopRefreshOrLoadMore() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void setLoadMoreEnabled(boolean flag) {
        swipeToLoadLayout.setLoadMoreEnabled(flag);
    }

    @Override
    public void onDestroy() {
        // Checked first because setUserVisibleHint may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Sticky, so an event posted while the fragment was hidden is delivered when it registers
     * again. Clearing the adapter makes showList build a fresh one for the replaced collection.
     * Only the list's first page is reloaded, not the ad, and removing the sticky event stops it
     * being delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ForegroundEvent event) {
        reconstitutionTopNewsDailyIndexAdapter = null;
        refreshType = 1;
        PageIndex = 1;
        displayProgressLayout();
        getClientColumnData();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player held by VideoViewManager whenever the fragment pauses.
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }


}

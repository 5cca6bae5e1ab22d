/*
 * Shows one live or video article: it fetches the article by the "tableId" extra, plays its video
 * with a thumbnail, and lists its comments in a pull-to-refresh list. onCreate builds the views,
 * reads the id and paging defaults, attaches listeners, then starts the article fetch and the
 * first comment page side by side. Each fetch answers through its own Handler subclass, which maps
 * msg.what to an HttpClientStatus. A fetched article fills the title and player, records a hit and
 * calls finishLoad(0), and allFinishLoad then builds the bottom bar and hides the progress layout.
 * refreshType and PageIndex are shared by the swipe listeners and the comment handler, which uses
 * them to choose between first fill, replacement and appending.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.BottomBarInteraction;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnLoadMoreListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.OnRefreshListener;
import com.raltetix.news.xingsharb.Plugins.Refresh.SwipeToLoadLayout;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import sense.support.v1.DataProvider.Comment.Comment;
import sense.support.v1.DataProvider.Comment.CommentCollections;
import sense.support.v1.DataProvider.Comment.CommentData;
import sense.support.v1.DataProvider.Comment.CommentDataOperateType;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsData;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsDataOperateType;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ToastObject;

public class LiveDetailGen extends BaseGen {

    /**
     * Stays null until the article handler receives FINISH_GET; LoadMedia and showBottomBar
     * dereference it, so neither may run before that.
     */
    private DocumentNews documentNews;//正文内容
    private int paramDocumentNewsId;
    private BottomBarInteraction bottomBarInteraction;
    /**
     * Kept as a field and rebuilt each time showBottomBar runs, from the current article.
     */
    private Bundle shareBundle;

    private ImageView backBtn;
    private LinearLayout ll_live_detail_view;
    private IjkVideoView ijkVideoView;
    private StandardVideoController controller;

    private CommentCollections commentCollections;

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView comment_list;
    private LinearLayoutManager layoutManager ;
    private TextView contentListEmptyMessage;

    private TextView small_detail_title;

    private LiveCommentListAdapter smallCommentListAdapter;
    private LinearLayout ll_small_detail_comment;

    /**
     * Written before every comment request and read by CommentListByChannelHandler when the
     * response arrives, so it must describe the request in flight.
     */
    private int refreshType = 1;//刷新类型 1 第一次加载 2 更新 3 加载;
    /**
     * PageSize is fixed at 10 in initParamData; PageIndex is 1-based, reset to 1 on refresh and
     * incremented on load-more.
     */
    private int PageSize;
    private int PageIndex;

    private ToastObject toastObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content frame must exist before initView looks up its views, and
        // initListener uses backBtn and swipeToLoadLayout, so it must follow initView.
        setFrameMainContentView();
        initView();
        initParamData();
        initListener();
        // One flag slot, index 0, which the article handler marks through finishLoad(0) and the
        // comment handler through setCompleteFlag(0, true); refresh and load-more replace the
        // array with a fresh unset slot before each request.
        loadCompleteFlagArr = new Boolean[]{false};
        displayProgressLayout();
        // Both requests go out without waiting on each other, so their responses can arrive in
        // either order.
        LoadDocumentNewsData();
        CommentLoadData();
    }
    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1, and the handler's case 2 replaces the list
                // contents instead of appending.
                refreshType = 2;
                PageIndex = 1;
                loadCompleteFlagArr = new Boolean[]{false};
                // This CommentData gets no handler; it is built only to call clearDirCache before
                // page 1 is requested again.
                CommentData commentData = new CommentData(null);
                commentData.clearDirCache();

                CommentLoadData();
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshType = 3;
                // Load-more asks for the next page, e.g. PageIndex 1 becomes 2 with PageSize 10,
                // and the handler's case 3 appends those rows; no cache is cleared here.
                PageIndex = PageIndex + 1;
                loadCompleteFlagArr = new Boolean[]{false};
                CommentLoadData();
            }
        });

    }

    private void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了显示出来状态栏，则设置个半透明
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        topBarLayout.setVisibility(View.GONE);
        // Every findViewById below depends on this layout having been added to bodyLayout first.
        bodyLayout.addView(LayoutInflater.from(this).inflate(R.layout.live_detail_gen, null));
        backBtn = (ImageView) findViewById(R.id.back_btn);
        ll_live_detail_view = (LinearLayout)findViewById(R.id.ll_live_detail_view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ll_live_detail_view.setLayoutParams(layoutParams);

        ijkVideoView = (IjkVideoView) findViewById(R.id.player);
        // The controller is created here but attached to the player only at the end of LoadMedia,
        // after its thumbnail request is queued.
        controller = new StandardVideoController(this);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        comment_list = (RecyclerView)findViewById(R.id.swipe_target);
        layoutManager = new LinearLayoutManager(this);
        comment_list.setLayoutManager(layoutManager);
        comment_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        contentListEmptyMessage = (TextView)findViewById(R.id.content_list_empty_message);
        small_detail_title = (TextView) findViewById(R.id.small_detail_title);

        ll_small_detail_comment = (LinearLayout) findViewById(R.id.ll_small_detail_comment);
    }

    /**
     * 初始化参数
     */
    private void initParamData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without extras the id stays 0, so LoadDocumentNewsData and AddHit send nothing,
            // while CommentLoadData still requests comments for table id 0.
            paramDocumentNewsId = bundle.getInt("tableId");
        }
        refreshType = 1;
        PageSize = 10;
        PageIndex = 1;
    }

    //region 加载文章数据

    /**
     * 加载图文稿件表的数据
     */
    private void LoadDocumentNewsData() {

        // Guards against a missing or non-positive id; in that case documentNews is never set.
        if (paramDocumentNewsId > 0) {

            String serviceBaseUrl = getString(R.string.config_site_url);

            Site site = new Site();
            // Integer.parseInt throws NumberFormatException if config_site_id is not a plain
            // integer.
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(serviceBaseUrl);

            DocumentNewsListGetOneHandler documentNewsListGetOneHandler = new DocumentNewsListGetOneHandler();
            DocumentNewsData documentNewsData = new DocumentNewsData(documentNewsListGetOneHandler);
            documentNewsData.setSite(site);
            documentNewsData.setDocumentNewsId(paramDocumentNewsId);
            documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.GetOne);
        }
    }

    /**
     * 当获取到数据后的后台处理者
     */
    private class DocumentNewsListGetOneHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            // msg.what must be a valid HttpClientStatus ordinal; any other value throws
            // ArrayIndexOutOfBoundsException before the switch.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];

            switch (status) {

                case START_GET:

                    break;

                case FINISH_GET:

                    DocumentNews curData = (DocumentNews) msg.obj;

                    documentNews = curData;

                    // Marks slot 0 before the view work below, which needs documentNews already
                    // assigned above.
                    finishLoad(0);

                    LoadMedia();

                    //加点击
                    AddHit();

                    break;

                // On error documentNews stays null and this handler marks no flag.
                case ERROR_GET:

                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private void LoadMedia(){
        // Only reached from FINISH_GET, so documentNews is non-null here.
        small_detail_title.setText(documentNews.getDocumentNewsTitle());

        ijkVideoView.setUrl(documentNews.getVideoUrl()); //设置视频地址
        ijkVideoView.addToVideoViewManager();
        ijkVideoView.setAutoRotate(true);

        String showImgUrl = documentNews.getTitlePic3UploadFilePath();
        if(null != showImgUrl && !showImgUrl.equals("")){
            //            根据相对路径加载缩略图
            if (!showImgUrl.contains("http://") && !showImgUrl.contains("https://")) {
                showImgUrl = getString(R.string.config_site_url) + showImgUrl;
            }

            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();
            RequestOptions options = new RequestOptions().placeholder(android.R.color.white).error(R.drawable.loading_static_logo);
            Glide.with(this).load(showImgUrl).apply(options).transition(DrawableTransitionOptions.with(factory)).into(controller.getThumb());//使用Glide加载网络图片
        }else{
//            显示默认图片
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();
            // A null or empty path issues the same request as above, so the thumbnail ends on the
            // white placeholder or the error logo set in these options.
            RequestOptions options = new RequestOptions().placeholder(android.R.color.white).error(R.drawable.loading_static_logo);
            Glide.with(this).load(showImgUrl).apply(options).transition(DrawableTransitionOptions.with(factory)).into(controller.getThumb());//使用Glide加载网络图片
        }
        // Attaching the controller last means its thumbnail ImageView already has a load queued.
        ijkVideoView.setVideoController(controller); //设置控制器
    }

    /**
     * Builds the four bundles BottomBarInteraction needs: comment list, comment posting, sharing
     * and favoriting. The comment bundles use table_type 7 and comment_type 1, matching
     * CommentLoadData, while share and favorite use table_type 2.
     */
    private void showBottomBar() {
        Bundle showCommentBun = new Bundle();
        showCommentBun.putInt("channel_id", documentNews.getChannelId());
        showCommentBun.putInt("table_id", documentNews.getDocumentNewsId());
        showCommentBun.putInt("table_type", 7);
        showCommentBun.putInt("comment_type", 1);

        Bundle pubCommentBun = new Bundle();
        pubCommentBun.putInt("table_id", documentNews.getDocumentNewsId());
        pubCommentBun.putInt("table_type", 7);
        pubCommentBun.putInt("comment_type", 1);

        shareBundle = new Bundle();
        shareBundle.putInt("table_id", documentNews.getDocumentNewsId());
        shareBundle.putInt("table_type", 2);
        shareBundle.putString("share_title", documentNews.getDocumentNewsTitle());
        shareBundle.putString("share_content", documentNews.getDocumentNewsIntro());
        shareBundle.putString("share_pic", getString(R.string.share_icon_url));
        shareBundle.putString("weibo_share_pic", getString(R.string.share_icon_url));
        String timeFormatString = DateTimeHelper.FormatToString(documentNews.getPublishDate(), "yyyyMMdd");
        // The share link follows site_url + "/h/" + channelId + "/" + publish date as yyyyMMdd +
        // "/" + articleId + ".html", e.g. channel 5 and article 42 give "/h/5/<yyyyMMdd>/42.html".
        shareBundle.putString("share_url", getString(R.string.config_site_url) + "/h/" + documentNews.getChannelId() + "/" + timeFormatString + "/" + documentNews.getDocumentNewsId() + ".html");

        Bundle collectBun = new Bundle();
        collectBun.putInt("table_id", documentNews.getDocumentNewsId());
        collectBun.putInt("table_type", 2);
        collectBun.putString("favorite_title", "");
        collectBun.putString("favorite_url", "");
        collectBun.putInt("favorite_upload_file_id", documentNews.getTitlePic1UploadFileId());
        collectBun.putString("favorite_tag", "");

        // bottomBarLayout comes from BaseGen; the interaction object receives all four bundles at
        // once.
        bottomBarInteraction = new BottomBarInteraction(this, bottomBarLayout, showCommentBun, pubCommentBun, shareBundle, collectBun);
    }

    //endregion

    @Override
    protected void onPause() {
        super.onPause();
        // The player follows the activity lifecycle: paused here, resumed in onResume and released
        // in onDestroy.
        ijkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ijkVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle back; the activity closes only when its
        // onBackPressed returns false.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void allFinishLoad() {
        // Relies on documentNews being set, because showBottomBar reads it.
        ShowView();
    }

    private void ShowView(){
        showBottomBar();
        hiddenProgressLayout();
    }

    //region 点击数增加
    private void AddHit() {

        // Uses the same id guard and Site setup as LoadDocumentNewsData.
        if (paramDocumentNewsId > 0) {

            String serviceBaseUrl = getString(R.string.config_site_url);

            Site site = new Site();
            site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
            site.setSiteUrl(serviceBaseUrl);

            DocumentNewsAddHitHandler documentNewsAddHitHandler = new DocumentNewsAddHitHandler();
            DocumentNewsData documentNewsData = new DocumentNewsData(documentNewsAddHitHandler);
            documentNewsData.setSite(site);
            documentNewsData.setDocumentNewsId(paramDocumentNewsId);
            documentNewsData.GetDataFromHttp(DocumentNewsDataOperateType.AddHit);
        }
    }

    private class DocumentNewsAddHitHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            // Every status is ignored; the hit request's result changes nothing on screen.
            HttpClientStatus status = HttpClientStatus.values()[msg.what];

            switch (status) {

                case START_GET:

                    break;

                case FINISH_GET:

                    break;

                case ERROR_GET:

                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

//    endregion

    private void CommentLoadData(){
        String serviceBaseUrl = getString(R.string.config_site_url);

        Site curSite = new Site();
        curSite.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        curSite.setSiteUrl(serviceBaseUrl);

        Comment curComment = new Comment();
        // Comment type 1 and table type 7 here match the values handed to the bottom bar, so
        // listing and posting address the same comments.
        curComment.setCommentType(1);

        CommentListByChannelHandler commentListByChannelHandler = new CommentListByChannelHandler();
        CommentData commentData = new CommentData(commentListByChannelHandler);
        commentData.setSite(curSite);
        commentData.setTableId(paramDocumentNewsId);
        commentData.setTableType(7);
        commentData.setComment(curComment);

        // Page window for this request, e.g. PageIndex 2 with PageSize 10 asks for the second page
        // of ten.
        commentData.setPageIndex(PageIndex);
        commentData.setPageSize(PageSize);

        commentData.GetDataFromHttp(CommentDataOperateType.GetList);

    }

    /**
     * 当获取列表数据后的后台处理者
     */
    private class CommentListByChannelHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {

            HttpClientStatus status = HttpClientStatus.values()[msg.what];

            // Runs before the switch, so any status, including START_GET and ERROR_GET, stops the
            // pull indicators.
            stopRefreshOrLoadMore();

            switch (status) {

                case START_GET:

                    break;

                case FINISH_GET:

                    // Marks the shared slot and hides the progress layout for every refreshType.
                    setCompleteFlag(0, true);
                    hiddenProgressLayout();

                    switch (refreshType) {

                        // First load: a non-empty result builds the adapter; an empty or null one
                        // shows the empty message and hides the swipe layout instead.
                        case 1:
                            commentCollections = (CommentCollections)msg.obj;
                            if(commentCollections != null && commentCollections.size() > 0){
                                showListViewOfCommentList();
                            }else {
                                contentListEmptyMessage.setVisibility(View.VISIBLE);
                                swipeToLoadLayout.setVisibility(View.GONE);
                            }
                            break;

                        case 2:

                            // A null adapter means no list was shown yet, so a non-empty result
                            // creates it; an empty one leaves the screen as it was.
                            if (smallCommentListAdapter == null) {
                                commentCollections = (CommentCollections)msg.obj;
                                if(commentCollections != null && commentCollections.size() > 0){
                                    showListViewOfCommentList();
                                }
                                break;
                            }

                            // Clears and refills the existing collection instead of reassigning
                            // it, since the adapter was built from this object and is only told to
                            // redraw.
                            commentCollections.clear();

                            commentCollections.addAll((CommentCollections)msg.obj);

                            smallCommentListAdapter.notifyDataSetChanged();

                            break;

                        case 3:

                            if (smallCommentListAdapter == null) {
                                commentCollections = (CommentCollections)msg.obj;
                                if(commentCollections != null && commentCollections.size() > 0){
                                    showListViewOfCommentList();
                                }
                                break;
                            }

                            // Appends the new page after the rows already shown, e.g. ten rows
                            // from page 2 follow the first ten.
                            commentCollections.addAll((CommentCollections)msg.obj);

                            smallCommentListAdapter.notifyDataSetChanged();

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
     * Called from the comment handler on every message, whichever of the two indicators is active.
     */
    public void stopRefreshOrLoadMore(){
        //停止刷新、加载
        if(swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
        if(swipeToLoadLayout.isLoadingMore()){
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void showListViewOfCommentList(){

        // Re-looks up the list if the field is null before attaching an adapter.
        if(comment_list == null){
            comment_list = (RecyclerView) findViewById(R.id.swipe_target);
        }
        // Each call builds a new adapter over the current commentCollections and replaces the one
        // on the list.
        smallCommentListAdapter = new LiveCommentListAdapter(this, commentCollections);

        comment_list.setAdapter(smallCommentListAdapter);
    }





}

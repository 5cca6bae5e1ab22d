/*
 * Turns a list of column content entries into a vertical list with three row kinds, chosen by each
 * entry's object type: an auto-rolling picture banner, a horizontal strip of hot news, and a video
 * row with its own player. The constructor loads three serif fonts and derives the player size
 * from the screen width of the hosting activity, which must be a BaseGen. Binding a video row sets
 * up the cover, the player, the texts and three click handlers; like taps go to a listener the
 * host registers. The banner view and the hot-news adapter live in fields shared by all rows of
 * their kind, so later binds reuse what the first bind built.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltetix.news.xingsharb.Control.HorizontalRollPicNormal;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentConfig;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.FormatObject;

/**
 * One row per entry in clientColumnContentCollections, and each entry's getObject_type() is also
 * the row's view type.
 */
public class LiveItemChosenFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Rebuilt on every banner bind over the cached horizontal_roll_pic_view.
     */
    private HorizontalRollPicNormal horizontalRollPicNormal;

    /**
     * Built once, on the first bind of a hot row, and reused by every hot row after that.
     */
    private LiveItemChosenHorizontalDocumentNewsAdapter hotDocumentNewsAdapter;

    private ClientColumnContentCollections clientColumnContentCollections;
    private Typeface typefaceRegular; // 思源宋体Regular
    private Typeface typefaceBold; // 思源宋体Bold
    private Typeface typefaceMedium; // 思源宋体Medium
    /**
     * Player width and height in pixels, computed once in the constructor and applied to every
     * video row.
     */
    private int width1Pic = 0;
    private int height1Pic = 0;
    private int widthVideoCoverPic = 0;

    /**
     * May stay null; the like handler checks for null at click time, so it can be set before or
     * after binding.
     */
    private LiveCollectionClick liveCollectionClick;

    /**
     * Cached banner header. onCreateViewHolder clears it so the next banner bind inflates a fresh
     * header into the new holder.
     */
    private View horizontal_roll_pic_view = null;// 轮播图


    /**
     * The context must be a BaseGen activity, because its SCREEN_WIDTH is read here. Any other
     * Context makes the cast throw.
     */
    public LiveItemChosenFragmentAdapter(Context context, ClientColumnContentCollections clientColumnContentCollections) {
        this.context = context;
        this.clientColumnContentCollections = clientColumnContentCollections;

        typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Regular.otf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        float SCREEN_WIDTH = ((BaseGen) this.context).SCREEN_WIDTH;

        // Screen width minus the dp_20 margin in pixels, minus 0.5 before the int cast truncates.
        // If that margin comes to 60 px on a 1080 px screen, 1080 - 60 - 0.5 = 1019.5 becomes
        // 1019. The height is then 1019 * 9 / 16 = 573 in integer math, a 16:9 box.
        width1Pic = (int) (SCREEN_WIDTH - FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_20)) - 0.5f);
        height1Pic = width1Pic * 9 / 16;
        widthVideoCoverPic = (int) (SCREEN_WIDTH - FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_20)) - 0.5f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types are the ClientColumnContentConfig object types returned by getItemViewType.
        // Any other type leaves holder null.
        switch (viewType) {
            case ClientColumnContentConfig.OBJECT_TYPE_SITE_PIC_SLIDER_COLLECTIONS:// 轮播图
                BannerHolder bannerHolder = new BannerHolder(getView(R.layout.live_chosen_item_roll_pic));
                // Clearing the cache makes onBindViewHolder inflate the header into this new
                // holder's container instead of reusing a view that belongs to an older holder.
                horizontal_roll_pic_view = null;
                holder = bannerHolder;
                break;
            case ClientColumnContentConfig.OBJECT_TYPE_HOT_DOCUMENT_NEWS_COLLECTIONS:// 热点 推荐(横滑的)
                holder = new HotDocumentNewsCollectionsHolder(context, getView(R.layout.live_chosen_item_hot));
                break;
            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_VIDEO:// 直播间
                holder = new VideoHolder(getView(R.layout.live_chosen_item_video));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            // The entry at the same position supplies the news item for this row.
            final DocumentNews documentNews = this.clientColumnContentCollections.get(position).getDocumentNews();
            //视频封面
            if (documentNews.getTitlePic2UploadFilePath() == null || documentNews.getTitlePic2UploadFilePath().equals("")) {
                // With no cover path, the empty value is still handed to Glide, and only a black
                // placeholder is set, shown centred and unscaled.
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

                RequestOptions options = new RequestOptions().placeholder(android.R.color.black);

                ImageView mVideoThumb = videoHolder.controller.getThumb();
                mVideoThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Glide.with(this.context).load(documentNews.getTitlePic2UploadFilePath())
                        .apply(options)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(mVideoThumb);
            } else {
                String imgPath = (documentNews.getTitlePic2UploadFilePath().contains("http://") || documentNews.getTitlePic2UploadFilePath().contains("https://")) ? documentNews.getTitlePic2UploadFilePath() : this.context.getString(R.string.config_site_url) + documentNews.getTitlePic2UploadFilePath();

                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

                RequestOptions options = new RequestOptions().placeholder(android.R.color.white).error(R.drawable.loading_static_logo_2_1);

                ImageView mVideoThumb = videoHolder.controller.getThumb();
                mVideoThumb.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this.context).load(imgPath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(mVideoThumb);
            }
            // 视频播放
            videoHolder.ijkVideoView.setUrl(documentNews.getVideoUrl());
            // The player box is reset to the 16:9 size from the constructor on every bind, so
            // recycled rows keep the same size.
            videoHolder.ijkVideoView.setLayoutParams(new LinearLayout.LayoutParams(this.width1Pic, this.height1Pic));
            videoHolder.ijkVideoView.addToVideoViewManager();
            videoHolder.ijkVideoView.setAutoRotate(true);
            // The controller was created once per holder, so a recycled row reattaches the same
            // controller and its thumb, which was loaded above.
            videoHolder.ijkVideoView.setVideoController(videoHolder.controller);
            // 标题
            videoHolder.title.setTypeface(typefaceMedium);
            videoHolder.title.setText(documentNews.getDocumentNewsTitle());
            // 时间
            String time = DateTimeHelper.FormatToString(documentNews.getShowDate(), "yyyy-MM-dd") + " "
                    + documentNews.getShowHour() + ":" + documentNews.getShowMinute();
            // The hour and minute are joined as the getters return them. No zero padding is added
            // here.
            videoHolder.time.setTypeface(typefaceMedium);
            videoHolder.time.setText(time);
            videoHolder.tv_live_list_hot.setTypeface(typefaceMedium);
            // The hit count appears twice: here after the 阅读 label, and below as a bare number.
            videoHolder.tv_live_list_hot.setText("阅读" + documentNews.getHit());

            videoHolder.tv_recommend_look.setTypeface(typefaceMedium);
            videoHolder.tv_recommend_look.setText(String.valueOf(documentNews.getHit()));
            videoHolder.tv_recommend_comment.setTypeface(typefaceMedium);
            videoHolder.tv_recommend_comment.setText(String.valueOf(documentNews.getCommentCount()));


            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            RequestOptions options = new RequestOptions().placeholder(android.R.color.white).error(R.drawable.loading_static_logo_2_1);
            // 点赞
            videoHolder.iv_live_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the listener gets the adapter
                    // position from that moment.
                    if(liveCollectionClick != null){
                        liveCollectionClick.liveCollectionListener(v, position);
                    }
                }
            });

            // Tapping the row opens the detail screen with tableId when getDirectUrl() is exactly
            // the empty string. For any other value it opens the web view with the title and that
            // URL.
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (documentNews.getDirectUrl().equals("")) {
                        // 跳转详情页
                        Intent intent = new Intent(context, LiveDetailGen.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tableId", documentNews.getDocumentNewsId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OutWebViewGen.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", documentNews.getDocumentNewsTitle());
                        bundle.putString("url", documentNews.getDirectUrl());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
            // 分享
            videoHolder.iv_live_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share data is first gathered in a Bundle, then read back into OnekeyShare.
                    // table_id and table_type are stored there but never passed to the share call.
                    Bundle bundle = new Bundle();
                    bundle.putInt("table_id", documentNews.getDocumentNewsId());
                    bundle.putInt("table_type", 2);
                    bundle.putString("share_title", documentNews.getDocumentNewsTitle());
                    bundle.putString("share_content", documentNews.getDocumentNewsIntro());
                    bundle.putString("share_pic", context.getString(R.string.share_icon_url));
                    String dateStr = DateTimeHelper.FormatToString(documentNews.getPublishDate(), "yyyyMMdd");
                    // The share link is config_share_url + "/h/" + channel id + "/" + publish date
                    // as yyyyMMdd + "/" + news id + ".html". For channel 5 and news id 123 it ends
                    // in /h/5/<yyyyMMdd>/123.html.
                    bundle.putString("share_url", context.getString(R.string.config_share_url) + "/h/" + documentNews.getChannelId() + "/" + dateStr + "/" + documentNews.getDocumentNewsId() + ".html");
                    OnekeyShare oks = new OnekeyShare();
                    oks.disableSSOWhenAuthorize();
                    oks.setTitle(bundle.getString("share_title"));
                    oks.setTitleUrl(bundle.getString("share_url"));
                    // When the intro is empty, the share text falls back to the title. The comment
                    // field still gets the intro as it is.
                    if (!TextUtils.isEmpty(bundle.getString("share_content"))) {
                        oks.setText(bundle.getString("share_content"));
                    } else {
                        oks.setText(bundle.getString("share_title"));
                    }
                    oks.setUrl(bundle.getString("share_url"));
                    oks.setComment(bundle.getString("share_content"));
                    oks.setSite(context.getString(R.string.app_name));
                    oks.setSiteUrl(context.getString(R.string.config_share_url));
                    oks.setImageUrl(bundle.getString("share_pic"));
                    oks.show(context);
                }
            });
        } else if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // Each slider becomes a six-slot list: title, upload path, table type, table id, title
            // again, direct URL. HorizontalRollPicNormal receives these rows by position.
            List<List> list = new ArrayList<>();
            for (int j = 0; j < this.clientColumnContentCollections.get(position).getPicSliderLists().size(); j++) {
                List list2 = new ArrayList();
                list2.add(0, this.clientColumnContentCollections.get(position).getPicSliderLists().get(j).getPicSliderTitle());
                list2.add(1, this.clientColumnContentCollections.get(position).getPicSliderLists().get(j).getUploadFilePath());
                list2.add(2, this.clientColumnContentCollections.get(position).getPicSliderLists().get(j).getTableType());
                list2.add(3, this.clientColumnContentCollections.get(position).getPicSliderLists().get(j).getTableId());
                list2.add(4, this.clientColumnContentCollections.get(position).getPicSliderLists().get(j).getPicSliderTitle());
                list2.add(5, this.clientColumnContentCollections.get(position).getPicSliderLists().get(j).getDirectUrl());
                list.add(list2);
            }

            // The first bind after the holder is created inflates the header and attaches it to
            // the holder's container. Later binds keep that view and only rebuild the slider over
            // it with the fresh list.
            if (horizontal_roll_pic_view == null) {
                horizontal_roll_pic_view = LayoutInflater.from(this.context)
                        .inflate(R.layout.top_news_daily_index_header_view, bannerHolder.ll_horizontal_roll_pic_views, true);
                horizontalRollPicNormal = new HorizontalRollPicNormal(this.context, horizontal_roll_pic_view, list, "autoRoll");
                bannerHolder.ll_horizontal_roll_pic_views.setTag(position);
            } else {
                horizontalRollPicNormal = new HorizontalRollPicNormal(this.context, horizontal_roll_pic_view, list, "autoRoll");
                bannerHolder.ll_horizontal_roll_pic_views.getTag();
            }

        }
        // 热点
        else if (holder instanceof HotDocumentNewsCollectionsHolder) {
            HotDocumentNewsCollectionsHolder hotDocumentNewsCollectionsHolder = (HotDocumentNewsCollectionsHolder) holder;
            hotDocumentNewsCollectionsHolder.tv_hot_document_news_collections.setTypeface(typefaceMedium);
            // The first hot row's list is captured here, with isRoundImg false. Later binds keep
            // that captured list and only ask the adapter to redraw.
            if (this.hotDocumentNewsAdapter == null) {

                this.hotDocumentNewsAdapter = new LiveItemChosenHorizontalDocumentNewsAdapter(
                        this.context,
                        this.clientColumnContentCollections.get(position).getDocumentNewsHotLists(),
                        false);
            } else {
                hotDocumentNewsAdapter.notifyDataSetChanged();
            }
            // The shared adapter is set again on each bind, so a recycled hot holder shows it too.
            hotDocumentNewsCollectionsHolder.horizontal_document_news.setAdapter(hotDocumentNewsAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return this.clientColumnContentCollections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.clientColumnContentCollections.get(position).getObject_type();
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes have no parent to resolve against
     * until the RecyclerView attaches the view.
     */
    private View getView(int id) {
        return View.inflate(this.context, id, null);
    }

    /**
     * Rounds half up to scale places. new BigDecimal(double) takes the exact binary value, so
     * 2.675 is really 2.67499… and rounds to 2.67 at scale 2, not 2.68.
     */
    private static double formatDouble(double d, int scale) {
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_horizontal_roll_pic_views;

        public BannerHolder(View itemView) {
            super(itemView);

            ll_horizontal_roll_pic_views = (LinearLayout) itemView.findViewById(R.id.ll_horizontal_roll_pic_views);
        }
    }

    // 视频
    public class VideoHolder extends RecyclerView.ViewHolder {
        private IjkVideoView ijkVideoView;
        private ImageView iv_live_item_img;
        private StandardVideoController controller;
        private TextView title;
        private TextView time;
        private TextView tv_live_list_hot;
        private TextView tv_recommend_look;
        private TextView tv_recommend_comment;
        private ImageView iv_live_like;
        private ImageView iv_live_share;

        VideoHolder(View view) {
            super(view);
            ijkVideoView = (IjkVideoView) view.findViewById(R.id.video_player);
            // One controller per holder; onBindViewHolder attaches it to the player and loads the
            // cover into its thumb.
            this.controller = new StandardVideoController(context);
            this.title = (TextView) view.findViewById(R.id.tv_live_list_content);
            this.time = (TextView) view.findViewById(R.id.tv_live_list_time);
            this.tv_live_list_hot = (TextView) view.findViewById(R.id.tv_live_list_hot);
            this.tv_recommend_look = (TextView) view.findViewById(R.id.tv_recommend_look);
            this.tv_recommend_comment = (TextView) view.findViewById(R.id.tv_recommend_comment);
            this.iv_live_like = (ImageView) view.findViewById(R.id.iv_live_like);
            this.iv_live_share = (ImageView) view.findViewById(R.id.iv_live_share);
        }
    }

    /**
     * The horizontal layout manager is set once here, so each bind only has to supply the adapter.
     */
    public static class HotDocumentNewsCollectionsHolder extends RecyclerView.ViewHolder {
        private RecyclerView horizontal_document_news;
        private ImageView iv_hot_document_news_collections;
        private TextView tv_hot_document_news_collections;

        public HotDocumentNewsCollectionsHolder(Context context, View itemView) {
            super(itemView);

            this.horizontal_document_news = (RecyclerView) itemView.findViewById(R.id.horizontal_document_news);
            this.iv_hot_document_news_collections = (ImageView) itemView.findViewById(R.id.iv_hot_document_news_collections);
            this.tv_hot_document_news_collections = (TextView) itemView.findViewById(R.id.tv_hot_document_news_collections);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.horizontal_document_news.setLayoutManager(mLinearLayoutManager);
        }
    }

    /**
     * Callback for taps on a video row's like icon; it receives the tapped view and the row
     * position.
     */
    public interface  LiveCollectionClick{
        void  liveCollectionListener(View view, int position);
    }

    public void  setLiveCollectionListener(LiveCollectionClick liveCollectionClick){
       this.liveCollectionClick = liveCollectionClick;
    }
}

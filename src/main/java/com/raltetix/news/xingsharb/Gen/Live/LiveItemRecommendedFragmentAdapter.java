/*
 * Binds each DocumentNews to a row showing a video player, cover thumbnail, title, hit count, like
 * button and share button. It keeps the caller's collection itself, so changes the caller makes
 * followed by notify calls are shown. A like tap raises the count locally and reports the row
 * position through LiveRecommendedCollectionClick. A share tap builds a share dialog from the
 * item's fields. VideoHolder sizes each player to 16:9 of the screen width and registers it with
 * the video view manager.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.Tools.DateTimeHelper;

public class LiveItemRecommendedFragmentAdapter extends RecyclerView.Adapter<LiveItemRecommendedFragmentAdapter.VideoHolder> {
    /**
     * When a non-null collection is passed, this is the caller's own object; otherwise it is a
     * fresh empty collection.
     */
    private DocumentNewsCollections documentNewsCollections;
    private Context context;
    /**
     * Loaded once in the constructor from a bundled font file and used for the text views of every
     * row.
     */
    private Typeface typeface;
    /**
     * Used to check whether an item's id already has a recorded like, both when binding and on
     * each like tap.
     */
    private BaseGen baseGen;
    //点击赞时做出监听事件操作
    public interface LiveRecommendedCollectionClick {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void livRecommendedCollectionListener(View v, int position);
    }

    private LiveRecommendedCollectionClick liveRecommendedCollectionClick;

    /**
     * A null collection becomes an empty one, so getItemCount returns 0 instead of throwing.
     */
    public LiveItemRecommendedFragmentAdapter(DocumentNewsCollections documentNewsCollections, Context context, BaseGen baseGen) {
        if (documentNewsCollections == null) {
            this.documentNewsCollections = new DocumentNewsCollections();
        } else {
            this.documentNewsCollections = documentNewsCollections;
        }
        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        this.baseGen = baseGen;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_recommended_item, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        final DocumentNews documentNews = documentNewsCollections.get(position);
        String bg = documentNews.getTitlePic3UploadFilePath();
        if (bg != null && !bg.equals("")) {
            // Any path that contains neither scheme is treated as relative and gets the site URL
            // in front. Example: "/upload/a.jpg" becomes config_site_url + "/upload/a.jpg".
            if (!bg.contains("http://") && !bg.contains("https://")) {
                bg = context.getString(R.string.config_site_url) + bg;
            }
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build();

            // White shows while the image loads and the logo drawable shows if loading fails.
            // FIT_XY stretches the cover over the whole thumbnail.
            RequestOptions options = new RequestOptions()
                    .placeholder(android.R.color.white)
                    .error(R.drawable.loading_static_logo_2_1);
            ImageView imageView = holder.controller.getThumb();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(bg)
                    .apply(options)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(imageView);
        } else {
            // Reached when the path is null or empty. It loads that same value with a black
            // placeholder and CENTER_INSIDE scaling.
            String coverUrl = documentNews.getTitlePic3UploadFilePath();
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build();

            RequestOptions options = new RequestOptions().placeholder(android.R.color.black);
            ImageView imageView = holder.controller.getThumb();
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(context)
                    .load(coverUrl)
                    .apply(options)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(imageView);
        }
        // The URL and controller are set again on each bind, because holders are reused for
        // different items.
        holder.ijkVideoView.setUrl(documentNews.getVideoUrl());
        holder.ijkVideoView.setVideoController(holder.controller);
        holder.ijkVideoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Once playback starts, the fixed 16:9 height set in VideoHolder is replaced with
                // wrap_content.
                if (playState == IjkVideoView.STATE_PLAYING) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.ijkVideoView.setLayoutParams(params);
                }
            }
        });
        holder.title.setTypeface(typeface);
        holder.title.setText(documentNews.getDocumentNewsTitle());
        holder.tv_live_recommended_hot.setTypeface(typeface);
        holder.tv_live_recommended_hot.setText(Integer.toString(documentNews.getHit()));
        // A liked item shows the agree icon and any other shows the unfavorite icon.
        if (baseGen.isExistDocumentNewsAgreeHit(documentNews.getDocumentNewsId())) {
            holder.iv_live_like.setImageResource(R.drawable.video_list_item_un_agree);
        } else {
            holder.iv_live_like.setImageResource(R.drawable.video_list_item_unfavorite);
        }

        holder.tv_live_like.setTypeface(typeface);
        holder.tv_live_like.setText(String.valueOf(documentNews.getAgreeCount()));
        //点击赞以后让赞的图标变色
        holder.ll_live_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only counts when no like is recorded for the id yet. The icon and count change
                // at once, and the listener then asks the fragment to report the like to the
                // server.
                if (!baseGen.isExistDocumentNewsAgreeHit(documentNews.getDocumentNewsId())) {
                    holder.iv_live_like.setImageResource(R.drawable.video_list_item_un_agree);
                    documentNews.setAgreeCount(documentNews.getAgreeCount() + 1);
                    holder.tv_live_like.setText(String.valueOf(documentNews.getAgreeCount()));
                    if (liveRecommendedCollectionClick != null) {
                        liveRecommendedCollectionClick.livRecommendedCollectionListener(v, position);
                    }
                }
            }
        });
        //点击视频列表的分享
        holder.iv_live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share link as config_share_url + "/h/" + channelId + "/" + publish
                // date as yyyyMMdd + "/" + id + ".html". Example: channel 5, id 123 gives
                // .../h/5/<yyyyMMdd>/123.html.
                Bundle bundle = new Bundle();
                bundle.putInt("table_id", documentNews.getDocumentNewsId());    //设置需要分享的主键ID
                bundle.putInt("table_type", 2);
                bundle.putString("share_title", documentNews.getDocumentNewsTitle());
                bundle.putString("share_content", documentNews.getDocumentNewsIntro());
                bundle.putString("share_pic", context.getString(R.string.share_icon_url));
                String dateD = DateTimeHelper.FormatToString(documentNews.getPublishDate(), "yyyyMMdd");
                bundle.putString("share_url", context.getString(R.string.config_share_url) + "/h/" + documentNews.getChannelId() + "/" + dateD + "/" + documentNews.getDocumentNewsId() + ".html");

                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();

                oks.setTitle(bundle.getString("share_title"));
                oks.setTitleUrl(bundle.getString("share_url"));
                // The share text falls back to the title when the intro is empty.
                if (!TextUtils.isEmpty(bundle.getString("share_content"))) {
                    oks.setText(bundle.getString("share_content"));
                } else {
                    oks.setText(bundle.getString("share_title"));
                }
                oks.setUrl(bundle.getString("share_url"));
                oks.setComment(bundle.getString("share_content"));
                oks.setSite(context.getString(R.string.app_name));
                oks.setSiteUrl(context.getString(R.string.config_share_url));
                oks.setImageUrl(bundle.getString("share_pic"));//网络图片
                oks.show(context);
            }
        });
    }


    /**
     * Looks up the row's views once, so binding only changes their content.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private IjkVideoView ijkVideoView;
        private StandardVideoController controller;
        private TextView title;
        private LinearLayout ll_live_hot, ll_live_like;
        private TextView tv_live_recommended_hot, tv_live_like;
        private ImageView iv_live_share, iv_live_like;

        VideoHolder(View itemView) {
            super(itemView);
            ijkVideoView = itemView.findViewById(R.id.video_player);
            //按屏幕宽度设置16:9的播放器尺寸
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().widthPixels * 9 / 16 + 1);
            ijkVideoView.setLayoutParams(params);
            // One controller per holder. onBindViewHolder attaches it to the player each time.
            controller = new StandardVideoController(context);
            //根据屏幕方向自动进入/退出全屏
            ijkVideoView.addToVideoViewManager();
            ijkVideoView.setAutoRotate(true);
            title = (TextView) itemView.findViewById(R.id.tv_live_list_content);
            tv_live_recommended_hot = (TextView) itemView.findViewById(R.id.tv_live_recommended_hot);
            iv_live_share = (ImageView) itemView.findViewById(R.id.iv_live_share);
            ll_live_hot = (LinearLayout) itemView.findViewById(R.id.ll_live_hot);
            ll_live_like = (LinearLayout) itemView.findViewById(R.id.ll_live_like);
            tv_live_like = (TextView) itemView.findViewById(R.id.tv_live_like);
            iv_live_like = (ImageView) itemView.findViewById(R.id.iv_live_like);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the collection's current size, so appends made by the fragment show
        // after notifyDataSetChanged.
        return documentNewsCollections.size();
    }

    public void setLiveRecommendedCollectionListener(LiveRecommendedCollectionClick liveRecommendedCollectionClick) {
        // Holds a single listener. When it is null, like taps still update the row but nothing is
        // reported.
        this.liveRecommendedCollectionClick = liveRecommendedCollectionClick;
    }


}

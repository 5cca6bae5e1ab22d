/*
 * Binds a list of DocumentNews items into live_item rows of a RecyclerView and wires up each row's
 * taps. Each bind sizes the title image to a 16:9 box as wide as the screen less its side margins,
 * loads it with Glide, picks a status badge from the subtitle and fills in the counts using
 * typefaces loaded in the constructor. A row tap opens either an in-app detail screen or an
 * external web view, the comment icon opens a CommentCreateDialog and the share icon opens
 * OnekeyShare. A like tap raises the count locally and passes the position to the
 * LiveCollectionClick listener set by the owning fragment. The context must be a BaseGen activity,
 * since it is cast to one for the screen width, the like records and the fragment manager.
 */
package com.raltetix.news.xingsharb.Gen.Live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.Comment.CommentCreateDialog;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dueeeke.videocontroller.StandardVideoController;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.FormatObject;

public class LiveItemFragmentAdapter extends RecyclerView.Adapter<LiveItemFragmentAdapter.VideoHolder> {

    private Context context;
    /**
     * Held by reference, so the fragment's clear and addAll calls change what this adapter shows.
     */
    private DocumentNewsCollections documentNewsCollections;
    private LiveCollectionClick liveCollectionClick;
    private Typeface typefaceBold, typefaceHeavy, typefaceMedium;
    /**
     * Pixel size of the title image, fixed once in the constructor and applied to every row.
     */
    private int width1Pic = 0, height1Pic = 0;private int channelId;

    public LiveItemFragmentAdapter(DocumentNewsCollections documentNewsCollections, Context context, int channelId) {
        this.context = context;
        // A null list is replaced by an empty one so that getItemCount returns 0 instead of
        // failing.
        if (documentNewsCollections == null) {
            this.documentNewsCollections = new DocumentNewsCollections();
        } else {
            this.documentNewsCollections = documentNewsCollections;
        }
        //大图模式，宽度为屏幕宽度减去两侧边距，高度按16:9计算
        width1Pic = (int) (((BaseGen) context).SCREEN_WIDTH - FormatObject.DipToPx(context,
                FormatObject.GetDimension(context, R.dimen.dp_30)) - 0.5f);
        // Height follows width at 16:9. Example: on a 1080 px screen with a 90 px margin, width is
        // (int)(1080 - 90 - 0.5) = 989, and height is 989 * 9 / 16 = 556 after integer division.
        height1Pic = width1Pic * 9 / 16;
        // Fonts are read from assets once here rather than on every bind.
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceHeavy = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Heavy.otf");
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        this.channelId = channelId;

    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView without
        // attaching the row, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.live_item, parent, false);
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        // position indexes the shared list directly, so it must be below getItemCount.
        final DocumentNews documentNews = documentNewsCollections.get(position);

        //图片显示View的布局大小
        ViewGroup.LayoutParams vlp = holder.iv_live_item_img.getLayoutParams();
        vlp.width = width1Pic;
        vlp.height = height1Pic;

        String picUrl = documentNews.getTitlePic2UploadFilePath();
        // An empty or null path is still handed to Glide, which replaces any image left from the
        // item this recycled view showed before.
        if (picUrl == null || picUrl.equals("")) {
            Glide.with(context).
                    load(picUrl).into(holder.iv_live_item_img);
        } else {
            // Paths without a scheme are treated as relative to the site; for example,
            // "/upload/a.jpg" becomes config_site_url followed by "/upload/a.jpg". The check looks
            // for the scheme anywhere in the string, not only at its start.
            if (!picUrl.contains("http://") && !picUrl.contains("https://")) {
                picUrl = context.getString(R.string.config_site_url) + picUrl;
            }
            Glide.with(context).load(picUrl).into(holder.iv_live_item_img);
        }


        String documentNewsSubTitle = documentNews.getDocumentNewsSubTitle();
        // "预告" selects live_type_0, "直播" selects live_type_1 and any other subtitle selects
        // live_type_2; a null subtitle would throw here.
        if (documentNewsSubTitle.equals("预告")) {
            holder.live_type.setImageResource(R.drawable.live_type_0);
        } else if (documentNewsSubTitle.equals("直播")) {
            holder.live_type.setImageResource(R.drawable.live_type_1);
        } else {
            holder.live_type.setImageResource(R.drawable.live_type_2);
        }
        holder.title.setTypeface(typefaceHeavy);
        holder.title.setText(documentNews.getDocumentNewsTitle());

        // Only the date part of the show date is shown, followed by a trailing space.
        String s = DateTimeHelper.FormatToString(documentNews.getShowDate(), "yyyy-MM-dd") + " ";
        holder.time.setTypeface(typefaceMedium);
        holder.time.setText(s);

        holder.tv_live_list_hot.setTypeface(typefaceMedium);
        // The hot counter and the look counter both show the hit count.
        holder.tv_live_list_hot.setText(String.valueOf(documentNews.getHit()));

        holder.tv_recommend_look.setTypeface(typefaceMedium);
        holder.tv_recommend_look.setText(String.valueOf(documentNews.getHit()));

        holder.tv_recommend_comment.setTypeface(typefaceMedium);
        holder.tv_recommend_comment.setText(String.valueOf(documentNews.getCommentCount()));

        // The icon follows the likes recorded in the BaseGen activity, which the fragment updates
        // after the server confirms a like.
        if (((BaseGen) context).isExistDocumentNewsAgreeHit(documentNews.getDocumentNewsId())){
            holder.iv_live_like.setImageResource(R.drawable.live_agree);
        }else {
            holder.iv_live_like.setImageResource(R.drawable.live_un_agree);
        }

        holder.tv_live_like.setTypeface(typefaceMedium);
        holder.tv_live_like.setText(String.valueOf(documentNews.getAgreeCount()));

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();

        RequestOptions mOptions = new RequestOptions()
                //设置图片加载状态
                .placeholder(android.R.color.white)
                //设置图片加载失败状态
                .error(R.drawable.loading_static_logo_2_1);

        holder.iv_live_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the document is not yet recorded as liked. It raises the
                // on-screen count by one at once and hands the position captured at bind time to
                // the fragment, which sends the request and records the like.
                if (!((BaseGen) context).isExistDocumentNewsAgreeHit(documentNews.getDocumentNewsId())){
                    holder.iv_live_like.setImageResource(R.drawable.live_agree);
                    documentNews.setAgreeCount(documentNews.getAgreeCount() + 1);
                    holder.tv_live_like.setText(String.valueOf(documentNews.getAgreeCount()));
                    if (liveCollectionClick != null) {
                        liveCollectionClick.liveCollectionListener(v,position);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty direct URL opens LiveDetailGen with the document id, and any other
                // value opens OutWebViewGen with the title and URL; a null direct URL would throw
                // here.
                if (documentNews.getDirectUrl().equals("")) {
                    //内部跳转
                    Intent intent = new Intent(context,
                            LiveDetailGen.class);
                    Bundle bundle = new Bundle();

                    bundle.putInt("tableId", documentNews.getDocumentNewsId());

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {
                    //外部跳转
                    Intent intent = new Intent(context,
                            OutWebViewGen.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("name", documentNews.getDocumentNewsTitle());
                    bundle.putString("url", documentNews.getDirectUrl());

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });

        holder.iv_recommend_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The dialog receives the document's channel and id plus fixed type codes, and it
                // is shown through the BaseGen activity's support fragment manager.
                bundle.putInt("channel_id", documentNews.getChannelId());
                bundle.putInt("table_id", documentNews.getDocumentNewsId());
                bundle.putInt("table_type", 7);
                bundle.putInt("comment_type", 1);

                CommentCreateDialog commentCreateDialog = new CommentCreateDialog();
                bundle.putInt("is_show_emoji", 0);
                commentCreateDialog.setArguments(bundle);
                commentCreateDialog.show(((BaseGen)context).getSupportFragmentManager(), "commentCreateDialog");
            }
        });

        //分享功能
        holder.iv_live_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values travel through a local Bundle only to be read back for OnekeyShare
                // later in this method.
                Bundle bundle = new Bundle();
                bundle.putInt("table_id", documentNews.getDocumentNewsId());
                bundle.putInt("table_type", 2);
                bundle.putString("share_title",documentNews.getDocumentNewsTitle());
                bundle.putString("share_content",documentNews.getDocumentNewsIntro());
                bundle.putString("share_pic",context.getString(R.string.share_icon_url));

                // Example: channel 12 and document 345 give config_share_url + "/h/12/" + the
                // publish date as yyyyMMdd + "/345.html".
                String shareUrlTemp = context.getString(R.string.config_share_url)
                        +"/h/"
                        +documentNews.getChannelId()
                        +"/"
                        +DateTimeHelper.FormatToString(documentNews.getPublishDate(), "yyyyMMdd")
                        +"/"
                        +documentNews.getDocumentNewsId()
                        +".html";

                bundle.putString("share_url",shareUrlTemp);

                /**为了适用于邮件信息、信息和电子邮件的分享，提供了
                 *一个可选的“文字”字段，一些平台类似的其它可用的领域
                 *，如微信的分享。
                 *如果你是在中国地区使用本框架提供的功能，
                 *那么强烈建议你为这个字段提供一个有效值
                 */
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // title标题，微信、QQ和QQ空间等平台使用
                oks.setTitle(bundle.getString("share_title"));
                // titleUrl QQ和QQ空间跳转链接
                oks.setTitleUrl(bundle.getString("share_url"));
                // text是分享文本，所有平台都需要这个字段
                if (!TextUtils.isEmpty(bundle.getString("share_content"))) {
                    // An empty intro falls back to the title as the share text, while the comment
                    // field still receives the intro even when it is empty.
                    oks.setText(bundle.getString("share_content"));
                } else {
                    oks.setText(bundle.getString("share_title"));
                }
                // url在微信、微博，Facebook等平台中使用
                oks.setUrl(bundle.getString("share_url"));
                // comment是我对这条分享的评论，仅在人人网和QQ空间使用
                oks.setComment(bundle.getString("share_content"));
                // site是分享此内容的网站名称，仅在QQ空间使用
                oks.setSite(context.getString(R.string.app_name));
                // siteUrl是分享此内容的网站地址，仅在QQ空间使用
                oks.setSiteUrl(context.getString(R.string.config_share_url));

                // 网络开起情况下加载图标
                oks.setImageUrl(bundle.getString("share_pic"));

                oks.show(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the fragment must call notifyDataSetChanged after
        // changing that list.
        return documentNewsCollections.size();
    }

    /**
     * Replaces any earlier listener. With no listener set, like taps still update the row but
     * nothing reaches the server.
     */
    public void setLiveCollectionListener(LiveCollectionClick itemClickListener) {
        this.liveCollectionClick = itemClickListener;
    }

    /**
     * Looks up the row's views once, so each bind only has to set their content.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private TextView tv_live_list_hot;
        private StandardVideoController controller;

        private ImageView iv_recommend_comment;
        private ImageView iv_live_share;
        private ImageView iv_live_item_img;
        private ImageView live_type;
        private ImageView iv_live_like;
        private TextView tv_recommend_look;
        private TextView tv_recommend_comment;
        private TextView tv_live_like;

        VideoHolder(View itemView) {
            super(itemView);
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            controller = new StandardVideoController(context);
            live_type = (ImageView) itemView.findViewById(R.id.live_type);
            title = (TextView) itemView.findViewById(R.id.tv_live_list_title);
            time = (TextView) itemView.findViewById(R.id.tv_live_list_time);
            tv_live_list_hot = (TextView) itemView.findViewById(R.id.tv_live_list_hot);
            tv_recommend_look = (TextView) itemView.findViewById(R.id.tv_recommend_look);
            tv_recommend_comment = (TextView) itemView.findViewById(R.id.tv_recommend_comment);
            iv_live_like = (ImageView) itemView.findViewById(R.id.iv_live_like);
            iv_live_item_img = (ImageView) itemView.findViewById(R.id.iv_live_item_img);
            iv_live_share = (ImageView) itemView.findViewById(R.id.iv_live_share);
            tv_live_like = (TextView) itemView.findViewById(R.id.tv_live_like);
            iv_recommend_comment = (ImageView) itemView.findViewById(R.id.iv_recommend_comment);
        }
    }

    /**
     * Called with the tapped like view and the row position captured at bind time.
     */
    public interface LiveCollectionClick {
        void liveCollectionListener(View view, int position);
    }
}

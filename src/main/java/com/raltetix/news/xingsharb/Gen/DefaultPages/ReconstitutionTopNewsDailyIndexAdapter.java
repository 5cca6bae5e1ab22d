/*
 * Fills a RecyclerView feed with many kinds of rows. These cover document news in plain,
 * one-picture, three-picture, pure-text, grouped-picture and video layouts, a picture slider,
 * single ads, horizontal strips of ads and hot news, a flipping news switcher, and article cards
 * with a follow button. getItemViewType passes each item's object type to onCreateViewHolder,
 * which inflates a matching layout and wraps it in one of the nested holder classes.
 * onBindViewHolder picks a branch by holder class and fills the views from the item at that
 * position. Picture sizes, fonts and a gray filter are prepared once in the constructor and shared
 * by all binds.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Control.HorizontalRollPicNormal;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.FormatShowUtil;
import com.raltetix.news.xingsharb.util.SprfUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.obsatec.advertswitcher.AdvertSwitcher;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentCollections;
import sense.support.v1.DataProvider.ClientColumn.ClientColumnContentConfig;
import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.Site.SiteAdContent;
import sense.support.v1.DataProvider.WeiXin.WeixinArticleWithSpider;
import sense.support.v1.Tools.CommonUtil;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.StringUtils;

/**
 * 首页推荐列表Adapter
 */

public class ReconstitutionTopNewsDailyIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_1PIC = 2;
    private static final int TYPE_3PIC = 1;
    private static final int TYPE_PURE_TEXT = 3;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_PIC_UP = 4;
    private static final int TYPE_PIC_LEFT = 5;
    private static final int TYPE_PIC_DOWN = 6;
    private static final int TYPE_PIC_RIGHT = 7;
    /**
     * Used for inflating layouts, reading resources and preferences, Glide loads and starting
     * activities. The constructor and the ad branch also cast it to BaseGen to read the screen
     * width, so it must be a BaseGen instance or a ClassCastException is thrown.
     */
    private Context context;
    /**
     * Source of every row. getItemCount, getItemViewType and each bind read it by position, and
     * the click listeners read it again by the captured position at the moment of the tap.
     */
    private ClientColumnContentCollections clientColumnContentCollections;
    /**
     * Full-width picture size: the screen width less the dp_20 margin, at a 1.82:1 shape. It sizes
     * the one-picture image and the big image of the up and down group rows, and it is the default
     * size for ad pictures.
     */
    private int width1Pic = 0;
    private int height1Pic = 0;
    private int width3Pic = 0;
    private int height3Pic = 0;
    /**
     * Size applied to the paired small images in the up, down and right group layouts. It also
     * sets the width and derives the height of the right layout's tall image.
     */
    private int width2Pic = 0;
    private int height2Pic = 0;
    /**
     * Video player width, computed the same way as width1Pic. The video bind derives a 16:9 height
     * from it.
     */
    private int widthVideoCoverPic = 0;
    /**
     * Zero-saturation filter built once and shared by every image view that the skin preference
     * switches to grayscale.
     */
    private ColorMatrixColorFilter grayColorFilter;
    /**
     * Sizes for the big-left group layout, with one big image and two stacked smaller images. The
     * constructor derives all four from the screen width less 25 dp.
     */
    private int groupBigLeftBigPicWidth = 0;
    private int groupBigLeftBigPicHeight = 0;
    private int groupBigLeftRightPicWidth = 0;
    private int groupBigLeftRightPicHeight = 0;
    /**
     * Slider controller for the banner row. Each banner bind replaces it with a new instance built
     * over horizontal_roll_pic_view.
     */
    private HorizontalRollPicNormal horizontalRollPicNormal;
    /**
     * Slider header view currently inflated into a banner holder's container. Null means the next
     * banner bind must inflate a fresh one. onCreateViewHolder clears it each time it makes a new
     * banner holder.
     */
    private View horizontal_roll_pic_view = null;
    static final int TYPE_MAX_COUNT = 4;

    /**
     * Fonts loaded once from the app's assets/fonts folder and reused by every bind. The medium
     * face is used for titles and the regular face for times, counts and channel names.
     */
    private Typeface typefaceRegular;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;
    /**
     * Receives taps on the follow button of article rows. It may stay null, and then those taps do
     * nothing.
     */
    private WeiXinArticleCollectionListener weiXinArticleCollectionListener;
    /**
     * Nested adapters for the flip, horizontal ad and hot news rows. Each is created on the first
     * bind of its row type and kept in this field. Later binds of that type reuse the same
     * instance.
     */
    private FlipDocumentNewsAdapter flipDocumentNewsAdapter;
    private SiteAdContentCollectionsAdapter siteAdContentCollectionsAdapter;
    private HorizontalDocumentNewsAdapter hotDocumentNewsAdapter;
    private int showDocumentItem;

    /**
     * Loads the fonts and precomputes every fixed image size from BaseGen.SCREEN_WIDTH. Sizes are
     * taken only here, so a later change in screen width is not seen until a new adapter is built.
     */
    public ReconstitutionTopNewsDailyIndexAdapter(Context context, ClientColumnContentCollections clientColumnContentCollections) {
        this.context = context;
        this.clientColumnContentCollections = clientColumnContentCollections;
        // Typeface.createFromAsset throws when the asset cannot be found, so all three font files
        // must exist for the adapter to be constructed.
        typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Regular.otf");
        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        float screenWidth = ((BaseGen) this.context).SCREEN_WIDTH;
        /*
         * 1张图
         */
        width1Pic = (int) (screenWidth - FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_20)) - 0.5f);
        // The height keeps a 1.82:1 shape. Subtracting 0.5 before the int cast rounds the positive
        // value down. For example, a 1080 px screen with a 60 px margin gives width (int)(1080 -
        // 60 - 0.5) = 1019 and height (int)(1019 / 1.82 - 0.5) = 559.
        height1Pic = (int) (width1Pic / 1.82 - 0.5);
        /*
         * 3张图
         */
        width3Pic = (int) ((screenWidth - FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_28))) / 3f - 0.5f);
        // Three pictures share one row. The screen width less the dp_28 margins is split in three,
        // and each picture gets a 5:7 height in integer math. With 1080 px and an 84 px margin,
        // width is (int)((1080 - 84) / 3 - 0.5) = 331 and height is 331 * 5 / 7 = 236.
        height3Pic = width3Pic * 5 / 7;
        /*
         * 视频封面
         */
        widthVideoCoverPic = (int) (screenWidth - FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_20)) - 0.5f);
        /*
         * 默认左一右二组合图
         */
        int valueGroupPic = (int) ((screenWidth - FormatObject.DipToPx(context, 25)) - 0.5f);
        // valueGroupPic is the screen width less 25 dp. The big left image takes two thirds of it
        // at a 5:4 shape. With 1080 px and 25 dp equal to 75 px, valueGroupPic is (int)(1080 - 75
        // - 0.5) = 1004, so the big image is 1004 * 2 / 3 = 669 wide and 669 * 4 / 5 = 535 high.
        groupBigLeftBigPicWidth = valueGroupPic * 2 / 3;
        groupBigLeftBigPicHeight = groupBigLeftBigPicWidth * 4 / 5;
        // Each right-hand image takes the remaining third and half of the big height after a 5 dp
        // gap, so the two stacked images plus the gap match the big image. Continuing the example
        // with 5 dp equal to 15 px: width is 1004 / 3 = 334 and height is (535 - 15) / 2 = 260.
        groupBigLeftRightPicWidth = valueGroupPic / 3;
        groupBigLeftRightPicHeight = (groupBigLeftBigPicHeight - FormatObject.DipToPx(context, 5)) / 2;
        // Saturation 0 maps every color to its gray level. The filter is wrapped once and stored,
        // so binds only attach or clear it.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Maps the view type from getItemViewType to a layout and a holder class. The holders for
     * nested horizontal lists and the flip switcher also receive the context, which the list
     * holders use to build their LinearLayoutManagers.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS:
                holder = new DocumentNewsNormalHolder(this.getView(R.layout.top_news_daily_index_normal_item));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_3PIC:
                holder = new DocumentNews3PicHolder(this.getView(R.layout.top_news_daily_index_3pic_item));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_1PIC:
                holder = new DocumentNews1PicHolder(this.getView(R.layout.top_news_daily_index_1pic_item));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_PURE_TEXT:
                holder = new DocumentNewsPureTextHolder(this.getView(R.layout.top_news_daily_index_pure_text_item));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_GROUP_PIC_BIG_LEFT:
                holder = new DocumentNewsPicLeftHolder(this.getView(R.layout.top_news_daily_index_pic_left));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_DOCUMENT_NEWS_VIDEO:
                holder = new DocumentNewsVideoHolder(this.getView(R.layout.top_news_daily_index_video_item));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_SITE_AD_CONTENT:
                holder = new SiteAdContentCollectionsHolder(this.getView(R.layout.site_ad_content));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_HOT_DOCUMENT_NEWS_COLLECTIONS:
                holder = new HotDocumentNewsCollectionsHolder(this.context,this.getView(R.layout.hot_document_news_collections));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_FLIP_DOCUMENT_NEWS_COLLECTIONS:
                holder = new FlipDocumentNewsCollectionsHolder(this.context,this.getView(R.layout.flip_document_news_collections));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_SITE_PIC_SLIDER_COLLECTIONS:
                holder = new BannerHolder(this.getView(R.layout.horizontal_roll_pic_view));
                // A new banner holder has an empty container, so the remembered slider view is
                // dropped here. The next banner bind then inflates a fresh header into this holder
                // instead of reusing a view attached to an older holder.
                horizontal_roll_pic_view = null;
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_SITE_AD_CONTENT_COLLECTIONS_HORIZONTAL_SCROLL:
                holder = new SiteAdContentCollectionsHorizontalHolder(this.context,this.getView(R.layout.site_ad_content_collections_horizontal));
                break;

            case ClientColumnContentConfig.OBJECT_TYPE_WEIXIN_ARTICLE_WITH_SPIDER_INFO:
                holder = new WeiXinArticleWithSpiderInfoHolder(this.getView(R.layout.item_wei_xin_article_with_spider_info));
                break;

        }

        return holder;
    }
    /**
     * Reads the item at position and then branches on the holder's class. The document-news
     * branches dereference documentNews directly, so any item mapped to one of those holders must
     * carry a DocumentNews. The other branches read their own part of the item, such as the slider
     * list, ad, article, or hot or flip lists.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Defaults for items without a DocumentNews. Branches below reassign only these local
        // copies when they prefix relative paths, so the item's own fields are left unchanged.
        DocumentNews documentNews = null;
        String showHitCount = "";
        String titlePic1UploadFileMobilePath = "";
        String titlePic2UploadFilePath = "";
        String titlePic3UploadFileMobilePath = "";
        if(this.clientColumnContentCollections.get(position).getDocumentNews() != null){
            documentNews = clientColumnContentCollections.get(position).getDocumentNews();
            // The hit count is formatted once here for the branches that show it. The pure-text
            // branch and the up, down and right group branches print the raw getHit number
            // instead.
            showHitCount = FormatShowUtil.FormatHitCount(documentNews.getHit());
            titlePic1UploadFileMobilePath = documentNews.getTitlePic1UploadFileMobilePath();
            titlePic2UploadFilePath = documentNews.getTitlePic2UploadFilePath();
            titlePic3UploadFileMobilePath = documentNews.getTitlePic3UploadFileMobilePath();
        }
        if (holder instanceof DocumentNewsNormalHolder) {
            DocumentNewsNormalHolder normalHolder = (DocumentNewsNormalHolder) holder;

            // Each text and icon view of the plain row is tagged with the bound position as a
            // String. The tag is rewritten on every bind, so it always matches the latest position
            // given to this holder.
            normalHolder.tvNewsTitle.setTag(Integer.toString(position));
            normalHolder.tvChannelName.setTag(Integer.toString(position));
            normalHolder.tvNewsTime.setTag(Integer.toString(position));
            normalHolder.news_hit_count.setTag(Integer.toString(position));
            normalHolder.news_hit_count_icon.setTag(Integer.toString(position));
            normalHolder.ivNewsType.setTag(Integer.toString(position));
            // Fonts are applied on every bind because the static holder classes have no access to
            // the adapter's Typeface fields.
            normalHolder.tvNewsTitle.setTypeface(this.typefaceMedium);
            normalHolder.tvNewsTime.setTypeface(this.typefaceRegular);
            normalHolder.news_hit_count.setTypeface(this.typefaceRegular);
            normalHolder.tvChannelName.setTypeface(this.typefaceRegular);

            normalHolder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            final int clientIconType = documentNews.getClientIconType();
            // The plain row shows the date as month-day. The one-picture row uses the full
            // year-month-day pattern instead.
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            normalHolder.tvNewsTime.setText(showDateTime);
            normalHolder.tvChannelName.setText(documentNews.getChannelName());
            normalHolder.news_hit_count.setText(showHitCount);
            // Only a null path takes the else branch here. Clearing the drawable stops a recycled
            // row from showing the previous item's picture.
            if (titlePic1UploadFileMobilePath != null) {
                if (!titlePic1UploadFileMobilePath.contains("http://") && !titlePic1UploadFileMobilePath.contains("https://")) {
                    titlePic1UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic1UploadFileMobilePath;
                }
                // The skin_type preference is read on every bind with a default of 0, and the
                // value 2 applies the shared gray filter. The else branch must clear the filter,
                // or a recycled view that was grayed earlier would stay gray.
                if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                    normalHolder.ivNewsTitlePic1.setColorFilter(grayColorFilter);
                } else {
                    normalHolder.ivNewsTitlePic1.setColorFilter(null);
                }
                // loadRoundImg receives 4 as its last argument here. The one-picture and single-ad
                // rows pass 5 instead.
                GlideWrapper.loadRoundImg(context,titlePic1UploadFileMobilePath, normalHolder.ivNewsTitlePic1, 4);
            } else {
                normalHolder.ivNewsTitlePic1.setImageDrawable(null);
            }
            // Icon types 1 to 5 show a badge picture and hide the channel name, so the two never
            // appear together in this layout. Any other value, including 0, hides the badge and
            // shows the channel name. Both visibilities are set in every case because the holder
            // may come from a row in the other state.
            switch (clientIconType) {
                //专题
                case 1:
                    normalHolder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    normalHolder.ivNewsType.setVisibility(View.VISIBLE);
                    normalHolder.tvChannelName.setVisibility(View.GONE);
                    break;
                //组图
                case 2:
                    normalHolder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    normalHolder.ivNewsType.setVisibility(View.VISIBLE);
                    normalHolder.tvChannelName.setVisibility(View.GONE);
                    break;
                //推广
                case 3:
                    normalHolder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    normalHolder.ivNewsType.setVisibility(View.VISIBLE);
                    normalHolder.tvChannelName.setVisibility(View.GONE);
                    break;
                //图说
                case 4:
                    normalHolder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    normalHolder.ivNewsType.setVisibility(View.VISIBLE);
                    normalHolder.tvChannelName.setVisibility(View.GONE);
                    break;
                //活动
                case 5:
                    normalHolder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    normalHolder.ivNewsType.setVisibility(View.VISIBLE);
                    normalHolder.tvChannelName.setVisibility(View.GONE);
                    break;
                default:
                    normalHolder.ivNewsType.setVisibility(View.GONE);
                    normalHolder.tvChannelName.setVisibility(View.VISIBLE);
                    break;
            }
            // Set on every bind so the listener captures this row's position. On a tap it looks
            // the item up again. If StringUtils.isNull reports no direct URL, it opens
            // DocumentNewsDetailGen with the news id under tableId. Otherwise it opens
            // OutWebViewGen with the title under name and the direct URL under url. The same
            // routing repeats in each document-news branch.
            normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if (holder instanceof DocumentNews3PicHolder) {
            // Unlike the plain row, the three-picture row never changes the channel name's
            // visibility. Only the badge is toggled by the icon type.
            DocumentNews3PicHolder pic3Holder = (DocumentNews3PicHolder) holder;

            pic3Holder.tvNewsTitle.setTypeface(this.typefaceMedium);
            pic3Holder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            pic3Holder.tvChannelName.setTypeface(this.typefaceRegular);
            pic3Holder.news_hit_count.setTypeface(this.typefaceRegular);
            pic3Holder.tvNewsTime.setTypeface(this.typefaceRegular);
            final int clientIconType = documentNews.getClientIconType();
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            pic3Holder.tvNewsTime.setText(showDateTime);
            pic3Holder.tvChannelName.setText(documentNews.getChannelName());
            pic3Holder.news_hit_count.setText(showHitCount);
            // All three image views get the precomputed width3Pic by height3Pic. The existing
            // LayoutParams objects are edited in place rather than replaced.
            ViewGroup.LayoutParams params_3pic_1 = pic3Holder.ivNewsTitlePic1.getLayoutParams();
            params_3pic_1.width = width3Pic;
            params_3pic_1.height = height3Pic;
            ViewGroup.LayoutParams params_3pic_2 = pic3Holder.ivNewsTitlePic2.getLayoutParams();
            params_3pic_2.width = width3Pic;
            params_3pic_2.height = height3Pic;
            ViewGroup.LayoutParams params_3pic_3 = pic3Holder.ivNewsTitlePic3.getLayoutParams();
            params_3pic_3.width = width3Pic;
            params_3pic_3.height = height3Pic;
            // The skin setting applies to all three pictures together, and the else branch clears
            // the filter for recycled views.
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                pic3Holder.ivNewsTitlePic1.setColorFilter(grayColorFilter);
                pic3Holder.ivNewsTitlePic2.setColorFilter(grayColorFilter);
                pic3Holder.ivNewsTitlePic3.setColorFilter(grayColorFilter);
            } else {
                pic3Holder.ivNewsTitlePic1.setColorFilter(null);
                pic3Holder.ivNewsTitlePic2.setColorFilter(null);
                pic3Holder.ivNewsTitlePic3.setColorFilter(null);
            }
            // Each slot is handled on its own. A null or empty path clears that view, and anything
            // else is prefixed if relative and loaded with GlideWrapper.load, which takes no
            // corner argument. So an item with only a first picture shows one image and two blank
            // slots.
            if (titlePic1UploadFileMobilePath != null && !titlePic1UploadFileMobilePath.equals("")) {
                if (!titlePic1UploadFileMobilePath.contains("http://") && !titlePic1UploadFileMobilePath.contains("https://")) {
                    titlePic1UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic1UploadFileMobilePath;
                }
                GlideWrapper.load(context,titlePic1UploadFileMobilePath,pic3Holder.ivNewsTitlePic1);

            } else {
                pic3Holder.ivNewsTitlePic1.setImageDrawable(null);
            }
            // The middle slot reads the second picture's plain upload path, while the first and
            // third slots read the mobile paths.
            if (titlePic2UploadFilePath != null && !titlePic2UploadFilePath.equals("")) {
                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }

                GlideWrapper.load(context,titlePic2UploadFilePath,pic3Holder.ivNewsTitlePic2);
            } else {
                pic3Holder.ivNewsTitlePic2.setImageDrawable(null);
            }
            if (titlePic3UploadFileMobilePath != null && !titlePic3UploadFileMobilePath.equals("")) {
                if (!titlePic3UploadFileMobilePath.contains("http://") && !titlePic3UploadFileMobilePath.contains("https://")) {
                    titlePic3UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic3UploadFileMobilePath;
                }
                GlideWrapper.load(context,titlePic3UploadFileMobilePath,pic3Holder.ivNewsTitlePic3);
            } else {
                pic3Holder.ivNewsTitlePic3.setImageDrawable(null);
            }

            switch (clientIconType) {
                //专题
                case 1:
                    pic3Holder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    pic3Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    pic3Holder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    pic3Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    pic3Holder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    pic3Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    pic3Holder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    pic3Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    pic3Holder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    pic3Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    pic3Holder.ivNewsType.setVisibility(View.GONE);
                    break;
            }
            pic3Holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });

        } else if (holder instanceof DocumentNews1PicHolder) {
            //单图
            DocumentNews1PicHolder pic1Holder = (DocumentNews1PicHolder) holder;
            // Same fonts as the plain row. The title, time, hit count and channel name are styled
            // before their text is set.
            pic1Holder.tvNewsTitle.setTypeface(this.typefaceMedium);
            pic1Holder.tvNewsTime.setTypeface(this.typefaceRegular);
            pic1Holder.news_hit_count.setTypeface(this.typefaceRegular);
            pic1Holder.tvChannelName.setTypeface(this.typefaceRegular);
            pic1Holder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());

            pic1Holder.tvChannelName.setText(documentNews.getChannelName());
            final int clientIconType = documentNews.getClientIconType();
            // Only this row formats the date with the year included, as yyyy-MM-dd.
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "yyyy-MM-dd");
            pic1Holder.tvNewsTime.setText(showDateTime);
            pic1Holder.news_hit_count.setText(showHitCount);
            // The single image is sized to the full-width width1Pic by height1Pic, so it spans the
            // row like the big group images.
            ViewGroup.LayoutParams params_1pic_2 = pic1Holder.ivNewsTitlePic2.getLayoutParams();
            params_1pic_2.width = width1Pic;
            params_1pic_2.height = height1Pic;
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                pic1Holder.ivNewsTitlePic2.setColorFilter(grayColorFilter);
            } else {
                pic1Holder.ivNewsTitlePic2.setColorFilter(null);
            }
            // Prefers the second title picture, prefixing it if relative. If that path is null or
            // empty, the first title picture path is passed on as it stands, without the
            // relative-path check. Both calls pass 5 as the last argument of loadRoundImg.
            if (titlePic2UploadFilePath != null && !titlePic2UploadFilePath.equals("")) {

                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }
                GlideWrapper.loadRoundImg(context,titlePic2UploadFilePath,pic1Holder.ivNewsTitlePic2,5);
            } else {
                GlideWrapper.loadRoundImg(context,titlePic1UploadFileMobilePath,pic1Holder.ivNewsTitlePic2,5);
            }
            // As in the three-picture row, only the badge depends on the icon type, and the
            // channel name stays as the layout defines it.
            switch (clientIconType) {
                //专题
                case 1:
                    pic1Holder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    pic1Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    pic1Holder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    pic1Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    pic1Holder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    pic1Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    pic1Holder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    pic1Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    pic1Holder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    pic1Holder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    pic1Holder.ivNewsType.setVisibility(View.GONE);
                    break;
            }
            pic1Holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if (holder instanceof DocumentNewsPureTextHolder) {
            //纯文本
            DocumentNewsPureTextHolder pureTextHolder = (DocumentNewsPureTextHolder) holder;
            // The text-only row has no pictures and no skin filter. It fills title, intro, date
            // and the raw getHit number rather than the formatted showHitCount.
            pureTextHolder.tvNewsTitle.setTypeface(this.typefaceMedium);
            pureTextHolder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            pureTextHolder.tvNewsIntro.setText(documentNews.getDocumentNewsIntro());
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            pureTextHolder.tvNewsTime.setText(showDateTime);
            pureTextHolder.news_hit_count.setText(documentNews.getHit() + "");
            final int clientIconType = documentNews.getClientIconType();
            // Badge handling matches the other rows: types 1 to 5 show an image, and anything else
            // hides the badge view.
            switch (clientIconType) {
                //专题
                case 1:
                    pureTextHolder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    pureTextHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    pureTextHolder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    pureTextHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    pureTextHolder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    pureTextHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    pureTextHolder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    pureTextHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    pureTextHolder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    pureTextHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    pureTextHolder.ivNewsType.setVisibility(View.GONE);
                    break;
            }
            pureTextHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if (holder instanceof DocumentNewsVideoHolder) {
            //视频
            DocumentNewsVideoHolder videoHolder = (DocumentNewsVideoHolder) holder;
            // A new StandardVideoController is made on every bind and stored on the holder. It
            // must exist before the thumbnail load below, which draws into controller.getThumb().
            videoHolder.controller = new StandardVideoController(context);
            videoHolder.videoTitle.setText(documentNews.getDocumentNewsTitle());
            videoHolder.videoTitle.setTypeface(this.typefaceMedium);
            // In this branch only the title view gets the click listener, not the whole row. It
            // uses the same detail-or-web routing as the other document-news rows.
            videoHolder.videoTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
            // The meta line uses the regular face and the formatted hit count, like the plain row.
            videoHolder.tvNewsTime.setTypeface(this.typefaceRegular);
            videoHolder.tvNewsHitCount.setTypeface(this.typefaceRegular);
            videoHolder.tvChannelName.setTypeface(this.typefaceRegular);
            videoHolder.tvChannelName.setText(documentNews.getChannelName());
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            videoHolder.tvNewsTime.setText(showDateTime);
            videoHolder.tvNewsHitCount.setText(showHitCount);
            // Both branches load the second title picture into the controller's thumbnail with the
            // same options. The first branch prefixes a non-empty relative path before loading. A
            // null or empty path reaches Glide unchanged, and the configured placeholder and error
            // drawables decide what appears.
            if (titlePic2UploadFilePath != null && !titlePic2UploadFilePath.equals("")) {
                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }

                // Cross-fade is enabled so the loaded thumbnail fades in over the white
                // placeholder. The static logo drawable is shown if the load fails.
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();

                RequestOptions options = new RequestOptions()
                        .placeholder(android.R.color.white)
                        .error(R.drawable.loading_static_logo_2_1);

                Glide.with(context)
                        .load(titlePic2UploadFilePath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(videoHolder.controller.getThumb());
            } else {
                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true).build();

                RequestOptions options = new RequestOptions()
                        .placeholder(android.R.color.white)
                        .error(R.drawable.loading_static_logo_2_1);

                Glide.with(context)
                        .load(titlePic2UploadFilePath)
                        .apply(options)
                        .transition(DrawableTransitionOptions.with(factory))
                        .into(videoHolder.controller.getThumb());
            }

            // The player is sized to the cover width with a 16:9 height plus 1 px. A 1019 px width
            // gives 1019 * 9 / 16 + 1 = 574. A new RelativeLayout.LayoutParams is set rather than
            // editing the existing one.
            RelativeLayout.LayoutParams ijkVideoViewLayoutParams = new RelativeLayout.LayoutParams(widthVideoCoverPic, widthVideoCoverPic*9 / 16+1);
            videoHolder.ijkVideoView.setLayoutParams(ijkVideoViewLayoutParams);
            // After sizing, the player is registered with the library's video view manager and set
            // to auto-rotate. It then receives this item's video URL and the controller created at
            // the top of the branch.
            videoHolder.ijkVideoView.addToVideoViewManager();
            videoHolder.ijkVideoView.setAutoRotate(true);
            videoHolder.ijkVideoView.setUrl(documentNews.getVideoUrl()); //设置视频地址
            videoHolder.ijkVideoView.setVideoController(videoHolder.controller); //设置控制器
        } else if (holder instanceof DocumentNewsPicUpHolder) {
            //上图下组合
            DocumentNewsPicUpHolder upPicHolder = (DocumentNewsPicUpHolder) holder;

            // This row leaves the title and time in the layout's own fonts. Only the later group
            // rows set typefaces.
            upPicHolder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            upPicHolder.tvNewsTime.setText(showDateTime);
            // The top big image uses the full-width size. The two images under it use the
            // width2Pic by height2Pic pair.
            ViewGroup.LayoutParams groupUpBigParams = upPicHolder.ivBig.getLayoutParams();
            groupUpBigParams.width = width1Pic;
            groupUpBigParams.height = height1Pic;
            ViewGroup.LayoutParams groupUpLeftParams = upPicHolder.ivLeft.getLayoutParams();
            groupUpLeftParams.width = width2Pic;
            groupUpLeftParams.height = height2Pic;
            ViewGroup.LayoutParams groupUpRightParams = upPicHolder.ivRight.getLayoutParams();
            groupUpRightParams.width = width2Pic;
            groupUpRightParams.height = height2Pic;
            final int clientIconType = documentNews.getClientIconType();
            // titlePic2Path is a second read of the same getter and decides whether the big
            // picture exists. The prefixing then works on titlePic2UploadFilePath, which holds the
            // value read at the top of the method.
            String titlePic2Path = documentNews.getTitlePic2UploadFilePath();
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                upPicHolder.ivLeft.setColorFilter(grayColorFilter);
                upPicHolder.ivBig.setColorFilter(grayColorFilter);
                upPicHolder.ivRight.setColorFilter(grayColorFilter);
            } else {
                upPicHolder.ivLeft.setColorFilter(null);
                upPicHolder.ivBig.setColorFilter(null);
                upPicHolder.ivRight.setColorFilter(null);
            }
            // The left image always loads the first picture path. Both branches make the same
            // Glide call, and the first one only prefixes a relative path beforehand.
            if (titlePic1UploadFileMobilePath != null && !titlePic1UploadFileMobilePath.equals("")) {
                if (!titlePic1UploadFileMobilePath.contains("http://") && !titlePic1UploadFileMobilePath.contains("https://")) {
                    titlePic1UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic1UploadFileMobilePath;
                }
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(upPicHolder.ivLeft);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(upPicHolder.ivLeft);
            }
            // The big and right images fall back to the first title picture when their own path is
            // null or empty. An item with one picture therefore shows it in all three slots, using
            // the already prefixed first path.
            if (titlePic2Path != null && !titlePic2Path.equals("")) {
                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }
                Glide.with(context).load(titlePic2UploadFilePath).into(upPicHolder.ivBig);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(upPicHolder.ivBig);
            }
            if (titlePic3UploadFileMobilePath != null && !titlePic3UploadFileMobilePath.equals("")) {
                if (!titlePic3UploadFileMobilePath.contains("http://") && !titlePic3UploadFileMobilePath.contains("https://")) {
                    titlePic3UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic3UploadFileMobilePath;
                }
                Glide.with(context).load(titlePic3UploadFileMobilePath).into(upPicHolder.ivRight);


            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(upPicHolder.ivRight);
            }
            switch (clientIconType) {
                //专题
                case 1:
                    upPicHolder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    upPicHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    upPicHolder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    upPicHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    upPicHolder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    upPicHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    upPicHolder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    upPicHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    upPicHolder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    upPicHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    upPicHolder.ivNewsType.setVisibility(View.GONE);
                    break;
            }

            // The channel name shows only when the icon type is exactly 0. Any other value hides
            // it, even one the switch draws no badge for. For example, type 7 hides both the badge
            // and the channel name.
            if (clientIconType == 0) {
                upPicHolder.tvChannelName.setVisibility(View.VISIBLE);
                upPicHolder.tvChannelName.setText(documentNews.getChannelName());
            } else {
                upPicHolder.tvChannelName.setVisibility(View.GONE);
            }
            // Hit and comment counts are printed as plain numbers through string concatenation.
            upPicHolder.tv_top_news_hit.setText(documentNews.getHit() + "");
            upPicHolder.tv_top_news_comment.setText(documentNews.getCommentCount() + "");
            upPicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if (holder instanceof DocumentNewsPicLeftHolder) {
            //左右组合图
            DocumentNewsPicLeftHolder picLeftHolder = (DocumentNewsPicLeftHolder) holder;

            // The big-left group row styles its title, time, channel name and hit count, unlike
            // the up, down and right rows.
            picLeftHolder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            picLeftHolder.tvNewsTitle.setTypeface(this.typefaceMedium);
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            picLeftHolder.tvNewsTime.setText(showDateTime);
            picLeftHolder.tvNewsTime.setTypeface(this.typefaceRegular);
            // Uses the big-left sizes from the constructor. The big image is two thirds of the
            // available width, and the up and down images are one third wide and each half the big
            // height less a 5 dp gap.
            ViewGroup.LayoutParams groupLeftBigParams = picLeftHolder.ivBig.getLayoutParams();
            groupLeftBigParams.width = groupBigLeftBigPicWidth;
            groupLeftBigParams.height = groupBigLeftBigPicHeight;
            ViewGroup.LayoutParams groupLeftUpParams = picLeftHolder.ivUp.getLayoutParams();
            groupLeftUpParams.width = groupBigLeftRightPicWidth;
            groupLeftUpParams.height = groupBigLeftRightPicHeight;
            ViewGroup.LayoutParams groupLeftDownParams = picLeftHolder.ivDown.getLayoutParams();
            groupLeftDownParams.width = groupBigLeftRightPicWidth;
            groupLeftDownParams.height = groupBigLeftRightPicHeight;
            final int clientIconType = documentNews.getClientIconType();
            String titlePic2Path = documentNews.getTitlePic2UploadFilePath();
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                picLeftHolder.ivUp.setColorFilter(grayColorFilter);
                picLeftHolder.ivBig.setColorFilter(grayColorFilter);
                picLeftHolder.ivDown.setColorFilter(grayColorFilter);
            } else {
                picLeftHolder.ivUp.setColorFilter(null);
                picLeftHolder.ivBig.setColorFilter(null);
                picLeftHolder.ivDown.setColorFilter(null);
            }
            // The up, big and down images take the first, second and third picture in that order,
            // with no fallback to the first picture. Each check's two branches make the same
            // loadRoundImg call with 4 and differ only in prefixing a relative path.
            if (titlePic1UploadFileMobilePath != null && !titlePic1UploadFileMobilePath.equals("")) {
                if (!titlePic1UploadFileMobilePath.contains("http://") && !titlePic1UploadFileMobilePath.contains("https://")) {
                    titlePic1UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic1UploadFileMobilePath;
                }
                GlideWrapper.loadRoundImg(context,titlePic1UploadFileMobilePath,picLeftHolder.ivUp,4);
            } else {
                GlideWrapper.loadRoundImg(context,titlePic1UploadFileMobilePath,picLeftHolder.ivUp,4);
            }
            if (titlePic2Path != null && !titlePic2Path.equals("")) {
                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }
                GlideWrapper.loadRoundImg(context,titlePic2UploadFilePath,picLeftHolder.ivBig,4);
            } else {
                GlideWrapper.loadRoundImg(context,titlePic2UploadFilePath,picLeftHolder.ivBig,4);
            }
            if (titlePic3UploadFileMobilePath != null && !titlePic3UploadFileMobilePath.equals("")) {
                if (!titlePic3UploadFileMobilePath.contains("http://") && !titlePic3UploadFileMobilePath.contains("https://")) {
                    titlePic3UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic3UploadFileMobilePath;
                }
                GlideWrapper.loadRoundImg(context,titlePic3UploadFileMobilePath,picLeftHolder.ivDown,4);
            } else {
                GlideWrapper.loadRoundImg(context,titlePic3UploadFileMobilePath,picLeftHolder.ivDown,4);
            }
            switch (clientIconType) {
                //专题
                case 1:
                    picLeftHolder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    picLeftHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    picLeftHolder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    picLeftHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    picLeftHolder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    picLeftHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    picLeftHolder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    picLeftHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    picLeftHolder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    picLeftHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    picLeftHolder.ivNewsType.setVisibility(View.GONE);
                    break;
            }
            // The channel name appears only for icon type 0, and its font is set only in that case
            // because the view is hidden otherwise.
            if (clientIconType == 0) {
                picLeftHolder.tvChannelName.setVisibility(View.VISIBLE);
                picLeftHolder.tvChannelName.setText(documentNews.getChannelName());
                picLeftHolder.tvChannelName.setTypeface(this.typefaceRegular);
            } else {
                picLeftHolder.tvChannelName.setVisibility(View.GONE);
            }
            // This is the only group row that shows the formatted showHitCount, and its holder has
            // no comment count view.
            picLeftHolder.tv_top_news_hit.setText(showHitCount);
            picLeftHolder.tv_top_news_hit.setTypeface(this.typefaceRegular);
            picLeftHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if (holder instanceof DocumentNewsPicDownHolder) {
            //下组合图
            DocumentNewsPicDownHolder picDownHolder = (DocumentNewsPicDownHolder) holder;

            // Like the up row, this row keeps layout fonts and shows raw hit and comment numbers.
            picDownHolder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            picDownHolder.tvNewsTime.setText(showDateTime);
            // The big image is full width, and the two images beside it use the width2Pic pair. In
            // this holder, ivBig is found under the pic_left_big id.
            ViewGroup.LayoutParams groupDownBigParams = picDownHolder.ivBig.getLayoutParams();
            groupDownBigParams.width = width1Pic;
            groupDownBigParams.height = height1Pic;
            ViewGroup.LayoutParams groupDownLeftParams = picDownHolder.ivLeft.getLayoutParams();
            groupDownLeftParams.width = width2Pic;
            groupDownLeftParams.height = height2Pic;
            ViewGroup.LayoutParams groupDownRightParams = picDownHolder.ivRight.getLayoutParams();
            groupDownRightParams.width = width2Pic;
            groupDownRightParams.height = height2Pic;
            String titlePic2Path = documentNews.getTitlePic2UploadFilePath();
            final int clientIconType = documentNews.getClientIconType();
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                picDownHolder.ivLeft.setColorFilter(grayColorFilter);
                picDownHolder.ivBig.setColorFilter(grayColorFilter);
                picDownHolder.ivRight.setColorFilter(grayColorFilter);
            } else {
                picDownHolder.ivLeft.setColorFilter(null);
                picDownHolder.ivBig.setColorFilter(null);
                picDownHolder.ivRight.setColorFilter(null);
            }
            // The fallback rules match the up row. The left image always shows the first picture,
            // and the big and right images use the prefixed first picture when their own path is
            // missing.
            if (titlePic1UploadFileMobilePath != null && !titlePic1UploadFileMobilePath.equals("")) {
                if (!titlePic1UploadFileMobilePath.contains("http://") && !titlePic1UploadFileMobilePath.contains("https://")) {
                    titlePic1UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic1UploadFileMobilePath;
                }
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(picDownHolder.ivLeft);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(picDownHolder.ivLeft);
            }
            if (titlePic2Path != null && !titlePic2Path.equals("")) {
                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }
                Glide.with(context).load(titlePic2UploadFilePath).into(picDownHolder.ivBig);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(picDownHolder.ivBig);
            }
            if (titlePic3UploadFileMobilePath != null && !titlePic3UploadFileMobilePath.equals("")) {
                if (!titlePic3UploadFileMobilePath.contains("http://") && !titlePic3UploadFileMobilePath.contains("https://")) {
                    titlePic3UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic3UploadFileMobilePath;
                }
                Glide.with(context).load(titlePic3UploadFileMobilePath).into(picDownHolder.ivRight);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(picDownHolder.ivRight);
            }
            switch (clientIconType) {
                //专题
                case 1:
                    picDownHolder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    picDownHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    picDownHolder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    picDownHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    picDownHolder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    picDownHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    picDownHolder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    picDownHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    picDownHolder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    picDownHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    picDownHolder.ivNewsType.setVisibility(View.GONE);
                    break;
            }
            // The same rule as the other group rows: the channel name is visible only for icon
            // type 0.
            if (clientIconType == 0) {
                picDownHolder.tvChannelName.setVisibility(View.VISIBLE);
                picDownHolder.tvChannelName.setText(documentNews.getChannelName());
            } else {
                picDownHolder.tvChannelName.setVisibility(View.GONE);
            }
            picDownHolder.tv_top_news_hit.setText(documentNews.getHit() + "");
            picDownHolder.tv_top_news_comment.setText(documentNews.getCommentCount() + "");
            picDownHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if (holder instanceof DocumentNewsPicRightHolder) {
            //右组合图
            DocumentNewsPicRightHolder leftPicRightHolder = (DocumentNewsPicRightHolder) holder;
            // The right group row reads its second picture through titlePic2Path for the presence
            // check, as the up and down rows do.
            String titlePic2Path = documentNews.getTitlePic2UploadFilePath();
            final int clientIconType = documentNews.getClientIconType();
            leftPicRightHolder.tvNewsTitle.setText(documentNews.getDocumentNewsTitle());
            String showDateTime = FormatShowUtil.FormatDateInRegular(documentNews.getShowFullDate(), "MM-dd");
            leftPicRightHolder.tvNewsTime.setText(showDateTime);
            // The tall image is one width2Pic column wide. Its height is twice height2Pic plus a 5
            // dp gap, so it equals the stacked up and down images and the gap between them.
            ViewGroup.LayoutParams groupRightBigParams = leftPicRightHolder.ivBig.getLayoutParams();
            groupRightBigParams.width = width2Pic;
            groupRightBigParams.height = (height2Pic * 2) + FormatObject.DipToPx(context, 5);
            ViewGroup.LayoutParams groupRightUpParams = leftPicRightHolder.ivUp.getLayoutParams();
            groupRightUpParams.width = width2Pic;
            groupRightUpParams.height = height2Pic;
            ViewGroup.LayoutParams groupRightDownParams = leftPicRightHolder.ivDown.getLayoutParams();
            groupRightDownParams.width = width2Pic;
            groupRightDownParams.height = height2Pic;

            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                leftPicRightHolder.ivUp.setColorFilter(grayColorFilter);
                leftPicRightHolder.ivBig.setColorFilter(grayColorFilter);
                leftPicRightHolder.ivDown.setColorFilter(grayColorFilter);
            } else {
                leftPicRightHolder.ivUp.setColorFilter(null);
                leftPicRightHolder.ivBig.setColorFilter(null);
                leftPicRightHolder.ivDown.setColorFilter(null);
            }
            // The up image shows the first picture. The tall and down images fall back to the
            // prefixed first picture when their own path is null or empty.
            if (titlePic1UploadFileMobilePath != null && !titlePic1UploadFileMobilePath.equals("")) {
                if (!titlePic1UploadFileMobilePath.contains("http://") && !titlePic1UploadFileMobilePath.contains("https://")) {
                    titlePic1UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic1UploadFileMobilePath;
                }
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(leftPicRightHolder.ivUp);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(leftPicRightHolder.ivUp);
            }
            if (titlePic2Path != null && !titlePic2Path.equals("")) {
                if (!titlePic2UploadFilePath.contains("http://") && !titlePic2UploadFilePath.contains("https://")) {
                    titlePic2UploadFilePath = context.getString(R.string.config_site_url) + titlePic2UploadFilePath;
                }
                Glide.with(context).load(titlePic2UploadFilePath).into(leftPicRightHolder.ivBig);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(leftPicRightHolder.ivBig);
            }
            if (titlePic3UploadFileMobilePath != null && !titlePic3UploadFileMobilePath.equals("")) {
                if (!titlePic3UploadFileMobilePath.contains("http://") && !titlePic3UploadFileMobilePath.contains("https://")) {
                    titlePic3UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic3UploadFileMobilePath;
                }
                Glide.with(context).load(titlePic3UploadFileMobilePath).into(leftPicRightHolder.ivDown);
            } else {
                Glide.with(context).load(titlePic1UploadFileMobilePath).into(leftPicRightHolder.ivDown);
            }
            switch (clientIconType) {
                //专题
                case 1:
                    leftPicRightHolder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                    leftPicRightHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //组图
                case 2:
                    leftPicRightHolder.ivNewsType.setImageResource(R.drawable.document_zutu);
                    leftPicRightHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //推广
                case 3:
                    leftPicRightHolder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                    leftPicRightHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //图说
                case 4:
                    leftPicRightHolder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                    leftPicRightHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                //活动
                case 5:
                    leftPicRightHolder.ivNewsType.setImageResource(R.drawable.document_huodong);
                    leftPicRightHolder.ivNewsType.setVisibility(View.VISIBLE);
                    break;
                default:
                    leftPicRightHolder.ivNewsType.setVisibility(View.GONE);
                    break;
            }
            // The channel name is visible only for icon type 0 and hidden for every other type.
            if (clientIconType == 0) {
                leftPicRightHolder.tvChannelName.setVisibility(View.VISIBLE);
                leftPicRightHolder.tvChannelName.setText(documentNews.getChannelName());
            } else {
                leftPicRightHolder.tvChannelName.setVisibility(View.GONE);
            }
            leftPicRightHolder.tv_top_news_hit.setText(documentNews.getHit() + "");
            leftPicRightHolder.tv_top_news_comment.setText(documentNews.getCommentCount() + "");
            leftPicRightHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isNull(clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl())) {
                        Intent i = new Intent(context, DocumentNewsDetailGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putInt("tableId", clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsId());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, OutWebViewGen.class);
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("name",clientColumnContentCollections.get(position).getDocumentNews().getDocumentNewsTitle());
                        dataBundle.putString("url",clientColumnContentCollections.get(position).getDocumentNews().getDirectUrl());
                        i.putExtras(dataBundle);
                        context.startActivity(i);
                    };
                }
            });
        } else if(holder instanceof BannerHolder){
            BannerHolder bannerView = (BannerHolder)holder;

            // Flattens each slider entry into an untyped six-slot list in a fixed order: title,
            // upload path, table type, table id, title again, direct URL. These lists carry no
            // field names, so their meaning rests only on this index order.
            List<List> picSliderLists = new ArrayList<List>();
            for (int i2 = 0; i2 < this.clientColumnContentCollections.get(position).getPicSliderLists().size(); i2++) {
                List picSliderInfoList = new ArrayList();
                picSliderInfoList.add(0, this.clientColumnContentCollections.get(position).getPicSliderLists().get(i2).getPicSliderTitle());
                picSliderInfoList.add(1, this.clientColumnContentCollections.get(position).getPicSliderLists().get(i2).getUploadFilePath());
                picSliderInfoList.add(2, this.clientColumnContentCollections.get(position).getPicSliderLists().get(i2).getTableType());
                picSliderInfoList.add(3, this.clientColumnContentCollections.get(position).getPicSliderLists().get(i2).getTableId());
                picSliderInfoList.add(4, this.clientColumnContentCollections.get(position).getPicSliderLists().get(i2).getPicSliderTitle());
                picSliderInfoList.add(5, this.clientColumnContentCollections.get(position).getPicSliderLists().get(i2).getDirectUrl());
                picSliderLists.add(picSliderInfoList);
            }
            // The header is inflated only when no current one exists. attachToRoot is true, so it
            // is added straight into ll_horizontal_roll_pic_views. Later binds reuse that view and
            // build a fresh HorizontalRollPicNormal over it with the new lists and the autoRoll
            // mode string.
            if(horizontal_roll_pic_view == null) {
                horizontal_roll_pic_view = LayoutInflater.from(this.context).inflate(R.layout.top_news_daily_index_header_view, bannerView.ll_horizontal_roll_pic_views, true);
                horizontalRollPicNormal = new HorizontalRollPicNormal(this.context, horizontal_roll_pic_view, picSliderLists, "autoRoll");
                // The container is tagged with the position of the bind that inflated its header.
                bannerView.ll_horizontal_roll_pic_views.setTag(position);
            } else {
                horizontalRollPicNormal = new HorizontalRollPicNormal(this.context, horizontal_roll_pic_view,  picSliderLists, "autoRoll");
                bannerView.ll_horizontal_roll_pic_views.getTag();
            }
        }else if(holder instanceof WeiXinArticleWithSpiderInfoHolder){
            final WeiXinArticleWithSpiderInfoHolder weiXinArticleWithSpiderInfoHolder = (WeiXinArticleWithSpiderInfoHolder) holder;
            // Final so the click listeners below can capture the article of this bind.
            final WeixinArticleWithSpider weixinArticleWithSpider = clientColumnContentCollections.get(position).getWeixinArticleWithSpider();
            weiXinArticleWithSpiderInfoHolder.tv_wei_xin_article_with_spider_info_title.setTypeface(this.typefaceMedium);
            weiXinArticleWithSpiderInfoHolder.tv_wei_xin_article_with_spider_info_time.setTypeface(this.typefaceRegular);
            weiXinArticleWithSpiderInfoHolder.tv_wei_xin_article_with_spider_info_name.setTypeface(this.typefaceRegular);
            weiXinArticleWithSpiderInfoHolder.news_hit_count.setTypeface(this.typefaceRegular);
            weiXinArticleWithSpiderInfoHolder.tv_wei_xin_article_with_spider_info_name.setText(weixinArticleWithSpider.getWeixinNikeName());
            weiXinArticleWithSpiderInfoHolder.tv_wei_xin_article_with_spider_info_title.setText(weixinArticleWithSpider.getWeixinArticleTitle());
            // Uses the article's total hit count, formatted the same way as news hit counts.
            String showHitCount1 = FormatShowUtil.FormatHitCount(weixinArticleWithSpider.getAllHit());
            weiXinArticleWithSpiderInfoHolder.news_hit_count.setText(showHitCount1);
            // hasSubscribed 0 shows the unselected follow button, and any other value shows the
            // selected one. Both images are set explicitly so a recycled row drops its old state.
            if(weixinArticleWithSpider.getHasSubscribed() == 0){
                weiXinArticleWithSpiderInfoHolder.iv_attention.setImageResource(R.drawable.btn_attention);
            }else{
                weiXinArticleWithSpiderInfoHolder.iv_attention.setImageResource(R.drawable.btn_attention_select);
            }
            String showDateTime = FormatShowUtil.FormatDateInRegular(weixinArticleWithSpider.getCreateDate(), "MM-dd");
            weiXinArticleWithSpiderInfoHolder.tv_wei_xin_article_with_spider_info_time.setText(showDateTime);
            // The title picture path goes to GlideWrapper as it stands, without the relative-path
            // prefixing that the news rows apply.
            GlideWrapper.loadRoundImg(context,weixinArticleWithSpider.getWeixinArticleTitlePicUploadFilePath(),weiXinArticleWithSpiderInfoHolder.iv_wei_xin_article_with_spider_info_img,4);
            // The gray filter is set after the load call starts, and it applies to whatever
            // drawable the view ends up showing.
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                weiXinArticleWithSpiderInfoHolder.iv_wei_xin_article_with_spider_info_img.setColorFilter(grayColorFilter);
            } else {
                weiXinArticleWithSpiderInfoHolder.iv_wei_xin_article_with_spider_info_img.setColorFilter(null);
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.user_center_av)//图片加载出来前，显示的图片
                    .error(R.drawable.user_center_av);//图片加载失败后，显示的图片
            // The avatar uses the same user_center_av image as placeholder and as error image, so
            // the default avatar shows both while loading and after a failed load.
            Glide.with(context).load(weixinArticleWithSpider.getWeixinAvatarUploadFilePath()).apply(options).into(weiXinArticleWithSpiderInfoHolder.img_head);
            // The follow tap only forwards the view and the bound position to the listener set
            // through setOnWeiXinArticleCollectionListener. With none set, the tap is ignored.
            // This adapter does not change the button image on tap.
            weiXinArticleWithSpiderInfoHolder.iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(weiXinArticleCollectionListener!=null){
                        weiXinArticleCollectionListener.collectionListener(v,position);
                    }
                }
            });
            // A row tap opens OutWebViewGen with the article title and a fixed site detail address
            // ending in the article id. No direct URL is consulted for these rows.
            weiXinArticleWithSpiderInfoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, OutWebViewGen.class);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("name", weixinArticleWithSpider.getWeixinArticleTitle());
                    dataBundle.putString("url", "https://www.news-site.example/default.php?mod=weixin_article&a=detail&weixin_article_id="+weixinArticleWithSpider.getWeixinArticleId());
                    i.putExtras(dataBundle);
                    context.startActivity(i);
                }
            });
        }else if(holder instanceof SiteAdContentCollectionsHorizontalHolder){
            SiteAdContentCollectionsHorizontalHolder siteAdContentCollectionsHorizontalHolder = (SiteAdContentCollectionsHorizontalHolder) holder;
            // One SiteAdContentCollectionsAdapter is built on the first bind from that item's ad
            // list and kept in a field. Later binds call notifyDataSetChanged and attach the same
            // instance to whichever holder is being bound, so every horizontal ad row is backed by
            // that one adapter.
            if(siteAdContentCollectionsAdapter == null) {
                siteAdContentCollectionsAdapter = new SiteAdContentCollectionsAdapter(this.context,this.clientColumnContentCollections.get(position).getSiteAdContentLists());
                siteAdContentCollectionsHorizontalHolder.horizontal_site_ad.setAdapter(siteAdContentCollectionsAdapter);
            } else {
                siteAdContentCollectionsAdapter.notifyDataSetChanged();
                siteAdContentCollectionsHorizontalHolder.horizontal_site_ad.setAdapter(siteAdContentCollectionsAdapter);
            }
        }else if(holder instanceof HotDocumentNewsCollectionsHolder){
            HotDocumentNewsCollectionsHolder hotDocumentNewsCollectionsHolder = (HotDocumentNewsCollectionsHolder) holder;
            hotDocumentNewsCollectionsHolder.tv_hot_document_news_collections.setTypeface(this.typefaceMedium);
            // The hot news strip follows the same create-once pattern. The adapter is built from
            // the first bound item's hot list with false as its third argument, then reattached
            // and notified on later binds.
            if(hotDocumentNewsAdapter == null) {
                hotDocumentNewsAdapter = new HorizontalDocumentNewsAdapter(this.context,this.clientColumnContentCollections.get(position).getDocumentNewsHotLists(),false);
                hotDocumentNewsCollectionsHolder.horizontal_document_news.setAdapter(hotDocumentNewsAdapter);
            } else {
                hotDocumentNewsAdapter.notifyDataSetChanged();
                hotDocumentNewsCollectionsHolder.horizontal_document_news.setAdapter(hotDocumentNewsAdapter);
            }
        }else if(holder instanceof FlipDocumentNewsCollectionsHolder){
            final FlipDocumentNewsCollectionsHolder flipDocumentNewsCollectionsHolder = (FlipDocumentNewsCollectionsHolder) holder;
            final ArrayList<DocumentNews> currentDocumentNewsList =  this.clientColumnContentCollections.get(position).getDocumentNewsFlipLists();
            // Only the switcher's header picture follows the skin setting. The flipping items are
            // drawn by FlipDocumentNewsAdapter.
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                flipDocumentNewsCollectionsHolder.flip_channel_title_pic.setColorFilter(grayColorFilter);
            } else {
                flipDocumentNewsCollectionsHolder.flip_channel_title_pic.setColorFilter(null);
            }
            // A new change listener is set on every bind. When the switcher moves to an index, the
            // header picture shows that news item's third title picture, prefixed if relative. If
            // there is none, it shows the drawable id stored under the flip_channel_title_pic
            // preference, defaulting to flip_document_news_channel_title. The index is looked up
            // in the list captured from this bind's item.
            flipDocumentNewsCollectionsHolder.advert_switcher_flip_document_news_collections.setOnChangeListener(new AdvertSwitcher.OnChangeListener() {
                @Override
                public void Change(int index) {
                    String titlePic3UploadFileMobilePath = currentDocumentNewsList.get(index).getTitlePic3UploadFileMobilePath();
                    if(titlePic3UploadFileMobilePath != null && !titlePic3UploadFileMobilePath.equals("")) {
                        if(!titlePic3UploadFileMobilePath.contains("http://") && !titlePic3UploadFileMobilePath.contains("https://")) {
                            titlePic3UploadFileMobilePath = context.getString(R.string.config_site_url) + titlePic3UploadFileMobilePath;
                        }
                        GlideWrapper.load(context,titlePic3UploadFileMobilePath,flipDocumentNewsCollectionsHolder.flip_channel_title_pic);

                    } else {
                        flipDocumentNewsCollectionsHolder.flip_channel_title_pic.setImageResource(SprfUtil.getInt(context,"flip_channel_title_pic",R.drawable.flip_document_news_channel_title));
                    }
                }
            });
            // The first bind creates the adapter and calls start(). Later binds reattach the same
            // adapter and call refresh() instead, so start() runs once per adapter instance.
            if(flipDocumentNewsAdapter == null) {
                flipDocumentNewsAdapter = new FlipDocumentNewsAdapter(this.context,currentDocumentNewsList);
                flipDocumentNewsCollectionsHolder.advert_switcher_flip_document_news_collections.setAdapter(flipDocumentNewsAdapter);
                flipDocumentNewsCollectionsHolder.advert_switcher_flip_document_news_collections.start();
            } else {
                flipDocumentNewsCollectionsHolder.advert_switcher_flip_document_news_collections.setAdapter(flipDocumentNewsAdapter);
                flipDocumentNewsCollectionsHolder.advert_switcher_flip_document_news_collections.refresh();
            }
        }else if(holder instanceof SiteAdContentCollectionsHolder){
            SiteAdContentCollectionsHolder siteAdContentCollectionsHolder = (SiteAdContentCollectionsHolder) holder;
            final SiteAdContent siteAdContent = clientColumnContentCollections.get(position).getSiteAdContent();
            siteAdContentCollectionsHolder.tvNewsTitle.setTypeface(this.typefaceMedium);
            siteAdContentCollectionsHolder.tvNewsTitle.setText(siteAdContent.getSiteAdContentTitle());
            // Defaults to the full-width width1Pic by height1Pic. When both strings pass
            // CommonUtil.isNumber, the width becomes that fraction of the screen width less 20 dp,
            // and the height that fraction of the new width. With 1080 px, 20 dp equal to 60 px, w
            // 0.5 and h 0.6: (int)1019.5 = 1019, 1019 * 0.5 gives 509, and 509 * 0.6 gives 305.
            int titlePic2Width = width1Pic;
            int titlePic2Height = height1Pic;
            String w = siteAdContent.getSiteAdWidth();
            String h = siteAdContent.getSiteAdHeight();
            if (CommonUtil.isNumber(w)&&CommonUtil.isNumber(h)){
                titlePic2Width = (int) ((int) (((BaseGen) context).SCREEN_WIDTH - FormatObject.DipToPx(context, 20) - 0.5f)*Double.parseDouble(w));
                titlePic2Height = (int) (titlePic2Width*Double.parseDouble(h));
            }
            // The computed size is written into the picture's existing LayoutParams, replacing
            // whatever size a recycled view carried.
            ViewGroup.LayoutParams titlePic2Params = siteAdContentCollectionsHolder.ivNewsTitlePic2.getLayoutParams();
            titlePic2Params.width = titlePic2Width;
            titlePic2Params.height = titlePic2Height;
            if (SprfUtil.getInt(context, "skin_type", 0) == 2) {
                siteAdContentCollectionsHolder.ivNewsTitlePic2.setColorFilter(grayColorFilter);
            } else {
                siteAdContentCollectionsHolder.ivNewsTitlePic2.setColorFilter(null);
            }
            String titlePicUploadFilePath = siteAdContent.getTitlePicUploadFilePath();
            // Both branches call loadRoundImg with 5 as the last argument. The first one only
            // prefixes a relative path before loading.
            if (titlePicUploadFilePath != null && !titlePicUploadFilePath.equals("")) {
                if (!titlePicUploadFilePath.contains("http://") && !titlePicUploadFilePath.contains("https://")) {
                    titlePicUploadFilePath = context.getString(R.string.config_site_url) + titlePicUploadFilePath;
                }
                GlideWrapper.loadRoundImg(context,titlePicUploadFilePath,siteAdContentCollectionsHolder.ivNewsTitlePic2,5);
            } else {
                GlideWrapper.loadRoundImg(context,titlePicUploadFilePath,siteAdContentCollectionsHolder.ivNewsTitlePic2,5);
            }
            // Ad taps always open OutWebViewGen with the ad's title and direct URL. There is no
            // in-app detail screen for ads.
            siteAdContentCollectionsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, OutWebViewGen.class);
                    Bundle dataBundle = new Bundle();
                    dataBundle.putString("name",siteAdContent.getSiteAdContentTitle());
                    dataBundle.putString("url", siteAdContent.getDirectUrl());
                    i.putExtras(dataBundle);
                    context.startActivity(i);
                }
            });
            // hiddenIcon 1 hides the ad badge, and any other value shows it. Both states are set
            // so a recycled row does not keep the previous ad's badge.
            if(siteAdContent.getHiddenIcon() == 1){
                siteAdContentCollectionsHolder.iv_site_ad_content_ad.setVisibility(View.GONE);
            }else{
                siteAdContentCollectionsHolder.iv_site_ad_content_ad.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts every item in the collection, including banner, ad, strip and article rows, since
     * each takes exactly one position.
     */
    @Override
    public int getItemCount() {
        return this.clientColumnContentCollections.size();
    }

    /**
     * Shared inflater for onCreateViewHolder. View.inflate with a null root returns the layout's
     * root view without attaching it, and RecyclerView adds it to the list itself.
     */
    private View getView(int layoutId) {
        return View.inflate(this.context, layoutId, null);
    }

    /**
     * The item's object type is used directly as the view type, so the cases in onCreateViewHolder
     * must use the same ClientColumnContentConfig values that items carry.
     */
    @Override
    public int getItemViewType(int position) {
        int type = this.clientColumnContentCollections.get(position).getObject_type();
        return type;
    }

    /**
     * Caches the views of the right group row by id. The tall image comes from pic_left_big, and
     * the stacked pair from pic_right_up and pic_right_down.
     */
    public static class DocumentNewsPicRightHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private ImageView ivBig;
        private ImageView ivUp;
        private ImageView ivDown;
        private TextView tvNewsTime;
        private TextView tv_top_news_comment;
        private TextView tv_top_news_hit;
        private TextView tvChannelName;
        private ImageView ivNewsType;

        public DocumentNewsPicRightHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.ivBig = (ImageView) view.findViewById(R.id.pic_left_big);
            this.ivUp = (ImageView) view.findViewById(R.id.pic_right_up);
            this.ivDown = (ImageView) view.findViewById(R.id.pic_right_down);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.tv_top_news_comment = (TextView) view.findViewById(R.id.tv_top_news_comment);
            this.tv_top_news_hit = (TextView) view.findViewById(R.id.tv_top_news_hit);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
        }
    }

    /**
     * Caches the views of the down group row. The big image comes from pic_left_big, and the pair
     * from pic_down_left and pic_down_right.
     */
    public static class DocumentNewsPicDownHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private ImageView ivBig;
        private ImageView ivLeft;
        private ImageView ivRight;
        private TextView tvNewsTime;
        private TextView tv_top_news_comment;
        private TextView tv_top_news_hit;
        private TextView tvChannelName;
        private ImageView ivNewsType;

        public DocumentNewsPicDownHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.ivBig = (ImageView) view.findViewById(R.id.pic_left_big);
            this.ivLeft = (ImageView) view.findViewById(R.id.pic_down_left);
            this.ivRight = (ImageView) view.findViewById(R.id.pic_down_right);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.tv_top_news_comment = (TextView) view.findViewById(R.id.tv_top_news_comment);
            this.tv_top_news_hit = (TextView) view.findViewById(R.id.tv_top_news_hit);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
        }
    }

    /**
     * Holder for OBJECT_TYPE_DOCUMENT_NEWS_GROUP_PIC_BIG_LEFT rows inflated from
     * top_news_daily_index_pic_left. It has a hit count view but no comment count view.
     */
    public static class DocumentNewsPicLeftHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private ImageView ivBig;
        private ImageView ivUp;
        private ImageView ivDown;
        private TextView tvNewsTime;
        private TextView tv_top_news_hit;
        private TextView tvChannelName;
        private ImageView ivNewsType;

        public DocumentNewsPicLeftHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.ivBig = (ImageView) view.findViewById(R.id.pic_left_big);
            this.ivUp = (ImageView) view.findViewById(R.id.pic_right_up);
            this.ivDown = (ImageView) view.findViewById(R.id.pic_right_down);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.tv_top_news_hit = (TextView) view.findViewById(R.id.tv_top_news_hit);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
        }
    }

    /**
     * Caches the views of the up group row. The big image comes from pic_up_big, and the pair from
     * pic_up_left and pic_up_right.
     */
    public static class DocumentNewsPicUpHolder extends RecyclerView.ViewHolder{
        private TextView tvNewsTitle;
        private ImageView ivBig;
        private ImageView ivLeft;
        private ImageView ivRight;
        private TextView tvNewsTime;
        private TextView tv_top_news_comment;
        private TextView tv_top_news_hit;
        private TextView tvChannelName;
        private ImageView ivNewsType;

        public DocumentNewsPicUpHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.ivBig = (ImageView) view.findViewById(R.id.pic_up_big);
            this.ivLeft = (ImageView) view.findViewById(R.id.pic_up_left);
            this.ivRight = (ImageView) view.findViewById(R.id.pic_up_right);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.tv_top_news_comment = (TextView) view.findViewById(R.id.tv_top_news_comment);
            this.tv_top_news_hit = (TextView) view.findViewById(R.id.tv_top_news_hit);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
        }
    }

    /**
     * The constructor leaves controller null. Every bind assigns a new StandardVideoController
     * before the thumbnail load and player setup use it.
     */
    public static class DocumentNewsVideoHolder extends RecyclerView.ViewHolder {
        private StandardVideoController controller;
        private IjkVideoView ijkVideoView;
        private TextView videoTitle;
        private TextView tvNewsTime;
        private TextView tvChannelName;
        private TextView tvNewsHitCount;

        public DocumentNewsVideoHolder(View view) {
            super(view);
            this.ijkVideoView = (IjkVideoView) view.findViewById(R.id.video_player);
            this.videoTitle = (TextView) view.findViewById(R.id.video_title);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.tvNewsHitCount = (TextView) view.findViewById(R.id.news_hit_count);
        }

    }

    /**
     * Caches the text-only row's views once per holder. findViewById returns null for any id that
     * the inflated layout lacks.
     */
    public static class DocumentNewsPureTextHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsTime;
        private ImageView ivNewsType;
        private TextView tvNewsIntro;
        private TextView tvChannelName;
        private TextView news_hit_count;
        private ImageView news_hit_count_icon;
        private TextView tv_top_news_comment;
        private TextView tv_top_news_hit;

        public DocumentNewsPureTextHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
            this.tvNewsIntro = (TextView) view.findViewById(R.id.news_intro);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
            this.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
            this.tv_top_news_comment = (TextView) view.findViewById(R.id.tv_top_news_comment);
            this.tv_top_news_hit = (TextView) view.findViewById(R.id.tv_top_news_hit);
        }
    }

    /**
     * Holds only the second title picture view, which the bind sizes to full width and fills with
     * one picture.
     */
    public static class DocumentNews1PicHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsTime;
        private ImageView ivNewsType;
        private ImageView ivNewsTitlePic2;
        private TextView tvChannelName;
        private TextView news_hit_count;
        private ImageView news_hit_count_icon;

        public DocumentNews1PicHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
            this.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
            this.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
        }
    }

    /**
     * Holds the three picture slots that the bind sizes to width3Pic by height3Pic and fills
     * independently.
     */
    public static class DocumentNews3PicHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsTime;
        private ImageView ivNewsType;
        private ImageView ivNewsTitlePic1;
        private ImageView ivNewsTitlePic2;
        private ImageView ivNewsTitlePic3;
        private TextView tvChannelName;
        private TextView news_hit_count;
        private ImageView news_hit_count_icon;

        public DocumentNews3PicHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
            this.ivNewsTitlePic1 = (ImageView) view.findViewById(R.id.news_title_pic_1);
            this.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
            this.ivNewsTitlePic3 = (ImageView) view.findViewById(R.id.news_title_pic_3);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
            this.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
        }
    }

    /**
     * Holds the plain row's single picture slot together with the badge and channel name, which
     * the bind shows as alternatives.
     */
    public static class DocumentNewsNormalHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsTime;
        private ImageView ivNewsTitlePic1;
        private ImageView ivNewsType;
        private TextView tvChannelName;
        private ImageView news_hit_count_icon;
        private TextView news_hit_count;

        public DocumentNewsNormalHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
            this.ivNewsTitlePic1 = (ImageView) view.findViewById(R.id.news_title_pic_1);
            this.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
            this.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
            this.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
            this.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
        }
    }

    /**
     * Holds only the container into which the bind inflates the shared slider header view.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_horizontal_roll_pic_views;

        public BannerHolder(View view) {
            super(view);
            this.ll_horizontal_roll_pic_views = (LinearLayout)view.findViewById(R.id.ll_horizontal_roll_pic_views);
        }
    }

    /**
     * img_head is a CircleImageView for the author avatar. iv_attention is the follow button whose
     * taps are forwarded to the adapter's listener.
     */
    public static class WeiXinArticleWithSpiderInfoHolder extends RecyclerView.ViewHolder {
        private CircleImageView img_head;
        private ImageView iv_attention;
        private TextView tv_wei_xin_article_with_spider_info_name;
        private TextView tv_wei_xin_article_with_spider_info_time;
        private TextView tv_wei_xin_article_with_spider_info_title;
        private ImageView iv_wei_xin_article_with_spider_info_img;
        private TextView news_hit_count;

        public WeiXinArticleWithSpiderInfoHolder(View view) {
            super(view);
            this.img_head = (CircleImageView) view.findViewById(R.id.img_head);
            this.iv_attention = (ImageView)view.findViewById(R.id.iv_attention);
            this.tv_wei_xin_article_with_spider_info_name = (TextView)view.findViewById(R.id.tv_wei_xin_article_with_spider_info_name);
            this.tv_wei_xin_article_with_spider_info_time = (TextView)view.findViewById(R.id.tv_wei_xin_article_with_spider_info_time);
            this.tv_wei_xin_article_with_spider_info_title = (TextView)view.findViewById(R.id.tv_wei_xin_article_with_spider_info_title);
            this.iv_wei_xin_article_with_spider_info_img = (ImageView)view.findViewById(R.id.iv_wei_xin_article_with_spider_info_img);
            this.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
        }
    }

    /**
     * Gives the nested RecyclerView a horizontal LinearLayoutManager once per holder. The shared
     * ad adapter is attached later, at bind time.
     */
    public static class SiteAdContentCollectionsHorizontalHolder extends RecyclerView.ViewHolder {
        private RecyclerView horizontal_site_ad;

        public SiteAdContentCollectionsHorizontalHolder(final Context context,View view) {
            super(view);
            this.horizontal_site_ad = (RecyclerView)view.findViewById(R.id.horizontal_site_ad);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.horizontal_site_ad.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * The hot strip gets a horizontal LinearLayoutManager here. Its header text is styled and its
     * shared adapter attached during bind.
     */
    public static class HotDocumentNewsCollectionsHolder extends RecyclerView.ViewHolder {
        private RecyclerView horizontal_document_news;
        private ImageView iv_hot_document_news_collections;
        private TextView tv_hot_document_news_collections;

        public HotDocumentNewsCollectionsHolder(final Context context,View view) {
            super(view);
            this.horizontal_document_news = (RecyclerView)view.findViewById(R.id.horizontal_document_news);
            this.iv_hot_document_news_collections = (ImageView)view.findViewById(R.id.iv_hot_document_news_collections);
            this.tv_hot_document_news_collections = (TextView)view.findViewById(R.id.tv_hot_document_news_collections);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.horizontal_document_news.setLayoutManager(linearLayoutManager);
        }
    }

    public static class FlipDocumentNewsCollectionsHolder extends  RecyclerView.ViewHolder {
        private AdvertSwitcher advert_switcher_flip_document_news_collections;
        private View split_line_flip_document_news_collections;
        private ImageView flip_channel_title_pic;

        /**
         * The constructor is private, but the enclosing adapter can still call it because Java
         * lets an outer class reach private members of its nested classes.
         */
        private FlipDocumentNewsCollectionsHolder(final Context context,View view) {
            super(view);
            this.advert_switcher_flip_document_news_collections = (AdvertSwitcher)view.findViewById(R.id.advert_switcher_flip_document_news_collections);
            this.split_line_flip_document_news_collections = view.findViewById(R.id.split_line_flip_document_news_collections);
            this.flip_channel_title_pic = (ImageView)view.findViewById(R.id.flip_channel_title_pic);
        }
    }

    /**
     * Holds the single-ad row's title, picture and ad badge. The bind resizes the picture from the
     * ad's own width and height fractions.
     */
    public static class SiteAdContentCollectionsHolder extends  RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private ImageView ivNewsTitlePic2;
        private ImageView iv_site_ad_content_ad;

        public SiteAdContentCollectionsHolder(View view) {
            super(view);
            this.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
            this.iv_site_ad_content_ad = (ImageView)view.findViewById(R.id.iv_site_ad_content_ad);
            this.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns follow taps into no-ops, because the click
     * handler checks for null first.
     */
    public void setOnWeiXinArticleCollectionListener(WeiXinArticleCollectionListener weiXinArticleCollectionListener) {
        this.weiXinArticleCollectionListener = weiXinArticleCollectionListener;
    }

    /**
     * Callback for follow-button taps on article rows. v is the tapped button, and position is the
     * adapter position captured when the row was bound.
     */
    public interface WeiXinArticleCollectionListener{
        void collectionListener(View v, int position);
    }

    /**
     * Rounds d to i decimal places with half-up rounding through BigDecimal. For example, 1.25
     * with i = 1 gives 1.3. new BigDecimal(double) uses the exact binary value, so a decimal such
     * as 2.345, which is stored slightly below itself, rounds to 2.34.
     */
    private static double formatDouble(double d,int i) {
        BigDecimal   bd=new BigDecimal(d);
        BigDecimal bd2   =   bd.setScale(i,   BigDecimal.ROUND_HALF_UP);
        return bd2.doubleValue();
    }
}

/*
 * Turns a collection of news items into list rows, picking one of six row layouts per item from
 * its display-style code: plain, three pictures, one large picture, text only, one big picture
 * beside two small ones, and an inline video player. The constructor loads three typefaces and
 * computes every picture size once from the screen width of the hosting BaseGen. getItemViewType
 * maps each item's code to a row type, and getView inflates or recycles a row of that type through
 * a per-type holder kept as the view's tag, then fills it from the item. Image paths that are not
 * already web addresses get the configured site URL put in front before loading. setFlagBusy
 * stores a flag that the picture-loading steps of getView read.
 */
package com.raltetix.news.xingsharb.Gen.AffairsFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DocumentNews.DocumentNewsDetailGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.FormatShowUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Date;

import sense.support.v1.DataProvider.DocumentNews.DocumentNews;
import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.StringUtils;

/**
 * A BaseAdapter that keeps no rows of its own: getCount, getItem and getView all read the shared
 * collection by index on each call, so they reflect whatever that collection holds at the moment
 * they run.
 */
public class AffairsListFragmentAdapter extends BaseAdapter {
    /**
     * Must be a BaseGen activity, because the constructor casts it to read SCREEN_WIDTH; getView
     * also uses it to start detail screens, resolve the site URL string and load images.
     */
    private Context _context;
    /**
     * Reported by getViewTypeCount. It has to be larger than the biggest type constant, 8, because
     * list recycling requires every value returned by getItemViewType to lie between 0 and this
     * count minus one.
     */
    private static final int TYPE_MAX_COUNT = 9;
    /**
     * Backing list, held by reference as passed to the constructor; positions from the list index
     * straight into it, and the video title's click handler reads it again at tap time.
     */
    private DocumentNewsCollections _documentNewsCollections;

    /**
     * Type constants equal the style codes they come from in getItemViewType (0, 1, 2, 3, 7 and
     * 8); codes 4 to 6 have no row of their own and fall to TYPE_NORMAL.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_3PIC = 1;
    private static final int TYPE_1PIC = 2;
    private static final int TYPE_PURE_TEXT = 3;
    private static final int TYPE_GROUP_PIC_BIG_LEFT = 7;
    private static final int TYPE_VIDEO = 8;
    /**
     * Layout resource ids, one per row type, set in the constructor and used only when a row has
     * to be inflated fresh.
     */
    private int _resourceNormal;
    private int _resource3Pic;
    private int _resource1Pic;
    private int _resourcePureText;
    private int _resourceGroupPicBigLeft;
    private int _resourceVideo;

    /**
     * Pixel size of the single picture in TYPE_1PIC rows, computed once in the constructor.
     */
    private int width1Pic = 0;
    private int height1Pic = 0;

    /**
     * Pixel size shared by all three pictures of a TYPE_3PIC row, computed once in the
     * constructor.
     */
    private int width3Pic = 0;
    private int height3Pic = 0;

    /**
     * Width of the video player area; getView derives the height from it at 16:9.
     */
    private int widthVideoCoverPic = 0;


    /**
     * Sizes for the big-left row, chosen in the constructor so the two stacked right pictures plus
     * their gap match the big picture's height.
     */
    private int groupBigLeftBigPicWidth = 0;
    private int groupBigLeftBigPicHeight = 0;
    private int groupBigLeftRightPicWidth = 0;
    private int groupBigLeftRightPicHeight = 0;

    /**
     * Created once from the context and reused for every freshly inflated row.
     */
    LayoutInflater inflater;

    /**
     * Typefaces are read from the app's assets once here and shared by every row, so no font file
     * is read during a bind.
     */
    private Typeface typefaceRegular;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;

    /**
     * Starts false and changes only through setFlagBusy; the three-picture and one-picture
     * branches of getView check it before each image load.
     */
    private boolean mBusy = false;

    /**
     * Only stores the flag; rows already bound are not redrawn, so the new value takes effect on
     * the next getView call.
     */
    public void setFlagBusy(boolean busy) {

        this.mBusy = busy;

    }

    /**
     * Prepares everything that does not depend on an item: typefaces, layout ids, the inflater and
     * all picture sizes. The context must be a BaseGen or the casts throw ClassCastException, and
     * the sizes use SCREEN_WIDTH as it reads at this moment; they are not recomputed afterwards.
     */
    public AffairsListFragmentAdapter(Context context, DocumentNewsCollections docNewsColl) {
        _context = context;

        // Each createFromAsset call reads a font file, which is why it happens once here rather
        // than per row.
        typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Regular.otf");

        typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");

        typefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");

        //Init all resources
        _resourceNormal = R.layout.top_news_daily_index_normal_item;
        _resource3Pic = R.layout.top_news_daily_index_3pic_item;
        _resource1Pic = R.layout.top_news_daily_index_1pic_item;
        _resourcePureText = R.layout.top_news_daily_index_pure_text_item;
        _resourceGroupPicBigLeft = R.layout.top_news_daily_index_pic_left;
        _resourceVideo = R.layout.top_news_daily_index_video_item;

        // Stored as given; this class does not copy the collection.
        _documentNewsCollections = docNewsColl;

        inflater = LayoutInflater.from(context);


        //一张图
        width1Pic = (int) (((BaseGen) _context).SCREEN_WIDTH -
                FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_20)) - 0.5F);
        // The single picture spans the screen less a dp_20 margin, with height at a 1.82 to 1
        // ratio. The minus 0.5 before the int cast takes one pixel off whole values: if the margin
        // converts to 60 px on a 1080 px screen, width is (int)(1020 - 0.5) = 1019 and height is
        // (int)(1019 / 1.82 - 0.5) = (int)559.39 = 559.
        height1Pic = (int) ((width1Pic) / 1.82 - 0.5);

        //三张图
        width3Pic = (int) ((((BaseGen) _context).SCREEN_WIDTH -
                FormatObject.DipToPx(_context, FormatObject.GetDimension(_context, R.dimen.dp_28))) / 3 - 0.5F);
        // Three pictures share the width left after a dp_28 margin, each 5:7 in height. With 84 px
        // of margin on 1080 px: (1080 - 84) / 3 - 0.5 = 331.5, cast to 331, and height 331 * 5 / 7
        // = 236 after integer division.
        height3Pic = (width3Pic) * 5 / 7;

        // Same width rule as the single picture, so the player lines up with one-picture rows; its
        // height is set in getView.
        widthVideoCoverPic = (int) (((BaseGen) _context).SCREEN_WIDTH -
                FormatObject.DipToPx(context, FormatObject.GetDimension(context, R.dimen.dp_20)) - 0.5F);

        //左图右两图
        int itemWidth = (int) (((BaseGen) _context).SCREEN_WIDTH -
                FormatObject.DipToPx(context, 25) - 0.5F);
        //大图
        groupBigLeftBigPicWidth = itemWidth * 2 / 3;
        // The big left picture takes two thirds of the row width left after a 25 dp margin, at a
        // 4:5 height. If that margin is 75 px on a 1080 px screen, itemWidth is (int)(1005 - 0.5)
        // = 1004, so the big picture is 669 wide and 535 high.
        groupBigLeftBigPicHeight = groupBigLeftBigPicWidth * 4 / 5;
        //右侧图片
        groupBigLeftRightPicWidth = itemWidth /3;
        // Each right picture takes a third of itemWidth and half of the big picture's height after
        // a 5 dp gap, so both stacked with the gap match it: with the gap at 15 px, (535 - 15) / 2
        // = 260, and 260 + 15 + 260 = 535.
        groupBigLeftRightPicHeight = (groupBigLeftBigPicHeight - FormatObject.DipToPx(context,5))/2;

    }

    @Override
    public int getCount() {
        // Count is the collection size at call time; an empty collection gives an empty list.
        return _documentNewsCollections.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the item stored at index i of the collection.
        return _documentNewsCollections.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions and change when items are
        // inserted or removed.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the item's display-style code. Known codes map to the type constant of the same
        // value; any other code, such as 4 or a negative number, maps to TYPE_NORMAL, which keeps
        // the result within the range getViewTypeCount allows.
        int view_style = _documentNewsCollections.get(position).getShowMutiPicInClientList();
        switch (view_style) {
            case 0:
                return TYPE_NORMAL;
            case 1:
                return TYPE_3PIC;
            case 2:
                return TYPE_1PIC;
            case 3:
                return TYPE_PURE_TEXT;
            case 7:
                return TYPE_GROUP_PIC_BIG_LEFT;
            case 8:
                return TYPE_VIDEO;

            default:
                return TYPE_NORMAL;
        }
    }

    /**
     * Binds one row in two phases: first a holder for the row's type is built on a fresh inflate
     * or taken from a recycled view's tag, then the item's fields are copied into that holder's
     * views. The list only hands back a recycled view that was created for the same type, which is
     * what makes the tag casts below valid.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // All six holders start null; each branch below fills only the one for its type.
        ViewHolderNormal holder = null;
        ViewHolder1Pic holder1Pic = null;
        ViewHolder3Pic holder3Pic = null;
        ViewHolderPureText holderPureText = null;
        ViewHolderPicLeft holderPicLeft =null;
        ViewHolderVideo holderVideo = null;

        // Computed first because it picks both the layout to inflate and the holder to read back.
        int type = getItemViewType(position);

        // A null view means no recycled row is available. The layout is inflated with attachToRoot
        // false so the list adds it itself; child views are looked up once and the holder saved as
        // the tag, so later binds of this view skip findViewById.
        if (view == null) {
            switch (type) {
                case TYPE_NORMAL:
                    view = inflater.inflate(_resourceNormal, viewGroup, false);
                    holder = new ViewHolderNormal();
                    holder.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holder.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holder.ivNewsTitlePic1 = (ImageView) view.findViewById(R.id.news_title_pic_1);
                    holder.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
                    holder.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
                    holder.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
                    holder.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
                    // Fonts are set only at creation, since a recycled row keeps the typefaces it
                    // was given.
                    holder.tvNewsTitle.setTypeface(typefaceMedium);
                    holder.tvNewsTime.setTypeface(typefaceRegular);
                    holder.news_hit_count.setTypeface(typefaceRegular);
                    holder.tvChannelName.setTypeface(typefaceRegular);
                    view.setTag(holder);
                    break;
                case TYPE_3PIC:
                    view = inflater.inflate(_resource3Pic, viewGroup, false);
                    holder3Pic = new ViewHolder3Pic();
                    holder3Pic.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holder3Pic.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holder3Pic.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
                    holder3Pic.ivNewsTitlePic1 = (ImageView) view.findViewById(R.id.news_title_pic_1);
                    holder3Pic.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
                    holder3Pic.ivNewsTitlePic3 = (ImageView) view.findViewById(R.id.news_title_pic_3);
                    holder3Pic.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
                    holder3Pic.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
                    holder3Pic.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
                    holder3Pic.tvNewsTitle.setTypeface(typefaceMedium);
                    holder3Pic.tvNewsTime.setTypeface(typefaceRegular);
                    holder3Pic.news_hit_count.setTypeface(typefaceRegular);
                    holder3Pic.tvChannelName.setTypeface(typefaceRegular);
                    view.setTag(holder3Pic);
                    break;
                case TYPE_1PIC:
                    view = inflater.inflate(_resource1Pic, viewGroup, false);
                    holder1Pic = new ViewHolder1Pic();
                    holder1Pic.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holder1Pic.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holder1Pic.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
                    holder1Pic.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
                    holder1Pic.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
                    holder1Pic.news_hit_count_icon = (ImageView) view.findViewById(R.id.news_hit_count_icon);
                    holder1Pic.news_hit_count = (TextView) view.findViewById(R.id.news_hit_count);
                    holder1Pic.tvNewsTitle.setTypeface(typefaceMedium);
                    holder1Pic.tvNewsTime.setTypeface(typefaceRegular);
                    holder1Pic.news_hit_count.setTypeface(typefaceRegular);
                    holder1Pic.tvChannelName.setTypeface(typefaceRegular);
                    view.setTag(holder1Pic);
                    break;
                case TYPE_PURE_TEXT:
                    view = inflater.inflate(_resourcePureText, viewGroup, false);
                    holderPureText = new ViewHolderPureText();
                    holderPureText.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holderPureText.tvNewsIntro = (TextView) view.findViewById(R.id.news_intro);
                    holderPureText.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holderPureText.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
                    holderPureText.tvNewsTitle.setTypeface(typefaceMedium);
                    holderPureText.tvNewsTime.setTypeface(typefaceRegular);
                    holderPureText.tvNewsIntro.setTypeface(typefaceRegular);
                    view.setTag(holderPureText);
                    break;
                case TYPE_GROUP_PIC_BIG_LEFT:
                    view = inflater.inflate(_resourceGroupPicBigLeft, viewGroup, false);
                    holderPicLeft = new ViewHolderPicLeft();
                    holderPicLeft.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holderPicLeft.ivBig = (ImageView) view.findViewById(R.id.pic_left_big);
                    holderPicLeft.ivUp = (ImageView) view.findViewById(R.id.pic_right_up);
                    holderPicLeft.ivDown = (ImageView) view.findViewById(R.id.pic_right_down);
                    holderPicLeft.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holderPicLeft.tv_top_news_hit = (TextView) view.findViewById(R.id.tv_top_news_hit);
                    holderPicLeft.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
                    holderPicLeft.ivNewsType = (ImageView) view.findViewById(R.id.news_type);
                    holderPicLeft.tvNewsTitle.setTypeface(typefaceMedium);
                    holderPicLeft.tvNewsTime.setTypeface(typefaceRegular);
                    holderPicLeft.tv_top_news_hit.setTypeface(typefaceRegular);
                    holderPicLeft.tvChannelName.setTypeface(typefaceRegular);
                    view.setTag(holderPicLeft);
                    break;
                case TYPE_VIDEO:
                    view = inflater.inflate(_resourceVideo, viewGroup, false);
                    holderVideo = new ViewHolderVideo();
                    // The player widget is looked up once like the other views; its controller is
                    // not created here but on every bind below.
                    holderVideo.ijkVideoView =  (IjkVideoView) view.findViewById(R.id.video_player);

                    holderVideo.videoTitle = (TextView) view.findViewById(R.id.video_title);

                    holderVideo.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holderVideo.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
                    holderVideo.tvNewsHitCount = (TextView) view.findViewById(R.id.news_hit_count);
                    holderVideo.videoTitle.setTypeface(typefaceMedium);
                    holderVideo.tvNewsTime.setTypeface(typefaceRegular);
                    holderVideo.tvChannelName.setTypeface(typefaceRegular);
                    holderVideo.tvNewsHitCount.setTypeface(typefaceRegular);

                    view.setTag(holderVideo);
                    break;
            }
        } else {
            // A recycled view already carries the holder for this type in its tag.
            switch (type) {
                case TYPE_NORMAL:
                    holder = (ViewHolderNormal) view.getTag();
                    break;
                case TYPE_3PIC:
                    holder3Pic = (ViewHolder3Pic) view.getTag();
                    break;
                case TYPE_1PIC:
                    holder1Pic = (ViewHolder1Pic) view.getTag();
                    break;
                case TYPE_PURE_TEXT:
                    holderPureText = (ViewHolderPureText) view.getTag();
                    break;
                case TYPE_GROUP_PIC_BIG_LEFT:
                    holderPicLeft = (ViewHolderPicLeft) view.getTag();
                    break;
                case TYPE_VIDEO:
                    holderVideo = (ViewHolderVideo) view.getTag();
                    break;
            }
        }

        // Item fields are read up front for every type, although some branches use only a few of
        // them.
        final String channelName = _documentNewsCollections.get(position).getChannelName();
        int hit = _documentNewsCollections.get(position).getHit();
        // Formatted count used by the big-left and video rows; the plain row builds its own short
        // form and the one- and three-picture rows show the raw number.
        final String hit_str = FormatShowUtil.FormatHitCount(hit);
        // A non-empty direct URL marks an item that links out; picture rows then show a constant
        // label and the link icon in place of a read count.
        String directUrl = _documentNewsCollections.get(position).getDirectUrl();
        final String newsTitle = _documentNewsCollections.get(position).getDocumentNewsTitle();
        final String newsIntro = _documentNewsCollections.get(position).getDocumentNewsIntro();
        Date date = _documentNewsCollections.get(position).getShowFullDate();
        Date today = new Date(System.currentTimeMillis());
        // Dates are shown as month and day only, using the pattern MM-dd.
        final String newsTime = FormatShowUtil.FormatDateInRegular(date, "MM-dd");
        // Mobile-size title picture paths; each may be null, empty, an absolute web address or a
        // path relative to the configured site.
        final String titlePic1Path = _documentNewsCollections.get(position).getTitlePic1UploadFileMobilePath();
        final String titlePic2Path = _documentNewsCollections.get(position).getTitlePic2UploadFileMobilePath();
        final String titlePic3Path = _documentNewsCollections.get(position).getTitlePic3UploadFileMobilePath();
        //ImageView图片
        int iconType = _documentNewsCollections.get(position).getClientIconType();

        // Each case uses only the holder set above for the same type; the other holders are null
        // at this point.
        switch (type) {
            case TYPE_NORMAL:
                holder.tvNewsTitle.setText(newsTitle);
                holder.tvNewsTime.setText(newsTime);
                holder.tvChannelName.setText(channelName);

                if(StringUtils.isNull(directUrl))
                {
                String strHit=""+hit;
                    // Counts above 10000 are shown in units of ten thousand with one decimal kept
                    // by cutting, not rounding: 12345 becomes 1.2345, the string is cut one digit
                    // past the point to 1.2, and w is appended, giving 1.2w. 19999 gives 1.9w,
                    // 20000 gives 2.0w, and exactly 10000 stays 10000.
                    if(hit>10000) {
                        Double douHit = hit / 10000.0;
                        strHit = String.valueOf(douHit);
                        strHit = strHit.substring(0, strHit.indexOf(".") + 2) +"w";
                    }
                    // The same suffix is appended whether or not the count was shortened, and the
                    // eye icon marks it as a read count.
                    holder.news_hit_count.setText(strHit+ "阅读");
                    holder.news_hit_count_icon.setImageResource(R.drawable.eye);
                }
                else {
                    // Linked-out items show a constant label and the link icon instead; both views
                    // are written in each branch so a recycled row never keeps the other item's
                    // state.
                    holder.news_hit_count.setText("专题");
                    holder.news_hit_count_icon.setImageResource(R.drawable.link);
                }
                if (titlePic1Path != null && !titlePic1Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic1Path.contains("http://") || titlePic1Path.contains("https://"))
                        picAbsolutePath = titlePic1Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic1Path;
                    // Loads through the wrapper with rounded corners; the last argument is the
                    // corner value passed on to it.
                    GlideWrapper.loadRoundImg(_context, picAbsolutePath, holder.ivNewsTitlePic1, 4);
                }
                // Icon codes 1 to 5 each show their badge and hide the channel name; 0 and any
                // unknown code hide the badge and show the name. Both visibilities are set in
                // every case because a recycled row may carry the opposite state.
                switch (iconType) {
                    case 0:
                        holder.ivNewsType.setVisibility(View.GONE);
                        holder.tvChannelName.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holder.ivNewsType.setVisibility(View.VISIBLE);
                        holder.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holder.ivNewsType.setVisibility(View.VISIBLE);
                        holder.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holder.ivNewsType.setVisibility(View.VISIBLE);
                        holder.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 4:
                        holder.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holder.ivNewsType.setVisibility(View.VISIBLE);
                        holder.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holder.ivNewsType.setVisibility(View.VISIBLE);
                        holder.tvChannelName.setVisibility(View.GONE);
                        break;
                    default:
                        holder.ivNewsType.setVisibility(View.GONE);
                        holder.tvChannelName.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case TYPE_3PIC:
                holder3Pic.tvNewsTitle.setText(newsTitle);
                holder3Pic.tvNewsTime.setText(newsTime);
                holder3Pic.tvChannelName.setText(channelName);
                // This row shows the raw count with no shortening or suffix, so 12345 stays 12345.
                if( StringUtils.isNull(directUrl))
                {
                    holder3Pic.news_hit_count.setText("" + hit);
                    holder3Pic.news_hit_count_icon.setImageResource(R.drawable.eye);
                }
                else {
                    holder3Pic.news_hit_count.setText("专题");
                    holder3Pic.news_hit_count_icon.setImageResource(R.drawable.link);
                }

                // All three pictures get the width and height computed in the constructor, written
                // into each view's existing layout params object.
                ViewGroup.LayoutParams layoutParams = holder3Pic.ivNewsTitlePic1.getLayoutParams();
                layoutParams.width = width3Pic;
                layoutParams.height = height3Pic;

                layoutParams = holder3Pic.ivNewsTitlePic2.getLayoutParams();
                layoutParams.width = width3Pic;
                layoutParams.height = height3Pic;

                layoutParams = holder3Pic.ivNewsTitlePic3.getLayoutParams();
                layoutParams.width = width3Pic;
                layoutParams.height = height3Pic;

                // Each of the three pictures resolves its own path the same way as the plain row;
                // a null or empty slot is left without a load.
                if (titlePic1Path != null && !titlePic1Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic1Path.contains("http://") || titlePic1Path.contains("https://"))
                        picAbsolutePath = titlePic1Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic1Path;

                    if (!mBusy) {
                        GlideWrapper.load(_context, picAbsolutePath, holder3Pic.ivNewsTitlePic1);
                    } else {
                        GlideWrapper.load(_context, picAbsolutePath, holder3Pic.ivNewsTitlePic1);
                    }
                }
                if (titlePic2Path != null && !titlePic2Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic2Path.contains("http://") || titlePic2Path.contains("https://"))
                        picAbsolutePath = titlePic2Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic2Path;

                    if (!mBusy) {
                        GlideWrapper.load(_context, picAbsolutePath, holder3Pic.ivNewsTitlePic2);
                    } else {
                        GlideWrapper.load(_context, picAbsolutePath, holder3Pic.ivNewsTitlePic2);
                    }
                }
                if (titlePic3Path != null && !titlePic3Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic3Path.contains("http://") || titlePic3Path.contains("https://"))
                        picAbsolutePath = titlePic3Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic3Path;
                    if (!mBusy) {
                        GlideWrapper.load(_context, picAbsolutePath, holder3Pic.ivNewsTitlePic3);
                    } else {
                        GlideWrapper.load(_context, picAbsolutePath, holder3Pic.ivNewsTitlePic3);
                    }
                }
                // Only the badge is toggled here; unlike the plain row, the channel name's
                // visibility is not changed for any icon code.
                switch (iconType) {
                    case 1:
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder3Pic.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_1PIC:
                holder1Pic.tvNewsTitle.setText(newsTitle);
                holder1Pic.tvNewsTime.setText(newsTime);
                holder1Pic.tvChannelName.setText(channelName);
                // Same count display as the three-picture row: the raw number, or the constant
                // label with the link icon for linked-out items.
                if( StringUtils.isNull(directUrl))
                {
                    holder1Pic.news_hit_count.setText("" + hit);
                    holder1Pic.news_hit_count_icon.setImageResource(R.drawable.eye);
                }
                else {
                    holder1Pic.news_hit_count.setText("专题");
                    holder1Pic.news_hit_count_icon.setImageResource(R.drawable.link);
                }
                // The single picture is the layout's second-picture view, filled from the second
                // title picture path and sized from width1Pic and height1Pic.
                ViewGroup.LayoutParams layoutParams1 = holder1Pic.ivNewsTitlePic2.getLayoutParams();
                layoutParams1.width = width1Pic;
                layoutParams1.height = height1Pic;

                if (titlePic2Path != null && !titlePic2Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic2Path.contains("http://") || titlePic2Path.contains("https://"))
                        picAbsolutePath = titlePic2Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic2Path;
                    if (!mBusy) {
                        GlideWrapper.load(_context, picAbsolutePath, holder1Pic.ivNewsTitlePic2);
                    } else {
                        GlideWrapper.load(_context, picAbsolutePath, holder1Pic.ivNewsTitlePic2);
                    }
                }

                switch (iconType) {
                    case 1:
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder1Pic.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_PURE_TEXT:
                // Text-only rows also show the intro line, and carry no channel name, picture or
                // count.
                holderPureText.tvNewsTitle.setText(newsTitle);
                holderPureText.tvNewsIntro.setText(newsIntro);
                holderPureText.tvNewsTime.setText(newsTime);

                // Only the badge toggles, with the same code-to-drawable mapping as the other
                // rows.
                switch (iconType) {
                    case 1:
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holderPureText.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_GROUP_PIC_BIG_LEFT:
                holderPicLeft.tvNewsTitle.setText(newsTitle);
                holderPicLeft.tvNewsTime.setText(newsTime);
                holderPicLeft.tvNewsTime.setTypeface(typefaceRegular);

                // Big and small pictures take the sizes from the constructor, so the two right
                // pictures stack to the big one's height.
                ViewGroup.LayoutParams layoutParamsBigLeft = holderPicLeft.ivBig.getLayoutParams();
                layoutParamsBigLeft.width = groupBigLeftBigPicWidth;
                layoutParamsBigLeft.height = groupBigLeftBigPicHeight;

                ViewGroup.LayoutParams layoutParamsRightUp = holderPicLeft.ivUp.getLayoutParams();
                layoutParamsRightUp.width = groupBigLeftRightPicWidth;
                layoutParamsRightUp.height = groupBigLeftRightPicHeight;

                ViewGroup.LayoutParams layoutParamsRightDown = holderPicLeft.ivDown.getLayoutParams();
                layoutParamsRightDown.width = groupBigLeftRightPicWidth;
                layoutParamsRightDown.height = groupBigLeftRightPicHeight;

                String titlePic4Path = _documentNewsCollections.get(position).getTitlePic2UploadFilePath();

                // The first title picture goes to the upper right slot. Unlike the other rows, a
                // null or empty path is still passed to the wrapper as it is, so the wrapper
                // decides what the slot shows.
                if (titlePic1Path != null && !titlePic1Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic1Path.contains("http://") || titlePic1Path.contains("https://"))
                        picAbsolutePath = titlePic1Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic1Path;
                    GlideWrapper.loadRoundImg(_context, picAbsolutePath, holderPicLeft.ivUp, 4);
                }else GlideWrapper.loadRoundImg(_context, titlePic1Path, holderPicLeft.ivUp, 4);

                // The big left slot is filled the same way from titlePic4Path, including the
                // pass-through of a null or empty value.
                if (titlePic4Path != null && !titlePic4Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic4Path.contains("http://") || titlePic4Path.contains("https://"))
                        picAbsolutePath = titlePic4Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic4Path;
                    GlideWrapper.loadRoundImg(_context, picAbsolutePath, holderPicLeft.ivBig, 4);
                }else GlideWrapper.loadRoundImg(_context, titlePic4Path, holderPicLeft.ivBig, 4);

                // The third title picture goes to the lower right slot, handled the same way.
                if (titlePic3Path != null && !titlePic3Path.equals("")) {
                    String picAbsolutePath;
                    if (titlePic3Path.contains("http://") || titlePic3Path.contains("https://"))
                        picAbsolutePath = titlePic3Path;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePic3Path;
                    GlideWrapper.loadRoundImg(_context, picAbsolutePath, holderPicLeft.ivDown, 4);
                }else GlideWrapper.loadRoundImg(_context, titlePic3Path, holderPicLeft.ivDown, 4);


                switch (iconType) {
                    case 1:
                        holderPicLeft.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holderPicLeft.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holderPicLeft.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holderPicLeft.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holderPicLeft.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holderPicLeft.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holderPicLeft.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holderPicLeft.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holderPicLeft.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holderPicLeft.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holderPicLeft.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                // The channel name shows only for icon code 0 and is hidden for every other code,
                // including unknown ones, where the plain row would show it.
                if(iconType == 0)
                {
                    holderPicLeft.tvChannelName.setVisibility(View.VISIBLE);
                    holderPicLeft.tvChannelName.setText(channelName);
                    holderPicLeft.tvChannelName.setTypeface(typefaceRegular);
                }else holderPicLeft.tvChannelName.setVisibility(View.GONE);

                // This row shows the FormatShowUtil count rather than the shortening done in the
                // plain row, and has no linked-out label.
                holderPicLeft.tv_top_news_hit.setText(hit_str);
                holderPicLeft.tv_top_news_hit.setTypeface(typefaceRegular);
                break;
            case TYPE_VIDEO:
                //设置一个控制器到播放器
                holderVideo.controller = new StandardVideoController(_context);

                holderVideo.videoTitle.setText(newsTitle);

                // Only the title is clickable. The handler reads the item again by position when
                // tapped: an item with no direct URL opens DocumentNewsDetailGen with its id under
                // tableId, any other opens OutWebViewGen with the title under name and the link
                // under url.
                holderVideo.videoTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNull(_documentNewsCollections.get(position).getDirectUrl())) {
                            Intent intent = new Intent(_context, DocumentNewsDetailGen.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tableId", _documentNewsCollections.get(position).getDocumentNewsId());
                            intent.putExtras(bundle);
                            _context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(_context, OutWebViewGen.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", _documentNewsCollections.get(position).getDocumentNewsTitle());
                            bundle.putString("url", _documentNewsCollections.get(position).getDirectUrl());
                            intent.putExtras(bundle);
                            _context.startActivity(intent);
                        }
                    }
                });
                holderVideo.videoTitle.setTypeface(typefaceMedium);

                holderVideo.tvNewsTime.setTypeface(typefaceRegular);
                holderVideo.tvNewsHitCount.setTypeface(typefaceRegular);
                holderVideo.tvChannelName.setTypeface(typefaceRegular);

                holderVideo.tvChannelName.setText(channelName);
                holderVideo.tvNewsTime.setText(newsTime);
                holderVideo.tvNewsHitCount.setText(hit_str);
                // The cover comes from the second mobile title picture path, the same path the
                // single-picture row uses.
                final String titlePicPath = _documentNewsCollections.get(position).getTitlePic2UploadFileMobilePath();
                // A present path is resolved as in the other rows; otherwise the raw null or empty
                // value is still handed to Glide, where the white placeholder and the error
                // drawable set up in that branch decide what the thumbnail shows.
                if (titlePicPath != null && !titlePicPath.equals("")) {
                    String picAbsolutePath;
                    if (titlePicPath.contains("http://") || titlePicPath.contains("https://"))
                        picAbsolutePath = titlePicPath;
                    else
                        picAbsolutePath = _context.getString(R.string.config_site_url) + titlePicPath;

                    // With cross-fade enabled, the loaded cover fades in over the white
                    // placeholder instead of replacing it at once.
                    DrawableCrossFadeFactory mDrawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true).build();
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(android.R.color.white)
                            .error(R.drawable.loading_static_logo_2_1);

                    // The target is the thumbnail view of the controller created at the start of
                    // this case, so the cover is drawn inside the player's controller rather than
                    // in a separate ImageView.
                    Glide.with(_context).load(picAbsolutePath).apply(requestOptions)
                            .transition(DrawableTransitionOptions.with(mDrawableCrossFadeFactory))
                            .into(holderVideo.controller.getThumb());

                } else {
                    DrawableCrossFadeFactory mDrawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true).build();

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(android.R.color.white)
                            .error(R.drawable.loading_static_logo_2_1);
                    Glide.with(_context).load(titlePicPath).apply(requestOptions)
                            .transition(DrawableTransitionOptions.with(mDrawableCrossFadeFactory))
                            .into(holderVideo.controller.getThumb());
                }

                // The player is sized to the cover width at 16:9 plus one pixel: with a width of
                // 1019, 1019 * 9 / 16 = 573 after integer division, giving 574.
                RelativeLayout.LayoutParams layoutParamVideo = new RelativeLayout.LayoutParams(
                        widthVideoCoverPic, (widthVideoCoverPic * 9 / 16) + 1);
                holderVideo.ijkVideoView.setLayoutParams(layoutParamVideo);
                //把当前播放器添加到管理器
                holderVideo.ijkVideoView.addToVideoViewManager();
                //设置是否根据屏幕方向自动进入/退出全屏
                holderVideo.ijkVideoView.setAutoRotate(true);
                // The address and controller are set on every bind, so a recycled player row is
                // pointed at the current item's video.
                holderVideo.ijkVideoView.setUrl( _documentNewsCollections.get(position).getVideoUrl());
                holderVideo.ijkVideoView.setVideoController(holderVideo.controller);
                // When the player leaves the window, as when its row scrolls away, playback stops
                // unless the player is in full screen. v is the player itself, and findViewById on
                // a view checks that view's own id first, so the lookup returns it.
                holderVideo.ijkVideoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        IjkVideoView ijkVideoView = (IjkVideoView)v.findViewById(R.id.video_player);
                        if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
                            ijkVideoView.stopPlayback();
                        }
                    }
                });

                break;
        }
        // The same view, new or recycled, goes back to the list for display.
        return view;
    }

    /**
     * Views of the plain row, looked up once at inflate time and reused on every later bind.
     */
    static class ViewHolderNormal {
        ImageView ivNewsTitlePic1;
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView news_hit_count_icon;
        TextView news_hit_count;
    }

    /**
     * Views of the three-picture row; the three pictures share width3Pic and height3Pic.
     */
    static class ViewHolder3Pic {
        ImageView ivNewsTitlePic1;
        ImageView ivNewsTitlePic2;
        ImageView ivNewsTitlePic3;
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView news_hit_count_icon;
        TextView news_hit_count;
    }

    /**
     * Views of the one-picture row; its only picture field maps to the layout's second-picture id.
     */
    static class ViewHolder1Pic {
        ImageView ivNewsTitlePic2;
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView news_hit_count_icon;
        TextView news_hit_count;
    }

    /**
     * Views of the big-left row: ivBig for the large picture, ivUp and ivDown for the two smaller
     * ones beside it.
     */
    static class ViewHolderPicLeft {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        TextView tv_top_news_hit;
        ImageView ivUp;
        ImageView ivDown;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView ivBig;
    }


    /**
     * Views of the text-only row, which has an intro line but no picture or count.
     */
    static class ViewHolderPureText {
        TextView tvNewsTitle;
        TextView tvNewsIntro;
        TextView tvNewsTime;
        ImageView ivNewsType;
    }

    /**
     * Views of the video row; controller gets a new instance on each bind, while the other fields
     * are set once at inflate time.
     */
    static class ViewHolderVideo {
        private IjkVideoView ijkVideoView;
        private StandardVideoController controller;
        private TextView videoTitle;
        private TextView tvNewsTime;
        private TextView tvChannelName;
        private TextView tvNewsHitCount;
    }


}

/*
 * Turns a DocumentNewsCollections into rows of a news list, one row per story, in one of four
 * layouts chosen from each item's getShowMutiPicInClientList value: normal with a rounded
 * thumbnail, one large picture, three small pictures, or text with an intro. The constructor loads
 * three typefaces and works out picture sizes once from the screen width of the hosting BaseGen.
 * getView then either inflates a layout and caches its views in a matching holder stored as the
 * view's tag, or reuses a recycled view's holder. After that it fills title, date, hit count or
 * link label, pictures and a type badge.
 */
package com.raltetix.news.xingsharb.Gen.DefaultPages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.util.FormatShowUtil;

import java.util.Date;

import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.StringUtils;

public class TopNewsDailyIndexAdapter extends BaseAdapter {
    /**
     * The four type codes run 0 to 3 and TYPE_MAX_COUNT is 4, so every value getItemViewType
     * returns is a valid index below getViewTypeCount; adding a layout means raising the count as
     * well.
     */
    private static final int TYPE_MAX_COUNT = 4;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_3PIC = 1;
    private static final int TYPE_1PIC = 2;
    private static final int TYPE_PURE_TEXT = 3;

    /**
     * Layout resource ids given to the constructor; getView inflates the matching one only when no
     * recycled view is passed in.
     */
    private int _resourceNormal;
    private int _resource1Pic;
    private int _resource3Pic;
    private int _resourcePureText;
    LayoutInflater inflater;
    /**
     * The list kept by reference as passed in; getCount, getItem and getView all read it by
     * position on every call.
     */
    private DocumentNewsCollections _documentNewsCollections;

    private Context _context;
    /**
     * Created from asset font files once per adapter and applied to text views only when a row is
     * first inflated; recycled rows keep the typeface they were given then.
     */
    private Typeface typefaceRegular;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;

    /**
     * Set from outside through setFlagBusy; getView checks it before each GlideWrapper.load call
     * in the picture layouts.
     */
    private boolean mBusy = false;
    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    /**
     * Pixel sizes for the one-picture and three-picture images, computed once in the constructor
     * and applied to the image views on every bind.
     */
    private int width1Pic = 0;
    private int height1Pic = 0;
    private int width3Pic = 0;
    private int height3Pic = 0;

    /**
     * The context is cast to BaseGen to read SCREEN_WIDTH, so it must be a BaseGen instance or
     * construction fails with a ClassCastException; note the argument order is normal,
     * three-picture, one-picture, text.
     */
    public TopNewsDailyIndexAdapter(Context context, int resource, int resource3Pic, int resource1Pic, int resourcePureText, DocumentNewsCollections documentNewsCollections) {
        this._context = context;
        typefaceRegular = Typeface.createFromAsset(_context.getAssets(), "fonts/SourceHanSerifCN-Regular.otf");
        typefaceBold = Typeface.createFromAsset(_context.getAssets(), "fonts/SourceHanSerifCN-Bold.otf");
        typefaceMedium = Typeface.createFromAsset(_context.getAssets(), "fonts/SourceHanSerifCN-Medium.otf");
        this._resourceNormal = resource;
        this._resource3Pic = resource3Pic;
        this._resource1Pic = resource1Pic;
        this._resourcePureText = resourcePureText;
        this._documentNewsCollections = documentNewsCollections;
        inflater = LayoutInflater.from(_context);
        // Full width minus the dp_20 margin, rounded down. For example, with SCREEN_WIDTH 1080 and
        // a margin of 60 px: (int)(1080 - 60 - 0.5) = 1019.
        width1Pic = (int) (((BaseGen)_context).SCREEN_WIDTH - FormatObject.DipToPx(_context, FormatObject.GetDimension(_context, R.dimen.dp_20)) - 0.5f); //保证左右边距为10dp
        // Height keeps a 1.82 width-to-height ratio: with width 1019, 1019 / 1.82 is about 559.89,
        // and minus 0.5 truncates to 559.
        height1Pic = (int)((double)width1Pic/1.82 - 0.5f);
        // Removes the dp_28 margin, then divides the rest into three equal image widths. For
        // example, with 1080 px and a margin of 84 px: (1080 - 84) / 3 = 332, and 332 - 0.5
        // truncates to 331.
        width3Pic = (int) ((((BaseGen)_context).SCREEN_WIDTH - FormatObject.DipToPx(_context, FormatObject.GetDimension(_context, R.dimen.dp_28))) / 3.0f - 0.5f); //减去边距后三等分
        // Integer math gives a 7:5 shape, rounded down: 331 * 5 / 7 = 1655 / 7 = 236.
        height3Pic = width3Pic * 5 / 7;
    }

    /**
     * The row count equals the collection size, so an empty collection shows an empty list.
     */
    @Override
    public int getCount() {
        return _documentNewsCollections.size();
    }

    /**
     * Maps the item's multi-picture value to a layout: 1 gives three pictures, 2 gives one
     * picture, 3 gives text only, and 0 or any other number falls back to the normal layout. Every
     * item therefore gets a valid type.
     */
    @Override
    public int getItemViewType(int position) {
        int clientListMutipicType = _documentNewsCollections.get(position).getShowMutiPicInClientList();
        switch (clientListMutipicType) {
            case 0:
            default:
                return TYPE_NORMAL;
            case 1:
                return TYPE_3PIC;
            case 2:
                return TYPE_1PIC;
            case 3:
                return TYPE_PURE_TEXT;
        }
    }

    @Override
    public Object getItem(int position) {
        return _documentNewsCollections.get(position);
    }

    /**
     * Uses the position itself as the id, so an id names a slot in the list rather than a
     * particular story.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView keeps a separate recycle pool per type, which is what lets getView cast a recycled
     * view's tag to the holder for the current position's type.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    /**
     * Runs in two stages: first get a view and its holder for this position's type, then copy the
     * item's fields into it. Only the holder variable for the current type is non-null, and the
     * second switch uses only that one.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderNormal holderNormal = null;
        ViewHolder3Pic holder3Pic = null;
        ViewHolder1Pic holder1Pic = null;
        ViewHolderPureText holderPureText = null;

        // No recycled view, so inflate without attaching to parent, look up each child once, set
        // fonts, and store the holder as the tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case TYPE_NORMAL://默认新闻项
                    convertView = inflater.inflate(_resourceNormal, parent, false);
                    holderNormal = new ViewHolderNormal();
                    holderNormal.tvNewsTitle = (TextView) convertView.findViewById(R.id.news_title);
                    holderNormal.tvNewsTime = (TextView) convertView.findViewById(R.id.news_time);
                    holderNormal.ivNewsTitlePic1 = (ImageView) convertView.findViewById(R.id.news_title_pic_1);
                    holderNormal.ivNewsType = (ImageView) convertView.findViewById(R.id.news_type);
                    holderNormal.tvChannelName = (TextView) convertView.findViewById(R.id.channel_name);
                    holderNormal.news_hit_count_icon = (ImageView) convertView.findViewById(R.id.news_hit_count_icon);
                    holderNormal.news_hit_count = (TextView) convertView.findViewById(R.id.news_hit_count);
                    // The title gets the medium face and the smaller texts the regular face; this
                    // happens only at inflation time.
                    holderNormal.tvNewsTitle.setTypeface(typefaceMedium);
                    holderNormal.tvNewsTime.setTypeface(typefaceRegular);
                    holderNormal.news_hit_count.setTypeface(typefaceRegular);
                    holderNormal.tvChannelName.setTypeface(typefaceRegular);
                    // The tag carries the holder, so recycled views skip findViewById when they
                    // come back through the else branch.
                    convertView.setTag(holderNormal);
                    break;
                case TYPE_1PIC://单图模式
                    // The one-picture layout caches only news_title_pic_2, which later receives
                    // the item's second title-picture path.
                    convertView = inflater.inflate(_resource1Pic, parent, false);
                    holder1Pic = new ViewHolder1Pic();
                    holder1Pic.tvNewsTitle = (TextView) convertView.findViewById(R.id.news_title);
                    holder1Pic.tvNewsTime = (TextView) convertView.findViewById(R.id.news_time);
                    holder1Pic.ivNewsType = (ImageView) convertView.findViewById(R.id.news_type);
                    holder1Pic.ivNewsTitlePic2 = (ImageView) convertView.findViewById(R.id.news_title_pic_2);
                    holder1Pic.tvChannelName = (TextView) convertView.findViewById(R.id.channel_name);
                    holder1Pic.news_hit_count_icon = (ImageView) convertView.findViewById(R.id.news_hit_count_icon);
                    holder1Pic.news_hit_count = (TextView) convertView.findViewById(R.id.news_hit_count);
                    holder1Pic.tvNewsTitle.setTypeface(typefaceMedium);
                    holder1Pic.tvNewsTime.setTypeface(typefaceRegular);
                    holder1Pic.news_hit_count.setTypeface(typefaceRegular);
                    holder1Pic.tvChannelName.setTypeface(typefaceRegular);
                    convertView.setTag(holder1Pic);
                    break;

                case TYPE_3PIC://三图模式
                    // The three-picture layout caches news_title_pic_1 to news_title_pic_3, filled
                    // from the item's three title-picture paths in the same order.
                    convertView = inflater.inflate(_resource3Pic, parent, false);
                    holder3Pic = new ViewHolder3Pic();
                    holder3Pic.tvNewsTitle = (TextView) convertView.findViewById(R.id.news_title);
                    holder3Pic.tvNewsTime = (TextView) convertView.findViewById(R.id.news_time);
                    holder3Pic.ivNewsType = (ImageView) convertView.findViewById(R.id.news_type);
                    holder3Pic.ivNewsTitlePic1 = (ImageView) convertView.findViewById(R.id.news_title_pic_1);
                    holder3Pic.ivNewsTitlePic2 = (ImageView) convertView.findViewById(R.id.news_title_pic_2);
                    holder3Pic.ivNewsTitlePic3 = (ImageView) convertView.findViewById(R.id.news_title_pic_3);
                    holder3Pic.tvChannelName = (TextView) convertView.findViewById(R.id.channel_name);
                    holder3Pic.news_hit_count_icon = (ImageView) convertView.findViewById(R.id.news_hit_count_icon);
                    holder3Pic.news_hit_count = (TextView) convertView.findViewById(R.id.news_hit_count);
                    holder3Pic.tvNewsTitle.setTypeface(typefaceMedium);
                    holder3Pic.tvNewsTime.setTypeface(typefaceRegular);
                    holder3Pic.news_hit_count.setTypeface(typefaceRegular);
                    holder3Pic.tvChannelName.setTypeface(typefaceRegular);
                    convertView.setTag(holder3Pic);
                    break;
                case TYPE_PURE_TEXT://纯文字模式
                    // The text-only layout has an intro view but no picture, channel name or
                    // hit-count views.
                    convertView = inflater.inflate(_resourcePureText, parent, false);
                    holderPureText = new ViewHolderPureText();
                    holderPureText.tvNewsTitle = (TextView) convertView.findViewById(R.id.news_title);
                    holderPureText.tvNewsIntro = (TextView) convertView.findViewById(R.id.news_intro);
                    holderPureText.tvNewsTime = (TextView) convertView.findViewById(R.id.news_time);
                    holderPureText.ivNewsType = (ImageView) convertView.findViewById(R.id.news_type);
                    holderPureText.tvNewsTitle.setTypeface(typefaceMedium);
                    holderPureText.tvNewsTime.setTypeface(typefaceRegular);
                    holderPureText.tvNewsIntro.setTypeface(typefaceRegular);
                    convertView.setTag(holderPureText);
                    break;
            }
        } else {
            // A recycled view reaches here only from the same type's pool, so its tag holds the
            // holder class created for that type.
            switch (type) {
                case TYPE_NORMAL:
                    holderNormal = (ViewHolderNormal) convertView.getTag();
                    break;
                case TYPE_1PIC:
                    holder1Pic = (ViewHolder1Pic) convertView.getTag();
                    break;
                case TYPE_3PIC:
                    holder3Pic = (ViewHolder3Pic) convertView.getTag();
                    break;
                case TYPE_PURE_TEXT:
                    holderPureText = (ViewHolderPureText) convertView.getTag();
                    break;
            }
        }

        // All fields are read for every row whatever its type; each layout then uses only the ones
        // it shows.
        String strChannelName = _documentNewsCollections.get(position).getChannelName();
        int nHitCount = _documentNewsCollections.get(position).getHit();
        String directUrl = _documentNewsCollections.get(position).getDirectUrl();
        String strNewsTitle = _documentNewsCollections.get(position).getDocumentNewsTitle();
        String strNewsIntro = _documentNewsCollections.get(position).getDocumentNewsIntro();
        Date dateNews = _documentNewsCollections.get(position).getShowFullDate();
        Date currentTime = new Date(System.currentTimeMillis());
        // The list shows only month and day, formatted as MM-dd by FormatShowUtil.
        String strNewsTime = FormatShowUtil.FormatDateInRegular2(dateNews, "MM-dd");
        String titlePic1Url = _documentNewsCollections.get(position).getTitlePic1UploadFileMobilePath();
        String titlePic2Url = _documentNewsCollections.get(position).getTitlePic2UploadFileMobilePath();
        String titlePic3Url = _documentNewsCollections.get(position).getTitlePic3UploadFileMobilePath();

        // Picks the badge shown on the row: values 1 to 5 show a drawable, and anything else hides
        // the badge.
        int clientListIconType = _documentNewsCollections.get(position).getClientIconType();

        switch (type) {
            case TYPE_NORMAL:
                holderNormal.tvNewsTitle.setText(strNewsTitle);
                holderNormal.tvNewsTime.setText(strNewsTime);
                holderNormal.tvChannelName.setText(strChannelName);
                // An item with no direct URL shows a read count with the eye icon; an item with
                // one shows the fixed label and the link icon instead.
                if (StringUtils.isNull(directUrl)) {
                    String newsCount = nHitCount + "";
                    // Counts above 10000 are shown in units of ten thousand with one decimal,
                    // truncated rather than rounded: 12345 gives 1.2345, the string is cut after
                    // one digit past the dot to "1.2", and "w" is added. Exactly 10000 is not
                    // above the limit and stays "10000".
                    if (nHitCount > 10000) {
                        double d = nHitCount / 10000.0;
                        newsCount = String.valueOf(d);
                        int index = newsCount.indexOf(".");
                        newsCount = newsCount.substring(0, index + 2) + "w";
                    }
                    holderNormal.news_hit_count.setText(newsCount + "阅读");
                    holderNormal.news_hit_count_icon.setImageResource(R.drawable.eye);
                } else {
                    holderNormal.news_hit_count.setText("专题");
                    holderNormal.news_hit_count_icon.setImageResource(R.drawable.link);
                }
                if (titlePic1Url != null && !titlePic1Url.equals("")) {
                    if (!titlePic1Url.contains("http://") && !titlePic1Url.contains("https://")) {
                        titlePic1Url = _context.getString(R.string.config_site_url) + titlePic1Url;
                    }
                    // The normal layout's thumbnail is not resized here and goes through
                    // loadRoundImg, unlike the plain load used by the picture layouts.
                    GlideWrapper.loadRoundImg(_context, titlePic1Url, holderNormal.ivNewsTitlePic1, 4);
                } else {
                    holderNormal.ivNewsTitlePic1.setImageDrawable(null);
                }

                // In the normal layout a badge takes the place of the channel name. Each case sets
                // both visibilities explicitly, so a recycled row never keeps the state of its
                // previous item.
                switch (clientListIconType) {
                    case 1://专题
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 2://组图
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 3://推广
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 4://图说
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 5://活动
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    // Restores the channel name and hides the badge, undoing what cases 1 to 5 may
                    // have left on a recycled row.
                    default://正常
                        holderNormal.ivNewsType.setVisibility(View.GONE);
                        holderNormal.tvChannelName.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            case TYPE_1PIC:
                holder1Pic.tvNewsTitle.setText(strNewsTitle);
                holder1Pic.tvNewsTime.setText(strNewsTime);
                holder1Pic.tvChannelName.setText(strChannelName);
                // The picture layouts show the raw hit count with no ten-thousand formatting and
                // no suffix.
                if (StringUtils.isNull(directUrl)) {
                    holder1Pic.news_hit_count.setText(nHitCount + "");
                    holder1Pic.news_hit_count_icon.setImageResource(R.drawable.eye);
                } else {
                    holder1Pic.news_hit_count.setText("专题");
                    holder1Pic.news_hit_count_icon.setImageResource(R.drawable.link);
                }
                // The layout params are changed in place to the sizes computed in the constructor,
                // so every recycled one-picture row gets the same full-width size.
                ViewGroup.LayoutParams layoutParams = holder1Pic.ivNewsTitlePic2.getLayoutParams();
                layoutParams.width = width1Pic;
                layoutParams.height = height1Pic;

                // Only the second title-picture path is used by this layout; the first and third
                // are ignored.
                if (titlePic2Url != null && !titlePic2Url.equals("")) {
                    if (!titlePic2Url.contains("http://") && !titlePic2Url.contains("https://")) {
                        titlePic2Url = _context.getString(R.string.config_site_url) + titlePic2Url;
                    }
                    if (!mBusy) {
                        GlideWrapper.load(_context, titlePic2Url, holder1Pic.ivNewsTitlePic2);
                    } else {
                        GlideWrapper.load(_context, titlePic2Url, holder1Pic.ivNewsTitlePic2);
                    }
                } else {
                    holder1Pic.ivNewsTitlePic2.setImageDrawable(null);
                }
                // Unlike the normal layout, the channel name stays visible here whatever the badge
                // value.
                switch (clientListIconType) {
                    case 1://专题
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2://组图
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3://推广
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4://图说
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5://活动
                        holder1Pic.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holder1Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default://正常
                        holder1Pic.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                break;

            case TYPE_3PIC:
                holder3Pic.tvNewsTitle.setText(strNewsTitle);
                holder3Pic.tvNewsTime.setText(strNewsTime);
                holder3Pic.tvChannelName.setText(strChannelName);
                if (StringUtils.isNull(directUrl)) {
                    holder3Pic.news_hit_count.setText(nHitCount + "");
                    holder3Pic.news_hit_count_icon.setImageResource(R.drawable.eye);
                } else {
                    holder3Pic.news_hit_count.setText("专题");
                    holder3Pic.news_hit_count_icon.setImageResource(R.drawable.link);
                }
                //新闻列表的三个小图
                ViewGroup.LayoutParams layoutParams1 = holder3Pic.ivNewsTitlePic1.getLayoutParams();
                // The three image views get identical sizes from width3Pic and height3Pic, set on
                // every bind.
                layoutParams1.width = width3Pic;
                layoutParams1.height = height3Pic;

                ViewGroup.LayoutParams layoutParams2 = holder3Pic.ivNewsTitlePic2.getLayoutParams();
                layoutParams2.width = width3Pic;
                layoutParams2.height = height3Pic;

                ViewGroup.LayoutParams layoutParams3 = holder3Pic.ivNewsTitlePic3.getLayoutParams();
                layoutParams3.width = width3Pic;
                layoutParams3.height = height3Pic;

                // Each of the three pictures is checked on its own, so a missing path clears just
                // that slot while the other two still load.
                if (titlePic1Url != null && !titlePic1Url.equals("")) {
                    if (!titlePic1Url.contains("http://") && !titlePic1Url.contains("https://")) {
                        titlePic1Url = _context.getString(R.string.config_site_url) + titlePic1Url;
                    }
                    if (!mBusy) {
                        GlideWrapper.load(_context, titlePic1Url, holder3Pic.ivNewsTitlePic1);
                    } else {
                        GlideWrapper.load(_context, titlePic1Url, holder3Pic.ivNewsTitlePic1);
                    }
                } else {
                    holder3Pic.ivNewsTitlePic1.setImageDrawable(null);
                }
                if (titlePic2Url != null && !titlePic2Url.equals("")) {
                    if (!titlePic2Url.contains("http://") && !titlePic2Url.contains("https://")) {
                        titlePic2Url = _context.getString(R.string.config_site_url) + titlePic2Url;
                    }
                    if (!mBusy) {
                        GlideWrapper.load(_context, titlePic2Url, holder3Pic.ivNewsTitlePic2);
                    } else {
                        GlideWrapper.load(_context, titlePic2Url, holder3Pic.ivNewsTitlePic2);
                    }
                } else {
                    holder3Pic.ivNewsTitlePic2.setImageDrawable(null);
                }
                if (titlePic3Url != null && !titlePic3Url.equals("")) {
                    if (!titlePic3Url.contains("http://") && !titlePic3Url.contains("https://")) {
                        titlePic3Url = _context.getString(R.string.config_site_url) + titlePic3Url;
                    }
                    if (!mBusy) {
                        GlideWrapper.load(_context, titlePic3Url, holder3Pic.ivNewsTitlePic3);
                    } else {
                        GlideWrapper.load(_context, titlePic3Url, holder3Pic.ivNewsTitlePic3);
                    }
                } else {
                    holder3Pic.ivNewsTitlePic3.setImageDrawable(null);
                }
                // Same badge mapping as the other layouts; the channel name is left visible.
                switch (clientListIconType) {
                    case 1://专题
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2://组图
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3://推广
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4://图说
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5://活动
                        holder3Pic.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holder3Pic.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default://正常
                        holder3Pic.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                break;

            // The text-only row shows the intro as well as the title, but no pictures, channel
            // name or hit count.
            case TYPE_PURE_TEXT:
                holderPureText.tvNewsTitle.setText(strNewsTitle);
                holderPureText.tvNewsIntro.setText(strNewsIntro);
                holderPureText.tvNewsTime.setText(strNewsTime);
                // The default case hides the badge so a recycled text row loses any badge left by
                // its previous item.
                switch (clientListIconType) {
                    case 1://专题
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 2://组图
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 3://推广
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 4://图说
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    case 5://活动
                        holderPureText.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holderPureText.ivNewsType.setVisibility(View.VISIBLE);
                        break;
                    default://正常
                        holderPureText.ivNewsType.setVisibility(View.GONE);
                        break;
                }
                break;

        }
        // The returned view is the one inflated or recycled above, now bound to this position.
        return convertView;
    }

    /**
     * Caches the normal layout's child views. It holds a single thumbnail plus the channel name
     * and hit-count views that the badge logic toggles.
     */
    static class ViewHolderNormal {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsTitlePic1;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView news_hit_count_icon;
        TextView news_hit_count;
    }

    /**
     * Caches the three-picture layout's child views, including all three picture slots.
     */
    static class ViewHolder3Pic {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsTitlePic1;
        ImageView ivNewsTitlePic2;
        ImageView ivNewsTitlePic3;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView news_hit_count_icon;
        TextView news_hit_count;
    }

    /**
     * Caches the one-picture layout's child views; its only picture field maps to
     * news_title_pic_2.
     */
    static class ViewHolder1Pic {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsTitlePic2;
        ImageView ivNewsType;
        TextView tvChannelName;
        ImageView news_hit_count_icon;
        TextView news_hit_count;
    }

    /**
     * Caches the text-only layout's views: title, intro, date and badge.
     */
    static class ViewHolderPureText {
        TextView tvNewsTitle;
        TextView tvNewsIntro;
        TextView tvNewsTime;
        ImageView ivNewsType;
    }
}

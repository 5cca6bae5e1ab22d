/*
 * Feeds a list of news items to an Android list view, giving each row one of four layouts (normal,
 * three pictures, one large picture, pure text) chosen from the item's multi-picture flag. getView
 * first asks getItemViewType for the row's type. It then either reads the view holder tagged on a
 * recycled row or inflates the layout and builds and tags a new holder, and finally binds title,
 * time, channel, intro and pictures from the item at that position. Relative picture paths are
 * prefixed with the site URL string resource before GlideWrapper loads them. The one-picture
 * layout also sizes its image from the screen width held by the hosting BaseGen context.
 */
package com.raltetix.news.xingsharb.Gen.DocumentNews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import java.util.Date;

import sense.support.v1.DataProvider.DocumentNews.DocumentNewsCollections;
import sense.support.v1.Tools.DateTimeHelper;
import sense.support.v1.Tools.FormatObject;

/**
 * 多布局
 */
public class DocumentNewsListMultiAdapter extends BaseAdapter {

    private Context _context;
    /**
     * Written only by setFlagBusy and read by getView before each picture load.
     */
    private boolean mBusy = false;
    /**
     * Layout resource ids, one per row type, passed in by the caller and inflated in getView.
     */
    private int _resourceNormal;
    private int _resource3Pic;
    private int _resource1Pic;
    private int _resourcePureText;
    /**
     * The backing item list; getCount, getItem, getItemViewType and getView all index into it by
     * list position.
     */
    private DocumentNewsCollections _documentNewsCollections;
    /**
     * Type values must run from 0 up to one less than getViewTypeCount, because the list view uses
     * them as indexes into its pools of recycled rows.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_3PIC = 1;
    private static final int TYPE_1PIC = 2;
    private static final int TYPE_PURE_TEXT = 3;

    /**
     * Four types (0 to 3), so this evaluates to 4.
     */
    private static final int TYPE_MAX_COUNT = TYPE_PURE_TEXT + 1;

    /**
     * Created once in the constructor from the given context so getView does not look it up for
     * every new row.
     */
    LayoutInflater inflater;


    /**
     * The context must be a BaseGen instance when any item uses the one-picture layout, because
     * getView casts it to read the screen width.
     */
    public DocumentNewsListMultiAdapter(Context context, int resourceNormal, int resource3Pic, int resource1Pic, int resourcePureText, DocumentNewsCollections documentNewsCollections) {
        _context = context;
        _resourceNormal = resourceNormal;
        _resource3Pic = resource3Pic;
        _resource1Pic = resource1Pic;
        _resourcePureText=resourcePureText;
        _documentNewsCollections = documentNewsCollections;
        inflater=LayoutInflater.from(_context);
    }


    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    @Override
    public int getCount() {
        // The row count follows the collection's current size, so a change in the collection shows
        // only after the list view asks again.
        return _documentNewsCollections.size();
    }



    /**
     * 决定某个位置的布局的类型
     *
     * @see android.widget.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // Maps the item's flag straight to a row type; any flag outside 0 to 3, for example 7,
        // falls back to the normal layout, so the result always stays below TYPE_MAX_COUNT.
        switch (_documentNewsCollections.get(position).getShowMutiPicInClientList()) {
            case 0:
                return TYPE_NORMAL;
            case 1:
                return TYPE_3PIC;
            case 2:
                return TYPE_1PIC;
            case 3:
                return TYPE_PURE_TEXT;
            default:
                return TYPE_NORMAL;
        }
    }

    @Override
    public Object getItem(int i) {
        return _documentNewsCollections.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not stay with an item if the collection is
        // reordered or changed.
        return i;
    }

    /**
     * 设置布局的种类
     *
     * @see android.widget.Adapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the largest value getItemViewType can return, or the list
        // view's recycling breaks.
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        int type = getItemViewType(position);
        ViewHolderNormal holderNormal = null;
        ViewHolder3Pic holder3Pic = null;
        ViewHolder1Pic holder1Pic = null;
        ViewHolderPureText holderPureText=null;
        // The list view only hands back a recycled row that was built for this same view type, so
        // the tag can be cast to the matching holder.
        if (convertView != null) {
            view = convertView;
            switch (type) {
                case TYPE_NORMAL:
                    holderNormal = (ViewHolderNormal) view.getTag();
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
            }
        } else {
            switch (type) {
                case TYPE_NORMAL:
                    // Inflating with the parent but without attaching lets the row take layout
                    // parameters suited to the list, while the list view attaches it itself.
                    view = inflater.inflate(_resourceNormal, parent, false);
                    holderNormal = new ViewHolderNormal();
                    holderNormal.tvChannelName = (TextView) view.findViewById(R.id.channel_name);
                    holderNormal.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holderNormal.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holderNormal.ivNewsTitlePic1 = (ImageView) view.findViewById(R.id.news_title_pic_1);
                    holderNormal.ivNewsType =(ImageView) view.findViewById(R.id.news_type);
                    // Storing the holder as the tag means a later reuse of this row skips every
                    // findViewById lookup.
                    view.setTag(holderNormal);
                    break;
                case TYPE_3PIC:
                    view = inflater.inflate(_resource3Pic, parent, false);
                    holder3Pic = new ViewHolder3Pic();
                    holder3Pic.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holder3Pic.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    holder3Pic.ivNewsTitlePic1 = (ImageView) view.findViewById(R.id.news_title_pic_1);
                    holder3Pic.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
                    holder3Pic.ivNewsTitlePic3 = (ImageView) view.findViewById(R.id.news_title_pic_3);
                    view.setTag(holder3Pic);
                    break;
                case TYPE_1PIC:
                    view = inflater.inflate(_resource1Pic, parent, false);
                    holder1Pic = new ViewHolder1Pic();
                    holder1Pic.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holder1Pic.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    // This layout's one image uses the news_title_pic_2 id, so it is bound to the
                    // item's second picture path.
                    holder1Pic.ivNewsTitlePic2 = (ImageView) view.findViewById(R.id.news_title_pic_2);
                    view.setTag(holder1Pic);
                    break;
                case TYPE_PURE_TEXT:
                    view = inflater.inflate(_resourcePureText, parent, false);
                    holderPureText = new ViewHolderPureText();
                    holderPureText.tvNewsTitle = (TextView) view.findViewById(R.id.news_title);
                    holderPureText.tvNewsIntro = (TextView) view.findViewById(R.id.news_intro);
                    holderPureText.tvNewsTime = (TextView) view.findViewById(R.id.news_time);
                    view.setTag(holderPureText);
                    break;
                default:
                    view = null;
            }

        }
        //数据绑定
        String channelName = _documentNewsCollections.get(position).getChannelName();
        String newsTitle = _documentNewsCollections.get(position).getDocumentNewsTitle();
        Date newsTime = _documentNewsCollections.get(position).getShowFullDate();
        String intro = _documentNewsCollections.get(position).getDocumentNewsIntro();
        // Formats the item's full date as, for example, "2000-01-31 08:05:09" for every layout
        // that shows a time.
        String newsMinTime = DateTimeHelper.FormatToString(newsTime, "yyyy-MM-dd HH:mm:ss");
        String pic1 = _documentNewsCollections.get(position).getTitlePic1UploadFileMobilePath();
        String pic2 = _documentNewsCollections.get(position).getTitlePic2UploadFileMobilePath();
        String pic3=_documentNewsCollections.get(position).getTitlePic3UploadFileMobilePath();
        int clientIconType = _documentNewsCollections.get(position).getClientIconType();
        switch (type) {
            case TYPE_NORMAL:
                holderNormal.tvNewsTitle.setText(newsTitle);
                holderNormal.tvNewsTime.setText(newsMinTime);
                holderNormal.tvChannelName.setText(channelName);
                //第一图
                if (pic1 != null && !pic1.equals("")) {
                    // A path with neither scheme anywhere in it is treated as relative; for
                    // example "/upload/a.jpg" becomes the config_site_url string followed by
                    // "/upload/a.jpg". A path containing either scheme is used unchanged.
                    if (pic1.contains("http://") == false && pic1.contains("https://") == false) {
                        pic1 = _context.getString(R.string.config_site_url) + pic1;
                    }
                    if (!mBusy)
                    {
                        GlideWrapper.load(_context, pic1, holderNormal.ivNewsTitlePic1);
                    } else {
                        GlideWrapper.load(_context, pic1, holderNormal.ivNewsTitlePic1);
                    }
                } else {
                    holderNormal.ivNewsTitlePic1.setImageDrawable(null);
                }
                //文档类型
                switch(clientIconType) {
                    default:
                        holderNormal.ivNewsType.setVisibility(View.GONE);
                        holderNormal.tvChannelName.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_zuanti);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 2:
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_zutu);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 3:
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_tuiguang);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 4:
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_tushuo);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                    case 5:
                        holderNormal.ivNewsType.setImageResource(R.drawable.document_huodong);
                        holderNormal.ivNewsType.setVisibility(View.VISIBLE);
                        holderNormal.tvChannelName.setVisibility(View.GONE);
                        break;
                }
                break;
            case TYPE_3PIC:
                holder3Pic.tvNewsTitle.setText(newsTitle);
                holder3Pic.tvNewsTime.setText(newsMinTime);
                //第一图
                if (pic1 != null && !pic1.equals("")) {
                    if (pic1.contains("http://") == false && pic1.contains("https://") == false) {
                        pic1 = _context.getString(R.string.config_site_url) + pic1;
                    }
                    if (!mBusy)
                    {
                        GlideWrapper.load(_context, pic1, holder3Pic.ivNewsTitlePic1);
                    } else {
                        GlideWrapper.load(_context, pic1, holder3Pic.ivNewsTitlePic1);
                    }
                } else {
                    holder3Pic.ivNewsTitlePic1.setImageDrawable(null);
                }
                //第二
                if (pic2 != null && !pic2.equals("")) {
                    if (pic2.contains("http://") == false && pic2.contains("https://") == false) {
                        pic2 = _context.getString(R.string.config_site_url) + pic2;
                    }
                    if (!mBusy)
                    {
                        GlideWrapper.load(_context, pic2, holder3Pic.ivNewsTitlePic2);
                    } else {
                        GlideWrapper.load(_context, pic2, holder3Pic.ivNewsTitlePic2);
                    }
                } else {
                    holder3Pic.ivNewsTitlePic2.setImageDrawable(null);
                }
                //第三
                if (pic3 != null && !pic3.equals("")) {
                    if (pic3.contains("http://") == false && pic3.contains("https://") == false) {
                        pic3 = _context.getString(R.string.config_site_url) + pic3;
                    }
                    if (!mBusy)
                    {
                        GlideWrapper.load(_context, pic3, holder3Pic.ivNewsTitlePic3);
                    } else {
                        GlideWrapper.load(_context, pic3, holder3Pic.ivNewsTitlePic3);
                    }
                } else {
                    holder3Pic.ivNewsTitlePic3.setImageDrawable(null);
                }
                break;
            case TYPE_1PIC:
                holder1Pic.tvNewsTitle.setText(newsTitle);
                holder1Pic.tvNewsTime.setText(newsMinTime);
                //大图
                ViewGroup.LayoutParams params2 = holder1Pic.ivNewsTitlePic2.getLayoutParams();
                // Width is the screen width from BaseGen minus the value FormatObject.DipToPx
                // gives for the dp_20 dimension; for example 1080 minus 60 gives 1020.
                params2.width = ((BaseGen) _context).SCREEN_WIDTH - FormatObject.DipToPx(_context, _context.getResources().getDimension(R.dimen.dp_20));
                // With a width of 1020 this yields (int) 357.0, that is 357 pixels, truncated
                // toward zero.
                params2.height = (int) (params2.width * 0.35);
                // Uses the second picture path, the same slot the one-picture layout's image view
                // was bound to.
                if (pic2 != null && !pic2.equals("")) {
                    if (pic2.contains("http://") == false && pic2.contains("https://") == false) {
                        pic2 = _context.getString(R.string.config_site_url) + pic2;
                    }
                    if (!mBusy)
                    {
                        GlideWrapper.load(_context, pic2, holder1Pic.ivNewsTitlePic2);
                    } else {
                        GlideWrapper.load(_context, pic2, holder1Pic.ivNewsTitlePic2);
                    }
                } else {
                    holder1Pic.ivNewsTitlePic2.setImageDrawable(null);
                }
                break;
            case TYPE_PURE_TEXT:
                // The pure-text row has no image views, so only the title, the intro and the time
                // are set.
                holderPureText.tvNewsTitle.setText(newsTitle);
                holderPureText.tvNewsIntro.setText(intro);
                holderPureText.tvNewsTime.setText(newsMinTime);
                break;
        }

        // The returned row is the recycled view or the newly inflated one, now carrying the holder
        // for its type.
        return view;
    }

    /**
     * Caches the views of the normal layout; ivNewsType is the badge whose visibility switches
     * with tvChannelName.
     */
    static class ViewHolderNormal {
        TextView tvChannelName;
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsTitlePic1;
        ImageView ivNewsType;
    }

    /**
     * Caches the three picture slots of the three-picture layout, filled from the item's first,
     * second and third paths.
     */
    static class ViewHolder3Pic {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsTitlePic1;
        ImageView ivNewsTitlePic2;
        ImageView ivNewsTitlePic3;
    }

    /**
     * Holds only the second-picture slot, matching the single news_title_pic_2 view that the
     * one-picture layout finds.
     */
    static class ViewHolder1Pic {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        ImageView ivNewsTitlePic2;
    }


    /**
     * Caches the text views of the pure-text layout, the only holder with an intro field.
     */
    static class ViewHolderPureText {
        TextView tvNewsTitle;
        TextView tvNewsTime;
        TextView tvNewsIntro;
    }
}

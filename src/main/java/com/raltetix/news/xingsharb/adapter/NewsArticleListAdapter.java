/*
 * Binds a caller-supplied list of Article records to rows of a swipeable news list. It picks a row
 * layout for each item and fills it with titles, summaries, images, comment counts, media badges
 * and time labels. getItemViewType classifies each article from its type, media type, type value
 * and image fields. getView inflates the matching layout once, caches its child views in a
 * ViewHolder kept as the view's tag, and rebinds every field on each call. Images load through
 * Glide from paths appended to a fixed host prefix, and badges are tinted with a theme colour read
 * once in the constructor. Post times and live start times become short labels through date
 * arithmetic against the current clock, and both routines write the shared fortime field.
 */
package com.raltetix.news.xingsharb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.widget.listview.BaseSwipListAdapter;
import com.bumptech.glide.Glide;
import com.totyu.lib.util.LogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The list passed in is stored by reference, so later changes the caller makes to it appear once
 * the list view refreshes.
 */
public class NewsArticleListAdapter extends BaseSwipListAdapter {
    public static final String TAG = "NewsArticleListAdapter";
    /**
     * Used for inflating layouts, reading resources and preferences, and as the Glide request
     * context.
     */
    private Activity context;
    private List<Article> newsList = new ArrayList<Article>();
    /**
     * When true, the comment slot shows the article's parent class name instead of a count, and
     * the tag icon is hidden. The media badge is also hidden unless mediaType is 8.
     */
    private boolean isShow;
    private SharedPreferences settings;
    /**
     * Hex colour string passed to Color.parseColor, which throws IllegalArgumentException if the
     * stored preference is not a valid colour string.
     */
    private String themeColor;
    /**
     * Scratch holder for the last normalised time string. Both getView and getTime overwrite it,
     * so neither may rely on a value left by an earlier call.
     */
    private String fortime;
    public NewsArticleListAdapter(Activity context, List<Article> newsList, boolean isShow) {
        super();
        this.newsList = newsList;
        this.context = context;
        this.isShow = isShow;
        // The theme colour is read only here, so a later change to ThemeColor does not affect an
        // adapter that already exists.
        settings = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");

    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public Article getItem(int position) {
        return newsList.get(position);
    }

    /**
     * Only the fields that the inflated layout provides are assigned; the rest stay null. That is
     * why getView null-checks fields such as newad_image, which only the type 7 layout fills.
     */
    private class ViewHolder {
        public ImageView image;
        public TextView title;
        public ImageView icon;
        public TextView description;
        public TextView textamout;
        public TextView textcount;// 评论数
        public ImageView im_media;
        public TextView zhiboTime;

        public TextView phto_imamout;

        public ImageView first_image;
        public ImageView thid_image;
        public ImageView second_image;
        public ImageView secondim;
        public ImageView thidim;
        public ImageView firstim;

        public ImageView img_tp;
        public TextView phto_plshu;

        public ImageView newad_image;
        public TextView pulic_time;
        public TextView news_title;
        public ImageView news_image;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in order and the first match wins; an article that matches none falls
        // back to 1, the plain news row. For example, an article of type 2 whose imgSrcs is "a,b"
        // returns 3, because the multi-image test comes before the video test. getImgSrcs must
        // return a non-null string, and so must getImgSrc for mediaType 6.
        int p = 1;
        if (getItem(position).getType() == 3 && getItem(position).getImgSrcs().indexOf(",") == -1) {
            // 单图
            p = 0;
        } else if (getItem(position).getImgSrcs().length() > 0 && !(getItem(position).getImgSrcs().indexOf(",") == -1)) {
            // 多图
            p = 3;
        } else if (getItem(position).getType() == 2 && getItem(position).getMediaType() == 2
                && getItem(position).getType() == 2) {
            // 说明是视频新闻使用视频样式
            p = 4;
        } else if (getItem(position).getMediaType() == 6) {
            // For mediaType 6, an article with an image path gets the ordinary row 1, and one
            // without gets the type 5 layout.
            if (getItem(position).getImgSrc().length() != 0) {
                p = 1;
            } else {
                p = 5;
            }
        } else if (getItem(position).getType() == 7) {
            // 专题第二版数据
            p = 6;
        } else if (getItem(position).getType() == -7) {
            // 专题第三版数据
            p = -7;
        } else if (getItem(position).getTypeValue() == 15) {
            p = 7;// 广告
        } else if (getItem(position).getType() == 8) {
            // 直播
            p = 8;
        } else if (getItem(position).getType() == -8) {
            // 直播
            p = 9;
        }
        return p;

    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Every row allows swiping.
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        LinearLayout.LayoutParams params;

        // The type is computed before the reuse check. ListView hands back a convertView only from
        // the same view type, so the cached holder fields match the current layout.
        int type = getItemViewType(position);

        // First use of this row: inflate with a null parent and look up the child views once.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            if (type == 0) {
                convertView = View.inflate(context, R.layout.pic_news_item, null);

                viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
                viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);

            } else if (type == 3) {
                // 多图新闻
                convertView = View.inflate(context, R.layout.addnew_item, null);

                viewHolder.first_image = (ImageView) convertView.findViewById(R.id.suofirst_image);
                viewHolder.second_image = (ImageView) convertView.findViewById(R.id.susecond_image);
                viewHolder.thid_image = (ImageView) convertView.findViewById(R.id.thid_newsimg);
                viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);

                viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
            } else if (type == 4) {
                // 视频新闻使用
                convertView = View.inflate(context, R.layout.pic_splayout, null);
                viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);
                ImageView iconShipin = (ImageView) convertView.findViewById(R.id.shipin_icon);
                // The tint is applied once at inflate time because this icon is not kept in the
                // holder.
                iconShipin.setColorFilter(Color.parseColor(themeColor));

            } else if (type == -7) {
                // 头条和焦点数据
                convertView = View.inflate(context, R.layout.item_zt_big, null);
                viewHolder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.textcount = (TextView) convertView.findViewById(R.id.textcount);
                viewHolder.news_image = (ImageView) convertView.findViewById(R.id.news_image);

            } else if (type == 5) {
                // 音频
                convertView = View.inflate(context, R.layout.yinpinitem_layout, null);

                viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                viewHolder.textamout = (TextView) convertView.findViewById(R.id.text_imamout);
                viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);

                ImageView icon = (ImageView) convertView.findViewById(R.id.media);
                icon.setColorFilter(Color.parseColor(themeColor));

            } else if (type == 6) {
                // 专题第二版数据
                convertView = View.inflate(context, R.layout.ztewitem_layout, null);

                viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);

                viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);

            } else if (type == 7) {
                // 广告使用

                convertView = View.inflate(context, R.layout.asd_detil, null);
                viewHolder.newad_image = (ImageView) convertView.findViewById(R.id.news_image);

            } else if (type == 8) {
                // 直播大图
                convertView = View.inflate(context, R.layout.zhiboitem_big_layout, null);
                viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                viewHolder.zhiboTime = (TextView) convertView.findViewById(R.id.zhibo_time);
                viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);

            } else if (type == 9) {
                // 直播小图
                convertView = View.inflate(context, R.layout.zhiboitem_small_layout, null);
                viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                viewHolder.zhiboTime = (TextView) convertView.findViewById(R.id.zhibo_time);

            } else {
                convertView = View.inflate(context, R.layout.newitem_layout, null);
                viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                viewHolder.textamout = (TextView) convertView.findViewById(R.id.text_imamout);
                viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                // The badge is tinted but hidden; the media-type logic further down decides per
                // row whether it shows.
                viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                viewHolder.im_media.setVisibility(View.GONE);
                viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
            }
            // These three lookups run for every layout. findViewById returns null where a layout
            // lacks the id, and for types 0 and 5 they find the same icon again.
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);
            // Storing the holder as the tag lets recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        Article data = getItem(position);
        // Parent class name, shown in the comment slot when isShow is true.
        String iszq = data.getParentClassName();

        // 广告图片
        if (getItem(position).getTypeValue() == 15) {
            // Only the type 7 layout sets newad_image, so typeValue 15 articles that were
            // classified earlier as another type skip this load.
            if (viewHolder.newad_image != null) {
                Glide.with(context).load("http://cmsuiv3.newsportal.example" + data.getImgSrc()).crossFade().into(viewHolder.newad_image);
            }
        }

        // 显示是不是有发布时间
        int isShowPostDateTime = data.getIsShowPostDateTime();
        // Relative post times apply only to types 6, 1 and 5; all other rows hide the label.
        if (type == 6 || type == 1 || type == 5) {
            if (viewHolder.pulic_time != null) {
                if (isShowPostDateTime == 0) {
                    viewHolder.pulic_time.setVisibility(View.GONE);
                } else {
                    viewHolder.pulic_time.setVisibility(View.VISIBLE);
                    String addTime = data.getPostDateTime();
                    try {
                        if (addTime.contains("T")) {
                            // The 'T' date-time separator is replaced with a space so the string
                            // matches the space-separated pattern below.
                            fortime = addTime.replace("T", " ");

                        } else {
                            fortime = addTime;
                        }
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
                        // 当前时间
                        Date nowTime = new Date(System.currentTimeMillis());
                        String NowDate = df.format(nowTime);

                        // Formatting and then parsing truncates the current time to whole seconds,
                        // matching the precision of the parsed post time.
                        Date d1 = df.parse(NowDate);

                        Date d2 = df.parse(fortime);

                        // diff is positive for past posts. The integer divisions below truncate
                        // toward zero.
                        long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
                        long days = diff / (1000 * 60 * 60 * 24);// 得到天

                        long hours = diff / (1000 * 60 * 60);// 得到h

                        long mins = diff / (1000 * 60);// 得到分钟

                        String time = null;

                        // Worked cases: a post 45 minutes old gives diff 2,700,000 ms and mins 45,
                        // so the half-hour label. A post 3h10m old gives mins 190 and hours 3, so
                        // "3小时前". A future time gives negative mins and still reads "1分钟前".
                        if (mins < 1 || mins == 1) {
                            time = 1 + "分钟前";
                        } else if (mins < 30) {
                            time = mins + "分钟前";
                        } else if (mins > 29 && mins < 60) {
                            time = "半小时前";
                        } else if (hours > 0 && hours < 12) {
                            time = hours + "小时前";
                        } else if (hours > 11 && hours < 24) {
                            time = "12小时前";
                        } else if (days > 0 && days < 15) {
                            // Posts 1 to 14 days old show characters 5–9 of the normalised string,
                            // which is its "MM-dd" month-day part.
                            time = fortime.substring(5, 10);
                        } else {
                            // At 15 days or more the label is hidden and time stays null, so the
                            // setText below clears the label.
                            viewHolder.pulic_time.setVisibility(View.GONE);
                        }
                        viewHolder.pulic_time.setText(time);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            if (viewHolder.pulic_time != null) {
                viewHolder.pulic_time.setVisibility(View.GONE);
            }
        }

        // 是否显示文章摘要
        if (data.getIsShowSummary() == 1) {
            // With the summary shown, the title is kept to one line; otherwise it may wrap to two.
            viewHolder.title.setSingleLine(true);
            viewHolder.title.setText(data.getTitle());

        } else if (data.getIsShowSummary() == 0) {
            viewHolder.title.setSingleLine(false);
            viewHolder.title.setMaxLines(2);
            viewHolder.title.setText(data.getTitle());
            // 统一title位置
            if (viewHolder.title != null && type != 0 && type != 4 && type != 8 && type != 3 && type != -7) {
                // A 20 px top padding is added only when the summary is hidden, and only for row
                // types outside the listed ones.
                viewHolder.title.setPadding(0, 20, 0, 0);
            }

        }

        // Only live rows with mediaType 8 get a status badge. A liveStatus outside 1–3 leaves the
        // badge and time label as they were.
        if ((type == 8 || type == 9) && data.getMediaType() == 8) {
            switch (data.getLiveStatus()) {
                case 1:
                    viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.zhibo_preview));
                    // Status 1 shows the start time formatted by getTime, which returns null if
                    // parsing fails.
                    String time = getTime(data.getLiveStartTime());
                    viewHolder.zhiboTime.setText(time);
                    break;
                case 2:
                    viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.zhibo_now));
                    viewHolder.zhiboTime.setText("" + data.getParNum());
                    // Statuses 2 and 3 show the getParNum value with the peo_num drawable to its
                    // left.
                    setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
                    break;
                case 3:
                    viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.zhibo_over));
                    viewHolder.zhiboTime.setText("" + data.getParNum());
                    setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
                    break;
                default:
                    break;
            }

        }
        // 显示摘要
        if (viewHolder.description != null) {
            if (data.getIsShowSummary() == 1) {
                viewHolder.description.setText(data.getDescription());
            } else if (data.getIsShowSummary() == 0) {
                // Any value other than 0 or 1 leaves the description untouched.
                viewHolder.description.setVisibility(View.GONE);
            }
        }
        // 显示评论
        if (viewHolder.textamout != null) {
            // The label is made visible first because a recycled row may have been hidden by its
            // previous binding.
            viewHolder.textamout.setVisibility(View.VISIBLE);
            if (isShow) {
                if (iszq != null && iszq.length() != 0) {
                    viewHolder.textamout.setText(iszq);
                    viewHolder.textamout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.textamout.setVisibility(View.GONE);
                }

            } else if (data.getCommentCount() > 0) {
                // Counts below 10000 show the raw number plus the pi string; larger counts show
                // whole ten-thousands plus the wpi string. For example, 9999 gives "9999" plus pi,
                // and 25300 gives 25300/10000 = 2 plus wpi.
                if (data.getCommentCount() < 10000) {
                    viewHolder.textamout.setText(data.getCommentCount() + context.getResources().getString(R.string.pi));
                } else {
                    int c = data.getCommentCount();
                    int cot = c / 10000;
                    viewHolder.textamout.setText(cot + context.getResources().getString(R.string.wpi));
                }

            } else {
                viewHolder.textamout.setVisibility(View.GONE);
            }
        }

        // 设置显示类型图标，如多图，视频等
        if (data.getMediaType() == 8 && viewHolder.im_media != null) {
            viewHolder.im_media.setVisibility(View.VISIBLE);
        } else if (isShow || viewHolder.im_media == null) {
            if (viewHolder.im_media != null) {
                viewHolder.im_media.setVisibility(View.GONE);
            }
        } else if (data.getMediaType() == 1)// 图文新闻
        {
            viewHolder.im_media.setVisibility(View.GONE);
        } else if (data.getMediaType() == 5) {
            // 音频
            viewHolder.im_media.setVisibility(View.VISIBLE);
            viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.type_vistit));
            viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
        } else {
            switch (data.getMediaType()) {
                case 3:
                    viewHolder.im_media.setVisibility(View.VISIBLE);
                    viewHolder.im_media.setImageDrawable(
                            context.getResources().getDrawable(R.drawable.tj_img));
                    viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                    break;
                case 2:
                    // Type 2 articles with mediaType 2 get no video badge here.
                    if (data.getType() != 2) {
                        viewHolder.im_media.setVisibility(View.VISIBLE);

                        viewHolder.im_media
                                .setImageDrawable(context.getResources().getDrawable(R.drawable.media_shipin));
                        viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                    }
                    break;
                default:
                    break;
            }
        }
        // 设置已读和未读 不同状态
        if (data.getType() != 8) {
            if (data.getIsReaded() == 1) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.read_text));
                if (viewHolder.description != null) {
                    viewHolder.description.setTextColor(context.getResources().getColor(R.color.read_text));
                }
            } else {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.black));
                if (viewHolder.description != null) {
                    viewHolder.description.setTextColor(context.getResources().getColor(R.color.text_mtab));
                }
            }
        }

            // Repeats the comma test, so only rows with several image paths load images here.
            if (type == 3 && !(data.getImgSrcs().indexOf(",") == -1)) {
                String[] Img = data.getImgSrcs().split(",");

                // Images load only when there are exactly three paths; two or four paths load
                // nothing in this block.
                if (Img.length == 3) {
                    // 动态设置图片的宽高
                    int w = (ScreenUtils.getScreenW(context) - 40) / 3;
                    int h = (w * 3) / 4;
                    params = new LinearLayout.LayoutParams(w, h);
                    params.setMargins(10, 0, 0, 0);

                    viewHolder.first_image.setLayoutParams(new LinearLayout.LayoutParams(w, h));
                    Glide.with(context).load("http://cmsuiv3.newsportal.example" + Img[0]).crossFade().into(viewHolder.first_image);
                    viewHolder.second_image.setLayoutParams(params);
                    Glide.with(context).load("http://cmsuiv3.newsportal.example" + Img[1]).crossFade()
                            .into(viewHolder.second_image);
                    viewHolder.thid_image.setLayoutParams(params);
                    Glide.with(context).load("http://cmsuiv3.newsportal.example" + Img[2]).crossFade().into(viewHolder.thid_image);

                }

            }

        LogHelper.d(TAG, data.getTitle() + "Q1>>http://cmswebv3.newsportal.example" + data.getImgSrc());

        //设置文章或者直播的大图
        if (type != 3) {
            // h is the screen width minus 20 and is used as the image width with half of it as the
            // height; a 1080 px screen gives 1060 × 530. Types 4 and 0 use different LayoutParams
            // classes because the image sits in a different parent layout in each.
            int h = ScreenUtils.getScreenW(context) - 20;
            if (type == 4) {//视频新闻
                // 动态设置图片的宽高
                viewHolder.image.setLayoutParams(new FrameLayout.LayoutParams(h, h / 2));
            }
            if (type == 0) {
                viewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(h, h / 2));
            }
            viewHolder.image.setVisibility(View.VISIBLE);
            // The placeholder is reset before loading so a recycled row does not show the previous
            // article's picture while Glide fetches the new one.
            viewHolder.image.setImageResource(R.drawable.default_image);
            if (data.getImgSrc() != null && data.getImgSrc().length() > 0) {
                Glide.with(context).load("http://cmsuiv3.newsportal.example" + data.getImgSrc()).crossFade().into(viewHolder.image);
            } else {
                // Without an image path, types 0, 4 and 8 keep the placeholder visible and other
                // rows collapse the image.
                if (type == 0 || type == 4 || type == 8) {
                    viewHolder.image.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.image.setVisibility(View.GONE);
                }

            }
        }
        // 是不是标签位置的图片
        if (viewHolder.icon != null) {
            // The tag icon loads from the getTag path. It is hidden when isShow is true, for type
            // 7 articles, or when there is no tag.
            if (isShow) {
                viewHolder.icon.setVisibility(View.GONE);
            } else if (getItem(position).getType() == 7) {
                viewHolder.icon.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(data.getTag())) {
                Glide.with(context).load("http://cmsuiv3.newsportal.example" + data.getTag()).crossFade().into(viewHolder.icon);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }
        }
        // 音频不需要大图展示
        if (type == 5) {
            // This runs after the big-image block, so audio rows hide the image even if a load was
            // started.
            viewHolder.image.setVisibility(View.GONE);
        }
        // 这个也是专题的
        if (type == -7) {
            // 设置专题头 标题
            viewHolder.news_title.setText(data.getTitle());
            // 评论数
            int count = data.getCommentCount();
            if (count > 0) {
                viewHolder.textcount.setText(count + "");
                viewHolder.textcount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textcount.setVisibility(View.GONE);
            }
            // 设置大图
            // 动态设置图片的宽高
            int h = ScreenUtils.getScreenW(context) - 20;
            // The same 2:1 sizing as the big image above, based on the screen width minus 20.
            viewHolder.news_image.setLayoutParams(new LinearLayout.LayoutParams(h, h / 2));

            if (data.getImgSrc() != null && data.getImgSrc().length() > 0) {
                Glide.with(context).load("http://cmsuiv3.newsportal.example" + data.getImgSrc()).crossFade()
                        .into(viewHolder.news_image);
            } else {
                viewHolder.news_image.setImageResource(R.drawable.default_image);// 传入默认图片
                LogHelper.i("newsadapter", "我已经进来了");
            }

        }

        return convertView;

    }

    /**
     * Puts the given drawable resource on the left of textView, sized to the drawable's minimum
     * width and height. Any compound drawables on the other three sides are cleared to null.
     */
    public void setTextviewDraw(TextView textView, int i) {
        Resources res = context.getResources();

        Drawable img = res.getDrawable(i);

        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示

        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

        textView.setCompoundDrawables(img, null, null, null); // 设置在textview左边
                                                              // 分别为左 上 右 下

    }

    /**
     * d1 is today at 23:59:59. Any start before that, including earlier days, becomes "今天" plus
     * HH:mm, which for a 19-character string is substring(11, 16). A later start less than a day
     * past d1 becomes "明天" plus HH:mm, and a start one or more days past d1 becomes substring(5,
     * len − 3), "MM-dd HH:mm". A start exactly at d1 compares equal and also reads "明天". The
     * method returns null if parsing fails.
     */
    private String getTime(String getTime) {

        String time = null;
        try {
            // len is taken from the original string; replacing 'T' with a space keeps the length,
            // so the same offsets work on fortime.
            int len = getTime.length();
            if (getTime.contains("T")) {
                fortime = getTime.replace("T", " ");
            } else {
                fortime = getTime;
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
            // 当前时间
            Date nowTime = new Date(System.currentTimeMillis());
            String NowDate = df.format(nowTime);
            // The first ten characters of the formatted current time are its "yyyy-MM-dd" date
            // part.
            String dbTime = NowDate.substring(0, 10);
            dbTime = dbTime + " 23:59:59";
            Date d1 = df.parse(dbTime);

            Date d2 = df.parse(fortime);
            if (d1.compareTo(d2) > 0) {
                time = "今天" + fortime.substring(len - 8, len - 3);
            } else {
                long diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
                long days = diff / (1000 * 60 * 60 * 24);// 得到天

                // hours is the remainder below one full day, so it is always under 24 and the
                // hours < 24 test holds whenever days is 0.
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

                if (days == 0 && hours < 24) {
                    time = "明天" + fortime.substring(len - 8, len - 3);

                } else if (days > 0) {
                    time = fortime.substring(5, len - 3);

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

}

/*
 * Shows a paged, pull-to-refresh list of recommended articles and opens the matching detail screen
 * when an article is tapped. GetArticleTask fetches one page per run: a header refresh starts
 * again at page one and replaces mArticleList, while reaching the bottom of the list fetches the
 * next page and appends it. NewsListAdapter draws straight from that same mArticleList. It picks
 * one of several row layouts from each article's type, media type and image list. The item click
 * listener routes each article to a detail activity by media type, type value and type, and some
 * URLs first require a login.
 */
package com.raltetix.news.xingsharb.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.AdtailWebView;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.PhotoNewsActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetArticleListResult;
import com.raltetix.news.xingsharb.newparam.TuiJianParam;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Repairnew extends BaseActivity {
    /**
     * Custom list view that supplies the pull-to-refresh header callback and takes the footer and
     * optional no-content header views.
     */
    private MyRefreshListView mNewsList;
    private MoreFooter mFooter;
    private NewsListAdapter mNewsListAdapter;
    /**
     * Zero-based count of pages already loaded; each request sends mPageIndex + 1, so the first
     * request after a refresh asks for page 1.
     */
    private int mPageIndex;
    /**
     * Passed to detail screens as INTENT_COLUMN_ID, and while non-null it lets getCount add one
     * row for the headline when mTopArticleList is non-empty.
     */
    private Long column_getId;
    /**
     * The single in-flight fetch; it is reset to null in onPostExecute so a new load-more can
     * start.
     */
    private GetArticleTask mArticleTask;
    /**
     * Backing list shared by the adapter and the click listener; GetArticleTask clears or extends
     * it on the UI thread in onPostExecute.
     */
    private List<Article> mArticleList = new ArrayList<Article>();
    public static final String TAG = "repairnew";
    /**
     * Sent as the request's ClassifyIdx with every page fetch.
     */
    private int classifyIndex = 0;
    /**
     * When non-empty, the adapter shows mHeadline as row 0 and shifts every article position down
     * by one.
     */
    private List<Article> mTopArticleList = new ArrayList<Article>();
    private View mHeadline;
    private String column_name = "\u65b0\u95fb";
    /**
     * No-content view added as a list header after an empty first load; it is removed again at the
     * start of each refresh.
     */
    private View noContent;
    /**
     * Article whose detail screen was held back because it needs a login that was not yet present.
     */
    private Article mVoteArticle;
    /**
     * Scratch field written by both getTime and getView while normalising a timestamp; it carries
     * no state between calls.
     */
    private String fortime;
    private ImageView back;
    private SharedPreferences settings;
    /**
     * Hex color string from preferences; it tints the title bar and several row icons through
     * Color.parseColor, which throws if the stored value is not a valid color.
     */
    private String themeColor;
    private FrameLayout titleBg;

    /**
     * Reads the theme color before initViews, because initViews and the adapter's row icons need
     * it; list setup and the first load follow in find.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foundnew_list);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        initViews();
        find();
    }

    //初始化界面
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // The title bar takes the stored theme color, or the fixed fallback from onCreate when
        // none was saved.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        // Inflated once and reused as the row-0 view whenever top articles exist.
        mHeadline = View.inflate(this, R.layout.headview_item, null);
        mNewsList = (MyRefreshListView) this.findViewById(R.id.found_listnew);
        mFooter = new MoreFooter(this);
        TextView title_tname = (TextView) findViewById(R.id.tit_name);
        title_tname.setText(getResources().getString(R.string.tjnew_itle));//设置标题栏上的文字
        back = (ImageView) findViewById(R.id.lit_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping a row routes the article to a detail screen; the checks run in order, so media
        // type 7/-7 is tested before type value 15, then media type 8, then the per-type routing.
        mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Click positions are reduced by one to index mArticleList; a tap at or past its
                // end, such as on the footer, is ignored.
                if (position - 1 >= mArticleList.size()) {
                    return;
                }
                Article data = mArticleList.get(position - 1);
                // Media types 7 and -7 open ZhuangTiNew, passing the article id as an int extra,
                // and skip all other routing.
                if (data.getMediaType() == 7 || data.getMediaType() == -7) {
                    Intent intent = new Intent(Repairnew.this, ZhuangTiNew.class);
                    int column_id = Integer.parseInt(String.valueOf(data.getId()));
                    intent.putExtra("SubjectId", column_id);
                    startActivity(intent);
                    return;
                }

                // Type value 15 opens the ad web view, and media type 8 opens the live web view
                // with the column name and id; everything else goes through gotoNextActivity.
                if (data.getTypeValue() == 15) {
                    Intent intent_adt = new Intent(Repairnew.this, AdtailWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NEWS_DATA_LIST", data);
                    intent_adt.putExtras(bundle);
                    startActivity(intent_adt);
                } else if (data.getMediaType() == 8) {
                    Intent intent = new Intent(Repairnew.this, ZhiboWebActivity.class);
                    intent.putExtra("INTENT_COLUMN_NAME", column_name);
                    intent.putExtra("INTENT_COLUMN_ID", column_getId);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NEWS_DATA_LIST", data);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    gotoNextActivity(data);
                }
            }
        });
    }

    /**
     * Routes by article type: types 1, 3, 4, 5 and 6 go through gotoWebNewsActivity, which may
     * require a login. Type 2 opens the comment-enabled news screen directly with no login check,
     * and any other type does nothing.
     */
    private void gotoNextActivity(Article _article) {
        switch (_article.getType()) {
            case 1:
            case 4:
            case 5:
                gotoWebNewsActivity(_article, false);
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(this, WebNewsHasCommentActivity.class);
                intent.putExtra("INTENT_COLUMN_NAME", column_name);
                intent.putExtra("INTENT_COLUMN_ID", column_getId);

                Bundle bundle = new Bundle();
                bundle.putSerializable("NEWS_DATA_LIST", _article);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 3:
                gotoWebNewsActivity(_article, false);
                break;

            case 6:
                gotoWebNewsActivity(_article, false);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the detail intent. With _isPhoto the photo screen is the target; otherwise a URL
     * containing "#IsLogin" needs a session first. When no session exists, the login screen is
     * launched, the article is stored in mVoteArticle and no detail screen starts.
     */
    private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
        boolean isGoto = true;
        Intent intent = new Intent();
        if (_isPhoto) {
            intent.setClass(this, PhotoNewsActivity.class);
        } else {
            if (_article.getUrl().indexOf("#IsLogin") != -1) {
                boolean isLogin = setisLogin();
                if (isLogin) {
                    intent.setClass(this, WebNewsHasCommentActivity.class);
                } else {
                    isGoto = false;
                    mVoteArticle = _article;
                }
            } else {
                intent.setClass(this, WebNewsHasCommentActivity.class);
            }
        }

        if (isGoto) {
            intent.putExtra("INTENT_COLUMN_NAME", column_name);
            intent.putExtra("INTENT_COLUMN_ID", column_getId);

            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", _article);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    /**
     * Returns true only when the shared user info has a non-empty session id. Otherwise it starts
     * LoginActivity for a result with request code 0, plays the slide-up animation and returns
     * false, so the caller must not open the detail screen.
     */
    private boolean setisLogin() {
        boolean z = false;
        if (AppContents.getUserInfo().getSessionId() != null
                && AppContents.getUserInfo().getSessionId().length() > 0) {
            z = true;
        } else {
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, 0);
            // 实现登陆的动画
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        return z;
    }

    private void find() {
        initListView();//初始化列表
    }

    /**
     * Wires refresh and load-more to GetArticleTask, attaches the adapter over mArticleList and
     * then triggers the first load through instantLoad.
     */
    private void initListView() {
        mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                // A refresh always wins: any running task is cancelled so its result cannot clear
                // or extend the list after the new page-one request.
                if (isTaskRunninged()) {
                    mArticleTask.cancel(true);
                }
                mArticleTask = new GetArticleTask(true);
                mArticleTask.execute();
            }
        });
        mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when scrolling stops with the last row visible. The count
                // comes from the list view's own adapter, which includes header and footer rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
                        // The footer is present only after a non-empty page, since onPostExecute
                        // removes it after an empty one, so an empty page stops load-more until
                        // the next refresh.
                        if (getLoadCondition() && mNewsList.getFooterViewsCount() > 0) {
                            if (isTaskRunninged()) {
                                mArticleTask.cancel(true);
                            }
                            mArticleTask = new GetArticleTask(false);
                            mArticleTask.execute();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mNewsListAdapter = new NewsListAdapter(this, mArticleList);
        mNewsList.setAdapter(mNewsListAdapter);
        mNewsList.instantLoad(this);
    }

    /**
     * True when no fetch is running, either because none exists or because its status is not
     * RUNNING; this is the inverse of isTaskRunninged.
     */
    private boolean getLoadCondition() {
        return mArticleTask == null
                || mArticleTask.getStatus() != AsyncTask.Status.RUNNING;
    }

    private boolean isTaskRunninged() {
        return mArticleTask != null
                && mArticleTask.getStatus() == AsyncTask.Status.RUNNING;
    }
    /**
     * setCompoundDrawables does not size the drawable itself, so the bounds are set to its minimum
     * size first; otherwise the icon would not appear beside the text.
     */
    public void setTextviewDraw(TextView textView, int id) {
        Resources res = getResources();
        Drawable img = res.getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(img, null, null, null);
    }

    /**
     * 直播中根据time时间挂单出时间.
     */
    private String getTime(String getTime) {
        // Formats a live stream's start time relative to the end of today. A start at or before
        // today's 23:59:59 gets one fixed prefix plus "HH:mm". A start up to a day after that gets
        // another fixed prefix plus "HH:mm", and anything later shows "MM-dd HH:mm". A parse
        // failure returns null.
        String time = null;
        Date d1;
        Date d2;
        try {
            int len = getTime.length();
            // A 'T' separator, as in an ISO-style timestamp, is turned into a space so the
            // "yyyy-MM-dd HH:mm:ss" pattern can parse it.
            if (getTime.contains("T")) {
                fortime = getTime.replace("T", " ");
            } else {
                fortime = getTime;
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowTime = new Date(System.currentTimeMillis());
            String NowDate = df.format(nowTime);
            // The first 10 characters of the formatted current time are the date, so d1 becomes
            // today at 23:59:59.
            String dbTime = NowDate.substring(0, 10);
            dbTime = dbTime + " 23:59:59";

            d1 = df.parse(dbTime);       //系统当前日期
            d2 = df.parse(fortime);       //直播开始时间

            if (d1.compareTo(d2) > 0) {   //今天的日期大于直播开始时间就在前面显示今天（开始时间）
                // For a start time of "… 20:30:00", len - 8 to len - 3 selects "20:30".
                time = "\u4eca\u5929" + fortime.substring(len - 8, len - 3);
            } else {      //直播开始进行日期大于当前日期就说明是明天或者后天
                // Here d2 is at or after the end of today. For a start 30 hours later, diff is 30
                // h, so days is 1 and the "MM-dd HH:mm" branch is taken; a start 5 hours later
                // gives days 0 and the next-day prefix.
                long diff = d2.getTime() - d1.getTime();
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                if (days == 0 && hours < 24) {
                    time = "\u660e\u5929" + fortime.substring(len - 8, len - 3);
                } else if (days > 0) {
                    time = fortime.substring(5, len - 3);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Row adapter over mArticleList. It maps each article to a view type, inflates the matching
     * layout once per recycled view, and then binds title, summary, time, comment count, media
     * icon and images into it.
     */
    private class NewsListAdapter extends ArrayAdapter<Article> {

        public NewsListAdapter(Context context, List<Article> objects) {
            super(context, 0, objects);
        }

        /**
         * Adds one row for the headline only when both column_getId is set and mTopArticleList is
         * non-empty; otherwise the count equals the article count.
         */
        @Override
        public int getCount() {
            if (column_getId != null) {
                if (mTopArticleList.size() > 0) {
                    return super.getCount() + 1;
                } else {
                    return super.getCount();
                }
            } else {
                return super.getCount();
            }
        }

        @Override
        public int getViewTypeCount() {
            return 10;
        }

        /**
         * The first matching rule wins. For example, a type-3 article without a comma in its image
         * list is type 0 even if it is also audio, and any article with comma-separated images is
         * type 3 before the video and audio checks.
         */
        @Override
        public int getItemViewType(int position) {
            if (mTopArticleList.size() > 0 && position == 0) {
                return 2; //头置标识
            } else if (getItem(position).getType() == 3
                    && getItem(position).getImgSrcs().indexOf(",") == -1) {  //有一张图的资讯
                return 0;
            } else if (getItem(position).getImgSrcs().length() > 0
                    && getItem(position).getImgSrcs().indexOf(",")
                    != -1) { // 多标图片标识
                return 3;
            } else if (getItem(position).getType() == 2
                    && getItem(position).getMediaType() == 2
                    && getItem(position).getType() == 2) { // 视频标识
                return 4;
            } else if (getItem(position).getMediaType() == 6) { // 音频标识
                return 5;
            } else if (getItem(position).getType() == 7) {
                return 6;
            } else if (getItem(position).getType() == -7) {//单张图的专题
                return -6 - 1;
            } else if (getItem(position).getTypeValue() == 15) {//广告
                return 6 + 1;
            } else if (getItem(position).getType() == 8) {
                return 8;
            } else if (getItem(position).getType() == -8) {
                return 9;
            } else {
                return 1; //没图的资讯
            }
        }

        /**
         * When top articles exist, row 0 is the headline, so row n reads article n - 1.
         */
        @Override
        public Article getItem(int position) {
            if (mTopArticleList.size() > 0) {
                return super.getItem(position - 1);
            } else {
                return super.getItem(position);
            }
        }

        /**
         * Builds or recycles a row. The headline row always returns the shared mHeadline and
         * ignores convertView. Other rows keep their found child views in a ViewHolder stored as
         * the view's tag. Holder fields a layout does not set stay null, which is why the later
         * steps check pulic_time, description, textamout and icon before use.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            int viewType = getItemViewType(position);
            if (viewType == 2) {
                view = mHeadline; // 头置
            } else {
                ViewHolder viewHolder = null;
                // Reuse depends on convertView having been inflated for the same view type, which
                // the list view guarantees through getItemViewType.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    if (viewType == 0) {
                        view = View.inflate(Repairnew.this, R.layout.pic_news_item, null); //设置平常的布局
                        viewHolder.im_media = (ImageView) view.findViewById(R.id.media_type);
                        viewHolder.textamout = (TextView) view.findViewById(R.id.phto_imamout);
                    } else if (viewType == 3) {
                        view = View.inflate(Repairnew.this, R.layout.addnew_item, null); //增强型
                        viewHolder.first_image = (ImageView) view.findViewById(R.id.suofirst_image);
                        viewHolder.second_image = (ImageView) view.findViewById(R.id.susecond_image);
                        viewHolder.thid_image = (ImageView) view.findViewById(R.id.thid_newsimg);
                        viewHolder.textamout = (TextView) view.findViewById(R.id.phto_imamout);
                        viewHolder.im_media = (ImageView) view.findViewById(R.id.media_type);
                    } else if (viewType == 4) {
                        view = View.inflate(Repairnew.this, R.layout.pic_splayout, null);  //视屏的布局加载
                        viewHolder.textamout = (TextView) view.findViewById(R.id.phto_imamout);
                        ImageView imageView = (ImageView) view.findViewById(R.id.shipin_icon);
                        imageView.setColorFilter(Color.parseColor(themeColor));
                    } else if (viewType == 5) {//音频
                        view = View.inflate(Repairnew.this, R.layout.yinpinitem_layout, null);
                        viewHolder.icon = (ImageView) view.findViewById(R.id.news_icon);
                        viewHolder.image = (ImageView) view.findViewById(R.id.news_image);
                        viewHolder.title = (TextView) view.findViewById(R.id.news_title);
                        viewHolder.description = (TextView) view.findViewById(R.id.news_description);
                        viewHolder.textamout = (TextView) view.findViewById(R.id.text_imamout);
                        viewHolder.im_media = (ImageView) view.findViewById(R.id.media_type);
                        viewHolder.pulic_time = (TextView) view.findViewById(R.id.post_dtime);
                        ImageView imageView = (ImageView) view.findViewById(R.id.media);
                        imageView.setColorFilter(Color.parseColor(themeColor));
                    } else if (viewType == 6) {
                        view = View.inflate(Repairnew.this, R.layout.ztewitem_layout, null);
                        viewHolder.description = (TextView) view.findViewById(R.id.news_description);
                        viewHolder.pulic_time = (TextView) view.findViewById(R.id.post_dtime);
                    } else if (viewType == -6 - 1) {//大图的专题
                        view = View.inflate(Repairnew.this, R.layout.item_zt_big, null);
                        viewHolder.news_title = (TextView) view.findViewById(R.id.news_title);
                        viewHolder.textcount = (TextView) view.findViewById(R.id.textcount);
                        viewHolder.news_image = (ImageView) view.findViewById(R.id.news_image);
                    } else if (viewType == 7) {
                        view = View.inflate(Repairnew.this, R.layout.asd_detil, null);
                        viewHolder.image = (ImageView) view.findViewById(R.id.news_image);
                    } else if (viewType == 8) {
                        view = View.inflate(Repairnew.this, R.layout.zhiboitem_big_layout, null);
                        viewHolder.im_media = (ImageView) view.findViewById(R.id.media_type);
                        viewHolder.zhiboTime = (TextView) view.findViewById(R.id.zhibo_time);
                        viewHolder.title = (TextView) view.findViewById(R.id.news_title);
                    } else if (viewType == 9) {
                        view = View.inflate(Repairnew.this, R.layout.zhiboitem_small_layout, null);
                        viewHolder.description = (TextView) view.findViewById(R.id.news_description);
                        viewHolder.im_media = (ImageView) view.findViewById(R.id.media_type);
                        viewHolder.zhiboTime = (TextView) view.findViewById(R.id.zhibo_time);
                    } else {
                        view = View.inflate(Repairnew.this, R.layout.newitem_layout, null);
                        viewHolder.description = (TextView) view.findViewById(R.id.news_description);
                        viewHolder.textamout = (TextView) view.findViewById(R.id.text_imamout);
                        viewHolder.im_media = (ImageView) view.findViewById(R.id.media_type);
                        viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                        viewHolder.pulic_time = (TextView) view.findViewById(R.id.post_dtime);
                    }
                    // These three lookups run for every layout after the per-type block and
                    // overwrite icon, image and title with whatever the inflated layout holds,
                    // possibly null.
                    viewHolder.icon = (ImageView) view.findViewById(R.id.news_icon);
                    viewHolder.image = (ImageView) view.findViewById(R.id.news_image);
                    viewHolder.title = (TextView) view.findViewById(R.id.news_title);
                    view.setTag(viewHolder);
                } else {

                    view = convertView;
                    viewHolder = (ViewHolder) view.getTag();
                }
                final Article data = getItem(position);

                int isShowPostDateTime = data.getIsShowPostDateTime();
                // Only types 1, 5 and 6 show a relative post time; for all other types the time
                // view is hidden when it exists.
                if (viewType == 6 || viewType == 1 || viewType == 5) {//发表时间
                    if (viewHolder.pulic_time != null) {
                        if (isShowPostDateTime == 0) {//0为不显示
                            viewHolder.pulic_time.setVisibility(View.GONE);
                        } else {
                            viewHolder.pulic_time.setVisibility(View.VISIBLE);
                            String addTime = data.getPostDateTime();
                            try {
                                if (addTime.contains("T")) {
                                    fortime = addTime.replace("T", " ");
                                } else {
                                    fortime = addTime;
                                }
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date nowTime = new Date(System.currentTimeMillis());
                                String NowDate = df.format(nowTime);
                                // The current time is formatted and reparsed at second precision
                                // so it compares with the post time on the same footing.
                                Date d1 = df.parse(NowDate);            //当前时间 格式=>yyyy-MM-dd HH:mm:ss
                                Date d2 = df.parse(fortime);            //发表时间 格式=>yyyy-MM-dd HH:mm:ss
                                long diff = d1.getTime() - d2.getTime(); //发表时间与当前时间差
                                long days = diff / (1000 * 60 * 60 * 24);//相差的  天数
                                long hours = diff / (1000 * 60 * 60);    //相差的  小时数
                                long mins = diff / (1000 * 60);			  //相差的  分钟数
                                String time = null;
                                // Thresholds: up to 1 minute shows a fixed one-minute text; 2–29
                                // minutes show the count with a suffix; 30–59 minutes show a fixed
                                // half-hour text; 1–11 hours show the hour count; 12–23 hours show
                                // a fixed text; 1–14 days show "MM-dd"; anything older hides the
                                // view. For example, 90 minutes gives hours = 1 and the hour text.
                                if (mins < 1 || mins == 1) {
                                    time = "1\u5206\u949f\u524d";
                                } else if (mins < 30) {
                                    time = mins + "\u5206\u949f\u524d";
                                } else if (mins > 29 && mins < 60) {
                                    time = "\u534a\u5c0f\u65f6\u524d";
                                } else if (hours > 0 && hours < 12) {
                                    time = hours + "\u5c0f\u65f6\u524d";
                                } else if (hours > 11 && hours < 24) {
                                    time = "12\u5c0f\u65f6\u524d";
                                } else if (days > 0 && days < 15) {
                                    // For a normalised "yyyy-MM-dd HH:mm:ss" string, characters 5
                                    // to 10 are "MM-dd".
                                    time = fortime.substring(5, 10);
                                } else {
                                    viewHolder.pulic_time.setVisibility(View.GONE);
                                }
                                viewHolder.pulic_time.setText(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (viewHolder.pulic_time != null)    //pulic_time：发表时间
                        viewHolder.pulic_time.setVisibility(View.GONE);
                }
                LogHelper.d(TAG, data.getTitle() + "----"
                        + data.getImgSrc() + ">>1");
                LogHelper.d(TAG, data.getTitle() + "----"
                        + data.getImgSrcs() + ">>1");

                // A summary flag of 1 keeps the title on one line and shows the description. A
                // flag of 0 allows two ellipsized lines, hides the description and adds 20 px of
                // top padding except in layouts 0, 3, 4 and 8. Other flag values leave the
                // recycled view's previous settings.
                if (data.getIsShowSummary() == 1)   //文章是否显示摘要
                {
                    viewHolder.title.setSingleLine(true);
                    viewHolder.title.setText(data.getTitle());
                } else if (data.getIsShowSummary() == 0) {
                    viewHolder.title.setSingleLine(false);
                    viewHolder.title.setMaxLines(2);
                    viewHolder.title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    viewHolder.title.setText(data.getTitle());

                    //设置 标题与description之间的间距
                    if (viewHolder.title != null && viewType != 0 &&
                            viewType != 4 && viewType != 8 && viewType != 3)
                        viewHolder.title.setPadding(0, 20, 0, 0);
                }

                if (viewHolder.description != null) {
                    if (data.getIsShowSummary() == 1) {
                        viewHolder.description.setVisibility(View.VISIBLE);
                        viewHolder.description.setText(data.getDescription());
                    } else if (data.getIsShowSummary() == 0) {
                        viewHolder.description.setVisibility(View.GONE);
                    }
                }
                if (viewHolder.textamout != null)    //文章评论数的显示
                {
                    viewHolder.textamout.setVisibility(View.VISIBLE);
                    // Counts under 10000 show with the pi string. Larger counts are divided by
                    // 10000 and use the wpi string, so 25300 shows as 2 plus wpi. Zero or negative
                    // counts hide the view.
                    if (data.getCommentCount() > 0) {
                        if (data.getCommentCount() < 10000) {
                            viewHolder.textamout.setText(data.getCommentCount()
                                    + getResources().getString(R.string.pi));
                        } else {
                            int number = data.getCommentCount() / 10000;
                            viewHolder.textamout.setText(number
                                    + getResources().getString(R.string.wpi));
                        }
                    } else {
                        viewHolder.textamout.setVisibility(View.GONE);
                    }
                }
                // Live rows (types 8 and 9) with media type 8 choose their icon and text by live
                // status. Status 1 shows getTime's start text, while 2 and 3 show the participant
                // count with the people icon drawn to its left.
                if (viewType == 8 || viewType == 9) {
                    if (data.getMediaType() == 8) {
                        switch (data.getLiveStatus()) {
                            case 1:
                                viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.zhibo_preview));
                                String time = getTime(data.getLiveStartTime());
                                viewHolder.zhiboTime.setText(time);
                                break;
                            case 2:
                                viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.zhibo_now));
                                viewHolder.zhiboTime.setText(data.getParNum() + "");
                                setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
                                break;
                            case 3:
                                viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.zhibo_over));
                                viewHolder.zhiboTime.setText(data.getParNum() + "");
                                setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
                                break;
                        }
                    }
                }

                // Sets the left media icon: media type 1 hides it, 5 shows the tinted visit icon
                // and 3 the tinted image icon. Media type 2 shows the video icon unless the
                // article is type 2, which already has its own video layout. Other values keep
                // whatever the recycled view showed.
                if (data.getMediaType() == 1)  //文字配图类型
                {
                    viewHolder.im_media.setVisibility(View.GONE);
                } else if (data.getMediaType() == 5)
                {
                    viewHolder.im_media.setVisibility(View.VISIBLE);
                    viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.type_vistit));
                    viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                } else {
                    switch (data.getMediaType())   //左边图标
                    {
                        case 2:
                            if (data.getType() != 2) {
                                viewHolder.im_media.setVisibility(View.VISIBLE);
                                viewHolder.im_media
                                        .setImageDrawable(getResources().getDrawable(R.drawable.media_shipin));
                                viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                            }
                            break;
                        case 3:
                            viewHolder.im_media.setVisibility(View.VISIBLE);
                            viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.tj_img));
                            viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                            break;
                        default:
                            break;
                    }
                }
                // Type-8 rows keep their layout's text colors; other rows use the read color when
                // the article is marked read and the normal title and description colors
                // otherwise.
                if (data.getType() != 8) {
                    if (data.getIsReaded() == 1) {
                        viewHolder.title.setTextColor(getResources().getColor(R.color.read_text));
                        if (viewHolder.description != null) {
                            viewHolder.description.setTextColor(getResources().getColor(R.color.read_text));
                        }
                    } else {
                        viewHolder.title.setTextColor(getResources().getColor(R.color.black));
                        if (viewHolder.description != null) {
                            viewHolder.description.setTextColor(getResources().getColor(R.color.text_mtab));
                        }
                    }
                }
                // Three-image rows load images only when the comma-split list has exactly three
                // entries. Each image is (screen width − 40) / 3 wide with a 4:3 ratio, so a 1080
                // px screen gives 346 × 259. The second and third images get a 10 px left margin
                // and the first gets none.
                if (viewType == 3) {
                    if (data.getImgSrcs().indexOf(",") != -1) {
                        String[] Img = data.getImgSrcs().split(",");
                        if (Img.length == 3) {
                            int w = (ScreenUtils.getScreenW(Repairnew.this) - 10 * 4) / 3; //设置图片的宽度
                            int h = (w * 3) / 4;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                            params.setMargins(10, 0, 0, 0);
                            viewHolder.first_image.setLayoutParams(new LinearLayout.LayoutParams(w, h));
                            Glide.with(getApplicationContext()).load("http://images.example" + Img[0])
                                    .crossFade().into(viewHolder.first_image);
                            viewHolder.second_image.setLayoutParams(params);
                            Glide.with(getApplicationContext()).load("http://images.example" + Img[1])
                                    .crossFade().into(viewHolder.second_image);
                            viewHolder.thid_image.setLayoutParams(params);
                            Glide.with(getApplicationContext()).load("http://images.example" + Img[2])
                                    .crossFade().into(viewHolder.thid_image);
                        }
                    }
                }
                LogHelper.d(TAG, data.getTitle() + "Q1>>http://api.example" + data.getImgSrc());
                // Single-image layouts 0 and 4 use a (screen width − 20) wide, half-height image,
                // so a 1080 px screen gives 1060 × 530. The default placeholder is set before
                // loading so a recycled row never shows the previous article's picture.
                if (viewType != 3) { // 配图图片的比例
                    int w = (ScreenUtils.getScreenW(Repairnew.this) - 10 * 2);
                    if (viewType == 4) {
                        viewHolder.image.setLayoutParams(new FrameLayout.LayoutParams(w, w / 2));
                    }
                    if (viewType == 0) {
                        viewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(w, w / 2));
                    }
                    viewHolder.image.setVisibility(View.VISIBLE);
                    viewHolder.image.setImageResource(R.drawable.default_image);
                    if (data.getImgSrc() != null
                            && data.getImgSrc().length() > 0) {
                        Glide.with(getApplicationContext()).load("http://images.example" + data.getImgSrc()).crossFade().into(viewHolder.image);
                    } else {
                        // Without an image source, layouts 0 and 4 keep the placeholder visible
                        // while every other layout hides the image.
                        if (viewType == 0 || viewType == 4) {
                            viewHolder.image.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.image.setVisibility(View.GONE);
                        }
                    }
                }
                // Type-7 articles never show the left icon; others show it only when their tag
                // holds an image path.
                if (viewHolder.icon != null) {    //文章左边的图标
                    if (getItem(position).getType() == 7) {
                        viewHolder.icon.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(data.getTag())) {
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        Glide.with(Repairnew.this).load("http://images.example" + data.getTag())
                                .crossFade().into(viewHolder.icon);
                    } else {
                        viewHolder.icon.setVisibility(View.GONE);
                    }
                }
                // Large topic rows bind their own title, comment count and half-height image; a
                // zero count is made invisible but still takes up space.
                if (viewType == -6 - 1) {
                    viewHolder.news_title.setText(data.getTitle());
                    int count = data.getCommentCount();
                    if (count > 0) {
                        viewHolder.textcount.setText(count + "");
                        viewHolder.textcount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.textcount.setVisibility(View.INVISIBLE);
                    }
                    int w = (ScreenUtils.getScreenW(Repairnew.this) - 10 * 2);
                    viewHolder.news_image
                            .setLayoutParams(new LinearLayout.LayoutParams(w, w / 2));
                    if (data.getImgSrc() != null && data.getImgSrc().length() > 0)    //专题的图片显示
                    {
                        Glide.with(Repairnew.this).load("http://images.example" + data.getImgSrc()).crossFade().into(viewHolder.news_image);
                    } else {
                        viewHolder.news_image
                                .setImageResource(R.drawable.default_image);
                    }
                }
            }
            return view;
        }

        /**
         * Caches a row's child views. Each layout fills only some fields, and the rest stay null
         * for the life of that recycled view.
         */
        private class ViewHolder {
            public ImageView icon;
            public ImageView image;
            public TextView title;
            public TextView description;//textamout：评论数  im_media：左边的图标播放视频，音频，文章
            public TextView textamout;
            public TextView pulic_time;
            public ImageView im_media;
            public ImageView img_tp;
            public TextView textcount;
            public TextView news_title;
            public ImageView news_image;
            public ImageView first_image;
            public ImageView second_image;
            public ImageView thid_image;
            public ImageView firstim;
            public ImageView secondim;
            public ImageView thidim;
            public TextView zhiboTime;
            public TextView phto_plshu;
        }
    }

    /**
     * Fetches one page of recommended articles. isHeader chooses between a refresh, which resets
     * to page 1 and replaces the list, and a load-more, which advances the page and appends.
     */
    private class GetArticleTask extends AsyncTask<Void, Void, GetArticleListResult> {
        private JSONAccessor mJsonAccessor;
        private boolean isHeader;

        public GetArticleTask(boolean header) {
            isHeader = header;
        }

        /**
         * Runs on the UI thread before the request, so mPageIndex is already updated when
         * doInBackground reads it.
         */
        @Override
        protected void onPreExecute() {
            if (isHeader) {
                mPageIndex = 0;
                if (noContent != null) {
                    mNewsList.removeHeaderView(noContent);
                }
            } else {
                mPageIndex++;
                mFooter.loading();
            }
        }

        @Override
        protected GetArticleListResult doInBackground(Void... params) {
            // Request: fixed newspaper index, found flag 1, page mPageIndex + 1, 15 articles per
            // page, classify type 4 and the current classifyIndex.
            TuiJianParam Param = new TuiJianParam();
            Param.setNewspaperIdx(Integer.parseInt("2986"));
            Param.setIsFound(1);
            Param.setPageIndex(mPageIndex + 1);
            Param.setPageSize(15);
            Param.setClassifyType(4);
            Param.setClassifyIdx(classifyIndex);
            // A fresh JSON accessor per run posts to the article-list endpoint and parses the
            // reply into GetArticleListResult; it is released right after the call.
            mJsonAccessor = new JSONAccessor(Repairnew.this, 2);
            GetArticleListResult resultArr = mJsonAccessor.execute("http://api.example/api/Article/List", Param, GetArticleListResult.class);
            mJsonAccessor = null;
            return resultArr;
        }

        /**
         * Not called for a cancelled task, so a superseded fetch never changes the list.
         */
        @Override
        protected void onPostExecute(GetArticleListResult result) {
            // A non-empty page is added to the list, after clearing it on refresh, and the footer
            // is attached once and reset. An empty or failed page removes the footer. The
            // no-content header appears only when the device is online and nothing has been
            // loaded.
            if (result != null && result.getArticleList() != null && result.getArticleList().size() > 0) {
                if (isHeader) {
                    mArticleList.clear();
                }
                mArticleList.addAll(result.getArticleList());
                if (mNewsList.getFooterViewsCount() == 0) {
                    mNewsList.addFooterView(mFooter);
                }
                mFooter.reset();
            } else {
                mNewsList.removeFooterView(mFooter);
                if (NetUtils.isConnected(Repairnew.this) && mArticleList.size() == 0) {
                    noContent = NoContentView.getView(Repairnew.this);
                    mNewsList.addHeaderView(noContent);
                }
            }
            // Only a refresh started the header animation, so only it is completed here.
            if (isHeader) {
                mNewsList.onRefreshHeaderComplete();
            }
            // Clearing the task lets getLoadCondition allow the next load-more.
            mArticleTask = null;
            // An offline device shows a fixed toast after every fetch, whatever the result.
            if (!NetUtils.isConnected(Repairnew.this)) {
                MyToast.showToast(Repairnew.this, "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01").show();
            }
        }
    }
}

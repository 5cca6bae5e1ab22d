/*
 * Shows a paged news list for one column, with a looping gallery of top stories at its head.
 * onCreate reads the column from the arguments and builds the DAO. onCreateView clears that
 * column's cached rows and starts a GetArticleTask, which fetches one page of 15 articles in the
 * background and stores the new ones in the local database inside a transaction. When the task
 * finishes on the main thread, updateArticleData reloads the rows from the database into
 * mArticleList and mTopArticleList. The list adapter, the gallery adapter and the dot adapter all
 * read these two lists. Pull-to-refresh starts a reset task, and scrolling to the end starts a
 * next-page task, both with mPageIndex tracking the page; clicks mark an article read and open an
 * activity chosen by its type codes.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetArticleListResult;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.net.data.GetArticleListParam;
import com.raltetix.news.xingsharb.page.ZhiboWebActivity;
import com.raltetix.news.xingsharb.page.ZhuangTiNew;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ServiceNewDetail extends Fragment {
    private static final String     TAG      = "ServiceNewDetail";
    Activity                        activity;
    private ArticleDao              dao;
    /**
     * Host activity, taken in onAttach. It is used for inflating rows, building intents and Glide
     * requests, so the fragment must be attached before the views are built.
     */
    private Activity                context;
    /**
     * The fetch task now in flight. onPostExecute sets it back to null, and isTaskRunninged checks
     * it before a new fetch replaces it.
     */
    private GetArticleTask          mArticleTask;
    /**
     * Non-top articles read from the database page by page. New pages are appended, and the list
     * is emptied only on a reset. It is the backing list of NewsListAdapter.
     */
    private List<Article>           mArticleList;
    /**
     * Top stories read from the database, refilled only while the list is empty. It drives the
     * gallery, the dot grid, and the one-row shift in NewsListAdapter that reserves row 0 for the
     * headline.
     */
    private List<Article>           mTopArticleList;
    private MyRefreshListView       mNewsList;
    private MoreFooter              mFooter;
    private TopArticleAdapter       mTopArticleAdapter;
    private NewsListAdapter         mNewsListAdapter;
    /**
     * Headline view built in initHeadlineView. NewsListAdapter returns this same instance as row 0
     * whenever top stories exist.
     */
    private View                    mHeadline;
    /**
     * Created lazily by getHelper on first use, then reused by the DAO and by the task's
     * transaction.
     */
    private volatile DatabaseHelper mHelper;

    /**
     * Holds the article whose login-gated URL was clicked while logged out, at the moment the
     * login screen is opened.
     */
    private Article                 mVoteArticle;
    protected AheadNews2Application mApplication;
    ImageView                       detail_loading;

    private MyGallery               mGallery;
    private LayoutInflater          mLayoutInflater;
    /**
     * Column key for every DAO query and for the network request. It comes from the "columngetId"
     * argument or from setter().
     */
    private Long                    column_getId;
    /**
     * Zero-based page counter. Load-more increments it and any other fetch resets it to 0. The
     * database query uses it directly, while the request sends it plus one.
     */
    private int                     mPageIndex  = 0;
    private GridView                mDotGrid;
    private DotGridAdapter          mDotGridAdapter;
    int                             channel_id;
    private String                  column_name;
    private ArrayList<Long>         ColumnIdlist;
    private int                     position;
    private SharedPreferences       settings;
    /**
     * Hex color read from preferences, with "#e76414" as the default. Color.parseColor tints the
     * row icons with it.
     */
    private String                  themeColor;
    private String                  mUrl;
    String                          text;

    /**
     * The lists are created here so the adapters and getLocalNewsData can use them before any data
     * arrives.
     */
    public ServiceNewDetail() {
        mArticleList = new ArrayList<Article>();
        mTopArticleList = new ArrayList<Article>();
        ColumnIdlist = new ArrayList<Long>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. getLong returns 0 when "columngetId" is absent from a present
        // bundle, and without a bundle column_getId keeps whatever setter() stored.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            column_getId = getArguments().getLong("columngetId");
            column_name = getArguments().getString("titlename");
            mUrl = getArguments().getString("mUrls");
        }
        try {
            // The DAO is built on the helper from getHelper(), which needs getActivity(), so this
            // relies on onAttach having already run.
            dao = new ArticleDao(getHelper());
        }
        catch (SQLException e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        context = getActivity();
        // The footer is created once here. After that it is only added to or removed from the list
        // as loads succeed or fail.
        mFooter = new MoreFooter(context);
        super.onAttach(activity);
    }

    /**
     * Gets the ORMLite helper through OpenHelperManager on the first call and caches it in the
     * volatile field, so later calls return the same instance.
     */
    public DatabaseHelper getHelper() {
        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        }
        return mHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // attachToRoot is false because the fragment manager inserts the returned view itself.
        View v = inflater.inflate(R.layout.news_fragment, container, false);
        mApplication = (AheadNews2Application) getActivity().getApplication();
        // findViews must run first, because initViews uses mNewsList and the row tinting uses
        // themeColor.
        findViews(v);
        initViews(inflater);
        return v;
    }
    @Override
    public void onResume() {
        // Redraws both adapters so changes made while away, such as the read flag set on click,
        // are shown. The gallery timer restarts only with two or more headlines, since a single
        // headline does not loop.
        mTopArticleAdapter.notifyDataSetChanged();
        mNewsListAdapter.notifyDataSetChanged();
        if(mTopArticleList!=null&& mTopArticleList.size()>1){
            mGallery.startTimer();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        // Stops the gallery's automatic advance while hidden; onResume starts it again.
        mGallery.stopTimer();
        super.onPause();
    }

    /**
     * Starts the column from empty. It deletes the cached rows, resets and detaches the footer,
     * clears both lists, cancels any running task, then starts the first fetch with tab 1.
     */
    private void initViews(LayoutInflater inflater) {
        try {
            // With the old rows gone, the read-back after the fetch shows only what this fetch
            // stored.
            dao.deleteList(column_getId);
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        mFooter.reset();
        mNewsList.removeFooterView(mFooter);
        mNewsList.instantLoad(context, true);
        mTopArticleList.clear();
        mArticleList.clear();

        // cancel(true) interrupts the background work, and a cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so its results are never shown.
        if (isTaskRunninged()) {
            mArticleTask.cancel(true);
        }
        // Tab 1 is handled as a reset, not load-more, so onPostExecute ends the refresh header for
        // it.
        mArticleTask = new GetArticleTask(1);
        mArticleTask.execute();

        // These run after execute(), but onPostExecute is posted to the main thread and cannot run
        // before this method returns, so the adapters exist by the time results arrive.
        initHeadlineView(inflater);
        initListView();
    }

    /**
     * Loads the newly stored rows from the database into the lists. isEmpty is taken before
     * loading, so the gallery reset and the scroll to position 1 happen only on the first page
     * after a reset and not when load-more appends.
     */
    private void updateArticleData() {
        boolean isEmpty = false;
        if (null == mArticleList || mArticleList.size() <= 0) {
            isEmpty = true;
        }
        try {
            getLocalNewsData();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (isEmpty) {
            if (null != mHeadline) {
                mTopArticleAdapter.notifyDataSetChanged();
                if (mTopArticleList.size() > 1) {
                    // start near the middle of the looping gallery, aligned to the first item
                    mGallery.setSelection(2500 - (2500 % mTopArticleList.size()));
                    mGallery.startTimer();
                }
                else {
                    // With one story the adapter count is 1, so position 0 is the only choice and
                    // the timer stays off.
                    mGallery.setSelection(0);
                    mGallery.stopTimer();
                }
                updateDotGrid();
            }
            mNewsList.setSelection(1);
        }
        mNewsListAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the dot strip to one 8dp column per top story plus 7dp gaps. For 4 stories the width
     * is 4*8 + 3*7 = 53dp, converted to pixels by DensityUtils.
     */
    private void updateDotGrid() {
        mDotGrid.setNumColumns(mDotGridAdapter.getCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDotGrid.getLayoutParams();
        params.width = mDotGridAdapter.getCount() * DensityUtils.dp2px(context, 8.0f) + DensityUtils.dp2px(context, 7.0f)
                * (mDotGridAdapter.getCount() - 1);
        mDotGrid.setLayoutParams(params);
        mDotGridAdapter.notifyDataSetChanged();
    }

    private boolean isTaskRunninged() {
        // Only RUNNING counts as busy. A PENDING or FINISHED task, or a null field, lets a new
        // fetch start.
        return mArticleTask != null && mArticleTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    private void initListView() {
        // A false first flag refreshes with tab 1 and keeps the cache. A true flag, or no flags at
        // all, also deletes the column's cached rows and refreshes with tab 0. Both paths reset
        // paging.
        mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                if (isTaskRunninged()) {
                    mArticleTask.cancel(true);
                }
                if (_isRefresh != null && _isRefresh.length != 0 && !_isRefresh[0]) {
                    refreshArticleData(1);
                }
                else {
                    LogHelper.e("_isRefresh=============", "true");
                    try {
                        dao.deleteList(column_getId);
                    }
                    catch (SQLException e) {
                        e.printStackTrace();
                    }
                    refreshArticleData(0);
                }

            }
        });
        mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires when scrolling stops on the last row of the list's adapter,
                // whose count includes header and footer rows, while no task runs. The footer must
                // also be attached; it is present only after a successful load and is removed when
                // a load returns nothing, which ends paging.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if ((view.getLastVisiblePosition()+1) == view.getAdapter().getCount() &&
                            !isTaskRunninged()) {
                        // 自动加载
                        if (mNewsList.getFooterViewsCount() > 0) {
                            if (mNewsList.getFooterViewsCount() > 0) {
                                refreshArticleData(2);

                            }
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes through the list's own adapter, which maps list positions to
                // NewsListAdapter positions.
                Article data = (Article) parent.getItemAtPosition(position);
                if (data != null) {
                    // The read flag is saved on the in-memory article and in the database before
                    // navigating, so the row is drawn in the read color when the list is redrawn.
                    data.setIsReaded(1);
                    try {
                        dao.update(data);
                    }
                    catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // The first matching rule wins. Type 7 or -7 opens the subject screen,
                    // typeValue 15 opens the ad web view, mediaType 8 opens the live page with the
                    // column name and id, and anything else goes to gotoNextActivity.
                    if (data.getType() == 7 || data.getType() == -7) {
                        Intent intent = new Intent(context, ZhuangTiNew.class);
                        // The id is turned into an int through its string form; an id outside int
                        // range makes parseInt throw NumberFormatException.
                        intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(data.getId())));
                        startActivity(intent);
                    }
                    else if (data.getTypeValue() == 15) {
                        Intent intent_adt = new Intent(context, AdtailWebView.class);
                        Bundle bundle_adt = new Bundle();
                        bundle_adt.putSerializable("NEWS_DATA_LIST", (Serializable) data);
                        intent_adt.putExtras(bundle_adt);
                        startActivity(intent_adt);
                    }
                    else if (data.getMediaType() == 8) {
                        Intent intent = new Intent(context, ZhiboWebActivity.class);
                        intent.putExtra("INTENT_COLUMN_NAME", column_name);
                        intent.putExtra("INTENT_COLUMN_ID", column_getId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NEWS_DATA_LIST", (Serializable) data);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    else {
                        gotoNextActivity(data);
                    }
                }
            }
        });
        mNewsListAdapter = new NewsListAdapter(context, mArticleList);
        mNewsList.setAdapter(mNewsListAdapter);
    }

    /**
     * Tab 2 advances the page and keeps the current rows. Any other tab resets to page 0, empties
     * both lists, stops the gallery, redraws empty, and detaches the footer so load-more cannot
     * fire until a fetch succeeds. The new task starts without checking for a running one, so
     * callers cancel or check first.
     */
    private void refreshArticleData(int _tab) {
        if (_tab == 2) {
            mPageIndex++;
        }
        else {
            mPageIndex = 0;
            mTopArticleList.clear();
            mGallery.stopTimer();
            mArticleList.clear();
            mTopArticleAdapter.notifyDataSetChanged();
            mNewsListAdapter.notifyDataSetChanged();

            if (mFooter != null) {
                mNewsList.removeFooterView(mFooter);

            }

        }
        mArticleTask = new GetArticleTask(_tab);
        mArticleTask.execute();
    }

    private void initHeadlineView(LayoutInflater inflater) {
        // The list is passed as parent only to produce fitting layout params. The view is placed
        // in the list when NewsListAdapter returns it as row 0.
        mHeadline = inflater.inflate(R.layout.news_headline, mNewsList, false);

        mGallery = (MyGallery) mHeadline.findViewById(R.id.headline_gallery);
        mDotGrid = (GridView) mHeadline.findViewById(R.id.dot_grid);
        mTopArticleAdapter = new TopArticleAdapter();
        mGallery.setParentView(mNewsList);
        mGallery.setAdapter(mTopArticleAdapter);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the dots so the dot at the selected position modulo the story count is
                // highlighted.
                mDotGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gallery positions run up to 4999, so they are folded back into the list. With 3
                // stories, position 2500 becomes 2500 % 3 = 1, the second story.
                if (position >= mTopArticleList.size()) {
                    position %= mTopArticleList.size();
                }
                // Headline clicks test the media type for 7 or -7, then typeValue 15 for ads.
                // Other headlines go to gotoNextActivity, and no live-page branch exists here.
                if (mTopArticleList.get(position).getMediaType() == 7 || mTopArticleList.get(position).getMediaType() == -7) {
                    Intent intent = new Intent(context, ZhuangTiNew.class);
                    intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(mTopArticleList.get(position).getId())));
                    startActivity(intent);
                }
                else {

                    if(mTopArticleList.get(position).getTypeValue()==15){
                        Intent intent_adt = new Intent(context, AdtailWebView.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("NEWS_DATA_LIST", mTopArticleList.get(position));
                        intent_adt.putExtras(bundle);
                        startActivity(intent_adt);
                    }
                    else {
                        gotoNextActivity(mTopArticleList.get(position));
                    }
                }
            }
        });

        mDotGridAdapter = new DotGridAdapter();
        mDotGrid.setAdapter(mDotGridAdapter);
    }

    private void gotoNextActivity(Article _article) {
        // Types 1, 3, 4, 5 and 6 go through gotoWebNewsActivity, which applies the login gate.
        // Type 2 opens the comment web activity directly with no login check. Any other type does
        // nothing.
        switch (_article.getType()) {
            case 1:
            case 4:
            case 5:
                gotoWebNewsActivity(_article, false);
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(context, WebNewsHasCommentActivity.class);
                intent.putExtra("INTENT_COLUMN_NAME", column_name);
                intent.putExtra("INTENT_COLUMN_ID", column_getId);
                Bundle bundleCmt = new Bundle();
                bundleCmt.putSerializable("NEWS_DATA_LIST", (Serializable) _article);
                intent.putExtras(bundleCmt);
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
     * @param _article
     * @param _isPhoto 是否启动图片浏览界面
     */
    private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
        // Every call in this class passes _isPhoto as false, so the comment web activity is the
        // target the code reaches.
        Intent intent = new Intent();

        boolean isGoto = true;
        if (_isPhoto == true) {
            intent.setClass(context, PhotoNewsActivity.class);
        }
        else {
            // A URL containing "#IsLogin" needs a session. isLogin opens the login screen itself
            // when there is none; in that case nothing is started here and the article is kept in
            // mVoteArticle.
            if (_article.getUrl().indexOf("#IsLogin") != -1) {
                boolean _isLogin = isLogin();
                if (_isLogin == true) {
                    intent.setClass(context, WebNewsHasCommentActivity.class);
                }
                else {
                    isGoto = false;
                    mVoteArticle = _article;
                }
            }
            else {
                intent.setClass(context, WebNewsHasCommentActivity.class);
            }
        }

        if (isGoto == true) {
            intent.putExtra("INTENT_COLUMN_NAME", column_name);
            intent.putExtra("INTENT_COLUMN_ID", column_getId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", (Serializable) _article);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Returns true when the stored session id is non-empty. Otherwise it starts LoginActivity for
     * a result with request code 0 and a slide-up transition, and returns false, so calling it has
     * a side effect.
     */
    private boolean isLogin() {
        boolean toLogin = false;

        if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
            toLogin = true;

        }
        else {
            Intent it = new Intent(context, LoginActivity.class);
            startActivityForResult(it, 0);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            toLogin = false;
        }
        return toLogin;
    }

    private void findViews(View view) {
        settings = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        mNewsList = (MyRefreshListView) view.findViewById(R.id.create_newlist);
    }

    /**
     * Top stories, at most 15, are read only while that list is empty, which means after a reset;
     * if any are found, the headline is registered with the list as an ignored view. Page
     * mPageIndex of the non-top articles is then appended. A page loaded twice without a reset
     * would be appended twice.
     */
    private void getLocalNewsData() throws SQLException {
        if (mTopArticleList.size() == 0) {
            mTopArticleList.addAll(dao.queryList(column_getId, true, 0, 15));
            if (mTopArticleList != null && mTopArticleList.size() > 0) {
                mNewsList.addIgnoredView(mHeadline);
            }
        }
        LogHelper.d(TAG, mTopArticleList.size() + ">>mTopArticleList");
        mArticleList.addAll(dao.queryList(column_getId, false, mPageIndex, 15));
    }

    /**
     * Adapts mArticleList for the news list. When top stories exist, every position is shifted by
     * one so that row 0 is the headline view.
     */
    private class NewsListAdapter extends ArrayAdapter<Article> {

        public NewsListAdapter(Context context, List<Article> objects) {
            super(context, 0, objects);
        }

        @Override
        public int getCount() {
            // The extra headline row is counted only when a column id is set and top stories
            // exist.
            if (column_getId != null) {
                if (mTopArticleList.size() > 0) {
                    return super.getCount() + 1;
                }
            }
            return super.getCount();
        }

        /**
         * Codes returned by getItemViewType. ListView reuses a recycled row only for another row
         * with the same code, so each code keeps its own layout.
         */
        public static final int TYPE_COUNT      = 10;
        public static final int NEWS_TITLE_ONLY = 0;
        public static final int NEWS_WITH_IMAGE = 1;
        public static final int HEADLINE        = 2;
        public static final int NEWS_WITH_IMAGES = 3;
        public static final int NEWS_WITH_VIDEO = 4;
        public static final int ORDER_SONG      = 5;
        public static final int NEWS_ZTEM       = 6;
        public static final int ADVIATISE       = 7;
        public static final int ARTICLE_ZT      = -7;
        public static final int LIVE_BIG        = 8;
        public static final int LIVE_SMALL      = 9;
        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            int mType;
            if (mTopArticleList.size() > 0 && position == 0)
                mType = HEADLINE;
            else if (getItem(position).getType() == 3 && getItem(position).getImgSrcs().indexOf(",") == -1)
                mType = NEWS_TITLE_ONLY;
            else if (getItem(position).getImgSrcs().length() > 0 && getItem(position).getImgSrcs().indexOf(",") != -1)
                mType = NEWS_WITH_IMAGES;
            else if (getItem(position).getType() == 2 && getItem(position).getMediaType() == 2 && getItem(position).getType() == 2)
                mType = NEWS_WITH_VIDEO;
            else if (getItem(position).getMediaType() == 6)
                mType = ORDER_SONG;
            else if (getItem(position).getType() == 7)
                mType = NEWS_ZTEM;
            else if (getItem(position).getType() == -7)
                mType = ARTICLE_ZT;
            else if (getItem(position).getTypeValue() == 15)
                mType = ADVIATISE;
            else if (getItem(position).getType() == 8)
                mType = LIVE_BIG;
            else if (getItem(position).getType() == -8)
                mType = LIVE_SMALL;
            else
                mType = NEWS_WITH_IMAGE;
            return mType;
        }

        @Override
        public Article getItem(int position) {
            // Undoes the headline shift. With top stories present, position 3 reads mArticleList
            // index 2.
            return mTopArticleList.size() > 0 ? super.getItem(position - 1) : super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == HEADLINE) {
                // The headline row has no ViewHolder; the one shared mHeadline instance is
                // returned as is.
                convertView = mHeadline;
            }
            else {

                // A new row inflates the layout for its type and fills only the holder fields that
                // layout has. A field left null means that part is absent, and the binding below
                // checks several of them for null.
                if (convertView == null) {
                    ViewHolder viewHolder = new ViewHolder();

                    if (type == NEWS_TITLE_ONLY) {
                        convertView = View.inflate(context, R.layout.pic_news_item, null);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);

                    }
                    else if (type == NEWS_WITH_IMAGES) {
                        convertView = View.inflate(context, R.layout.addnew_item, null);
                        viewHolder.first_image = (ImageView) convertView.findViewById(R.id.suofirst_image);
                        viewHolder.second_image = (ImageView) convertView.findViewById(R.id.susecond_image);
                        viewHolder.thid_image = (ImageView) convertView.findViewById(R.id.thid_newsimg);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);

                    }else if (type == NEWS_WITH_VIDEO) {
                        convertView = View.inflate(context, R.layout.pic_splayout, null);

                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);
                        ImageView voice = (ImageView) convertView.findViewById(R.id.shipin_icon);
                        voice.setColorFilter(Color.parseColor(themeColor));

                    }
                    else if (type == ORDER_SONG) {
                        convertView = View.inflate(context, R.layout.yinpinitem_layout, null);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
                        viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                        viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);
                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.text_imamout);
                        viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
                        ImageView voice = (ImageView) convertView.findViewById(R.id.media);
                        voice.setColorFilter(Color.parseColor(themeColor));
                    }
                    else if (type == NEWS_ZTEM) {
                        convertView = View.inflate(context, R.layout.ztewitem_layout, null);
                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
                    }
                    else if (type == ARTICLE_ZT) {
                        convertView = View.inflate(context, R.layout.item_zt_big, null);
                        viewHolder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                        viewHolder.textcount = (TextView) convertView.findViewById(R.id.textcount);
                        viewHolder.news_image = (ImageView) convertView.findViewById(R.id.news_image);
                    }

                    else if (type == ADVIATISE) {
                        convertView = View.inflate(context, R.layout.asd_detil, null);
                        viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                    }
                    else if (type == LIVE_BIG) { //直播
                        convertView = View.inflate(context, R.layout.zhiboitem_big_layout, null);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.zhiboTime = (TextView) convertView.findViewById(R.id.zhibo_time);
                        viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);

                    }
                    else if (type == LIVE_SMALL) { //直播
                        convertView = View.inflate(context, R.layout.zhiboitem_small_layout, null);
                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.zhiboTime = (TextView) convertView.findViewById(R.id.zhibo_time);

                    }
                    else {

                        convertView = View.inflate(context, R.layout.newitem_layout, null);
                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.text_imamout);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));

                        viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
                    }
                    // The icon, image and title lookups run for every layout and replace any
                    // earlier lookup of the same id. Layouts without these ids leave the fields
                    // null.
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);

                    convertView.setTag(viewHolder);
                }

                ViewHolder viewHolder = (ViewHolder) convertView.getTag();

                Article data = getItem(position);
                // The post time is turned into a relative label by elapsed time. At most 1 minute
                // shows "1分钟前", 2–29 minutes shows the count, 30–59 minutes shows "半小时前", 1–11
                // hours shows the hour count, 12–23 hours shows "12小时前", 1–14 days shows MM-dd,
                // and anything older hides the label. For example, 45 minutes gives "半小时前", and 5
                // hours gives 300 minutes and "5小时前".
                if (1 == data.getIsShowPostDateTime()) {
                    if (viewHolder.pulic_time != null) {
                        viewHolder.pulic_time.setVisibility(View.VISIBLE);
                        String addTime = data.getPostDateTime();
                        try {
                            // The 'T' separator is replaced with a space so the text matches the
                            // "yyyy-MM-dd HH:mm:ss" pattern used below.
                            if (addTime.contains("T")) {
                                fortime = addTime.replace("T", " ");
                            } else {
                                fortime = addTime;
                            }
                            SimpleDateFormat df  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date             now = new Date(System.currentTimeMillis());
                            // Now is formatted and parsed back, so both dates go through the same
                            // pattern and timezone at whole-second precision.
                            String           nowDate = df.format(now);
                            Date d1 = df.parse(nowDate);
                            Date d2 = df.parse(fortime);
                            String time = null;
                            // 和当天比较
                            long diff = d1.getTime() - d2.getTime();
                            long days = diff / (1000 * 60 * 60 * 24);
                            long hours = (diff) / (1000 * 60 * 60);
                            long mins = (diff) / (1000 * 60);
                            // A post time in the future gives a negative difference, which falls
                            // into this first branch.
                            if (mins < 1 | mins == 1) {
                                time = "1分钟前";
                            }
                            else if (mins > 1 && mins < 30) {
                                time = mins + "分钟前";
                            }
                            else if (mins > 29 && mins < 60) {
                                time = "半小时前";
                            }
                            else if (hours > 0 && hours < 12) {
                                time = hours + "小时前";
                            }
                            else if (hours > 11 && hours < 24) {
                                time = "12小时前";
                            }
                            else if (days > 0 && days < 15) {
                                // In "yyyy-MM-dd HH:mm:ss", characters 5 to 9 are the month and
                                // day, "MM-dd".
                                time = fortime.substring(5, 10);
                            }
                            else {
                                viewHolder.pulic_time.setVisibility(View.GONE);
                            }
                            viewHolder.pulic_time.setText(time);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
                else {
                    if (viewHolder.pulic_time != null) {
                        viewHolder.pulic_time.setVisibility(View.GONE);
                    }
                }
                LogHelper.d(TAG, data.getTitle()+"----"+data.getImgSrc()+">>1");
                LogHelper.d(TAG, data.getTitle()+"----"+data.getImgSrcs()+">>1");

                // A value of 1 shows a one-line title with the description. A value of 0 shows a
                // title of up to two lines, ellipsized at the end, with an empty description.
                // Other values leave the title and description as they were.
                if (data.getIsShowSummary() == 1) {
                    viewHolder.title.setSingleLine(true);
                    viewHolder.title.setText(data.getTitle());
                }
                else if (data.getIsShowSummary() == 0) {
                    viewHolder.title.setSingleLine(false);
                    viewHolder.title.setMaxLines(2);
                    viewHolder.title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    viewHolder.title.setText(data.getTitle());
                }

                if (viewHolder.description != null) {
                    if (data.getIsShowSummary() == 1) {
                        viewHolder.description.setText(data.getDescription());
                    }
                    else if (data.getIsShowSummary() == 0) {
                        viewHolder.description.setText("");
                    }
                }
                // Counts from 1 to 2985 are shown in full with the R.string.pi suffix. Counts of
                // 2986 and up are divided by 10000 with integer division and get the R.string.wpi
                // suffix, so 25000 shows 2. Zero or fewer hides the label.
                if (viewHolder.textamout != null) {
                    viewHolder.textamout.setVisibility(View.VISIBLE);
                    if (data.getCommentCount() > 0) {
                        if (data.getCommentCount() < 2986) {
                            viewHolder.textamout.setText(data.getCommentCount() + getResources().getString(R.string.pi));
                        }
                        else {
                            int pi = data.getCommentCount() / 10000;
                            viewHolder.textamout.setText(pi + getResources().getString(R.string.wpi));
                        }
                    }
                    else {
                        viewHolder.textamout.setVisibility(View.GONE);
                    }
                }


                // Live rows with mediaType 8 set their badge from the live status. Status 1 shows
                // the preview icon and the start time from getTime. Status 2 shows the live icon
                // and status 3 the ended icon, each with the participant count and a people icon.
                // Other statuses change nothing.
                if ((type == LIVE_BIG || type == LIVE_SMALL) && data.getMediaType() == 8) {// 直播
                    switch (data.getLiveStatus()) {
                        case 1://预告
                            viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.zhibo_preview));
                            String time = getTime(data.getLiveStartTime());
                            viewHolder.zhiboTime.setText(time);
                            break;
                        case 2://直播中
                            viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.zhibo_now));
                            viewHolder.zhiboTime.setText("" + data.getParNum());
                            setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
                            break;
                        case 3://已结束
                            viewHolder.im_media.setImageDrawable(context.getResources().getDrawable(R.drawable.zhibo_over));
                            viewHolder.zhiboTime.setText("" + data.getParNum());
                            setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
                            break;
                    }
                }

                // This runs after the live block; mediaType 8 reaches the empty default case, so
                // the live badge stays. mediaType 1 hides the icon but keeps its space. 5 shows
                // the visit icon, 3 the tj_img icon, and 2 the video icon except on type 2 rows.
                if (viewHolder.im_media == null) {
                }
                else if (data.getMediaType() == 1) {
                    viewHolder.im_media.setVisibility(View.INVISIBLE);
                }
                else if (data.getMediaType() == 5) {
                    viewHolder.im_media.setVisibility(View.VISIBLE);
                    viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.type_vistit));
                    viewHolder.im_media.setColorFilter(Color.parseColor(themeColor));
                }
                else {
                    switch (data.getMediaType()) {
                        case 2:
                            if (data.getType() == 2) {

                            }
                            else {
                                viewHolder.im_media.setVisibility(View.VISIBLE);
                                viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.media_shipin));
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

                // Read rows use the read_text color for the title and description. Unread rows use
                // black for the title and text_mtab for the description.
                if (data.getIsReaded() == 1) {
                    viewHolder.title.setTextColor(getResources().getColor(R.color.read_text));
                    if (viewHolder.description != null) {
                        viewHolder.description.setTextColor(getResources().getColor(R.color.read_text));
                    }
                }
                else {
                    viewHolder.title.setTextColor(getResources().getColor(R.color.black));
                    if (viewHolder.description != null) {
                        viewHolder.description.setTextColor(getResources().getColor(R.color.text_mtab));
                    }

                }
                // Images are loaded only when the paths split into exactly three parts. Each path
                // is appended to the image host prefix.
                if (type == NEWS_WITH_IMAGES && data.getImgSrcs().indexOf(",") != -1) {
                    String Img[] = data.getImgSrcs().split(",");
                    if (Img.length == 3) {
                        Glide.with(context).load("http://img.news.example" + Img[0]).crossFade().into(viewHolder.first_image);
                        Glide.with(context).load("http://img.news.example" + Img[1]).crossFade().into(viewHolder.second_image);
                        Glide.with(context).load("http://img.news.example" + Img[2]).crossFade().into(viewHolder.thid_image);
                    }

                }

                LogHelper.d(TAG, data.getTitle() + "Q1>>" + "http://api.news.example" + data.getImgSrc());
                // 处理新闻图片
                if (type != NEWS_WITH_IMAGES)
                    if (null != data.getImgSrc() && data.getImgSrc().length() > 0) {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        viewHolder.image.setImageResource(R.drawable.default_image);
                        Glide.with(context).load("http://img.news.example" + data.getImgSrc()).crossFade().into(viewHolder.image);
                    }
                    else {
                        viewHolder.image.setVisibility(View.GONE);
                    }
                // 新闻Logo
                if (viewHolder.icon != null) {
                    // Type 7 rows hide the logo but keep its space. Other rows load the tag field
                    // as an image path, or remove the logo when the tag is empty.
                    if (getItem(position).getType() == 7) {
                        viewHolder.icon.setVisibility(View.INVISIBLE);

                    }
                    else {
                        if (!TextUtils.isEmpty(data.getTag())) {

                            Glide.with(context).load("http://img.news.example" + data.getTag()).crossFade().into(viewHolder.icon);
                        }
                        else {
                            viewHolder.icon.setVisibility(View.GONE);
                        }

                    }
                }

                // Subject rows fill their own title, count and image fields. The image is sized to
                // the screen width minus 20 pixels, at 2:1; if getScreenW returns 1080, the image
                // is 1060 by 530.
                if (type == ARTICLE_ZT) {
                    viewHolder.news_title.setText(data.getTitle());

                    int count = data.getCommentCount();
                    if (count > 0) {
                        viewHolder.textcount.setText(count + "");
                        viewHolder.textcount.setVisibility(View.VISIBLE);
                    }
                    else {
                        viewHolder.textcount.setVisibility(View.INVISIBLE);
                    }
                    int w = ScreenUtils.getScreenW(context) - 20;
                    viewHolder.news_image.setLayoutParams(new LinearLayout.LayoutParams(w, w / 2));
                    if (null != data.getImgSrc() && data.getImgSrc().length() > 0) {

                        Glide.with(context).load("http://img.news.example" + data.getImgSrc()).crossFade().into(viewHolder.news_image);
                    }
                    else {
                        viewHolder.news_image.setImageResource(R.drawable.default_image);
                    }
                }

            }

            return convertView;
        }

        /**
         * Caches one row's view lookups in its tag. Fields not present in that row's layout stay
         * null.
         */
        private class ViewHolder {
            public ImageView img_tp;
            public ImageView firstim;
            public ImageView secondim;
            public ImageView thidim;
            public TextView  textamout;
            public TextView  phto_plshu;
            public ImageView icon;
            public ImageView image;
            public TextView  title;
            public TextView  description;
            public TextView  zhiboTime;
            public TextView  pulic_time;
            public ImageView first_image;
            public ImageView second_image;
            public ImageView thid_image;
            public ImageView news_image;
            public TextView  news_title;
            public TextView  textcount;
            public ImageView im_media;
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its bounds, not its intrinsic size, so the bounds
     * are set to the minimum size first. The drawable goes on the left and the other three sides
     * are cleared.
     */
    public void setTextviewDraw(TextView textview, int icon) {
        Resources res = getResources();
        Drawable img = res.getDrawable(icon);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textview.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Shared scratch field for getView's post time and getTime's start time. Each writes it just
     * before parsing, and both run on the main thread.
     */
    private String fortime;

    /**
     * Labels a live start time against the end of today, 23:59:59. Earlier times show "今天" plus
     * HH:mm, times in the next 24 hours show "明天" plus HH:mm, and later ones show MM-dd HH:mm. For
     * a 19-character value, len-8..len-3 is 11..16, giving "HH:mm". Only ParseException is caught;
     * on a parse failure the result is null.
     */
    private String getTime(String getTime) {
        String time = null;
        int len;
        try {
            len = getTime.length();
            if (getTime.contains("T")) {
                fortime = getTime.replace("T", " ");
            } else {
                fortime = getTime;
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now =  new Date(System.currentTimeMillis());
            String  NowDate = df.format(now);
            String dbTime = NowDate.substring(0, 10);
            dbTime = dbTime + " 23:59:59";
            Date d1 = df.parse(dbTime);
            Date d2 = df.parse(fortime);

            // Any start at or before the end of today, including times already past, takes the
            // "今天" label.
            if (d1.compareTo(d2) > 0) {

                time = "今天" + fortime.substring(len - 8, len - 3);
            }
            else {
                // 和当天比较
                long diff = d2.getTime() - d1.getTime();
                // The difference is counted from the end of today, so anything under 24 hours
                // later has days equal to 0 and is labeled "明天".
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                if (days == 0 && hours < 24) {
                    time = "明天" + fortime.substring(len - 8, len - 3);
                }
                else if (days > 0) {
                    time = fortime.substring(5, len - 3);
                }
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Feeds the headline gallery. With two or more stories it reports 5000 items and maps
     * positions back by modulo, so the gallery seems to loop. One story gives one item and none
     * gives zero.
     */
    private class TopArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if ((mTopArticleList != null) && (mTopArticleList.size() > 1)) {
                return 5000;
            }
            else if ((mTopArticleList != null) && (mTopArticleList.size() == 1)) {
                return 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the story index as an Integer, not the article; getView parses that index
            // back. With 3 stories, position 7 gives 1, and positions below the story count are
            // returned unchanged.
            if (position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0) {
                return (position % mTopArticleList.size());
            }
            else {
                return position;
            }
        }

        @Override
        public long getItemId(int position) {
            if (position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0) {
                return position % mTopArticleList.size();
            }
            else {
                return position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.news_headline_item, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.headline_image);
                viewHolder.text = (TextView) convertView.findViewById(R.id.headline_text);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            LogHelper.e("index===", String.valueOf(position));
            if (mTopArticleList != null && mTopArticleList.size() > 0) {
                // The boxed index is converted back through its string form, then used to read the
                // article from mTopArticleList.
                Article data = mTopArticleList.get(Integer.parseInt(getItem(position).toString()));
                viewHolder.text.setText(data.getTitle());
                if (viewHolder.image != null) {
                    // The placeholder is set before the load so a recycled item does not flash the
                    // old picture. The request uses the application context, so Glide ties it to
                    // the application rather than the fragment.
                    viewHolder.image.setImageResource(R.drawable.default_image);
                    Glide.with(mApplication).load("http://img.news.example" + data.getImgSrc()).crossFade().into(viewHolder.image);

                }
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView  text;
            public ImageView image;

        }
    }

    /**
     * One 8dp square dot per top story, built in code rather than inflated. The highlighted dot is
     * the gallery's selected position modulo the story count; with 3 stories, position 2500
     * highlights dot 1.
     */
    private class DotGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mTopArticleList != null && mTopArticleList.size() > 0) {
                return mTopArticleList.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new ImageView(context);
                int size = DensityUtils.dp2px(context, 8.0f);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(size, size);
                convertView.setLayoutParams(params);

            }
            // getView runs only when getCount is above zero, so the story count used as a divisor
            // here is nonzero.
            if (mGallery.getSelectedItemPosition() % (mTopArticleList.size()) == position) {
                convertView.setBackgroundResource(R.drawable.point_selected);
            }
            else {
                convertView.setBackgroundResource(R.drawable.point_unselected);
            }
            return convertView;
        }
    }

    /**
     * Fetches one page for the column. Tab 2 is load-more and shows the footer spinner; tabs 0 and
     * 1 are resets that end the refresh header. Results are stored in the database and shown by
     * reading them back, not straight from the response.
     */
    private class GetArticleTask extends AsyncTask<Void, Void, Boolean> {
        private int             tab;

        private JSONAccessor mJsonAccessor;

        public GetArticleTask(int _tab) {

            tab = _tab;

        }

        @Override
        protected void onPreExecute() {
            if (tab == 2) {
                mFooter.loading();
            }

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LogHelper.e("isHeader====", String.valueOf(tab));
            if (tab == 2) {
                long l = 0;
                try {
                    // For load-more, the cached non-top row count is read and logged next to the
                    // in-memory size; a failed count is logged and leaves it at 0.
                    l = dao.queryCount(column_getId, false);

                }
                catch (SQLException e1) {
                    e1.printStackTrace();
                }
                LogHelper.e("count====",String.valueOf(l));
                LogHelper.e("mArticleList.size()====",String.valueOf(mArticleList.size()));
                if ((l - mArticleList.size()) % 15 > 0) {
                }
            }

            GetArticleListParam param = new GetArticleListParam();
            param.setClassifyIdx(column_getId);
            // The page size of 15 here matches the page size getLocalNewsData reads from the
            // database, so one fetched page fills one loaded page.
            param.setClassifyType(7);
            // 页码从1开始，这里mPageIndex从0开始，所以需要+1
            param.setPageIndex(mPageIndex + 1);
            param.setPageSize(15);
            mJsonAccessor = new JSONAccessor(context, 2);
            final GetArticleListResult resultArr = mJsonAccessor.execute("http://api.news.example/api/Article/List", param,
                                                                         GetArticleListResult.class);
            mJsonAccessor = null;
            // A fetch counts as a success only when a response arrived and its article list is
            // non-empty. An empty page returns false, which detaches the footer and ends
            // load-more.
            if (resultArr != null) {
                try {
                    if ((resultArr.getArticleList() != null) && (resultArr.getArticleList().size() > 0)) {
                        // The inserts share one transaction, so they commit or roll back together.
                        // An article already stored under the same id, column and top flag is
                        // skipped, so refetching a page does not duplicate rows.
                        TransactionManager.callInTransaction(getHelper().getConnectionSource(), new Callable<Void>() {

                            @Override
                            public Void call() throws Exception {
                                for (Article list : resultArr.getArticleList()) {
                                    list.setClassifyId(column_getId);
                                    if (!dao.isExistsId(list.getId(), column_getId, false)) {
                                        dao.create(list);
                                    }
                                }

                                for (Article list : resultArr.getTopArticle()) {
                                    list.setClassifyId(column_getId);
                                    // The top flag is set here; getLocalNewsData's top-story query
                                    // reads only rows with it, passing true.
                                    list.setIsTopStories(1);
                                    if (!dao.isExistsId(list.getId(), column_getId, true)) {
                                        dao.create(list);
                                    }
                                }
                                return null;
                            }
                        });

                        return true;

                    }
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * A failure only detaches the footer. A success reloads the lists from the database,
         * attaches the footer once if it is missing, and resets its state. The refresh header is
         * ended for every tab except load-more. Clearing the task field afterward lets the next
         * fetch start.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (result == null || !result) {
                mNewsList.removeFooterView(mFooter);

            }
            else {
                updateArticleData();
                if (mNewsList.getFooterViewsCount() == 0) {
                    mNewsList.addFooterView(mFooter);

                }
                mFooter.reset();
            }

            if (tab != 2) {
                mNewsList.onRefreshHeaderComplete();
            }
            mArticleTask = null;
        }
    }

    public static final int SET_NEWSLIST = 0;

    /**
     * Sets the column to ColumnIdlist at position; a position outside the list throws
     * IndexOutOfBoundsException. If it is called before onCreate and arguments are present,
     * onCreate's "columngetId" value replaces this one.
     */
    public void setter(int id, String name, String string, ArrayList<Long> ColumnIdlist, int position) {
        this.ColumnIdlist = ColumnIdlist;
        this.position = position;
        this.column_getId = ColumnIdlist.get(position);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Shows a pull-to-refresh list of articles for one column, whose id and title come from the
 * fragment arguments, with an optional gallery header of top articles above it. When the device is
 * online, GetArticleTask fetches one page from the server in the background and inserts any new
 * rows through ArticleDao in a single transaction. Its onPostExecute then reloads the lists from
 * the database through getLocalNewsData and rebuilds the adapter and header. When offline,
 * initViews reads straight from the database. A tab code picks the mode: 0 and 1 reload from the
 * first page, and 2 appends the next page. mArticleList, mTopArticleList, mPageIndex and
 * mArticleTask are shared by the UI callbacks and the task.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.MyGalleryAdapter;
import com.raltetix.news.xingsharb.adapter.NewsArticleListAdapter;
import com.raltetix.news.xingsharb.adapter.SkipNewsDetail;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetArticleListResult;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.net.data.GetArticleListParam;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ReNewFragment extends Fragment {

    private ArticleDao dao;
    private String column_name;
    private Long column_getId;
    private MoreFooter mFooter;
    private int mScreenWidth;
    protected AheadNews2Application mApplication;
    private float mScreenDensity;
    /**
     * Zero-based local page counter; the server request sends mPageIndex + 1, so page 0 here is
     * page 1 on the server.
     */
    private int mPageIndex = 0;
    private View mHeadline;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The adapter is built over this list object, so appending to it and calling
     * notifyDataSetChanged is enough to show a further page.
     */
    private List<Article> mArticleList = new ArrayList<Article>();
    private List<Article> mTopArticleList = new ArrayList<Article>();
    private boolean isConnectNet;
    private static final String TAG = "NewsDetailFragment";
    Activity activity;
    /**
     * Holds the only in-flight download; onPostExecute sets it back to null, and the refresh and
     * scroll handlers cancel or skip based on it.
     */
    private GetArticleTask mArticleTask;
    private NewsArticleListAdapter mNewsListAdapter;
    private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
    private MyRefreshListView mNewsList;


    int channel_id;
    private int position;
    ImageView detail_loading;
    /**
     * Placeholder header added when a full reload returns nothing; the next full reload removes it
     * in onPreExecute.
     */
    private View noContent;
    /**
     * Created on first use by getHelper.
     */
    private volatile DatabaseHelper mHelper;
    String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With arguments present, these values replace any column id already set through setter.
        if (getArguments() != null) {
            column_getId = getArguments().getLong("columngetId");
            column_name = getArguments().getString("titlename");
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenDensity = dm.density;

        // The DAO is needed by getLocalNewsData, the click handler and the task, all of which run
        // after onCreate.
        try {
            dao = new ArticleDao(getHelper());
        } catch (SQLException e) {

        }
    }

    /**
     * Guarded because the list exists only after onCreateView has run.
     */
    public void gototop() {
        if (mNewsList != null) {
            mNewsList.setSelection(0);
        }
    }

    /**
     * The footer is created here so that it already exists when onCreateView calls initViews,
     * which resets and removes it.
     */
    public void onAttach(Activity activity) {

        context = getActivity();
        mFooter = new MoreFooter(context);
        super.onAttach(activity);
    }

    /**
     * Obtains the ORMLite helper lazily on first call and reuses it afterwards.
     */
    public DatabaseHelper getHelper() {
        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(getActivity(),
                    DatabaseHelper.class);

        }
        return mHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mLayoutInflater = inflater;

        View v = inflater.inflate(R.layout.news_fragment, container, false);
        mApplication = new AheadNews2Application();
        findViews(v);

        initViews(inflater);

        return v;
    }

    /**
     * Rechecks connectivity each time the page becomes visible and warns the user with a toast
     * when offline.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isConnectNet = NetUtils.isConnected(getActivity());
            if (!isConnectNet) {
               MyToast.showToast(getActivity(), "网络不给力！").show();
            }
        }

    }

    private void findViews(View v) {
        mNewsList = (MyRefreshListView) v.findViewById(R.id.create_newlist);
    }

    /**
     * Resets all paging state and cancels any running task, then fills the list either from the
     * database when offline or by starting a tab-1 download when online.
     */
    private void initViews(LayoutInflater inflater) {
        isConnectNet = NetUtils.isConnected(getActivity());
        mFooter.reset();
        mNewsList.removeFooterView(mFooter);
        mArticleList.clear();
        mTopArticleList.clear();

        if (isTaskRunninged()) {
            mArticleTask.cancel(true);
        }
        if (mArticleList != null && mArticleList.size() > 0) {
            mArticleList.clear();
        }

        mPageIndex = 0;
        initListView();
        // Offline path: builds the adapter from cached rows only, with no network call.
        if (!isConnectNet) {
            try {
                getLocalNewsData();
                if (getActivity() != null) {
                    mNewsListAdapter = new NewsArticleListAdapter(getActivity(), mArticleList, false);

                    // The gallery header is added only when cached top articles exist, and it is
                    // added before setAdapter.
                    if (mTopArticleList != null && mTopArticleList.size() != 0) {
                        MyGalleryAdapter adapter = new MyGalleryAdapter(mTopArticleList,
                                context, mLayoutInflater, column_name,
                                column_getId);
                        mHeadline = adapter.initView();
                        mNewsList.addHeaderView(mHeadline);

                    }

                    mNewsList.setAdapter(mNewsListAdapter);
                    // The footer is shown only when there are articles, since the scroll listener
                    // requires a footer before it loads more.
                    if ((mArticleList != null && mArticleList.size() != 0)) {
                        if (mNewsList.getFooterViewsCount() == 0) {
                            mNewsList.addFooterView(mFooter);
                        }
                        mFooter.reset();
                        mFooter.loading();
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // Start download news feed
            mArticleTask = new GetArticleTask(1);
            // A tab of 1 makes onPreExecute clear this column's cached rows before the download.
            mArticleTask.execute();
        }

    }

    /**
     * Only RUNNING counts, so a task that is still PENDING or has FINISHED is not treated as
     * running.
     */
    private boolean isTaskRunninged() {
        return mArticleTask != null
                && mArticleTask.getStatus() == AsyncTask.Status.RUNNING;

    }

    @Override
    public void onDestroy() {
        if (isTaskRunninged()) {
            mArticleTask.cancel(true);
        }
        super.onDestroy();
    }

    private void initListView() {

        // A new refresh cancels any running download so that two tasks never write into the shared
        // lists at once.
        mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {

            @Override
            public void onRefresh(boolean... _isRefresh) {
                if (isTaskRunninged()) {
                    mArticleTask.cancel(true);

                }
                // An explicit false argument maps to tab 1. No argument, or true, maps to tab 0.
                // Both tabs reload from the first page.
                if (_isRefresh != null && _isRefresh.length != 0
                        && _isRefresh[0] == false) {
                    refreshArticleData(1);
                } else {
                    LogHelper.e("_isRefresh=============", "true");

                    refreshArticleData(0);

                }

            }
        });

        mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads more when scrolling stops on the very last adapter position. The count
                // includes the header and footer: for example, 15 articles plus a header and a
                // footer give a count of 17, so last visible position 16 triggers the load. It is
                // skipped while a task runs or when there is no footer.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() + 1 == view
                        .getAdapter().getCount()
                        && !isTaskRunninged()
                        && mNewsList.getFooterViewsCount() > 0) {

                    if (mNewsList.getFooterViewsCount() > 0) {

                        refreshArticleData(2);
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getItemAtPosition goes through the list's wrapping adapter, so positions already
                // include header offsets.
                Article article = (Article) parent.getItemAtPosition(position);
                if (article != null) {

                    // 已读信息保存到数据库
                    article.setIsReaded(1);
                    try {
                        dao.update(article);

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    SkipNewsDetail skip = new SkipNewsDetail(article,
                            getActivity(), column_name, column_getId);
                    skip.skipNewsDetailActivity();

                    // Redraws the rows so that the clicked article shows its new read state.
                    mNewsListAdapter.notifyDataSetChanged();

                }

            }
        });
    }

    /**
     * When offline it only stops the refresh animation. Tab 2 advances to the next page. Any other
     * tab resets to page 0, empties both lists and detaches the footer and headline so that
     * onPostExecute can re-add them without duplicates.
     */
    private void refreshArticleData(int _tab) {

        if (!NetUtils.isConnected(getActivity())) {
            mNewsList.stopRefresh();
        } else {
            if (_tab == 2) {
                mPageIndex++;
            } else {
                mPageIndex = 0;
                mTopArticleList.clear();
                mArticleList.clear();
                if (mFooter != null) {
                    mNewsList.removeFooterView(mFooter);
                }
                if (mHeadline != null) {
                    mNewsList.removeHeaderView(mHeadline);
                }

            }

            mArticleTask = new GetArticleTask(_tab);
            mArticleTask.execute();
        }

    }

    /**
     * Top articles are loaded only while mTopArticleList is empty, so a tab-2 load leaves the
     * gallery alone. Regular articles for the current mPageIndex, with a size of 15, are then
     * appended.
     */
    private void getLocalNewsData() throws SQLException {

        if (mTopArticleList.size() == 0) {
            mTopArticleList.addAll(dao.queryList(column_getId, true, 0L, 15L));
            if (mTopArticleList != null && mTopArticleList.size() > 0) {
                mNewsList.addIgnoredView(mHeadline);
            }

        }

        mArticleList.addAll(dao.queryList(column_getId, false, mPageIndex, 15L));

    }

    /**
     * Runs one page request. onPreExecute prepares the UI or the cache, doInBackground fetches and
     * stores the rows, and onPostExecute rereads the database and updates the list.
     */
    private class GetArticleTask extends
            AsyncTask<Void, Void, Boolean> {

        private JSONAccessor mJsonAccessor;
        private int tab;

        public GetArticleTask(int _tab) {
            tab = _tab;
        }

        @Override
        protected void onPreExecute() {
            // For a full reload while online, this column's cached articles are deleted first, so
            // the database holds only what the new response brings.
            if (tab == 2) {
                mFooter.loading();

            } else {
                if (NetUtils.isConnected(getActivity())) {
                    if (noContent != null) {
                        mNewsList.removeHeaderView(noContent);
                    }
                    try {
                        dao.deleteList(column_getId);

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            final GetArticleListResult resultArr;

            LogHelper.e("isHeader====", String.valueOf(tab));

            GetArticleListParam param = new GetArticleListParam();
            param.setClassifyIdx(column_getId);
            param.setClassifyType(getArguments().getInt("flag"));
            // The server page is one-based: after two load-more scrolls mPageIndex is 2, so page 3
            // is requested with 15 per page.
            param.setPageIndex(mPageIndex + 1);
            param.setPageSize(15);

            mJsonAccessor = new JSONAccessor(context, 2);
            resultArr = mJsonAccessor.execute("http://cms.example/api/Article/List", param,
                    GetArticleListResult.class);
            mJsonAccessor = null;
            try {
                // Success needs at least one top article or regular article. A null result, two
                // empty lists or an SQLException all return false.
                if (resultArr != null
                        && (resultArr.getTopArticle().size() > 0 || resultArr
                        .getArticleList().size() > 0)) {
                    // insert informations into db
                    TransactionManager.callInTransaction(getHelper()
                                    .getConnectionSource(),
                            new Callable<Void>() {
                                public Void call() throws Exception {

                                    // Each row is tagged with this column id and inserted only if
                                    // isExistsId finds no row with that id, so articles repeated
                                    // across pages are not duplicated.
                                    for (Article list : resultArr
                                            .getArticleList()) {
                                        list.setClassifyId(column_getId);
                                        if (!dao.isExistsId(list.getId(),
                                                column_getId, false)) {
                                            dao.create(list);

                                        }
                                    }

                                    // Top articles get setIsTopStories(1) and are checked with the
                                    // top flag true, which keeps them apart from the regular rows
                                    // checked with false.
                                    for (Article list : resultArr.getTopArticle()) {
                                        list.setClassifyId(column_getId);
                                        list.setIsTopStories(1);
                                        if (!dao.isExistsId(list.getId(),
                                                column_getId, true)) {
                                            dao.create(list);
                                        }
                                    }
                                    return null;
                                }
                            });

                    return true;
                } else {

                    return false;
                }
            } catch (SQLException e) {
                e.printStackTrace();

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // On success the lists are refilled from the database rather than from the response,
            // so the UI shows exactly what was stored.
            if (result != null && result) {
                try {
                    getLocalNewsData();

                } catch (SQLException e) {
                    e.printStackTrace();
                }

                if (mNewsList.getFooterViewsCount() == 0) {
                    mNewsList.addFooterView(mFooter);
                }

                mFooter.reset();

            } else {

                //没有数据时
                if (tab != 2) {
                    noContent = LayoutInflater.from(getActivity()).inflate(
                            R.layout.no_content, null);
                    LinearLayout mContentNo = (LinearLayout) noContent
                            .findViewById(R.id.no_content_Llayout);

                    RelativeLayout.LayoutParams no_content_line = new RelativeLayout.LayoutParams(
                            ScreenUtils.getScreenW(getActivity()),
                            ScreenUtils.getScreenH(getActivity()) * 2 / 3);
                    mContentNo.setLayoutParams(no_content_line);
                    mNewsList.addHeaderView(noContent);
                }
                // Removing the footer also stops further load-more attempts, since the scroll
                // listener requires a footer.
                mNewsList.removeFooterView(mFooter);
            }

            // Only header-driven loads started the pull-to-refresh animation, so only those
            // complete it.
            if (tab != 2) {
                mNewsList.onRefreshHeaderComplete();
            }
            mArticleTask = null;
            if (getActivity() != null) {

                // The adapter is replaced only for full reloads; tab 2 keeps it and relies on the
                // list that was appended in place.
                if (tab != 2) {
                    mNewsListAdapter = new NewsArticleListAdapter(getActivity(),
                            mArticleList, false);
                }

                if (tab == 0 || tab == 1) {
                    if (mTopArticleList != null
                            && mTopArticleList.size() != 0) {
                        MyGalleryAdapter adapter = new MyGalleryAdapter(
                                mTopArticleList, context, mLayoutInflater,
                                column_name, column_getId);
                        mHeadline = adapter.initView();

                        // The headline header is added before setAdapter so that it is in place
                        // when the list adopts the new adapter.
                        mNewsList.addHeaderView(mHeadline);

                    }

                    mNewsList.setAdapter(mNewsListAdapter);

                } else {
                    mNewsListAdapter.notifyDataSetChanged();

                }



            }

        }
    }

    public static final int SET_NEWSLIST = 0;

    /**
     * Takes the column id from ColumnIdlist at posi. An out-of-range posi throws
     * IndexOutOfBoundsException. The other parameters are not stored.
     */
    public void setter(int pageindex, String nameString, String getthread,
                       ArrayList<Long> ColumnIdlist, int posi) {
        this.ColumnIdlist = ColumnIdlist;
        position = posi;
        column_getId = ColumnIdlist.get(position);

    }


}

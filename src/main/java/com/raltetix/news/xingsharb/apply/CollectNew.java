/*
 * Shows the user's collected articles, fetched with the session token, in a swipeable list that
 * loads 15 per page, reloads from the first page on pull-to-refresh, and asks for the next page
 * when scrolling stops on the footer row. The newest GetArticleTask, tracked in mArticleTask,
 * fills mArticleList and mTopArticleList on the UI thread. The list adapter reads mArticleList,
 * while a looping gallery adapter and its row of indicator dots read mTopArticleList. Swiping a
 * row reveals one menu button whose DeleteTask asks the server to drop the entry, and removes the
 * article locally only when the server reports success. An empty-content header is added when
 * nothing is left and is removed when the next refresh starts.
 */
package com.raltetix.news.xingsharb.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.NewsArticleListAdapter;
import com.raltetix.news.xingsharb.adapter.SkipNewsDetail;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetArticleListResult;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectNewParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenu;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuCreator;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuItem;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity state is shared between the UI callbacks and the two AsyncTask subclasses. Their
 * onPreExecute and onPostExecute run on the UI thread, so all list and view mutation happens
 * there, while doInBackground only builds a request and reads mPageIndex.
 */
public class CollectNew extends BaseActivity {

    private float mScreenDensity;
    private int mScreenWidth;

    private SwipeMenuListView mNewsList;
    private View noContent;
    private MoreFooter mFooter;
    private MyGalleryAdapter mMyGalleryAdapter;
    /**
     * Articles for the headline gallery. It is replaced wholesale only when a load returns a
     * non-empty top list; otherwise it keeps the earlier content. The gallery adapter, both
     * gallery listeners and the dot builder all size themselves from it.
     */
    private List<Article> mTopArticleList = new ArrayList<Article>();
    /**
     * Backing list handed to NewsArticleListAdapter, so it is mutated in place and never
     * reassigned. A refresh clears it before adding, paging appends to it, and a successful delete
     * removes one entry; each change is followed by notifyDataSetChanged or a list re-layout.
     */
    private List<Article> mArticleList = new ArrayList<Article>();
    /**
     * Zero-based page counter; the request sends mPageIndex + 1. A refresh resets it to 0 and each
     * paging task increments it before its request is built.
     */
    private int mPageIndex = 0;
    private View mHeadline;
    private MyGallery mGallery;
    private LinearLayout mPointPhotoLayout;
    private RelativeLayout mPhotoTitleLayout;
    private List<ImageView> mPointImageList = new ArrayList<ImageView>();
    private CacheImageLoader mImageLoader;
    /**
     * Reference to the most recent load task. It is set to null in onPostExecute, so
     * getLoadCondition and isTaskRunninged treat both "none" and "not RUNNING" as idle.
     */
    private GetArticleTask mArticleTask;
    private NewsArticleListAdapter mNewsListAdapter;
    private Article mVoteArticle;
    protected AheadNews2Application mApplication;
    public static final String TAG = "CollectNewItem";
    public static final String ITEM_LOG_TAG = "CollectNewItem";
    /**
     * Scratch string for the post time after "T" is replaced by a space; it is overwritten for
     * each row that shows a time.
     */
    private String fortime;
    /**
     * Column name and id are forwarded with each article to the detail screen. The id is a boxed
     * Long, so it can be null, and NewsListAdapter.getCount tests it for null.
     */
    private String column_name = "";
    private Long column_getId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findViews, because findViewById looks up the list inside
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_new);
        mApplication = new AheadNews2Application();
        mFooter = new MoreFooter(this);

        // The image loader is created before findViews and initViews, because the gallery and list
        // adapters call it from getView as soon as rows are laid out.
        mImageLoader = new CacheImageLoader(this);

        findViews();
        initViews();
    }

    /**
     * Builds the headline gallery here so mGallery exists before onPause or onResume touch its
     * timer.
     */
    private void findViews() {
        mNewsList = (SwipeMenuListView) findViewById(R.id.create_newlist);

        initHeadlineView();
    }

    @Override
    public void onPause() {
        // Stops the gallery's auto-advance while the activity is not visible; onResume restarts
        // it.
        mGallery.stopTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The timer restarts only when there are at least two top articles, which is the same
        // condition under which MyGalleryAdapter reports its 500 looping positions. With one
        // article there is nothing to advance to.
        if (mTopArticleList != null && mTopArticleList.size() > 1) {
            mGallery.startTimer();
        }
        super.onResume();
    }

    private void initHeadlineView() {
        // Inflated with no parent, so it stays a standalone view that a list adapter can return as
        // its first row.
        mHeadline = View.inflate(this, R.layout.headview_item, null);
        mPhotoTitleLayout = (RelativeLayout) mHeadline.findViewById(R.id.photo_title_layoutt);
        mPointPhotoLayout = (LinearLayout) mHeadline.findViewById(R.id.point_image_layoutt);
        mGallery = (MyGallery) mHeadline.findViewById(R.id.service_galleryt);

        mMyGalleryAdapter = new MyGalleryAdapter();
        mGallery.setAdapter(mMyGalleryAdapter);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Gallery positions run up to 500 even though there are only a few articles, so
                // the position is folded back to a real index. Example: with 3 top articles,
                // position 250 gives 250 % 3 = 1, so the second dot is lit.
                if (arg2 >= mTopArticleList.size()) {
                    arg2 %= mTopArticleList.size();
                }
                // mPointImageList holds one dot per top article, built by getPointImage. Exactly
                // the dot at the folded index is set to the selected drawable and every other dot
                // is cleared.
                for (int i = 0; i < mPointImageList.size(); i++) {
                    if (i == arg2) {
                        mPointImageList.get(i).setBackgroundResource(R.drawable.point_selected);
                    } else {
                        mPointImageList.get(i).setBackgroundResource(R.drawable.point_unselected);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The same folding as the selection listener, so a click on virtual position 251
                // with 3 articles opens mTopArticleList.get(2).
                if (arg2 >= mTopArticleList.size()) {
                    arg2 %= mTopArticleList.size();
                }
                // Navigation is delegated to SkipNewsDetail together with the current column name
                // and id.
                SkipNewsDetail skipNewsDetail = new SkipNewsDetail(mTopArticleList.get(arg2), CollectNew.this,
                        column_name, column_getId);
                skipNewsDetail.skipNewsDetailActivity();

            }
        });
    }

    /**
     * Builds an explicit intent for WebNewsHasCommentActivity. The column extras go in as plain
     * extras, and the article is put into a Bundle as a Serializable under "NEWS_DATA_LIST", so
     * Article must implement Serializable for this to compile.
     */
    private void gotoNextActivity(Article _article) {
        Intent intent = new Intent();
        intent.setClass(this, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", column_name);
        intent.putExtra("INTENT_COLUMN_ID", column_getId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", _article);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initViews() {
        // Both data lists are emptied before the adapter is attached, so the first layout shows no
        // stale rows.
        mTopArticleList.clear();
        mArticleList.clear();

        initListView();
    }

    private void initListView() {

        // Pull-to-refresh cancels any running load and starts a header task. That task resets the
        // page to 0 and clears mArticleList once results arrive.
        mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {

            @Override
            public void onRefresh(boolean... _isRefresh) {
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
                // The next page is only considered once scrolling settles, so a fling triggers at
                // most one request when it stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The adapter returned here wraps header and footer views, so its count
                    // includes the footer. The test is therefore true when the footer row is the
                    // last visible row. Example: 15 articles plus one footer gives a count of 16,
                    // matched when the last visible position is 15.
                    if (view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {
                        // Paging needs an idle task and a footer. The footer is removed whenever a
                        // page comes back empty or null, which stops further paging until a
                        // refresh adds it back.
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
        mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the wrapped adapter, where the footer was added
                // without data. The footer row therefore yields null and is skipped by the check
                // below.
                Article mArticle = (Article) parent.getItemAtPosition(position);
                if (mArticle != null) {
                    // The read flag is set on the same Article object the list holds, so its row
                    // can be drawn as read when the list is next laid out.
                    mArticle.setIsReaded(1);
                    SkipNewsDetail skipNewsDetail = new SkipNewsDetail(mArticle, CollectNew.this, column_name,
                            column_getId);
                    skipNewsDetail.skipNewsDetailActivity();
                }
            }
        });
        mNewsListAdapter = new NewsArticleListAdapter(this, mArticleList, false);
        mNewsList.setAdapter(mNewsListAdapter);
        // The swipe menu and its listeners are installed before instantLoad, so they are in place
        // when the first rows appear.
        CancelCollection();
        // This comes after the adapter and every listener are set, so the first load finds the
        // whole list wired.
        mNewsList.instantLoad(this);
    }

    /**
     * Starts a fresh DeleteTask for each request. An AsyncTask instance can execute only once, so
     * one is never reused; any exception from execute is caught and dropped here.
     */
    private void delete(Article article, int position) {

        // 点击删除，将列表中该条信息删了，并进行网络请求
        try {
            new DeleteTask(article, position).execute();
        } catch (Exception e) {
        }

    }// 删除方法

    //网络请求
    private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
        /**
         * The exact Article from the list is kept, because onPostExecute removes it by object
         * rather than by position. This stays correct even if rows shifted while the request was
         * in flight.
         */
        private Article article;
        private int position;

        public DeleteTask(Article article, int postion) {
            this.article = article;
            this.position = postion;
        }

        @Override
        protected CollectResult doInBackground(Integer... params) {
            // The request identifies the entry by the article's type value and its id as a string,
            // plus the user id, session token and device id. It is built in the background thread
            // from the article captured at swipe time.
            CollectJsonParam param = new CollectJsonParam();
            param.setTypeValue(article.getTypeValue());
            param.setTypeIndex(String.valueOf(article.getId()));
            param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            param.setToken(AppContents.getUserInfo().getSessionId());
            param.setDeviceKey(CommonMethod.getDeviceId(CollectNew.this));
            JSONAccessor accessor = new JSONAccessor(CollectNew.this, 1);
            CollectResult JsonResult = accessor.execute(
                    "http://cmswebv3.example/api/Article/DeleteCollection", param, CollectResult.class);
            return JsonResult;
        }

        @Override
        protected void onPostExecute(CollectResult result) {
            super.onPostExecute(result);
            // A null result, meaning no usable response, changes nothing and shows no message.
            // Otherwise the server's message is shown whether or not the delete succeeded.
            if (result != null) {
                if (result.getResult() == true) {
                    // Local removal happens only after the server confirms success, so the list
                    // never drops an entry that the server still holds.
                    mArticleList.remove(article);
                    mNewsListAdapter.notifyDataSetChanged();
                    // When the last article is deleted, a new empty-content view is added as a
                    // list header. The next refresh's onPreExecute removes the view stored in
                    // noContent.
                    if (mArticleList.size() == 0) {
                        noContent = NoContentView.getView(CollectNew.this);
                        mNewsList.addHeaderView(noContent);
                    }
                    Toast.makeText(CollectNew.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CollectNew.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Installs a one-button swipe menu on every row and routes its click to delete. The other
     * swipe, menu-state and long-click listeners attached here only show a toast or do nothing.
     */
    private void CancelCollection() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonMethod.dp2px(90, CollectNew.this));
                // set item title
                deleteItem.setTitle("取消收藏");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mNewsList.setMenuCreator(creator);

        // step 2. listener item click event
        mNewsList
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(final int position,
                                                   SwipeMenu menu, int index) {
                        // The swipe position is used directly as an index into mArticleList, so
                        // the rows of the swipe list must line up one-to-one with that list.
                        Article item = mArticleList.get(position);
                        // Index 0 is the only item the creator adds, so it is always the
                        // remove-from-collection button.
                        switch (index) {
                            case 0:
                                delete(item, position);
                                break;

                        }
                        return false;
                    }
                });
        // set SwipeListener
        mNewsList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener
        mNewsList
                .setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

                    @Override
                    public void onMenuOpen(int position) {
                    }

                    @Override
                    public void onMenuClose(int position) {
                    }
                });

        // test item long click
        mNewsList
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // The long press shows the row position as a toast, and returning false
                        // reports the long press as not consumed.
                        Toast.makeText(getApplicationContext(),
                                position + " long click", Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                });

    }

    /**
     * Returns true when no task exists or the task is PENDING or FINISHED. Only a RUNNING task
     * blocks paging.
     */
    private boolean getLoadCondition() {
        if (mArticleTask == null) {
            return true;
        } else {
            if (mArticleTask.getStatus() != AsyncTask.Status.RUNNING) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The exact inverse of getLoadCondition: true only when a task exists and its status is
     * RUNNING.
     */
    private boolean isTaskRunninged() {
        boolean isRunning = true;
        if (mArticleTask == null) {
            isRunning = false;
        } else if (mArticleTask.getStatus() != AsyncTask.Status.RUNNING) {
            isRunning = false;
        }
        return isRunning;
    }

    /**
     * Loads one page of collected articles. isHeader true means reload from the first page and
     * replace the list; false means fetch the next page and append it.
     */
    private class GetArticleTask extends AsyncTask<Void, Void, GetArticleListResult> {

        private JSONAccessor mJsonAccessor;
        private boolean isHeader = false;

        public GetArticleTask(boolean header) {
            isHeader = header;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the page counter is
            // settled before the request reads it.
            if (isHeader) {
                mPageIndex = 0;
                if (noContent != null) {
                    // Removing the previous empty-content header here keeps a refresh from
                    // stacking a second one on top of it.
                    mNewsList.removeHeaderView(noContent);
                }
            } else {
                // Example: after the first load mPageIndex is 0 and page 1 was requested; the next
                // scroll makes it 1 and requests page 2.
                mPageIndex++;
                mFooter.loading();
            }
        }

        @Override
        protected GetArticleListResult doInBackground(Void... params) {
            // The request carries the session token, a fixed type value, the one-based page number
            // and a page size of 15.
            CollectNewParam Param = new CollectNewParam();
            Param.setToken(AppContents.getUserInfo().getSessionId());
            Param.setTypeValue(4);
            Param.setPage(mPageIndex + 1);
            Param.setPageSize(15);
            mJsonAccessor = new JSONAccessor(CollectNew.this, 2);
            GetArticleListResult resultArr = mJsonAccessor.execute(
                    "http://cmswebv3.example/api/Article/QueryUserCollection", Param,
                    GetArticleListResult.class);
            // The accessor is only needed for this single call and is dropped once the response is
            // parsed.
            mJsonAccessor = null;
            return resultArr;
        }

        @Override
        protected void onPostExecute(GetArticleListResult result) {
            if (result != null) {
                // The gallery is updated only when the response has top articles. An empty or
                // missing top list leaves the previous gallery content and dots as they were.
                if (result.getTopArticle() != null && result.getTopArticle().size() > 0) {
                    mTopArticleList.clear();
                    mTopArticleList.addAll(result.getTopArticle());
                    if (mTopArticleList.size() > 0) {
                        mMyGalleryAdapter.notifyDataSetChanged();
                        mGallery.setVisibility(View.VISIBLE);
                        mPhotoTitleLayout.setVisibility(View.VISIBLE);
                        if (mTopArticleList.size() > 1) {
                            // Starts near the middle of the 500 virtual positions, on a multiple
                            // of the list size, so the user can swipe both ways and the first
                            // article shows first. Example: with 3 articles, 250 % 3 = 1, so
                            // selection is 249 and 249 % 3 = 0.
                            mGallery.setSelection(250 - 250 % mTopArticleList.size());
                        } else {
                            mGallery.setSelection(0);
                        }

                        // The dots are rebuilt after each new top list, so the dot count always
                        // equals mTopArticleList.size().
                        getPointImage();
                    }
                }
                if (result.getArticleList() != null && result.getArticleList().size() > 0) {
                    // Only a refresh clears the list before adding; paging appends. Either way the
                    // clear waits until a non-empty page arrives, so a failed refresh keeps the
                    // old rows.
                    if (isHeader) {
                        mArticleList.clear();
                    }
                    mArticleList.addAll(result.getArticleList());


                    // The footer is added only when none exists, so repeated pages do not stack
                    // footers. reset then returns it from its loading state.
                    if (mNewsList.getFooterViewsCount() == 0) {
                        mNewsList.addFooterView(mFooter);
                    }
                    mFooter.reset();
                } else {
                    // An empty page, or a null result in the else below, removes the footer. This
                    // is what stops the scroll listener from paging further.
                    mNewsList.removeFooterView(mFooter);
                }
            } else {
                mNewsList.removeFooterView(mFooter);
            }
            if (isHeader) {
                // Only refresh tasks started the header animation, so only they end it.
                mNewsList.onRefreshHeaderComplete();
            }
            // Clearing the reference marks the loader idle for getLoadCondition, even before the
            // toast or empty-state logic below runs.
            mArticleTask = null;
            if (!NetUtils.isConnected(CollectNew.this)) {
                MyToast.showToast(CollectNew.this, "网络不给力！").show();
            } else {
                // && binds tighter than ||, so this reads: result is null, or both lists are
                // empty. Example: 0 articles but 2 top articles shows no empty view, while a null
                // result always shows it.
                if (result == null || (mArticleList == null || mArticleList.size() == 0)
                        && (mTopArticleList == null || mTopArticleList.size() == 0)) {
                    noContent = NoContentView.getView(CollectNew.this);
                    mNewsList.addHeaderView(noContent);
                }
            }
        }
    }

    /**
     * Creates one 8 dp square dot with 3 dp side margins per top article, after removing the old
     * dots. The first dot starts selected because the initial gallery selection folds to index 0
     * for both the single and the looping case.
     */
    private void getPointImage() {
        ImageView pointImage;
        mPointImageList.clear();
        mPointPhotoLayout.removeAllViews();
        for (int i = 0; i < mTopArticleList.size(); i++) {
            pointImage = new ImageView(this);
            LinearLayout.LayoutParams layoutParams;
            int imageHeightAndWidth = DensityUtils.dp2px(this, 8.0F);
            int imageMargins = DensityUtils.dp2px(this, 3.0F);
            layoutParams = new LinearLayout.LayoutParams(imageHeightAndWidth, imageHeightAndWidth);
            layoutParams.setMargins(imageMargins, 0, imageMargins, 0);
            if (i == 0) {
                pointImage.setBackgroundResource(R.drawable.point_selected);
            } else {
                pointImage.setBackgroundResource(R.drawable.point_unselected);
            }
            pointImage.setScaleType(ImageView.ScaleType.CENTER);
            pointImage.setLayoutParams(layoutParams);
            mPointPhotoLayout.addView(pointImage);
            mPointImageList.add(pointImage);
        }
    }

    /**
     * Makes a short list look endless: with two or more top articles it reports 500 positions,
     * with one it reports 1, and with none it reports 0. getItem and getItemId return the folded
     * index rather than an Article.
     */
    private class MyGalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTopArticleList != null && mTopArticleList.size() > 1 ? 500
                    : mTopArticleList != null && mTopArticleList.size() == 1 ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the list size are taken modulo the size, and smaller positions
            // are returned as they are. Example: 3 articles, position 7 gives 1 and position 2
            // gives 2. The size check keeps an empty list from reaching the modulo.
            return position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0 ? position
                    % mTopArticleList.size() : position;
        }

        @Override
        public long getItemId(int position) {
            return position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0 ? position
                    % mTopArticleList.size() : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(CollectNew.this, R.layout.new_co_hh, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.topservice_image);
                viewHolder.text = (TextView) convertView.findViewById(R.id.headline_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // getItem returns a boxed Integer, so its string form is parsed back to an int to
            // index mTopArticleList.
            Article top = mTopArticleList.get(Integer.parseInt(getItem(position).toString()));
            viewHolder.text.setText(top.getTitle());
            // The placeholder is set before the asynchronous load, so a recycled view does not
            // show the previous article's picture until the new bitmap arrives.
            viewHolder.imageView.setImageResource(R.drawable.default_image);
            mImageLoader.loadImage(top.getImgSrc(), viewHolder.imageView, false, new ImageLoader.OnLoadListener() {

                @Override
                public void onLoad(Bitmap bitmap, View targetView) {
                    ImageView imageView = (ImageView) targetView;
                    imageView.setImageBitmap(bitmap);
                    // Center-crop is applied only once the real bitmap is in, so the placeholder
                    // keeps its own scale type.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            public TextView text;
        }

    }

    /**
     * The same folding scheme as MyGalleryAdapter, but with 5000 virtual positions and a different
     * row layout. getView also checks for an empty list before indexing.
     */
    private class TopArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTopArticleList != null && mTopArticleList.size() > 1 ? 5000
                    : mTopArticleList != null && mTopArticleList.size() == 1 ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0 ? position
                    % mTopArticleList.size() : position;
        }

        @Override
        public long getItemId(int position) {
            return position > 0 && position >= mTopArticleList.size() && mTopArticleList.size() > 0 ? position
                    % mTopArticleList.size() : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(CollectNew.this, R.layout.news_headline_item, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.headline_image);
                viewHolder.text = (TextView) convertView.findViewById(R.id.headline_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LogHelper.e("index===", String.valueOf(position));

            if (mTopArticleList != null && mTopArticleList.size() > 0) {
                Article data = mTopArticleList.get(Integer.parseInt(getItem(position).toString()));
                viewHolder.text.setText(data.getTitle());
                viewHolder.image.setImageResource(R.drawable.default_image);
                LogHelper.e("NewsFragment TopArticleAdapter image url ==== ", data.getImgSrc());
                mImageLoader.loadImage(data.getImgSrc(), viewHolder.image, false, new ImageLoader.OnLoadListener() {

                    @Override
                    public void onLoad(Bitmap bitmap, View targetView) {
                        ImageView imageView = (ImageView) targetView;
                        imageView.setImageBitmap(bitmap);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView image;
            public TextView text;
        }
    }

    private class NewsListAdapter extends ArrayAdapter<Article> {

        public NewsListAdapter(Context context, List<Article> objects) {
            super(context, 0, objects);
        }

        /**
         * Adds one row for the headline only when column_getId is non-null and there are top
         * articles; otherwise the count is the plain article count.
         */
        @Override
        public int getCount() {
            return column_getId != null && (mTopArticleList.size() > 0 ? true : false) ? super.getCount() + 1 : super
                    .getCount();
        }

        @Override
        public int getViewTypeCount() {
            return 9;
        }

        @Override
        public int getItemViewType(int position) {
            // The first match wins, top to bottom. Row 0 is the headline when top articles exist;
            // type 3 with a single image gives 0; any comma-separated image list gives 3; type 2
            // with media 2 gives 4; media 6 gives 5; type 7 gives 6; type -7 gives -7; type value
            // 15 gives 7; otherwise 1. getImgSrcs is read for every non-headline row, so it must
            // be non-null.
            return mTopArticleList.size() > 0 && position == 0 ? 2
                    : getItem(position).getType() == 3
                    && getItem(position).getImgSrcs().indexOf(",") == -1 ? 0 : getItem(position).getImgSrcs()
                    .length() > 0
                    && getItem(position).getImgSrcs().indexOf(",") != -1 ? 3
                    : getItem(position).getType() == 2 && getItem(position).getMediaType() == 2 ? 4
                    : getItem(position).getMediaType() == 6 ? 5
                    : getItem(position).getType() == 7 ? 6
                    : getItem(position).getType() == -7 ? -7
                    : getItem(position).getTypeValue() == 15 ? 7 : 1;
        }

        @Override
        public Article getItem(int position) {
            // With top articles present, adapter position 0 is the headline, so data positions
            // shift down by one. Example: position 3 returns the article at index 2.
            return mTopArticleList.size() > 0 ? super.getItem(position - 1) : super.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            if (itemType == 2) {
                // The headline row always returns the same mHeadline view and ignores convertView,
                // so that view is never rebuilt.
                return mHeadline;
            } else {
                ViewHolder viewHolder = null;
                // A layout is inflated only when there is no recycled view. Holder fields that a
                // layout lacks stay null, which is why later steps check pulic_time, description,
                // textamout and newad_image before use.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    if (itemType == 0) {
                        convertView = View.inflate(CollectNew.this, R.layout.pic_news_item, null);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);
                    } else if (itemType == 3) {
                        convertView = View.inflate(CollectNew.this, R.layout.addnew_item, null);
                        viewHolder.first_image = (ImageView) convertView.findViewById(R.id.suofirst_image);
                        viewHolder.second_image = (ImageView) convertView.findViewById(R.id.susecond_image);
                        viewHolder.thid_image = (ImageView) convertView.findViewById(R.id.thid_newsimg);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                    } else if (itemType == 4) {
                        convertView = View.inflate(CollectNew.this, R.layout.pic_splayout, null);

                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.phto_imamout);
                    } else if (itemType == 5) {
                        convertView = View.inflate(CollectNew.this, R.layout.yinpinitem_layout, null);
                        viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
                        viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                        viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);
                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.text_imamout);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
                    } else if (itemType == 6) {
                        convertView = View.inflate(CollectNew.this, R.layout.ztewitem_layout, null);
                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
                    } else if (itemType == -7) {
                        convertView = View.inflate(CollectNew.this, R.layout.item_zt_big, null);
                        viewHolder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                        viewHolder.textcount = (TextView) convertView.findViewById(R.id.textcount);
                        viewHolder.news_image = (ImageView) convertView.findViewById(R.id.news_image);
                    } else if (itemType == 7) {
                        convertView = View.inflate(CollectNew.this, R.layout.asd_detil, null);
                        viewHolder.newad_image = (ImageView) convertView.findViewById(R.id.news_image);
                    } else {
                        convertView = View.inflate(CollectNew.this, R.layout.newitem_layout, null);

                        viewHolder.description = (TextView) convertView.findViewById(R.id.news_description);
                        viewHolder.textamout = (TextView) convertView.findViewById(R.id.text_imamout);
                        viewHolder.im_media = (ImageView) convertView.findViewById(R.id.media_type);
                        viewHolder.pulic_time = (TextView) convertView.findViewById(R.id.post_dtime);
                    }
                    // These three lookups run for every layout. In a layout without a matching id,
                    // findViewById returns null, so the field stays null.
                    viewHolder.icon = (ImageView) convertView.findViewById(R.id.news_icon);
                    viewHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.news_title);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                final Article data = getItem(position);
                // Type-value-15 rows load their picture into newad_image, which only the layout
                // for item type 7 provides.
                if (getItem(position).getTypeValue() == 15) {
                    if (viewHolder.newad_image != null) {
                        mImageLoader.loadImage(data.getImgSrc(), viewHolder.newad_image, false, new ImageLoader.OnLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap, View targetView) {
                                ImageView imageView = (ImageView) targetView;
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                int adddate = data.getIsShowPostDateTime();
                // Only item types 6, 1 and 5 show a relative post time, and only when their layout
                // has the time view. Every other type hides it.
                if (itemType == 6 || itemType == 1 || itemType == 5) {
                    if (viewHolder.pulic_time != null)
                        if (adddate == 0) {
                            viewHolder.pulic_time.setVisibility(View.GONE);
                        } else {
                            final String addTime = data.getPostDateTime();
                            try {
                                // The post time may use "T" between date and time. Replacing it
                                // with a space lets the single "yyyy-MM-dd HH:mm:ss" pattern parse
                                // both forms; a parse failure is caught and printed.
                                if (addTime.contains("T")) {
                                    fortime = addTime.replace("T", " ");
                                } else {
                                    fortime = addTime;
                                }

                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date nowTime = new Date(System.currentTimeMillis());
                                //当前时间
                                String NowDate = df.format(nowTime);
                                Date d1 = df.parse(NowDate);
                                //发布时间
                                Date d2 = df.parse(fortime);
                                long diff = d1.getTime() - d2.getTime();
                                // The millisecond difference is split into whole days, the
                                // remaining hours and the remaining minutes. Example: 93,784,000
                                // ms gives 1 day, 2 hours and 3 minutes.
                                long days = diff / (1000 * 60 * 60 * 24);
                                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                                // The largest non-zero unit wins, so the example shows only the
                                // day count. Under a minute, or a future time, matches no branch,
                                // and the view keeps its recycled text and visibility.
                                if (days > 0) {
                                    viewHolder.pulic_time.setVisibility(View.VISIBLE);
                                    viewHolder.pulic_time.setText(days + getResources().getString(R.string.theday_qian));
                                } else if (hours > 0) {
                                    viewHolder.pulic_time.setVisibility(View.VISIBLE);
                                    viewHolder.pulic_time.setText(hours + getResources().getString(R.string.thehour_qian));
                                } else if (minutes > 0) {
                                    viewHolder.pulic_time.setVisibility(View.VISIBLE);
                                    viewHolder.pulic_time.setText(minutes + getResources().getString(R.string.minfu));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                } else {
                    if (viewHolder.pulic_time != null)
                        viewHolder.pulic_time.setVisibility(View.GONE);
                }

                LogHelper.d(ITEM_LOG_TAG, data.getPostDateTime() + ">>kkk");
                LogHelper.d(ITEM_LOG_TAG, data.getIsShowSummary() + ">>data.getIsShowSummary()");
                LogHelper.d(ITEM_LOG_TAG, data.getTitle() + "----" + data.getImgSrc() + ">>1");
                LogHelper.d(ITEM_LOG_TAG, data.getTitle() + "----" + data.getImgSrcs() + ">>1");
                // A summary flag of 1 gives a one-line title plus the description; 0 gives a title
                // of up to two lines and an empty description. Any other value leaves the recycled
                // state untouched.
                if (data.getIsShowSummary() == 1) {
                    viewHolder.title.setSingleLine(true);
                    viewHolder.title.setText(data.getTitle());
                } else if (data.getIsShowSummary() == 0) {
                    viewHolder.title.setSingleLine(false);
                    viewHolder.title.setMaxLines(2);
                    viewHolder.title.setText(data.getTitle());
                }

                if (viewHolder.description != null) {
                    if (data.getIsShowSummary() == 1) {
                        viewHolder.description.setText(data.getDescription());
                    } else if (data.getIsShowSummary() == 0) {
                        viewHolder.description.setText("");
                    }
                }

                if (viewHolder.textamout != null) {
                    viewHolder.textamout.setVisibility(View.VISIBLE);
                    if (data.getCommentCount() > 0) {

                        // Counts below 2986 are shown as they are with one suffix; larger counts
                        // are divided by 10000 with integer division and use another suffix.
                        // Example: 2985 shows 2985, and 25000 shows 2.
                        if (data.getCommentCount() < 2986) {
                            viewHolder.textamout.setText(data.getCommentCount() + getResources().getString(R.string.pi));
                        } else {
                            int number = data.getCommentCount() / 10000;
                            viewHolder.textamout.setText(number + getResources().getString(R.string.wpi));
                        }
                    } else {
                        viewHolder.textamout.setVisibility(View.GONE);
                    }
                }

                // Media type 1 hides the badge but keeps its space. Type 5 shows one icon, and 3
                // shows another. Type 2 shows the video icon unless the row itself is type 2. Any
                // other value leaves the badge as the recycled view had it.
                if (data.getMediaType() == 1) {
                    viewHolder.im_media.setVisibility(View.INVISIBLE);
                } else if (data.getMediaType() == 5) {
                    viewHolder.im_media.setVisibility(View.VISIBLE);
                    viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.type_vistit));
                } else {
                    switch (data.getMediaType()) {
                        case 2:// 视频
                            if (data.getType() != 2) {
                                viewHolder.im_media.setVisibility(View.VISIBLE);
                                viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.media_shipin));
                            }
                            break;
                        case 3:// 图集
                            viewHolder.im_media.setVisibility(View.VISIBLE);
                            viewHolder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.tj_img));
                            break;
                    }

                }

                // Read rows grey out both the title and the description, while unread rows restore
                // the default colours. Both branches set colours so recycled views do not keep the
                // other state.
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

                // Three-image rows split the comma-separated list and load images only when it has
                // exactly three entries. Any other count leaves those image views as recycled.
                if (itemType == 3 && data.getImgSrcs().indexOf(",") != -1) {    // 三张图片
                    String[] Img = data.getImgSrcs().split(",");
                    if (Img.length == 3) {

                        mImageLoader.loadImage(Img[0], viewHolder.first_image, false, new ImageLoader.OnLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap, View targetView) {
                                ImageView imageView = (ImageView) targetView;
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                        mImageLoader.loadImage(Img[1], viewHolder.second_image, false, new ImageLoader.OnLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap, View targetView) {
                                ImageView imageView = (ImageView) targetView;
                                imageView.setImageBitmap(bitmap);
                            }
                        });

                        mImageLoader.loadImage(Img[2], viewHolder.thid_image, false, new ImageLoader.OnLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap, View targetView) {
                                ImageView imageView = (ImageView) targetView;
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
                LogHelper.d(ITEM_LOG_TAG, data.getTitle() + "Q1>>http://cmswebv3.example" + data.getImgSrc());

                // Every other row uses the single image, which is hidden when there is no path and
                // otherwise gets the placeholder before the load.
                if (itemType != 3) {
                    if (data.getImgSrc() == null || data.getImgSrc().length() <= 0) {
                        viewHolder.image.setVisibility(View.GONE);
                    } else {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        viewHolder.image.setImageResource(R.drawable.default_image);
                        mImageLoader.loadImage(data.getImgSrc(), viewHolder.image, false, new ImageLoader.OnLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap, View targetView) {
                                ImageView imageView = (ImageView) targetView;
                                imageView.setImageBitmap(bitmap);
                                LogHelper.d(ITEM_LOG_TAG, data.getTitle() + "Q2>>http://cmswebv3.example" + data
                                        .getImgSrc());
                            }
                        });
                    }
                }

                // Type 7 rows hide the icon but keep its space. For the rest, the tag holds the
                // icon image path: the icon becomes visible only after its bitmap loads, and it is
                // removed from layout when the tag is empty.
                if (getItem(position).getType() == 7) {
                    viewHolder.icon.setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(data.getTag())) {
                        mImageLoader.loadImage(data.getTag(), viewHolder.icon, false, new ImageLoader.OnLoadListener() {

                            @Override
                            public void onLoad(Bitmap bitmap, View targetView) {
                                ImageView imageView = (ImageView) targetView;
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setImageBitmap(bitmap);
                                imageView.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        viewHolder.icon.setVisibility(View.GONE);
                    }
                }

                // Large items fill title, comment count and a banner. The banner is sized to the
                // screen width minus 20 px, at half that height. Example: 1080 px wide gives 1060
                // by 530.
                if (itemType == -7) {
                    viewHolder.news_title.setText(data.getTitle());
                    int count = data.getCommentCount();
                    if (count > 0) {
                        viewHolder.textcount.setText(count + "");
                        viewHolder.textcount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.textcount.setVisibility(View.INVISIBLE);
                    }
                    int w = ScreenUtils.getScreenW(CollectNew.this);
                    int p = 20;
                    w -= p;
                    viewHolder.news_image.setLayoutParams(new LinearLayout.LayoutParams(w, (w / 2)));

                    if (data.getImgSrc() == null || data.getImgSrc().length() <= 0) {
                        viewHolder.news_image.setImageResource(R.drawable.default_image);
                    } else {
                        // The stored path is relative, so a fixed host is prepended before Glide
                        // loads it with a cross-fade.
                        Glide.with(CollectNew.this).load("http://cmsuiv3.example" + data.getImgSrc()).crossFade().into(viewHolder.news_image);
                    }

                }
            }
            return convertView;
        }

        /**
         * One holder type serves every layout. Only the fields that a row's layout provides are
         * assigned, and the rest stay null.
         */
        private class ViewHolder {
            public ImageView image;

            public TextView title;
            public ImageView icon;
            public TextView description;
            public TextView textamout;
            public TextView news_title;
            public TextView pulic_time;
            public TextView textcount;
            public ImageView firstim;
            public ImageView secondim;
            public ImageView thidim;
            public ImageView im_media;
            public ImageView img_tp;
            public ImageView first_image;
            public ImageView second_image;
            public ImageView thid_image;
            public ImageView newad_image;
            public ImageView news_image;
            public TextView phto_plshu;

        }
    }
}

/*
 * Shows a scrolling list of news articles with a looping headline carousel on top, backed by a
 * local database that acts as a cache for a remote article service. GetArticleTask fetches a page
 * over HTTP in the background, stores articles it has not seen yet in one transaction, and then,
 * on the UI thread, updateArticleData re-reads the database into mArticleList and mTopArticleList.
 * Those two lists are shared by all three adapters: NewsListAdapter for the rows,
 * TopArticleAdapter for the carousel and DotGridAdapter for the page dots. Pull-to-refresh resets
 * paging to the first page, while scrolling to the footer advances mPageIndex. Tapping a row marks
 * it read and opens a detail screen chosen by the article type.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.data.GetArticleListResult;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.newparam.TuiJianParam;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader.OnLoadListener;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Uses the activity itself as the single owner of the shared lists, the running task and the views
 * that the inner classes read directly.
 */
public class RemandListNew extends Activity {
	public static final int SET_NEWSLIST = 0;
	private static final String TAG = "NewsDetailFragment";
	private CacheImageLoader mImageLoader;
	private LayoutInflater mLayoutInflater;
	private ImageView back;
	private MyRefreshListView mNewsList = null;
	private NewsListAdapter mNewsListAdapter = null;
	private MoreFooter mFooter = null;
	private MyGallery mGallery = null;
	private TopArticleAdapter mTopArticleAdapter = null;
	private DotGridAdapter mDotGridAdapter = null;
	private GridView mDotGrid = null;
	private View mHeadline = null;
	private GetArticleTask mArticleTask = null;
	/**
	 * Zero-based page of 15 articles. The request sends it plus one, and the local query uses it
	 * as-is.
	 */
	private int mPageIndex = 0;
	private int mScreenWidth;
	private ArticleDao dao;
	/**
	 * Non-headline rows, appended page by page from the database. NewsListAdapter wraps this same
	 * list object, so it is cleared and refilled rather than replaced.
	 */
	private List<Article> mArticleList = new ArrayList<Article>();
	/**
	 * Headline articles for the carousel. Whether it is empty decides if the list has a header row
	 * at position 0.
	 */
	private List<Article> mTopArticleList = new ArrayList<Article>();
	/**
	 * Classify id used both to tag stored articles and to filter local queries, so remote and
	 * local data stay in the same bucket.
	 */
	private int column_getId = 0;
	private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
	private int classifyIndex = 0;
	private String column_name = "推荐新闻";
	private ClassifyDao classifyDao;
	private long columnId = -1;
	private RelativeLayout notify_view;
	private TextView notify_view_text;
	private float mScreenDensity;
	private ClassifyList mClassifys = new ClassifyList();
	ImageView detail_loading;
	Activity activity;
	private ArrayList<String> namelist = new ArrayList<String>();
	/**
	 * 需要登录才能打开时暂存的文章
	 */
	private Article mVoteArticle;
	protected AheadNews2Application mApplication;
	private int found=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen width and density are captured once here for layout calculations.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenDensity = dm.density;
         
		try {
			dao = new ArticleDao(getHelper());
		} catch (SQLException e) {

		}

		mFooter = new MoreFooter(this);
		mImageLoader = new CacheImageLoader(this);
         
		
        // The layout must be set before findViews, and findViews must run before initViews,
        // because initViews uses mNewsList.
        setContentView(R.layout.listnews_layout);
        mApplication=new AheadNews2Application();
        
		// The task started inside initViews only touches mGallery and the adapters in
		// onPostExecute, which runs on the UI thread after initHeadlineView and initListView have
		// created them.
		findViews();
		initViews();
	}

	private volatile DatabaseHelper mHelper;

	/**
	 * Creates the ORMLite helper lazily on first use. Both the DAO in onCreate and the background
	 * transaction use it.
	 */
	public DatabaseHelper getHelper() {
		if (mHelper == null) {

			mHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);

		}
		return mHelper;
	}

	@Override
	public void onResume() {

		// Redraws both adapters on return, so a row marked read before opening the detail screen
		// shows its read colour.
		mTopArticleAdapter.notifyDataSetChanged();
		mNewsListAdapter.notifyDataSetChanged();
		// Only a carousel with two or more entries auto-scrolls, which matches TopArticleAdapter
		// reporting a looping count only for more than one item.
		if (mTopArticleList != null && mTopArticleList.size() > 1) {
			mGallery.startTimer();
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops carousel auto-scrolling while the activity is not visible.
		mGallery.stopTimer();
		super.onPause();
	}

	private void initViews() {

		// Starts from an empty state with no footer. The footer is added back only after a fetch
		// succeeds.
		mFooter.reset();
		mNewsList.removeFooterView(mFooter);
		mNewsList.instantLoad(this,true);
		mTopArticleList.clear();
		mArticleList.clear();

		// Cancels any earlier fetch so only one GetArticleTask is running at a time.
		if (isTaskRunninged()) {
			mArticleTask.cancel(true);
		}
		mArticleTask = new GetArticleTask(GetArticleTask.HEADER);
		mArticleTask.execute();

		// Creates mHeadline, mGallery and the carousel adapters. getLocalNewsData and
		// NewsListAdapter both rely on mHeadline being set.
		initHeadlineView();
		initListView();
	}

	private void updateArticleData() {
		// Computed before the database read. This way, only the first fill after a clear
		// repositions the carousel and the list, while page appends keep the scroll position.
		boolean isInit = mArticleList == null || mArticleList.size() <= 0;
		try {
			getLocalNewsData();

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Example of the starting selection: with 3 headlines, 2500 % 3 = 1, so the selection is
		// 2499, and 2499 % 3 = 0. The carousel opens on the first headline in the middle of its
		// 5000 slots, so it can be swiped both ways.
		if (isInit) {
			if (mHeadline != null) {
				mTopArticleAdapter.notifyDataSetChanged();
				if (mTopArticleList.size() > 1) {
					mGallery.setSelection(2500 - 2500 % mTopArticleList.size());
					mGallery.startTimer();
				} else {
					mGallery.setSelection(0);
					mGallery.stopTimer();
				}
				updateDotGrid();
			}
			// Scrolls the list to position 1.
			mNewsList.setSelection(1);
		}
		mNewsListAdapter.notifyDataSetChanged();
	}

	private void updateDotGrid() {
		// Uses one grid column per dot so all dots sit in a single row.
		mDotGrid.setNumColumns(mDotGridAdapter.getCount());
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDotGrid
				.getLayoutParams();
		// The width is n dots of 8dp plus n-1 gaps of 7dp. For example, 3 headlines give 3*8 + 2*7
		// = 38dp.
		layoutParams.width = mDotGridAdapter.getCount()
				* DensityUtils.dp2px(this, 8)
				+ (mDotGridAdapter.getCount() - 1)
				* DensityUtils.dp2px(this, 7);
		mDotGrid.setLayoutParams(layoutParams);
		mDotGridAdapter.notifyDataSetChanged();
	}

	private boolean isTaskRunninged() {
		// A task is counted as running only while its status is RUNNING. onPostExecute also sets
		// mArticleTask to null.
		return mArticleTask != null
				&& mArticleTask.getStatus() == Status.RUNNING;
	}

	private void initListView() {

		mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				if (isTaskRunninged()) {
					mArticleTask.cancel(true);
				}
				
				// An explicit false flag refreshes from the header and keeps the cache. Anything
				// else, including no flag at all, first deletes this column's cached articles and
				// reloads with INIT.
				if(_isRefresh != null && _isRefresh.length != 0 && !_isRefresh[0]){
					refreshArticleData(GetArticleTask.HEADER);
				}else{
					LogHelper.e("_isRefresh=============", "true");
					try {
						dao.deleteList(column_getId);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					refreshArticleData(GetArticleTask.INIT);
				}
			}
		});
		mNewsList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pages in only when scrolling stops with the last adapter item visible, no fetch
				// is running, and a footer is attached. The footer is attached only after a
				// successful load, so a failed or empty page stops further paging.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() + 1 == view.getAdapter()
							.getCount()) {
						if (!isTaskRunninged()) {
							if (mNewsList.getFooterViewsCount() > 0) {
								if (mNewsList.getFooterViewsCount() > 0) {
									refreshArticleData(GetArticleTask.FOOTER);
								}
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mNewsList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int _pos,
					long id) {

				// The parent resolves the position, so the header row and the refresh view map to
				// articles through the adapter offsets. Null results are ignored.
				Article article = (Article) parent.getItemAtPosition(_pos);
				if (article != null) {
					// The read flag is saved to the database before navigating, so it survives the
					// next re-read from the database.
					article.setIsReaded(1);
					try {
						dao.update(article);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					gotoNextActivity(article);
				}

			}
		});
		mNewsListAdapter = new NewsListAdapter(this, mArticleList);

		mNewsList.setAdapter(mNewsListAdapter);
	}

	/**
	 * A footer load keeps the current rows and moves to the next page. Any other tab resets to
	 * page 0 and clears both lists, the carousel and the footer before fetching.
	 */
	private void refreshArticleData(final int _tab) {
		if (_tab == GetArticleTask.FOOTER) {
			mPageIndex++;
		} else {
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

	private void initHeadlineView() {
		mHeadline = View.inflate(this, R.layout.news_headline, null);
		mGallery = (MyGallery) mHeadline.findViewById(R.id.headline_gallery);
		mDotGrid = (GridView) mHeadline.findViewById(R.id.dot_grid);

		mTopArticleAdapter = new TopArticleAdapter();

		// The gallery is given the list as its parent view.
		mGallery.setParentView(mNewsList);
		mGallery.setAdapter(mTopArticleAdapter);
		mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Redraws the dots so the highlighted one follows the carousel selection.
				mDotGridAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int index = position;
				// Maps a looping carousel slot back to a real headline. For example, slot 7 with 3
				// headlines opens index 1.
				if (position >= mTopArticleList.size()) {
					index = position % mTopArticleList.size();
				}
				gotoNextActivity(mTopArticleList.get(index));
			}
		});

		mDotGridAdapter = new DotGridAdapter();
		mDotGrid.setAdapter(mDotGridAdapter);
	}

	private void gotoNextActivity(Article _article) {
		// Types 1, 3, 4 and 5 go through the login-aware path. Type 2 opens the comment screen
		// directly. Any other type does nothing.
		switch (_article.getType()) {
		case 1:
		case 4:
		case 5:
			gotoWebNewsActivity(_article, false);
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(RemandListNew.this, WebNewsHasCommentActivity.class);
			// Passes the same three extras as gotoWebNewsActivity: column name, column id, and the
			// article as a Serializable.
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
		default:
			break;

		}
	}

	private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
		boolean isGoto = true;

		Intent intent = new Intent();
		// The photo screen is never chosen here, because both callers pass false.
		if (_isPhoto) {
			intent.setClass(this, PhotoNewsActivity.class);
		} else {
			// 判断是否需要登录再进入
			if (_article.getUrl().indexOf("#IsLogin") != -1) {
				// URLs that contain the login marker open only when a session exists. Otherwise
				// the article is held in mVoteArticle and the login screen is started instead.
				boolean isLogin = isLogin();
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

	private boolean isLogin() {
		boolean result = false;
		// A non-empty session id counts as logged in. Null or empty starts LoginActivity with
		// request code 0 and returns false.
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			result = true;
		} else {
			// 未登录
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return result;
	}

	private void findViews() {
		back=(ImageView) findViewById(R.id.lit_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RemandListNew.this.finish();
				
			}
		});

		mNewsList = (MyRefreshListView) findViewById(R.id.create_newlist);
	}

	/**
	 * Headlines are loaded only while the top list is empty, up to 15 from offset 0. Later pages
	 * therefore append rows without duplicating the carousel.
	 */
	private void getLocalNewsData() throws SQLException {

		if (mTopArticleList.size() == 0) {
			mTopArticleList.addAll(dao.queryList(column_getId, true, 0, 15));
			// Registers the headline view as ignored by the refresh list, but only when there is
			// at least one headline.
			if (mTopArticleList != null && mTopArticleList.size() > 0)
				mNewsList.addIgnoredView(mHeadline);
		}
		// Appends page mPageIndex of up to 15 non-headline articles to the list that the adapter
		// already holds.
		mArticleList.addAll(dao.queryList(column_getId, false, mPageIndex, 15));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Background load for one of three modes: INIT after a cache wipe, HEADER for a pull refresh,
	 * and FOOTER for the next page. The mode decides the footer spinner, the cache shortcut and
	 * whether the refresh header is completed.
	 */
	private class GetArticleTask extends AsyncTask<Void, Void, Boolean> {

		public final static int INIT = 0;
		public final static int HEADER = 1;
		public final static int FOOTER = 2;
		private int tab;
		private JSONAccessor mJsonAccessor = null;

		public GetArticleTask(int _tab) {
			tab = _tab;
		}

		@Override
		protected void onPreExecute() {
			// Only footer loads show the footer spinner. Header loads use the list's own refresh
			// indicator.
			if (tab == FOOTER) {
				mFooter.loading();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			LogHelper.e("isHeader====", String.valueOf(tab));
			// For footer loads, checks whether the database already holds rows that are not yet
			// shown, so it can skip the network. For example, count 40 with 30 shown gives 10 % 15
			// = 10, which returns true and the next page is read locally. Count 45 with 30 shown
			// gives 0, so the next page is fetched.
			if (tab == FOOTER) {
				long count = 0;
				try {
					count = dao.queryCount(column_getId, false);
				} catch (SQLException e1) {

					e1.printStackTrace();
				}
				LogHelper.e("count====", String.valueOf(count));
				LogHelper.e("mArticleList.size()====",
						String.valueOf(mArticleList.size()));
				if ((count - mArticleList.size()) % 15 > 0) {

					return true;
				}
			}

			TuiJianParam Param=new TuiJianParam();
			Param.setNewspaperIdx(Integer.parseInt("2986"));
			Param.setIsFound(1);
			// The server counts pages from 1, while mPageIndex counts from 0.
			Param.setPageIndex(mPageIndex + 1);
			Param.setPageSize(15);
			Param.setClassifyType(4);
			Param.setClassifyIdx(classifyIndex);
			mJsonAccessor = new JSONAccessor(RemandListNew.this, 2);
			final GetArticleListResult resultArr = mJsonAccessor.execute(
					"http://cms.newsapp.example/api/Article/List", Param,
					GetArticleListResult.class);
			mJsonAccessor = null;
			// A null result, an empty article list, or a database error all end in false.
			if (resultArr != null) {
				try {
					if (resultArr.getArticleList() != null
							&& resultArr.getArticleList().size() > 0) {

						// All inserts run in one transaction, so a failure part way through stores
						// none of this page.
						TransactionManager.callInTransaction(getHelper()
								.getConnectionSource(),

						new Callable<Void>() {

							@Override
							public Void call() throws Exception {
								for (Article article : resultArr
										.getArticleList()) {
									// Each article is tagged with the current column so the local
									// queries filter it back out. Articles already stored for that
									// column with the same headline flag are skipped.
									article.setClassifyId(column_getId);
									if (!dao.isExistsId(article.getId(),
											column_getId, false)) {
										dao.create(article);
									}
								}

								for (Article article : resultArr
										.getTopArticle()) {
									article.setClassifyId(column_getId);
									// Headlines are flagged as top stories before the existence
									// check, so the same id can be stored once as a row and once
									// as a headline.
									article.setIsTopStories(1);
									if (!dao.isExistsId(article.getId(),
											column_getId, true)) {
										dao.create(article);
									}
								}
								return null;
							}
						});

						// Success means at least one regular article came back. Headlines alone do
						// not count.
						return true;

					}

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success, the rows are re-read from the database and the footer is attached if
			// missing, which enables scroll paging. On failure, the footer is removed, which stops
			// paging.
			if (result != null && result) {
				updateArticleData();
				if (mNewsList.getFooterViewsCount() == 0) {
					mNewsList.addFooterView(mFooter);
				}
				mFooter.reset();
			} else {
				mNewsList.removeFooterView(mFooter);
			}
			// Footer loads never started the pull-to-refresh indicator, so only other modes
			// complete it.
			if (tab != FOOTER) {
				mNewsList.onRefreshHeaderComplete();
			}
			// Clearing the field lets isTaskRunninged report false and allows the next load.
			mArticleTask = null;
		}

	}

	/**
	 * Wraps mArticleList and adds one extra position 0 for the headline view whenever headlines
	 * exist. Every position lookup is shifted to match.
	 */
	private class NewsListAdapter extends ArrayAdapter<Article> {

		public NewsListAdapter(Context _context, List<Article> _articleList) {
			super(_context, 0, _articleList);
		}

		@Override
		public int getCount() {
			// With headlines present, 10 articles report 11 rows.
			return mTopArticleList.size() > 0 ? super.getCount() + 1 : super
					.getCount();
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			int _type = 0;

			// View type 2 is the headline row, type 0 is an article of type 3 (picture layout),
			// and type 1 is any other article.
			if (mTopArticleList.size() > 0 && position == 0) {
				_type = 2;
			} else {
				if (getItem(position).getType() == 3) {
					_type = 0;
				} else {
					_type = 1;
				}
			}
			return _type;
		}

		@Override
		public Article getItem(int position) {
			// Undoes the header offset: row 1 returns article 0 when headlines exist.
			if (mTopArticleList.size() > 0) {
				return super.getItem(position - 1);
			} else {
				return super.getItem(position);
			}
		}

		/**
		 * Caches the child views of a row. Fields that a layout lacks stay null, and getView
		 * checks them before use.
		 */
		private class ViewHolder {
			public ImageView icon;
			public ImageView image;
			public ImageView im_media;
			public TextView title;
			public TextView description;
			public TextView textamout;
			public TextView phto_plshu;
			
			public ImageView firstim;
			public ImageView secondim;
			public ImageView thidim;
			
			
			public ImageView first_image;
			public ImageView second_image;
			public ImageView thid_image;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int _viewType = getItemViewType(position);

			View view;
			// Returns the one shared mHeadline view instead of a recycled row.
			if (_viewType == 2) {
				view = mHeadline;
			} else {
				ViewHolder holder;
				// Inflates a layout by view type only for a new view. Recycled views reuse the
				// holder stored in their tag.
				if (convertView == null) {
					holder = new ViewHolder();
					if (_viewType == 0) {
						view = View.inflate(RemandListNew.this,
								R.layout.pic_news_item, null);
						holder.phto_plshu = (TextView) view
								.findViewById(R.id.phto_imamout);
					} else if (_viewType == 3) {
						view = View.inflate(RemandListNew.this,
								R.layout.addnew_item, null);
						holder.first_image = (ImageView) view
								.findViewById(R.id.suofirst_image);
						holder.second_image = (ImageView) view
								.findViewById(R.id.susecond_image);
						holder.thid_image = (ImageView) view
								.findViewById(R.id.thid_newsimg);

					} else {
						view = View.inflate(RemandListNew.this, R.layout.newitem_layout, null);
						holder.description = (TextView) view
								.findViewById(R.id.news_description);
						holder.textamout = (TextView) view
								.findViewById(R.id.text_imamout);
						
						holder.im_media=(ImageView) view.findViewById(R.id.media_type);

					}
					holder.icon = (ImageView) view.findViewById(R.id.news_icon);
					holder.image = (ImageView) view
							.findViewById(R.id.news_image);
					holder.title = (TextView) view
							.findViewById(R.id.news_title);

					view.setTag(holder);
				} else {
					view = convertView;
					holder = (ViewHolder) view.getTag();
				}

				Article data = getItem(position);
				holder.title.setText(data.getTitle());
				if (holder.description != null) {
					holder.description.setText(data.getDescription());
				}
				if (holder.textamout != null) {
					holder.textamout.setVisibility(View.VISIBLE);
					// Counts below 10000 are shown in full. Larger counts are shown in units of
					// 10000 with a different suffix string. For example, 23456 shows as 2.
					if (data.getCommentCount() < 10000) {
						holder.textamout.setText(data.getCommentCount()
								+ getResources().getString(R.string.comp_plun));
					} else {
						int number = data.getCommentCount() / 10000;
						holder.textamout.setText(number
								+ getResources().getString(R.string.wplun));
					}

				}
				if(holder.im_media!=null){
					// Media types 2, 5 and 6 each set their own indicator drawable. Other values
					// leave the drawable as it is.
					if (data.getMediaType()==2) {
						holder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.media_shipin));
					}
					if(data.getMediaType()==5){
						holder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.type_vistit));
					}
					if(data.getMediaType()==6){
						holder.im_media.setImageDrawable(getResources().getDrawable(R.drawable.media_yinpin));
					}
					
					
				}
				

				// A read flag of 1 switches the title, and the description where present, to the
				// read colour.
				if (data.getIsReaded() == 1) {
					holder.title.setTextColor(getResources().getColor(
							R.color.read_text));
					if (holder.description != null) {
						holder.description.setTextColor(getResources()
								.getColor(R.color.read_text));
					}
				} else {
					holder.title.setTextColor(getResources().getColor(
							R.color.title_text));
					if (holder.description != null) {
						holder.description.setTextColor(getResources()
								.getColor(R.color.content_text));
					}
				}
				if (_viewType != 3) {

					// Shows a placeholder first, so a recycled row does not display the previous
					// article's image until the async load replaces it. With no image source, the
					// image is hidden.
					if (data.getImgSrc() != null
							&& data.getImgSrc().length() > 0) {
						holder.image.setVisibility(View.VISIBLE);

						holder.image.setImageResource(R.drawable.default_image);

						mImageLoader.loadImage(data.getImgSrc(), holder.image,
								false, new OnLoadListener() {
									@Override
									public void onLoad(Bitmap bitmap,
											View targetView) {
										ImageView imageView = (ImageView) targetView;
										imageView.setImageBitmap(bitmap);
									}

								});
					} else {
						holder.image.setVisibility(View.GONE);
					}
				}
			
				// The article tag is passed to the image loader as the icon source. The icon
				// becomes visible only once a bitmap arrives, and it is hidden when the tag is
				// empty.
				if (!TextUtils.isEmpty(data.getTag())) {
					mImageLoader.loadImage(data.getTag(), holder.icon, false,
							new OnLoadListener() {

								@Override
								public void onLoad(Bitmap bitmap, View targetView) {
									ImageView imageView = (ImageView) targetView;
									imageView.setImageBitmap(bitmap);
									imageView.setVisibility(View.VISIBLE);
								}
							});
				} else {
					holder.icon.setVisibility(View.GONE);
				}
			}

			return view;
		}
	}

	/**
	 * Feeds the carousel from mTopArticleList, using a large virtual count so swiping appears
	 * endless.
	 */
	private class TopArticleAdapter extends BaseAdapter {
		public TopArticleAdapter() {
		}

		@Override
		public int getCount() {
			// Two or more headlines report 5000 slots, one headline reports 1, and none reports 0.
			int count = 0;
			// 无限滑动
			if (mTopArticleList != null && mTopArticleList.size() > 1) {
				count = 5000;
			} else if (mTopArticleList != null && mTopArticleList.size() == 1) {
				count = 1;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {

			// Returns the real headline index as an Integer, wrapping positions past the list
			// size. For example, position 8 with 3 headlines gives 2.
			int index = position;
			if (position > 0 && position >= mTopArticleList.size()
					&& mTopArticleList.size() > 0) {
				index = position % mTopArticleList.size();
			}
			return index;
		}

		@Override
		public long getItemId(int position) {

			int index = position;
			if (position > 0 && position >= mTopArticleList.size()
					&& mTopArticleList.size() > 0) {
				index = position % mTopArticleList.size();
			}
			return index;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView text;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;

			// Carousel slots reuse views through a holder in the tag, just like the list rows.
			if (convertView == null) {
				view = View.inflate(RemandListNew.this,
						R.layout.news_headline_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) view
						.findViewById(R.id.headline_image);
				holder.text = (TextView) view.findViewById(R.id.headline_text);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			LogHelper.e("index===", String.valueOf(position));
			if (mTopArticleList != null && mTopArticleList.size() > 0) {
				// Converts the wrapped index from getItem back to an int to pick the headline.
				Article data = mTopArticleList.get(Integer.parseInt(getItem(
						position).toString()));

				holder.text.setText(data.getTitle());

				// The placeholder is set before loading, and the loaded bitmap is center-cropped
				// to fill the slot.
				holder.image.setImageResource(R.drawable.default_image);
				LogHelper.e("NewsFragment TopArticleAdapter image url ==== ",
						data.getImgSrc());
				mImageLoader.loadImage(data.getImgSrc(), holder.image, false,
						new OnLoadListener() {
							@Override
							public void onLoad(Bitmap bitmap, View targetView) {
								ImageView imageView = (ImageView) targetView;
								imageView.setImageBitmap(bitmap);
								imageView.setScaleType(ScaleType.CENTER_CROP);
							}
						});
			}
			return view;
		}
	}

	/**
	 * Draws one dot per headline and highlights the one matching the carousel's current slot.
	 */
	private class DotGridAdapter extends BaseAdapter {
		public DotGridAdapter() {
		}

		@Override
		public int getCount() {

			return mTopArticleList != null && mTopArticleList.size() > 0 ? mTopArticleList
					.size() : 0;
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
				convertView = new ImageView(RemandListNew.this);

				// Each dot is a new 8dp square ImageView. This matches the dot width used in
				// updateDotGrid.
				int size = DensityUtils.dp2px(RemandListNew.this, 8);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(size,
						size);
				convertView.setLayoutParams(lp);
			}
			// Wraps the gallery slot back to a headline index. For example, slot 2499 with 3
			// headlines highlights dot 0.
			if (mGallery.getSelectedItemPosition() % mTopArticleList.size() == position) {
				convertView.setBackgroundResource(R.drawable.point_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.point_unselected);
			}
			return convertView;
		}
	}

}

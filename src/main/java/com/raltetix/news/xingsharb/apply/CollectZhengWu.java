/*
 * Loads the signed-in user's collected articles from a remote service in pages of 15, caches each
 * page in the local ORMLite database, and shows them in a swipe-menu list. GetArticleTask does the
 * request and the database writes off the UI thread, then adds the results to mArticleList and
 * mTopArticleList and refreshes the list, the headline gallery and its dot indicator.
 * Pull-to-refresh and scrolling to the end both go through refreshArticleData, which resets or
 * advances mPageIndex before starting a new task. Swiping a row and tapping its single menu item
 * runs DeleteTask, which asks the server to drop the collection and, on success, removes the row
 * locally.
 */
package com.raltetix.news.xingsharb.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.NewsArticleListAdapter;
import com.raltetix.news.xingsharb.adapter.SkipNewsDetail;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.data.GetArticleListResult;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ArticleDao;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectNewParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenu;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuCreator;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuItem;
import com.raltetix.news.xingsharb.widget.listview.SwipeMenuListView;
import com.bumptech.glide.Glide;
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

public class CollectZhengWu extends Activity{
	private static final String TAG = "NewsDetailFragment";
	public static final int SET_NEWSLIST = 0;

	private GetArticleTask mArticleTask;
	private LayoutInflater mLayoutInflater;
	protected AheadNews2Application mApplication;
	/**
	 * Zero-based count of pages already loaded; the request sends mPageIndex+1, so the first
	 * request asks for page 1.
	 */
	private int mPageIndex = 0;
	private List<Article> mArticleList = new ArrayList<Article>();
	private List<Article> mTopArticleList = new ArrayList<Article>();
	private NewsArticleListAdapter mNewsListAdapter;
	private SwipeMenuListView mNewsList;
	private TopArticleAdapter mTopArticleAdapter;
	private float mScreenDensity;
	private int mScreenWidth;
	private View mHeadline;
	private MyGallery mGallery;
	private GridView mDotGrid;
	private DotGridAdapter mDotGridAdapter;
	private MoreFooter mFooter; // 加载更多
	/**
	 * Used as the classify id for every cached row and for the cache lookups, counts and deletes,
	 * so all collected articles share one bucket keyed by this value.
	 */
	private long column_getId=0; // 一级栏目的ID
	private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();// 二级栏目的id集合
	private String column_name="推荐新闻";// 栏目的name
	private ImageButton back;
	private Article mVoteArticle;// 投票的对象
	private int position;
	private long columnId=-1;
	private ClassifyDao classifyDao;
	private ClassifyList mClassifys=new ClassifyList();
	private ArrayList<String> namelist = new ArrayList<String>();
	int found = 1;
	int channel_id;
	ImageView detail_loading; // 加载
	String text;
	Activity activity;
	private View noContent;
	private ArticleDao dao;
	/**
	 * Created lazily by getHelper; volatile so a write from one thread is visible to others, since
	 * the database transaction in GetArticleTask calls getHelper from a background thread.
	 */
	private volatile DatabaseHelper mHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenDensity = dm.density;
		try {
			dao = new ArticleDao(getHelper());
		} catch (SQLException e) {
		}
		// The footer has to exist before initViews, which calls mFooter.reset() and removes it
		// from the list.
		mFooter = new MoreFooter(this);
		setContentView(R.layout.collect_new);
		mApplication = new AheadNews2Application();
		// findViews must run first because initViews and everything it calls use mNewsList.
		findViews();
		initViews();
	}


	/**
	 * Returns the cached helper, and on the first call gets one from OpenHelperManager for this
	 * activity; the ArticleDao built in onCreate and the transaction in GetArticleTask both use
	 * it.
	 */
	public DatabaseHelper getHelper() {
		if (mHelper == null) {
			mHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}

		return mHelper;
	}

	@Override
	public void onResume() {
		// Redraws both lists so read flags changed while the detail screen was open show up when
		// the user comes back.
		mTopArticleAdapter.notifyDataSetChanged();
		mNewsListAdapter.notifyDataSetChanged();
		// The auto-scroll timer only runs with two or more headline items; with one there is
		// nothing to rotate to.
		if (mTopArticleList != null && mTopArticleList.size() > 1) {
			mGallery.startTimer();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops the headline auto-scroll while the activity is not in front; onResume starts it
		// again.
		mGallery.stopTimer();
		super.onPause();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 初始化页数中间变量，文章列表
		mFooter.reset();
		// Taking the footer off first means "load more" cannot fire before the first page comes
		// back; onPostExecute adds it again only on success.
		mNewsList.removeFooterView(mFooter);
		mNewsList.instantLoad(this, true);
		mTopArticleList.clear();
		mArticleList.clear();
		// 开始第一页的请求
		if (isTaskRunninged())
			mArticleTask.cancel(true);
		// The first load uses tab 1, so onPreExecute removes any empty-content header and not the
		// footer; onPostExecute runs on the UI thread after onCreate returns, so the adapters set
		// up below already exist when it uses them.
		mArticleTask = new GetArticleTask(1);
		mArticleTask.execute();
		// 初始化头条
		initHeadlineView();
		// 初始化列表
		initListView();
	}

	/**
	 * 设置文章接口请求后的界面显示
	 */
	private void updateArticleData() {
		// isEmpty is true when mArticleList is null or has no items; only in that case are the
		// headline gallery and dot grid refreshed and the list moved to position 1.
		boolean isEmpty = mArticleList != null && mArticleList.size() > 0 ? false
				: true;

		// 文章界面
		if (isEmpty) {
			// 头条界面
			if (mHeadline != null) {
				mTopArticleAdapter.notifyDataSetChanged();

				// 开始头条轮播
				if (mTopArticleList.size() > 1) {
					// Starts the gallery near the middle of its 5000 virtual items on a multiple
					// of the list size so it can scroll both ways and open on the first article;
					// with 3 top articles, 2500 - 2500 % 3 = 2499, and 2499 % 3 = 0.
					int halfTotal = 2500;
					mGallery.setSelection(halfTotal - halfTotal
							% mTopArticleList.size());
					mGallery.startTimer();
				} else {
					mGallery.setSelection(0);
					mGallery.stopTimer();
				}

				updateDotGrid();
			}
			mNewsList.setSelection(1);
		}
		// 更新列表
		mNewsListAdapter.notifyDataSetChanged();
	}

	/**
	 * Makes the dot grid exactly as wide as its dots: one column per top article, each dot 8dp
	 * with 7dp gaps between them, so 3 dots give 3*8 + 2*7 = 38dp.
	 */
	private void updateDotGrid() {
		mDotGrid.setNumColumns(mDotGridAdapter.getCount());

		final FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mDotGrid
				.getLayoutParams();
		p.width = mDotGridAdapter.getCount() * DensityUtils.dp2px(this, 8.0f)
				+ DensityUtils.dp2px(this, 7.0f) * (mDotGridAdapter.getCount() - 1);
		mDotGrid.setLayoutParams(p);

		mDotGridAdapter.notifyDataSetChanged();
	}

	/**
	 * True only while a task is in doInBackground; a finished or not yet started task does not
	 * count, and onPostExecute also sets mArticleTask to null.
	 */
	private boolean isTaskRunninged() {
		return mArticleTask != null
				&& mArticleTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	private void initListView() {
		// Any running request is cancelled first so an old page cannot be added to the lists after
		// they are cleared.
		mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... args) {
				if (isTaskRunninged())
					mArticleTask.cancel(true);
				// A first argument of false reloads from page one and keeps the cached rows; no
				// arguments or true first deletes this column's cached articles and then reloads
				// with tab 0.
				if (args != null && args.length != 0 && !args[0]) {
						refreshArticleData(1);
				} else {
					LogHelper.e("_isRefresh=============", "true");
						try {
							dao.deleteList(column_getId);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						refreshArticleData(0);
				}
			}
		});
		mNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling has stopped, the last adapter item is
				// visible, no request is running and the footer is present; the footer is there
				// only after a successful load, so a failed or finished list does not keep
				// requesting.
				if (scrollState == SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() + 1) == view
								.getAdapter().getCount() && !isTaskRunninged()
						&& mNewsList.getFooterViewsCount() > 0) {
					if (mNewsList.getFooterViewsCount() > 0)
						refreshArticleData(2);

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
				// Uses the list's own getItemAtPosition so header and footer rows are resolved by
				// the list; a null result is ignored.
				Article article = (Article) parent.getItemAtPosition(position);

				if (article != null) {
					// Save the article read flag
						article.setIsReaded(1);
						// Saves the read flag to the cache so the row is drawn in the read colour
						// after returning.
						try {
							dao.update(article);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					SkipNewsDetail sk=new SkipNewsDetail(article, CollectZhengWu.this, column_name, column_getId);
					sk.skipNewsDetailActivity();
				}
			}
		});

		// The adapter keeps a reference to mArticleList, so adding to or clearing that list
		// followed by notifyDataSetChanged is how every load and delete shows up.
		mNewsListAdapter = new NewsArticleListAdapter(this, mArticleList,
				false);
		mNewsList.setAdapter(mNewsListAdapter);
		// Sets up the swipe menu after the adapter is set, because its click handler reads
		// mArticleList by the swiped row's position.
		CancelCollection();
	}
	/**
	 * Starts one DeleteTask for the row; an exception thrown while starting it is ignored and the
	 * row stays in the list.
	 */
	private void delete(final Article item, final int position) {
		try {
			new DeleteTask(item,position).execute();
		} catch (Exception e) {
		}
	}
	/**
	 * Gives every row the same swipe menu with one red "取消收藏" item, and routes a tap on item 0 to
	 * delete with the article and its position.
	 */
	private void CancelCollection(){
		  // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                	// Built fresh for each menu the list asks for; the width is 90dp converted to
                	// pixels for this screen.
                	SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(CommonMethod.dp2px(90, CollectZhengWu.this));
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
        mNewsList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            	// The menu position is used directly as an index into mArticleList, so it must
            	// match the adapter's positions for the right article to be removed.
            	Article item = mArticleList.get(position);
            	
                switch (index) {
                case 0:
                    // 取消收藏
                    delete(item,position);
                    break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        mNewsList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // set MenuStateChangeListener
        mNewsList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        // test item long click
        mNewsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the row position in a toast; returning false leaves the long press
                // unconsumed so normal click handling is not blocked.
                Toast.makeText(getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
	}
	/**
	 * 重新获取新闻数据
	 */
	private void refreshArticleData(int _tab) {
		// Tab 2 means "load more" and just advances the page; any other tab starts over at page
		// one, clears both lists, stops the headline timer and takes off the footer until the new
		// first page arrives.
		if (_tab == 2){
			++mPageIndex;
		}else{
			mPageIndex = 0;
			mTopArticleList.clear();
			mGallery.stopTimer();
			mArticleList.clear();
			if (mFooter != null)mNewsList.removeFooterView(mFooter);
		}
		// 重新获取新闻接口请求
		mArticleTask = new GetArticleTask(_tab);
		mArticleTask.execute();
	}

	private void initHeadlineView() {
		// The headline view is built here but is only placed into the list by a headline-aware
		// adapter at position 0.
		mHeadline = View.inflate(this, R.layout.news_headline, null);
		mGallery = (MyGallery) mHeadline.findViewById(R.id.headline_gallery);
		mDotGrid = (GridView) mHeadline.findViewById(R.id.dot_grid);

		mTopArticleAdapter = new TopArticleAdapter();
		// The gallery is given the list as parent view, presumably so its own swipes and the
		// list's scrolling can be told apart.
		mGallery.setParentView(mNewsList);
		mGallery.setAdapter(mTopArticleAdapter);
		mGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						mDotGridAdapter.notifyDataSetChanged();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Gallery positions run up to 5000, so they are folded back into the real list;
				// with 4 top articles, position 2502 opens article 2502 % 4 = 2.
				int index = position;
				if (position >= mTopArticleList.size())
					index = position % mTopArticleList.size();
				
				SkipNewsDetail sk=new SkipNewsDetail(mTopArticleList.get(index), CollectZhengWu.this, column_name, column_getId);
				sk.skipNewsDetailActivity();
			}
		});

		mDotGridAdapter = new DotGridAdapter();
		mDotGrid.setAdapter(mDotGridAdapter);
	}

	/**
	 * Opens the commented article page with the column name and id as extras and the article
	 * itself as a serializable under "NEWS_DATA_LIST".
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

	/**
	 * 检查是否有效用户信息并且是否登录
	 */
	private boolean isLogin() {
		// A null or empty session id counts as logged out: the login screen is opened for result
		// with request code 0 and false is returned, so callers should stop their action.
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 分页布局数据源
	 */
	private class DotGridAdapter extends BaseAdapter {
		/**
		 * Dots are recycled 8dp square image views; the one whose index equals the gallery's
		 * selected position modulo the number of top articles gets the selected drawable.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ImageView imageView = new ImageView(CollectZhengWu.this);
				int size = DensityUtils.dp2px(CollectZhengWu.this, 8.0f);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						size, size);
				imageView.setLayoutParams(param);

				convertView = imageView;
			}

			// getCount returns 0 when there are no top articles, so this modulo only runs with a
			// non-zero size.
			if (mGallery.getSelectedItemPosition() % mTopArticleList.size() == position) {
				convertView.setBackgroundResource(R.drawable.point_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.point_unselected);
			}

			return convertView;
		}

		/**
		 * One dot per top article, and none when the list is empty, so the grid vanishes with the
		 * headline.
		 */
		public int getCount() {
			if (mTopArticleList != null && mTopArticleList.size() > 0) {
				return mTopArticleList.size();
			}
			return 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
	}

	/**
	 * 轮播适配器
	 */
	private class TopArticleAdapter extends BaseAdapter {
		/**
		 * With two or more top articles the gallery reports 5000 items so it can wrap in both
		 * directions; one article gives one page, none gives an empty gallery.
		 */
		public int getCount() {
			if (mTopArticleList != null && mTopArticleList.size() > 1) {
				// Set the page for both directions.
				return 5000;
			} else if (mTopArticleList != null && mTopArticleList.size() == 1) {
				return 1;
			}
			return 0;
		}

		/**
		 * Returns a boxed int index into mTopArticleList, not an Article; positions at or past the
		 * list size wrap, so with 3 articles index 7 gives 7 % 3 = 1.
		 */
		public Object getItem(int index) {
			if (index > 0 && index >= mTopArticleList.size()
					&& mTopArticleList.size() > 0) {
				return index % mTopArticleList.size();
			}
			return index;
		}

		public long getItemId(int index) {
			if (index > 0 && index >= mTopArticleList.size()
					&& mTopArticleList.size() > 0) {
				return index % mTopArticleList.size();
			}
			return index;
		}

		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(CollectZhengWu.this,
						R.layout.news_headline_item, null);

				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.headline_image);
				holder.text = (TextView) convertView
						.findViewById(R.id.headline_text);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LogHelper.e("index===", String.valueOf(index));
			// getView turns getItem's index back into a list position through its string form to
			// pick the article for this page.
			if (mTopArticleList != null && mTopArticleList.size() > 0) {
				Article article = mTopArticleList
						.get(Integer.parseInt(getItem(index).toString()));
				holder.text.setText(article.getTitle());

				holder.image.setImageResource(R.drawable.default_image);

				LogHelper.e("NewsFragment TopArticleAdapter image url ==== ",
						article.getImgSrc());
				Glide.with(CollectZhengWu.this)
				.load("http://img.news.example"
						+ article.getImgSrc())
				.crossFade().into(holder.image);
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView text;
		}
	}

	/**
	 * Treats position 0 as the headline when there are top articles and shifts every article down
	 * by one; otherwise positions map straight onto the list.
	 */
	private class NewsListAdapter extends ArrayAdapter<Article> {
		public NewsListAdapter(Context context, List<Article> objects) {
			super(context, 0, objects);
		}

		@Override
		public int getCount() {
			// One extra row is counted for the headline only when mTopArticleList is non-empty.
			return mTopArticleList.size() > 0 ? super.getCount() + 1 : super
					.getCount();
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 2 is the headline row, type 0 an article whose getType() is 3, and type 1 every
			// other article; four types are declared so each layout is recycled only into its own
			// kind.
			return mTopArticleList.size() > 0 && position == 0 ? 2 : (getItem(position)
					.getType() == 3 ? 0 : 1);
		}

		@Override
		public Article getItem(int position) {
			// Undoes the one-row headline shift; position 0 is never passed here while there are
			// top articles, because getItemViewType returns 2 for it before any item lookup.
			return mTopArticleList.size() > 0 ? super.getItem(position - 1)
					: super.getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			// The shared headline view is returned as is, never inflated or recycled.
			if (type == 2) {
				convertView = mHeadline;
			} else {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					if (type == 0) {
						convertView = View.inflate(CollectZhengWu.this,
								R.layout.pic_news_item, null);
						holder.phto_plshu = (TextView) convertView
								.findViewById(R.id.phto_imamout);
					} else if (type == 3) {
						convertView = View.inflate(CollectZhengWu.this,
								R.layout.addnew_item, null);
						holder.first_image = (ImageView) convertView
								.findViewById(R.id.suofirst_image);
						holder.second_image = (ImageView) convertView
								.findViewById(R.id.susecond_image);
						holder.thid_image = (ImageView) convertView
								.findViewById(R.id.thid_newsimg);
					} else {
						convertView = View.inflate(CollectZhengWu.this,
								R.layout.newitem_layout, null);
						holder.description = (TextView) convertView
								.findViewById(R.id.news_description);
						holder.textamout = (TextView) convertView
								.findViewById(R.id.text_imamout);
						holder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
					}

					holder.icon = (ImageView) convertView
							.findViewById(R.id.news_icon);
					holder.image = (ImageView) convertView
							.findViewById(R.id.news_image);
					holder.title = (TextView) convertView
							.findViewById(R.id.news_title);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				Article article = getItem(position);
				holder.title.setText(article.getTitle());
				// Fields that a layout does not have stay null in the holder, so each one is
				// checked before being set.
				if (holder.description != null) {
					holder.description.setText(article.getDescription());
				}
				if (holder.textamout != null) {
					holder.textamout.setVisibility(View.VISIBLE);
					if (article.getCommentCount() < 2986) {
						holder.textamout.setText(article.getCommentCount()
								+ getResources().getString(R.string.comp_plun));
					} else {
						int comment = article.getCommentCount() / 10000;
						holder.textamout.setText(comment
								+ getResources().getString(R.string.wplun));
					}
				}
				if (holder.im_media != null) {
					if (article.getMediaType() == 2) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.media_shipin);
						holder.im_media.setImageDrawable(drawable);

					}
					if (article.getMediaType() == 5) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.type_vistit);
						holder.im_media.setImageDrawable(drawable);
					}
					if (article.getMediaType() == 6) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.media_yinpin);
						holder.im_media.setImageDrawable(drawable);
					}
				}
				// Read articles use the read colour for title and description; unread ones go back
				// to the normal colours, which matters when a recycled view came from a read row.
				if (article.getIsReaded() == 1) {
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

				// For non-type-3 rows the image is shown with a placeholder and loaded from the
				// image host plus getImgSrc(), or hidden when there is no image path.
				if (type != 3) {
					if (article.getImgSrc() != null
							&& article.getImgSrc().length() > 0) {
						holder.image.setVisibility(View.VISIBLE);
						holder.image.setImageResource(R.drawable.default_image);
						
						Glide.with(CollectZhengWu.this)
						.load("http://img.news.example"
								+ article.getImgSrc())
						.crossFade().into(holder.image);

					} else {
						holder.image.setVisibility(View.GONE);
					}
				}
				// The tag value is used as an image path for the small icon; with no tag the icon
				// is hidden.
				if (!TextUtils.isEmpty(article.getTag())) {
					Glide.with(CollectZhengWu.this)
					.load("http://img.news.example"
							+ article.getTag())
					.crossFade().into(holder.icon);

				} else {
					holder.icon.setVisibility(View.GONE);
				}

			}
			return convertView;
		}

		private class ViewHolder {
			public TextView title;
			public TextView description;
			public TextView textamout;
			public TextView phto_plshu;
			public ImageView firstim;
			public ImageView secondim;
			public ImageView thidim;
			public ImageView im_media;
			public ImageView icon;
			public ImageView image;
			public ImageView first_image;
			public ImageView second_image;
			public ImageView thid_image;
		}
	}
	private void findViews() {
		mNewsList = (SwipeMenuListView) findViewById(R.id.create_newlist);
	}
	
	
	/**
	 * Runs one page request: tab 2 appends the next page, any other tab loads the first page after
	 * a reset. Results are kept in tops and rows during doInBackground and only added to the
	 * shared lists in onPostExecute.
	 */
	private class GetArticleTask extends AsyncTask<Void, Void, Boolean> {
		private List<Article> tops, rows; // 列表在UI线程（onPostExecute）中更新
		private JSONAccessor mJsonAccessor;
		private int tab;

		public GetArticleTask(int _tab) {
			tab = _tab;
		}

		@Override
		protected void onPreExecute() {
			// Loading more shows the footer's loading state; a first-page load instead removes a
			// previous empty-content header.
			if (tab == 2){
				mFooter.loading();
			}else{
				if (noContent != null) mNewsList.removeHeaderView(noContent);
			}
		}

		@Override
		protected Boolean doInBackground(Void... _params) {
			LogHelper.e("isHeader====", String.valueOf(tab));
			// Before fetching another page, compares the cached row count with what is already
			// shown.
			if (tab == 2) {
				long count=0;
				try {
					count = dao.queryCount(column_getId,false);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				LogHelper.e("count====", String.valueOf(count));
				LogHelper.e("mArticleList.size()====", String.valueOf(mArticleList.size()));
				// 本地记录数与已加载数之差不足整页时不再请求
				if ((count-mArticleList.size())%15L>0) {
					return true;
				}
			}
			// The request carries the session token, type value 710, a 1-based page number and a
			// page size of 15, which matches the 15 in the page check above.
			CollectNewParam param=new CollectNewParam();
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setTypeValue(710);
			param.setPage(mPageIndex+1);
			param.setPageSize(15);
			mJsonAccessor = new JSONAccessor(CollectZhengWu.this, 2);
			final GetArticleListResult resultArr = mJsonAccessor
					.execute("https://api.news.example/api/Article/QueryUserCollection",param, GetArticleListResult.class);
			mJsonAccessor = null;

			// Empty or missing arrays leave tops and rows null, so onPostExecute adds nothing for
			// them.
			if (resultArr != null && resultArr.getTopArticle() != null
					&& resultArr.getTopArticle().size() > 0) {
				tops = resultArr.getTopArticle();
			}

			if (resultArr != null && resultArr.getArticleList() != null
					&& resultArr.getArticleList().size() > 0) {
				rows = resultArr.getArticleList();
			}
			
			try {
				if (resultArr != null && resultArr.getArticleList() != null
						&& resultArr.getArticleList().size() > 0) {
					// The writes for the whole page run in one transaction; true is returned only
					// when the page had articles and the transaction finished, and any
					// SQLException gives false.
					TransactionManager.callInTransaction(
							getHelper().getConnectionSource(),
							new Callable<Void>() {
								public Void call() throws Exception {

									// Each article is tagged with column_getId and stored only if
									// no row with its id exists yet for that column as a normal
									// article, so reloading a page does not add duplicates.
									for (Article article : resultArr
											.getArticleList()) {
										article.setClassifyId(column_getId);
										if (!dao.isExistsId(article.getId(),
												column_getId, false)) {
											dao.create(article);
										}
									}
									// Top stories are flagged with setIsTopStories(1) and checked
									// for duplicates apart from normal articles, so the same id
									// can be cached once in each role.
									for (Article topStories : resultArr
											.getTopArticle()) {
										topStories.setClassifyId(column_getId);
										topStories.setIsTopStories(1);
										if (!dao.isExistsId(topStories.getId(),
												column_getId, true)) {

											dao.create(topStories);
										}

									}
									return null;
								}
							});
					return true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Results are added here on the UI thread and not in doInBackground, because the
			// adapters read these lists while drawing.
			if (tops != null) mTopArticleList.addAll(tops);
			if (rows != null) mArticleList.addAll(rows);
			// On success the views are updated and the footer is added once and reset so another
			// page can be requested; on failure the footer goes away, which also stops
			// scroll-triggered loading.
			if (result != null && result == true) {
				updateArticleData();
				if (mNewsList.getFooterViewsCount() == 0) {
					mNewsList.addFooterView(mFooter);
				}
				mFooter.reset();
			} else {
				mNewsList.removeFooterView(mFooter);
				// The empty-content header is added only for first-page loads while the network is
				// up; with no network, the toast below is shown instead.
				if (tab != 2  && NetUtils.isConnected(CollectZhengWu.this)) {
					noContent=NoContentView.getView(CollectZhengWu.this);
					mNewsList.addHeaderView(noContent);
				}
			}
			if (tab != 2) {
				mNewsList.onRefreshHeaderComplete();
			}
			// Clearing the field marks that no request is in progress, in addition to the status
			// check in isTaskRunninged.
			mArticleTask = null;
			if (!NetUtils.isConnected(CollectZhengWu.this)) {
				MyToast.showToast(CollectZhengWu.this,"网络不给力！").show();
			}
		}
	}
	
	/**
	 * Sends one remove-from-collection request for a single article and updates the list only if
	 * the server reports success.
	 */
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
		private Article article;
		private int position;
	public DeleteTask(Article article,int position) {
			this.article = article;
			this.position=position;
		}
	@Override
	protected CollectResult doInBackground(Integer... params) {
		JSONAccessor accessor=null;
		CollectJsonParam param = null;
		CollectResult jsonResult = null;
		// The request identifies the item by its type value and id as a string, and the user by
		// id, session token and device id.
		param = new CollectJsonParam();
		param.setTypeValue(article.getTypeValue());
		param.setTypeIndex(String.valueOf(article.getId()));
		param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
		param.setToken(AppContents.getUserInfo().getSessionId());
		param.setDeviceKey(CommonMethod.getDeviceId(CollectZhengWu.this));
		accessor = new JSONAccessor(CollectZhengWu.this, 1);
		jsonResult = accessor.execute(
				"https://api.news.example/api/Article/DeleteCollection",
				param, CollectResult.class);
		return jsonResult;
		}
	 @Override
	 protected void onPostExecute(CollectResult result) {
            super.onPostExecute(result);
            // A null result, such as when no response was parsed, changes nothing and shows no
            // message.
            if(result!=null){
            	if(result.getResult()){
            			// Removes the article by object rather than by the stored position, so the
            			// right row goes even if the list changed while the request ran; when the
            			// list becomes empty, the empty-content header is shown.
            			mArticleList.remove(article);
        				mNewsListAdapter.notifyDataSetChanged();
        				if (mArticleList.size() == 0) {
        					noContent=NoContentView.getView(CollectZhengWu.this);
        					mNewsList.addHeaderView(noContent);
        				}
        				Toast.makeText(CollectZhengWu.this, result.getMessage(), Toast.LENGTH_SHORT).show();
        		}else{
        			Toast.makeText(CollectZhengWu.this, result.getMessage(), Toast.LENGTH_SHORT).show();
        		}
            }
        }
	 }

	/**
	 * Only calls the superclass; the database helper from OpenHelperManager is not handed back
	 * here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
}

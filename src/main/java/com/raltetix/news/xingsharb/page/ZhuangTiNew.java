/*
 * Shows one subject (topic) as a refreshable, paged article list, with an optional headline
 * gallery row above it, and opens each article's detail screen or shares the subject. Loading runs
 * through GetArticleTask: a pull-to-refresh task resets the page counter, and a scroll-to-bottom
 * task advances it. Results fill the shared mArticleList and images lists, which both adapters
 * read. NewsListAdapter maps each article to one of several row layouts. The share button builds a
 * bottom dialog whose items all route through one click listener, using the URL and article
 * captured in onCreate.
 */
package com.raltetix.news.xingsharb.page;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.app.AdtailWebView;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.PhotoNewsActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.newparam.ZhuangTiParam;
import com.raltetix.news.xingsharb.result.GetZhuangTiResult;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The list rows, headline gallery, paging counter and share dialog all read fields of this
 * activity, so the inner adapters and the task act on shared state rather than on copies.
 */
public class ZhuangTiNew extends BaseActivity {

	public static final String TAG = "repairnew";
	private MyRefreshListView mNewsList;
	private TextView ztName;
	private MoreFooter mFooter;
	private GetArticleTask mArticleTask;
	private NewsListAdapter mNewsListAdapter;
	/**
	 * Zero-based page counter. Refresh resets it to 0, each load-more adds 1, and the request
	 * sends it plus one, so the server sees pages 1, 2, 3 and so on.
	 */
	private int mPageIndex;
	/**
	 * Backing list of NewsListAdapter. A refresh that returns rows replaces its contents, and a
	 * load-more appends to it.
	 */
	private List<Article> mArticleList = new ArrayList<Article>();
	private MyGallery mGallery;
	private TopArticleAdapter mTopArticleAdapter;
	private View mHeadline;
	private String column_name = "新闻";
	/**
	 * Headline data for the gallery and the first list row. onPostExecute clears it before adding,
	 * so it holds at most one entry. A later result without a big image leaves the earlier entry
	 * in place.
	 */
	private List<GetZhuangTiResult.SubjectArticle> images = new ArrayList<GetZhuangTiResult.SubjectArticle>();
	/**
	 * Article whose opening waited on login, stored by gotoWebNewsActivity.
	 */
	private Article mVoteArticle;
	private ImageView back, share;
	private String linkURL = "";
	/**
	 * Share address: the passed article's URL cut at the first '?'. It is empty when no article
	 * was passed.
	 */
	private String fine_Url;
	private Article mArticle;
	private Long column_getId;
	private FrameLayout titleBg;
	private String themeColor;
	private Dialog dialogShare;
	private String ztTitle;
	private int subjectId;
	private SharedPreferences settings;
	/**
	 * Scratch text of the last parsed timestamp, written by both getView and getTime.
	 */
	private String fortime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme color is read before initViews, because initViews paints the title bar and
		// share icon with it. initUrl needs mArticle first, and the list is wired last, once its
		// views exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zttate_list);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		// Absent when this screen is opened from another subject row, which passes only SubjectId.
		// mArticle then stays null and the share button does nothing.
		mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
		this.initUrl();
		this.initViews();
		this.find();
	}

	// 获得URL
	private void initUrl() {
		// With no article, linkURL keeps its empty default, so fine_Url becomes empty rather than
		// null. For example, "page?id=5" becomes "page".
		if (mArticle != null) {
			linkURL = mArticle.getUrl();
		}
		if (linkURL.contains("?")) {
			int index = linkURL.indexOf("?");
			fine_Url = linkURL.substring(0, index);
		} else {
			fine_Url = linkURL;
		}
	}

	/**
	 * Reads the subject id (0 if missing) and title from the intent, builds the headline view that
	 * NewsListAdapter returns for its first row, and installs the back, share and row-click
	 * handlers.
	 */
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		subjectId = getIntent().getIntExtra("SubjectId", 0);
		ztTitle = getIntent().getStringExtra("title");
		share = (ImageView) findViewById(R.id.share_zt);
		share.setColorFilter(Color.parseColor("#ffffff"));
		share.setOnClickListener(clickListener);
		mNewsList = (MyRefreshListView) findViewById(R.id.found_listnew);
		// The view is inflated against the list for its layout params but not attached. getView
		// hands this same instance back for the headline row.
		mHeadline = this.getLayoutInflater().inflate(R.layout.news_headline, mNewsList, false);
		mGallery = (MyGallery) mHeadline.findViewById(R.id.headline_gallery);
		mTopArticleAdapter = new TopArticleAdapter();
		// The gallery is given the list as its parent view before it gets its adapter.
		// TopArticleAdapter reads images, so the gallery stays empty until a result supplies a big
		// image.
		mGallery.setParentView(mNewsList);
		mGallery.setAdapter(mTopArticleAdapter);
		ztName = (TextView) findViewById(R.id.name_zt);
		ztName.setText(ztTitle);
		mFooter = new MoreFooter(this);
		back = (ImageView) findViewById(R.id.lit_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Routing order: subject rows (mediaType 7 or -7) open a new instance of this screen, type
		// value 15 opens the ad page, and mediaType 8 opens the live page. Everything else goes
		// through gotoNextActivity by type.
		mNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is taken as one ahead of the adapter position. Positions past
				// the adapter's rows and the headline row (type 2) are ignored.
				if (position - 1 >= mNewsListAdapter.getCount() || mNewsListAdapter.getItemViewType(position - 1) == 2) {// 2为头图行
					return;
				}
				// getItem shifts again by one when a headline exists. With a headline, list
				// position 2 gives adapter position 1, which gives article 0.
				Article data = mNewsListAdapter.getItem(position - 1);
				if (data.getMediaType() == 7 || data.getMediaType() == -7) {
					Intent intent = new Intent(ZhuangTiNew.this,
							ZhuangTiNew.class);
					// The long id is converted to an int through its decimal text, so it must fit
					// in int range for the new screen to receive it.
					intent.putExtra("SubjectId",
							Integer.parseInt(String.valueOf(data.getId())));
					startActivity(intent);
				} else {
					if (data.getTypeValue() == 15) {
						Intent intent_adt = new Intent(ZhuangTiNew.this,
								AdtailWebView.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("NEWS_DATA_LIST", data);
						intent_adt.putExtras(bundle);
						startActivity(intent_adt);
					} else if (data.getMediaType() == 8) {
						Intent intent = new Intent(ZhuangTiNew.this,
								ZhiboWebActivity.class);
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
			}
		});
	}

	/**
	 * Types -7, 1, 3, 4, 5, 6 and 7 go through gotoWebNewsActivity, which can require login. Type
	 * 2 opens the same comment screen directly, skipping the login check. Any other type opens
	 * nothing.
	 */
	private void gotoNextActivity(Article _article) {
		switch (_article.getType()) {
		case -7:
		case 1:
		case 4:
		case 5:
		case 7:
			gotoWebNewsActivity(_article, false);
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(ZhuangTiNew.this, WebNewsHasCommentActivity.class);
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
	 * Every caller here passes _isPhoto as false. In that case, an article URL containing
	 * "#IsLogin" needs a session. Without one, the login screen is launched instead, the article
	 * is kept in mVoteArticle, and no detail screen starts.
	 */
	private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
		boolean isGoto = true;
		Intent intent = new Intent();
		if (_isPhoto) {
			intent.setClass(ZhuangTiNew.this, PhotoNewsActivity.class);
		} else {
			// indexOf is called on the article URL, so an article without a URL throws here.
			if (_article.getUrl().indexOf("#IsLogin") != -1) {
				boolean isLogin = setisLogin();
				if (isLogin) {
					intent.setClass(ZhuangTiNew.this,
							WebNewsHasCommentActivity.class);
				} else {
					isGoto = false;
					mVoteArticle = _article;
				}
			} else {
				intent.setClass(ZhuangTiNew.this,
						WebNewsHasCommentActivity.class);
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
	 * Returns true only for a non-null, non-empty session id. Otherwise it starts the login screen
	 * for a result (request code 0) with a slide-up transition and returns false, so callers must
	 * not navigate on false.
	 */
	private boolean setisLogin() {
		boolean r = false;
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			r = true;
		} else {
			Intent it = new Intent(ZhuangTiNew.this,
					LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return r;
	}

	private void find() {
		this.initListView();
	}

	/**
	 * Both the refresh header and the bottom-of-list scroll start a GetArticleTask. A running task
	 * is cancelled first, so at most one load is tracked in mArticleTask.
	 */
	private void initListView() {
		mNewsList.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... isRefresh) {
				// A cancelled AsyncTask does not run onPostExecute, so only the newest task
				// updates the list and clears mArticleTask.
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
				// Load-more fires when scrolling stops with the last adapter item visible (the
				// count includes header and footer views) and no task running.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() + 1) == view
								.getAdapter().getCount()
						&& getLoadCondition()) {
					// The footer's presence marks that more pages may exist. onPostExecute removes
					// it after an empty page, which stops further load-more.
					if (mNewsList.getFooterViewsCount() > 0) {
						if (isTaskRunninged()) {
							mArticleTask.cancel(true);
						}
						mArticleTask = new GetArticleTask(false);
						mArticleTask.execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// The adapter shares mArticleList and images by reference, so onPostExecute only changes
		// those lists and calls notifyDataSetChanged.
		mNewsListAdapter = new NewsListAdapter(this, mArticleList);
		mNewsList.setAdapter(mNewsListAdapter);

		// Called after the adapter and listeners are set, so the list has everything a first load
		// needs.
		mNewsList.instantLoad(this);
	}

	/**
	 * True when no task exists or the last one is not running, for example a finished task whose
	 * reference has not been cleared yet.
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
	 * Fetches one page of the subject from the server. The boolean chooses between refresh (first
	 * page, replaces rows) and load-more (next page, appends). Page bookkeeping runs on the UI
	 * thread in onPreExecute, and the request builds its parameters from the counter on the worker
	 * thread.
	 */
	private class GetArticleTask extends
			AsyncTask<Void, Void, GetZhuangTiResult> {
		private JSONAccessor mJsonAccessor;
		private boolean isHeader;

		public GetArticleTask(boolean header) {
			this.isHeader = header;
		}

		@Override
		protected void onPreExecute() {
			// Refresh goes back to page 0. Load-more advances the counter before the request and
			// shows the footer's loading state.
			if (isHeader) {
				mPageIndex = 0;
			} else {
				mPageIndex++;
				mFooter.loading();
			}

		}

		@Override
		protected GetZhuangTiResult doInBackground(Void... params) {
			GetZhuangTiResult result = null;
			ZhuangTiParam param = new ZhuangTiParam();
			param.setNewspaperIdx(Integer.parseInt("2986"));
			param.setSubjectId(subjectId);
			// Sends the one-based page number. For example, mPageIndex 2 requests page 3 of 15
			// articles.
			param.setPageIndex(mPageIndex + 1);
			param.setPageSize(15);
			mJsonAccessor = new JSONAccessor(ZhuangTiNew.this, 2);
			String newsUrl = "http://api.example/api/Article/SubjectList";
			result = mJsonAccessor.execute(newsUrl, param,
					GetZhuangTiResult.class);
			mJsonAccessor = null;
			return result;
		}

		@Override
		protected void onPostExecute(GetZhuangTiResult result) {
			// The headline is replaced only when the result carries a subject article with a
			// non-empty big image. A null big image would throw on length().
			if (result != null && result.getSubjectArticle() != null
					&& result.getSubjectArticle().getBigImg().length() > 0) {
				images.clear();
				images.add(result.getSubjectArticle());
				if (images.size() > 0) {
					mTopArticleAdapter.notifyDataSetChanged();
				}
			}
			// An empty or failed page leaves the rows as they are and removes the footer. A
			// refresh that returns nothing keeps the old rows.
			if (result != null && result.getArticleList() != null
					&& result.getArticleList().size() > 0) {
				if (isHeader) {
					mArticleList.clear();
				}
				mArticleList.addAll(result.getArticleList());
				mNewsListAdapter.notifyDataSetChanged();
				// The footer is added once. On later pages it is only reset from its loading
				// state.
				if (mNewsList.getFooterViewsCount() == 0) {
					mNewsList.addFooterView(mFooter);
				}
				mFooter.reset();
			} else {
				mNewsList.removeFooterView(mFooter);
			}
			// Only refresh tasks close the pull header, because load-more never opened it.
			if (isHeader) {
				mNewsList.onRefreshHeaderComplete();
			}
			// Clearing the reference lets getLoadCondition allow the next load-more.
			mArticleTask = null;
			// The offline toast is checked after every finished load, whether or not rows came
			// back.
			if (!NetUtils.isConnected(ZhuangTiNew.this)) {
				MyToast.showToast(ZhuangTiNew.this, "网络不给力！").show();
			}
		}
	}

	/**
	 * Flattens the optional headline and the articles into one row sequence. When images is
	 * non-empty, row 0 is the headline and row n shows article n-1. getCount, getItem and
	 * getItemViewType apply this same shift.
	 */
	private class NewsListAdapter extends ArrayAdapter<Article> {
		public NewsListAdapter(Context context, List<Article> objects) {
			super(context, 0, objects);
		}

		@Override
		public int getCount() {
			// For example, 15 articles with a headline give 16 rows. Without a headline they give
			// 15.
			return images.size() > 0 ? super.getCount() + 1 : super.getCount();
		}

		@Override
		public int getViewTypeCount() {
			return 10;
		}

		@Override
		public int getItemViewType(int position) {
			// Checks run in order and the first match wins. A comma in the image list makes a
			// three-image row (3) even for type 7 or live items, unless the item is type 3. Type 3
			// with a single image makes a big-picture row (0). Type 2 with mediaType 2 gives 4,
			// mediaType 6 gives 5, type 7 gives 6, type -7 keeps -7, and type value 15 gives 7.
			if (images.size() > 0 && position == 0) {
				return 2;
			}
			if (getItem(position).getType() == 3
					&& getItem(position).getImgSrcs().indexOf(",") == -1) {
				return 0;
			} else if (getItem(position).getImgSrcs().length() > 0
					&& getItem(position).getImgSrcs().indexOf(",") != -1) {
				return 3;
			} else if (getItem(position).getType() == 2
					&& getItem(position).getMediaType() == 2
					&& getItem(position).getType() == 2) {
				return 4;
			} else if (getItem(position).getMediaType() == 6) {
				return 5;
			} else if (getItem(position).getType() == 7) {
				return 6;
			} else if (getItem(position).getType() == -7) {
				return -7;
			} else if (getItem(position).getTypeValue() == 15) {
				return 7;
			}
			if (getItem(position).getType() == 8)
				return 8;
			if (getItem(position).getType() == -8)
				return 9;
			// Live types 8 and -8 map to 8 and 9. Anything unmatched uses the plain text row (1).
			return 1;
		}

		@Override
		public Article getItem(int position) {
			// Position 0 must not reach this when a headline exists, because getItem(0) would ask
			// the base adapter for index -1.
			return images.size() > 0 ? super.getItem(position - 1) : super
					.getItem(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int viewType = getItemViewType(position);
			// The headline row always returns the single mHeadline view, ignoring convertView, so
			// that view is never given a ViewHolder tag.
			if (viewType == 2) {
				convertView = mHeadline;
			} else {
				ViewHolder viewHolder;
				// A new row view is inflated only when none is recycled. Each branch picks its
				// layout and looks up the views that layout is known to have. A recycled view is
				// reused with the holder stored in its tag.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					if (viewType == 0) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.pic_news_item, null);
						viewHolder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
						viewHolder.textamout = (TextView) convertView
								.findViewById(R.id.phto_imamout);
					} else if (viewType == 3) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.addnew_item, null);
						viewHolder.first_image = (ImageView) convertView
								.findViewById(R.id.suofirst_image);
						viewHolder.second_image = (ImageView) convertView
								.findViewById(R.id.susecond_image);
						viewHolder.thid_image = (ImageView) convertView
								.findViewById(R.id.thid_newsimg);
						viewHolder.textamout = (TextView) convertView
								.findViewById(R.id.phto_imamout);
						viewHolder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
					} else if (viewType == 4) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.pic_splayout, null);
						viewHolder.textamout = (TextView) convertView
								.findViewById(R.id.phto_imamout);
						ImageView imageView = (ImageView) convertView
								.findViewById(R.id.shipin_icon);
						imageView.setColorFilter(Color
								.parseColor(themeColor));
					} else if (viewType == 5) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.yinpinitem_layout, null);
						viewHolder.icon = (ImageView) convertView
								.findViewById(R.id.news_icon);
						viewHolder.image = (ImageView) convertView
								.findViewById(R.id.news_image);
						viewHolder.title = (TextView) convertView
								.findViewById(R.id.news_title);
						viewHolder.description = (TextView) convertView
								.findViewById(R.id.news_description);
						viewHolder.textamout = (TextView) convertView
								.findViewById(R.id.text_imamout);
						viewHolder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
						viewHolder.pulic_time = (TextView) convertView
								.findViewById(R.id.post_dtime);
						ImageView imageView = (ImageView) convertView
								.findViewById(R.id.media);
						imageView.setColorFilter(Color
								.parseColor(themeColor));
					} else if (viewType == 6) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.ztewitem_layout, null);
						viewHolder.description = (TextView) convertView
								.findViewById(R.id.news_description);
						viewHolder.pulic_time = (TextView) convertView
								.findViewById(R.id.post_dtime);
					} else if (viewType == -7) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.item_zt_big, null);
						viewHolder.news_title = (TextView) convertView
								.findViewById(R.id.news_title);
						viewHolder.textcount = (TextView) convertView
								.findViewById(R.id.textcount);
						viewHolder.news_image = (ImageView) convertView
								.findViewById(R.id.news_image);
					} else if (viewType == 7) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.asd_detil, null);
						viewHolder.newad_image = (ImageView) convertView
								.findViewById(R.id.news_image);
					} else if (viewType == 8) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.zhiboitem_big_layout, null);
						viewHolder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
						viewHolder.zhiboTime = (TextView) convertView
								.findViewById(R.id.zhibo_time);
						viewHolder.title = (TextView) convertView
								.findViewById(R.id.news_title);
					} else if (viewType == 9) {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.zhiboitem_small_layout, null);
						viewHolder.description = (TextView) convertView
								.findViewById(R.id.news_description);
						viewHolder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
						viewHolder.zhiboTime = (TextView) convertView
								.findViewById(R.id.zhibo_time);
					} else {
						convertView = View.inflate(ZhuangTiNew.this,
								R.layout.newitem_layout, null);
						viewHolder.description = (TextView) convertView
								.findViewById(R.id.news_description);
						viewHolder.textamout = (TextView) convertView
								.findViewById(R.id.text_imamout);
						viewHolder.im_media = (ImageView) convertView
								.findViewById(R.id.media_type);
						viewHolder.im_media
								.setColorFilter(Color.parseColor(themeColor));
						viewHolder.pulic_time = (TextView) convertView
								.findViewById(R.id.post_dtime);
					}
					// These three lookups run for every layout. findViewById yields null where a
					// layout lacks the id, which is why later code null-checks icon and
					// description. title is used without a check, so each row layout must contain
					// news_title.
					viewHolder.icon = (ImageView) convertView
							.findViewById(R.id.news_icon);
					viewHolder.image = (ImageView) convertView
							.findViewById(R.id.news_image);
					viewHolder.title = (TextView) convertView
							.findViewById(R.id.news_title);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// From here on the views are bound on every call, so every visibility set for one
				// item must be set again for the next item that reuses the row.
				Article data = getItem(position);
				if (getItem(position).getTypeValue() == 15) {
					if (viewHolder.newad_image != null) { // 类型15时显示大图广告
						Glide.with(ZhuangTiNew.this)
								.load("http://images.example"+data.getImgSrc())
								.crossFade().into(viewHolder.newad_image);
					}
				}
				// Only text, audio and subject rows (types 1, 5 and 6) show a relative post time.
				// Other rows hide the time view when they have one.
				int isShowPostDateTime = data.getIsShowPostDateTime();
				if (viewType == 6 || viewType == 1 || viewType == 5) {
					if (viewHolder.pulic_time != null) {
						if (isShowPostDateTime == 0) {
							viewHolder.pulic_time.setVisibility(View.GONE);
						} else {
							viewHolder.pulic_time.setVisibility(View.VISIBLE);
							String addTime = data.getPostDateTime();
							try {
								// Server times may use 'T' between date and time. It is replaced
								// with a space so the "yyyy-MM-dd HH:mm:ss" pattern parses.
								if (addTime.contains("T")) {
									fortime = addTime.replace("T", " ");
								} else {
									fortime = addTime;
								}
								SimpleDateFormat df = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								Date nowTime = new Date(
										System.currentTimeMillis());
								String NowDate = df.format(nowTime);
								Date d1 = df.parse(NowDate);
								Date d2 = df.parse(fortime);
								// Now is formatted and parsed again, so both sides are truncated
								// to whole seconds before the difference is taken in milliseconds.
								long diff = d1.getTime() - d2.getTime();
								long days = diff / (1000 * 60 * 60 * 24);
								long hours = diff / (1000 * 60 * 60);
								long mins = diff / (1000 * 60);
								String time = null;
								// Only two or more minutes pass this test. One minute, zero or a
								// future time falls to the fixed one-minute label. For example, 45
								// minutes gives the half-hour label, 3 hours gives a label with
								// the hour count, and 18 hours gives the fixed 12-hour label.
								if (mins >= 1 && mins != 1) {
									if (mins < 30) {
										time = mins + "分钟前";
									} else if (mins > 29 && mins < 60) {
										time = "半小时前";
									} else if (hours > 0 && hours < 12) {
										time = hours + "小时前";
									} else if (hours > 11 && hours < 24) {
										time = "12小时前";
									} else if (days > 0 && days < 15) {
										// Between 1 and 14 days, the label is characters 5 to 9 of
										// the time, the "MM-dd" part.
										time = fortime.substring(5, 10);
									} else {
										// Fifteen days or more hides the time. time stays null and
										// is still passed to setText.
										viewHolder.pulic_time
												.setVisibility(View.GONE);
									}
								} else {
									time = "1分钟前";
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
				LogHelper.d(TAG, data.getPostDateTime() + ">>kkk");
				LogHelper.d(TAG, data.getIsShowSummary() + ">>data.getIsShowSummary()");
				LogHelper.d(TAG,data.getTitle() + "----" + data.getImgSrc() + ">>1");
				LogHelper.d(TAG,data.getTitle() + "----" + data.getImgSrcs() + ">>1");
				// title 单行还是多行
				if (data.getIsShowSummary() == 1) {
					// A summary row keeps the title on one line because the description below is
					// shown.
					viewHolder.title.setSingleLine(true);
					viewHolder.title.setText(data.getTitle());
				} else if (data.getIsShowSummary() == 0) {
					viewHolder.title.setSingleLine(false);
					viewHolder.title.setMaxLines(2);
					viewHolder.title.setEllipsize(TextUtils.TruncateAt
							.valueOf("END"));
					viewHolder.title.setText(data.getTitle());
					// Without a summary, the title may take two lines, ending in an ellipsis. Rows
					// other than big-image, video, multi-image and large live rows get 20 px of
					// top padding.
					if (viewHolder.title != null && viewType != 0
							&& viewType != 4 && viewType != 8 && viewType != 3) {
						viewHolder.title.setPadding(0, 20, 0, 0);
					}
				}
				// 为直播赋值
				if ((viewType == 8 || viewType == 9)
						&& data.getMediaType() == 8) {
					// Live status 1 shows the preview icon with the start time from getTime.
					// Status 2 shows the live icon and status 3 the ended icon, each with the
					// participant count and a people icon.
					switch (data.getLiveStatus()) {
					case 1:
						viewHolder.im_media.setImageDrawable(getResources()
								.getDrawable(R.drawable.zhibo_preview));
						String time = getTime(data.getLiveStartTime());
						viewHolder.zhiboTime.setText(time);
						break;
					case 2:
						viewHolder.im_media.setImageDrawable(getResources()
								.getDrawable(R.drawable.zhibo_now));
						viewHolder.zhiboTime.setText(data.getParNum() + "");
						setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
						break;
					case 3:
						viewHolder.im_media.setImageDrawable(getResources()
								.getDrawable(R.drawable.zhibo_over));
						viewHolder.zhiboTime.setText(data.getParNum() + "");
						setTextviewDraw(viewHolder.zhiboTime, R.drawable.peo_num);
						break;
					}
				}
				// Description visibility follows the summary flag. Values other than 0 and 1 leave
				// the recycled state as it was.
				if (viewHolder.description != null) {
					if (data.getIsShowSummary() == 1) {
						viewHolder.description.setVisibility(View.VISIBLE);
						viewHolder.description.setText(data.getDescription());
					} else if (data.getIsShowSummary() == 0) {
						viewHolder.description.setVisibility(View.GONE);
					}
				}
				if (viewHolder.textamout != null) {
					viewHolder.textamout.setVisibility(View.VISIBLE);
					// Counts below 10000 show the number with the short unit string. Larger counts
					// are divided by 10000 and shown with the larger unit. For example, 25000
					// shows 2 with the larger unit.
					if (data.getCommentCount() > 0) {
						if (data.getCommentCount() < 10000) {
							viewHolder.textamout.setText(data.getCommentCount()
									+ getResources().getString(R.string.pi));
						} else {
							int number = data.getCommentCount() / 10000;
							viewHolder.textamout
									.setText(number
											+ getResources().getString(
													R.string.wpi));
						}
					} else {
						viewHolder.textamout.setVisibility(View.GONE);
					}
				}
				// mediaType 1 hides the media icon, and 5 shows the visit icon. Video (2) shows
				// its icon only for non-type-2 items, because type 2 video rows draw their own
				// play icon. mediaType 3 shows the picture icon.
				if (viewHolder.im_media != null) {
					if (data.getMediaType() == 1) {
						viewHolder.im_media.setVisibility(View.GONE);
					} else if (data.getMediaType() == 5) {
						viewHolder.im_media.setVisibility(View.VISIBLE);
						viewHolder.im_media.setImageDrawable(getResources()
								.getDrawable(R.drawable.type_vistit));
						viewHolder.im_media.setColorFilter(Color
								.parseColor(themeColor));
					} else {
						switch (data.getMediaType()) {
						case 2:
							if (data.getType() != 2) {
								viewHolder.im_media.setVisibility(View.VISIBLE);
								viewHolder.im_media.setImageDrawable(getResources()
										.getDrawable(R.drawable.media_shipin));
								viewHolder.im_media.setColorFilter(Color
										.parseColor(themeColor));
							}
							break;
						case 3:
							viewHolder.im_media.setVisibility(View.VISIBLE);
							viewHolder.im_media.setImageDrawable(getResources()
									.getDrawable(R.drawable.tj_img));
							viewHolder.im_media.setColorFilter(Color
									.parseColor(themeColor));
							break;
						default:
							break;
						}
					}
				}
				// Read state recolors the title and, when present, the description. Both branches
				// set colors because recycled rows carry the previous item's colors.
				if (data.getIsReaded() == 1) {
					viewHolder.title.setTextColor(getResources().getColor(
							R.color.read_text));
					if (viewHolder.description != null) {
						viewHolder.description.setTextColor(getResources()
								.getColor(R.color.read_text));
					}
				} else {
					viewHolder.title.setTextColor(getResources().getColor(
							R.color.black));
					if (viewHolder.description != null) {
						viewHolder.description.setTextColor(getResources()
								.getColor(R.color.text_mtab));
					}
				}
				if (viewType == 3 && data.getImgSrcs().indexOf(",") != -1) { // 三图模式，按屏宽计算图片宽高
					String[] Img = data.getImgSrcs().split(",");
					if (Img.length == 3) {
						// Three images share the screen width less 40 px. For example, width 1080
						// gives w = 346 and h = 346 * 3 / 4 = 259. The second and third images get
						// a 10 px left margin, and the first gets none.
						int w = (ScreenUtils.getScreenW(ZhuangTiNew.this) - 40) / 3;
						int h = w * 3 / 4;
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								w, h);
						params.setMargins(10, 0, 0, 0);
						viewHolder.first_image
								.setLayoutParams(new LinearLayout.LayoutParams(
										w, h));
						Glide.with(getApplicationContext())
								.load("http://images.example"+Img[0])
								.crossFade().into(viewHolder.first_image);
						viewHolder.second_image.setLayoutParams(params);
						Glide.with(getApplicationContext())
								.load("http://images.example"+Img[1])
								.crossFade().into(viewHolder.second_image);
						viewHolder.thid_image.setLayoutParams(params);
						Glide.with(getApplicationContext())
								.load("http://images.example"+Img[2])
								.crossFade().into(viewHolder.thid_image);
					}
				}
				// 图片
				LogHelper.d(TAG, data.getTitle()+"Q1>>"+"http://api.example"+data.getImgSrc());
				
				if (viewType != 3) {
					// Single-image rows use the screen width less 20 px at a 2:1 ratio. For
					// example, width 1080 gives 1060 by 530. Video rows take FrameLayout params
					// and big-picture rows take LinearLayout params.
					int w = ScreenUtils.getScreenW(ZhuangTiNew.this) - 20;
					if (viewType == 4) {
						viewHolder.image
								.setLayoutParams(new FrameLayout.LayoutParams(
										w, w / 2));
					}
					if (viewType == 0) {
						viewHolder.image
								.setLayoutParams(new LinearLayout.LayoutParams(
										w, w / 2));
					}
					viewHolder.image.setVisibility(View.VISIBLE);
					// The placeholder is set before loading, so a recycled row never shows the
					// previous item's picture while the new one loads.
					viewHolder.image.setImageResource(R.drawable.default_image);
					if (data.getImgSrc() != null && data.getImgSrc().length() > 0) {
						Glide.with(getApplicationContext())
								.load("http://images.example"+data.getImgSrc())
								.crossFade().into(viewHolder.image);
					} else if (viewType == 0 || viewType == 4) {
						viewHolder.image.setVisibility(View.VISIBLE);
					} else {
						viewHolder.image.setVisibility(View.GONE);
					}
				}

				// The tag icon is an image path appended to the image host. Subject rows (type 7)
				// and items without a tag hide it.
				if (viewHolder.icon != null) {
					if (getItem(position).getType() == 7) {
						viewHolder.icon.setVisibility(View.GONE);
					} else {
						if (!TextUtils.isEmpty(data.getTag())) {
							viewHolder.icon.setVisibility(View.VISIBLE);
							Glide.with(getApplicationContext())
									.load("http://images.example" + data.getTag())
									.crossFade().into(viewHolder.icon);
						} else {
							viewHolder.icon.setVisibility(View.GONE);
						}
					}
				}
				// Audio rows hide the large image after the generic image code above has shown it.
				if (viewType == 5) {
					viewHolder.image.setVisibility(View.GONE);
				}
				// Subject cards bind their own title, comment count and a 2:1 image sized like the
				// single-image rows. A zero count stays INVISIBLE rather than GONE, so the card
				// keeps its layout.
				if (viewType == -7) {
					viewHolder.news_title.setText(data.getTitle());
					int count = data.getCommentCount();
					if (count > 0) {
						viewHolder.textcount.setText(count + "");
						viewHolder.textcount.setVisibility(View.VISIBLE);
					} else {
						viewHolder.textcount.setVisibility(View.INVISIBLE);
					}
					int w = ScreenUtils.getScreenW(ZhuangTiNew.this) - 20;
					viewHolder.news_image
							.setLayoutParams(new LinearLayout.LayoutParams(w,
									w / 2));
					if (data.getImgSrc() != null
							&& data.getImgSrc().length() > 0) {
						Glide.with(ZhuangTiNew.this)
								.load("http://images.example" + data.getImgSrc())
								.crossFade().into(viewHolder.news_image);
					} else {
						viewHolder.news_image
								.setImageResource(R.drawable.default_image);
					}

				}
			}
			return convertView;
		}

		/**
		 * One holder class serves every row layout. Each field is filled only for the layouts that
		 * have the view, and the rest stay null.
		 */
		private class ViewHolder {
			public ImageView icon, first_image, second_image, thid_image,
					newad_image, firstim, secondim, thidim, im_media, img_tp;
			public TextView title, description, phto_plshu, textamout,
					pulic_time;
			public TextView news_title, textcount, zhiboTime;
			public ImageView image;
			public ImageView news_image;
		}
	}

	/**
	 * Feeds the headline gallery. Every page shows the first headline entry, so the position only
	 * affects the index returned by getItem and getItemId.
	 */
	private class TopArticleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int len = 0;
			// More than one entry would give 5000 positions for a repeating gallery. One entry
			// gives 1, and none gives 0.
			if (images != null && images.size() > 1) {
				len = 5000;
			} else if (images != null && images.size() == 1) {
				len = 1;
			}
			return len;
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the list size wrap by modulo. For example, with 2 entries
			// position 7 maps to 1. Position 0 and an empty list are returned unchanged.
			if (position > 0 && position >= images.size() && images.size() > 0) {
				position = position % images.size();
			}
			return position;
		}

		@Override
		public long getItemId(int position) {
			if (position > 0 && position >= images.size() && images.size() > 0) {
				position = position % images.size();
			}
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.renews_headline_item, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.headline_image);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.headline_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			LogHelper.e("index===",String.valueOf(position));
			if (images != null && images.size() > 0) {
				GetZhuangTiResult.SubjectArticle art = images.get(0);
				viewHolder.text.setText(art.getDescription());
					// The placeholder shows until Glide finishes loading the big image into the
					// recycled view.
					viewHolder.image.setImageResource(R.drawable.default_image);
					Glide.with(ZhuangTiNew.this)
							.load("http://images.example" + art.getBigImg())
							.crossFade().into(viewHolder.image);
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView text;
		}
	}

	/**
	 * setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to the
	 * drawable's minimum size first, or the icon would not appear at any size.
	 */
	public void setTextviewDraw(TextView textView, int id) {
		Resources res = getResources();
		Drawable img = res.getDrawable(id);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		textView.setCompoundDrawables(img, null, null, null);
	}

	/**
	 * Formats a live start time relative to the end of today. A start at or before 23:59:59 today
	 * gives the today label plus HH:mm. A start within the next day gives the tomorrow label plus
	 * HH:mm. A later start gives "MM-dd HH:mm". A parse failure returns null.
	 */
	private String getTime(String getTime) {
		// Taken before the 'T' is replaced. The replacement keeps the length the same, so offsets
		// from len still fit fortime. For a 19-character time, len - 8 to len - 3 is characters 11
		// to 15, the HH:mm part.
		int len = getTime.length();
		String time = null;
		try {
			if (getTime.contains("T")) {
				fortime = getTime.replace("T", " ");
			} else {
				fortime = getTime;
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date nowTime = new Date(System.currentTimeMillis());
			String NowDate = df.format(nowTime);
			// The comparison point is the last second of today, built from the date part of now,
			// so any start earlier today or in the past counts as today.
			String dbTime = NowDate.substring(0, 10) + " 23:59:59";
			Date d1 = df.parse(dbTime);
			Date d2 = df.parse(fortime);
			if (d1.compareTo(d2) > 0) {
				time = "今天" + fortime.substring(len - 8, len - 3);
			} else {
				// A difference under a full day after midnight tonight means tomorrow. For
				// example, a start at 10:00 tomorrow is about 10 hours past 23:59:59, so days is
				// 0.
				long diff = d2.getTime() - d1.getTime();
				long days = diff / (1000 * 60 * 60 * 24);
				long hours = (diff - days * (1000 * 60 * 60 * 24))
						/ (1000 * 60 * 60);
				if (days == 0 && hours < 24) {
					time = "明天" + fortime.substring(len - 8, len - 3);
				} else if (days > 0) {
					// characters 5 to len - 3 drop the year and seconds, leaving "MM-dd HH:mm".
					time = fortime.substring(5, len - 3);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * Handles both the share button and the items of the share dialog. Each share item closes
	 * dialogShare first, so the dialog must have been shown by showDialog before any share item
	 * can be clicked.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.hsina_weibo: // 新浪微博
				dialogShare.dismiss();
				Intent intent = new Intent();
				intent.setClass(ZhuangTiNew.this, ShareNewsActivity.class);
				// The article id, stripped URL, subject-prefixed title and image path are passed
				// on. The share address value picks the target: 0 here and 1 in the next case.
				intent.putExtra("Id", String.valueOf(mArticle.getId()));
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 0);
				intent.putExtra("NEWS_CONTENTS", "专题:" + mArticle.getTitle());
				intent.putExtra("PHOTO_NEWS_URL", mArticle.getImgSrc());
				startActivity(intent);
				break;
			case R.id.hweibo_tunxun: // 腾讯微博
				dialogShare.dismiss();
				Intent intent_tencent = new Intent();
				intent_tencent
						.setClass(ZhuangTiNew.this, ShareNewsActivity.class);
				intent_tencent.putExtra("Id", String.valueOf(mArticle.getId()));
				intent_tencent.putExtra("NEWS_ADDRESS", fine_Url);
				intent_tencent.putExtra("NEWS_TYPE", 1);
				intent_tencent.putExtra("SHARE_ADDRESS", 1);// 设置为1，分享到腾讯微博
				intent_tencent.putExtra("NEWS_CONTENTS", "专题:" + mArticle.getTitle());
				intent_tencent.putExtra("PHOTO_NEWS_URL", mArticle.getImgSrc());
				startActivity(intent_tencent);
				break;
			case R.id.hkongjian_qq: // QQ空间
				dialogShare.dismiss();
				// The remaining share targets build the same SharePage arguments and differ only
				// in which share method they call.
				SharePage share_qzone = new SharePage(ZhuangTiNew.this,
						mArticle.getDescription(), "专题:" + mArticle.getTitle(),
						fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_qzone.shareqzone();
				break;
			case R.id.hweixin_click: // 微信
				dialogShare.dismiss();
				SharePage share_wx = new SharePage(ZhuangTiNew.this,
						mArticle.getDescription(), "专题:" + mArticle.getTitle(),
						fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_wx.sharewx();
				break;
			case R.id.hweixin_penyou: // 朋友圈
				dialogShare.dismiss();
				SharePage share_wxCircle = new SharePage(ZhuangTiNew.this,
						mArticle.getDescription(), "专题:" + mArticle.getTitle(),
						fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_wxCircle.sharewxcircle();
				break;
			case R.id.hqq_haoyou: // QQ好友
				dialogShare.dismiss();
				SharePage share_qq = new SharePage(ZhuangTiNew.this,
						mArticle.getDescription(), "专题:" + mArticle.getTitle(),
						fine_Url, mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_qq.shareqq();
				break;
			// This case falls through to default, which only breaks. Without a passed article the
			// dialog is not shown.
			case R.id.share_zt:
				if (mArticle != null) {
					showDialog();
				}
			default:
				break;
			}
		}
	};

	/**
	 * Each call builds a new dialog and overwrites dialogShare, so the share handlers always
	 * dismiss the most recently shown one.
	 */
	public void showDialog() { // 分享的dialog
		View view = this.getLayoutInflater().inflate(R.layout.fenxiang, null);
		dialogShare = new Dialog(ZhuangTiNew.this,
				R.style.transparentFrameWindowStyle);
		dialogShare.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialogShare.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;// 调整弹出时的横坐标
		// Setting y to the screen height, together with full width and wrapped height, places the
		// dialog at the bottom edge.
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();// 调整弹出时候纵坐标
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The changed attributes are applied before show() so the dialog first appears at its
		// bottom position.
		dialogShare.onWindowAttributesChanged(wl);
		dialogShare.setCanceledOnTouchOutside(true);
		dialogShare.show();
		// The views are looked up after show(), once the dialog's content view is in place. Each
		// one is wired to the shared clickListener.
		ImageView shut = (ImageView) dialogShare.findViewById(R.id.shut_quit);
		shut.setOnClickListener(clickListener);
		RelativeLayout weixin_item = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(clickListener);
		RelativeLayout weixin_quan = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(clickListener);
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialogShare
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(clickListener);
		RelativeLayout qq_space = (RelativeLayout) dialogShare
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(clickListener);
		RelativeLayout weibo_sina = (RelativeLayout) dialogShare
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(clickListener);
		RelativeLayout weibo_tlun = (RelativeLayout) dialogShare
				.findViewById(R.id.hweibo_tunxun);
		weibo_tlun.setOnClickListener(clickListener);
	}

}

/*
 * Shows one news article whose id and relative path come from the launching Intent. On first view
 * a background task fetches the body, photos and related items from the network and stores them in
 * the local database; on later views it reads them from the database. onCreate reads the extras,
 * findView binds views and starts GetNewsContentTask, and initiView wires the share, favourite and
 * font buttons. Those buttons stay unclickable until onPostExecute has content to show. The list
 * fields are filled in doInBackground and read afterwards on the UI thread by setNewsContent and
 * setRelativedNews, and both back paths return to the main tab screen with an update-check flag.
 */
package com.raltetix.news.xingsharb.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.News;
import com.raltetix.news.xingsharb.data.NewsContent;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.data.NewsPhotoRelation;
import com.raltetix.news.xingsharb.data.NewsRelation;
import com.raltetix.news.xingsharb.db.dao.FavoriteNewsDao;
import com.raltetix.news.xingsharb.db.dao.NewsDao;
import com.raltetix.news.xingsharb.db.dao.NewsDetailDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoRelationDao;
import com.raltetix.news.xingsharb.db.dao.NewsReadDao;
import com.raltetix.news.xingsharb.db.dao.NewsRelationDao;
import com.raltetix.news.xingsharb.net.StaticAccessor;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.TitleBar;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.util.FileUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LoadingShowNewsActivity extends BaseActivity {

	// 栏目名
	private String mColumnName;
	// 栏目ID
	private long mColumnId;
	private CacheImageLoader mCacheImageLoader;//图片下载文件
	private TitleBar mTitleBar;// 标题栏
	private LinearLayout mFootBar;// 底部工具栏
	private RelativeLayout mFootBarLayout;
	private TextView mNewsContentText, mNewsSourceText, mNewsTitleText,
			mNewsTimeText;// 标题，时间，来源，正文
	private LinearLayout mNewsPhotoLayout, mRelativeNewsLayout, mLogoLayout;// 标题图片区域，相关新闻布局，logo布局		
	private View mDivider;
	private ImageView mPhotoImage;
	private RelativeLayout mPhotoLayout;
	/**
	 * 1-based position into mNewsDataList as read by goNextNews and collectionNews; the default 0
	 * makes collectionNews store nothing.
	 */
	private int mNewsPosition;//新闻数据位置
	private String mNewsId, mNewsTitle, mNewsContent, mNewsSource, mNewsTime,
			mPhotoUrl,mNewsContentUrl,mAboutUrl;// 文章Id，新闻标题， 新闻正文，新闻来源，更新时间，图片URL, 新闻内容URL地址；相关新闻URL地址;
	/**
	 * Set on the background thread by checkCollectNews, and set true by collectionNews before it
	 * tries to store, so later taps on the favourite button do nothing.
	 */
	private boolean mNewsIsCollect;// 判断文章是否已经被收藏
	/**
	 * Defaults to 0 when the extra is absent; its string form mNewsId keys every database lookup
	 * and the favourite and read records.
	 */
	private int mId;//传过来的新闻id（getIntExtra）
	private ImageButton mNextPageButton;// 下一篇文章按钮
	/**
	 * mNextPageFlag gates goNextNews; opening a related article clears it together with
	 * mClickPhotoFlag.
	 */
	private boolean mContentFullScreenFlag = true, mNextPageFlag = false, mClickPhotoFlag = true;
	private AlertDialog mAlertDialog;
	// 保存新闻正文数据List集合
	private List<NewsPhoto> mNewsPhotoList = new ArrayList<NewsPhoto>();
	/**
	 * Only index 0 is read for display, and a non-empty list is what enables the toolbar buttons
	 * after loading.
	 */
	private List<NewsContent> mNewsContentList = new ArrayList<NewsContent>();
	// 保存相关新闻数据List集合
	private List<News> mRelativeNewsList = new ArrayList<News>();
	/**
	 * mTextNewsList and mPhotoNewsList are filled by setRelativedNews from related items of type 1
	 * and 2, and each is handed to the next screen as its browse list.
	 */
	private List<News> mTextNewsList = new ArrayList<News>();
	private List<News> mPhotoNewsList = new ArrayList<News>();
	private List<Article> mNewsDataList = new ArrayList<Article>();
	// 分享按钮
	private ImageButton mShareButton;
	private ImageView mShareButtonLight;
	// 收藏按钮
	private ImageButton mCollectionButton;
	private ImageView mCollectionButtonLight;
	// 上翻按钮
	private ImageView mPageUpButtonLight;
	// 下翻按钮
	private ImageView mPageDownButtonLight;
	// 字号缩放按钮
	private ImageButton mFontSizeZoomButton;
	private ImageView mWordSizeButtonLight;
	private List<String> mPhotoUrlList = new ArrayList<String>();
	//调用微信分享的接口
	private IWXAPI api;

	/**
	 * Column names used with queryForEq: ID matches article rows, PARENT_NEWS_ID matches relation
	 * rows that point back to this article.
	 */
	private final String ID = "Id";
	private final String PARENT_NEWS_ID = "ParentNewsId";
	// 默认字体大小设置
	private int mFontSize = 2;
	/**
	 * Holds the last network result; stays null when the article came from the database.
	 */
	private NewsContent mNewsContents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadingshownews_layout);// 设置布局
		// Registration must happen before the share handlers call isWXAppInstalled,
		// isWXAppSupportAPI or sendReq on this api object.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		Intent intenturl = getIntent();
		//获取传过来的正文的相对路径之类的（get）
		mAboutUrl=intenturl.getStringExtra("mabouturl");
		//获取传过来的新闻id（getIntExtra）
		mId=intenturl.getIntExtra("mId",0);
		mNewsId=String.valueOf(mId);
		mCacheImageLoader=new CacheImageLoader(this);
		// findView must run first because it binds the views that initiView attaches listeners to.
		// The task it starts cannot deliver onPostExecute until onCreate returns, so the
		// setClickable(false) calls in initiView always happen before the buttons are re-enabled.
		findView();
		initiView();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the main tab screen with the update-check flag and finishes this
		// screen; false is returned in every case, so the event is not reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(LoadingShowNewsActivity.this,
					TransactionMainTabAct.class);
			// 设置要检查更新
			intent.putExtra("INTENT_CHECK_UPDATE", true);
			startActivity(intent);
			finish();
		}
		return false;
	}

	private void findView() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("");
		mTitleBar.setOnBackClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				Intent i = new Intent(LoadingShowNewsActivity.this,
						TransactionMainTabAct.class);
				// 设置要检查更新
				i.putExtra("INTENT_CHECK_UPDATE", true);
				startActivity(i);
				finish();
				
			}
		});
		mFootBar = (LinearLayout) findViewById(R.id.foot_bar);
		mNewsTitleText = (TextView) findViewById(R.id.news_title);
		mNewsTimeText = (TextView) findViewById(R.id.news_time);
		mNewsSourceText = (TextView) findViewById(R.id.news_source_text);
		mNewsContentText = (TextView) findViewById(R.id.news_content);
		mPhotoImage = (ImageView) findViewById(R.id.photo);
		mPhotoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
		mLogoLayout = (LinearLayout) findViewById(R.id.logo_layout);
		mDivider = findViewById(R.id.divider);
		mRelativeNewsLayout = (LinearLayout) findViewById(R.id.relative_news_layout);
		mShareButton = (ImageButton) findViewById(R.id.share_btn);
		mCollectionButton = (ImageButton) findViewById(R.id.collect_btn);
		mFontSizeZoomButton = (ImageButton) findViewById(R.id.font_btn);
		// execute runs onPreExecute immediately on this thread, so mLogoLayout and mDivider must
		// already be bound above.
		new GetNewsContentTask().execute();
	}

	private void initiView() {
		mShareButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View view) {
				// Picking index 3 shares to a WeChat friend and index 4 to the WeChat timeline;
				// any other index is passed as SHARE_ADDRESS to ShareNewsActivity, for example
				// which 0 sends SHARE_ADDRESS 0.
				String[] mShares = getResources().getStringArray(
						R.array.shareo_source);
				new AlertDialog.Builder(
						LoadingShowNewsActivity.this)
						.setTitle(R.string.share_news_to)
						.setItems(mShares,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 3) {
											if (!api.isWXAppInstalled()) {
												Toast.makeText(LoadingShowNewsActivity.this,
														"未安装微信", Toast.LENGTH_SHORT).show();
											} else {
												shareToWX(0);
											}
										} else if (which == 4) {
											if (!api.isWXAppSupportAPI()) {
												Toast.makeText(LoadingShowNewsActivity.this,
														"不支持朋友圈分享", Toast.LENGTH_SHORT).show();
											} else {
												shareToWX(1);
											}
										} else {
											// mPhotoUrl is still null here when the article has no
											// photo, and mNewsContent may already be shortened by
											// an earlier WeChat share.
											Intent intent = new Intent();
											intent.setClass(
													LoadingShowNewsActivity.this,
													ShareNewsActivity.class);
											// 传递文章URL地址
											intent.putExtra("NEWS_ADDRESS",
													mNewsContentUrl);
											intent.putExtra("NEWS_TYPE", 1);
											// 传递分享地址类型
											intent.putExtra("SHARE_ADDRESS",
													which);
											intent.putExtra("NEWS_CONTENTS",
													mNewsContent);
											intent.putExtra("PHOTO_NEWS_URL",
													mPhotoUrl);
											startActivity(intent);
										}
									}
								}).setNegativeButton(R.string.cancel, null)
						.show();
			}
		});

		mCollectionButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				collectionNews();
			}
		});

		mFontSizeZoomButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// A fresh dialog view is inflated on each tap. The dialog is kept in mAlertDialog
				// so the radio listeners set up by initDialog can dismiss it.
				View mAlertDialogView = getLayoutInflater().inflate(
						R.layout.settings_texttype_window_layout, null);
				mAlertDialog = new AlertDialog.Builder(
						LoadingShowNewsActivity.this)
						.setTitle(R.string.text_type).setView(mAlertDialogView)
						.show();
				initDialog(mAlertDialogView);
			}
		});

		// Disabled until GetNewsContentTask has loaded an article, so none of these actions can
		// run on empty fields.
		mShareButton.setClickable(false);
		mCollectionButton.setClickable(false);
		mFontSizeZoomButton.setClickable(false);
	}

	private void initDialog(View convertView) {
		RadioButton mTextSize1 = (RadioButton) convertView
				.findViewById(R.id.text_type1);
		RadioButton mTextSize2 = (RadioButton) convertView
				.findViewById(R.id.text_type2);
		RadioButton mTextSize3 = (RadioButton) convertView
				.findViewById(R.id.text_type3);

		// 根据当前字号选中对应选项，默认是中
		if (mFontSize == 1) {
			mTextSize1.setChecked(true);
		} else if (mFontSize == 2) {
			mTextSize2.setChecked(true);
		} else if (mFontSize == 3) {
			mTextSize3.setChecked(true);
		}

		// Choices map 1 to 21sp, 2 to 18sp and 3 to 15sp for the body text only. mFontSize lives
		// only in this activity instance and preselects the radio button the next time the dialog
		// opens.
		mTextSize1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mFontSize = 1;
				mNewsContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				mAlertDialog.dismiss();
			}
		});

		mTextSize2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mFontSize = 2;
				mNewsContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				mAlertDialog.dismiss();
			}
		});

		mTextSize3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mFontSize = 3;
				mNewsContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				mAlertDialog.dismiss();
			}
		});
	}


	/**
	 * 获得新闻内容数据
	 */
	private class GetNewsContentTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			setLogoLayoutVisiblity(true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Cleared on each run so that a repeated load does not append duplicates.
			mNewsPhotoList.clear();
			mNewsContentList.clear();
			mRelativeNewsList.clear();

			// 保存新闻文章URL地址
			mNewsContentUrl="http://cms.news.example"+mAboutUrl;
			
			// Cache first: if no detail row with this ID exists, fetch from mNewsContentUrl and
			// persist the result; otherwise rebuild the lists from the stored rows.
			try {
				NewsDetailDao newsDetailDao = new NewsDetailDao(getHelper());
				NewsPhotoRelationDao newsPhotoRelationDao = new NewsPhotoRelationDao(
						getHelper());
				NewsPhotoDao newsPhotoDao = new NewsPhotoDao(getHelper());
				// Empty and null results both take the network path.
				if (newsDetailDao.queryForEq(ID, mNewsId) == null
						|| newsDetailDao.queryForEq(ID, mNewsId).size() <= 0) {
					StaticAccessor apiAccessor = new StaticAccessor(
							LoadingShowNewsActivity.this);
					mNewsContents = apiAccessor.execute(mNewsContentUrl,
							new Object(), NewsContent.class);
					if (mNewsContents != null) {
						// The fetched record is keyed by mNewsId so the cached branch's queryForEq
						// on ID finds it on the next visit.
						mNewsContents.setId(String.valueOf(mNewsId));
						newsDetailDao.createOrUpdate(mNewsContents);

						if (mNewsContents.getListMobilePhoto() != null) {
							for (NewsPhoto newPhoto : mNewsContents.getListMobilePhoto()) {
								newsPhotoDao.createOrUpdate(newPhoto);
								// Each photo is linked to the parent article id, which is how
								// newsPhotoDao.getNewsPhoto(mNewsId) finds the photos on a cached
								// visit.
								newsPhotoRelationDao
										.create(new NewsPhotoRelation(newPhoto,
												mNewsId));
							}
						}

						NewsDao newsDao = new NewsDao(getHelper());
						NewsRelationDao newsRelationDao = new NewsRelationDao(
								getHelper());
						if (mNewsContents.getRelativeNews() != null) {
							for (News news : mNewsContents.getRelativeNews()) {
								newsDao.createOrUpdate(news);
								newsRelationDao.create(new NewsRelation(news,
										mNewsId));
							}
						}

						// The fetched data is also copied into the in-memory lists, so both
						// branches feed setNewsContent the same way.
						mNewsContentList.add(mNewsContents);
						if (mNewsContents.getListMobilePhoto() != null) {
							mNewsPhotoList.addAll(mNewsContents
									.getListMobilePhoto());
						}

						if (mNewsContents.getRelativeNews() != null) {
							mRelativeNewsList.addAll(mNewsContents
									.getRelativeNews());
						}
					}
				} else {
					// Cached path: every stored detail row with this id, its linked photos, and
					// for each relation row the news rows whose ID matches the related item's id.
					mNewsContentList.addAll(newsDetailDao.queryForEq(ID,
							mNewsId));
					mNewsPhotoList.addAll(newsPhotoDao.getNewsPhoto(mNewsId));

					NewsDao newsDao = new NewsDao(getHelper());
					NewsRelationDao newsRelationDao = new NewsRelationDao(
							getHelper());
					for (NewsRelation newsRelation : newsRelationDao
							.queryForEq(PARENT_NEWS_ID, mNewsId)) {
						mRelativeNewsList.addAll(newsDao.queryForEq(ID,
								newsRelation.getNews().getId()));
					}
				}

				// Runs in both branches on the background thread; besides reading the favourite
				// state it records the article as read.
				checkCollectNews(mNewsId);// 判断页面是否显示已经收藏
			} catch (SQLException e) {
				e.printStackTrace();
			}

			// Title, body, time and source always come from the first content row.
			if (mNewsContentList.size() > 0) {
				mNewsContent = mNewsContentList.get(0).getContent();
				mNewsTitle = mNewsContentList.get(0).getTitle();
				mNewsTime = mNewsContentList.get(0).getPublishDateTime();
				mNewsSource = mNewsContentList.get(0).getNewsSource();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setLogoLayoutVisiblity(false);
			// When nothing was loaded, the loading logo is hidden and the divider shown, but the
			// text fields stay empty and the buttons stay disabled.
			if (mNewsContentList.size() > 0) {
				setNewsContent();
				mShareButton.setClickable(true);
				mCollectionButton.setClickable(true);
				mFontSizeZoomButton.setClickable(true);
			}
		}
	}

	/**
	 * 翻到下一篇文章，并且新闻能正常加载，即给出提示
	 */
	private void goNextNews() {
		// 判断即将要跳转的页面内容是否为空，即新闻滚动页面，不为空则允许跳转，并给出提示
		if (mNextPageFlag && mNewsPosition != mNewsDataList.size()) {
			// Example: with 5 items, position 2 and the flag set, position becomes 3, the id is
			// read from index 2 and the toast shows page 3; at position 5 only the end-of-list
			// toast appears.
			mNewsPosition++;
			mNewsId = String.valueOf(mNewsDataList.get(mNewsPosition - 1)
					.getId());// 获取跳转的文章新闻id
			Toast.makeText(LoadingShowNewsActivity.this,
					getString(R.string.now_page, mNewsPosition), Toast.LENGTH_SHORT)
					.show();
		} else if (mNewsPosition == mNewsDataList.size()) {
			Toast.makeText(LoadingShowNewsActivity.this,
					getString(R.string.end_page), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置正在加载页显示的布局
	 */
	private void setLogoLayoutVisiblity(boolean isVisibility) {
		// The loading logo and the divider are always shown opposite to each other.
		mLogoLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
		mDivider.setVisibility(!isVisibility ? View.VISIBLE : View.GONE);// 设置分隔线显示不显示
	}

	/**
	 * 设置新闻内容
	 */
	private void setNewsContent() {
		mNewsTitleText.setText(mNewsTitle);
		// Falls back to the last update time when no publish time is present. Only the first 19
		// characters are kept, so a shorter string would make substring throw.
		if (mNewsTime == null || mNewsTime.length() == 0) {
			if (mNewsContentList.get(0).getLastUpdateTime() != null) {
				mNewsTimeText.setText(mNewsContentList.get(0)
						.getLastUpdateTime().substring(0, 19));
			}
		} else {
			mNewsTimeText.setText(mNewsTime.substring(0, 19));
		}

		// An empty or missing source is shown as the app name in the same source format string.
		if (mNewsSource == null || mNewsSource.length() == 0) {
			mNewsSourceText.setText(getString(R.string.news_source,
					getString(R.string.app_name)));
		} else {
			mNewsSourceText.setText(getString(R.string.news_source, mNewsSource));
		}

		if (mNewsContent != null && mNewsContent.length() != 0) {
			mNewsContentText.setText(mNewsContent);
		}

		if (mNewsPhotoList.size() > 0 && mNewsPhotoList.get(0).getImageSrc() != null) { 
			mPhotoLayout.setVisibility(View.VISIBLE);
			// Only the first photo is shown, set as the view background when loading finishes.
			// mPhotoUrl is then derived from the cache directory and the image URL's file name,
			// and shareToWX uses it as the thumbnail when that file exists.
			mCacheImageLoader.loadImage(mNewsPhotoList.get(0).getImageSrc(),
					mPhotoImage, false, new ImageLoader.OnLoadListener() {

						@Override
						public void onLoad(Bitmap bitmap, View targetView) {
							targetView.setBackgroundDrawable(new BitmapDrawable(
									bitmap));
						}
					});
			// 分享时使用的缓存图片路径
			mPhotoUrl = Settings.CACHE_PATH + File.separator
					+ FileUtils.getFileFullNameByUrl(mNewsPhotoList.get(0).getImageSrc());
		}
		// 点击跳转图片展示页面
		mPhotoImage.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// The cast holds because mNewsPhotoList was created as an ArrayList; the whole
				// photo list is passed, not just the one shown.
				Intent it = new Intent();
				it.setClass(LoadingShowNewsActivity.this, RelatedPicturesActivity.class);
				it.putParcelableArrayListExtra("INTENT_LIST_TUPIAN",
						(ArrayList<NewsPhoto>) mNewsPhotoList);
				startActivity(it);
			}
		});
		
		// 设置相关新闻显示
		setRelativedNews();
	}

	/**
	 * 设置相关新闻
	 */
	private void setRelativedNews() {
		// Each TextView's tag is its index in mRelativeNewsList, which relativewNewsListener uses
		// to find the item. Items of a type other than 1 or 2 are shown but open nothing, and a
		// second call would add the views and list entries again.
		if (mRelativeNewsList.size() > 0) {
			mRelativeNewsLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < mRelativeNewsList.size(); i++) {
				TextView textView = new TextView(LoadingShowNewsActivity.this);
				textView.setTextColor(Color.BLUE);// 设置文本颜色
				textView.setText(mRelativeNewsList.get(i).getTitle());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);// 设置值
				textView.setTag(i);
				// 给文本添加触摸事件
				textView.setOnTouchListener(relativewNewsListener);
				// 给文本添加下划线
				textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				textView.setPadding(2, 3, 5, 3);
				mRelativeNewsLayout.addView(textView);

				// 判断是否是图文新闻
				if (mRelativeNewsList.get(i).getNewsType() == 1) {
					mTextNewsList.add(mRelativeNewsList.get(i));
				} else if (mRelativeNewsList.get(i).getNewsType() == 2) {
					mPhotoNewsList.add(mRelativeNewsList.get(i));
				}
			}
		} else {
			mRelativeNewsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取所要查找新闻在列表中的位置（从1开始，未找到返回0）
	 */
	private int findNewsPosition(String newsId, List<News> newsDataList) {
		// Returns a 1-based position where the last item satisfying getId() == newsId wins, or 0
		// if none does; for example, a match at index 1 of three items returns 2.
		int position = 0;
		for (int i = 0; i < newsDataList.size(); i++) {
			if (newsDataList.get(i).getId() == newsId) {
				position = i + 1;
			}
		}
		return position;
	}

	// 给相关新闻添加监听事件
	private View.OnTouchListener relativewNewsListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			String newsId;
			if (mRelativeNewsList == null || mRelativeNewsList.size() == 0) {
				return false;
			}
			// The listener returns false, so the touch is not consumed; the type of the tagged
			// item picks the text or the photo article screen.
			newsId = mRelativeNewsList.get((Integer) v.getTag()).getId();
			if (mRelativeNewsList.get((Integer) v.getTag()).getNewsType() == 1) {
				goTextNewsContent(findNewsPosition(newsId, mTextNewsList),
						newsId, mTextNewsList);
			} else if (mRelativeNewsList.get((Integer) v.getTag()).getNewsType() == 2) {
				goPhotoNewsContent(findNewsPosition(newsId, mPhotoNewsList),
						newsId, mPhotoNewsList);
			}
			return false;
		}
	};

	/**
	 * 跳转到图文新闻
	 * 
	 * @param mColumnNewsDataList
	 *            ：相关新闻中的文本新闻列表
	 **/
	private void goTextNewsContent(int position, String newsId,
			List<News> mColumnNewsDataList) {
		// The position and the same-type list are passed so the target screen can page through
		// related articles of that type; request code 0 is used for the result.
		mNextPageFlag = false;
		mClickPhotoFlag = false;
		Intent intent = new Intent();
		intent.setClass(this, NewsContentActivity.class);
		intent.putExtra("NEWS_ID", newsId);// 传递ID
		intent.putExtra("NEWS_POSITION", position);// 传递文章位置
		intent.putParcelableArrayListExtra("NEWS_DATA_LIST",
				(ArrayList<News>) mColumnNewsDataList);
		startActivityForResult(intent, 0);// 以startActivityForResult方式跳转
	}

	/**
	 * 跳转到图片新闻
	 * 
	 * @param mColumnNewsDataList
	 *            ：相关新闻中的图片新闻列表
	 **/
	private void goPhotoNewsContent(int position, String newsId,
			List<News> mColumnNewsDataList) {
		mNextPageFlag = false;
		mClickPhotoFlag = false;
		Intent intent = new Intent();
		intent.setClass(this, PhotoNewsActivity.class);
		intent.putExtra("NEWS_ID", newsId);// 传递ID
		intent.putExtra("NEWS_POSITION", position);// 传递文章位置
		intent.putParcelableArrayListExtra("NEWS_DATA_LIST",
				(ArrayList<News>) mColumnNewsDataList);
		startActivityForResult(intent, 0);// 以startActivityForResult方式跳转
	}

	/**
	 * 判断新闻是否被收藏
	 */
	private void checkCollectNews(String newsId) {
		// idExists decides the favourite state. The read record is created only if one does not
		// already exist, so repeat visits add no rows.
		try {
			FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());// 收藏数据库
			favoriteNewsDao.queryForId(newsId);
			mNewsIsCollect = favoriteNewsDao.idExists(newsId);

			NewsReadDao newsReadDao = new NewsReadDao(getHelper());// 存储已读文章数据库
			if (!newsReadDao.idExists(mNewsId)) {
				newsReadDao.create(mNewsId);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收藏新闻文章
	 */
	private void collectionNews() {
		// Requires loaded content. The flag is set before the write, and an article is stored only
		// when mNewsPosition lies between 1 and the size of mNewsDataList.
		if (mNewsContentList != null && mNewsContentList.size() > 0) {
			if (!mNewsIsCollect) {
				mNewsIsCollect = true;

				try {
					FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());
					LogHelper.i("xxxx", "xxxx");
					LogHelper.i("收藏xx", mNewsDataList.toString() + "");
					if (mNewsPosition > 0 && mNewsPosition <= mNewsDataList.size()) {
						favoriteNewsDao.create(mNewsDataList.get(mNewsPosition - 1), 0);// 保存文章
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * 微信分享
     * @param type 0：分享给好友，1：分享到朋友圈
     */
	public void shareToWX(int type) {
		//初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();  
        //填写一个URL，把.xml地址换成.html地址
		int xmlIndex = mNewsContentUrl.indexOf(".xml");
		// Replaces everything from ".xml" with ".html", for example ".../123.xml" becomes
		// ".../123.html". The field itself is changed, so later shares and ShareNewsActivity
		// receive the .html form.
		if (xmlIndex != -1) {
			mNewsContentUrl = mNewsContentUrl.substring(0, xmlIndex) + ".html";
		}
		webpage.webpageUrl = mNewsContentUrl;  
		//用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage); 
		
		//填写标题
		msg.title ="";  
		//填写描述内容
		if(mNewsContent!=null&&mNewsContent.length()>116){
			// Bodies longer than 116 characters become characters 1 to 116 plus "...". For
			// example, a 200-character body yields 116 characters and the ellipsis, and the field
			// keeps the shortened text afterwards.
			mNewsContent=mNewsContent.substring(1,117)+"...";
		}
		msg.description = mNewsContent;  
		//设置缩略图
		 if(mPhotoUrl!=null&&mPhotoUrl.length()>0&&(new File(mPhotoUrl).exists())){
		        //目标要把图片截小一点   
		        int inSampleSize_value = 1; 
		        BitmapFactory.Options options = new BitmapFactory.Options();  
		        // The first decode reads only the bounds. The sample factor scales the longer side
		        // down to about 100 pixels: a 450x300 image gives ceil(4.5) = 5, and sides under
		        // 100 keep factor 1.
		        options.inJustDecodeBounds =true;   
		        BitmapFactory.decodeFile(mPhotoUrl,options);  
		        options.inJustDecodeBounds = false; 
		        if(options.outWidth>options.outHeight){ 
		        	if(options.outWidth>=100){
		        		inSampleSize_value=(int)Math.ceil(options.outWidth/100.0);
		        	}
		    	}else{
		    		if(options.outHeight>=100){
		        		inSampleSize_value=(int)Math.ceil(options.outHeight/100.0);
		        	}
		    	}

		        // inSampleSize 的含义就是 比如 inSampleSize == 4 返回的图片就会是原来的 1/4 尺寸   
		      
		        options.inSampleSize=inSampleSize_value; 
		        // The sampled bitmap is recycled inside bmpToByteArray once its bytes are written.
		        Bitmap bim=BitmapFactory.decodeFile(mPhotoUrl,options);   
	            msg.thumbData = bmpToByteArray(bim , true);    
	        }else{ 
	        	// Without a cached photo file, the app launcher icon is sent as the thumbnail.
	        	Bitmap thumb =  BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);  
	        	msg.thumbData = bmpToByteArray(thumb , true);    
	        }
         
  
		  SendMessageToWX.Req req = new SendMessageToWX.Req();  
		  // Appending the current time in milliseconds gives each request its own transaction
		  // string.
		  req.transaction = buildTransaction("webpage");  
		  req.message = msg;  
		  
		  // Type 0 sends to a chat session; any other value posts to the timeline.
		  if(type==0){
			  req.scene = SendMessageToWX.Req.WXSceneSession; 
		  }else{
			  req.scene = SendMessageToWX.Req.WXSceneTimeline;  
		  }
		  //调用api接口发送数据到微信  
		  boolean bl =api.sendReq(req);
		  if(!bl){
			  Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
		  }
	}
	
	  /**
	   * PNG is lossless, so the quality value 60 has no effect. Recycling happens after compress,
	   * so the bytes are already in the stream and the caller must not use the bitmap again.
	   */
	  public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {    
          ByteArrayOutputStream output = new ByteArrayOutputStream();     
          bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
          if (needRecycle) {   
              bmp.recycle();    
          } 
   
          byte[] result = output.toByteArray();  
          try {    
              output.close();    
          } catch (Exception e) {    
              e.printStackTrace();  
          }    
   
          return result;  
      } 
  
      /**
       * For example "webpage" gives "webpage" followed by the current millisecond count; a null
       * type gives the millisecond count alone.
       */
      private String buildTransaction(final String type) {    
          return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
      }      
}

/*
 * Shows a live-stream article's web page in a WebView and adds a toolbar for going back,
 * commenting, sharing and bookmarking. The article arrives as an Intent extra, and its URL drives
 * both page loading and the share link. Custom URL schemes from the page are caught in the
 * WebViewClient: they open a video player, fill a picture list, or open an album at an index. Each
 * toolbar and dialog view uses one shared click listener. Background AsyncTasks submit comments,
 * add or remove the bookmark, and re-read the bookmark state on every resume. The shared
 * IsCollected field and the collect icon's tint track the result.
 */
package com.raltetix.news.xingsharb.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.ArticleDetailParam;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.EditCommentParam;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;
import java.util.ArrayList;

/**
 * Field state is shared across the WebViewClient, the click listener and the AsyncTasks, and each
 * of these runs on the main thread except the doInBackground bodies.
 */
public class ZhiboWebActivity extends Activity {
	private WebView mWebView;
	private Dialog dialog,dialogShare;
	private EditText editContent;
	private ImageView back, mComment, share, collect;
	private MyWebChromeClient chromeClient;
	private boolean isConnectNet;
	/**
	 * Colour used to tint the collect icon while the article is bookmarked; it falls back to an
	 * orange default when the preference is unset.
	 */
	private String themeColor;
	private Article mArticle;
	private SharedPreferences settings;
	// 获取热点回复内容所需字段
	private String strToken;
	/**
	 * Time in milliseconds when the video player was last launched, used to drop repeat taps.
	 */
	private long m_intentTime = 0;
	/**
	 * Bookmark flag where 1 means collected and 0 means not; GetNewsDetail, CollectTask and
	 * DeleteTask write it, and the collect button reads it to choose add or remove.
	 */
	private int IsCollected;
	/**
	 * Article URL with its query string removed; this is the address handed to every share target.
	 */
	private String column_name, fine_Url;
	private Long column_getId;
	/**
	 * Picture URLs most recently sent by the page through the loadimages scheme; the ShowImage
	 * scheme hands them to the album screen.
	 */
	private ArrayList<String> albumPics = new ArrayList<String>();
	/**
	 * Starts empty rather than null so link() can call contains() when no article was passed.
	 */
	private String linkURL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhibo_detail_layout);
		// The theme colour and the session token are read once here and not refreshed later in
		// this activity.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		strToken = AppContents.getUserInfo().getSessionId();
		// Connectivity is checked only once, at creation, to decide whether the page is loaded at
		// all.
		isConnectNet = NetUtils.isConnected(this);
		// initView must run first because it looks up mWebView and reads mArticle, and initWebView
		// uses both.
		initView();
		initWebView();
	}

	private void initView() {
		column_name = getIntent().getStringExtra("INTENT_COLUMN_NAME");
		mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
		column_getId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0);
		// Runs before the views are bound because it only depends on mArticle, which was just read
		// from the Intent.
		link();
		back = (ImageView) findViewById(R.id.back_zhibo);
		back.setOnClickListener(clickListener);
		share = (ImageView) findViewById(R.id.share_zhibo);
		share.setOnClickListener(clickListener);
		mWebView = (WebView) findViewById(R.id.webview_zhibo);
		mComment = (ImageView) findViewById(R.id.comment_zhibo);
		mComment.setOnClickListener(clickListener);
		collect = (ImageView) findViewById(R.id.collect_zhibo);
		collect.setOnClickListener(clickListener);
	}

	private void link() {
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

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// A fixed marker is appended to the platform's default user agent with no separating
		// space.
		webSettings.setUserAgentString(webSettings.getUserAgentString()
				+ "qianchen Aheading");
		mWebView.requestFocus();
		// When offline only a toast is shown, and nothing reloads the page later if the network
		// returns.
		if (isConnectNet) {
			mWebView.loadUrl(mArticle.getUrl());
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}
		mWebView.setWebViewClient(webViewClient);
		chromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(chromeClient);
	}

	/**
	 * Only delegates to the default title handling; it is kept in chromeClient.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}

	private WebViewClient webViewClient = new WebViewClient() {

		// Prefix for a comma-separated list of picture URLs; it is matched against the lower-cased
		// URL.
		private String start = "aheading://loadimages/";
		// Prefix followed by a decimal picture index; it is matched case-sensitively.
		private String index = "aheading://ShowImage/";

		@Override
		public void onPageFinished(WebView view, String url) {
			// Calls the page's own stopAllMediaplay function after every finished load, including
			// in-page navigations that this client reloads itself.
			mWebView.loadUrl("javascript:stopAllMediaplay()");// 当页面加载完成后，将所有声音停止。
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("aheading://mediaPlayer/")) {
				int prefixLength = new String("aheading://mediaPlayer/")
						.length();
				String videoUrl = url.substring(prefixLength);
				// A second tap within 2000 ms of the last launch is ignored, so a tap at t=1000
				// followed by one at t=2500 opens only one player.
				if (System.currentTimeMillis() - m_intentTime > 2000) {
					// 保护机制，2s后才可能再触发intent
					m_intentTime = System.currentTimeMillis();

					// 直接打开一个内在的播放器进行播放
					Intent intent = new Intent(ZhiboWebActivity.this,
							Video.class);
					intent.putExtra("video_url", videoUrl);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
			} else if (url.toLowerCase().startsWith(start)) {
				String[] strArray = url.substring(start.length(), url.length())
						.split(",");
				// The list is replaced rather than added to, so only the page's latest picture
				// list is kept.
				albumPics.clear();
				for (int i = 0; i < strArray.length; i++) {
					albumPics.add(strArray[i]);
				}
			} else if (url.startsWith(index)) {
				int imgindex = Integer.parseInt(url.substring(index.length(),
						url.length()));
				Intent intent = new Intent(ZhiboWebActivity.this,
						AlbumActivity.class);
				intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
				intent.putStringArrayListExtra("EXTRA_ALBUM_DATA",
						albumPics);
				startActivity(intent);
			} else {
				// Any other URL is loaded in this same WebView instead of an external browser.
				view.loadUrl(url);
			}
			// Returning true tells the WebView that each URL, including custom schemes, was
			// handled here.
			return true;
		}

	};

	/**
	 * One listener serves the toolbar icons, the share dialog items and the comment dialog
	 * buttons, and it dispatches on view id.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_zhibo:
				// Steps back through the WebView's history first and closes the activity only when
				// there is nothing left to go back to.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
				break;
			case R.id.comment_zhibo:
				Toast.makeText(ZhiboWebActivity.this, "点击发送评论", Toast.LENGTH_SHORT)
						.show();
				// isLogin opens the login screen when there is no session, so the comment dialog
				// opens only for a logged-in user.
				boolean login = isLogin();
				if (login) {
					View parent = findViewById(R.id.zhibo_parent);
					showPop(parent);
				}
				break;
			case R.id.share_zhibo:
				showDialog();
				break;
			case R.id.collect_zhibo:
				boolean collect = isLogin();
				if (collect) {
					// Toggles the bookmark: a collected article is removed, and any other
					// IsCollected value, including the initial 0, adds it.
					if (IsCollected == 1) {
						new DeleteTask(mArticle).execute();
					} else {
						new CollectTask().execute();
					}
				}
				break;
			// This id and dia_fcell below belong to dialog layouts, so those clicks only arrive
			// after showDialog or showPop has created the dialog.
			case R.id.shut_quit:
				dialogShare.dismiss();
				break;
			case R.id.dia_fcell:
				dialog.dismiss();
				break;
			case R.id.videosend_comments:
				// Only an empty field is rejected here; the text is trimmed later in
				// SubmitCommentTask.
				if (editContent.length() == 0 || editContent == null) {
					Toast.makeText(getApplicationContext(),
							getResources().getText(R.string.needcentpn),
							Toast.LENGTH_SHORT).show();
				} else {
					// The comment dialog closes before the request is sent, and the result comes
					// back as a toast.
					dialog.dismiss();
					new SubmitCommentTask().execute();
				}
				break;
			case R.id.hweixin_click:
				dialogShare.dismiss();
				// The four SharePage cases pass the same description, "直播:"-prefixed title,
				// trimmed link, image, type and id, and differ only in which share method they
				// call.
				SharePage share_wx = new SharePage(ZhiboWebActivity.this,
						mArticle.getDescription(), "直播:"+mArticle.getTitle(), fine_Url,
						mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_wx.sharewx();
				break;
			case R.id.hweixin_penyou:
				dialogShare.dismiss();
				SharePage share_wxCircle = new SharePage(ZhiboWebActivity.this,
						mArticle.getDescription(), "直播:"+mArticle.getTitle(), fine_Url,
						mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_wxCircle.sharewxcircle();
				break;
			case R.id.hqq_haoyou:
				dialogShare.dismiss();
				SharePage share_qq = new SharePage(ZhiboWebActivity.this,
						mArticle.getDescription(), "直播:"+mArticle.getTitle(), fine_Url,
						mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_qq.shareqq();
				break;
			case R.id.hkongjian_qq:
				dialogShare.dismiss();
				SharePage share_qzone = new SharePage(ZhiboWebActivity.this,
						mArticle.getDescription(), "直播:"+mArticle.getTitle(), fine_Url,
						mArticle.getImgSrc(), mArticle.getTypeValue(),
						String.valueOf(mArticle.getId()));
				share_qzone.shareqzone();
				break;
			case R.id.hsina_weibo:
				dialogShare.dismiss();
				// Both microblog cases open ShareNewsActivity with the same extras except
				// SHARE_ADDRESS, which is 0 here and 1 in the next case.
				Intent intent = new Intent();
				intent.setClass(ZhiboWebActivity.this, ShareNewsActivity.class);
				intent.putExtra("Id", String.valueOf(mArticle.getId()));
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 0);
				intent.putExtra("NEWS_CONTENTS",
						"直播:" + mArticle.getTitle());
				intent.putExtra(
						"PHOTO_NEWS_URL",
						mArticle.getImgSrc());
				startActivity(intent);
				break;
			case R.id.hweibo_tunxun:
				dialogShare.dismiss();
				Intent intent_tencent = new Intent();
				intent_tencent.setClass(ZhiboWebActivity.this,
						ShareNewsActivity.class);
				intent_tencent.putExtra("Id",
						String.valueOf(mArticle.getId()));
				intent_tencent.putExtra("NEWS_ADDRESS", fine_Url);
				intent_tencent.putExtra("NEWS_TYPE", 1);
				intent_tencent.putExtra("SHARE_ADDRESS", 1);
				intent_tencent.putExtra("NEWS_CONTENTS",
						"直播:" + mArticle.getTitle());
				intent_tencent.putExtra(
						"PHOTO_NEWS_URL",
						mArticle.getImgSrc());
				startActivity(intent_tencent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parses the platform's string SDK field and returns 0 if it is not a number.
	 */
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Unlike the collect button, this always adds the bookmark and never removes it.
	 */
	public void collection() {
		boolean islogin = isLogin();
		if (islogin) {
			new CollectTask().execute();// 执行收藏文章方法
		}
	}

	/**
	 * Builds a new bottom-sheet share dialog on each call and overwrites dialogShare, so only the
	 * newest one can be dismissed through the listener.
	 */
	public void showDialog() {
		View view = ((Activity) this).getLayoutInflater().inflate(
				R.layout.fenxiang, null);
		dialogShare = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialogShare.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialogShare.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height pushes the window to the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogShare.onWindowAttributesChanged(wl);
		dialogShare.setCanceledOnTouchOutside(true);
		// The item views are looked up after show(), and every click is sent to clickListener.
		dialogShare.show();
		// 取消分享方法
		ImageView shut = (ImageView) dialogShare.findViewById(R.id.shut_quit);
		shut.setOnClickListener(clickListener);
		// 微信端
		RelativeLayout weixin_item = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(clickListener);
		RelativeLayout weixin_quan = (RelativeLayout) dialogShare
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(clickListener);
		// qq
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialogShare
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(clickListener);
		RelativeLayout qq_space = (RelativeLayout) dialogShare
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(clickListener);
		// weibo
		RelativeLayout weibo_sina = (RelativeLayout) dialogShare
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(clickListener);
		// 腾讯微博
		RelativeLayout weibo_tlun = (RelativeLayout) dialogShare
				.findViewById(R.id.hweibo_tunxun);
		weibo_tlun.setOnClickListener(clickListener);

	}

	/**
	 * Each call makes a fresh dialog and a fresh editContent, and SubmitCommentTask later reads
	 * its text from that editContent.
	 */
	public void showPop(View parent) {
		dialog = new Dialog(ZhiboWebActivity.this, R.style.MyDialog);
		// Touches outside do not close it, so cancel and send are the only buttons that do.
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(ZhiboWebActivity.this).inflate(
				R.layout.layoutlog_item_text, null);
		editContent = (EditText) view.findViewById(R.id.comment_getcontent);
		TextView cancel = (TextView) view.findViewById(R.id.dia_fcell);
		TextView send = (TextView) view.findViewById(R.id.videosend_comments);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
		cancel.setOnClickListener(clickListener);
		send.setOnClickListener(clickListener);

	}

	// 登录判断
	private boolean isLogin() {
		// A null or empty session id counts as logged out; in that case the login screen opens
		// with an upward slide and false is returned straight away.
		boolean z = false;
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent it = new Intent(ZhiboWebActivity.this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} else {
			z = true;
		}
		return z;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bookmark state is re-read on every resume, so a return from the login screen also
		// updates the collect icon.
		new GetNewsDetail().execute();
	}

	private class GetNewsDetail extends AsyncTask<URL, Void, Article> {

		@Override
		protected Article doInBackground(URL... params) {
			JSONAccessor mJsonAccessor = new JSONAccessor(
					ZhiboWebActivity.this, 2);
			// Sends the session id and the article id narrowed to int, and the returned Article
			// gives only the IsCollected flag used here.
			ArticleDetailParam param = new ArticleDetailParam(
					Long.parseLong("2986"), AppContents.getUserInfo().getSessionId(),
					(int) mArticle.getId());
			Article result = mJsonAccessor.execute(
					"http://cms.news-api.example/api/Article/GetArticle/",
					param, Article.class);
			return result;
		}

		/**
		 * A null result or any flag other than 0 or 1 leaves the icon and IsCollected unchanged.
		 */
		protected void onPostExecute(Article result) {
			if (result != null) {
				IsCollected = result.getIsCollected();
				if (IsCollected == 1) {
					collect.setColorFilter(Color.parseColor(themeColor));
				}
				if (IsCollected == 0) {
					collect.clearColorFilter();
				}
			}
			super.onPostExecute(result);
		};
	}

	// 评论AsyncTask
	private class SubmitCommentTask extends
			AsyncTask<Void, Void, NewsCommentResult> {

		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			// Builds the comment request from the trimmed dialog text, the article id and type,
			// the user id and the session token; both flow and floor indexes are 0.
			JSONAccessor Accessor = new JSONAccessor(ZhiboWebActivity.this, 1);
			EditCommentParam param = new EditCommentParam();
			param.setIdx(mArticle.getId());
			param.setDetail(editContent.getText().toString().trim());
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid(Integer.parseInt("2986"));
			param.setArticleId(mArticle.getId());
			param.setFlowIdx(0);
			param.setFloorIdx(0);
			param.setTypeValue(mArticle.getTypeValue());
			NewsCommentResult results = Accessor.execute(
					"http://cms.news-api.example/api/Article/Comment", param,
					NewsCommentResult.class);
			// A null response passes through unchanged, and onPostExecute reports it as a server
			// failure.
			if (results == null) {
				results = null;
			}
			return results;
		}

		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// The server's result is compared as a string, so only exactly "true" counts as
				// success, and then the field is cleared and the keyboard is hidden.
				if ("true".equals(result.getResult())) {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
					editContent.setText("");
					editContent.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editContent.getWindowToken(), 0);
				} else {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ZhiboWebActivity.this, "服务器请求失败",
						Toast.LENGTH_SHORT).show();
			}
		};
	}

	// 文章收藏方法
	private class CollectTask extends AsyncTask<URL, Void, CollectResult> {

		@Override
		protected CollectResult doInBackground(URL... params) {
			// Identifies the bookmark by article type and id, user id, session token and device
			// id, and posts it to the collection endpoint.
			CollectJsonParam Param = new CollectJsonParam();
			Param.setTypeValue(mArticle.getTypeValue());
			Param.setTypeIndex(String.valueOf(mArticle.getId()));
			Param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setDeviceKey(CommonMethod.getDeviceId(ZhiboWebActivity.this));
			JSONAccessor accessor = new JSONAccessor(ZhiboWebActivity.this, 1);
			CollectResult loginJsonResult = accessor.execute(
					"http://cms.news-api.example/api/Article/PostCollection",
					Param, CollectResult.class);
			return loginJsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// On success IsCollected becomes 1 and the icon takes the theme colour; the server
				// message is shown whenever it is non-empty, whatever the outcome.
				if (result.getResult()) {
					IsCollected = 1;
					collect.setColorFilter(Color.parseColor(themeColor));
				}
				if (result.getMessage() != null
						&& result.getMessage().length() > 0) {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 文章取消收藏异步处理方法
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {
		/**
		 * The article is fixed when the task is built, so the removal targets the article shown
		 * when the button was pressed.
		 */
		private Article article;

		public DeleteTask(Article article) {
			this.article = article;
		}

		@Override
		protected CollectResult doInBackground(Integer... params) {
			CollectJsonParam param = new CollectJsonParam();
			param.setTypeValue(article.getTypeValue());
			param.setTypeIndex(String.valueOf(article.getId()));
			param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setDeviceKey(CommonMethod.getDeviceId(ZhiboWebActivity.this));
			JSONAccessor accessor = new JSONAccessor(ZhiboWebActivity.this, 1);
			CollectResult JsonResult = accessor
					.execute("http://cms.news-api.example/api/Article/DeleteCollection",
							param, CollectResult.class);
			return JsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only success clears the flag and the tint; the server message is shown in both
				// branches.
				if (result.getResult()) {
					IsCollected = 0;
					collect.clearColorFilter();
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ZhiboWebActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 对webView的销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tears down the WebView's form data, content and child views before destroying it, so
		// mWebView must not be used after this.
		mWebView.clearFormData();
		mWebView.clearView();
		mWebView.removeAllViews();
		mWebView.destroy();
	}
}

/*
 * Shows one news article in a WebView and wraps it with a toolbar for liking, commenting,
 * collecting, sharing and changing the font size. onCreate runs initData (reads the intent),
 * initView (binds views and picks the toolbar colours), initWebView (configures and loads the
 * page) and registerListener (wires the buttons), in that order, because each step uses fields set
 * by the step before it. Every onResume starts GetNewsDetail, whose result replaces mArticle and
 * sets the like and collect tints and the two count badges. The WebViewClient catches
 * custom-scheme and known-host links and opens the matching screen instead of navigating. Network
 * actions are AsyncTasks that post JSON through JSONAccessor with the session id from AppContents,
 * and the actions that need a login check for one first.
 */
package com.raltetix.news.xingsharb.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.app.ListCommentActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.app.WebLinkstActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.net.data.NewsCommentParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.ArticleDetailParam;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.page.Video;
import com.raltetix.news.xingsharb.page.ZhuangTiNew;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.BadgeView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.ScrollWebview;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Two article objects coexist: _Article is the copy passed in the intent and is used only during
 * setup, while mArticle is the server copy that the toolbar actions read.
 */
public class WebNewsHasCommentActivity extends Activity {

	/**
	 * Preference file holding the theme colour read in onCreate.
	 */
	private SharedPreferences settings;
	private String themeColor;
	private ImageView list_webcomment;// 新闻评论
	private ImageView webview_zan;// 赞
	private ImageView mBack; // 返回
	private ImageView mShare; // 分享
	private ImageView mCollect; // 收藏
	private long mColumnId;
	private ScrollWebview mWebView;
	/**
	 * Session id captured once in initData; later logins do not update this field.
	 */
	private String strSession;
	protected static final String TAG = "WebNewsHasCommentActivity";
	private String mediaType;
	private int mModuleId; // 模块ID
	/**
	 * Article type value turned into a string in initData; it stays null if initData fails before
	 * reaching that line.
	 */
	private String TypeValue;
	private MyChromeClient chromeClient;
	private QQAuth mQQAuth;
	private Tencent mTencent;
	private ImageView mFont;// 修改字体
	private IWXAPI api;
	private AheadNews2Application application;
	private boolean isFavorite = false;
	/**
	 * Set to 1, 2 or 3 by the large, medium and small font choices.
	 */
	private int mFontSize = 2;// 默认普通字体
	/**
	 * Starts as an empty Article, so buttons tapped before GetNewsDetail returns see that object's
	 * default values.
	 */
	private Article mArticle = new Article();
	private String jsonImages;
	private String mColumnName; // 栏目名称
	private FrameLayout frame_all;
	private FrameLayout mwWindowLayout;
	private EditText edit_content;
	private ImageView sendMsg;
	private BadgeView badgeZan, badgeComment;// 评论数，赞数
	/**
	 * Article URL with its query string removed, used as the link in every share target.
	 */
	private String fine_Url; // 分享

	/**
	 * Becomes true on the first like tap or when the server reports the article as praised; no
	 * code path sets it back to false.
	 */
	private boolean ishasclick = false;// 控制赞
	/**
	 * Article id from the intent, used by GetNewsDetail and compared with tapped article links to
	 * avoid reopening the same page.
	 */
	private int id;// 新闻ID

	private boolean isConnectNet;// 网络连接状态
	/**
	 * Popup shared by the font and share menus; inner listeners dismiss whichever popup was
	 * created most recently.
	 */
	private PopupWindow pw;// 弹出框

	private LinearLayout tool_layout, webviewBar;

	private UMShareAPI mShareAPI = null;// 第三方分享实例对象

	private String linkURL = "";// 链接地址
	
	/**
	 * Time of the last video launch, used to ignore repeat taps within two seconds.
	 */
	private long m_intentTime = 0;

	/**
	 * Off-screen WebView handed to the page when it opens a new window.
	 */
	private WebView newWebview;

	// 相册的所有图片集合
	private ArrayList<String> albumPics = new ArrayList<String>();
	private QQShare mQQShare = null;
	private Article _Article = new Article();

	/**
	 * Call back when activity is created.<br>
	 * 1. Get control<br>
	 * 2. Setting web client and chrome client
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_newhascomment);
		// 获取应用程序的SharedPreferences，第一个参数为SharedPreferences的文件名
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to a fixed orange when no theme colour has been saved.
		themeColor = settings.getString("ThemeColor", "#e76414");
		mShareAPI = UMShareAPI.get(this);
		api = WXAPIFactory.createWXAPI(this, ("YOUR_WECHAT_APP_ID"));
		api.registerApp("YOUR_WECHAT_APP_ID");
		application = (AheadNews2Application) getApplication();
		// 判断用户是否联网
		isConnectNet = NetUtils.isConnected(this);
		initData();
		initView();
		initWebView();// 初始化Webview
		registerListener();

	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// Any exception here is swallowed, so the fields after the failing line keep their
		// defaults. For example, a missing NEWS_DATA_LIST extra makes _Article null, and the log
		// call throws before linkURL, TypeValue, mediaType and id are set.
		try {
			strSession = AppContents.getUserInfo().getSessionId();
			mColumnName = getIntent().getStringExtra(
					"INTENT_COLUMN_NAME");
			mModuleId = getIntent().getIntExtra("EXTRA_MODULE_ID",
					0);
			_Article = (Article) getIntent().getSerializableExtra(
					"NEWS_DATA_LIST");// 新闻详情
			LogHelper.i(TAG, "initData里面_Article.getId()" + _Article.getId());
			LogHelper.i("PushActivity", "initData里面_Article.getTypeValue()"
					+ _Article.getTypeValue());
			mColumnId = getIntent().getLongExtra(
					"INTENT_COLUMN_ID", 0);
			linkURL = getIntent().getStringExtra("linkURL");
			// Concatenating with an empty string turns the value into its decimal text, for
			// example 4 becomes "4".
			TypeValue = _Article.getTypeValue() + "";
			mediaType = _Article.getMediaType() + "";
			id = (int) _Article.getId();
		} catch (Exception e) {
		}

	}

	/**
	 * View 控制及事件回调
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {
		// An article URL from the intent takes priority over the separate linkURL extra.
		if (_Article != null) {
			linkURL = _Article.getUrl();
		}
		if (linkURL.contains("?")) {
			int query = linkURL.indexOf("?");
			fine_Url = linkURL.substring(0, query);
		} else {
			fine_Url = linkURL;
		}
		webviewBar = (LinearLayout) findViewById(R.id.webview_bar);
		tool_layout = (LinearLayout) findViewById(R.id.tool_rllayout);
		View line1 = findViewById(R.id.line1);
		View line2 = findViewById(R.id.line2);
		sendMsg = (ImageView) findViewById(R.id.shuoliangju);
		RelativeLayout relateve_head = (RelativeLayout) findViewById(R.id.relateve_head);
		// Media type "3" gets the title_text colour scheme with the divider lines hidden and no
		// tint on the send icon; every other type gets a white scheme with dividers and a grey
		// send icon.
		if ("3".equals(mediaType)) {
			tool_layout.setBackgroundColor(Color.parseColor(getString(R.color.title_text)));// 背景
			line1.setVisibility(View.GONE);// 分割线
			line2.setVisibility(View.GONE);
			webviewBar.setBackgroundColor(Color.parseColor(getString(R.color.title_text)));
			relateve_head.setBackgroundColor(Color.parseColor(getString(R.color.title_text)));
			sendMsg.clearColorFilter();// 清除颜色
		} else {
			tool_layout.setBackgroundColor(Color.parseColor(getString(R.color.white)));// 背景
			line1.setVisibility(View.VISIBLE);// 分割线
			line2.setVisibility(View.VISIBLE);
			webviewBar.setBackgroundColor(Color.parseColor(getString(R.color.white)));
			relateve_head.setBackgroundColor(Color.parseColor(getString(R.color.white)));
			sendMsg.setColorFilter(Color.parseColor("#c2c2c2"));// 设置颜色
		}
		mBack = (ImageView) findViewById(R.id.web_news_return); // 返回
		mShare = (ImageView) findViewById(R.id.share_btn);// 分享
		mCollect = (ImageView) findViewById(R.id.collect_btn); // 收藏
		mFont = (ImageView) findViewById(R.id.font_btn); // 字体
		webview_zan = (ImageView) findViewById(R.id.webviewfor_zan);// 赞
		list_webcomment = (ImageView) findViewById(R.id.listview_webcomment);// 评论列表图片
		mwWindowLayout = (FrameLayout) getWindow().findViewById(
				android.R.id.content);
		mWebView = (ScrollWebview) findViewById(R.id.web_news);// 网页加载类
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);
		// Needed so that window.open and target links reach MyChromeClient.onCreateWindow.
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setAppCacheEnabled(false);// 禁止缓存
		// Appends a marker to the platform user agent so pages can tell they are running inside
		// this app.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "qianchen Aheading ImageSwitcher");// 增加标识
		// Extra request headers for the first load only; links loaded later through view.loadUrl
		// do not carry them.
		HashMap<String, String> map = new HashMap<String, String>();
		// User id and token headers are added only for portal hosts, as checked by isPortalUrl.
		if (isPortalUrl(linkURL)) {
			map.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
			map.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
		}
		map.put("user-agent", "qianchen Aheading");

		// Without a network at startup the page is never loaded, even if the connection comes back
		// later; only a toast is shown.
		if (isConnectNet) {
			mWebView.loadUrl(linkURL, map);// 加载网络页面
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}

		// The page can call demo.setImageJson to store a string in jsonImages; bridge methods run
		// on a WebView thread, not the UI thread.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void setImageJson(String value) {
				jsonImages = value;
			}
		}, "demo");

		mWebView.setOnCustomScroolChangeListener(new ScrollWebview.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Converts content height to pixels using the zoom scale, for comparison with the
				// bottom edge of the visible area.
				float webcontent = mWebView.getContentHeight() * mWebView.getScale();
				float webnow = mWebView.getHeight() + mWebView.getScrollY(); // webview当前显示的高度
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			// Compared against the lower-cased URL, so this prefix matches in any letter case.
			private String start = "aheading://loadimages/";// 图集图片
			// Compared case-sensitively against the URL as received.
			private String index = "aheading://ShowImage/";// 点击图集图片进入显示大图

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every branch ends by returning true, so the WebView never navigates on its own;
				// the final else branch loads the URL explicitly.
				if (url != null) {
					LogHelper.i(TAG, "url != null哈哈哈");
					if (url.startsWith("http://cmsuiv3.newsportal.example//Article/ArticleRead/")) {// 打开详情链接
						try {
							// URL-decoding first makes percent-encoded parameter values readable
							// before they are cut out.
							String key = URLDecoder.decode(url, "UTF-8");
							String title = null;// 专题标题
							int id, index;
							String mediaType_prop = null;

							// Example: "…/ArticleRead/456?a=7&ImgSrc=x&Description=T" gives id 456
							// (between the last "/" and the "?"). mediaType_prop becomes "7", the
							// value just before "&ImgSrc", and title becomes "x", the value of the
							// parameter just before "&Description". Parameter order therefore
							// matters, and a missing "&ImgSrc" or "&Description" gives index -1,
							// which throws in substring and is swallowed by the catch below.
							if (key.contains("?")) {
								int query = key.indexOf("?");
								String _Url = key.substring(0, query); // 用来截取新闻ID
								index = _Url.lastIndexOf("/");
								id = Integer.parseInt(key.substring(index + 1, query));

								index = key.indexOf("&ImgSrc");// 专题信息
								String imgsrc = key.substring(0, index);
								index = imgsrc.lastIndexOf("=");
								mediaType_prop = imgsrc.substring(index + 1,imgsrc.length());

								index = key.indexOf("&Description");// 专题标题
								String des = key.substring(0, index);
								index = des.lastIndexOf("=");
								title = des.substring(index + 1, des.length());
							} else {
								index = key.lastIndexOf("/");
								id = Integer.parseInt(key.substring(index + 1, key.length()));
							}

							// Tapping a link to the article already shown only shows a toast.
							if (WebNewsHasCommentActivity.this.id != id) {
								// Type 7 opens ZhuangTiNew with the subject id and title; any
								// other type opens a new instance of this activity.
								if (mediaType_prop != null && Integer.parseInt(mediaType_prop) == 7) {
									Intent intent = new Intent(WebNewsHasCommentActivity.this, ZhuangTiNew.class);
									intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(id)));
									intent.putExtra("title", title);
									startActivity(intent);
								} else {
									Intent intent = new Intent(WebNewsHasCommentActivity.this, WebNewsHasCommentActivity.class);
									Bundle bundle = new Bundle();
									// The new screen gets an Article carrying only the URL and id,
									// so its type and media type come from the Article defaults.
									Article article = new Article();// 详情文章对象
									article.setUrl(url);// 链接
									article.setId(id);// 文章ID
									bundle.putSerializable("NEWS_DATA_LIST",article);
									intent.putExtras(bundle);
									startActivity(intent);
									// Pauses this page's WebView so its media stops while the new
									// screen is in front.
									view.onPause();// 暂停网页
								}
							} else {
								Toast.makeText(WebNewsHasCommentActivity.this, "已经是当前打开页面！", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (url.toLowerCase().startsWith(start)) {// 图集页面
						String str = url.substring(start.length(), url.length());
						String[] temp = str.split(",");
						LogHelper.i(TAG, "url.toLowerCase().startsWith(start)嘿嘿嘿");
						albumPics.clear();
						for (int i = 0; i < temp.length; i++) {
							albumPics.add(temp[i]);
						}

					} else if (url.startsWith(index)) {
						LogHelper.i(TAG, "url.startsWith(index)我拿数据了");
						int imgindex = Integer.parseInt(url.substring(index.length(), url.length()));

						Intent intent = new Intent(WebNewsHasCommentActivity.this, AlbumActivity.class);
						intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
						intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
						startActivity(intent);
					} else if (url.startsWith("http://vote/")) {// 投票操作
						// Voting needs a login; without one, ReLogin starts LoginActivity, and
						// onActivityResult pushes the config once login succeeds.
						boolean fLogin = ReLogin();
						if (fLogin) {
							setVoteConfig();
						}
					} else if (url.startsWith("http://www.newsportal.example/")) {
						// Opens the comment list only after a login check; see
						// gotoNewsCommentList.
						gotoNewsCommentList();
					} else if (url.startsWith("aheading://mediaPlayer/")) {
						// Everything after the prefix is passed to Video as the stream URL.
						int head = new String("aheading://mediaPlayer/").length();// aheading://mediaPlayer/
						String _url = url.substring(head);

						// A second tap within 2000 ms of the last launch is ignored.
						if (System.currentTimeMillis() - m_intentTime > 2 * 1000) {// 防止重复点击
							m_intentTime = System.currentTimeMillis();
							Intent intent = new Intent(application,Video.class);
							intent.putExtra("video_url",_url);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}
					} else {
						view.loadUrl(url);
					}
				}
				return true;
			}

			// Notify the host application that a page has finished loading
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Pushes vote settings after every page load; setVoteConfig does nothing for pages
				// outside the portal host.
				setVoteConfig();// 投票模块参数

				if (url.startsWith("http://vote/")) {// 投票
					boolean fLogin = ReLogin();
					if (fLogin) {
						setVoteConfig();
					}
				}

				// 详情页面静音操作
				mWebView.loadUrl("javascript:stopAllMediaplay()");
			}

			// Report an error to the host application.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		chromeClient = new MyChromeClient();
		mWebView.setWebChromeClient(chromeClient);
	}

	/**
	 * Calls the page's SetConfig function with the user name, the cached session id and the device
	 * id. JSONObject.quote turns each value into a quoted and escaped JavaScript string, so a name
	 * such as ab"c is sent as "ab\"c".
	 */
	private void setVoteConfig() {
		if (!isPortalUrl(mWebView.getUrl())) {
			return;
		}
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strDeviceId = getDeviceId_2();
		// 参数转义为JS字符串，防止脚本注入
		mWebView.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(strDeviceId) + ")");
	}

	/**
	 * Matches the portal domain itself or any subdomain of it. "m.newsportal.example" passes, but
	 * "othernewsportal.example" fails because the suffix must start with a dot. A null URL, or one
	 * with no parseable host, returns false.
	 */
	private boolean isPortalUrl(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals("newsportal.example") || host.endsWith(".newsportal.example");
	}

	/**
	 * Same check as isLogin, but it uses request code 101 so that onActivityResult can react when
	 * the login finishes.
	 */
	private boolean ReLogin() {
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0)//判断是否登陆
			return true;
		else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 101);// 进入登陆界面
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume keeps the counts and tints current after returning from
		// login, the comment list or a share screen.
		new GetNewsDetail().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the page's form data, view content and child views during destruction.
		tool_layout.removeView(mWebView);
		mWebView.clearFormData();
		mWebView.clearView();
		mWebView.removeAllViews();
	}

	/**
	 * 按钮点击事件设置
	 */
	private void registerListener() {

		// Stores the article id on the shared application object.
		application.PinLunID = Integer.parseInt(String.valueOf(id));

		// 点击发表评论，弹出dialog进行评论
		sendMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean islogin = isLogin();
				if (islogin) {
					showImageDialog();
				}
			}
		});

		// 点击进入新闻评论列表
		list_webcomment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WebNewsHasCommentActivity.this,ListCommentActivity.class);
				// Uses mArticle, so the id comes from the last GetNewsDetail result rather than
				// from the intent.
				intent.putExtra("Id", Integer.parseInt(String.valueOf(mArticle.getId())));
				LogHelper.i(TAG, "list_webcomment.setOnClickListener里的mArticle.getId()"+ mArticle.getId());
				LogHelper.i(TAG, "前+***********TypeValue"+ TypeValue);
				intent.putExtra("TypeValue_key", TypeValue);
				startActivity(intent);
			}
		});

		// 点击文章进行赞的操作
		webview_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A praise request is sent on every tap; only the first tap tints the icon and
				// raises the badge locally.
				new PraiseTask().execute();// 对赞数量进行减加
				if (!ishasclick) {
					webview_zan.setColorFilter(Color.parseColor("#FF0000"));
					ishasclick = true;
					webview_zan.startAnimation(AnimationUtils.loadAnimation( WebNewsHasCommentActivity.this,R.anim.trans_click_a_like_web));

					if (badgeZan == null) {
						badgeZan = new BadgeView(WebNewsHasCommentActivity.this, webview_zan);
					}
					// Optimistic count: a server count of 5 shows 6 until the next GetNewsDetail
					// replaces it with the server's number.
					badgeZan.setText("" + (mArticle.getZambiaCount() + 1));
					badgeZan.setTextSize(10);
					badgeZan.setBadgePosition(2);
					badgeZan.show();
				}
			}
		});

		mBack.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				mWebView.onPause();// 暂停网页
				finish();
			}
		});

		sharedia();

		// 收藏
		mCollect.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				// Collected articles (flag 1) are removed from the collection without a login
				// check; others go through collection(), which requires a login.
				if (1 == mArticle.getIsCollected()) {
					new DeleteTask(mArticle).execute();
				} else {
					collection();
				}
			}

		});

		mFont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View content_View = getLayoutInflater().inflate(R.layout.setingphoto_textsize, null);
				pw = new PopupWindow(content_View, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				pw.setFocusable(true);
				pw.setBackgroundDrawable(new BitmapDrawable());
				int[] location = new int[2];
				mFont.getLocationInWindow(location);
				// Both popups are shown bottom-centre, raised by 120 pixels.
				int x = location[0] - 650;
				int y = location[1] - 500;
				pw.showAtLocation(mFont, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
				// 实例化一个组合动画
				AnimationSet set = new AnimationSet(false);
				// 透明度动画
				AlphaAnimation alpha = new AlphaAnimation( 0.3f, 1.0f);
				alpha.setDuration(200);
				// 缩放动画
				ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f,1.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(200);
				// 向组合动画中添加动画（透明度.缩放动画）
				set.addAnimation(alpha);
				set.addAnimation(scale);
				// content布局开始执行动画
				content_View.startAnimation(set);

				RelativeLayout mTextSize1 = (RelativeLayout) content_View.findViewById(R.id.ftext_type1);// 大
				RelativeLayout mTextSize2 = (RelativeLayout) content_View.findViewById(R.id.ftext_type2);// 中
				RelativeLayout mTextSize3 = (RelativeLayout) content_View.findViewById(R.id.ftext_type3);// 小

				mTextSize1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Each size option sends a zoom factor (1.2, 1 or 0.8) to the page's
						// fontZoom function and saves the same factor in preferences.
						mFontSize = 1;
						mWebView.loadUrl("javascript:fontZoom(1.2)");
						AppContents.getPreferences().setmFont("1.2");
						pw.dismiss();
					}
				});

				mTextSize2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mFontSize = 2;
						mWebView.loadUrl("javascript:fontZoom(1)");
						AppContents.getPreferences().setmFont("1");
						pw.dismiss();
					}
				});

				mTextSize3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mFontSize = 3;
						mWebView.loadUrl("javascript:fontZoom(0.8)");
						AppContents.getPreferences().setmFont("0.8");
						pw.dismiss();
					}
				});

			}
		});

	}

	// 收藏
	protected void collection() {
		// Starts the collect request only when a session exists; otherwise the login screen opens.
		boolean islogin = isLogin();
		if (islogin) {
			new CollectTask().execute();
		}
	}

	// 弹出分享
	public void sharedia() {
		// Every share target dismisses the popup first and then shares mArticle's title,
		// description, image, type and id along with the query-free fine_Url.
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				View contentView = getLayoutInflater().inflate(R.layout.activity_sharedialog, null);

				pw = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				pw.setFocusable(true);
				pw.setBackgroundDrawable(new BitmapDrawable());
				int[] location = new int[2];
				mShare.getLocationInWindow(location);
				int x = location[0] - 80;
				int y = location[1] - 80;
				pw.showAtLocation(mShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
				// 实例化一个组合动画
				AnimationSet set = new AnimationSet(false);
				// 透明度动画
				AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
				alpha.setDuration(200);
				// 缩放动画
				ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f,
						1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(200);
				// 向组合动画中添加动画（透明度.缩放动画）
				set.addAnimation(alpha);
				set.addAnimation(scale);
				// content布局开始执行动画
				contentView.startAnimation(set);
				ImageView shut_share = (ImageView) contentView
						.findViewById(R.id.shut_sharelog);
				shut_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
					}
				});
				// 微信分享
				RelativeLayout weixin_item = (RelativeLayout) contentView
						.findViewById(R.id.weixin_click);
				weixin_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						SharePage share = new SharePage(
								WebNewsHasCommentActivity.this,
								mArticle.getDescription(),
								mArticle.getTitle(), fine_Url, mArticle
										.getImgSrc(), mArticle.getTypeValue(),
								String.valueOf(mArticle.getId()));
						share.sharewx();

					}
				});

				RelativeLayout weixin_quan = (RelativeLayout) contentView
						.findViewById(R.id.weixin_penyou);
				weixin_quan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						SharePage share = new SharePage(
								WebNewsHasCommentActivity.this,
								mArticle.getDescription(),
								mArticle.getTitle(), fine_Url, mArticle
										.getImgSrc(), mArticle.getTypeValue(),
								String.valueOf(mArticle.getId()));
						share.sharewxcircle();
					}
				});

				RelativeLayout qqitem_haoyou = (RelativeLayout) contentView
						.findViewById(R.id.qq_haoyou);
				qqitem_haoyou.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						SharePage share = new SharePage(
								WebNewsHasCommentActivity.this,
								mArticle.getDescription(),
								mArticle.getTitle(), fine_Url, mArticle
										.getImgSrc(), mArticle.getTypeValue(),
								String.valueOf(mArticle.getId()));
						share.shareqq();
					}
				});

				RelativeLayout qq_space = (RelativeLayout) contentView
						.findViewById(R.id.kongjian_qq);
				qq_space.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						SharePage share = new SharePage(
								WebNewsHasCommentActivity.this,
								mArticle.getDescription(),
								mArticle.getTitle(), fine_Url, mArticle
										.getImgSrc(), mArticle.getTypeValue(),
								String.valueOf(mArticle.getId()));
						share.shareqzone();// 跳转到QQ空间
					}
				});

				RelativeLayout weibo_sina = (RelativeLayout) contentView
						.findViewById(R.id.sina_weibo);
				weibo_sina.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						// 分享内容
						Intent intent = new Intent();
						intent.setClass(WebNewsHasCommentActivity.this,
								ShareNewsActivity.class);
						intent.putExtra("Id",
								String.valueOf(mArticle.getId()));
						intent.putExtra("NEWS_ADDRESS", fine_Url);
						intent.putExtra("NEWS_TYPE", 1);
						// The two ShareNewsActivity targets differ only in SHARE_ADDRESS, 0 for
						// this one and 1 for the next.
						intent.putExtra("SHARE_ADDRESS", 0);
						intent.putExtra("NEWS_CONTENTS",
								mArticle.getTitle());
						intent.putExtra("PHOTO_NEWS_URL",
								mArticle.getImgSrc());
						startActivity(intent);

					}
				});

				RelativeLayout weibo_tlun = (RelativeLayout) contentView
						.findViewById(R.id.weibo_tunxun);
				weibo_tlun.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw.dismiss();
						// 分享内容
						Intent intent = new Intent();
						intent.setClass(WebNewsHasCommentActivity.this,
								ShareNewsActivity.class);
						intent.putExtra("Id",
								String.valueOf(mArticle.getId()));
						intent.putExtra("NEWS_ADDRESS", fine_Url);
						intent.putExtra("NEWS_TYPE", 1);
						intent.putExtra("SHARE_ADDRESS", 1);
						intent.putExtra("NEWS_CONTENTS",
								mArticle.getTitle());
						intent.putExtra("PHOTO_NEWS_URL",
								mArticle.getImgSrc());
						startActivity(intent);
					}
				});
			}
		});

	}

	// 登录后跳转到评论列表
	private void gotoNewsCommentList() {
		boolean login = isLogin();
		if (login) {
			Intent intent = new Intent(WebNewsHasCommentActivity.this,ListCommentActivity.class);
			intent.putExtra("Id", Integer.parseInt(String.valueOf(mArticle.getId())));
			LogHelper.i(TAG, "gotoNewsCommentList里的mArticle.getId()"+ mArticle.getId());
			intent.putExtra("TypeValue_key", TypeValue);
			startActivity(intent);
		}
	}

	// 弹出文字评论窗口-------------------------
	private void showImageDialog() {
		// The later setCanceledOnTouchOutside(true) call wins, so a tap outside closes the dialog.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.layoutlog_item_text,null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		// 获取Dialog所在的窗体
		Window dialogWindow = dialog.getWindow();
		// 设置Dialog从窗体底部弹出
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.BOTTOM);
		TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);// 取消
		fCancele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView send_comment = (TextView) dialog.findViewById(R.id.videosend_comments);
		// The field is replaced by each new dialog, and SubmitCommentTask reads the text from the
		// most recent one.
		edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
		send_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the login check; its EditText still keeps the typed
				// text for the task to read.
				dialog.dismiss();
				boolean isLogin = isLogin();
				if (isLogin) {
					String msg = edit_content.getText().toString().trim();
					// Text that is empty after trimming shows a toast and sends nothing.
					if (msg != null && msg.length() > 0) {
						new SubmitCommentTask().execute();
					} else {
						Toast.makeText(
								getApplicationContext(),
								getResources().getText(R.string.needcentpn),
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		dialog.show();
	}

	// 判断是否登录，没有登录跳转到登录界面
	private boolean isLogin() {
		// A null or empty session id counts as logged out; the login screen is started with
		// request code 0, which onActivityResult does not handle.
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0)//判断用户是否登陆
			return true;
		else {
			Intent it = new Intent(WebNewsHasCommentActivity.this,LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		}
	}

	private class SubmitCommentTask extends
			AsyncTask<Void, Void, NewsCommentResult> {

		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor Accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this, 1);
			NewsCommentParam param = new NewsCommentParam();
			param.setTitle(mArticle.getTitle());
			param.setDetail(edit_content.getText().toString().trim());
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			// Fixed group value, the same one passed by PraiseTask and GetNewsDetail.
			param.setNid("2986");
			param.setArticleId(String.valueOf(mArticle.getId()));
			// The article id is sent both as ArticleId and as Idx, and flow and floor are set to
			// "0".
			param.setIdx(String.valueOf(mArticle.getId()));
			param.setFlowIdx("0");
			param.setFloorIdx("0");
			// Falls back to type value "4" when initData never set TypeValue.
			if (TypeValue != null) {
				param.setTypeValue(TypeValue);
			} else {
				param.setTypeValue(String.valueOf(4));
			}
			// 发表评论
			NewsCommentResult results = Accessor.execute(
					"http://cmswebv3.newsportal.example/api/Article/Comment", param,
					NewsCommentResult.class);
			return results;
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// The server reports success as the string "true". On success the input is cleared
				// and details are refetched, so the comment badge updates.
				if ("true".equals(result.getResult())) {
					Toast.makeText(WebNewsHasCommentActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
					edit_content.setText("");// 清空文本框内容
					edit_content.clearFocus();// 去除焦点
					new GetNewsDetail().execute();
				} else {
					Toast.makeText(WebNewsHasCommentActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(WebNewsHasCommentActivity.this, "服务器请求失败",
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	private class PraiseTask extends AsyncTask<URL, Void, PraiseJsonResult> {

		@Override
		protected PraiseJsonResult doInBackground(URL... params) {
			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this, 1);
			PraiseParam InfoParam = new PraiseParam();
			// The type value is fixed at 4 here, regardless of the article's TypeValue.
			InfoParam.setTypeValue(4);
			InfoParam.setTypeIndex(Integer.parseInt(String.valueOf(mArticle
					.getId())));
			InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			InfoParam.setToken(AppContents.getUserInfo().getSessionId());
			InfoParam.setDeviceKey(getDeviceId_2());
			InfoParam.setNewspaperGroupIdx(Integer.parseInt("2986"));
			PraiseJsonResult JsonResult = accessor.execute(
					"http://cmswebv3.newsportal.example/api/Article/PostArticleZambia", InfoParam,
					PraiseJsonResult.class);

			return JsonResult;
		}

		@Override
		protected void onPostExecute(PraiseJsonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Nothing is shown when the server sends no message, and a successful praise
				// triggers a refetch of the details.
				if (result.getMessage() != null
						&& result.getMessage().length() > 0) {
					if (result.Result) {
						Toast.makeText(WebNewsHasCommentActivity.this,
								result.Message, Toast.LENGTH_SHORT).show();
						new GetNewsDetail().execute();
					} else {
						Toast.makeText(WebNewsHasCommentActivity.this,
								result.Message, Toast.LENGTH_SHORT).show();
					}
				}
			}

		}

	}

	// 取消收藏
	private class DeleteTask extends AsyncTask<Integer, Void, CollectResult> {

		/**
		 * The article captured at tap time, so later replacements of mArticle do not change what
		 * gets deleted.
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
			param.setDeviceKey(getDeviceId_2());
			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this, 1);// 删除操作
			CollectResult JsonResult = accessor.execute("http://cmswebv3.newsportal.example/api/Article/DeleteCollection", param,CollectResult.class);
			return JsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getResult()) {
					// A successful delete marks mArticle as not collected and removes the red
					// tint, so the next tap collects again.
					mArticle.setIsCollected(0);
					mCollect.clearColorFilter();
					Toast.makeText(WebNewsHasCommentActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WebNewsHasCommentActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	// 用来收藏新闻详情
	private class CollectTask extends
			AsyncTask<URL, Void, CollectResult> {
		@Override
		protected CollectResult doInBackground(URL... arg0) {
			CollectJsonParam Param = new CollectJsonParam();
			// The stored type string is parsed back into a number for the request.
			Param.setTypeValue(Integer.parseInt(TypeValue));
			Param.setTypeIndex(String.valueOf(mArticle.getId()));
			LogHelper.i("haha", "********************TypeIndex="
					+ mArticle.getId());
			Param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setDeviceKey(getDeviceId_2());
			JSONAccessor accessor = new JSONAccessor(
					WebNewsHasCommentActivity.this, 1);
			CollectResult loginJsonResult = accessor.execute(
					"http://cmswebv3.newsportal.example/api/Article/PostCollection", Param,
					CollectResult.class);
			return loginJsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only success gives feedback: the icon turns red and the flag becomes 1. A failed
				// or null result leaves the state unchanged and shows nothing.
				if (result.getResult()) {
					mCollect.setColorFilter(Color.parseColor("#FF0000"));
					mArticle.setIsCollected(1);
					Toast.makeText(WebNewsHasCommentActivity.this, "收藏成功！",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	// 获取新闻详情
	private class GetNewsDetail extends AsyncTask<URL, Void, Article> {
		@Override
		protected Article doInBackground(URL... arg0) {
			JSONAccessor mJsonAccessor = new JSONAccessor(
					WebNewsHasCommentActivity.this, 2);
			ArticleDetailParam param = new ArticleDetailParam(
					Long.parseLong("2986"), strSession, id);
			LogHelper.i(TAG, "GetNewsDetail请求里的id=" + id);
			Article result = mJsonAccessor.execute(
					"http://cmswebv3.newsportal.example/api/Article/GetArticle/", param,
					Article.class);
			return result;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Article result) {

			// A null result keeps the previous mArticle, tints and badges.
			if (result != null) {
				mArticle = result;
				if (1 == mArticle.getIsPraised()) {

					ishasclick = true;
					webview_zan.setColorFilter(Color.parseColor("#FF0000"));
				} else {
					webview_zan.clearColorFilter();
				}

				if (1 == mArticle.getIsCollected()) {
					mCollect.setColorFilter(Color.parseColor("#FF0000"));
				} else {
					mCollect.clearColorFilter();
				}

				// Badges are created on first use and reused, so repeated refreshes update the
				// same views.
				if (badgeZan == null) {
					badgeZan = new BadgeView(WebNewsHasCommentActivity.this,webview_zan);
				}
				badgeZan.setText("" + result.getZambiaCount());
				badgeZan.setTextSize(10);
				badgeZan.setBadgePosition(2);
				badgeZan.show();

				if (badgeComment == null) {
					badgeComment = new BadgeView(WebNewsHasCommentActivity.this, list_webcomment);
				}
				badgeComment.setText("" + result.getCommentCount());
				badgeComment.setTextSize(10);
				badgeComment.setBadgePosition(2);
				badgeComment.show();

				// A count of zero hides its badge completely instead of showing 0.
				if (mArticle.getZambiaCount() > 0) {
					badgeZan.setVisibility(View.VISIBLE);
				} else {
					badgeZan.setVisibility(View.GONE);
				}

				if (mArticle.getCommentCount() > 0) {
					badgeComment.setVisibility(View.VISIBLE);
				} else {
					badgeComment.setVisibility(View.GONE);
				}
			}
			super.onPostExecute(result);
		}

	}

	public class MyChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,final boolean isUserGesture, Message resultMsg) {
			newWebview = new WebView(view.getContext());
			newWebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent(WebNewsHasCommentActivity.this, WebLinkstActivity.class);
					intent.putExtra("INTENT_LINK_URL", url);
					startActivity(intent);
					return true;
				}
			});
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(newWebview);
			resultMsg.sendToTarget();
			return true;
		}
	}

	/**
	 * 获取设备ID
	 */
	private String getDeviceId_2() {
		// Returns the telephony device id, or a fixed fallback string when the platform returns
		// null.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device_id;
		if (tm.getDeviceId() != null) {
			device_id = tm.getDeviceId();
		} else
			device_id = "000000000000000";
		return device_id;
	}

	/**
	 * Adds the current time in milliseconds to the type, so "text" at 12345 ms gives "text12345";
	 * a null type gives just the time.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Build the byte array of thumbnail from a bitmap
	 *
	 * @param bmp
	 *            The bitmap to build thumbnail
	 * @param needRecycle
	 *            Is need recycle
	 * @return The byte array of thumbnail
	 */
	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 60 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
		// When recycling is requested the bitmap is released after compressing, and the caller
		// must not use it afterwards.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 comes from ReLogin; result code 6 returned from the login screen re-sends
		// the vote config to the page.
		if (requestCode == 101 && resultCode == 6) {
			setVoteConfig();
		}
		// Every result is also passed to the share SDK so it can complete its share callbacks.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through the WebView history and closes the screen only when there
			// is no earlier page.
			if (mWebView.canGoBack()) {
				mWebView.goBack();// 返回上一页面
			} else {
				mWebView.onPause();// 暂停网页
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}

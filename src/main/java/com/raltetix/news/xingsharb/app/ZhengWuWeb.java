/*
 * Shows one Article's web page in a ScrollWebview with a toolbar for praise, comment list,
 * server-side collection, font size and sharing to WeChat, QQ, Qzone and ShareNewsActivity.
 * onCreate reads the intent extras into mArticle, binds the views, wires the listeners, configures
 * and loads the WebView, then reads the local favorite state; each later step needs what the
 * earlier ones set. A WebViewClient intercepts every in-page navigation and turns it into a reload
 * with user headers, an activity start, or a login-gated push of user data into the page's
 * JavaScript. Praise, collect, share reporting and comment submission run as AsyncTasks that post
 * parameter objects through JSONAccessor and toast or log the reply. TypeValue, parsed from a
 * finished page's URL, and the shared popup field pw carry state between the callbacks.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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
import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetWebNewsPhotoListResult;
import com.raltetix.news.xingsharb.data.GetWebNewsPhotoResult;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.db.dao.FavoriteNewsDao;
import com.raltetix.news.xingsharb.net.data.ActionParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.page.ZhuangTiNew;
import com.raltetix.news.xingsharb.result.PostShareRe;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.task.ActionTask;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.BadgeView;
import com.raltetix.news.xingsharb.view.ScrollWebview;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.google.gson.Gson;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.FileUtils;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getHelper(), which the favorite methods pass to FavoriteNewsDao, is not declared in this class,
 * so it comes from BaseActivity or one of its ancestors.
 */
public class ZhengWuWeb extends BaseActivity{
	protected static final String TAG="ZhengWuWeb";
    private AheadNews2Application application;
	private AlertDialog        mAlertDialog;
	/**
	 * mCollect's view tag holds a Boolean favorite flag. setCollectionButtonState writes it and
	 * collectionNews reads it.
	 */
	private ImageView          mCollect,mBack,mShare,mFont,webview_zan,list_webcomment;
	private FrameLayout         mwWindowLayout,titleBg; 
	private String             mColumnName;
	private long               mColumnId;
	/**
	 * Value of the first query parameter of the last finished ArticleRead page, or null until such
	 * a page has loaded. It is forwarded to ListCommentActivity and used by SubmitCommentTask,
	 * which falls back to "4" when it is null.
	 */
	private String TypeValue;
	private QQAuth mQQAuth;
	private Tencent mTencent;
	/**
	 * Shared by the font popup and the share popup, and reassigned on every tap. The dismiss
	 * handlers read the field, so they close whichever popup was created last.
	 */
	private PopupWindow pw;
	private SharedPreferences settings;
	private EditText edit_content;
	/**
	 * Article URL cut at the first '?'. It stays null when the URL has no query, and is passed as
	 * NEWS_ADDRESS by the weibo entries of the share popup.
	 */
	private String fine_Url;
	private LinearLayout webviewBar;
	private String themeColor;
	private IWXAPI api;
	
	private QQShare mQQShare = null;
	private Article mArticle;
	private int mModuleId;
	private boolean mMenuVisible;
	private ScrollWebview mWebView;
	/**
	 * Request code used by ReLogin. onActivityResult does not check it; every result re-pushes the
	 * vote config.
	 */
	private final int COMMENT_REQUEST_CODE = 101;
	/**
	 * Written from JavaScript through the "demo" bridge in initWebView.
	 */
	private String jsonImages;
	private boolean isFavorite = false;

	private boolean isFirstFont = true;

	/**
	 * Back leaves the activity directly instead of stepping back through the WebView history.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_tabactivity);
		// Private preferences file "PrefsFile"; the theme color falls back to "#e76414" when it
		// has never been stored.
		settings = this.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		// The WeChat API object is created and registered once here. The share popup later uses it
		// for its install and API-support checks, and shareToWX uses it for sendReq.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		application = (AheadNews2Application)getApplication();
		View layoutAll = findViewById(R.id.tool_rllayout);
	    ScreenUtils.setTranslucentStatus(this, layoutAll , "#000000");
		// The order matters. initData sets mArticle, which initView reads for the badges. initView
		// assigns mWebView and the buttons, which registerListener and initWebView use.
		// queryNewFavorite sets mCollect's tag before any tap can read it.
		initData();
		initView();
		registerListener();
		initWebView();
		queryNewFavorite();
	}
	/**
	 * Current font choice: 1, 2 and 3 map to page zoom factors 1.2, 1 and 0.8, with 2 as the
	 * default.
	 */
	private int mFontSize = 2;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch, including ACTION_DOWN, is passed on unchanged to the normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
		}
		return super.dispatchTouchEvent(ev);
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(false);
		// "qianchen" is appended to the default user agent string with no separator. The same
		// marker is also sent as a "user-agent" header below.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "qianchen");
		// These headers go only with this first load and with ArticleRead links reloaded in
		// shouldOverrideUrlLoading. The final else branch there loads URLs without them.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
		map.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
		map.put("user-agent", "qianchen");
		mWebView.loadUrl(mArticle.getUrl(),map);
         mWebView.setOnCustomScroolChangeListener(new ScrollWebview.ScrollInterface()
         {
              @Override
              public void onSChanged(int l, int t, int oldl, int oldt)
              {
              }
         });
		// Page scripts can call demo.setImageJson(json) to store a string in jsonImages. Android
		// invokes JavaScript interface methods on a WebView background thread, not the UI thread.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void setImageJson(String value){
				jsonImages = value;
			}
		}, "demo");

		mWebView.setWebViewClient(new WebViewClient() {
			private String start = "newsapp://loadimages/";
			private String index = "newsapp://ShowImage/";
			private ArrayList<String> albumPics = new ArrayList<String>();
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					// Example: ".../ArticleRead/123?p=4&m=7" gives articlePath
					// ".../ArticleRead/123", Id "123", query "p=4&m=7", and the second parameter
					// "m=7", so MediaType is "7" and ZhuangTiNew opens with SubjectId 123.
					if (url.startsWith("http://cms-ui.example//Article/ArticleRead/")) {
					    try {
							String key=URLDecoder.decode(url,"UTF-8");
                            if (key.contains("?")) {
                            	int questionIndex=key.indexOf("?");
                            	String articlePath = url.substring(0, questionIndex);
                            	LogHelper.d(TAG, articlePath+">>Idrelate");
                            	int slashIndex = articlePath.lastIndexOf("/");
                            	String Id = articlePath.substring(slashIndex + 1, articlePath.length());
								String query = url.substring(questionIndex + 1, key.length());
								String[] queryParams = query.split("&");
								// Only the second query parameter is read, by position. A link
								// with a single parameter starts nothing and, because true is
								// returned, is not loaded either.
								if (queryParams.length>1) {
									String mediaTypeParam = queryParams[1];
									// The parameter is expected in name=value form with an integer
									// value. parseInt throws NumberFormatException otherwise, and
									// only UnsupportedEncodingException is caught here.
									String MediaType = mediaTypeParam.split("=")[1];
									if (MediaType!=null) {
										int mediaTypeValue = Integer.parseInt(MediaType);
										if(mediaTypeValue==7){
											Intent intent=new Intent(ZhengWuWeb.this,ZhuangTiNew.class);
								         		intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(Id)));
								         		startActivity(intent);        
										}else{
											  // Any other media type reloads the same link in this
											  // WebView with the user id and session headers
											  // attached.
											  HashMap<String, String> map = new HashMap<String, String>();
											  map.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
											  map.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
											  view.loadUrl(url,map);
										}	
									}
								}
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else if(url.startsWith(index)){
						int imgindex = Integer.parseInt(url.substring(index.length(), url.length()));
						Intent intent = new Intent(ZhengWuWeb.this, AlbumActivity.class);
						intent.putExtra("EXTRA_ALBUM_INDEX", imgindex);
						intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
						startActivity(intent);
					}else if(url.startsWith("http://vote/")) { //投票跳转
						     boolean fLogin = ReLogin();
						      if(fLogin)
						      {
						    	  setVoteConfig();
						      }
					}else if(url.startsWith("http://vote/")) { //继续投票跳转
					      boolean fLogin = ReLogin();
					      if(fLogin)
					      {
					    	  setVoteConfig();
					      }
				    }
					else if (url.startsWith("http://www.news-site.example/")) {
						// Opens the comment list, which itself requires login.
						gotoNewsCommentList();
					} else {
						// Any other URL is loaded in place with no extra headers.
						view.loadUrl(url);
					}
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After any page on the same host as the article finishes loading, the user name,
				// session and device id are pushed into it again.
				if (UrlParamsUtil.isSameHost(url, mArticle.getUrl())) {
					setVoteConfig();
				}
				// Example: a finished URL ending in "?p=4&m=7" sets TypeValue to "4". If the first
				// parameter has no '=', TypeValue keeps its previous value.
				if (url.startsWith("http://cms-ui.example//Article/ArticleRead/")) {
					try {
						String key=URLDecoder.decode(url,"UTF-8");
						if (key.contains("?")) {
							int questionIndex=key.indexOf("?");
							String subresult = key.substring(questionIndex + 1, key.length());
							LogHelper.d(TAG, subresult+">>subresult");
							String[] suit = subresult.split("&");
							if (suit[0].contains("=")) {
								String[] spTypeValue = suit[0].split("=");
								TypeValue = spTypeValue[1];
							}	
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if(url.startsWith("http://vote/")) { //继续投票跳转
				      boolean fLogin = ReLogin();
				      if(fLogin)
				      {
				    	  setVoteConfig();
				      }
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

	}

	/**
	 * Returns true when the session id is non-empty. Otherwise it starts LoginActivity with
	 * COMMENT_REQUEST_CODE and returns false, so the caller skips its action. It differs from
	 * isLogin only in the request code, and onActivityResult handles both codes the same way.
	 */
	private boolean ReLogin()
	{
		 boolean result = false;
		 if (AppContents.getUserInfo().getSessionId() == null || AppContents.getUserInfo().getSessionId().length() <= 0)
		 {
		      Intent it = new Intent(this, LoginActivity.class);
		      startActivityForResult(it, COMMENT_REQUEST_CODE);
		      overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		     
		 }
		 else
		 {
			 result = true;
		 }
		 
		return result;
	}	

	/**
	 * Calls the page's own SetConfig(user, session, device) JavaScript function; the page must
	 * define it. A null user name or session becomes the text "null" through String.valueOf.
	 */
	private void setVoteConfig() {
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = this.getDeviceId_2();
		// values are quoted as JavaScript string literals
		mWebView.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + ","
				+ JSONObject.quote(String.valueOf(strDeviceId)) + ")");
	}

	/**
	 * If reading any extra throws, the exception is swallowed and the remaining fields keep their
	 * defaults.
	 */
	private void initData() {
		try {
			mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
			mModuleId = getIntent().getIntExtra("EXTRA_MODULE_ID",0);
			mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
			mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID",0);
			mMenuVisible = getIntent().getBooleanExtra("MENU_VISIBLE", false);
		} catch (Exception e) {

		}
	}
	private void initView() {
		if (mArticle!=null) {
			 String weibo_Url = mArticle.getUrl();
			   if (weibo_Url.contains("?")) {
				   int v1 = weibo_Url.indexOf("?");
					fine_Url = weibo_Url.substring(0, v1);
				}
		}
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		mBack = (ImageView)findViewById(R.id.web_news_return);
		mShare = (ImageView)findViewById(R.id.share_btn);
		mCollect = (ImageView)findViewById(R.id.collect_btn);
		mFont = (ImageView)findViewById(R.id.font_btn);
		if (mMenuVisible) {
		}
		// The window's content frame is kept so showGuide can lay its overlay over the whole
		// screen.
		mwWindowLayout = (FrameLayout)getWindow().findViewById(android.R.id.content);
		mWebView = (ScrollWebview)findViewById(R.id.web_news);
		webviewBar=(LinearLayout) findViewById(R.id.webview_bar);
		webview_zan = (ImageView)findViewById(R.id.webviewfor_zan);
		BadgeView badge = new BadgeView(this, webview_zan);
		// The "" prefix turns the count into text for the badge.
		badge.setText(""+mArticle.getZambiaCount());
		badge.setBadgePosition(2);
		badge.show();
		
		list_webcomment=(ImageView) findViewById(R.id.listview_webcomment);
		list_webcomment = (ImageView)findViewById(R.id.listview_webcomment);
		BadgeView badgeret = new BadgeView(this, list_webcomment);
		badgeret.setText(""+mArticle.getCommentCount());
		badgeret.setBadgePosition(2);
		badgeret.show();
		
	}
	
	/**
	 * The WebView is destroyed after the activity's own teardown so its resources are released
	 * with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
	}

	private void registerListener() {	
		// The article id is converted to int through its decimal text, so an id outside int range
		// makes parseInt throw NumberFormatException.
		application.PinLunID=Integer.parseInt(String.valueOf(mArticle.getId()));
		list_webcomment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean login = isLogin();
				if (login) {
					Intent intent =new Intent(ZhengWuWeb.this,ListCommentActivity.class);
					intent.putExtra("Id", Integer.parseInt(String.valueOf(mArticle.getId())));
					intent.putExtra("TypeValue_key", TypeValue);
					startActivity(intent);	
				}
			}
		});
		
		webview_zan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean islogin = isLogin();
				if (islogin) {
					// The praise request runs off the UI thread only after isLogin confirms a
					// session.
					new PraiseTask().execute();  //异步
				}
				 
			}
		});
		mBack.setOnClickListener(new OnSingleClickListener() {
			public void doOnClick(View v) {
				finish();
			}
		});
		// Share taps are wired in sharedia; each tap builds a new popup.
		this.sharedia();
		mCollect.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void doOnClick(View v) {
				collection();
			}
			
		});
		
		mFont.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
			final RelativeLayout mTextSize1,mTextSize2,mTextSize3;
			View content_View = getLayoutInflater().inflate(R.layout.setingphoto_textsize, null);
			 pw = new PopupWindow(content_View, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			 
             pw.setFocusable(true);
             pw.setBackgroundDrawable(new BitmapDrawable());
             
             int[] location = new int[2];
             mFont.getLocationInWindow(location);
             int offsetX = location[0] - 650;
             int offsetY = location[1] - 500;
             
             // With Gravity.BOTTOM the y offset is measured up from the bottom edge, so the popup
             // sits horizontally centered, 120 px above the bottom of the window.
             pw.showAtLocation(mFont, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
             
     		// The popup fades from 30% to full opacity and grows horizontally from width 0 at its
     		// left edge, both over 200 ms; its height is not scaled.
     		AnimationSet set = new AnimationSet(false);  
     		Animation alpha = new AlphaAnimation(0.3f, 1f);  
     		alpha.setDuration(200);  
     		Animation scale = new ScaleAnimation(0f, 1f, 1f, 1f,  
     		       Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0.5f);  
     		scale.setDuration(200);  
     		set.addAnimation(alpha);  
     		set.addAnimation(scale);  	
     		content_View.startAnimation(set);
    		
     		mTextSize1 = (RelativeLayout)content_View.findViewById(R.id.ftext_type1);
    		mTextSize2 = (RelativeLayout)content_View.findViewById(R.id.ftext_type2);
    		mTextSize3 = (RelativeLayout)content_View.findViewById(R.id.ftext_type3);
    		
    		if (mFontSize == 1 ) {
    			
			}else if (mFontSize == 2) {

			}else if (mFontSize == 3) {

			}
    		
    		// Each size option stores its level, calls the page's fontZoom script with the
    		// matching factor, saves that factor as text in the app preferences, and closes the
    		// popup.
    		mTextSize1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					mFontSize = 1;
					mWebView.loadUrl("javascript:fontZoom(1.2)");
					AppContents.getPreferences().setmFont("1.2");
					pw.dismiss();
				}
			});

			mTextSize2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					mFontSize =2;
					mWebView.loadUrl("javascript:fontZoom(1)");
					AppContents.getPreferences().setmFont("1");
					pw.dismiss();
				}
			});

			mTextSize3.setOnClickListener(new View.OnClickListener() {  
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
	
	/**
	 * Records the collection on the server through CollectTask. The star image is not changed
	 * here; only collectionNews and queryNewFavorite change it.
	 */
	protected void collection() { 
			boolean islogin = isLogin();
			if (islogin) {
				CollectTask task=new CollectTask();
				task.execute();
			}
		
	}
	
	public void sharedia(){
		mShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		   		// The QQ objects are rebuilt on every tap, so mQQShare and mTencent exist before
		   		// shareToQQ can run.
		   		mQQAuth = QQAuth.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
			    mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", ZhengWuWeb.this);
				mQQShare = new QQShare(ZhengWuWeb.this, mQQAuth.getQQToken());
				RelativeLayout weixin_quan,qq_space,sina_weibo,weibo_tunxun;
				RelativeLayout weixin_item,qqitem_haoyou;
				View contentView = getLayoutInflater().inflate(R.layout.activity_sharedialog, null);
				 pw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				 pw.setFocusable(true);
		         pw.setBackgroundDrawable(new BitmapDrawable());
		         int[] location = new int[2];
		         mShare.getLocationInWindow(location);
		         int offsetX = location[0] - 80;
		         int offsetY = location[1] - 80;
		         pw.showAtLocation(mShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
		         
		         AnimationSet set = new AnimationSet(false);  
		    		Animation alpha = new AlphaAnimation(0.3f, 1f);  
		    		alpha.setDuration(200);  
		    		Animation scale = new ScaleAnimation(0f, 1f, 1f, 1f,  
		    		       Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0.5f);  
		    		scale.setDuration(200);  
		    		set.addAnimation(alpha);  
		    		set.addAnimation(scale);  	
		    		contentView.startAnimation(set);
				
				ImageView shut_share=(ImageView) contentView.findViewById(R.id.shut_sharelog);
				shut_share.setOnClickListener(new View.OnClickListener() { //取消
					 public void onClick(View v) {pw.dismiss();} 
				 });
				
				weixin_item = (RelativeLayout)contentView.findViewById(R.id.weixin_click);
				weixin_item.setOnClickListener(new View.OnClickListener() {//微信好友
					public void onClick(View v) {pw.dismiss();
						if (!api.isWXAppInstalled()) {
							Toast.makeText(ZhengWuWeb.this, "未安装微信", Toast.LENGTH_SHORT).show();
						}else {shareToWX(0);}
					}
				});
				weixin_quan =(RelativeLayout)contentView.findViewById(R.id.weixin_penyou);
				weixin_quan .setOnClickListener(new View.OnClickListener() {//微信朋友圈
					 public void onClick(View v) {pw.dismiss();
						 if (!api.isWXAppSupportAPI()) {
							 Toast.makeText(ZhengWuWeb.this, "不支持朋友圈分享", Toast.LENGTH_SHORT).show();
						  }
						 else {shareToWX(1);}
					 }
				 });
				qqitem_haoyou = (RelativeLayout)contentView.findViewById(R.id.qq_haoyou);
				qqitem_haoyou.setOnClickListener(new View.OnClickListener() {//QQ好友
					public void onClick(View v) {pw.dismiss();
						 // Share type "1" is reported as soon as a QQ option is tapped, and
						 // shareToQQ reports it again when the QQ client signals completion.
						 String str = "1";
						 PostShare(str); 
			                shareToQQ(0);
					}
				});
				qq_space =(RelativeLayout)contentView.findViewById(R.id.kongjian_qq);
				qq_space.setOnClickListener(new View.OnClickListener() {//QQ空间
					 public void onClick(View v) {pw.dismiss();
						 String str = "1";
						 PostShare(str); 
			                shareToQQ(1);
					 }
				 });
				
				// Both weibo entries open ShareNewsActivity with the query-less fine_Url.
				// SHARE_ADDRESS 0 or 1 tells that screen which entry was chosen.
				sina_weibo=(RelativeLayout)contentView.findViewById(R.id.sina_weibo);
				sina_weibo.setOnClickListener(new View.OnClickListener() {//新浪
					 public void onClick(View v) {pw.dismiss();
						 Intent intent=new Intent();
						 intent.setClass(ZhengWuWeb.this, ShareNewsActivity.class);
						 intent.putExtra("Id", String.valueOf(mArticle.getId()));
						 intent.putExtra("NEWS_ADDRESS",fine_Url);
						 intent.putExtra("NEWS_TYPE", 1);
						 intent.putExtra("SHARE_ADDRESS", 0);
						 intent.putExtra("NEWS_CONTENTS", mArticle.getTitle());
						 intent.putExtra("PHOTO_NEWS_URL",mArticle.getImgSrc());
						 startActivity(intent);
					 }
				 });
				
				weibo_tunxun=(RelativeLayout)contentView.findViewById(R.id.weibo_tunxun);
				weibo_tunxun.setOnClickListener(new View.OnClickListener() {//腾讯微博
					 public void onClick(View v) {pw.dismiss();
						 Intent intent=new Intent();
						 intent.setClass(ZhengWuWeb.this, ShareNewsActivity.class);
						 intent.putExtra("Id", String.valueOf(mArticle.getId()));
						 intent.putExtra("NEWS_ADDRESS", fine_Url); 
						 intent.putExtra("NEWS_TYPE", 1);
						 intent.putExtra("SHARE_ADDRESS", 1);
						 intent.putExtra("NEWS_CONTENTS", mArticle.getTitle());
						 intent.putExtra("PHOTO_NEWS_URL",mArticle.getImgSrc());
						 startActivity(intent);
					 }
				 });
			}
		});
	}

	 
	/**
	 * Dialog form of the share sheet, sized to 90% of the display width and 45% of its height;
	 * e.g. a 1080x1920 display gives 972x864. Unlike the popup, its weibo entries report share
	 * types "4" and "3" and pass the full article URL.
	 */
	protected void Sharedialog() {
		   mQQAuth = QQAuth.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
		    mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
			mQQShare = new QQShare(this, mQQAuth.getQQToken());
			final Dialog dialog = new Dialog(this, R.style.dia);
			dialog.setContentView(R.layout.activity_sharedialog);
			dialog.setCancelable(true);
			WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  
            p.height = (int) (d.getHeight() * 0.45);   
            p.width = (int) (d.getWidth() * 0.9); 
            dialog.getWindow().setAttributes(p);     //设置生效
			dialog.show();
			
			ImageView shut=(ImageView) dialog.findViewById(R.id.shut_sharelog);
			shut.setOnClickListener(new View.OnClickListener() { //取消
				 public void onClick(View v) {dialog.dismiss();
				 }
			 });
			
			 
			RelativeLayout weixin_item = (RelativeLayout)dialog.findViewById(R.id.weixin_click);//微信好友
			weixin_item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {dialog.dismiss();
				    if (!api.isWXAppInstalled()) {
						Toast.makeText(ZhengWuWeb.this, "未安装微信", Toast.LENGTH_SHORT).show();
					}else {shareToWX(0);}
				}
			});
			RelativeLayout weixin_quan =(RelativeLayout)dialog.findViewById(R.id.weixin_penyou);
				weixin_quan .setOnClickListener(new View.OnClickListener() {//微信朋友圈
					 public void onClick(View v) {dialog.dismiss();
						 if (!api.isWXAppSupportAPI()) {
							 Toast.makeText(ZhengWuWeb.this, "不支持朋友圈分享", Toast.LENGTH_SHORT).show();
						  }
						 else {shareToWX(1);}
					 }
				 });
			RelativeLayout qqitem_haoyou = (RelativeLayout)dialog.findViewById(R.id.qq_haoyou);
			qqitem_haoyou.setOnClickListener(new View.OnClickListener() {//QQ好友
				public void onClick(View v) {dialog.dismiss();
					 String str = "1";
					 PostShare(str); 
		                shareToQQ(0);
				}
			});
			 RelativeLayout qq_space =(RelativeLayout)dialog.findViewById(R.id.kongjian_qq);
			 qq_space.setOnClickListener(new View.OnClickListener() {//QQ空间
				 public void onClick(View v) {dialog.dismiss();
					 String str = "1";
					 PostShare(str); 
		                shareToQQ(1);
				 }
			 });
			 
			 RelativeLayout weibo_sina =(RelativeLayout)dialog.findViewById(R.id.sina_weibo);
			 weibo_sina .setOnClickListener(new View.OnClickListener() {//新浪
				 public void onClick(View v) {dialog.dismiss();
					 String str = "4";
					 PostShare(str);
					 Intent intent=new Intent();
					 intent.setClass(ZhengWuWeb.this, ShareNewsActivity.class);
					 intent.putExtra("NEWS_ADDRESS",mArticle.getUrl());
					 intent.putExtra("NEWS_TYPE", 1);
					 intent.putExtra("SHARE_ADDRESS", 0);
					 intent.putExtra("NEWS_CONTENTS", mArticle.getTitle());
					 intent.putExtra("PHOTO_NEWS_URL",mArticle.getImgSrc());
					 startActivity(intent);
				 }
			 });
			RelativeLayout weibo_tlun=(RelativeLayout)dialog.findViewById(R.id.weibo_tunxun);
			weibo_tlun .setOnClickListener(new View.OnClickListener() {//腾讯微博
				 public void onClick(View v) {dialog.dismiss();
				 String str = "3";
					PostShare(str);
					 Intent intent=new Intent();
					 intent.setClass(ZhengWuWeb.this, ShareNewsActivity.class);
					 intent.putExtra("NEWS_ADDRESS", mArticle.getUrl()); 
					 intent.putExtra("NEWS_TYPE", 1);
					 intent.putExtra("SHARE_ADDRESS", 1);
					 intent.putExtra("NEWS_CONTENTS", mArticle.getTitle());
					 intent.putExtra("PHOTO_NEWS_URL",mArticle.getImgSrc());
					 startActivity(intent);
				 }
			 });
	}
	
	/**
	 * Same navigation as the toolbar comment button, reached from an in-page link.
	 */
	private void gotoNewsCommentList() {
		boolean login = isLogin();
		if (login) {
			Intent intent = new Intent(ZhengWuWeb.this,ListCommentActivity.class);
			intent.putExtra("Id", Integer.parseInt(String.valueOf(mArticle.getId())));
			intent.putExtra("TypeValue_key", TypeValue);
			startActivity(intent);
		}
	}

	/**
	 * Bottom-anchored comment dialog. edit_content is kept as a field because SubmitCommentTask
	 * reads the text again in the background.
	 */
	private void showImageDialog() {
		final Dialog dialog = new Dialog(ZhengWuWeb.this, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView fCancele = (TextView)dialog.findViewById(R.id.dia_fcell);
        fCancele.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				dialog.dismiss();
			}
		});
      
        TextView send_comment=(TextView)dialog.findViewById(R.id.videosend_comments);  //发表评论
        edit_content=(EditText) dialog.findViewById(R.id.comment_getcontent);
        send_comment.setOnClickListener(new View.OnClickListener() {//发表
			// The dialog closes before the login check, so a user sent to the login screen comes
			// back without the dialog.
			public void onClick(View v) {dialog.dismiss();
				boolean isLogin = isLogin();
				if (isLogin) {
					String msg = edit_content.getText().toString().trim();
					// The text is trimmed first, so input of only spaces counts as empty and shows
					// a toast instead of posting.
					if (msg == null || msg.length() <= 0) {
						Toast.makeText(getApplicationContext(),
								getResources().getText(R.string.needcentpn),
								Toast.LENGTH_SHORT).show();
					} else {
						SubmitCommentTask phototask = new SubmitCommentTask();
						phototask.execute();
					}
				}
			}
		 });
		 dialog.show();
		
	}

	/**
	 * Returns true when the session id is non-empty. Otherwise it opens LoginActivity with request
	 * code 0 and returns false.
	 */
	private boolean isLogin() {
		 boolean result = false;
		 if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0)
		 {
		      result = true;
		 }
		 else
		 {
		      Intent it = new Intent(this, LoginActivity.class);
		      startActivityForResult(it, 0);
		      overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		     
		 }
		 
		return result;
	}	
	/**
	 * Builds a WeChat webpage message (URL, title, description, small thumbnail) and sends it.
	 * type 0 targets a chat session and any other value targets the timeline.
	 */
	public void shareToWX(int type) {
		//url
		int len = 0;
		int a = 0;
		char[] buf;
		String mUrl = mArticle.getUrl();
		WXWebpageObject webpage = new WXWebpageObject();
		 a = mUrl.indexOf(".xml");
		if (a != -1) {
			len = a;
			buf = new char[len];
			mUrl.getChars(0, a, buf, 0);
			mUrl = String.valueOf(buf) + ".html";   		
	  }
		webpage.webpageUrl = mUrl;	
		WXMediaMessage msg = new WXMediaMessage(webpage);
		//title
		msg.title = mArticle.getTitle();		
		//description
		String mNewsContent;
		try {
			mNewsContent = mArticle.getDescription();
			// A description longer than 116 characters becomes characters 1 to 116 (the first
			// character is skipped) plus "...", 119 characters in all. A null description throws
			// NullPointerException, which is caught so the title is used instead.
			if (mNewsContent.length() > 116) {
				mNewsContent = mNewsContent.substring(1, 117) + "...";
		     }
		} catch (NullPointerException e) {
			mNewsContent = mArticle.getTitle();
			e.printStackTrace();
		}
		msg.description = mNewsContent;		
		//thumbData
		  Bitmap thumbNail;
		  String mPhotoUrl = mArticle.getImgSrc();
		  if (mPhotoUrl != null && mPhotoUrl.length() > 0) {																			 		
				String imageName = FileUtils.getFileFullNameByUrl(mArticle.getImgSrc());
				File file = new File(Settings.CACHE_PATH, imageName);// 从缓存中取图标
				// The cached image is found by the file name FileUtils derives from its URL. Its
				// bounds are read first without decoding pixels, and then it is decoded
				// subsampled.
				if (file.exists()) {				
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(file.getPath(), options);
					options.inJustDecodeBounds = false;
					options.inSampleSize = 1;
					// The longer side is divided by 100 and rounded up. A 640x480 image gives
					// ceil(6.4) = 7, so it is decoded at about a seventh of its size. Images under
					// 100 px keep sample size 1.
					if (options.outWidth > options.outHeight) {
						if (options.outWidth >= 100) {
							options.inSampleSize = (int) Math.ceil(options.outWidth / 100.0);
						}
					} else {
						if (options.outHeight >= 100) {
							options.inSampleSize = (int) Math.ceil(options.outHeight / 100.0);
						}
					}
					Bitmap bim = BitmapFactory.decodeFile(file.getPath(), options);
					msg.thumbData = bmpToByteArray(bim, true);	
				}else {
					// When the image is not cached, the launcher icon is sent instead. When the
					// article has no image URL at all, no thumbnail is set.
					thumbNail = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
					msg.thumbData = bmpToByteArray(thumbNail, true);	
				}		
		  } 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Transaction ids are "webpage" followed by the current milliseconds, so repeated sends
		// get different ids.
		req.transaction = buildTransaction("webpage");
		req.message = msg;		
		if (type == 0) {//微信好友
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {//微信朋友圈	
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// Share type "2" is reported only when sendReq returns true; otherwise an error toast is
		// shown.
		boolean a1 = api.sendReq(req);
		if (a1) {
			//成功
			String str = "2";
			PostShare(str);
		}else {
			Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void shareToQQ(int type) {
		Bundle params = new Bundle();
		
		//title
		String strTitle = mArticle.getTitle();
		
		//targetUrl
		char[] buf;
		int len = 0;
		int a = 0;
		String strUrl = mArticle.getUrl();
		// Same ".xml" to ".html" rewrite as in shareToWX.
		a = strUrl.indexOf(".xml");
		if (a != -1) {
			len = a;
			buf = new char[len];
			strUrl.getChars(0, a, buf, 0);
			strUrl = String.valueOf(buf) + ".html";   		
	  }
		//summary
		String strSummary;
		try {
			strSummary = mArticle.getDescription();
			// A summary longer than 40 characters becomes characters 1 to 36 plus "...", 39
			// characters. A null description falls back to the title.
			if (strSummary.length() > 40) {
				strSummary = strSummary.substring(1, 37) + "...";				
		  }
		} catch (NullPointerException e) {
			strSummary = mArticle.getTitle();
			e.printStackTrace();
		}
		
		//ImageUrl
		String strImageUrl = mArticle.getImgSrc();
		if (strImageUrl != null && strImageUrl.length() > 0) {
		}
		if (strImageUrl != null && !strImageUrl.startsWith("http://") ) {
			strImageUrl = "http://cms-ui.example" + strImageUrl;
		}
		// QQ friend sharing takes the image as one string. The Qzone branch takes a list and adds
		// it only when the URL is non-empty.
		if (type == 0) {
			params.putString("title", strTitle);		
			params.putString("targetUrl", strUrl);
			params.putString("summary", strSummary);
			params.putString("imageUrl", strImageUrl);
			params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putInt("cflag", 0);
			mQQShare.shareToQQ(this, params, new IUiListener() {
				
				@Override
				public void onCancel() {
					
				}
				
				@Override
				public void onComplete(Object response) {
					Toast.makeText(ZhengWuWeb.this, "已成功分享至QQ好友", Toast.LENGTH_SHORT).show();
					String str = "1";
					PostShare(str); 
			    }
				
				@Override
				public void onError(UiError e) {
					Toast.makeText(ZhengWuWeb.this, "出错啦", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			    params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);	 
				params.putString("title", strTitle);
				params.putString("summary", strSummary);
				params.putString("targetUrl", strUrl);
				
				if (strImageUrl != null && strImageUrl.length() > 0) {
					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.add(strImageUrl);
					params.putStringArrayList("imageUrl", imageUrls);
				}				
				 mTencent.shareToQzone(this, params, new IUiListener() {				
					@Override
					public void onCancel() {
						
					}
					
					@Override
					public void onComplete(Object response) {
						String str = "1";
						PostShare(str); 
						Toast.makeText(ZhengWuWeb.this, "已成功分享至QQ空间", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onError(UiError e) {
						Toast.makeText(ZhengWuWeb.this, "出错啦", Toast.LENGTH_SHORT).show();
					}
				});			
		}		
	}
	
	/**
	 * Reports a share type to the server in the background. The reply is only logged, so a failure
	 * does not reach the user.
	 */
	private void PostShare(String ShareType) {
		LoginTask task = new LoginTask("http://cms-api.example/api/Article/PostShare");
		task.execute(ShareType);
	}
	
	/**
	 * Builds an ActionParam describing the user, device and article and posts it through
	 * ActionTask. IsImage is the first optional argument when one is given; otherwise it is "4"
	 * for article type 5 and "0" for all other types.
	 */
	private void action(String actionType, long _columnIdx, String _columnName, String... _strLink) {
		ActionParam actionParam = new ActionParam();
		actionParam.setUidx(AppContents.getUserInfo().getUserId());
		actionParam.setGPS(AppContents.getDeviceInfo().getLocation());
		actionParam.setDeviceKey(getDeviceId_2());
		actionParam.setActionType(actionType);
		actionParam.setArticleIdx(String.valueOf(mArticle.getId()));
		if (_strLink != null && _strLink.length > 0) {
			actionParam.setIsImage(_strLink[0]);
		} else {
			if (mArticle.getType() == 5) {
				actionParam.setIsImage("4");
			} else {
				actionParam.setIsImage("0");
			}
		}
		actionParam.setTitle(mArticle.getTitle());
		actionParam.setColumnName(_columnName);
		actionParam.setColumnIdx(_columnIdx);
		// The module code is chosen by comparing the intent's module id against two view id
		// constants; any other id, including the default 0, gives "01".
		if (mModuleId == R.id.vote_module) {
			actionParam.setModelIdx("08");
		} else if (mModuleId == R.id.service_module) {
			actionParam.setModelIdx("02");
		} else {
			actionParam.setModelIdx("01");
		}
		actionParam.setTableIdx(String.valueOf(mArticle.getId()));
		new ActionTask(this).execute(actionParam);
	}
	
	/**
	 * Returns the telephony device id, or a fixed string of zeros when the platform returns null.
	 * Reading the id needs the phone-state permission, without which the platform throws
	 * SecurityException.
	 */
	private String getDeviceId_2() {
	    String deviceId = null;
	    TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    if (telephonyManager.getDeviceId() != null) {
	      deviceId = telephonyManager.getDeviceId();
	    } else {
	      deviceId = "000000000000000";
	    }
	    return deviceId;
	}
	
	/**
	 * A null type yields just the current milliseconds; otherwise the type is followed directly by
	 * them.
	 */
	private String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	 /**
	  * Compresses to PNG, which is lossless, so the quality value 60 has no effect. With
	  * needRecycle true the bitmap is recycled, and callers must not use it afterwards.
	  */
	 public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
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
	 * Posts a praise for this article with the user's id, token and device key. The URL parameters
	 * of execute are not used.
	 */
	private class PraiseTask extends AsyncTask<URL, Void, PraiseJsonResult> { 
	      @Override
	      protected PraiseJsonResult doInBackground(URL... params) {
            JSONAccessor  accessor = new JSONAccessor( ZhengWuWeb.this , 1);
            PraiseParam  InfoParam = new PraiseParam();
            InfoParam.setTypeValue(4);
            InfoParam.setTypeIndex(Integer.parseInt(String.valueOf(mArticle.getId())));
            InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            InfoParam.setToken(AppContents.getUserInfo().getSessionId());
            InfoParam.setDeviceKey(getDeviceId_2());
			InfoParam.setNewspaperGroupIdx(Integer.parseInt("2986"));			
	        PraiseJsonResult JsonResult = accessor.execute("http://cms-api.example/api/Article/PostArticleZambia",InfoParam,PraiseJsonResult.class);
	          return JsonResult;
	      }
	      	      
	      @Override
	      protected void onPostExecute(PraiseJsonResult result) {
	    	  super.onPostExecute(result);
	    	  // A null reply shows nothing; any other reply shows its Message whether Result is
	    	  // true or false.
	    	  if (result == null) {
	    		  return;
	    	  }

	  		if(result.Result == true) {
              Toast.makeText(ZhengWuWeb.this, result.Message, Toast.LENGTH_SHORT).show();
	  		}
	  		else
	  		{
	  			Toast.makeText(ZhengWuWeb.this, result.Message, Toast.LENGTH_SHORT).show();
	  		}

	      }
	}
	
	/**
	 * Despite its name, this task posts share reports. The URL comes from the constructor and the
	 * share type from the first execute argument.
	 */
	private class LoginTask extends AsyncTask<String, Void, PostShareRe> {
        private String mUrl;
        public LoginTask(String shareUrl) {
        	mUrl = shareUrl;
        }
        
        @Override
        protected PostShareRe doInBackground(String... params) {
			ShareParam Param = new ShareParam();
			Param.setTypeValue(Integer.parseInt(String.valueOf(4)));  //写死的
			Param.setTypeIndex(String.valueOf(mArticle.getId()));
			Param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setDeviceKey(getDeviceId_2());
			Param.setShareType(params[0]);
			Param.setNewspaperGroupIdx(Integer.parseInt("2986"));
			JSONAccessor apiAccessor = new JSONAccessor(ZhengWuWeb.this, 1);
			PostShareRe Result = apiAccessor.execute(mUrl, Param, PostShareRe.class);
			return  Result;	
        }
        
        @Override
        protected void onPostExecute(PostShareRe result) {
        	super.onPostExecute(result);
        	if (result != null) {
        		LogHelper.d(TAG, result.getMessage() + "WEB");
			}      	
        }      
      }
	
	/**
	 * Runs for every returning activity, whatever the request or result code, so a session gained
	 * at the login screen reaches the page's SetConfig at once.
	 */
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		setVoteConfig();
	}	
	
	
  /**
   * Posts a collection with type value 10 for this article, then toasts the server message; a null
   * reply shows nothing.
   */
  private class CollectTask extends AsyncTask <URL, Void,CollectResult>{

	@Override
	protected CollectResult doInBackground(URL... arg0) {
		
		CollectJsonParam param=new CollectJsonParam();
		param.setTypeValue(10);
		param.setTypeIndex(String.valueOf(mArticle.getId()));
		param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
		param.setToken(AppContents.getUserInfo().getSessionId());
		param.setDeviceKey(getDeviceId_2());
		JSONAccessor accessor=new JSONAccessor(ZhengWuWeb.this,1);
		CollectResult loginJsonResult =accessor.execute("http://cms-api.example/api/Article/PostCollection", param, CollectResult.class);
        return loginJsonResult;  
	}
	
	@Override
	protected void onPostExecute(CollectResult result) {
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		Toast.makeText(ZhengWuWeb.this, result.getMessage(), Toast.LENGTH_SHORT).show();		
	}
	}
  
	
	private class SubmitCommentTask extends
			AsyncTask<Void, Void, NewsCommentResult> {

		@Override
		protected NewsCommentResult doInBackground(Void... params) {
			JSONAccessor  Accessor = new JSONAccessor(ZhengWuWeb.this,1);
			NewsCommentParam param = new NewsCommentParam();			

			param.setTitle(mArticle.getTitle());
			param.setDetail(edit_content.getText().toString().trim());
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());			
			param.setNid("2986");
			param.setArticleId(String.valueOf(mArticle.getId()));
			param.setIdx(String.valueOf(mArticle.getId()));
			// Both "0" values make the comment a new top-level entry rather than a reply.
			param.setFlowIdx("0");// 楼中楼 0是跟，其他为回复的楼id
			param.setFloorIdx("0");// 楼id 0是跟，其他为主接口返回的楼id
			// The comment is filed under the TypeValue parsed from the last finished page, or
			// under "4" when none was parsed.
			if (TypeValue!=null) {
				param.setTypeValue(String.valueOf(TypeValue));
			}else{
				param.setTypeValue(String.valueOf(4));
			}					
			NewsCommentResult results = Accessor.execute("http://cms-api.example/api/Article/Comment", param, NewsCommentResult.class);
			return results;
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// The result is compared as the string "true". On success the input is cleared and
				// loses focus; a null reply shows the request-failed toast.
				if ("true".equals(result.getResult())) {
					Toast.makeText(ZhengWuWeb.this, "评论成功",Toast.LENGTH_SHORT).show();
					edit_content.setText("");
 					edit_content.clearFocus(); //清除焦点
				} else {
					Toast.makeText(ZhengWuWeb.this, result.getMessage(),Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ZhengWuWeb.this, "服务器请求失败",Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Toggles the local favorite record. The Boolean tag must already be set by queryNewFavorite
	 * or setCollectionButtonState, because unboxing a missing tag throws NullPointerException.
	 */
	private void collectionNews() {
		if (!(Boolean)mCollect.getTag()) {
			try {
				FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());
				favoriteNewsDao.create(mArticle, mModuleId);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Toast.makeText(this,getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
			setCollectionButtonState(true);
		}else{
			try {
				FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());
				favoriteNewsDao.delete(mArticle.getId());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Toast.makeText(this, getString(R.string.cancel_collection),
					Toast.LENGTH_SHORT).show();
			setCollectionButtonState(false);
			
		}
	}
	
	/**
	 * If the query throws SQLException, isFavorite keeps its previous value, false at startup, and
	 * the button shows as not collected.
	 */
	private void queryNewFavorite() {
		try {
			FavoriteNewsDao favoriteNewsDao = new FavoriteNewsDao(getHelper());
			isFavorite = favoriteNewsDao.isExists(mArticle.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		setCollectionButtonState(isFavorite);
	}

	private void setCollectionButtonState(boolean _checked) {
		if (_checked) {
			mCollect.setImageResource(R.drawable.pre_collectionct);
		} else {
			mCollect.setImageResource(R.drawable.photo_collection);
		}
		// The tag keeps the Boolean state together with the image so collectionNews can read it
		// later.
		mCollect.setTag(_checked);
	}

	/**
	 * Gson parses the JSON into GetWebNewsPhotoListResult, which the for-each loop iterates as
	 * GetWebNewsPhotoResult items. Each item is copied into a NewsPhoto with its source and
	 * alt-or-title text, and RelatedPicturesActivity opens at _index.
	 */
	private void toJsonPhoto(String _json, int _index) {
		Gson gson = new Gson();
		GetWebNewsPhotoListResult result = gson.fromJson(_json, GetWebNewsPhotoListResult.class);
		List<NewsPhoto> photoList = new ArrayList<NewsPhoto>();
		for (GetWebNewsPhotoResult data : result) {
			NewsPhoto photo = new NewsPhoto();					
			photo.setImageSrc(data.getImageSrc());
			photo.setDescription(data.getImageAltOrTitle());							
			photoList.add(photo);
		}
		Intent it = new Intent();
		it.setClass(this, RelatedPicturesActivity.class);
		// The cast holds because photoList was created as an ArrayList.
		it.putParcelableArrayListExtra("INTENT_LIST_TUPIAN", (ArrayList<NewsPhoto>)photoList);
		it.putExtra("INTENT_LIST_PICTURES_INDEX", _index);
		startActivity(it);
	}
	
	private void toJson(String _url) {
		Gson gson = new Gson();
		// The JSON is the URL-encoded text after the first '#'. Without a '#', indexOf gives -1,
		// so index becomes 0 and the whole URL is decoded and parsed.
		int index = _url.indexOf("#") + 1;
		String strJson = _url.substring(index);
		try {
			strJson = java.net.URLDecoder.decode(strJson, "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Article article = gson.fromJson(strJson, Article.class);
		gotoNextActivity(article);
	}
	
	/**
	 * Article types 1, 4 and 5 reopen this activity, type 2 does the same through its own intent,
	 * and type 3 opens PhotoNewsActivity. Any other type starts nothing.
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
			intent.setClass(this, ZhengWuWeb.class);
			intent.putExtra("INTENT_COLUMN_NAME", mColumnName);
			intent.putExtra("INTENT_COLUMN_ID", mColumnId);
			intent.putExtra("EXTRA_MODULE_ID", mModuleId);
			Bundle bundle = new Bundle();
			bundle.putSerializable("NEWS_DATA_LIST", _article);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 3:
			gotoWebNewsActivity(_article, true);
			break;
		}
	}

	private void gotoWebNewsActivity(Article _article, boolean _isPhoto) {
		Intent intent = new Intent();
		if (_isPhoto) {
			intent.setClass(this, PhotoNewsActivity.class);
		} else {
			intent.setClass(this, ZhengWuWeb.class);
		}
		intent.putExtra("INTENT_COLUMN_NAME", mColumnName);
		intent.putExtra("INTENT_COLUMN_ID", mColumnId);
		intent.putExtra("EXTRA_MODULE_ID", mModuleId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("NEWS_DATA_LIST", _article);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	
	/**
	 * Lays a full-window overlay image on the content frame. The image tag lets the click handler
	 * find it again. While the web-news guide flag is set, a tap swaps in guide_web_news and
	 * clears the flag; the next tap removes the overlay.
	 */
	@SuppressWarnings("deprecation")
	private void showGuide(int _res) {
		Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.FILL_PARENT;  
        params.height = WindowManager.LayoutParams.FILL_PARENT;  
		params.gravity= Gravity.CENTER;
		final RelativeLayout relativeLayout = new RelativeLayout(this);	
		mwWindowLayout.addView(relativeLayout,params);
		
		RelativeLayout.LayoutParams paramsimage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	 	   
		ImageView imageView = new ImageView(this);
		imageView.setTag(2986);
		imageView.setBackgroundResource(_res);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(paramsimage);
		relativeLayout.addView(imageView);
		
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RelativeLayout rl = (RelativeLayout)v;
				ImageView image = (ImageView)rl.findViewWithTag(2986);
				if (AppContents.getPreferences().ismGuideWebNewsFlg()) {
					image.setBackgroundResource(R.drawable.guide_web_news);
					AppContents.getPreferences().setmGuideWebNewsFlg(false);
				}else {
					mwWindowLayout.removeView(relativeLayout);
				}
			}
		});
	}

	/**
	 * Back is consumed and finishes the activity, matching onBackPressed. All other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}

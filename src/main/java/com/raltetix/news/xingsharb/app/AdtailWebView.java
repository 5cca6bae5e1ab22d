/*
 * Displays an article page, taken from the launching intent, inside a WebView and answers the
 * page's links and scripts from native code. onCreate reads the intent extras, binds the views,
 * sets the back button and then configures and loads the WebView, in that order, because each step
 * uses fields the one before it filled. The WebViewClient routes each link by prefix to voting,
 * login, dialing, video, photo gallery or comment screens, and reloads same-host pages with the
 * user id and session headers. jsonImages (filled by the page through the "demo" bridge) and
 * TypeValue_key (parsed from finished URLs) are shared with the gallery, comment list and
 * comment-submit code.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.Article;
import com.raltetix.news.xingsharb.data.GetWebNewsPhotoListResult;
import com.raltetix.news.xingsharb.data.GetWebNewsPhotoResult;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.net.data.NewsCommentParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.page.Video;
import com.raltetix.news.xingsharb.util.AndroidBug5497Workaround;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.raltetix.news.xingsharb.view.MyToast;
import com.google.gson.Gson;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * 功    能：广告正文页
 */
public class AdtailWebView extends BaseActivity {
	/**
	 * Log tag passed to LogHelper for URL and parsing traces in the WebViewClient callbacks.
	 */
	protected static final String TAG = "WebNewsActivity";
    
    /**
     * Request code used only by ReLogin; onActivityResult reacts to it alone, so a login started
     * by isLogin (request code 0) never re-sends the vote config.
     */
    private  final int  COMMENT_REQUEST_CODE = 101;
    private QQShare mQQShare = null;
    
    private Article mArticle;// 当前新闻
    private boolean isFavorite = false;//false为没收藏，true为已收藏
    
    private ImageView  mBack;// 返回
    private FrameLayout titleBg;// 标题栏背景
    private SharedPreferences settings; 
    private String themeColor; // 主题颜色
    /**
     * True until the first onPageFinished, so the stored font scale is pushed into the page once
     * per activity instance, not on every navigation.
     */
    private boolean isFirstFont = true;

    private long mColumnId;
    private String mColumnName;
    
    private boolean isConnectNet; // 网络链接状态
    /**
     * Gallery JSON written by the page through the "demo" bridge; it stays null or empty until
     * onPageFinished asks the page for its ImageJson element, and toJsonPhoto parses it later.
     */
    private String jsonImages;//存储正文图集的json数据
    private QQAuth mQQAuth;
    private Tencent mTencent;
    /**
     * The window's content frame; showGuide1 adds its full-screen overlay to it and removes it
     * again.
     */
    private FrameLayout mwWindowLayout;//全局引导界面

    private AlertDialog mAlertDialog;
    private EditText edit_content;
    
    /**
     * Index derived from the stored font scale in onPageFinished: "1.2" gives 1, "0.8" gives 3,
     * anything else gives 2.
     */
    private int mFontSize = 2; // 字体大小编辑1、2、3
    private int mModuleId;
    
    private PopupWindow pw; 
    /**
     * Value of the first query parameter of a finished URL that carries TypeValue, MediaType,
     * ImgSrc, Title and Description; it is forwarded to the comment list and to the submitted
     * comment.
     */
    private String TypeValue_key;
    
    private WebView mWebView;
    private AheadNews2Application application;
    /**
     * Read from the MENU_VISIBLE extra, defaulting to false when the extra is absent.
     */
    private boolean mMenuVisible;
    @Override
    public void onBackPressed() {
    	// Finishes at once instead of letting the WebView go back through its history.
    	finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adtail_web);
        application = (AheadNews2Application) this.getApplication();
        settings = getSharedPreferences("PrefsFile", Activity.MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this,layoutAll,themeColor);
        AndroidBug5497Workaround.assistActivity(this);
		//判断网络连接状态
        isConnectNet=NetUtils.isConnected(this);
        
        //1初始化参数
        initData();
        //2初始化控件
        initView();
        //3点击事件
        registerListener();
        //4初始化WebView
        initWebView();
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
        	
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @SuppressLint("JavascriptInterface")
	private void initWebView(){
    	
    	// This local settings object shadows the SharedPreferences field of the same name inside
    	// this method.
    	WebSettings settings = mWebView.getSettings();
    	settings.setDomStorageEnabled(true);
    	settings.setJavaScriptEnabled(true); 
    	settings.setJavaScriptCanOpenWindowsAutomatically(true);
    	settings.setDefaultZoom(ZoomDensity.MEDIUM );
    	settings.setRenderPriority(RenderPriority.HIGH);
    	settings.setAppCacheEnabled(false);
        String userAgentString = settings.getUserAgentString();
        // The literal is appended with no separator to the default user agent, and the same
        // literal is also sent below as a user-agent header.
        userAgentString += "qianchen";
        settings.setUserAgentString(userAgentString);
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        
        // Every request that carries the user's identity sends these two headers; the same pair is
        // rebuilt for #IsLogin links and same-host links below.
        extraHeaders.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
        extraHeaders.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
        //添加UA
        extraHeaders.put("user-agent", "qianchen");
    	// When offline nothing is loaded and only a toast is shown, but the bridge and clients
    	// below are still installed.
    	if (isConnectNet){
    		 
    		mWebView.loadUrl(mArticle.getUrl(),extraHeaders);
    	} else {
		    MyToast.showToast(this, "网络不给力！").show();
    	}
    	
    	// Exposed to page scripts as window.demo; onPageFinished calls setImageJson with the
    	// innerHTML of the element whose id is ImageJson.
    	mWebView.addJavascriptInterface(new Object(){
    		/**
    		 * 为js提供的关联方法，用于获取图集JSON数据
    		 * @param _value 综合JSON数据
    		 */
    		@JavascriptInterface
    		public void setImageJson(String _value){

    			jsonImages=_value;
    		}

	},"demo");
    	mWebView.setWebViewClient(new WebViewClient() {
             
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {

             	
            	LogHelper.d(TAG, url + ">url");
             	// Branches are tested in order and the first match wins; all but the .apk branch
             	// return true, so the WebView never follows the link itself and each branch
             	// decides whether to load it.
             	if (url.startsWith("http://vote/")) {
             		// With a session the vote config is sent straight away; without one the login
             		// screen opens and onActivityResult sends it after resultCode 6.
             		boolean fLogin = ReLogin();
             		if (fLogin) {
             			setVoteConfig();
             		}
             	} 

             	else if ((url.endsWith(".apk")||url.endsWith(".APK")) ) {
              	    Uri uri = Uri.parse(url);  
             	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
             	    startActivity(intent);  
             	    // Besides handing the package URL to an external viewer, this branch returns
             	    // false, so the WebView also goes on loading it.
             	    return false;
             	}else if (url.equals("http://www.news.example/")) {
             		gotoNewsCommentList();
             	}
            	
             	else if(url.indexOf("#IsLogin") != -1){
             		boolean islogin = isLogin();
             		if (islogin){
             			HashMap<String, String> extraHeaders = new HashMap<String, String>();
             			extraHeaders.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
             	        extraHeaders.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
             	        view.loadUrl(url,extraHeaders);
             		}
             		
             	}else if(url.startsWith("tel:")){
             		Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(phoneIntent);
             	}/**
             	 * 广告 视频播放页
             	 */
                else if(url.startsWith("aheading://mediaPlayer/")){
             	    int intLinkLength = new String("aheading://mediaPlayer/").length();
             		String videoUrl = url.substring(intLinkLength);
					// Taps less than 2000 ms after the last video launch are ignored, so a double
					// tap opens one player.
					if (System.currentTimeMillis() - m_intentTime > 2000) {
						m_intentTime = System.currentTimeMillis();
						Intent intent = new Intent(application, Video.class);
						intent.putExtra("video_url", videoUrl);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
             	}else if(url.startsWith("http://localimage")){
             		String indexText = url.replace("http://localimage", "").replace("/", "");
             		if(indexText.length()>0){
             			toJsonPhoto(jsonImages,Integer.parseInt(indexText)-1);
             		}else{
             			toJsonPhoto(jsonImages,0);
             		}
             	}else if(url.startsWith("http://localImage")){
             		String indexText = url.replace("http://localImage", "").replace("/", "");
             		if(indexText.length()>0){
             			toJsonPhoto(jsonImages,Integer.parseInt(indexText)-1);
             		}else{
             			toJsonPhoto(jsonImages,0);
             		}
             	}else if (!UrlParamsUtil.isSameHost(url, mArticle.getUrl())) {
             		view.loadUrl(url);
             	}else {
             		HashMap<String, String> extraHeaders = new HashMap<String, String>();
         			extraHeaders.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
         	        extraHeaders.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
         	        view.loadUrl(url,extraHeaders);
             	}//使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                 return true;  
             }  
            
             @Override
             public void onPageFinished(WebView view, String url) {
            	 // Calls the page's own stopAllMediaplay script after every finished load.
            	 mWebView.loadUrl("javascript:stopAllMediaplay()");
            	 // The user, session and device config is re-sent on every finished page of the
            	 // article's host.
            	 if (UrlParamsUtil.isSameHost(url, mArticle.getUrl())) {
            		 setVoteConfig();
            	 }
            	 try {
					String key =  URLDecoder.decode(url, "UTF-8");
					// All five parameter names must appear; the value is then taken between the
					// first '=' and the first '&' of the whole decoded URL, e.g.
					// "x?TypeValue=7&MediaType=1..." gives "7".
					if (key.contains("TypeValue") && key.contains("MediaType") && key.contains("ImgSrc") && key.contains("Title") && key.contains("Description")) {
						int intsub = key.indexOf("=");
						int subItnAll = key.indexOf("&");
						TypeValue_key = key.substring(intsub + 1, subItnAll);
						LogHelper.d(TAG, TypeValue_key + ">sub我调了");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            	 if(url.endsWith(".mp4")||url.endsWith(".MP4") ) {
            	    Intent intent = new Intent(Intent.ACTION_VIEW);  
                    intent.setDataAndType(Uri.parse(url), "video/*");  
                    startActivity(intent);  
                    
                 } else if ((url.endsWith(".apk")||url.endsWith(".APK")) ) {

             	    Uri uri = Uri.parse(url);  
            	    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            	    startActivity(intent);  
            	    } else if(mArticle.getType() == 5 || url.indexOf("#IsLogin") != -1) {
                	 LogHelper.d(TAG, "调了zlARTICLE_TYPE_VOTEvvvvvvvvvvvvvvvvvvvvvv");
                	 try {  
                		 String decodedUrl =  URLDecoder.decode(url, "UTF-8");
                		 if (decodedUrl.contains("MediaType")) {
                			 // Skips up to the first '&' and reads the next parameter's value,
                			 // e.g. "x?a=1&MediaType=5&b=2" leaves "MediaType=5&b=2" and yields
                			 // "5"; if no '&' follows, substring throws.
                			 int firstAmp = decodedUrl.indexOf("&");
                			 String restOfQuery = decodedUrl.substring(firstAmp+1, decodedUrl.length());
                			 
                			 int eqIndex = restOfQuery.indexOf("=");
                			 int ampIndex = restOfQuery.indexOf("&");
                			 String mediaTypeText = restOfQuery.substring(eqIndex+1, ampIndex);
                			 
                			 int value = Integer.parseInt(mediaTypeText);
                			 
                			 LogHelper.d(TAG, mediaTypeText + "调了>>value");
                			if (value == 5 && (url.indexOf("#IsLogin") != -1 || UrlParamsUtil.isSameHost(url, mArticle.getUrl()))){
                				setVoteConfig();
                			}
                		}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
             	} else {
             		// The gallery JSON is requested only once it is still empty; later pages keep
             		// the first value.
             		if (jsonImages==null||jsonImages.length()==0){
                    	//获取图集JSON
                    	view.loadUrl("javascript:window.demo.setImageJson(document.getElementById('ImageJson').innerHTML);");//html页面要有id为ImageJson的元素才能读到数据
                    }
             		
             	}
             	if (isFirstFont) {
     				isFirstFont = false;
     				// The stored scale string is inserted into the fontZoom call unquoted, so it
     				// reaches the page as a number literal.
     				String strFont = AppContents.getPreferences().getmFont();
     				if ("1.2".equals(strFont)) {
     					mFontSize = 1;
     				} else if ("0.8".equals(strFont)) {
     					mFontSize = 3;
     				} else {
     					mFontSize = 2;
     				}
     				mWebView.loadUrl("javascript:fontZoom( " + strFont + ")");
     			}
             	super.onPageFinished(view, url);
             	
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
     * Calls the page's SetConfig with user name, session id and device id, each escaped by
     * JSONObject.quote into a quoted string literal so the values cannot break the script.
     */
    private void setVoteConfig() {
    	String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
    	String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = getDeviceId_2();
		mWebView.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + "," + JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
    }
    
    /**
     * 初始化参数
     */
    private void initData(){
    	// Any exception while reading extras is ignored, leaving the fields at their defaults;
    	// mArticle is used unchecked afterwards by registerListener and initWebView.
    	try {
    		mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
    		mModuleId = getIntent().getIntExtra("EXTRA_MODULE_ID", 0);
        	mArticle = (Article)getIntent().getSerializableExtra("NEWS_DATA_LIST");
        	mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0);
        	mMenuVisible = getIntent().getBooleanExtra("MENU_VISIBLE", false);
    	} catch(Exception e) {
    		
    	}
    }
    
    
    
    
    /**
     * Same session test as isLogin, but the login is started with COMMENT_REQUEST_CODE so a
     * successful return triggers setVoteConfig.
     */
    private boolean ReLogin() {
      	boolean fLogin = false;
		// A session counts only when the session id is non-null and non-empty.
		if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
			fLogin = true;
		}		
		else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, COMMENT_REQUEST_CODE);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
    	
		return 	fLogin;
    }	

    /**
     * 初始化界面
     */
    private void initView(){
    	//有底色的部分
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		// themeColor has already been read in onCreate; an unparsable stored color makes
		// parseColor throw here.
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		//返回按钮
    	mBack = (ImageView) findViewById(R.id.cbsho_mylog);
    	mwWindowLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
    	//图文详情列表控件
    	mWebView = (WebView) findViewById(R.id.addbase_web);
    }
    
    /**
     * 点击事件以及初始化数据
     */
    private void  registerListener(){
    	// The article id goes through its string form into an int, so an id beyond the int range
    	// throws NumberFormatException.
    	application.PinLunID = Integer.parseInt(String.valueOf(mArticle.getId()));
    	//返回操作
    	mBack.setOnClickListener(new OnSingleClickListener() {	
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
    }
    
    private long m_intentTime = 0;
    
    /**
     * 评论页面跳转
     */
    private void gotoNewsCommentList() {
    	// Without a session this opens the login screen instead, and the comment list is not shown
    	// after returning.
    	boolean Login = isLogin();
    	if (Login) {
    		Intent intent = new Intent(this, ListCommentActivity.class);
        	intent.putExtra("Id", Integer.parseInt(String.valueOf(mArticle.getId())));
        	// May be null if no finished URL carried all five parameters.
        	intent.putExtra("TypeValue_key", TypeValue_key);
        	startActivity(intent);
    	}
    	
    	
    }
  /* 点击评论之后判断用户是否登陆，已登陆进入评论页面，未登陆进入登陆页面
   * */
    private boolean isLogin() {
    	boolean fLogin = false;
		if (AppContents.getUserInfo().getSessionId() != null && AppContents.getUserInfo().getSessionId().length() > 0) {
			fLogin = true;
		}		
		else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
    	
		return 	fLogin;
    }	
    
    private String getDeviceId_2() {

		String strDeviceID;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		

		// getDeviceId is queried twice; when it returns null a fixed fallback string is used
		// instead.
		if (tm.getDeviceId() != null)
			strDeviceID = tm.getDeviceId();
		else
			strDeviceID = "000000000000000";
		return strDeviceID;
	}

    /**
     * 跳转到图集
     * @param _json 图集JSON数据
     * @param _index 图集起始位置
     */
    private void toJsonPhoto(String _json,int _index){
    	
    	Gson gson = new Gson();
    	// The JSON is expected to be an iterable list of photo results; each becomes a NewsPhoto
    	// with its source and its alt or title text as description.
    	GetWebNewsPhotoListResult result = gson.fromJson(_json, GetWebNewsPhotoListResult.class);
    	List<NewsPhoto> photoList = new ArrayList<NewsPhoto>();
    	for (GetWebNewsPhotoResult data : result) {
			NewsPhoto photo = new NewsPhoto();
			photo.setImageSrc(data.getImageSrc());
			photo.setDescription(data.getImageAltOrTitle());
			photoList.add(photo);
		}
    	
    	Intent it = new Intent();
		it.setClass(AdtailWebView.this,RelatedPicturesActivity.class);
		it.putParcelableArrayListExtra("INTENT_LIST_TUPIAN",(ArrayList<? extends Parcelable>) photoList);
		// Start position in the gallery, already converted to 0-based by the caller.
		it.putExtra("INTENT_LIST_PICTURES_INDEX", _index);
		startActivity(it);
    }

    /**
     * 解析新闻跳转数据
     * @param _url 当前加载页面的url;
     */
    private void toJson(String _url){
    	Gson gson = new Gson();
    	// Everything after the first '#' is taken as URL-encoded article JSON; with no '#',
    	// indexOf gives -1, the start becomes 0 and the whole URL is parsed.
    	int index = _url.indexOf("#")+1;
    	String strJson = _url.substring(index);
    	try {
    		// If decoding fails the stack trace is printed and the undecoded text is parsed.
    		strJson = URLDecoder.decode(strJson, "utf8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	Article article = gson.fromJson(strJson, Article.class);
    	gotoNextActivity(article);
    }
    
    /**
     * 根据新闻的类型跳转页面
     * @param _article
     */
    private void gotoNextActivity(Article _article){
    	// Types 1, 4 and 5 and type 2 all reopen this activity with the same column extras, type 3
    	// opens PhotoNewsActivity, and any other type does nothing.
    	switch (_article.getType()) {
		case 1:// 图文新闻
		case 4:
		case 5:// 互动问卷
			gotoWebNewsActivity(_article, false);
			break;
		case 3: // 图集
			gotoWebNewsActivity(_article, true);
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(AdtailWebView.this, AdtailWebView.class);
	    	intent.putExtra("INTENT_COLUMN_NAME", mColumnName);
	    	intent.putExtra("INTENT_COLUMN_ID", mColumnId);
	    	intent.putExtra("EXTRA_MODULE_ID", mModuleId);
	    	Bundle bundle = new Bundle();
	    	bundle.putSerializable("NEWS_DATA_LIST", _article);
	    	intent.putExtras(bundle);
	    	startActivity(intent);
			
			
			break;

		default:
			break;
		}
    }

    /**
     * 跳转到图文详情页面
     * @param _article 当前点击新闻数据模型
     * @param _isPhoto 是否是图集
     */
    private void gotoWebNewsActivity(Article _article,boolean _isPhoto){
    	Intent intent = new Intent();
    	if (_isPhoto) {
    		intent.setClass(AdtailWebView.this, PhotoNewsActivity.class);
		} else {
			intent.setClass(AdtailWebView.this, AdtailWebView.class);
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
     * Adds a full-screen image overlay to the content frame; tags 2986 lets the click handler find
     * the image again.
     */
    private void showGuide1(int _res) {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		mwWindowLayout.addView(relativeLayout, params);
		RelativeLayout.LayoutParams paramsimage = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView imageView = new ImageView(this);
		imageView.setTag(2986);
		imageView.setBackgroundResource(_res);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(paramsimage);
		relativeLayout.addView(imageView);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override	
			public void onClick(View v) {
				ImageView image = (ImageView) v.findViewWithTag(2986);
				// The first tap, while the guide flag is set, swaps in the second guide image and
				// clears the flag; the next tap removes the overlay.
				if (AppContents.getPreferences().ismGuideWebNewsFlg()) {
					image.setBackgroundResource(R.drawable.guide_web_news);
					AppContents.getPreferences().setmGuideWebNewsFlg(false);
				} else {
					mwWindowLayout.removeView(relativeLayout);
				}
			}
		});
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a return from ReLogin's login with resultCode 6 re-sends the vote config to the
    	// page.
    	if (requestCode == COMMENT_REQUEST_CODE 
    			&& resultCode == 6) {
            setVoteConfig();
        }
    }
    
   

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }
    
    /**
     * 提交评论
     */
    private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult>
    {

		@Override
		protected NewsCommentResult doInBackground(Void... params) {
				// Builds the comment from the article title and id plus the trimmed text of
				// edit_content, with the current user id and session as credentials, and posts it
				// on a background thread.
				JSONAccessor Accessor = new JSONAccessor(AdtailWebView.this, 1);
				NewsCommentParam param = new NewsCommentParam();
				param.setTitle(mArticle.getTitle());
				param.setDetail(edit_content.getText().toString().trim());
			    param.setU_Id((int)AppContents.getUserInfo().getUserId());
			    param.setToken(AppContents.getUserInfo().getSessionId());
			    param.setNid("2986");
			    param.setArticleId(String.valueOf(mArticle.getId()));
			    param.setIdx(String.valueOf(mArticle.getId()));
			    param.setFlowIdx("0");
			    param.setFloorIdx("0");
				// TypeValue_key parsed from a finished URL wins; without it the type value falls
				// back to "4".
				if (TypeValue_key != null) {
					param.setTypeValue(TypeValue_key);
				} else{
					param.setTypeValue(String.valueOf(4));
				}
				NewsCommentResult results =  Accessor.execute("http://cmswebv3.news.example/api/Article/Comment", param, NewsCommentResult.class);
		
			return results;
		}
    	  @Override
    	  protected void onPostExecute(NewsCommentResult result) {
    		  // A null result is reported as a failed request; a result whose text is "true"
    		  // clears the input, and any other result shows the server's message.
    		  if (result != null)
	    	  {
	    		  if ("true".equals(result.getResult()))
	    	      {
	    			  Toast.makeText(AdtailWebView.this, "评论成功", Toast.LENGTH_SHORT).show();
	    			  edit_content.setText("");
	    			  edit_content.clearFocus();
	    	      }
	    	      else
	    	      {
	    	    	  Toast.makeText(AdtailWebView.this, result.getMessage(), Toast.LENGTH_SHORT).show();
	    	      }
	    	  }
	    	  else
	    	  {
	    		  Toast.makeText(AdtailWebView.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
	    	  }
    		  
    	  }
    	  
    }

    
}

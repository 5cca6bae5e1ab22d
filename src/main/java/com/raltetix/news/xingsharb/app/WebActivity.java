/*
 * Shows an activity page in a WebView, loading the URL from the launching intent with the user id
 * and token sent as request headers, and after each page on the same host finishes it calls the
 * page's SetConfig script with the user name, token and device id. A toolbar lets the user like,
 * share, collect, comment and sign up. Like, collect and comment run as AsyncTasks that post JSON
 * params to the news API and toast the result. Each gated action first checks login through a
 * non-empty session id, and otherwise opens LoginActivity. onCreate must run initData before
 * initViews and initWebView, because those read the fields it fills.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.net.data.NewsCommentParam;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.newparam.ShareAction;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.raltetix.news.xingsharb.tcact.MoreCommentActivity;
import com.raltetix.news.xingsharb.util.BindPhoneDialog;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * The class itself handles clicks only for the collection and sign-up buttons; every other view
 * gets an anonymous listener in initViews or in a dialog.
 */
public class WebActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "WebActivity";
	private WebView mWebView;
	private ImageView ment;
	private int mFontSize = 2;
	/**
	 * Start URL from the intent; it is loaded once and also serves as the host reference in
	 * onPageFinished.
	 */
	private String Url;
	private int Id;
	private String address;
	private EditText edit_content;
	private IWXAPI api;
	private Tencent mTencent;// qq分享
	private QQAuth mQQAuth;
	private String activityName;
	private String imageurl;
	private RelativeLayout titleBg;
	private String themeColor;
	private SharedPreferences settings;

	private int activityID;

	/**
	 * Link handed to every share target; it is set once to the same value as Url.
	 */
	private String fine_Url;

	private ImageView baoming_dianzan;

	private ImageView baoming_fenxiang;

	private ImageView baoming_back;

	/**
	 * Read from preferences in onCreate; 0 lets the sign-up button open the sign-up page directly,
	 * and any other value shows BindPhoneDialog instead.
	 */
	private int IsTemp;

	private Button collection;

	private Button baoming;

	/**
	 * Sampled only once in onCreate, so a connection that comes back later does not trigger a
	 * load.
	 */
	private boolean isConnectNet;

	/**
	 * Stays null until HightDialog builds it together with mTencent; shareToQQ depends on both
	 * having been created.
	 */
	private QQShare mQQShare;

	/**
	 * Filled only by the page through the "demo" JavaScript bridge.
	 */
	private String jsonImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQQShare = null;

		setContentView(R.layout.baseweb);
		// themeColor has to be read before initViews, because setShape and the title bar both
		// parse it with Color.parseColor.
		settings = this.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");

		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

		IsTemp = settings.getInt("IsTemp", 0);
		isConnectNet = NetUtils.isConnected(this);
		// Order matters: initViews assigns mWebView, which initWebView then configures and loads.
		initData();
		initViews();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first pops the WebView history; only when there is none does the base behaviour
		// close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initData() {
		// The WeChat API object created here is the one shareToWX later sends its requests
		// through.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");// weixin_APP_ID

		address = getIntent().getStringExtra("address");
		activityName = getIntent().getStringExtra("ActivityName");
		imageurl = getIntent().getStringExtra("Imageurl");// 图片地址
		Url = getIntent().getStringExtra("Url");
		fine_Url = Url;
		// Id falls back to -1 when the extra is absent, and that value is still used as the
		// article index in every request.
		Id = getIntent().getIntExtra("Id", -1);
	}

	/**
	 * Each argument goes through JSONObject.quote, so quotes in a value stay inside the script
	 * literal; for example a user name a"b is sent as "a\"b".
	 */
	private void setVoteConfig() {

		// String.valueOf turns a null user name into the text "null" instead of failing.
		String strUser = String.valueOf(AppContents.getUserInfo()
				.getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = getDeviceId_2();

		mWebView.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");// 参数依次为用户名称、Token、设备号

	}

	private void initViews() {

		titleBg = (RelativeLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));

		baoming_dianzan = (ImageView) findViewById(R.id.baoming_zan);
		// Liking starts the task without a login check, so the request goes out with whatever
		// session id is present, even an empty one.
		baoming_dianzan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new TouPiaoZanTask().execute();
			}
		});

		baoming_fenxiang = (ImageView) findViewById(R.id.baoming_share);
		baoming_fenxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HightDialog();
			}
		});

		baoming_back = (ImageView) findViewById(R.id.baoming_back);
		baoming_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the hardware back key: it steps back through page history before
				// finishing.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});

		mWebView = (WebView) findViewById(R.id.addbase_web);
		collection = (Button) findViewById(R.id.button_sc);
		// setShape needs themeColor, which onCreate has already loaded.
		setShape(collection);
		collection.setOnClickListener(this);
		baoming = (Button) findViewById(R.id.bao_ming);
		setShape(baoming);
		baoming.setOnClickListener(this);

		ment = (ImageView) findViewById(R.id.ment_pimage);
		// The comment dialog opens only for a logged-in user; otherwise isLogin has already
		// started the login screen.
		ment.setOnClickListener(new OnClickListener() {// 写跟帖

					@Override
					public void onClick(View v) {
						boolean islogin = isLogin();
						if (islogin) {
							showImageDialog();
						}
					}
				});

	}

	/*** 点击分享 **/
	private void HightDialog() {
		// The QQ auth, Tencent and QQShare objects are rebuilt every time the share dialog opens.
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		mQQShare = new QQShare(this, mQQAuth.getQQToken());
		View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.WRAP_CONTENT));// 设置布局(width=-1,height=-2)

		/******** 通过代码设置Dialog的显示位置 ********/
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);// 添加动画

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;// 设置x坐标
		// Setting y to the full display height pushes the dialog to the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();// 设置y坐标
		wl.width = Gallery.LayoutParams.FILL_PARENT;
		wl.height = Gallery.LayoutParams.WRAP_CONTENT;
		// Applies the edited position and size to the window, which is already attached because
		// the dialog has been created.
		dialog.onWindowAttributesChanged(wl);// 设置窗口大小，位置。。。
		dialog.setCanceledOnTouchOutside(true);// 设置点击外可取消
		dialog.show();
		
		ImageView shut = (ImageView) dialog.findViewById(R.id.shut_quit);
		shut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		RelativeLayout weixin_item = (RelativeLayout) dialog.findViewById(R.id.hweixin_click);// 微信好友
		weixin_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Every share item closes the dialog first; SharePage gets the title as both title
				// and description, the link, the image, type value 12 and the Id as text.
				SharePage  share=new SharePage(WebActivity.this, activityName, activityName, fine_Url, imageurl, 12, String.valueOf(Id));
				share.sharewx();
			}
		});

		RelativeLayout weixin_quan = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_penyou);// 微信朋友圈
		weixin_quan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage  share=new SharePage(WebActivity.this, activityName, activityName, fine_Url, imageurl, 12, String.valueOf(Id));
				share.sharewxcircle();
			}
		});
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
				.findViewById(R.id.hqq_haoyou);// QQ好友
		qqitem_haoyou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage  share=new SharePage(WebActivity.this, activityName, activityName, fine_Url, imageurl, 12, String.valueOf(Id));
				share.shareqq();
			}
		});

		RelativeLayout qq_space = (RelativeLayout) dialog
				.findViewById(R.id.hkongjian_qq);// QQ空间
		qq_space.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage  share=new SharePage(WebActivity.this, activityName, activityName, fine_Url, imageurl, 12, String.valueOf(Id));
				share.shareqzone();
			}
		});
		RelativeLayout weibo_sina = (RelativeLayout) dialog
				.findViewById(R.id.hsina_weibo);// 新浪微博
		weibo_sina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Records the share with type "4" before opening ShareNewsActivity; the next item
				// does the same with "3" and passes SHARE_ADDRESS 1 instead of 0.
				PostShare("4");
				Intent intent = new Intent();
				intent.setClass(WebActivity.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 0);
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});
		RelativeLayout weibo_tlun = (RelativeLayout) dialog
				.findViewById(R.id.hweibo_tunxun);// 腾讯微博
		weibo_tlun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PostShare("3");
				Intent intent = new Intent();
				intent.setClass(WebActivity.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 1);
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});

	}

	/* 评论 */
	private void showImageDialog() {
		// The dialog ignores taps outside it, so a typed comment is kept until Cancel or Send is
		// pressed.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);

		dialog.setCanceledOnTouchOutside(false);
		View view = getLayoutInflater().inflate(
				R.layout.layoutlog_item_text, null);
		dialog.setContentView(view);

		/** ************************ */
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		/** ************************ */

		TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);
		fCancele.setOnClickListener(new OnClickListener() {// 取消

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		TextView send_comment = (TextView) dialog
				.findViewById(R.id.videosend_comments);
		// The field is reassigned every time the dialog opens; SubmitCommentTask reads this same
		// view on its background thread, even after the dialog is dismissed.
		edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
		send_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = isLogin();
				if (isLogin) {
					// The text is trimmed, so input made only of spaces counts as empty and shows
					// the needcentpn toast.
					String msg = edit_content.getText().toString().trim();
					int length = msg.getBytes().length;
					if (msg != null && msg.length() > 0) {
						new SubmitCommentTask().execute();
						dialog.dismiss();
					} else
						Toast.makeText(
								getApplicationContext(),
								getResources().getText(R.string.needcentpn),
								Toast.LENGTH_SHORT).show();
				}
			}

		});
		dialog.show();
	}

	// 提交评论
	private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult> {
		@Override
		protected NewsCommentResult doInBackground(Void... params) {

			// Builds the request from the current dialog's text and the logged-in user, using the
			// same Nid 2986 and type value 12 that appear elsewhere in this class.
			JSONAccessor Accessor = new JSONAccessor(WebActivity.this, 1);

			NewsCommentParam param = new NewsCommentParam();
			param.setDetail(edit_content.getText().toString().trim());
			param.setU_Id((int) AppContents.getUserInfo().getUserId());
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setNid("2986");
			param.setArticleId(String.valueOf(Id));
			param.setFlowIdx("0");
			param.setFloorIdx("0");

			param.setTypeValue(String.valueOf(12));
			NewsCommentResult results = Accessor.execute(
					"http://cmswebv3.news.example/api/Article/Comment", param, NewsCommentResult.class);
			// Null means the request failed; onPostExecute shows a separate toast for that case.
			if (results == null) {
				return null;
			}
			return results;
		}

		@Override
		protected void onPostExecute(NewsCommentResult result) {
			if (result != null) {
				// Success is the exact, case-sensitive string "true"; any other value shows the
				// server's own message.
				if ("true".equals(result.getResult())) {
					Toast.makeText(WebActivity.this, "\u8bc4\u8bba\u6210\u529f", Toast.LENGTH_SHORT)
							.show();
					// The text is cleared only on success, so a failed comment keeps its text in
					// the view.
					edit_content.setText("");
					edit_content.clearFocus();
				} else {
					Toast.makeText(WebActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(WebActivity.this, "\u670d\u52a1\u5668\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is needed both for the SetConfig call and for the "demo" bridge.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setAppCacheEnabled(false);
		//设置自定义userAgent
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "qianchen");
		 
		//设置请求头参数给H5
		HashMap<String, String> map=new HashMap<String, String>();
		// These headers go out only with this first loadUrl; pages loaded later through
		// view.loadUrl(url) in shouldOverrideUrlLoading carry none of them.
		map.put("UserIdx", String.valueOf(AppContents.getUserInfo().getUserId()));
		map.put("UserToken", String.valueOf(AppContents.getUserInfo().getSessionId()));
		map.put("user-agent", "qianchen");

		//判断是否有网络连接
		if(isConnectNet){
			mWebView.loadUrl(Url, map);
		}
	    else{
	    	 MyToast.showToast(this, "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff01").show();
	    }

		// The page can call demo.setImageJson(value) to store a string in jsonImages.
		mWebView.addJavascriptInterface(new Object() {
			@SuppressWarnings("unused")
			@JavascriptInterface
			public void setImageJson(String value) {
				jsonImages = value;
			}
		}, "demo");
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Because this method always returns true, every navigation is handled here. URLs
				// containing "Map" open the native map only when all four parameters are present,
				// and are dropped otherwise. MoreComments URLs with Type are ignored, the exact
				// home URL opens MoreCommentActivity, and anything else loads in this same
				// WebView.
				if (url.contains("Map")) {
					if(url.contains("GPS_X")&&url.contains("GPS_Y")&&url.contains("Name")&&url.contains("address")){
						// 按参数名取坐标、店名和地址，不依赖参数顺序
						Uri mapUri=Uri.parse(url);
						String mGpsX=mapUri.getQueryParameter("GPS_X");
						String mGpsY=mapUri.getQueryParameter("GPS_Y");
						String mShopName=mapUri.getQueryParameter("Name");
						String mTextAddress=mapUri.getQueryParameter("address");

						Intent intent = new Intent(WebActivity.this,
								MyMapActivity.class);
						intent.putExtra("INTENT_LONGITUDE",
								Double.parseDouble(mGpsX));
						intent.putExtra("INTENT_LATITUDE",
								Double.parseDouble(mGpsY));
						intent.putExtra("INTENT_SHOP_NAME", mShopName);
						intent.putExtra("INTENT_SHOP_ADDRESS",
								mTextAddress);
						WebActivity.this.startActivity(intent);
					} 
				} else if (url.contains("MoreComments")&&url.contains("Type")) {
					// 不处理

				} else if(url.equals("http://www.news.example/")){
					Intent itens=new Intent(WebActivity.this, MoreCommentActivity.class);
					itens.putExtra("Id", Id);
					WebActivity.this.startActivity(itens);
					LogHelper.d(TAG,url+">>ppp");
				}else{
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// SetConfig runs only when UrlParamsUtil.isSameHost accepts the finished page
				// against the start URL; it runs again on every such page finish.
				if (UrlParamsUtil.isSameHost(url, Url)) {
					setVoteConfig();
				}
			}
		});
		
		mWebView.setWebChromeClient(new WebChromeClient() {


			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_sc:
			collection();
			break;
		case R.id.bao_ming:
			// Same check as isLogin(), but with a request code passed to the login screen.
			boolean cbLogin=isLogin(0);// Login登陆与否
			if(cbLogin){
				if (IsTemp == 0) {
					Intent intent = new Intent(WebActivity.this, WebServiceActivity.class);
					// The URL is built by plain concatenation; for Id 15 it reads
					// ...VoteTypeId=15&Token=<session>&NewsPaperGroupId=2986&UserName=<name>.
					String url = "http://voteapiv3.news.example/Activity/SignActivityPost?VoteTypeId="
							+ Id
							+ "&Token="
							+AppContents.getUserInfo().getSessionId()
							+ "&NewsPaperGroupId="
							+ 2986
							+ "&UserName="
							+ AppContents.getUserInfo().getUserName();
					LogHelper.d(TAG,"\u62fc\u63a5\u7684url VoteTypeId=" + Id);
					intent.putExtra("title", "\u62a5\u540d");
					intent.putExtra("INTENT_LINK_URL", url);
					startActivity(intent);
				}else{
					BindPhoneDialog dialog=new BindPhoneDialog(this);
					dialog.showDialog();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * A session id that is non-null and non-empty counts as logged in. Otherwise it starts
	 * LoginActivity for result with a slide-up animation and returns false, so the caller stops
	 * and the user has to tap again after logging in.
	 */
	private boolean isLogin(int _requestCode) {

		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			return true;
		} else {
			Intent it = new Intent(WebActivity.this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		}
	}

	// 处理收藏
	protected void collection() {
		boolean islogin = isLogin();
		if (islogin) {
			new CollectTask().execute();
		}
	}

	/**
	 * Same as isLogin(int) with request code 0.
	 */
	private boolean isLogin() {

		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			return true;
		} else {
			Intent it = new Intent(WebActivity.this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		}
	}

	private class CollectTask extends
			AsyncTask<URL, Void, CollectResult> {
		@Override
		protected CollectResult doInBackground(URL... arg0) {
			CollectJsonParam Param = new CollectJsonParam();
			// Identifies the article by type value 12 and the Id as text, like the like and
			// comment requests do.
			Param.setTypeValue(12L);
			Param.setTypeIndex(String.valueOf(Id));
			Param.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));// 用户ID
			Param.setToken(AppContents.getUserInfo().getSessionId());// 用户SessionId
			Param.setDeviceKey(getDeviceId_2());// 设备号(唯一标示)

			JSONAccessor accessor = new JSONAccessor(WebActivity.this, 1);
			CollectResult loginJsonResult = accessor
					.execute("http://cmswebv3.news.example/api/Article/PostCollection", Param,
							CollectResult.class);

			return loginJsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			// A null result, meaning the request failed, shows nothing; otherwise the server's
			// message is shown whether or not it succeeded.
			if (result != null) {
				Toast.makeText(WebActivity.this, result.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 点赞
	private class TouPiaoZanTask extends
			AsyncTask<URL, Void, PraiseJsonResult> {

		@Override
		protected PraiseJsonResult doInBackground(URL... params) {
			JSONAccessor accessor = new JSONAccessor(WebActivity.this, 1);
			PraiseParam InfoParam = new PraiseParam();
			// Round-tripping through a String gives back Id unchanged, -1 included.
			InfoParam.setTypeIndex(Integer.parseInt(String
					.valueOf(Id)));
			InfoParam.setUserIdx(String.valueOf(AppContents.getUserInfo()
					.getUserId()));// 用户ID
			InfoParam.setToken(AppContents.getUserInfo().getSessionId());// -->Session
			InfoParam.setTypeValue(12);
			InfoParam.setDeviceKey(getDeviceId_2());// 设备号(唯一标示)

			PraiseJsonResult JsonResult = accessor.execute(
					"http://cmswebv3.news.example/api/Article/PostArticleZambia", InfoParam,
					PraiseJsonResult.class);
			return JsonResult;
		}

		@Override
		protected void onPostExecute(PraiseJsonResult result) {
			super.onPostExecute(result);
			// Only a non-empty message is shown, and both branches show that same message.
			if (result != null && result.getMessage() != null&&result.getMessage().length()>0) {
				if(result.Result){
					Toast.makeText(WebActivity.this, result.Message, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(WebActivity.this, result.Message,Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/*****分享调用*********************************************************************/
	private void PostShare(String ShareType){// 分享计数
		// Posts a share-count record through ShareAction with type value 4, and unlike collect and
		// like it sends the user name as UserIdx.
		ShareParam Param = new ShareParam();
		Param.setTypeValue(Integer.parseInt(String.valueOf(4)));
		Param.setTypeIndex(String.valueOf(Id));
		Param.setUserIdx(AppContents.getUserInfo().getUserName());
		Param.setToken(AppContents.getUserInfo().getSessionId());
		Param.setDeviceKey(getDeviceId_2());
		Param.setShareType(ShareType);//分享类型 3：腾讯微博 4：新浪微博
		new ShareAction(WebActivity.this).execute(Param);
	}
	
	/** 分享到QQ **/
	public void shareToQQ(int type) {
		final Bundle params = new Bundle();
		String strTitle = activityName;
		String strUrl = fine_Url;

		// For ".../1.xml?x", index points at ".xml"; the first index characters are kept and
		// ".html" is appended, giving ".../1.html" with everything after ".xml" dropped.
		int index = strUrl.indexOf(".xml");
		if (index != -1) {
			char[] buf = new char[index];
			strUrl.getChars(0, index, buf, 0);
			strUrl = new String(buf) + ".html";
		}
		String strSummary = activityName;
		try {
			// A 50-character title becomes characters 1 through 36 plus "...", 39 characters in
			// all; titles of 40 characters or fewer are kept as they are.
			if (strSummary.length() > 40) {
				strSummary = strSummary.substring(1, 37) + "...";
			}
		} catch (NullPointerException e) {
			strSummary = activityName;
			e.printStackTrace();
		}
		String strImageUrl =  imageurl;
		if (strImageUrl != null && strImageUrl.length() > 0) {
		}
		if (!strImageUrl.startsWith("http://")) {
			strImageUrl = "http://cmsuiv3.news.example" + strImageUrl;
		}
		// 分享到QQ好友
		if (type == 0) {
			params.putString("title", strTitle);
			params.putString("targetUrl", strUrl);
			params.putString("summary", strSummary);
			params.putString("imageUrl", strImageUrl);
			params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putInt("cflag", 0);
			mQQShare.shareToQQ(WebActivity.this, params, new IUiListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Object response) {
					Toast.makeText(WebActivity.this, "\u5df2\u6210\u529f\u5206\u4eab\u81f3QQ\u597d\u53cb",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(UiError e) {
					Toast.makeText(WebActivity.this, "\u51fa\u9519\u5566", Toast.LENGTH_SHORT)
							.show();
				}

			});
		}
		// 分享到QQ空间
		else {
			// Qzone takes the image as a list, and the list is added only when the URL is
			// non-empty.
			params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
			params.putString("title", strTitle);
			params.putString("summary", strSummary);
			params.putString("targetUrl", strUrl);
			if (strImageUrl != null && strImageUrl.length() > 0) {
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(strImageUrl);
				params.putStringArrayList("imageUrl",
						imageUrls);
			}
			mTencent.shareToQzone(WebActivity.this, params, new IUiListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Object response) {
					Toast.makeText(WebActivity.this, "\u5df2\u6210\u529f\u5206\u4eab\u81f3QQ\u7a7a\u95f4",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(UiError e) {
					Toast.makeText(WebActivity.this, "\u51fa\u9519\u5566", Toast.LENGTH_SHORT)
							.show();
				}

			});
		}
	}

	/** 微信分享 **/
	public void shareToWX(int type) {
		// Shares to WeChat: the link gets the same .xml to .html rewrite as in shareToQQ, and the
		// title comes from activityName.
		String mUrl = fine_Url;
		WXWebpageObject webpage = new WXWebpageObject();
		int index = mUrl.indexOf(".xml");
		if (index != -1) {
			char[] buf = new char[index];
			mUrl.getChars(0, index, buf, 0);
			mUrl = new String(buf) + ".html";
		}
		webpage.webpageUrl = mUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = activityName;

		// A thumbnail is attached only when there is an image URL: the cached file with the same
		// name if it exists, otherwise the launcher icon.
		String mPhotoUrl = imageurl;
		if (mPhotoUrl != null && mPhotoUrl.length() > 0) {
			String imageName = FileUtils.getFileFullNameByUrl(imageurl);
			File file = new File(Settings.CACHE_PATH, imageName);
			if (file.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode reads only the dimensions, so no pixel memory is allocated just
				// to measure the image.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				options.inJustDecodeBounds = false;

				options.inSampleSize = 1;
				// The sample size is the longer side divided by 100, rounded up, once that side is
				// at least 100. A 640x480 image gets ceil(6.4)=7, which the decoder rounds down to
				// a power of two, 4, giving 160x120.
				if (options.outWidth > options.outHeight) {
					if (options.outWidth >= 100)
						options.inSampleSize = (int) Math
								.ceil((double) options.outWidth / (double) 100);
				} else {
					if (options.outHeight >= 100)
						options.inSampleSize = (int) Math
								.ceil((double) options.outHeight
										/ (double) 100);
				}

				Bitmap bim = BitmapFactory.decodeFile(file.getPath(), options);
				msg.thumbData = bmpToByteArray(bim, true);
			} else {
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = bmpToByteArray(thumb, true);
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current milliseconds gives each send its own transaction tag.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Type 0 sends to a chat session, and any other value posts to the timeline.
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// sendReq returning false, for example when the request could not be handed to WeChat,
		// shows the error toast.
		if (!api.sendReq(req)) {
			Toast.makeText(WebActivity.this, "\u51fa\u9519\u5566", Toast.LENGTH_SHORT).show();
		}
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * The quality argument has no effect for PNG, which is lossless; with needRecycle true the
	 * input bitmap is recycled, so callers must not use it again.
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

	// 获取设备号
	private String getDeviceId_2() {
		// Device id used as DeviceKey for collect, like and share, and as the third SetConfig
		// argument; when the telephony service returns null, a fixed fallback string is used.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		String deviceId;
		if (tm.getDeviceId() != null) {
			deviceId = tm.getDeviceId();

		} else {
			deviceId = "000000000000000";
		}
		return deviceId;
	}

	/**
	 * Replaces the view's background with a rectangle with 7-pixel rounded corners filled with the
	 * current theme color.
	 */
	public void setShape(View view) {
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(7);
		gd.setColor(Color.parseColor(themeColor));
		view.setBackgroundDrawable(gd);
	}

}

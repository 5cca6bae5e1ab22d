package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.ShareAction;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.util.AndroidBug5497Workaround;
import com.raltetix.news.xingsharb.util.BindPhoneDialog;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import org.json.JSONObject;

public class TouPiaoActivity extends BaseActivity {
	private WebView mWebService;
	private String mLinkUrl;
	private TextView titletextview;
	private Button mReturn;
	private Button mBack;
	private Button mReflash;
	private Button mMarch;

	private int max;
	/**
	 * Connectivity is sampled once in onCreate, so initViews decides whether to load from that
	 * snapshot and later changes are not seen.
	 */
	private boolean isConnectNet;
	private static final String TAG = "WebServiceActivity";

	private Button toupiao_back;
	private ImageView toupiao_soucang;
	private ImageView toupiao_share;
	private String Url;
	private String activityName;
	private String imageurl;
	/**
	 * Id is -1 when the "Id" extra is missing, and it is sent as a string type index by both
	 * collect and share.
	 */
	private int Id;
	private String link_url;
	private String fine_Url;
	private IWXAPI api;
	private String themeColor;
	private SharedPreferences settings;
	private RelativeLayout titleBg;
	private int IsTemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toupiao);
		
		AndroidBug5497Workaround.assistActivity(this);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The fallback colour is used when none is stored. findViews parses this value with
		// Color.parseColor, which throws IllegalArgumentException on a malformed stored string.
		themeColor = settings.getString("ThemeColor", "#e76414");
		titletextview = (TextView) findViewById(R.id.web_showtextview);
		Intent intent = getIntent();
		// This is the page the WebView loads and the host compared in onPageFinished. It is null
		// when the extra is absent.
		mLinkUrl = intent.getStringExtra("INTENT_LINK_URL");

		IsTemp = settings.getInt("IsTemp", 0);
		LogHelper.d(TAG, mLinkUrl + ">>>>>????MMM");
		View view = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, view, themeColor);
		isConnectNet = NetUtils.isConnected(this);
		// findViews must run before initViews, because initViews uses the buttons and WebView that
		// findViews assigns.
		findViews();
		initViews();
	}

	/** 重新了手机back按键 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back first walks the WebView history. Only when no history is left does the key fall
		// through to the activity's default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebService.canGoBack()) {
			mWebService.goBack();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	private boolean openLoginIfLoggedOut(int _requestCode) {
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			this.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			return true;
		}
		return true;
	}

	/** 初始化选项 **/
	private void findViews() {
		titleBg = (RelativeLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		// The WeChat API is created and registered here, before shareToWX calls sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		activityName = getIntent().getStringExtra("ActivityName");
		imageurl = getIntent().getStringExtra("Imageurl");
		Url = getIntent().getStringExtra("Url");
		// fine_Url is the target address for every share path. shareToQQ and shareToWX call
		// indexOf on it, so the "Url" extra must be non-null for them.
		fine_Url = Url;
		Id = getIntent().getIntExtra("Id", -1);

		toupiao_soucang = (ImageView) findViewById(R.id.toupiao_soucang);
		toupiao_soucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				collection();
			}
		});
		toupiao_share = (ImageView) findViewById(R.id.toupiao_share);
		toupiao_share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HightDialog();
					}
				});

		mWebService = (WebView) this.findViewById(R.id.web_service);
		mReturn = (Button) findViewById(R.id.web_return);
		mBack = (Button) findViewById(R.id.web_back);
		mReflash = (Button) findViewById(R.id.web_reflash);
		mMarch = (Button) findViewById(R.id.web_march);
	}

	/**
	 * Collecting starts only with a session. Otherwise isLogin has already opened the login
	 * screen, and the collect is not retried after login.
	 */
	protected void collection() {
		boolean islogin = isLogin();
		if (islogin) {
			// The empty URL array is ignored, because doInBackground builds its own request.
			new CollectTask().execute(new URL[0]);
		}

	}

	private Tencent mTencent;

	private QQAuth mQQAuth;
	private QQShare mQQShare = null;

	private void HightDialog() {
		// 分享
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		mQQShare = new QQShare(this, mQQAuth.getQQToken());
		View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.main_menu_animstyle); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height, with width MATCH_PARENT and height WRAP_CONTENT, pushes
		// the share sheet to the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		
		dialog.show();

		ImageView shut = (ImageView) dialog.findViewById(R.id.shut_quit);
		shut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		RelativeLayout weixin_item = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// All four WeChat and QQ entries build the same SharePage with share type 12, the
				// same type value the collect request sends. They differ only in the share method
				// called.
				int mShareType = 12;
				SharePage share = new SharePage(TouPiaoActivity.this, activityName,
						activityName, fine_Url, imageurl, mShareType,
						String.valueOf(Id));
				share.sharewx();
			}
		});

		// 为 微信 朋友圈设计
		RelativeLayout weixin_quan = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int mShareType = 12;
				SharePage share = new SharePage(TouPiaoActivity.this, activityName,
						activityName, fine_Url, imageurl, mShareType,
						String.valueOf(Id));
				share.sharewxcircle();
			}
		});

		// QQ 分享 为好友
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int mShareType = 12;
				SharePage share = new SharePage(TouPiaoActivity.this, activityName,
						activityName, fine_Url, imageurl, mShareType,
						String.valueOf(Id));
				share.shareqq();
			}
		});

		// QQ 为空间
		RelativeLayout qq_space = (RelativeLayout) dialog
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int mShareType = 12;
				SharePage share = new SharePage(TouPiaoActivity.this, activityName,
						activityName, fine_Url, imageurl, mShareType,
						String.valueOf(Id));
				share.shareqzone();
			}
		});

		// 新浪 微博
		RelativeLayout weibo_sina = (RelativeLayout) dialog
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The share is reported to the server with type "4" before ShareNewsActivity
				// opens. SHARE_ADDRESS 0 selects the first weibo target.
				PostShare("4");
				Intent intent = new Intent();
				intent.setClass(TouPiaoActivity.this,
						ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 0); // 0 新浪，1腾讯
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});

		// 腾讯 微博
		RelativeLayout weibo_tlun = (RelativeLayout) dialog
				.findViewById(R.id.hweibo_tunxun);
		weibo_tlun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This entry is the same as the one above, except that it reports type "3" and
				// passes SHARE_ADDRESS 1.
				PostShare("3");
				Intent intent = new Intent();
				intent.setClass(TouPiaoActivity.this,
						ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 1); // 0 新浪，1腾讯
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});
	}

	// scene为0，分享到QQ；scene为1，分享到空间
	// QQ分享
	public void shareToQQ(int scene) {
		Bundle params = new Bundle();

		// 分享标题
		String strTitle = activityName;
		// 分享的地址，转载后地址变换
		String strUrl = fine_Url;
		// Everything from the first ".xml" onward is replaced by ".html". For example,
		// "a/1.xml?p=2" becomes "a/1.html", and the query string is dropped.
		int index = strUrl.indexOf(".xml");
		if (index != -1) {
			char buf[] = new char[index];
			strUrl.getChars(0, index, buf, 0);
			strUrl = String.valueOf(buf) + ".html";
		}
		// 分享内容
		String strSummary = activityName;
		try {
			strSummary = activityName;
			// Long names are cut to 37 characters plus "...", so a 50-character name becomes a
			// 40-character summary. A null activityName throws here, and the catch leaves the
			// summary null.
			if (strSummary.length() > 40) {
				strSummary = strSummary.substring(0, 37) + "...";
			}
		} catch (NullPointerException e) {
			strSummary = activityName;
			e.printStackTrace();
		}
		// 分享图标
		String strImageUrl = imageurl;
		if (strImageUrl != null && strImageUrl.length() > 0) {
		}

		if (strImageUrl != null && !strImageUrl.startsWith("http://")) {
			strImageUrl = "http://img.example" + strImageUrl;
		}

		if (scene == 0) {

			params.putString(QQShare.SHARE_TO_QQ_TITLE, strTitle);// 分享的标题
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strUrl);// 分享的URL
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strSummary);// 分享的文字摘要
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strImageUrl);// 分享图片的URL或者本地路径
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
					QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
			mQQShare.shareToQQ(this, params, new IUiListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Object response) {
					Toast.makeText(TouPiaoActivity.this, "已成功分享至QQ好友",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(UiError e) {

					Toast.makeText(TouPiaoActivity.this, "出错啦", Toast.LENGTH_SHORT)
							.show();
				}

			});
		}
		else {
			// The Qzone image-text type sends the image as a list. The list is added only when an
			// image URL exists, so without one no image key is sent.
			params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
			params.putString("title", strTitle);
			params.putString("summary", strSummary);// 分享的文字摘要
			params.putString("targetUrl", strUrl);
			if (strImageUrl != null && strImageUrl.length() > 0) {
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(strImageUrl);
				params.putStringArrayList("imageUrl",
						imageUrls);
			}
			mTencent.shareToQzone(this, params, new IUiListener() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Object response) {
					Toast.makeText(TouPiaoActivity.this, "已成功分享至QQ空间",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(UiError e) {
					Toast.makeText(TouPiaoActivity.this, "出错啦", Toast.LENGTH_SHORT)
							.show();
				}

			});
		}
	}

	/**
	 * A scene of 0 sends to a WeChat chat session, and any other value sends to the timeline. The
	 * URL gets the same ".xml" to ".html" rewrite as in shareToQQ.
	 */
	public void shareToWX(int scene) {
		String mUrl = fine_Url;
		WXWebpageObject webpage = new WXWebpageObject();
		int index = mUrl.indexOf(".xml");
		if (index != -1) {
			char buf[] = new char[index];
			mUrl.getChars(0, index, buf, 0);
			mUrl = String.valueOf(buf) + ".html";
		}

		webpage.webpageUrl = mUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = activityName;

		String mPhotoUrl = imageurl;
		// A thumbnail is attached only when imageurl is non-empty. It comes from the cached file
		// if present, otherwise from the launcher icon.
		if (mPhotoUrl != null && mPhotoUrl.length() > 0) {
			String imageName = FileUtils.getFileFullNameByUrl(imageurl);
			File file = new File(Settings.CACHE_PATH, imageName);
			if (file.exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first decode reads only the dimensions, so the sample size can be chosen
				// before any pixels are loaded.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), opts);
				opts.inJustDecodeBounds = false;
				opts.inSampleSize = 1;
				// The longer side is scaled toward about 100 px. For example, 640x480 gives
				// ceil(6.4) = 7, and sides under 100 keep a factor of 1. BitmapFactory may round
				// the factor down to a power of two, so 7 can act as 4, which decodes to 160x120.
				if (opts.outWidth > opts.outHeight) {
					if (opts.outWidth >= 100)
						opts.inSampleSize = (int) Math.ceil(opts.outWidth / 100.0);
				} else {
					if (opts.outHeight >= 100)
						opts.inSampleSize = (int) Math.ceil(opts.outHeight / 100.0);
				}
				Bitmap bim = BitmapFactory.decodeFile(file.getPath(), opts);
				// needRecycle is true, so the bitmap is recycled once its bytes have been
				// compressed.
				msg.thumbData = bmpToByteArray(bim, true);
			} else {

				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msg.thumbData = bmpToByteArray(thumb, true);
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current millisecond time is appended to "webpage" so each request gets its own
		// transaction string.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// 0分享给朋友 scene为0，表示分享到微信好友；1，表示分享到朋友圈。
		if (scene == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;// 1分享到朋友圈
		}
		// A false result from sendReq shows an error toast. A true result only means the request
		// was handed to WeChat, not that the share succeeded.
		boolean result = api.sendReq(req);
		if (!result) {
			Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The type value is always 4 and the Id is sent as the type index. The user field takes the
	 * user name, whereas CollectTask sends the numeric user id, and ShareType is passed through as
	 * the dialog gave it.
	 */
	private void PostShare(String ShareType) {
		ShareParam Param = new ShareParam();
		Param.setTypeValue(Integer.parseInt(String.valueOf(4)));
		Param.setTypeIndex(String.valueOf(Id));
		Param.setUserIdx(AppContents.getUserInfo().getUserName());
		Param.setToken(AppContents.getUserInfo().getSessionId());
		Param.setDeviceKey(getDeviceId_2());
		Param.setShareType(ShareType);

		ShareAction mShare = new ShareAction(TouPiaoActivity.this);
		mShare.execute(Param);
	}

	/** 调用收藏任务 **/
	private class CollectTask extends AsyncTask<URL, Void, CollectResult> {

		/**
		 * This runs on a background thread. It builds the collect request with type value 12, the
		 * Id, the user id, the session token and the device id, then posts it through JSONAccessor
		 * to the collection endpoint and parses a CollectResult.
		 */
		protected CollectResult doInBackground(URL... params) {
			CollectJsonParam Param = new CollectJsonParam();
			Param.setTypeValue(12L);
			Param.setTypeIndex(String.valueOf(Id));
			Param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setDeviceKey(getDeviceId_2());
			JSONAccessor accessor = new JSONAccessor(TouPiaoActivity.this,
					1);
			CollectResult loginJsonResult = accessor.execute(
					"http://api.example/api/Article/PostCollection", Param, CollectResult.class);
			return loginJsonResult;
		}

		/**
		 * The server's message is shown as a toast on the UI thread, whether collecting succeeded
		 * or failed.
		 */
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			Toast.makeText(TouPiaoActivity.this, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	// 是否收藏动作判断
	private boolean isLogin() {
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			return true;
		} else {
			Intent it = new Intent(TouPiaoActivity.this, LoginActivity.class);
			startActivityForResult(it, 0);
			this.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			return false;
		}
	}

	/**
	 * A null type yields just the timestamp, and any other type is used as a prefix to it.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so Bitmap.compress ignores the quality of 60. Recycling happens only
		// after compress has written the bytes, because a recycled bitmap cannot be compressed.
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
	 * Goes forward in the page history, then picks the forward icon according to max.
	 */
	OnSingleClickListener march = new OnSingleClickListener() {
		/** 前进 **/
		public void doOnClick(View v) {
			mWebService.goForward();// 前进
			mMarch.setBackgroundResource(R.drawable.you);
			if (max >= 1) {
				mMarch.setBackgroundResource(R.drawable.youy);
			}
		}
	};
	/**
	 * Bound to mReflash, this listener goes back in the history rather than reloading. The icon is
	 * chosen by max.
	 */
	OnSingleClickListener reflashs = new OnSingleClickListener() {
		/** 回退 **/
		public void doOnClick(View v) {
			mWebService.goBack();// 返回前一个页面
			if (max == 0) {
				mReflash.setBackgroundResource(R.drawable.zuo);
			} else {
				mReflash.setBackgroundResource(R.drawable.zuoz);
			}
		}
	};

	/**
	 * Goes back in the page history while any remains, otherwise closes the activity.
	 */
	OnSingleClickListener returns = new OnSingleClickListener() {

		/** 返回键 **/
		public void doOnClick(View v) {
			if (mWebService.canGoBack()) {
				mWebService.goBack();
			} else {
				finish();
			}
		}
	};
	/**
	 * Bound to mBack, this listener reloads the current page.
	 */
	OnSingleClickListener backs = new OnSingleClickListener() {

		/** 刷新键 **/
		public void doOnClick(View v) {
			mWebService.reload();
		}
	};

	private void initViews() {
		mReturn.setOnClickListener(returns);
		mBack.setOnClickListener(backs);
		mReflash.setOnClickListener(reflashs);
		mMarch.setOnClickListener(march);
		// 代表webview所使用的引擎
		WebSettings webSettings = mWebService.getSettings();
		// 支持使用javascript
		webSettings.setJavaScriptEnabled(true);
		// 支持通过javascript脚本调用window.open方法打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 支持缩放
		webSettings.setBuiltInZoomControls(true);

		// 满屏而不会出现放大或缩小的问题
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 支持插件
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		// Text is appended to the default user agent string, so pages receive it in every request
		// the WebView makes.
		webSettings.setUserAgentString(webSettings.getUserAgentString()
				+ "qianchen Aheading");

		// When the device was offline at creation, nothing is loaded and only a toast is shown.
		// Reloading then has no page to reload.
		if (isConnectNet) {
			mWebService.loadUrl(mLinkUrl);// 调用一个URL地址
		} else {
			MyToast.showToast(TouPiaoActivity.this, "网络不给力！").show();
		}
		LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");
		// 下载交给系统处理
		mWebService.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// WebViewClient就是事件处理辅助类
		mWebService.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The bind marker opens the bind-phone dialog, and the navigation is consumed
				// because the method ends by returning true.
				if(url.contains("aheading://NeedBindUid")){
					BindPhoneDialog dialog=new BindPhoneDialog(TouPiaoActivity.this);
					dialog.showDialog();
					
				}
				else{				
					// Video and apk links are handed to an external viewer. Returning false then
					// lets the WebView continue loading the same URL as well.
					if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(url), "video/*");
						TouPiaoActivity.this.startActivity(intent);
						return false;
					} else if (url.endsWith(".apk") || url.endsWith(".APK")) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						return false;
					}
					else if (url.startsWith("http://vote/"))
					{
						boolean fLogin = ReLogin();
						if (fLogin)
						{
							
							setVoteConfig();
						}
					}
					else {						
						// Any other URL is loaded in this same WebView, and returning true stops a
						// second load by the system.
						view.loadUrl(url);
					}				
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 当页面刷新时注入用户信息脚本
				if (UrlParamsUtil.isSameHost(url, mLinkUrl)) {
					setVoteConfig();
				}
				if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					TouPiaoActivity.this.startActivity(intent);
				} else if (url.endsWith(".apk") || url.endsWith(".APK")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				else if (url.startsWith("http://vote/"))
				{
					boolean fLogin = ReLogin();
					if (fLogin)
					{
						
						setVoteConfig();
					}
				}
				else if (url.endsWith("#IsLogin")) {
					String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
					String strSession = AppContents.getUserInfo().getSessionId();
					String strDeviceId = getDeviceId_2();
					// JSONObject.quote turns each value into a double-quoted, escaped JS string
					// literal, so a name like a"b arrives as "a\"b" and cannot break the call.
					view.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
							+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
				}
				else if(url.indexOf("Token")!=-1)
				{
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});// WebChromeClient主要辅助webview处理Javascript的对话框、网站图标、网站标题、加载进度等
		mWebService.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The page title from the WebView is shown in the title bar.
				titletextview.setText(title);
				super.onReceivedTitle(view, title);
			}
		});
	}
	/**
	 * Returns true when a session exists. Otherwise it opens LoginActivity with request 101 and
	 * returns false, so callers inject the config only on true.
	 */
	private boolean ReLogin()
	{
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent it = new Intent(TouPiaoActivity.this, LoginActivity.class);
			startActivityForResult(it, 101);
			TouPiaoActivity.this.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			return false;
		}		
		return true;		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 6 for request 101 triggers injection. Other codes, including RESULT_OK
		// (-1), do nothing here.
		if(requestCode==101 && resultCode==6)
		{
			
			setVoteConfig();
		}		
	}
	/**
	 * Runs the page's SetConfig with the user name, session and device id. Pages without a
	 * SetConfig function simply get a script error in the WebView.
	 */
	private void setVoteConfig(){
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = getDeviceId_2();
		mWebService.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
	}
	/**
	 * TelephonyManager.getDeviceId needs the phone-state permission and throws SecurityException
	 * without it. A null id is replaced by a fixed string, so callers never receive null.
	 */
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "";
		if(tm.getDeviceId()!=null)
		{
			tmDevice = tm.getDeviceId();
		}
		else
		{
			tmDevice = "000000000000000";
		}
		return tmDevice;
	}
}

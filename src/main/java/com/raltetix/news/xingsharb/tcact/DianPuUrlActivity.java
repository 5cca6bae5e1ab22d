/*
 * Shows a shop or goods web page in a WebView, loaded from the INTENT_LINK_URL extra, under a
 * title bar tinted with the stored theme color. Links tapped inside the page are caught by a
 * WebViewClient and routed by what the URL contains: ordering, another copy of this screen, a
 * phone-number picker, a map, a comments page, or an external viewer. A bottom share dialog sends
 * the title, image and query-free link to chat and social targets. A collect button posts the
 * GoodsID to a collection endpoint in the background once a session exists. After each page from
 * the start link's host finishes loading, the user name, session and device id are pushed into the
 * page through a JavaScript call.
 */
package com.raltetix.news.xingsharb.tcact;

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
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.MyMapActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.newparam.ShareAction;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.tcparam.MyCollectJsonParam;
import com.raltetix.news.xingsharb.test.ReOrderActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Fields are filled in onCreate from intent extras and preferences before findViews and initViews
 * run, and the click and link handlers read them later.
 */
public class DianPuUrlActivity extends BaseActivity {
	private static final String TAG = "DianPuUrlActivity";
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Endpoint that CollectTask posts the collect request to.
	 */
	private static final String COLLECT_URL = "http://api.newsportal.example/api/Article/PostCollection";
	private WebView mWebService;
	private Button mReturn;
	/**
	 * Numbers split from a CallTelephone link; mdiglog sizes its dialog by this array's length.
	 */
	private String[] mforPhone;
	private ImageView collect;
	/**
	 * mLinkUrl keeps the full start URL with its query. The WebView loads it, shareToWX sends it,
	 * and onPageFinished compares hosts against it. CollectTask parses GoodsID as an int.
	 */
	private String mLinkUrl, GoodsID, imageurl, activityName,
			themeColor;
	/**
	 * fine_Url is Url with everything from the first '?' removed and is the link given to every
	 * share target; pGoodsID holds the id last parsed from an intercepted link.
	 */
	private String pGoodsID,fine_Url,Url;
	private boolean isConnectNet;
	/**
	 * 0 lets SnapUp links open ordering directly; any other value shows BindPhoneDialog instead.
	 * It is read again in onResume.
	 */
	private int IsTemp;
	private SharedPreferences settings;
	private RelativeLayout titleBg;
	/**
	 * From the "To" extra, default 1; CollectTask sends type value 2 when this is 1 and 1
	 * otherwise.
	 */
	private int sort;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dianpuurllinkst);

		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The stored string must be one that Color.parseColor accepts, because findViews parses it
		// for the title bar.
		themeColor = settings.getString("ThemeColor", "#e76414");

		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);

		mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
		imageurl = getIntent().getStringExtra("Image");
		activityName = getIntent().getStringExtra("Title");
		Url = getIntent().getStringExtra("INTENT_LINK_URL");
        if(Url.contains("?")){
        	int v1 = Url.indexOf("?");
			fine_Url = Url.substring(0, v1);
        }else{
        	fine_Url = Url;
        }
	    
		GoodsID = getIntent().getStringExtra("GoodsID");
		sort = getIntent().getIntExtra("To", 1);
		IsTemp = settings.getInt("IsTemp", 0);
		LogHelper.d(TAG, GoodsID + "BBBBBBBBBBB");
		LogHelper.d(TAG, mLinkUrl + ">>>>>????MMM");
		// Connectivity is checked once here; initViews loads the page only if this was true.
		isConnectNet = NetUtils.isConnected(this);
		// Must run before initViews, which uses mWebService and mReturn assigned here.
		findViews();
		initViews();
	}

	private boolean openLoginIfLoggedOut(int _requestCode) {
		if ((AppContents.getUserInfo().getSessionId() == null)
				|| (AppContents.getUserInfo().getSessionId().length() <= 0)) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return true;
	}

	/**
	 * api is created once in findViews; mQQAuth, mTencent and mQQShare are created again each time
	 * the share dialog opens.
	 */
	private IWXAPI api;
	private QQAuth mQQAuth;
	private Tencent mTencent;

    private void findViews() {
       titleBg = (RelativeLayout) this.findViewById(R.id.title_bg);
	   titleBg.setBackgroundColor(Color.parseColor(themeColor));
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		// Registration happens before any sendReq call in shareToWX.
		api.registerApp(WX_APP_ID);

		mWebService = (WebView) this.findViewById(R.id.web_service);
		mReturn = (Button) findViewById(R.id.web_return);
		collect = (ImageView) this.findViewById(R.id.shop_soucang);
		ImageView share = (ImageView) this.findViewById(R.id.shop_share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HightDialog();
			}
		});
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When no session exists, isLogin opens LoginActivity and returns false, so the
				// tap does not post. The user must tap again after logging in.
				boolean islogin = isLogin(0);
				if (islogin) {
					// GoodsID is the single task argument, parsed as an int in doInBackground.
					new CollectTask(COLLECT_URL)
							.execute(GoodsID);
				}
			}
		});
	}
    /**
     * Builds a new share dialog on each call and wires each target so it dismisses the dialog
     * before acting. It also creates the QQ objects that shareToQQ relies on.
     */
    private void HightDialog() {
		mQQAuth = QQAuth.createInstance(QQ_APP_ID,
				getApplicationContext());
		mTencent = Tencent.createInstance(QQ_APP_ID,
				DianPuUrlActivity.this);
		mQQShare = new QQShare(DianPuUrlActivity.this, mQQAuth.getQQToken());
		View view = getLayoutInflater().inflate(R.layout.fenxiang, null);

		final Dialog dialog = new Dialog(DianPuUrlActivity.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new Gallery.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the display height, with full width and wrap height, pushes the
		// dialog to the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// Applies the changed position and size to the dialog window before it is shown.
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
				// All four chat targets build SharePage with identical arguments; only the method
				// called afterwards differs.
				SharePage share = new SharePage(DianPuUrlActivity.this,
						activityName, activityName,
						fine_Url, imageurl, 2,GoodsID);
				share.sharewx();
			}
		});

		RelativeLayout weixin_quan = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(DianPuUrlActivity.this,
						activityName, activityName,
						fine_Url, imageurl, 2,GoodsID);
				share.sharewxcircle();
			}
		});

		RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(
						DianPuUrlActivity.this, activityName,
						activityName,
						fine_Url, imageurl, 2,GoodsID);
				share.shareqq();
			}
		});

		RelativeLayout qq_space = (RelativeLayout) dialog
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharePage share = new SharePage(
						DianPuUrlActivity.this, activityName,
						activityName,
						fine_Url, imageurl, 2,GoodsID);
				share.shareqzone();
			}
		});

		RelativeLayout weibo_sina = (RelativeLayout) dialog
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Records the share on the server with type "4" before opening the compose screen;
				// the other weibo item uses "3" and SHARE_ADDRESS 1 instead of 0.
				PostShare("4");
				Intent intent = new Intent();
				intent.setClass(DianPuUrlActivity.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS",  fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 0);
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});

		RelativeLayout weibo_tlun = (RelativeLayout) dialog
				.findViewById(R.id.hweibo_tunxun);
		weibo_tlun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PostShare("3");
				Intent intent = new Intent();
				intent.setClass(DianPuUrlActivity.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS",  fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 1);
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});
	}

	/**
	 * Type 0 shares to QQ friends through mQQShare; any other value shares to Qzone through
	 * mTencent. Both objects exist only after HightDialog has run.
	 */
	public void shareToQQ(int type) {
		Bundle params = new Bundle();
		String strTitle = activityName;
		String strUrl = fine_Url;
		int xmlIndex = strUrl.indexOf(".xml");
		if (xmlIndex != -1) {
			char[] buf = new char[xmlIndex];
			strUrl.getChars(0, xmlIndex, buf, 0);
			strUrl = String.valueOf(buf) + ".html";
		}
		String strImageUrl = imageurl;
		if (strImageUrl != null && strImageUrl.length() > 0) {

		}
		// imageurl must not be null here. A relative path such as "/up/1.jpg" is prefixed with the
		// fixed image host to form an absolute URL.
		if (!strImageUrl.startsWith("http://")) {
			strImageUrl = "http://img.newsportal.example" + strImageUrl;
		}
		if (type == 0) {
			params.putString("title", strTitle);
			params.putString("targetUrl", strUrl);
			params.putString("imageUrl", strImageUrl);
			params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putInt("cflag", 0);
			mQQShare.shareToQQ(this, params, new IUiListener() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onComplete(Object response) {
					Toast.makeText(DianPuUrlActivity.this, "已成功分享至QQ好友",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(UiError e) {
					Toast.makeText(DianPuUrlActivity.this, "出错啦",
							Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			// Qzone takes the image as a list, added only when the image URL is non-empty.
			params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
			params.putString("title", strTitle);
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
					Toast.makeText(DianPuUrlActivity.this, "已成功分享至QQ空间",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(UiError e) {
					Toast.makeText(DianPuUrlActivity.this, "出错啦",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Type 0 sends to a WeChat session, any other value to the timeline. Unlike the other targets,
	 * this uses mLinkUrl with its query kept.
	 */
	public void shareToWX(int type) {
		String mUrl = mLinkUrl;
		WXWebpageObject webpage = new WXWebpageObject();
		int xmlIndex = mUrl.indexOf(".xml");
		if (xmlIndex != -1) {
			char[] buf = new char[xmlIndex];
			mUrl.getChars(0, xmlIndex, buf, 0);
			mUrl = String.valueOf(buf) + ".html";
		}
		webpage.webpageUrl = mUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = activityName;
		String mPhotoUrl = imageurl;
		if (mPhotoUrl != null && mPhotoUrl.length() > 0) {
			// A thumbnail is used only if the image is already cached under Settings.CACHE_PATH by
			// its file name. With no image URL, no thumbData is set.
			String imageName = FileUtils.getFileFullNameByUrl(imageurl);
			File file = new File(Settings.CACHE_PATH, imageName);
			if (file.exists()) {
				// The first decode reads only the dimensions. The sample size is the longer side
				// divided by 100, rounded up: a 640x480 file requests 7, while sides under 100
				// keep 1. The decoder may round the sample size down to a power of two.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				if (options.outWidth > options.outHeight) {
					if (options.outWidth >= 100) {
						options.inSampleSize = (int) Math
								.ceil(options.outWidth / 100.0);
					}
				} else {
					if (options.outHeight >= 100) {
						options.inSampleSize = (int) Math
								.ceil(options.outHeight / 100.0);
					}
				}
				Bitmap bim = BitmapFactory.decodeFile(file.getPath(), options);
				msg.thumbData = bmpToByteArray(bim, true);

			} else {
				// The launcher icon stands in as the thumbnail when the cached file is missing.
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = bmpToByteArray(thumb, true); // 设置缩略图
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// sendReq returns false when the request could not be handed off; the user then sees an
		// error toast.
		if (api.sendReq(req) == false) {
			Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
		}
	}
	
	private QQShare mQQShare = null;

	/**
	 * 分享接口
	 */
	private void PostShare(String ShareType) {

		// Type value is always 2, and the goods id is sent as a string. The user name goes in
		// UserIdx, alongside the session token and the device id; ShareAction runs the request.
		ShareParam Param = new ShareParam();
		Param.setTypeValue(Integer.parseInt(String.valueOf(2)));
		Param.setTypeIndex(GoodsID);
		Param.setUserIdx(AppContents.getUserInfo().getUserName());
		Param.setToken(AppContents.getUserInfo().getSessionId());
		Param.setDeviceKey(getDeviceId_2());
		Param.setShareType(ShareType);

		new ShareAction(DianPuUrlActivity.this).execute(Param);
	}

	/**
	 * Returns the type followed by the current time in milliseconds, or the milliseconds alone
	 * when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * PNG is lossless, so the quality value 60 has no effect. With needRecycle true the bitmap is
	 * recycled after compressing and must not be used again; both callers pass true.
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

	protected void collection() {

	}

	private void initViews() {
		mReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		WebSettings webSettings = mWebService.getSettings();
		// JavaScript must stay enabled for setVoteConfig's "javascript:" call to run.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 显示可以缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// When offline, only a toast appears, and nothing in this class loads the page later.
		if (isConnectNet) {
			mWebService.loadUrl(mLinkUrl);
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}
		LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");

		// Downloads are handed to whichever app handles ACTION_VIEW for the URL.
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

		// Returning true stops the WebView from loading the URL. The native branches handle the
		// URL themselves, and plain links are loaded through view.loadUrl. The video and APK
		// branches return false, so the WebView also continues loading after the external app
		// starts.
		mWebService.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					startActivity(intent);
					return false;
				} else if (url.endsWith(".apk") || url.endsWith(".APK")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return false;
				} else {
					// The id is the text after the last '=', e.g. ".../SnapUp?GoodsID=42" gives
					// "42", which is then parsed as an int.
					if (url.contains("SnapUp") && url.contains("GoodsID")) {
						boolean isLogin = isLogin(0);
						if (isLogin) {
							int t1 = url.lastIndexOf("=");
							int t2 = url.length();
							pGoodsID = url.substring(t1 + 1, t2);
							// Ordering opens only when IsTemp is 0; otherwise the phone-binding
							// dialog appears and the link is consumed.
							if (IsTemp == 0) {
								Intent intent = new Intent(
										getApplicationContext(),
										ReOrderActivity.class);
								intent.putExtra("promotions_Idx",
										Integer.parseInt(pGoodsID));
								startActivity(intent);
							} else {
								BindPhoneDialog dialog = new BindPhoneDialog(
										DianPuUrlActivity.this);
								dialog.showDialog();
								return true;
							}
						} else {
							return true;
						}
					} else if (url.contains("GoodsDetail")
							&& url.contains("isCollect")) {
						if (url.length() != 0 || url != null) {
							try {
								String key = URLDecoder.decode(url, "UTF-8");
								int m1 = url.indexOf("?");
								int m2 = url.length();
								String m = url.substring(m1 + 1, m2);
								int r = m.indexOf("=");
								int r1 = m.indexOf("&");
								// furl is cut from the raw URL, so it stays percent-encoded, while
								// title and image come from the decoded key.
								String furl = m.substring(r + 1, r1);

								int t1 = key.indexOf("&Title=");
								int t2 = key.indexOf("&Image=");
								int t3 = key.indexOf("&Description");
								String title = key.substring(t1 + 7, t2);
								String imageUrl = key.substring(t2 + 7, t3);

								int g1 = url.lastIndexOf("=");
								pGoodsID = url.substring(g1 + 1, m2);
								// Opens a new copy of this activity for the linked goods, stacked
								// on top of the current one.
								Intent itens = new Intent(
										DianPuUrlActivity.this,
										DianPuUrlActivity.class);
								itens.putExtra("INTENT_LINK_URL", furl);
								itens.putExtra("Image", imageUrl);
								itens.putExtra("Title", title);
								itens.putExtra("GoodsID", pGoodsID);
								startActivity(itens);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						}

					} else if (url.contains("CallTelephone")
							&& url.contains("Tele_Number")) {
						int p1 = url.indexOf("=");
						int p2 = url.length();
						// Everything after the first '=' is split on commas, e.g.
						// "CallTelephone?Tele_Number=111,222" gives ["111", "222"].
						String tele = url.substring(p1 + 1, p2);
						mforPhone = tele.split(",");
						mdiglog(mforPhone);
					} else if (url.contains("Map") || url.contains("GPS_X")
							|| url.contains("GPS_Y")) {
						// 按参数名取坐标、店名和地址，不依赖参数顺序
						Uri mapUri = Uri.parse(url);
						// GPS_X is passed as longitude and GPS_Y as latitude; a non-numeric value
						// makes parseDouble throw.
						String mGpsX = mapUri.getQueryParameter("GPS_X");
						String mGpsY = mapUri.getQueryParameter("GPS_Y");
						if (mGpsX == null || mGpsY == null) {// 不是带坐标的地图链接，按普通链接打开
							view.loadUrl(url);
							return true;
						}
						String mShopName = mapUri.getQueryParameter("Name");
						String mTextAddress = mapUri.getQueryParameter("address");
						Intent intent = new Intent(DianPuUrlActivity.this,
								MyMapActivity.class);
						intent.putExtra("INTENT_LONGITUDE",
								Double.parseDouble(mGpsX));
						intent.putExtra("INTENT_LATITUDE",
								Double.parseDouble(mGpsY));
						intent.putExtra("INTENT_SHOP_NAME", mShopName);
						intent.putExtra("INTENT_SHOP_ADDRESS",
								mTextAddress);
						startActivity(intent);
					} else if (url.contains("MoreComments")) {
						if (url.contains("Id") && url.contains("Type")) {
							// Id lies between the first '=' and the first '&', and Type follows
							// the last '='. For example, "MoreComments?Id=5&Type=2" gives "5" and
							// "2". A URL without '&' makes substring throw.
							int p1 = url.indexOf("=");
							int p2 = url.indexOf("&");
							String Id = url.substring(p1 + 1, p2);
							int p3 = url.lastIndexOf("=");
							String Type = url.substring(p3 + 1, url.length());

							Intent intent = new Intent(DianPuUrlActivity.this,
									MoreWebPinLun.class);
							intent.putExtra("Id", Id);
							intent.putExtra("Type", Type);
							startActivity(intent);
						}
					} else {
						// Any other link is loaded in this same WebView, and true is returned
						// because the load was started here.
						view.loadUrl(url);
						return true;

					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Credentials are injected only when UrlParamsUtil.isSameHost matches the page
				// against the start link, so pages on other hosts do not receive them.
				if (UrlParamsUtil.isSameHost(url, mLinkUrl)) {
					setVoteConfig();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		mWebService.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	/**
	 * Returns true for a non-empty session id. Otherwise it starts LoginActivity for a result with
	 * the given request code and the slide-up animation, then returns false.
	 */
	private boolean isLogin(int _requestCode) {
		boolean bVal = false;
		if ((AppContents.getUserInfo().getSessionId() != null)
				&& (AppContents.getUserInfo().getSessionId().length() > 0)) {
			bVal = true;
		} else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return bVal;
	}

	private void mdiglog(String[] mPhone) {
		final Dialog dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.callshop);
		ListView shop_listview = (ListView) dialog
				.findViewById(R.id.callshop_listview);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes();
		// The dialog height is fixed to 29% of the screen only for a single number; with more
		// numbers the layout decides. Width is always 80%. The length comes from mforPhone, which
		// the only caller passes in as mPhone.
		if (mforPhone.length == 1) {
			p.height = (int) (d.getHeight() * 0.29); // 高度设置为屏幕的0.29
		}
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p);
		dialog.show();

		Button can_cell = (Button) dialog.findViewById(R.id.bu_tcell);
		can_cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final ListViewAdapter adapter = new ListViewAdapter(mPhone);
		shop_listview.setAdapter(adapter);

		shop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// ACTION_CALL dials immediately without a confirmation screen and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + adapter.getItem(position)));
				DianPuUrlActivity.this.startActivity(intent);
			}
		});
	}

	private void setVoteConfig() {
		String strUser = String
				.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = getDeviceId_2();
		// JSONObject.quote wraps each value in escaped double quotes, so each one forms a valid
		// JavaScript string literal, e.g. SetConfig("u","s","d"). A null session becomes the text
		// "null".
		mWebService.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
	}


	// 获取手机的设备号
	private String getDeviceId_2() {
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission and can return null;
		// a fixed fallback string is returned in that case.
		String deviceId;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getDeviceId() != null) {
			deviceId = tm.getDeviceId();
		} else {
			deviceId = "000000000000000";
		}
		return deviceId;
	}

	// 电话号码列表的Adapter
	public class ListViewAdapter extends BaseAdapter {
		/**
		 * Holds the caller's array itself; each row shows one entry.
		 */
		private String[] calls;
		private int index;

		public ListViewAdapter(String[] mPhone) {
			calls = mPhone;
		}

		@Override
		public int getCount() {
			return calls.length;
		}

		@Override
		public Object getItem(int position) {
			return calls[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setMySelection(int index) {
			this.index = index;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			View view;
			ViewHolder holder;
			// Reused row views keep their ViewHolder in the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(getApplicationContext(),
						R.layout.callshop_item, null);
				holder = new ViewHolder();
				holder.listitemte = (TextView) view
						.findViewById(R.id.call_shopitem);
				view.setTag(holder);
			}
			holder.listitemte.setText(calls[position]);
			return view;
		}

	}

	/**
	 * Caches the row's TextView for getView.
	 */
	class ViewHolder {
		TextView listitemte;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading IsTemp again picks up a value changed while this screen was paused, before the
		// next SnapUp link is handled.
		IsTemp = settings.getInt("IsTemp", 0);
	}
	
	/**
	 * 收藏接口的AysncTask
	 * 
	 */
	private class CollectTask extends AsyncTask<String, Void, CollectResult> {
		private String mUrl;

		public CollectTask(String Url) {
			mUrl = Url;
		}

		@Override
		protected CollectResult doInBackground(String... arg0) {
			MyCollectJsonParam Param = new MyCollectJsonParam();
			// A sort of 1 maps to type value 2; any other value maps to 1.
			if (sort == 1) {
				Param.setTypeValue(2);
			} else {
				Param.setTypeValue(1);
			}
			// GoodsID must be numeric; a null or non-numeric id throws here on the background
			// thread.
			Param.setTypeIndex(Integer.parseInt(arg0[0]));
			Param.setUserIdx(Integer.parseInt(String.valueOf(AppContents
					.getUserInfo().getUserId())));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setDeviceKey(getDeviceId_2());

			LogHelper.d(TAG, "2>>Constants.MER_CLASSIFY" + arg0[0] + ">>arg0[0]"
					+ AppContents.getUserInfo().getUserId()
					+ ">>AppContents.getUserInfo().getUserId()"
					+ getDeviceId_2() + ">>getDeviceId()");
			JSONAccessor accessor = new JSONAccessor(DianPuUrlActivity.this,
					1);
			// JSONAccessor sends Param to mUrl and maps the reply into CollectResult.
			CollectResult loginJsonResult = accessor.execute(mUrl, Param,
					CollectResult.class);
			return loginJsonResult;
		}

		@Override
		protected void onPostExecute(CollectResult result) {
			super.onPostExecute(result);
			// Shows whatever message the server returned, for success and failure alike.
			Toast.makeText(DianPuUrlActivity.this, result.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Activity that shows a newspaper page from the "url" extra in a WebView, with back and share
 * buttons. onCreate derives fine_Url by cutting off the query, applies the stored theme color,
 * then runs initView before initWebView, because initWebView uses the WebView that initView looks
 * up. Share data builds up through callbacks: the chrome client keeps the title, the HTMLOUT
 * bridge keeps the src of the "paper" element after each load, and link handling keeps mUrl set to
 * the current page. The share button opens a bottom dialog whose entries pass the query-free
 * current URL, title and image to SharePage or ShareNewsActivity.
 */
package com.raltetix.news.xingsharb.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.util.CommonMethod;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import org.json.JSONObject;

/**
 * 数字报
 */
public class WebviewNewspaper extends BaseActivity {

	/**
	 * Starts as the launch URL and is replaced on every in-page navigation, so sharing uses the
	 * current page.
	 */
	private String mUrl;								 				// 网页地址
	private String mTitle;												// 网页标题
	/**
	 * Set by the JavaScript bridge, which runs on a WebView background thread; null until the
	 * first page has finished.
	 */
	private String imgUrl;												// 新闻内容图片
	/**
	 * Fixed at launch and used only for the host check before credentials are sent.
	 */
	private String fine_Url;											// 去掉查询参数后的网址
	private SharedPreferences settings;									// 存储键值对
	private ImageButton back;											// 返回
	private ImageButton share;											// 分享按钮
	private WebView mWebview; 											// 内容加载WebView
	private RelativeLayout titleBg;										// 根据主题换色

	/**
	 * Null until showDialog runs; the dialog-only click cases can only occur after that.
	 */
	private Dialog dialog;												// 分享方式弹框
	private boolean isConnectNet;										// 判断网络的状态
	private String themeColor;											// 主体换色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_newspaper_detail);

		mUrl = getIntent().getStringExtra("url");
		if (mUrl.contains("?")) {
			int queryIndex = mUrl.indexOf("?");
			fine_Url = mUrl.substring(0, queryIndex);
		} else {
			fine_Url = mUrl;
		}
		settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		// The orange default applies when no theme has been saved; a malformed stored value makes
		// Color.parseColor throw in initView.
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);  // 初始化透明栏，设置背景色
		
		isConnectNet=NetUtils.isConnected(this);
		initView(); 				// 初始化View
		initWebView(); 				// 初始化网页
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {

		titleBg = (RelativeLayout) findViewById(R.id.title);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));

		back = (ImageButton) findViewById(R.id.back_newspaper);
		back.setOnClickListener(clickListener);
		share = (ImageButton) findViewById(R.id.share_newspaper);
		share.setOnClickListener(clickListener);

		mWebview = (WebView) findViewById(R.id.webview_newspaper);

	}

	/**
	 * 初始化web,网页
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void initWebView() {
		// This local settings hides the SharedPreferences field of the same name inside this
		// method.
		WebSettings settings = mWebview.getSettings();
		settings.setJavaScriptEnabled(true); 										// 设置支持javascript脚本
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 					// 允许js弹出窗口
		settings.setDefaultTextEncodingName("utf-8");
		mWebview.loadUrl(mUrl);
		mWebview.setWebViewClient(client);
		mWebview.setWebChromeClient(chromeClient);
		// The page-side script calls window.HTMLOUT.someCallback, whose argument becomes the share
		// image.
		mWebview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void someCallback(String jsResult) {
				imgUrl = jsResult;
			}
		}, "HTMLOUT");
	}

	// 网页加载监听
	private WebViewClient client = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same WebView, and mUrl follows it.
			view.loadUrl(url);
			mUrl = url;
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only pages on the launch URL's host receive user name, session and device id.
			if (UrlParamsUtil.isSameHost(url, fine_Url)) {
				setVoteConfig();
			}

			// If the page has no element with id "paper", getElementById returns null, the script
			// throws, and imgUrl keeps its previous value.
			mWebview.loadUrl("javascript:(function(){var resultSrc=document.getElementById(\"paper\").src;"
					+ "window.HTMLOUT.someCallback(resultSrc);})();");
		}
	};
	
	//新闻详情页面的WebView监听
	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			mTitle = title;
		}
	};

	/**
	 * 分享方式弹框初始化
	 */
	public void showDialog() {
		// A new dialog is built on each tap of the share button, replacing the earlier reference.
		View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new Gallery.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height places the dialog at the bottom of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// The dialog's views share clickListener with the title buttons, so they can only be wired
		// after setContentView above.
		ImageView shut_quit = (ImageView) dialog.findViewById(R.id.shut_quit);
		shut_quit.setOnClickListener(clickListener);
		RelativeLayout weixin_item = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(clickListener);
		RelativeLayout weixin_quan = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(clickListener);
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(clickListener);
		RelativeLayout qq_space = (RelativeLayout) dialog
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(clickListener);
		RelativeLayout weibo_sina = (RelativeLayout) dialog
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(clickListener);
		RelativeLayout weibo_tlun = (RelativeLayout) dialog
				.findViewById(R.id.hweibo_tunxun);
		weibo_tlun.setOnClickListener(clickListener);
	}

	/**
	 * 向网页传递用户名、会话和设备号
	 */
	private void setVoteConfig() {
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		// The device id comes from CommonMethod here, unlike the fragment, which reads
		// TelephonyManager itself.
		String strDeviceId = CommonMethod.getDeviceId(this);

		mWebview.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + "," + JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
	}
	

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String shareUrl = mUrl.contains("?") ? mUrl.substring(0, mUrl.indexOf("?")) : mUrl; // 当前页面去掉查询参数后的网址
			switch (view.getId()) {
			case R.id.back_newspaper: // 返回
				finish();
				break;
			case R.id.share_newspaper: // 分享弹框显示;
				showDialog();
				break;
			case R.id.shut_quit:
				dialog.dismiss();
				break;
			case R.id.hweixin_click: // 分享给微信好友;
				dialog.dismiss();
				// Title or image may still be null if the page has not reported them yet.
				SharePage share_wx = new SharePage(
						WebviewNewspaper.this, null, mTitle, shareUrl,
						imgUrl, 0, "0");
				share_wx.sharewx();
				break;

			case R.id.hqq_haoyou: // QQ好友分享
				dialog.dismiss();
				SharePage share_qq = new SharePage(
						WebviewNewspaper.this, mTitle, mTitle, shareUrl,
						imgUrl, 0, "0");
				share_qq.shareqq();
				break;

			case R.id.hweixin_penyou: // 微信朋友圈分享
				dialog.dismiss();
				SharePage share_wxCircle = new SharePage(
						WebviewNewspaper.this, mTitle, mTitle, shareUrl,
						imgUrl, 0, "0");
				share_wxCircle.sharewxcircle();
				break;
			case R.id.hkongjian_qq:  //QQ空间分享
				dialog.dismiss();
				SharePage share_qZone = new SharePage(
						WebviewNewspaper.this, mTitle, mTitle, shareUrl,
						imgUrl, 0, "0");
				share_qZone.shareqzone();
				break;
			case R.id.hsina_weibo: // 新浪微博分享
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(WebviewNewspaper.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", shareUrl);
				// The two microblog cases differ only in this SHARE_ADDRESS value, 0 here and 1
				// below, which ShareNewsActivity receives.
				intent.putExtra("SHARE_ADDRESS", 0);
				intent.putExtra("NEWS_CONTENTS", mTitle);
				intent.putExtra("PHOTO_NEWS_URL", imgUrl);
				startActivity(intent);
				break;
			case R.id.hweibo_tunxun: //腾讯微博
				dialog.dismiss();
				Intent intent_tencent = new Intent();
				intent_tencent.setClass(WebviewNewspaper.this, ShareNewsActivity.class);
				intent_tencent.putExtra("NEWS_ADDRESS", shareUrl);
				intent_tencent.putExtra("SHARE_ADDRESS", 1);
				intent_tencent.putExtra("NEWS_CONTENTS", mTitle);
				intent_tencent.putExtra("PHOTO_NEWS_URL", imgUrl);
				startActivity(intent_tencent);
				break;
			}
		}
	};
}

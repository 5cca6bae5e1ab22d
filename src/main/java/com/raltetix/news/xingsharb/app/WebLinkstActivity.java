package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

public class WebLinkstActivity extends BaseActivity {
	private static final String TAG = "WebServiceActivity";
	private WebView mWebService;
	private String mLinkUrl;
	private ImageView linkback;

	private FrameLayout titleBg;
	private SharedPreferences settings;

	private String link_url;
	private int max;

	OnSingleClickListener backs = new OnSingleClickListener() {

		@Override
		public void doOnClick(View v) {
			mWebService.reload();
		}
	};

	private String themeColor;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weblinkst);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The default is used only when no color is stored; findViews parses the value with
		// Color.parseColor, which throws IllegalArgumentException for a malformed string.
		themeColor = settings.getString("ThemeColor",
				"#e76414");
		mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");

		LogHelper.d(TAG, mLinkUrl+">>>>>????MMM");

		this.findViews();
		this.initViews();
	}

	/**
	 * Starts LoginActivity with the given request code when the session id is null or empty, and
	 * returns true whether or not it did.
	 */
	private boolean openLoginIfLoggedOut(int _requestCode) {
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent it = new Intent(WebLinkstActivity.this, LoginActivity.class);
			WebLinkstActivity.this.startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return true;
	}

	private void findViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		linkback = (ImageView) findViewById(R.id.link_back);

		linkback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebLinkstActivity.this.finish();
			}
		});

		mWebService = (WebView) this.findViewById(R.id.web_service);
	}

	private void initViews() {
		WebSettings webSettings = mWebService.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		mWebService.loadUrl(mLinkUrl);
		LogHelper.d(TAG, mLinkUrl+">走loadUrl>mLinkUrl");
		// Downloads are not saved by the WebView; the URL goes to whichever app handles
		// ACTION_VIEW for it.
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

		mWebService.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For .mp4 and .apk links b stays false, so after the intent starts the WebView
				// still goes on with its own load. Every other link returns true, because it is
				// either loaded here by hand or handled as a vote link.
				boolean b = false;
				if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					startActivity(intent);
				} else if (url.endsWith(".apk") || url.endsWith(".APK")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					// "http://vote/" links require a logged-in user
					if (url.startsWith("http://vote/")) {
						boolean fLogin = ReLogin();
						if (fLogin == true) {
							setVoteConfig();
						}
					} else {
						view.loadUrl(url);
					}
					b = true;
				}
				return b;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Sends the session details again after each page on the same host as the first
				// link, since a newly loaded page has not received SetConfig yet.
				if (UrlParamsUtil.isSameHost(url, mLinkUrl)) {
					setVoteConfig();
				}
				if (url.startsWith("http://vote/")) {
					boolean fLogin = ReLogin();
					if (fLogin == true) {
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

		mWebService.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	/**
	 * Returns true only when a non-empty session id exists. Otherwise it opens LoginActivity with
	 * request code 101 and returns false, so the caller skips SetConfig. onActivityResult then
	 * sends the config once login returns.
	 */
	private boolean ReLogin() {
		final boolean fLogin = AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0;

		if (fLogin == false) {
			Intent it = new Intent(WebLinkstActivity.this, LoginActivity.class);
			WebLinkstActivity.this.startActivityForResult(it, 101);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		}
		return fLogin;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every request and result code, including a cancelled login, so the page always
		// gets the current values, which may still be empty.
		setVoteConfig();// setVoteConfig尾部只是mwebservice。loadUrl
	}

	private void setVoteConfig() {
		// String.valueOf turns a null user name into the text "null" instead of failing.
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = this.getDeviceId_2();

		mWebService.loadUrl("javascript:SetConfig(\"" + escapeJs(strUser) + "\",\""
				+ escapeJs(strSession) + "\",\"" + escapeJs(strDeviceId) + "\")");
	}


	// Escapes a value for use inside a double-quoted JavaScript string literal
	private static String escapeJs(String value) {
		// A null passes through unchanged, and the concatenation in setVoteConfig then writes null
		// inside the quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are replaced first so the ones added by later replacements are not doubled;
		// for example, a"b\c becomes a\"b\\c.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId is called twice, and the fixed fallback string is used only when it returns
		// null.
		String deviceId = (tm.getDeviceId() != null) ? tm
				.getDeviceId() : "000000000000000";
		return deviceId;
	}

}

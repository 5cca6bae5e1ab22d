/*
 * Shows the H5 page named by the "INTENT_LINK_URL" argument in a WebView and routes the page's own
 * links. onCreateView reads the URL, then findViews must run before initViews, because initViews
 * configures the WebView that findViews looks up. The WebViewClient's shouldOverrideUrlLoading
 * sends custom schemes and URL markers to other activities, and onPageFinished passes user name,
 * session and device id to the page's SetConfig script on pages from the same host. isFlag, set
 * after the first page finishes, decides whether visibility changes pause or resume the WebView.
 * albumPics carries an image list from a loadimages link to a later ShowImage link.
 */
package com.raltetix.news.xingsharb.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.comment.AlbumActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.page.Video;
import com.raltetix.news.xingsharb.page.WlwzWebActivity;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 
 * <p> H5页面 </p>
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends Fragment{
	private static final String TAG = "WebServiceActivity";
	private WebView mWebService;// H5页面
	/**
	 * Stays false until the first onPageFinished; until then setUserVisibleHint leaves the WebView
	 * alone, so a visibility call that arrives before onCreateView never touches the unset
	 * mWebService.
	 */
	private boolean isFlag = false;
	/**
	 * Sampled once in onAttach and never refreshed, so it reflects the network at attach time
	 * only.
	 */
	private boolean isConnectNet;
	/**
	 * Time in milliseconds of the last video launch, used for a 2000 ms debounce on mediaPlayer
	 * links.
	 */
	private long 	m_intentTime = 0;
	private Context context;
	private RelativeLayout bar;
	private ArrayList<String> albumPics = new ArrayList<String>();
	private String mLinkUrl;			//连接地址
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.webview_fragmentpag, null);
		// Requires the fragment to be created with an arguments Bundle; without one getArguments()
		// returns null and this line throws.
		mLinkUrl = getArguments().getString("INTENT_LINK_URL");//获取到Url
		findViews(view);	//查找控件
		initViews();		//初始化视图
		return view;
	}
	
	/**
	 * Only valid after onCreateView has assigned mWebService.
	 */
	public void gototop(){
		mWebService.scrollTo(0, 0);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the connection state is known by the time
		// initViews decides whether to load the URL.
		isConnectNet = NetUtils.isConnected(activity);
		context = getActivity();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The offline toast repeats on every switch to visible while the attach-time state was
		// offline.
		if (isVisibleToUser && !isConnectNet) {
			MyToast.showToast(getActivity(), "网络不给力！").show();
		}
		if (isFlag) {
			if (isVisibleToUser) {// 显示
				mWebService.onResume();
			} else {
				mWebService.onPause();// 不显示
			}
		}
	}
	
	@Override
	public void onResume() {
		// Forwarding the fragment lifecycle lets the WebView pause and resume its scripts and
		// media along with the fragment.
		mWebService.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mWebService.onPause();
		super.onPause();
	}
	
	/**
	 * 查找控件
	 */
	private void findViews(View view){
		bar = (RelativeLayout) view.findViewById(R.id.webview_bar);
		bar.setVisibility(View.GONE);
		mWebService = (WebView) view.findViewById(R.id.web_service);
	}

	/**
	 * 初始化视图
	 */
	@SuppressLint("JavascriptInterface")
	private void initViews() {
		WebSettings webSettings = mWebService.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// The appended suffix lets the page tell it is running inside this app.
		webSettings.setUserAgentString(webSettings.getUserAgentString()+ "qianchen Aheading");

		// When offline at attach, no URL is loaded here and nothing in this class retries later.
		if (isConnectNet) {
			mWebService.loadUrl(mLinkUrl);
		}
		mWebService.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					event.getAction();

					int x = (int) event.getX();// 按下位置的x坐标
					int y = (int) event.getY();
					break;
				// During a drag the parent is asked not to intercept, so a containing scrolling
				// view does not steal the gesture; a cancel gives control back, and returning
				// false lets the WebView still handle every event.
				case MotionEvent.ACTION_MOVE:
					//禁止父控件拦截触摸事件
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					//恢复父控件拦截触摸事件
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				return false;
			}
		});
		// Downloads go to whichever app handles ACTION_VIEW for the URL.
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
				if (url.endsWith(".apk") || url.endsWith(".APK")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					// Returning false here means the WebView also goes on loading the apk URL
					// after the viewer is started.
					return false;
				} else if (url.contains("isfullscreen=true")) {
					Intent intent = new Intent(getActivity(),WlwzWebActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("WLWZ_URL", url);
					intent.putExtras(mBundle);
					startActivity(intent);
					
				}else if(url.contains("app=qiancheng")){ //报纸详情页面
					Intent intent = new Intent(getActivity(),WebviewNewspaper.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("url", url);
					intent.putExtras(mBundle);
					startActivity(intent);
				} else if (url.startsWith("aheading://mediaPlayer/")){
					int lens = new String("aheading://mediaPlayer/").length();
					String media_url = url.substring(lens);
					
					// A second mediaPlayer link within 2000 ms of the last launch is ignored, so a
					// double tap opens one player.
					if ((System.currentTimeMillis() - m_intentTime) > 2000)
					{
						m_intentTime = System.currentTimeMillis();
						Toast.makeText(getActivity(), media_url, Toast.LENGTH_LONG).show();
					    Intent videoPlay = new Intent(getActivity(), Video.class);   
				        videoPlay.putExtra("video_url", media_url);   
			            videoPlay.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);   
				        startActivity(videoPlay);   
					}
				} else if (url.toLowerCase().startsWith(start)){
					// 组图处理
					String s = url.substring(start.length(), url.length());
			        String s1[] = s.split(",");
			        albumPics.clear();
			        for (int i = 0; i < s1.length; i++)
			        {
			        	albumPics.add(s1[i]);
			        }
				} else if (url.startsWith(index)){
					int i = Integer.parseInt(url.substring(index.length(), url.length()));
				     
			        Intent intent = new Intent(getActivity(), AlbumActivity.class);
			        intent.putExtra("EXTRA_ALBUM_INDEX", i);
			        intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
			        startActivity(intent);
				} else if (url.startsWith("http://vote/")){
					// When no session exists, ReLogin opens the login screen and no config is sent
					// for this link.
					boolean fLogin = ReLogin();
					if (fLogin == true)
					  setVoteConfig();
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完成暂停所有播放器
				mWebService.loadUrl("javascript:stopAllMediaplay()");
				isFlag = true;
				// Credentials are only pushed to pages on the host of the original link.
				if (!UrlParamsUtil.isSameHost(url, mLinkUrl)) {
					return;
				}
				String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
				String strSession = AppContents.getUserInfo().getSessionId();
				String strDeviceId = getDeviceId();
				
				// JSONObject.quote turns each value into an escaped JavaScript string literal;
				// String.valueOf makes a null value the text "null".
				view.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
						+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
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
	 * 检查登录状态，未登录则打开登录页
	 */
	private boolean ReLogin() {
		// A user counts as logged in only when the session id is non-null and non-empty; otherwise
		// LoginActivity is started with request code 101.
		if (AppContents.getUserInfo().getSessionId() == null || AppContents.getUserInfo().getSessionId().length() <= 0) {
			Intent it = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(it, 101);
			return false;
		}  else {
			return true;
		}
	}
	
	/**
	 * Sends the same SetConfig call as onPageFinished, used after a vote link when a session
	 * exists.
	 */
	private void setVoteConfig() {
		String strUser = String.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = getDeviceId();

		mWebService.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
	}
	
	private String getDeviceId(){
		String deviceId;
		// Uses the context saved in onAttach; TelephonyManager.getDeviceId needs the phone-state
		// permission, and a fixed string is returned when it yields null.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getDeviceId() != null)
			deviceId = tm.getDeviceId(); // This is the ImeiCode or EsnCode
		else
			deviceId = "000000000000000";
		return deviceId;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	/**
	 * These prefixes are read by shouldOverrideUrlLoading; start is matched case-insensitively,
	 * index case-sensitively.
	 */
	private String start = "aheading://loadimages/";
	private String index = "aheading://ShowImage/";
	
	OnSingleClickListener returns = new OnSingleClickListener() {

		@Override
		public void doOnClick(View v) {
		}

	};

}

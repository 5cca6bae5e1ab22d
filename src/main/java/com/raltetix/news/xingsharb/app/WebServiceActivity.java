/*
 * Hosts a WebView that loads the link passed in the launching intent, colors the title bar from a
 * theme color kept in shared preferences, and sends certain clicked URLs to native screens (video
 * player, full-screen web page, order screen, login) instead of loading them. After a page
 * finishes, it pushes the user name, session id and device id into the page through a JavaScript
 * SetConfig call when the page shares the starting link's host. A file-upload request from the
 * page is stored by MyWebChromeClient in mUploadMessage and opens a camera/gallery dialog.
 * onActivityResult later hands the chosen file URI, or null, back to that callback. Toolbar
 * buttons and the back key move through WebView history, and onResume goes back and reloads once
 * the shared "isPay" flag has been set.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.argtool.ImageUtil;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.CollectJsonParam;
import com.raltetix.news.xingsharb.newparam.CollectResult;
import com.raltetix.news.xingsharb.page.Video;
import com.raltetix.news.xingsharb.page.WlwzWebActivity;
import com.raltetix.news.xingsharb.test.ReOrderActivity;
import com.raltetix.news.xingsharb.util.BindPhoneDialog;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.util.UrlParamsUtil;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.File;
import java.net.URL;
import org.json.JSONObject;

public class WebServiceActivity extends BaseActivity {
	private boolean isConnectNet;
	private WebView mWebService;
	private Button mReturn;
	private Button mBack;
	private Button mReflash;
	private Button mMarch;
	private String mLinkUrl;
	private TextView titletextview;
	private Intent mSourceIntent;
	private int Id;
	/**
	 * Time of the last video-player launch, in milliseconds. It starts at 0, so the first media
	 * link always opens the player.
	 */
	private long m_intentTime = 0;
	private FrameLayout titleBg;
	private String themeColor;
	private int max;
	/**
	 * Pending upload callback from the page. Non-null means a chooser request is in progress. Each
	 * path that finishes the request calls onReceiveValue and resets this to null, so the next
	 * openFileChooser call is accepted.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private RelativeLayout bar;
	/**
	 * File URI handed to the camera as its output target, and returned to the page when the camera
	 * result arrives.
	 */
	private Uri cameraUri;
	private SharedPreferences settings;
	private boolean isPay;
	/**
	 * Read once in onCreate. A value of 0 sends a SnapUp link straight to the order screen; any
	 * other value shows the phone-binding dialog instead.
	 */
	private int IsTemp;
	private final static String TAG = "WebServiceActivity";
	public static final int FILECHOOSER_RESULTCODE = 1;
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQ_CAMERA = 2;
	/**
	 * Absolute path of the photo file the camera was asked to write. afterOpenCamera needs it to
	 * register that file with the gallery.
	 */
	private String imagePaths;
	private Button toupiao_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_service_layout);
		// Clears isPay each time this screen is created, so onResume only reacts to a value
		// written to the preferences after creation.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isPay", false);
		editor.commit();
		isPay = settings.getBoolean("isPay", false);
		
		themeColor = settings.getString("ThemeColor", "#e76414");
		titletextview = (TextView) findViewById(R.id.web_showtextview);
		titletextview.setText(getIntent().getStringExtra("title"));
		mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
		IsTemp = settings.getInt("IsTemp",0);
		LogHelper.d(TAG, mLinkUrl+">>>>>????MMM");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
		// Connectivity is sampled once here; initViews uses it to choose between loading the link
		// and showing a toast.
		isConnectNet = NetUtils.isConnected(this);
		findViews();
		initViews();

	}

	/** 投票配置 */
	private void setVoteConfig() {
		String strUser = String
				.valueOf(AppContents.getUserInfo().getUserName());
		String strSession = AppContents.getUserInfo().getSessionId();
		String strDeviceId = getDeviceId_2();
		// JSONObject.quote turns each value into an escaped JavaScript string literal, so quotes
		// in a user name cannot break the call. String.valueOf turns a null session id into the
		// text "null", giving the argument "null" with quotes.
		mWebService.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
				+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");
	}

	private void findViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		bar = (RelativeLayout) findViewById(R.id.ly1);
		bar.setVisibility(View.GONE);
		mWebService = (WebView) findViewById(R.id.web_service);
		mReturn = (Button) findViewById(R.id.web_return);
		mBack = (Button) findViewById(R.id.web_back);
		mReflash = (Button) findViewById(R.id.web_reflash);
		mMarch = (Button) findViewById(R.id.web_march);

	}
	/**
	 * Starts CollectTask only when a session exists. Otherwise isLogin has already opened the
	 * login screen, and nothing is collected.
	 */
	protected void collection() {
			boolean islogin=isLogin();
			if(islogin){
					new CollectTask().execute();
			}
	}
	/**
	 * Returns true when the session id is non-empty. Otherwise it starts LoginActivity with
	 * request code 0 and returns false, so the caller skips its action.
	 */
	private boolean isLogin() {

		boolean z=false;
		if(AppContents.getUserInfo().getSessionId() != null
			&& AppContents.getUserInfo().getSessionId().length() > 0){
			z = true;
		}else{
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			
		}
		return z;
	}
	private void initViews() {
		mReturn.setOnClickListener(returns);
		mBack.setOnClickListener(backs);
		mReflash.setOnClickListener(reflashs);
		mMarch.setOnClickListener(march);
		WebSettings webSettings = mWebService.getSettings();
		webSettings.setDomStorageEnabled(true); //缓存数据
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);// 支持放大缩小 
		webSettings.setUseWideViewPort(true);// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		// Appends a fixed suffix directly to the default agent string, with no separating space.
		webSettings.setUserAgentString( webSettings.getUserAgentString() + "qianchen Aheading");
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		if (isConnectNet) {
			mWebService.loadUrl(mLinkUrl);
		} else {
			MyToast.showToast(this, "网络不给力！").show();
		}

		LogHelper.d(TAG, mLinkUrl + ">走loadUrl>mLinkUrl");

		// Hands every download to an outside app through ACTION_VIEW instead of downloading inside
		// the WebView.
		mWebService.setDownloadListener(new DownloadListener() {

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
				// Returning true tells the WebView not to load the URL itself. Only the .apk
				// branch returns false, after also starting an external viewer.
				boolean z = true;
				if (url.endsWith(".apk") || url.endsWith(".APK")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					z = false;
				} else if (url.contains("isfullscreen=true")) {
					Intent intent = new Intent(WebServiceActivity.this,
							WlwzWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("WLWZ_URL", url);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (url.startsWith("aheading://mediaPlayer/")) {
					int i = new String("aheading://mediaPlayer/").length();
					String videoUrl = url.substring(i);
					// 两秒内不重复打开播放页
					if (System.currentTimeMillis() - m_intentTime > 2000) {
						m_intentTime = System.currentTimeMillis();
						Intent intent = new Intent(WebServiceActivity.this,
								Video.class);
						intent.putExtra("video_url", videoUrl);// 把视频地址传给VideoView所在Activity
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						WebServiceActivity.this.startActivity(intent);
					}
				} else if (url.startsWith("http://vote/")) {
					// When no session exists, isLogin opens the login screen and the page receives
					// no config.
					boolean fLogin = isLogin();
					if (fLogin) {
						setVoteConfig();
					}
				} else if (url.contains("SnapUp")&&url.contains("GoodsID")) {//抢购
					boolean isLogin = isLogin(0);
					if(isLogin){
						// The goods id is the text after the last '='; a URL ending in
						// "GoodsID=42" gives "42". Integer.parseInt below requires that text to be
						// an integer.
						int t1=url.lastIndexOf("=");
						int t2=url.length();
						String pGoodsID=url.substring( t1+1, t2);
						if(IsTemp==0){
							Intent intent = new Intent(getApplicationContext(), ReOrderActivity.class);
							intent.putExtra("promotions_Idx", Integer.parseInt(pGoodsID));
							startActivity(intent);
						}else{
							BindPhoneDialog dialog= new BindPhoneDialog(WebServiceActivity.this);
							dialog.showDialog();
						}
						
					}
				}else if (url.contains("MerchantIntroduce")) {//商家介绍
				}else if (url.contains("Map")) {//跳转地图
				}else if (url.contains("GPS_X")||url.contains("GPS_Y")) {//跳转地图
				}else if (url.contains("CallTelephone")&&url.contains("Tele_Number")) {//打电话
				}else if (url.contains("MoreComments")) {//更多评论
				}else if (url.contains("about:blank")) {//不运行
				} else {
					// Reached only when no branch above matched. The empty branches above return
					// true without loading anything, so those URLs are simply swallowed.
					view.loadUrl(url);// 使用当前webview处理跳转

				}
				return z;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every load, so the page's stopAllMediaplay function is called even on
				// pages that lack it.
				mWebService.loadUrl("javascript:stopAllMediaplay()");
				// Only pages on the starting link's host receive the user name, session and device
				// id.
				if (UrlParamsUtil.isSameHost(url, mLinkUrl)) {
					setVoteConfig();
				}
				if (url.endsWith(".apk") || url.endsWith(".APK")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else if (url.endsWith("#IsLogin")) {
					String strUser = String.valueOf(AppContents.getUserInfo()
							.getUserName());
					String strSession = AppContents.getUserInfo().getSessionId();
					String strDeviceId = getDeviceId_2();
					view.loadUrl("javascript:SetConfig(" + JSONObject.quote(strUser) + ","
							+ JSONObject.quote(String.valueOf(strSession)) + "," + JSONObject.quote(String.valueOf(strDeviceId)) + ")");

				} else if (url.indexOf("Token") != -1) {

				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		mWebService.setWebChromeClient(new MyWebChromeClient());

	}


	protected final void selectImage() {
		if (checkSDcard()) {
			PopDialog();
		}
	}

	/** 拍照 ,相册选择 */
	private void PopDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.photo_choose_popdialog, null);

		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// With x at 0 and y at the full display height, the dialog is pushed to the bottom edge of
		// the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		// Cancelling by an outside touch answers the pending upload with null, so the page's file
		// input is not left waiting.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
				}
				mUploadMessage = null;
			}
		});
		dialog.show();
		// 拍照
		Button paizhao = (Button) dialog.findViewById(R.id.first_takep);
		paizhao.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				openCarcme();
			}
		});
		// 相册选择
		Button choose_pic = (Button) dialog.findViewById(R.id.choose_bypic);
		choose_pic.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The gallery intent is kept because ImageUtil.retrievePath needs it with the
				// result data in onActivityResult.
				mSourceIntent = ImageUtil.choosePicture();
				startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
				dialog.dismiss();
			}
		});
		// 取消
		Button quit = (Button) dialog.findViewById(R.id.canquit);
		quit.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				mUploadMessage.onReceiveValue(null); 
				mUploadMessage = null;
				dialog.dismiss();
			}
		});
	}

	/**
	 * 检查SD卡是否存在
	 */
	public final boolean checkSDcard() {
		// Photo capture writes to external storage, so the chooser dialog only opens when that
		// storage is mounted.
		boolean flag = true;
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能",
					Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}

	// 拍照获取相片
	private void openCarcme() {
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// Each photo gets a unique name from the current millisecond count; at 123456 ms the file
		// is ".../fuiou_wmp/temp/123456.jpg".
		imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/"
		+ System.currentTimeMillis() + ".jpg";
		// 指定存储路径，这样就可以保存原图了
		File vFile = new File(imagePaths);
		// Creates the missing temp directory on first use. Otherwise any old file at this path is
		// deleted before the camera writes to it.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		cameraUri = Uri.fromFile(vFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQ_CAMERA);
	}

	/** Intent接收返回的图片 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Results are only used when the user confirmed and an upload is pending. Every other
			// case answers the callback with null.
			if(resultCode ==RESULT_OK&&mUploadMessage!=null){
				switch (requestCode) {
				case REQUEST_CODE_PICK_IMAGE:// 相册回来
						try {
							if (mUploadMessage != null) {
								String sourcePath = ImageUtil.retrievePath(
										WebServiceActivity.this, mSourceIntent, data);
								if (!TextUtils.isEmpty(sourcePath)) {
									if(new File(sourcePath).exists()){
										Uri uri = Uri.fromFile(new File(sourcePath));
										mUploadMessage.onReceiveValue(uri);
										mUploadMessage = null;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Covers an empty path, a missing file and a thrown exception alike: the
						// page still gets exactly one null answer.
						if (mUploadMessage != null) {
							mUploadMessage.onReceiveValue(null);
							mUploadMessage = null;
						}
					break;
				case REQ_CAMERA:// 相机回来
					// Registers the photo in MediaStore before passing cameraUri back to the page.
					afterOpenCamera();
					Uri curi = cameraUri;
					mUploadMessage.onReceiveValue(curi);
					mUploadMessage = null;
					super.onActivityResult(requestCode, resultCode, data);
					break;
				}
			}else{
				if (mUploadMessage != null) { 
					mUploadMessage.onReceiveValue(null);
				}
				mUploadMessage = null;
			}
	}

	private void afterOpenCamera() {
		File f = new File(imagePaths);
		addImageGallery(f);
	}

	// 将拍照的图片保存在系统图片库
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE,
				"image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * 获取 手机唯一imei
	 * 
	 * @return
	 */
	private String getDeviceId_2() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId;
		if (tm.getDeviceId() != null) {
			deviceId = tm.getDeviceId();
		} else {
			deviceId = "000000000000000"; // 取不到时用占位串代替，避免传空值
		}
		return deviceId;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears form data and detaches child views after the activity is destroyed; the WebView
		// itself is not destroyed here.
		mWebService.clearFormData();
		mWebService.clearView();
		mWebService.removeAllViews();
		mWebService.setVisibility(View.GONE);
	}

	/**
	 * Same check as isLogin(), but the caller picks the request code for the login screen.
	 */
	private boolean isLogin(int _requestCode) {

		boolean z = false;
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			z = true;
		} else {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		}
		return z;
	}
	/**
	 * Posts a collection request off the main thread, with type value 4 and the Id field as the
	 * item index plus the user's credentials. The result message is shown as a toast.
	 */
	private class CollectTask extends AsyncTask<URL, Void, CollectResult> {

	    @Override
	    protected CollectResult doInBackground(URL... params) {
	    	String url = "http://cmsweb.example/api/Article/PostCollection";
	    	CollectJsonParam Param = new CollectJsonParam();
	    	Param.setTypeValue(4);
	    	Param.setTypeIndex(String.valueOf(Id));
	    	Param.setUserIdx(AppContents.getUserInfo().getUserName());
	    	Param.setToken( AppContents.getUserInfo().getSessionId());
	    	Param.setDeviceKey(getDeviceId_2());
	    	
	    	JSONAccessor accessor = new JSONAccessor(
	                WebServiceActivity.this, 1);

	    	CollectResult loginJsonResult = accessor.execute(url,
	    			Param,
	    			CollectResult.class);
	        return loginJsonResult;
	    }

	    @Override
	    protected void onPostExecute(CollectResult result) {
	        super.onPostExecute(result);
	        // A null result shows nothing.
	        if (result == null) return;
	        Toast.makeText(WebServiceActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
	    }
	}
	private class MyWebChromeClient extends WebChromeClient {
		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			// A second request that arrives while one is pending is ignored, so the first callback
			// keeps ownership of the upload.
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				selectImage();
			}
		
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {

			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

	}
	/**
	 * Moves forward in history, then picks the forward icon from max: 1 or more gives the
	 * alternate icon.
	 */
	OnSingleClickListener march = new OnSingleClickListener() {

		public void doOnClick(View v) {
			mWebService.goForward();
			mMarch.setBackgroundResource(R.drawable.you);
			if (max >= 1) {
				mMarch.setBackgroundResource(R.drawable.youy);
			}
		}
	};
	/**
	 * Steps back in history (mBack is the button that reloads) and picks the back icon from
	 * whether max is 0.
	 */
	OnSingleClickListener reflashs = new OnSingleClickListener() {

		public void doOnClick(View v) {
			mWebService.goBack();
			if(max == 0)
				mReflash.setBackgroundResource(R.drawable.zuo);
			else			
				mReflash.setBackgroundResource(R.drawable.zuoz);
		}
	};
	/**
	 * Pauses the WebView before finishing, so page media stops while the activity closes.
	 */
	OnSingleClickListener returns = new OnSingleClickListener() {

		public void doOnClick(View v) {
			mWebService.onPause();
			WebServiceActivity.this.finish();			
		}
	};
	OnSingleClickListener backs = new OnSingleClickListener() {

		public void doOnClick(View v) {
			mWebService.reload();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key consumes itself: it moves back in history while possible, and closes the
		// screen at the first page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebService.canGoBack()) {
				mWebService.goBack();
			} else {
				mWebService.onPause();
				finish();
			}
	        return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the flag written elsewhere. When it is set, the WebView goes back one page and
		// reloads it, and the flag is cleared so the step runs once per payment.
		isPay = settings.getBoolean("isPay", false);
		if(isPay){ 
			
			if (mWebService.canGoBack()) {
				mWebService.goBack();
				mWebService.reload();
			}
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isPay", false);
			editor.commit();
		}
	}
}

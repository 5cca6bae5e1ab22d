/*
 * Runs the user's personal page: it shows either login choices or the signed-in profile with its
 * counts and avatar, plus a weather widget, an avatar picker with upload, and an invite-sharing
 * sheet. The session id in AppContents.getUserInfo() is the shared state behind every screen
 * decision. setState switches between the login row and the profile block, and UserTokenTask fills
 * the profile from that token on resume, on pull-to-refresh, after an avatar upload and after
 * login returns. WeChat and QQ logins go through Umeng and then CheckThreePlatTask, while Sina
 * login goes through SinaLogin plus a one-second polling timer. Child screens report back through
 * onActivityResult, whose request and result codes trigger weather reloads, scan handling, photo
 * upload or a profile refresh.
 */
package com.raltetix.news.xingsharb.page;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.adapter.SharePage;
import com.raltetix.news.xingsharb.app.AppInviteActivity;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.CaptureActivity;
import com.raltetix.news.xingsharb.app.GetUserInfoResult;
import com.raltetix.news.xingsharb.app.InteractiveActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.MChengbiActivity;
import com.raltetix.news.xingsharb.app.ManReviceAddActivity;
import com.raltetix.news.xingsharb.app.ChengbiLayActivity;
import com.raltetix.news.xingsharb.app.MyHuoActivity;
import com.raltetix.news.xingsharb.app.RegisterActivity;
import com.raltetix.news.xingsharb.app.SettingActivity;
import com.raltetix.news.xingsharb.app.ShareNewsActivity;
import com.raltetix.news.xingsharb.app.SwitchWeatherCityActivity;
import com.raltetix.news.xingsharb.app.ShangChenbiActivity;
import com.raltetix.news.xingsharb.app.WebServiceActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Constants;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.common.UserInfo;
import com.raltetix.news.xingsharb.data.DisposeNewsContent;
import com.raltetix.news.xingsharb.data.NewsContent;
import com.raltetix.news.xingsharb.data.NewsPhoto;
import com.raltetix.news.xingsharb.db.dao.DisposeNewsDao;
import com.raltetix.news.xingsharb.db.dao.NewsPhotoDao;
import com.raltetix.news.xingsharb.net.StaticAccessor;
import com.raltetix.news.xingsharb.net.data.ApplyParam;
import com.raltetix.news.xingsharb.net.data.ApplyResult;
import com.raltetix.news.xingsharb.net.data.CheckThreePlatParam;
import com.raltetix.news.xingsharb.net.data.CheckThreePlatResult;
import com.raltetix.news.xingsharb.net.data.CurrentWeatherResult;
import com.raltetix.news.xingsharb.newparam.ShareAction;
import com.raltetix.news.xingsharb.newparam.ShareParam;
import com.raltetix.news.xingsharb.pullto.PullToRefreshLayout;
import com.raltetix.news.xingsharb.tcact.MyOrderListActivity;
import com.raltetix.news.xingsharb.util.BindPhoneDialog;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.util.SinaLogin;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.LoadPopWindow;
import com.raltetix.news.xingsharb.view.MyToast;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 我的主界面
 *
 */
public class FiveActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "FiveActivity ";
	/**
	 * App id passed to WXAPIFactory and registerApp in onCreate. shareToWX sends through that same
	 * api instance, so both uses depend on this one value.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	private TextView mWeatherCity;
	private TextView mWeatherTemp;
	private LinearLayout loginLinear;

	/**
	 * A new receiver is created and registered on every onResume, replacing the previous one, and
	 * the last one is unregistered in onDestroy.
	 */
	private UpdateWeatherReceiver mUpdateWeatherReceiver;
	private ImageView case_img;
	private ImageView loginPhone;
	private ImageView loginSina;
	private ImageView loginWX;
	private ImageView loginQQ;
	private TextView user_ptenumber;
	private TextView shoucang;
	private TextView dingdan_view;
	private ImageView mWeatherIcon;
	private TextView pnitem;
	private TextView cbver;
	private TextView my_setting;
	private ImageView showpic;
	private Dialog dialog;
	// 重新登录对话框
	private Dialog dialog1;
	private QQAuth mQQAuth;
	private Tencent mTencent;
	private QQShare mQQShare = null;
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	private LinearLayout picShow;
	private LinearLayout sao;
	private LinearLayout chenb;
	private LinearLayout baoliao;
	private LinearLayout ding;
	private LinearLayout renwu;
	private LinearLayout tuijian;
	private LinearLayout mycb;
	private LinearLayout collect;
	private LinearLayout receive;
	private LinearLayout invate;
	private LinearLayout activit;
	private LinearLayout pinlun;
	private FrameLayout title_bg;
	private SharedPreferences preferences;
	/**
	 * Integral count from the last successful profile load. It is shown in cbver and forwarded to
	 * MChengbiActivity as the "chengbishu" extra.
	 */
	private int chengbishu;
	private String Image;
	/**
	 * Copied from the profile's IsTemp value by UserTokenTask. A value of 0 lets the exchange and
	 * address screens open; any other value shows BindPhoneDialog instead. The field stays 0 until
	 * the first profile load.
	 */
	private int IsTemp;
	private String shareUrl;
	private String Url;
	private String fine_Url;
	/**
	 * Invite code from the profile. It is shown in mavaue and appended to the label in the invite
	 * sheet, where it prints as "null" before the first load.
	 */
	private String viteCode;
	private String themeColor;
	private String index;
	/**
	 * Share title from the profile. Together with description, it supplies the title and summary
	 * used by every share target.
	 */
	private String activityName;
	private String description;

	/**
	 * Loading popup opened by Sina login or by CheckThreePlatTask. CheckThreePlatTask dismisses
	 * whichever popup is stored here when it finishes.
	 */
	private PopupWindow popupWindow;
	private LoadPopWindow popWindow;
	private String strName;
	private int typevalue;

	private static String dbPathAndName = "";
	private static final String PHOTO_TEMP_FILE = "Image.jpg";
	/**
	 * Target file of the current camera capture. It is saved in onSaveInstanceState and restored
	 * in onCreate, so the CAMERA branch of onActivityResult can still find the file if the
	 * activity was recreated while the camera app was open.
	 */
	private File picFile;
	Uri mImageCaptureUri;
	private String mUuuid;
	
	private UMShareAPI mShareAPI=null; 

	
	 /**
     * 选择图库中的照片
     */
    private final int ALBUM = 123;
    /**
     * 调用拍照
     */
    private final int CAMERA = 321;
    
    /**
     * Local image paths queued for upload as the avatar. The camera and album results fill it,
     * GetInteractiveContentTask consumes it, and it is cleared only after a successful upload.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    
    /**
     * Groups the NewsPhoto rows of one upload run. GetInteractiveContentTask makes a new one each
     * run and queries by it to pick the file to send.
     */
    private String mSubmitUuid;
    
    public static  File file;
    
    /**
     * Polling timer created by time() during Sina login. The handler cancels it once a session id
     * appears.
     */
    private Timer timer;

	/**
	 * Gate for the camera button: a capture starts only while this value is below 2; otherwise the
	 * button shows the need_sc toast.
	 */
	private int mPictureNumber = 0;

	private TextView mavaue;
	
	/**
	 * Image URL handed to every share target. shareToWX builds a thumbnail only when this is
	 * non-empty.
	 */
	private String imageurl="";
	
	/**
	 * Platform of the Umeng authorization in progress. umAuthListener reads it to choose the
	 * "wechat" or "qq" tag for CheckThreePlatTask.
	 */
	private SHARE_MEDIA plat;
	
	/**
	 * Set when a third-party login starts. The next onResume, which follows the return from the
	 * authorization screen, clears it and skips its own profile request once.
	 */
	private boolean isThrid=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved by onSaveInstanceState. Without it, a recreated
		// activity would reach the CAMERA branch with picFile null.
		if (savedInstanceState != null && savedInstanceState.getString("picFile") != null) {
			picFile = new File(savedInstanceState.getString("picFile"));
		}
		setContentView(R.layout.activity_minepage);
		
		// The WeChat api must be created and registered before shareToWX can send anything through
		// it.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		api.registerApp(WX_APP_ID);
		// 获取全局共享参数文件
		preferences = getSharedPreferences("PrefsFile",
				Context.MODE_PRIVATE);
		// 获取主题色(代码)
		themeColor = preferences.getString("ThemeColor", "#e76414");
		// 获取根布局
		View layoutAll = findViewById(R.id.layout_All);
		// The theme color has to be read before this call and before initViews, which parses it
		// with Color.parseColor for the title bar, counters and icon tints. A malformed ThemeColor
		// string throws there.
		ScreenUtils.setTranslucentStatus(FiveActivity.this, layoutAll,
				themeColor);
		
		// 加载中的弹出框
		popWindow = new LoadPopWindow(FiveActivity.this, layoutAll, "正在登录···");
		// The Umeng API is fetched before initViews because the offline branch in initViews calls
		// clearLoginMsg, which revokes authorizations through mShareAPI.
		mShareAPI=UMShareAPI.get(this);
		
		// initViews must run first, because find attaches listeners to the views it looks up.
		initViews();
		find();
	}

	/**
	 * 指定redius绘制圆形/圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// Fills a rounded rectangle covering the whole bitmap, with a corner radius of half the
		// width, then draws the source with SRC_IN so only pixels inside that shape survive. A
		// 100x100 input gives radius 50 and a circle. The radius uses integer division, so a width
		// of 101 also gives 50, and non-square inputs do not become circles.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		// Clears the output to fully transparent, so everything outside the rounded shape stays
		// transparent after the SRC_IN draw.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source only where the shape was already drawn. The fill color serves
		// purely as coverage and never appears in the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/*****
	 * 
	 * 控件事件处理
	 */
	private void find() {
		// Sends clicks on the menu rows, the avatar and the weather views to onClick. The settings
		// item and the login icons get their listeners in initViews.
		sao.setOnClickListener(this);
		showpic.setOnClickListener(this);
		mWeatherCity.setOnClickListener(this);
		case_img.setOnClickListener(this);
		chenb.setOnClickListener(this);
		baoliao.setOnClickListener(this);
		collect.setOnClickListener(this);
		mycb.setOnClickListener(this);
		ding.setOnClickListener(this);
		pinlun.setOnClickListener(this);
		renwu.setOnClickListener(this);
		activit.setOnClickListener(this);
		receive.setOnClickListener(this);
		invate.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		
		

		// Weather is requested once here at startup. Later reloads come from UpdateWeatherReceiver
		// and from result codes 4 and 5 in onActivityResult.
		showWeather();
	}

	/**
	 * 重新登陆 弹出重新登陆的 dialog
	 */
	private void imdia() {
		// 创建Dialog并设置样式主题
		dialog1 = new Dialog(this, R.style.dia);
		dialog1.setContentView(R.layout.device_warn);
		// 设置可取消
		dialog1.setCancelable(true);
		// 处理dialog大小的问题
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
		// Sizes the dialog from the display: on a 1080x1920 screen it becomes 864 pixels wide and
		// 384 pixels high.
		p.height = (int) (d.getHeight() * 0.2);// 高度设置为屏幕的0.2
		p.width = (int) (d.getWidth() * 0.8);// 宽度设置为屏幕的0.8
		dialog1.getWindow().setAttributes(p);
		
		
		dialog1.show();
		TextView text1 = (TextView) dialog1.findViewById(R.id.device_up);
		text1.setText(R.string.relogin);

		// Cancel path: it opens login only when mApplication.logcode is 1. In every case it resets
		// the shown counts, avatar and name and empties the session id, so setState switches to
		// the login row.
		Button cell = (Button) dialog1.findViewById(R.id.warn_cell);
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();

				if (mApplication.logcode == 1) {
					Intent it = new Intent(FiveActivity.this, LoginActivity.class);
					
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

				}
				shoucang.setText("0");
				dingdan_view.setText("0");
				pnitem.setText("0");
				cbver.setText("0");
				showpic.setImageDrawable(getResources().getDrawable(R.drawable.pic));
				user_ptenumber.setText("立即登录");

				AppContents.getUserInfo().setSessionId("");
				setState();

			}
		});
		// Confirm path goes straight to login with request code 0. The session id is left as it
		// was, so the profile block stays visible until login returns.
		Button sure = (Button) dialog1.findViewById(R.id.warn_sure);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
				Intent it = new Intent(FiveActivity.this, LoginActivity.class);
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.push_up_in,
						R.anim.push_up_out);

			}
		});
	}

	/***
	 * 天气信息展示
	 */
	private void showWeather() {
		// Prefers the device-located city and saves it as the weather city. When that city is null
		// or empty, it falls back to the previously saved weather city, such as one chosen in
		// SwitchWeatherCityActivity.
		if (null != AppContents.getDeviceInfo().getCity()
				&& AppContents.getDeviceInfo().getCity().length() > 0) {
			new GetWeatherTask().execute(AppContents.getDeviceInfo().getCity());
			AppContents.getParameters().setWeatherCity(
					AppContents.getDeviceInfo().getCity());
		} else {
			new GetWeatherTask().execute(AppContents.getParameters()
					.getWeatherCity());
		}
	}

	/***
	 * 初始化控件
	 */
	private void initViews() {
		title_bg = (FrameLayout) findViewById(R.id.title_bg);
		// All themed views below are tinted with the same parsed color string that was read in
		// onCreate.
		title_bg.setBackgroundColor(Color.parseColor(themeColor));
		
		PullToRefreshLayout pullToRefreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));
		// MyListener reloads the profile when the page is pulled down and just ends the animation
		// on load-more.
		pullToRefreshLayout.setOnRefreshListener(new MyListener());

		// 获取布局的控件
		user_ptenumber = (TextView) findViewById(R.id.user_pte);
		user_ptenumber.setTextColor(Color.parseColor(themeColor));

		mavaue = (TextView) findViewById(R.id.ma_value);

		shoucang = (TextView) findViewById(R.id.sctext);
		shoucang.setTextColor(Color.parseColor(themeColor));

		dingdan_view = (TextView) findViewById(R.id.ding_danp);
		dingdan_view.setTextColor(Color.parseColor(themeColor));

		pnitem = (TextView) findViewById(R.id.pniten_shu);
		pnitem.setTextColor(Color.parseColor(themeColor));

		cbver = (TextView) findViewById(R.id.text_cbver);
		cbver.setTextColor(Color.parseColor(themeColor));
		
		sao = (LinearLayout) findViewById(R.id.sao_layout);

		// 图像点击
		showpic = (ImageView) findViewById(R.id.pic_take);

		my_setting = (TextView) findViewById(R.id.shezhi);
		my_setting.setTextColor(Color.parseColor(themeColor));

		case_img = (ImageView) findViewById(R.id.weather_case);

		case_img.setColorFilter(Color.parseColor(themeColor));

		// 城市天气
		mWeatherCity = (TextView) findViewById(R.id.city_name);
		mWeatherTemp = (TextView) findViewById(R.id.wendu);
		mWeatherIcon = (ImageView) findViewById(R.id.tianqi_icon);

		mWeatherIcon.setColorFilter(Color.parseColor(themeColor));

		chenb = (LinearLayout) findViewById(R.id.chenb_city);
		baoliao = (LinearLayout) findViewById(R.id.binear_liao);
		collect = (LinearLayout) findViewById(R.id.my_collect);
		mycb = (LinearLayout) findViewById(R.id.cmoney_mycb);
		ding = (LinearLayout) findViewById(R.id.linear_ding);
		pinlun = (LinearLayout) findViewById(R.id.linear_pn);
		renwu = (LinearLayout) findViewById(R.id.mynew_renwu);
		activit = (LinearLayout) findViewById(R.id.mine_activit);
		receive = (LinearLayout) findViewById(R.id.receive_ress);
		invate = (LinearLayout) findViewById(R.id.code_invate);
		tuijian = (LinearLayout) findViewById(R.id.linear_tj);
		
		
		
		// Settings opens only with a session. Otherwise isLogin has already started LoginActivity
		// with request code 0. The last real name travels as the "name" extra and is null until a
		// profile with a real name has loaded.
		my_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				boolean setLogin = isLogin(0);
				if(setLogin){
					Intent intent=new Intent(FiveActivity.this,SettingActivity.class);
					intent.putExtra("name", strName);
					startActivity(intent);
				}

			}
		});

		loginLinear = (LinearLayout) findViewById(R.id.login_linear);
		loginPhone = (ImageView) findViewById(R.id.login_phone);
		loginPhone.setOnClickListener(this);
		loginSina = (ImageView) findViewById(R.id.login_sina);
		loginSina.setOnClickListener(this);
		loginWX = (ImageView) findViewById(R.id.login_WX);
		loginWX.setOnClickListener(this);
		
		// A stored 0 disables WeChat login, while the default 1 leaves it enabled.
		// setClickable(false) has to come after setOnClickListener, because setting a listener
		// marks the view clickable again.
		if (preferences.getInt("IsOpenWechatLogin", 1) == 0) {
			loginWX.setImageResource(R.drawable.weixin_logo_gray);
			loginWX.setClickable(false);
		}
		
		loginQQ = (ImageView) findViewById(R.id.login_QQ);
		loginQQ.setOnClickListener(this);

		// picShow is the profile block that setState swaps with loginLinear, so it must be found
		// before the offline branch below calls setState.
		picShow = (LinearLayout) findViewById(R.id.pic_show);
		
		// 判断网络状态
		if(!NetUtils.isConnected(this)){
			// 清空用户信息
			clearLoginMsg();

			// 用户信息设置状态
			setState();
			
			MyToast.showToast(this, "网络不给力！").show();
		}
	}

	/**
	 * 点击事件处理
	 * 
	 * @param view
	 *            :控件
	 */

	@Override
	public void onClick(View view) {
		// Each protected row calls isLogin(0) first. When there is no session, isLogin has already
		// opened LoginActivity and the case does nothing more. Request codes started here are 0
		// for login, 1 for scanning and 2 for choosing a weather city, all handled in
		// onActivityResult.
		switch (view.getId()) {
		case R.id.city_name://切换天气
			Intent intent_name = new Intent(this, SwitchWeatherCityActivity.class);
			startActivityForResult(intent_name, 2);
		break;
		case R.id.weather_case:
			Intent intent_case = new Intent(this,
					SwitchWeatherCityActivity.class);
			startActivityForResult(intent_case, 2);
			break;
		case R.id.pic_take://上下文的图片设置
			boolean flag = isLogin(0);
			if(flag){	
				PopDialog();
			}
			break;
		case R.id.login_phone:
			// 手机登录界面跳转
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.login_sina:
			// sina微博鉴权
			
			// 加载中的弹出框
			popupWindow = popWindow.showPop();
			
			// Builds the Weibo authorization from the app key, redirect address and requested
			// scopes. It is then handed to SsoHandler and SinaLogin along with the loading popup
			// just shown.
			mAuthInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY",
					"http://weibo-callback.example",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			mSsoHandler = new SsoHandler(FiveActivity.this, mAuthInfo);
			 // 设置登录标志
			Editor edit = preferences.edit();
			edit.putInt("SinaFlag", 1);
			edit.commit();
			
			new SinaLogin(FiveActivity.this, mSsoHandler, popupWindow).loginToSina();
			// Sina login finishes outside this activity, so time() polls every second until a
			// session id appears. isThrid makes the following onResume skip its own profile
			// request.
			time();
			isThrid=true;
			break;	
		case R.id.login_WX:
			// plat is set before doOauthVerify, so umAuthListener can tell which platform its
			// token belongs to.
			plat=SHARE_MEDIA.WEIXIN;
			mShareAPI.doOauthVerify(FiveActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
			isThrid=true;
			break;
		case R.id.login_QQ:
			plat=SHARE_MEDIA.QQ;
			mShareAPI.doOauthVerify(FiveActivity.this, SHARE_MEDIA.QQ, umAuthListener);
			isThrid=true;
			break;
		case R.id.my_collect:
			boolean flag1 = isLogin(0);
			// 如果登录进入收藏夹
			if (flag1) {
				Intent tent = new Intent(this, MineCollectActivity.class);
				startActivity(tent);
			}
			break;
		case R.id.linear_ding:
			//我的订单
			boolean flag2 = isLogin(0);
			if (flag2) {
				Intent intent=new Intent(this,MyOrderListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.linear_pn:
			//我的评论
			boolean flag3 = isLogin(0);
			if (flag3) {
				Intent tent_pn = new Intent(this, TalkaboutActivity.class);
				startActivity(tent_pn);
			}
			break;
		case R.id.cmoney_mycb:
			//我的橙币
          boolean flag4 = isLogin(0);
			
			if (flag4) {
				Intent cbtent = new Intent(this, MChengbiActivity.class);
				cbtent.putExtra("chengbishu", chengbishu);
				startActivity(cbtent);
			}
			break;
		case R.id.chenb_city:
			//城币换城市
			 boolean flag5 = isLogin(0);
			 if (flag5) {// 是否绑定手机
					// IsTemp 0 means the account passed the phone-binding check. Any other value,
					// including a profile that never loaded its flag, shows BindPhoneDialog
					// instead.
					if (IsTemp == 0) {
						Intent intent_ter = new Intent(this, ShangChenbiActivity.class);
						startActivity(intent_ter);
					} else {
						BindPhoneDialog dialog = new BindPhoneDialog(this);
						dialog.showDialog();
					} 
			 }
			 
			break;
		
		case R.id.mynew_renwu:
			//我的任务
			boolean flag6 = isLogin(0);
			if (flag6) {
				Intent intent_to = new Intent(this, ChengbiLayActivity.class);
				intent_to.putExtra("type", 1);
				startActivity(intent_to);
			}
			break;
		case R.id.mine_activit:
			
			
			//我的活动
			boolean flag8 = isLogin(0);
			if (flag8) {
				Intent tent_act = new Intent(this, MyHuoActivity.class);
				startActivity(tent_act);
			}
			break;
		case R.id.linear_tj:
			
			//推荐有礼
			boolean flag10 = isLogin(0);
			// The invite sheet uses the share URL, title, description and invite code loaded by
			// UserTokenTask, so it opens only for logged-in users.
			if (flag10)
			HightDialog();
			
			break;
		case R.id.receive_ress:
			//收货地址
			boolean flag9 = isLogin(0);
			if (flag9) {
				
				
				if (IsTemp == 0) {
					Intent tent_ress = new Intent(this, ManReviceAddActivity.class);
					startActivity(tent_ress);
				} else {
					BindPhoneDialog dialog = new BindPhoneDialog(this);
					dialog.showDialog();
				} 
			}
			break;
		
		// Feedback is the only menu row here, apart from scanning, that opens without a login
		// check.
		case R.id.binear_liao://用户反馈
			Intent intent_act = new Intent(this, InteractiveActivity.class);
			startActivity(intent_act);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.sao_layout:
			// 二维码扫描功能
			Intent intents = new Intent(this, CaptureActivity.class);
			// Request code 1 makes onActivityResult read INTENT_SCAN_CODE_RESULT and act on
			// scanner result codes 1 to 3.
			startActivityForResult(intents, 1);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.code_invate:
			// 邀请码界面
			boolean flag11 = isLogin(0);
			if (flag11) {
				Intent intent_vate = new Intent(this, AppInviteActivity.class);
				startActivity(intent_vate);
			}

			break;
		default:

			break;
		}
	}

	/**
	 * Share type value used for this page's shares. PostShare sends it as the type value, and
	 * every SharePage built in HightDialog receives it.
	 */
	private static final int DEFAULT = 14;
	/**
	 * Runs on the main thread, so the timer's messages can touch views. Each what=1 tick updates
	 * the login/profile toggle first; once a session id exists, it cancels the timer and loads the
	 * profile.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setState();
				if (AppContents.getUserInfo().getSessionId().length() > 0) {
					timer.cancel();
					// 调用积分接口
					new UserTokenTask().execute();
				}
			}
		}
	};

	/**
	 * Starts a daemon Timer that posts what=1 to handler after one second and then every second,
	 * until the handler cancels it.
	 */
	public void time() {
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			public void run() {

				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}

		};
		timer.schedule(task, 1000, 1000);
	}
	
	
	  
	
	
	
	   
	      /**
	       * Receives Umeng authorization results for WeChat and QQ and forwards the token pair to
	       * the backend check.
	       */
	      private UMAuthListener umAuthListener = new UMAuthListener() {  
	          @Override  
	          public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {  
	         	 
	         	 // Reads the token pair from the map's toString text. For "{access_token=abc,
	         	 // openid=xyz}", the braces are dropped and the comma split gives
	         	 // "access_token=abc" and " openid=xyz". The part after the last "=" in each
	         	 // becomes abc and xyz. Either value stays empty when no entry matches.
	         	 String msgstr=data.toString();
	         	 
	         	  String[] authPairs=msgstr.replace("{", "").replace("}", "").split(",");
	         	  String Access_token="";
	         	  String Openid="";
	         	  for(int i=0;i<authPairs.length;i++){
	         		  // The length checks skip entries that hold only the key and "=":
	         		  // "access_token=" is 13 characters and "openid=" is 7, so only longer
	         		  // entries carry a value.
	         		  if(authPairs[i].contains("access_token")&&authPairs[i].length()>13){
	         			 String[] tokenPair=authPairs[i].split("=");
	         			  Access_token=tokenPair[tokenPair.length-1];
	         		  }
	         		  if(authPairs[i].contains("openid")&&authPairs[i].length()>7){
	           			 String[] openIdPair=authPairs[i].split("=");
	           			Openid=openIdPair[openIdPair.length-1];
	           		  }
	         	  }
	         	  
	         	  // plat selects the backend tag. If it is neither WEIXIN nor QQ, nothing is sent.
	         	  if(plat==SHARE_MEDIA.WEIXIN){
		         	  new CheckThreePlatTask(Access_token, Openid, "wechat").execute();

	         	  }
	         	  if(plat==SHARE_MEDIA.QQ){
		         	  new CheckThreePlatTask(Access_token, Openid, "qq").execute();
	         	  }
	         	  
	         	 
	          }  
	    
	          @Override  
	          public void onError(SHARE_MEDIA platform, int action, Throwable t) {  
	              // Failure and cancel only show a toast, and plat and isThrid keep their values.
	              Toast.makeText( FiveActivity.this, "授权失败", Toast.LENGTH_SHORT).show();  
	          }  
	    
	          @Override  
	          public void onCancel(SHARE_MEDIA platform, int action) {  
	              Toast.makeText( FiveActivity.this, "授权取消", Toast.LENGTH_SHORT).show();  
	          }  
	      };  

	/**
	 * 添加dialog的操作
	 */
	private void HightDialog() {
		// The QQ share objects are rebuilt each time the sheet opens. shareToQQ relies on mQQShare
		// and mTencent from here, so it cannot run before this method.
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", FiveActivity.this);
		mQQShare = new QQShare(FiveActivity.this, mQQAuth.getQQToken());
		

		View view = getLayoutInflater().inflate(R.layout.act_showdialog, null);

		// Bottom-sheet layout: full width, wrap-content height, and y set to the display height so
		// the window sits at the bottom. Touching outside closes it.
		final Dialog dialog = new Dialog(FiveActivity.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		ImageView shut = (ImageView) dialog.findViewById(R.id.shutquit);
		shut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		TextView ma_yao = (TextView) dialog.findViewById(R.id.qqm);
		// Appends the invite code to the localized prefix text.
		ma_yao.setText(getResources().getString(R.string.zhiyqm) + viteCode);

		RelativeLayout weixin_item = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_click);
		weixin_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//微信好友
				dialog.dismiss();
				
				// Each social item closes the sheet and builds a fresh SharePage from the profile
				// share fields, DEFAULT and the user id. Only the final method call decides the
				// target.
				SharePage share=new SharePage(FiveActivity.this, description,
						activityName, fine_Url, imageurl, DEFAULT, String
						.valueOf(AppContents.getUserInfo().getUserId()));
			    share.sharewx();
			}
		});

		RelativeLayout weixin_quan = (RelativeLayout) dialog
				.findViewById(R.id.hweixin_penyou);
		weixin_quan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 微信朋友圈
				dialog.dismiss();
				
				SharePage share=new SharePage(FiveActivity.this, description,
						activityName, fine_Url, imageurl, DEFAULT, String
						.valueOf(AppContents.getUserInfo().getUserId()));
			    share.sharewxcircle();
			}
		});
		RelativeLayout qqitem_haoyou = (RelativeLayout) dialog
				.findViewById(R.id.hqq_haoyou);
		qqitem_haoyou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// qq好友事件
				dialog.dismiss();
				
				SharePage share=new SharePage(FiveActivity.this, description,
						activityName, fine_Url, imageurl, DEFAULT, String
						.valueOf(AppContents.getUserInfo().getUserId()));
			    share.shareqq();

			}
		});

		RelativeLayout qq_space = (RelativeLayout) dialog
				.findViewById(R.id.hkongjian_qq);
		qq_space.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// qq空间
				dialog.dismiss();
				
				SharePage share=new SharePage(FiveActivity.this, description,
						activityName, fine_Url, imageurl, DEFAULT, String
						.valueOf(AppContents.getUserInfo().getUserId()));
			     share.shareqzone();

			}
		});

		RelativeLayout weibo_sina = (RelativeLayout) dialog
				.findViewById(R.id.hsina_weibo);
		weibo_sina.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 新浪微博
				dialog.dismiss();
				// The Weibo items go through ShareNewsActivity instead. SHARE_ADDRESS 0 marks this
				// Sina item and 1 the Tencent item below, and both send NEWS_TYPE 1 with the same
				// URL, title and image.
				Intent intent = new Intent();
				intent.setClass(FiveActivity.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 0);
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});
		RelativeLayout weibo_tlun = (RelativeLayout) dialog
				.findViewById(R.id.hweibo_tunxun);
		weibo_tlun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 腾讯微博
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(FiveActivity.this, ShareNewsActivity.class);
				intent.putExtra("NEWS_ADDRESS", fine_Url);
				intent.putExtra("NEWS_TYPE", 1);
				intent.putExtra("SHARE_ADDRESS", 1);
				intent.putExtra("NEWS_CONTENTS", activityName);
				intent.putExtra("PHOTO_NEWS_URL", imageurl);
				startActivity(intent);
			}
		});

	}

	/**
	 * 发送分享至qq
	 */
	public void shareToQQ(int type) {
		// type 0 shares to QQ friends through QQShare; any other value goes to Qzone through
		// Tencent. Both need HightDialog to have created those objects first.
		String image_url = dbPathAndName;
		Bundle params = new Bundle();
		String strTitle=activityName;
		
		String strUrl = fine_Url;
		int xmlIndex = strUrl.indexOf(".xml");
		if (xmlIndex != -1) {
			char[] buf = new char[xmlIndex];
			strUrl.getChars(0, xmlIndex, buf, 0);
			strUrl = String.valueOf(buf) + ".html";
		}
		
		String strSummary="";
		// A null description throws inside the try, and the catch keeps the summary null.
		// Descriptions over 40 characters are cut to a shorter excerpt with "..." appended.
		try {
			strSummary=description;
			if (strSummary.length()>40) {
				strSummary = strSummary.substring(1,37) + "...";
			}
		}catch(NullPointerException e){
			strSummary=description;
			e.printStackTrace();
		}
		
		
		
		String strImageUrl = image_url;
		// Relative image paths are made absolute against the CMS host before being passed to QQ.
		if (!strImageUrl.startsWith("http://")) {
			strImageUrl = "http://cmsui.example" + strImageUrl;
		}
		if (type == 0) {// qq分享
			params.putString(QQShare.SHARE_TO_QQ_TITLE, strTitle);
			params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, strUrl);
			params.putString(QQShare.SHARE_TO_QQ_SUMMARY, strSummary);
			params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, strImageUrl);
			params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
					QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);

			mQQShare.shareToQQ(FiveActivity.this, params,
					new IUiListener() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onComplete(Object response) {
							Toast.makeText(FiveActivity.this, "已成功分享至QQ好友",
									Toast.LENGTH_SHORT).show();

							// Only a completed QQ-friend share reports back, with share type "1".
							// The Qzone branch below only shows a toast.
							PostShare("1");

						}

						@Override
						public void onError(UiError e) {
							Toast.makeText(FiveActivity.this, "出错啦",
									Toast.LENGTH_SHORT).show();
						}
					});

		} else {// qq空间分享
			
              // Qzone uses its own keys and takes images as a list. The list is added only when
              // the image URL is non-empty.
              params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
              

			params.putString("title",strTitle);

			params.putString("summary", strSummary);
			params.putString("targetUrl", strUrl);
			if (strImageUrl != null && strImageUrl.length() > 0) {
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(strImageUrl);
				params.putStringArrayList("imageUrl",
						imageUrls);
			}
			mTencent.shareToQzone(FiveActivity.this, params,
					new IUiListener() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onComplete(Object response) {
							Toast.makeText(FiveActivity.this, "已成功分享至QQ空间",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onError(UiError e) {
							Toast.makeText(FiveActivity.this, "出错啦",
									Toast.LENGTH_SHORT).show();
						}
					});

		}
	}

	/**
	 * Created and registered in onCreate with WX_APP_ID; shareToWX sends every request through it.
	 */
	private IWXAPI api;
	
	/**
	 * 分享到微信
	 */
	public void shareToWX(int type) {
		// Applies the same ".xml" to ".html" rewrite as shareToQQ before the URL becomes the
		// shared web page.
		String mUrl = fine_Url;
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
		
		String mNewsContent=description;
		// Descriptions over 116 characters are shortened with "..." appended. A null description
		// falls back to the share title.
		try{
			if(mNewsContent.length() > 116){
				mNewsContent=mNewsContent.substring(1,117)+"...";
			}
		}catch(NullPointerException e){
			mNewsContent=activityName;
			e.printStackTrace();
		}
		
		msg.description = mNewsContent;

		String mPhotoUrl = imageurl;
		if (mPhotoUrl != null && mPhotoUrl.length() > 0) {
			// Looks for an already cached copy of the share image by its file name under
			// Settings.CACHE_PATH. Nothing is downloaded here.
			String imageName = com.totyu.lib.util.FileUtils
					.getFileFullNameByUrl(imageurl);
			File file = new File(Settings.CACHE_PATH, imageName);
			if (file.exists()) {
				// Two-pass decode: the first pass reads only the dimensions, then inSampleSize is
				// chosen so the longer side drops to about 100 pixels. A 1200x800 image gives
				// ceil(1200/100) = 12 and decodes near 100x66. A 90x60 image keeps a sample size
				// of 1.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				final int WS_WIDTH = 100;
				final int WS_HEIGHT = 100;
				if (options.outWidth > options.outHeight) {
					if (options.outWidth >= WS_WIDTH) {
						options.inSampleSize = (int) Math.ceil(options.outWidth
								/ (double) WS_WIDTH);
					}
				} else {
					if (options.outHeight >= WS_HEIGHT) {
						options.inSampleSize = (int) Math
								.ceil(options.outHeight / (double) WS_HEIGHT);
					}
				}

				Bitmap bim = BitmapFactory.decodeFile(file.getPath(), options);
				msg.thumbData = bmpToByteArray(bim, true);
			} else {
				// When the image is not cached, the launcher icon becomes the thumbnail instead.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = bmpToByteArray(bmp, true);
			}

		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		
		// type 0 sends to a chat session; any other value sends to the timeline.
		if (type == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}

		// sendReq only reports whether the request was handed to WeChat. PostShare("2") follows
		// that hand-off, not the user actually finishing the share.
		boolean isSendSuc = api.sendReq(req);
		if (isSendSuc) {
			PostShare("2");
		} else {
			Toast.makeText(FiveActivity.this, "出错啦", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a per-request id: "webpage" followed by the current milliseconds, or just the
	 * milliseconds when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * bitmap转成byte[]值
	 * 
	 * @Title: bmpToByteArray
	 * @return
	 */
	public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		// PNG is lossless, so the quality argument of 60 has no effect. The bitmap is recycled
		// only after compress has written its bytes, so callers must not use it afterwards when
		// needRecycle is true.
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
	 * 分享提交数据
	 * 
	 * @param ShareType
	 *            :分享到什么地方
	 */
	private void PostShare(String ShareType) {
		// Reports a share through ShareAction. It sends the type value 14, the user id as type
		// index, the user name, the session token, the device id, a fixed group index and the
		// target code ("1" for QQ friends, "2" for WeChat in this file).
		ShareParam Param = new ShareParam();
		Param.setTypeValue(Integer.parseInt(String.valueOf(DEFAULT)));
		Param.setTypeIndex(String.valueOf(AppContents.getUserInfo().getUserId()));
		Param.setUserIdx(AppContents.getUserInfo().getUserName());
		Param.setToken(AppContents.getUserInfo().getSessionId());
		Param.setDeviceKey(getDeviceId_2());
		Param.setNewspaperGroupIdx(Integer.parseInt("2986"));
		Param.setShareType(ShareType);

		new ShareAction(FiveActivity.this).execute(Param);
	}

	/**
	 * 获取唯一的设备号
	 * 
	 * @return
	 */
	private String getDeviceId_2() {
		// Returns the telephony device id, or a fixed string of zeros when the service reports
		// null. The same id is also sent with third-party login checks.
		String deviceId = "";
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getDeviceId() != null) {
			deviceId = tm.getDeviceId();
		} else {
			deviceId = "000000000000000";
		}
		return deviceId;
	}

	/**
	 * 做对登录的判断操作，判断是否登陆
	 * 
	 * @return 是否登陆
	 */
	private boolean isLogin(int _requestCode) {
		// Treats a null or empty session id as logged out. In that case it opens LoginActivity
		// with the given request code as a side effect, so callers only act on a true result.
		boolean flag = true;
		if (AppContents.getUserInfo().getSessionId() == null
				|| AppContents.getUserInfo().getSessionId().length() <= 0) {
			flag = false;
			// 手机登录界面跳转
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return flag;

	}

	// 头像选择的dialog
	private void PopDialog() {
		// Uses the same bottom-sheet setup as HightDialog, offering the camera, the album or
		// cancel.
		View view = getLayoutInflater().inflate(
				R.layout.photo_choose_popdialog, null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// 拍照
		Button paizhao = (Button) dialog.findViewById(R.id.first_takep);
		paizhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPictureNumber < 2) {
					//文件名唯一并生成临时头像
					mUuuid = UUID.randomUUID().toString();
					final Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					// Each capture writes to a new time-stamped file in Settings.TEMP_PATH, passed
					// to the camera as the "output" extra. onActivityResult later reads the same
					// picFile.
					picFile = new File(Settings.TEMP_PATH, "" + System.currentTimeMillis() + PHOTO_TEMP_FILE);
					mImageCaptureUri = Uri.fromFile(picFile);
					intent.putExtra("output", mImageCaptureUri);
					startActivityForResult(intent, CAMERA);
					dialog.dismiss();
				} else {
					dialog.dismiss();
					Toast.makeText(FiveActivity.this, R.string.need_sc,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 选择图片
		Button choose_pic = (Button) dialog.findViewById(R.id.choose_bypic);
		choose_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The album picker returns a file or content URI, which onActivityResult resolves
				// to a path.
				final Intent intent = new Intent("android.intent.action.PICK");
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, ALBUM);
				dialog.dismiss();
			}
		});
		// 取消
		Button quit = (Button) dialog.findViewById(R.id.canquit);
		quit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 友盟授权回调
        mShareAPI.onActivityResult(requestCode, resultCode, data);  
        // 新浪授权回调
        if (mSsoHandler != null) {
  			// Every result is forwarded to Umeng and, once a Sina login has created the handler,
  			// to the Sina SSO handler before this page's own handling.
  			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
  		}
		
		
		if (CAMERA == requestCode && RESULT_OK == resultCode) {
			// picFile must still be the file given to the camera. The scan broadcast lets the
			// media store index the photo, and the upload task then sends the queue.
			mPhotoList.add(picFile.getPath());
			final Uri imageUri = Uri.fromFile(picFile);
			final Intent scanIntent = new Intent(
					"android.intent.action.MEDIA_SCANNER_SCAN_FILE", imageUri);
			sendBroadcast(scanIntent);
			new GetInteractiveContentTask().execute();
		}

		if (ALBUM == requestCode && RESULT_OK == resultCode) {
			Uri uri = data.getData();
			final String uuid = UUID.randomUUID().toString();
			String path = null;
			// File URIs give their path directly, while content URIs are queried for the "_data"
			// column. The picked image is copied into Settings.TEMP_PATH under a new UUID name. If
			// no path resolves, the upload task still runs on the existing queue.
			if ("file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else if ("content".equals(uri.getScheme())) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndex("_data"));
				}
			}

			if (path != null) {
				File tempFile = new File(Settings.TEMP_PATH, uuid + PHOTO_TEMP_FILE);


				FileUtils.copyFile(new File(path), tempFile);

				mPhotoList.add(tempFile.getPath());
			}
			new GetInteractiveContentTask().execute();
		}

		// Request code 5 with result code 5 removes the queued photo at the returned mPosition,
		// defaulting to index 0.
		if (requestCode == 5 && resultCode == 5) {
			int pos = data.getIntExtra("mPosition", 0);
			mPhotoList.remove(pos);
		}

		// The scanner's output travels in INTENT_SCAN_CODE_RESULT. It stays empty when there is no
		// data or no such extra.
		String resultText = "";

		if (data != null) {
			if (data.hasExtra("INTENT_SCAN_CODE_RESULT"))
				resultText = data.getStringExtra("INTENT_SCAN_CODE_RESULT");
		}

		if (requestCode == 1) {
			StaticAccessor apiAccessor;
			NewsContent content;
			switch (resultCode) {
			case 1:
				apiAccessor = new StaticAccessor(this);
				content = apiAccessor
						.execute(resultText, null, NewsContent.class);
				break;
			case 2:

				// Scanner result 2 opens the scanned text as a link in the in-app browser. Result
				// 3 shows it in a plain dialog with a confirm button.
				Intent browserIntent = new Intent();
				browserIntent.setClass(this, WebServiceActivity.class);
				browserIntent.putExtra("INTENT_LINK_URL", resultText);
				browserIntent.putExtra("INTENT_LINK_TITLE",
						getString(R.string.browser));
				startActivity(browserIntent);
				break;
			case 3:
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(R.string.app_name);
				dialog.setMessage(resultText);
				dialog.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				dialog.show();
				break;

			default:
				break;
			}
		}

		// These cases apply to any request code. Result 4 reloads weather for the device city, 5
		// reloads it for the saved weather city, and 6 reloads the profile.
		switch (resultCode) {
		case 4:
			new GetWeatherTask().execute(AppContents.getDeviceInfo().getCity());
			break;
		case 5:
			new GetWeatherTask().execute(AppContents.getParameters().getWeatherCity());
			break;
			
		// 更新登陆信息
		case 6:
			new UserTokenTask().execute();
			break;

		default:
			break;
		}
	}

	/**
	 * 注册天气更新接收器
	 */
	private void registerUpdateWeatherReceiver() {
		// 先注销之前注册的接收器，避免重复注册
		if (mUpdateWeatherReceiver != null) {
			unregisterReceiver(mUpdateWeatherReceiver);
		}
		mUpdateWeatherReceiver = new UpdateWeatherReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Listens for the app's "INTENT_ACTION_WEATHER" action. Because onResume calls this every
		// time, one receiver stays registered while the activity exists.
		intentFilter.addAction("INTENT_ACTION_WEATHER");
		registerReceiver(mUpdateWeatherReceiver, intentFilter);
	}

	/**
	 * 更新天气
	 * 
	 */
	private class UpdateWeatherReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Re-reads the city choice and fetches weather again, just as at startup.
			if ("INTENT_ACTION_WEATHER".equals(intent.getAction())) {
				showWeather();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		registerUpdateWeatherReceiver();

		// After a third-party login attempt, the profile request is skipped once, since
		// CheckThreePlatTask or the Sina timer loads the profile. Every other resume refreshes
		// from the current token.
		if (isThrid) {
			isThrid = false;
		} else {
			// 接口请求
			new UserTokenTask().execute();
		}
		
		// 用户信息设置状态
		setState();

	}

	/**
	 * 下拉刷新监听
	 */
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Waits 2 seconds before ending the refresh animation and checking the network. When
			// offline, it clears the login; when online, it reloads the profile.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					if (!NetUtils.isConnected(FiveActivity.this)) {
						// 清空用户信息
						clearLoginMsg();
						setState();
						MyToast.showToast(FiveActivity.this, "网络不给力！").show();
					} else {
						new UserTokenTask().execute();
					}
				}
			}.sendEmptyMessageDelayed(0, 2000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Load-more has nothing to load here, so it only ends the animation after 100 ms.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			}.sendEmptyMessageDelayed(0, 100);
		}
	}

	/**
	 * 获取天气信息
	 */
	private class GetWeatherTask extends
			AsyncTask<String, Void, CurrentWeatherResult> {
		/**
		 * City name actually queried. The widget shows this name with the result, not a value read
		 * back from the response.
		 */
		private String mCity;
		Properties mProperties;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProperties = new Properties();
		}

		@Override
		protected CurrentWeatherResult doInBackground(String... params) {
			// 查不到城市时使用默认城市代码
			String code = "";
			CurrentWeatherResult weatherInfo = null;
			try {
				// The raw city table maps city names to weather codes, and an unknown name falls
				// back to the default code. mCity is set only after the table loads.
				mProperties.load(getResources().openRawResource(R.raw.city));
				code = mProperties.getProperty(params[0], "101250101");
				mCity = params[0];
				mProperties.clear();
				JSONAccessor jsonAccessor = new JSONAccessor(FiveActivity.this,
						2);
				weatherInfo = jsonAccessor
						.execute(
								"http://weather.51wnl.com/weatherinfo/GetMoreWeather?weatherType=0&cityCode="
										+ code, null,
								CurrentWeatherResult.class);
			} catch (Exception e) {

			}
			// Any exception, whether a missing resource or a network error, leaves weatherInfo
			// null, so onPostExecute changes nothing on the widget.
			return weatherInfo;
		}

		@Override
		protected void onPostExecute(CurrentWeatherResult result) {
			// Picks an icon by exact match against localized weather strings, and several
			// conditions share an icon. Unlisted text gets the sunny icon. A null or empty weather
			// keeps the old icon, but the temperature still updates.
			if (result != null) {
				mWeatherIcon.setVisibility(View.VISIBLE);
				String weather = result.getWeatherinfo().getWeather1();
				String temp1 = result.getWeatherinfo().getTemp1();
				mWeatherCity.setText(mCity);
				if (weather != null && weather.length() > 0) {
					if (weather
							.equals(getResources().getString(R.string.baoyu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.heavy_rain_icon_big));
					} else if (weather.equals(getResources().getString(
							R.string.dayu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.heavy_rain_icon));
					} else if (weather.equals(getResources().getString(
							R.string.zhongyu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.moderate_rain_icon));
					} else if (weather.equals(getResources().getString(
							R.string.leizhengyu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.thunder_shower_icon));
					} else if (weather.equals(getResources().getString(
							R.string.zhyu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.showers));
					} else if (weather.equals(getResources().getString(
							R.string.xiaoyu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.light_rain_icon));
					} else if (weather.equals(getResources().getString(
							R.string.yujiaxue))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.sleet_icon));
					} else if (weather.equals(getResources().getString(
							R.string.yuyu))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.moderate_rain_icon));
					} else if (weather.equals(getResources().getString(
							R.string.baoxue))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.heavy_snow_big));
					} else if (weather.equals(getResources().getString(
							R.string.daxue))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.heavy_snow));
					} else if (weather.equals(getResources().getString(
							R.string.zhongxue))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.moderate_snow));
					} else if (weather.equals(getResources().getString(
							R.string.xiaoxuey))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.light_snow));
					} else if (weather.equals(getResources().getString(
							R.string.xuey))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.moderate_snow));
					} else if (weather.equals(getResources().getString(
							R.string.taifen))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.typhoon_icon));
					} else if (weather.equals(getResources().getString(
							R.string.duoyun))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.cloudy_icon));
					} else if (weather.equals(getResources().getString(
							R.string.yiny))) {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.cloudy_icon));
					} else {
						mWeatherIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.sunny_icon));
					}
				}
				mWeatherTemp.setText(temp1);
			}
		}

		@SuppressWarnings("unused")
		private String getWeatherName(String weather) {
			String icon = "";

			try {
				for (String w : Constants.WEATHER_INFO_LIST) {
					if (weather.contains(w)) {
						try {
							mProperties.load(getResources().openRawResource(
									R.raw.weather));
							Enumeration<Object> mEnumeration = mProperties
									.keys();
							while (mEnumeration.hasMoreElements()) {
								if (w.equals(String.valueOf(mEnumeration
										.nextElement()))) {
									icon = mProperties.getProperty(w);
									break;
								}
							}

						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (icon == "") {
					icon = "sunny_icon";
				}
			} catch (Exception e) {
				icon = "sunny_icon";
			}

			return icon;
		}

	}

	/**
	 * 判断登陆信息
	 */
	public void setState() {
		// Reads only the in-memory session id, which must not be null here, unlike in isLogin. An
		// empty id shows the login row and resets the counts, avatar and name. Otherwise the
		// profile block appears with values left to UserTokenTask.
		if (AppContents.getUserInfo().getSessionId().length() <= 0) {
			loginLinear.setVisibility(View.VISIBLE);
			picShow.setVisibility(View.GONE);
			shoucang.setText("0");
			dingdan_view.setText("0");
			pnitem.setText("0");
			cbver.setText("0");

			showpic.setImageDrawable(getResources().getDrawable(R.drawable.pic));
			user_ptenumber.setText("立即登录");
		} else {
			loginLinear.setVisibility(View.GONE);
			picShow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 注销操作
	 */
	public void clearLoginMsg() {
		// Logs out both locally and in storage. It clears the user info, removes the saved
		// "dataname" and "datapwd" entries, then asks Umeng to drop the WeChat and QQ
		// authorizations, reporting to umDeleteListener.
		AppContents.getUserInfo().clearLoginInfo();
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("dataname");
		editor.remove("datapwd");
		editor.commit();
		
		mShareAPI.deleteOauth(FiveActivity.this, SHARE_MEDIA.WEIXIN, umDeleteListener);  
	    mShareAPI.deleteOauth(FiveActivity.this, SHARE_MEDIA.QQ, umDeleteListener);  
	     
	}

	
	/**
	 * No-op callback for authorization removal. Results of deleteOauth are neither shown nor acted
	 * on.
	 */
	private UMAuthListener umDeleteListener = new UMAuthListener() {  
        @Override  
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {  
           
        }
    
          
    
        @Override  
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {  
        }  
    
        @Override  
        public void onCancel(SHARE_MEDIA platform, int action) {  
        }  
    };
	
   /**
    * 获取用户信息
    */
	private class UserTokenTask extends
			AsyncTask<URL, Void, GetUserInfoResult> {
		@Override
		protected GetUserInfoResult doInBackground(URL... params) {
			// Requests the profile for the current session token through a GET URL. A null result
			// leaves the page untouched apart from closing the relogin dialog.
			JSONAccessor mAccessor = new JSONAccessor(FiveActivity.this,
					2);
			GetUserInfoResult userInfoResult = mAccessor
					.execute(
							"http://cmsapi.example/api/User/GetUserinfoByToken?Token="
									+ AppContents.getUserInfo().getSessionId(),
							null, GetUserInfoResult.class);
			return userInfoResult;
		}

		@Override
		protected void onPostExecute(GetUserInfoResult result) {
			super.onPostExecute(result);
			// 当重新登录dialog显示时，先取消
			if (dialog1 != null) {
				dialog1.dismiss();
			}

			if(result!=null){
				
				// 弹出重新登录的提示
				int code = result.getCode();			
				// Codes in the 40000s mean the token was rejected: 40001 / 10000 = 4 shows the
				// relogin dialog. Code 0 fills the page, and any other code is ignored.
				if (code / 10000 == 4) {
					String message = result.getMessage();
					imdia();
					setState();
				} else if (code == 0) {
					if (result.getData()!=null) {
						String RealName = result.getData().getUser_RealName();
						if (RealName.length() > 0) {
							user_ptenumber.setText(RealName);
							strName = RealName;
						} else {
							String User_Name = result.getData().getUser_Name();
							if (User_Name.length() > 0) {
								user_ptenumber.setText(User_Name);
							} else {
								user_ptenumber.setText("");
							}
						}
					}

                     shareUrl=result.getData().getShareUrl();
					Url = result.getData().getShareUrl();
					if (Url.contains("?")) {
						int xmlIndex = Url.indexOf("?");
						fine_Url = Url.substring(0, xmlIndex);
					} else {
						fine_Url = Url;
					}
					viteCode = result.getData().getInviteCode();
					mavaue.setText("邀请码: " + viteCode);
					activityName = result.getData().getShareTitle();
					description = result.getData().getShareDescription();
					GetUserInfoResult.Data.Expand expand = result.getData().getExpand();
					shoucang.setText(expand.getCollectCount() + "");
					dingdan_view.setText(expand.getOrderCount() + "");
					pnitem.setText(expand.getCommentCount() + "");
					cbver.setText(expand.getIntegralCount() + "");
					chengbishu = expand.getIntegralCount();

					Image = result.getData().getImage();
					// A missing or empty image, or the server's default image address, keeps the
					// bundled avatar. Any other address is loaded by Glide and cropped to a
					// circle.
					if (Image != null && Image.length() > 0
							&& !Image.equals("http://cms-default.example/")) {
						Glide.with(FiveActivity.this)
								.load(Image).crossFade()
								.transform(new CircleTransform(FiveActivity.this))
								.into(showpic);
					} else {
						showpic.setImageDrawable(getResources().getDrawable(
								R.drawable.pic));
					}
					
					// 保存绑定信息
					Editor editor = preferences.edit();
					// The binding flags are saved to PrefsFile. IsTemp is also kept in the field
					// that gates the exchange and address screens.
					editor.putInt("IsBindQQ", result.getData().getIsBindQQ());
					editor.putInt("IsBindWeChat", result.getData().getIsBindWeChat());
					editor.putInt("IsBindWeiBo", result.getData().getIsBindWeiBo());
					IsTemp = result.getData().getIsTemp();
					editor.putInt("IsTemp", IsTemp);
					editor.commit();
				}
			}
		}

	}
    /**
     * 第三方平台授权
     */
    private class CheckThreePlatTask extends AsyncTask<URL, Void, CheckThreePlatResult> {

    	private String AccessToken;
    	private String OpenId;
    	private String platForm;
    	
    	/**
    	 * @param AccessToken
    	 * @param OpenId
    	 * @param platForm 平台：微信 (wechat); QQ (qq)
    	 */
    	public CheckThreePlatTask(String AccessToken, String OpenId, String platForm) {
    		this.AccessToken = AccessToken;
    		this.OpenId = OpenId;
    		this.platForm = platForm;
		}
    	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// 加载中的弹出框
			popupWindow = popWindow.showPop();
		}

		@Override
		protected CheckThreePlatResult doInBackground(URL... arg0) {
			// Sends the fixed group index, the device id, the platform tag and the token/openid
			// pair to the token-check endpoint. The loading popup shown in onPreExecute covers
			// this request.
			CheckThreePlatParam param = new CheckThreePlatParam("2986", 
					getDeviceId_2(), platForm, AccessToken, OpenId);
			
			JSONAccessor mAccessor = new JSONAccessor(FiveActivity.this,	2);
			
			CheckThreePlatResult result = mAccessor.execute("http://cmsapi.example/api/Auth/CheckAccessToken", param, CheckThreePlatResult.class);
			
			return result;
		}

		@Override
		protected void onPostExecute(CheckThreePlatResult result) {
			super.onPostExecute(result);

			if (result != null) {
				
				// The toast shows the raw code and message. Code 0 logs the user in, while any
				// other code or a null result revokes that platform's Umeng authorization so the
				// next tap starts over.
				Toast.makeText(FiveActivity.this, result.getCode() + result.getMessage(), Toast.LENGTH_LONG).show();
				
				// 如果是授权成功，设置用户信息
				if (result.getCode() == 0) {
					
					// 保存用户信息
		        	UserInfo info = new UserInfo(mApplication);
		        	
		        	// Stores the login both in a persisted UserInfo and in the in-memory
		        	// AppContents user, which setState and isLogin read.
		        	info.setLoginInfo(result.getData().getUser_Name(), "", Long.parseLong("" + result.getData().getID()), result.getData().getToken(), result.getData().getPhone());
		        	AppContents.getUserInfo().setLoginInfo(result.getData().getUser_Name(), "", result.getData().getID(), result.getToken(), result.getData().getPhone());
					
					// 隐藏登陆布局
					loginLinear.setVisibility(View.GONE);
					picShow.setVisibility(View.VISIBLE);
					
					// 判断绑定手机
					if (result.getData().getIsTemp() == 0) {
						// IsTemp 0 loads the full profile. Any other value opens RegisterActivity
						// with flag 2 instead, without loading the profile.
						new UserTokenTask().execute();
					} else {
						
						// 用户登录到注册界面
						Intent intent = new Intent(FiveActivity.this, RegisterActivity.class);
						intent.putExtra("flag", 2);
						startActivity(intent);
					}
				} else {
					if("qq".equals(platForm)){
						mShareAPI.deleteOauth(FiveActivity.this, SHARE_MEDIA.QQ, umDeleteListener);
					}
					if("wechat".equals(platForm)){
					    mShareAPI.deleteOauth(FiveActivity.this, SHARE_MEDIA.WEIXIN, umDeleteListener);
					}
				}
			} else {
				if("qq".equals(platForm)){
					mShareAPI.deleteOauth(FiveActivity.this, SHARE_MEDIA.QQ, umDeleteListener);
				}
				if("wechat".equals(platForm)){
				    mShareAPI.deleteOauth(FiveActivity.this, SHARE_MEDIA.WEIXIN, umDeleteListener);
				}
			}
			
			// 关闭加载中的弹出框
			if (popupWindow != null) {
				// The popup opened in onPreExecute is dismissed on every path, after any toast or
				// revocation.
				popupWindow.dismiss();
			}
		}
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the last registration made in onResume.
		unregisterReceiver(mUpdateWeatherReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target across recreation; onCreate reads it back under the same
		// "picFile" key.
		if (picFile != null) {
			outState.putString("picFile", picFile.getPath());
		}
	}
	
	/**
	 * 清空临时目录照片
	 * 
	 * @Title: clearPhoto
	 */
	private void clearPhoto() {
		// Deletes a single file named as the reserve path plus ".jpg". It does not touch the files
		// inside that directory.
		File picFile = new File(Settings.RESERVE_PATH + ".jpg");
		picFile.delete();
	}
	
	
	/**
	 * 压缩并上传用户头像
	 */
	private class GetInteractiveContentTask extends
			AsyncTask<Integer, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground starts.
			clearPhoto();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			
			// 图集处理
			mSubmitUuid = UUID.randomUUID().toString();
			NewsPhotoDao favoriteNewsDao = null;
			if (mPhotoList != null) {
				try {
					favoriteNewsDao = new NewsPhotoDao(getHelper());
				} catch (java.sql.SQLException e) {
					e.printStackTrace();
				}
				
				// Each queued path is recompressed into Settings.RESERVE_PATH under a new UUID
				// name and recorded as a NewsPhoto row under this run's mSubmitUuid. Null entries
				// are skipped.
				for (int i = 0; i < mPhotoList.size(); i++) {
					if (mPhotoList.get(i) != null) {
						NewsPhoto favoriteNews = new NewsPhoto();
						final String photoUuid = UUID.randomUUID().toString();
						final File mTempFile = new File(Settings.RESERVE_PATH,
								photoUuid + PHOTO_TEMP_FILE);
						copy2File(new File(mPhotoList.get(i)), mTempFile);
						favoriteNews.setPhotoUid(mSubmitUuid);
						favoriteNews.setImageSrc(mTempFile.getPath());
						LogHelper.d(TAG, mTempFile.getPath()+">>mTempFile.getPath()");
						try {
							favoriteNewsDao.createOrUpdate(favoriteNews);
						} catch (java.sql.SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
			ApplyParam submitParam = new ApplyParam();
			File photoPath = new File(Settings.RESERVE_PATH);
			// The file sent is the first row stored under mSubmitUuid. It is attached only when
			// the reserve directory holds files and photos were queued; otherwise the request goes
			// without a file.
			if (photoPath.exists() && photoPath.listFiles().length > 0
					&& mPhotoList != null && mPhotoList.size() > 0) {
				try {
					NewsPhotoDao newsPhotoDao = new NewsPhotoDao(
							getHelper());
					List<NewsPhoto> list = newsPhotoDao.queryForEq(
							"PhotoUid", mSubmitUuid);
					submitParam.setZipFile(new File(list.get(0).getImageSrc()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Posts submitParam to the avatar upload endpoint under the current token, using mode
			// 3 instead of the 2 used for plain requests. Any non-null reply counts as success.
			JSONAccessor jsonAccessor = new JSONAccessor(FiveActivity.this,
					3);
			ApplyResult result = jsonAccessor.execute("http://cmsapi.example/api/User/UploadUserAvatar?Token=" + AppContents.getUserInfo().getSessionId(), submitParam,
					ApplyResult.class);
			boolean b = false;
			if (result != null) {
				b = true;
				try {
					DisposeNewsDao disposeNewsDao = new DisposeNewsDao(
							getHelper());
					DisposeNewsContent disposeNewsContent = new DisposeNewsContent();
					disposeNewsDao.createOrUpdate(disposeNewsContent);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Success clears the queue and reloads the profile so the new avatar appears. Failure
			// keeps the queued paths, and the next upload run sends them again.
			if (result) {
				Toast.makeText(FiveActivity.this, R.string.submit_success, Toast.LENGTH_SHORT).show();
				mPhotoList.clear();
				new UserTokenTask().execute();
			} else {
				Toast.makeText(FiveActivity.this, R.string.submit_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 图片转换
	 */
	private Bitmap zoomBimtapFile(String bmpFile, BitmapFactory.Options opts) {
		// With null options, the file must exist or null is returned at once. Options passed in
		// are used as they are and changed in place on a retry.
		BitmapFactory.Options optsTmp = null;
		if (null == opts) {
			if (null == bmpFile || !(new File(bmpFile)).exists()) {
				return null;
			}
			optsTmp = new BitmapFactory.Options();
			optsTmp.inSampleSize = 1;
		} else {
			optsTmp = opts;
		}

		FileInputStream input = null;
		Bitmap bitmap = null;
		// Makes at most two decode attempts. On OutOfMemoryError the sample size doubles, so a
		// first try at 1 retries at 2, with half the width and height. A missing file ends with
		// null.
		for (int i = 0; i < 2; i++) {
			try {
				input = new FileInputStream(bmpFile);
				bitmap = BitmapFactory.decodeStream(input, null, optsTmp);
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				optsTmp.inSampleSize *= 2;
				try {
					input.close();
				} catch (IOException el) {
					el.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				break;
			}
		}
		return bitmap;
	}
	
	/**
	 * 根据图片大小进行压缩生成对应的文件流
	 */
	private byte[] imageZoom(final File _file) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = zoomBimtapFile(_file.getPath(), null);
		// Size in whole kilobytes: a 614400-byte file gives 600. Above 150, both sides are divided
		// by sqrt(600/150) = 2, quartering the pixels, and saved as JPEG quality 50. Otherwise, or
		// if scaling runs out of memory, the original is saved at quality 70.
		long start = _file.length();
		double size = start / 1024l;
		Bitmap refBitmap = null;
		if (size > 150) {
			double i = size / 150;
			try {
				refBitmap = zoomImage(bitmap, bitmap.getWidth()
						/ Math.sqrt(i), bitmap.getHeight()
						/ Math.sqrt(i));
				if (null != bitmap) {
					bitmap.recycle();
					bitmap = null;
				}
				refBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				if (null != refBitmap) {
					refBitmap.recycle();
				}
				return baos.toByteArray();
			} catch (OutOfMemoryError e) {
			}
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		if (null != bitmap) {
			bitmap.recycle();
		}
		return baos.toByteArray();
	}
	
	/**
	 * 复制文件（压缩后写入）
	 */
	public boolean copy2File(File srcFile, File destFile) {
		// Creates the destination folders and file first, then writes the recompressed image from
		// imageZoom rather than a byte copy of the source. Returns true only when writing
		// finished, and false for a missing source or any exception.
		boolean res = false;
		if (srcFile.exists()) {
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				// for not exist
				destFile.getParentFile().mkdirs();
				destFile.createNewFile();

				bos = new BufferedOutputStream(new FileOutputStream(destFile));

				byte[] buf = imageZoom(srcFile);
				if (null != buf) {
					bos.write(buf);
				}
				bos.flush();
				res = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != bos) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (null != bis) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return res;
	}
	
	public Bitmap zoomImage(Bitmap bm, double newWidth, double newHeight) {
	     // 获得图片的宽高  
	     float width = bm.getWidth();  
	     // Scale factors are target size over current size: 1000x800 to 500x400 gives 0.5 on each
	     // axis, and createBitmap applies them with filtering.
	     float height = bm.getHeight();  
	     // 创建操作图片用的matrix对象  
	     Matrix matrix = new Matrix();  
	     // 计算宽高缩放率  
	     float scaleWidth = ((float) newWidth) / width;  
	     float scaleHeight = ((float) newHeight) / height;  
	     // 缩放图片动作  
	     matrix.postScale(scaleWidth, scaleHeight);  
	  
	     Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, (int)width,  
	                   (int)height, matrix, true);  
	     return bitmap;  
	  }
}

/*
 * Runs the login screen: a phone number and password form, plus sign-in through Weibo, WeChat and
 * QQ. A password login is checked on the UI thread, then LoginTask verifies it on the server,
 * saves the name and password hash, loads the profile by token into AppContents and closes with
 * result code 6. WeChat and QQ use UMShareAPI: umAuthListener takes the token and openid, and
 * CheckThreePlatTask sends them to the server. Weibo is handed to SinaLogin, and a one-second
 * timer then polls AppContents until a session id appears.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.CheckThreePlatParam;
import com.raltetix.news.xingsharb.net.data.CheckThreePlatResult;
import com.raltetix.news.xingsharb.net.data.GetUserInfoParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonResult;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.util.SinaLogin;
import com.raltetix.news.xingsharb.view.LoadPopWindow;
import com.raltetix.news.xingsharb.view.MyToast;
import com.lotuseed.android.Lotuseed;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * mApplication.logcode sets up this screen: 0 shows the back arrow, and 1 hides it and makes Back
 * a double-press exit in dispatchKeyEvent.
 */
public class LoginActivity extends SlipRightActivity implements View.OnClickListener {
    public static final String TAG = null;
    /**
     * 进入注册页面
     */
    private Button regist;

    private Button login;

    /**
     * 忘记密码
     */
    private TextView forget;
    private EditText username;
    private EditText password;
    /**
     * LoginTask.doInBackground sets uid and pwd straight from the text fields. pwd is only sent or
     * stored as its MD5 hash.
     */
    private String uid;// 用户名
    private String pwd;

    /**
     * SharedPreferences
     */
    private SharedPreferences settings;

    /**
     * 返回
     */
    private ImageView back;

    /**
     * 实现连击退出功能
     */
    private long exitTime = 0;

    private TextView wxLogin;
    private IWXAPI api;
    /**
     * Holds the loading popup returned by popWindow.showPop(). The Weibo flow, the polling handler
     * and CheckThreePlatTask all share it, and each one dismisses it when done.
     */
    private PopupWindow popupWindow;
    /**
     * Built once in initViews and anchored to layoutAll. Each showPop() call yields the window
     * kept in popupWindow.
     */
    private LoadPopWindow popWindow;

    private TextView sinaLogin;

    /**
     * 微博登陆时需要的用参数
     */
    private AuthInfo mAuthInfo;
    /**
     * 微博登陆时需要使用
     */
    private SsoHandler mSsoHandler;

    /**
     * 主题色
     */
    private String themeColor;
    private FrameLayout titleBg;

    private View qqLogin;
    /**
     * Records the platform picked in onClick. umAuthListener checks this field, not its own
     * argument, to decide whether to start the QQ server check.
     */
    private SHARE_MEDIA platform;
    /**
     * 友盟开放平台登录分享
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Root view, used both to tint the translucent status bar and to anchor the loading popup.
     */
    private View layoutAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        //注册微信
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true); // 初始化微信api
        api.registerApp("WECHAT_APP_ID");// 向微信注册自己的appId
        // The default colour is #e76414 when nothing is stored. It tints the status bar, title bar
        // and login button, so an unparsable stored value makes Color.parseColor throw during
        // startup.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this,layoutAll,themeColor);
        // This instance must exist before onActivityResult forwards results to it, or WeChat and
        // QQ logins never report back.
        mShareAPI = UMShareAPI.get(this);
        // 获取微博的Application ID、Redirect URL和Scope三个参数填写到以下变量中，
        mAuthInfo = new AuthInfo(this, "WEIBO_APP_KEY", "http://redirect.example", "email,"
                + "direct_messages_read,"
                + "direct_messages_write," + "friendships_groups_read,"
                + "friendships_groups_write," + "statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write");
        // 实例化
        mSsoHandler = new SsoHandler(this, mAuthInfo);

        // initViews must run first, because find attaches listeners to the buttons that initViews
        // looks up.
        initViews();
        find();

    }

    /**
     * Attaches onClick to the register, login, forget and back views. The three social-login views
     * get their listeners in initViews instead.
     */
    private void find() {
        regist.setOnClickListener(this);
        login.setOnClickListener(this);
        forget.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        username = (EditText) findViewById(R.id.use_name);
        password = (EditText) findViewById(R.id.password_use);
        regist = (Button) findViewById(R.id.regist_use);
        login = (Button) findViewById(R.id.userlogin);
        // The cast assumes the button background is a GradientDrawable. Any other drawable type
        // would throw ClassCastException here.
        GradientDrawable gdl = (GradientDrawable) login.getBackground();
        gdl.setColor(Color.parseColor(themeColor));
        forget = (TextView) findViewById(R.id.forget_pass);
        back = (ImageView) findViewById(R.id.cbsho_mylog);
        // With logcode 1 the arrow is hidden but still takes its layout space. Any other value
        // leaves the visibility set by the layout.
        if (mApplication.logcode == 0) {
            back.setVisibility(View.VISIBLE);
        } else if (mApplication.logcode == 1) {
            back.setVisibility(View.INVISIBLE);
        }
        wxLogin = (TextView) findViewById(R.id.weixin_login);
        wxLogin.setOnClickListener(this);
        //获取微信开关的配置 ,如果为0时，微信登陆访问失效
        if(settings.getInt("IsOpenWechatLogin",1) == 0){
            Drawable drawable = this.getResources().getDrawable(R.drawable.weixin_logo_gray);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the icon has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            wxLogin.setCompoundDrawables(null, drawable, null, null);
            wxLogin.setTextColor(this.getResources().getColor(R.color.no_content_textcolor));
            wxLogin.setClickable(false);
        }
        sinaLogin = (TextView) findViewById(R.id.sina_login);
        sinaLogin.setOnClickListener(this);
        qqLogin = findViewById(R.id.qq_login);
        qqLogin.setOnClickListener(this);
        popWindow = new LoadPopWindow(this, layoutAll, "正在登录···");
    }

    @Override
    public void onClick(View v) {

        // Every action is keyed on the clicked view's id. An id not listed here is ignored.
        switch (v.getId()) {
            case R.id.regist_use:
                Intent it = new Intent(this, RegisterActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.forget_pass:
                Intent intent = new Intent(this, ForgetPassActivity.class);
                startActivity(intent);
                break;
            case R.id.cbsho_mylog:
                closeKB();
                finish();
                break;
            case R.id.userlogin:
                // These analytics events fire on every tap of the login button, even when
                // validation below fails.
                MobclickAgent.onEvent(this, "Login_Event");
                Lotuseed.onEvent("user_login");
                Lotuseed.onEvent("ArticleRead");
                Lotuseed.onEvent("ArticleLike");
                Lotuseed.onEvent("ArticleShare");
                Lotuseed.onEvent("ArticleComment");
                Lotuseed.onEvent("UserLogin");
                Lotuseed.onEvent("UserLogout");
                Lotuseed.onEvent("GoodsRead");
                Lotuseed.onEvent("MerchantRead");
                Lotuseed.onEvent("ActivityRead", "SignupActivityRead");
                Lotuseed.onEvent("ActivityRead", "VoteActivityRead");
                Lotuseed.onEvent("ActivityComment");
                Lotuseed.onEvent("ClassifiedAdsRead");
                // Checks use trimmed text. An empty name, a name that is not exactly 11 digits, or
                // an empty password each shows a toast and returns before any request starts.
                String name = username.getText().toString().trim();
                String userpass = password.getText().toString().trim();
                if (name.length() == 0) {
                    Toast.makeText(this, R.string.err_username_miss,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isCellphone(name)) {
                    Toast.makeText(this, R.string.err_phone_format,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userpass.length() == 0) {
                    Toast.makeText(this,
                            R.string.err_loginpassword_miss,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Relabelling and disabling the button stops a second LoginTask from starting
                // while one runs. onPostExecute restores both unless the login succeeds.
                login.setText("正在登录···");
                login.setClickable(false);
                new LoginTask().execute();

                break;
            case R.id.sina_login:
                // Shows the loading popup, hands it to SinaLogin, resets SinaFlag to 0 and starts
                // polling with time(). The local variable login hides the Button field for the
                // rest of this switch block.
                popupWindow = popWindow.showPop();
                SinaLogin login = new SinaLogin(this,mSsoHandler,popupWindow);
                login.loginToSina();
                SharedPreferences.Editor edit = settings.edit();
                edit.putInt("SinaFlag", 0);
                edit.commit();
                time();
                break;
            case R.id.weixin_login:
                // Stores the platform, then starts Umeng OAuth. The result arrives in
                // umAuthListener, driven through onActivityResult.
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
            case R.id.qq_login:
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
                break;
        }
    }

    /**
     * Cancels any earlier timer before making a new one, so repeated Weibo taps never leave two
     * pollers running.
     */
    public void time() {
        if (timer != null) {
            timer.cancel();
        }
        // A daemon timer, so it does not keep the process alive. It first fires after one second
        // and then every second until cancelled.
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

    private Timer timer;
    /**
     * Created on the main thread, so its messages run there and may touch views. Each tick checks
     * AppContents, and once the session id is non-empty it dismisses the popup, stops the timer
     * and closes the activity. Otherwise the tick does nothing and the next one retries.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (AppContents.getUserInfo().getSessionId().length() > 0) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    timer.cancel();
                    finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the timer and drops queued ticks, so the handler cannot call finish or touch the
        // popup after destruction.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     *
     * @param username 用户名
     * @param password  用户密码的MD5值
     */
    public void setData(String username, String password) {
        // 获取存储的实例
        SharedPreferences settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Saves the name under dataname and the hash under datapwd in PrefsFile. commit blocks
        // until written, which is acceptable here because LoginTask calls it off the UI thread.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("dataname", username);
        editor.putString("datapwd", password);
        editor.commit();

    }

    /**
     * Copies a successful profile response into the shared AppContents user. The token comes from
     * the top level of the result and every other field from getData().
     */
    private void setDataToLactionLogin(GetUserInfoResult result) {
        AppContents.getUserInfo().setLoginInfo(result.getData().getUser_Name(), result.getData().getUser_Password(),
                result.getData().getID(), result.getToken(), result.getData().getMobilePhone());
        AppContents.getUserInfo().setRealName(result.getData().getUser_RealName());
        AppContents.getUserInfo().setEmail(result.getData().getUser_Email());
        AppContents.getUserInfo().setSex(result.getData().getSex());
        AppContents.getUserInfo().setTel(result.getData().getMobilePhone());

    }

    /**
     * Logs in with the password in two requests: a credential check returns a token, and the token
     * then fetches the profile. onPostExecute applies the outcome on the UI thread.
     */
    private class LoginTask extends AsyncTask<URL, Void, GetUserInfoResult> {
        /**
         * Server message from the credential check, shown as a toast afterwards. It stays null
         * when that request returns nothing.
         */
        private String message;

        @Override
        protected GetUserInfoResult doInBackground(URL... params) {
            GetUserInfoParam getUserInfoParam = new GetUserInfoParam();
            uid = username.getText().toString();
            pwd = password.getText().toString();
            LoginJsonParam login = new LoginJsonParam();
            login.setUid(uid);
            login.setPwd(CommonUtils.MD5(pwd));
            // The device key comes from getDeviceId_2. CheckThreePlatTask sends the same group id
            // "2986".
            login.setDeviceKey(getDeviceId_2());
            login.setNewsPaperGroupId("2986");
            JSONAccessor accessor = new JSONAccessor(LoginActivity.this,
                    1);
            JSONAccessor mAccessor = new JSONAccessor(LoginActivity.this,
                    2);
            LoginJsonResult loginJsonResult = accessor
                    .execute("http://api.example/api/Auth/CheckUserPWD", login,
                            LoginJsonResult.class);
            // A null reply or a non-zero code falls through to return null. The profile request
            // runs only on code 0, using the token from the check.
            if (loginJsonResult != null) {
                message = loginJsonResult.getMessage();
                if (loginJsonResult.getCode() == 0) { // 如果登录成功
                    // 保存用户名和密码的MD5值
                    setData(uid, CommonUtils.MD5(pwd));
                    getUserInfoParam.setToken(loginJsonResult.getToken());
                    GetUserInfoResult result = mAccessor.execute(
                            "http://api.example/api/User/GetUserinfoByToken", getUserInfoParam,
                            GetUserInfoResult.class);
                    if (result != null) {
                        return result;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(GetUserInfoResult result) {
            // The offline toast does not end processing: the server message and result are still
            // handled below.
            if (!NetUtils.isConnected(LoginActivity.this)) {
                MyToast.showToast(LoginActivity.this, "网络不给力！").show();
            }
            if (message != null && message.length() > 0) {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT)
                        .show();
            }
            // Only a non-null profile with code 0 counts as a login. It fills AppContents, returns
            // result 6 and closes. Any other outcome restores the 登录 label and re-enables the
            // button so the user can retry.
            if (result != null) {
                if (result.getCode() == 0) {
                    setDataToLactionLogin(result);
                    setResult(6);
                    closeKB();
                    finish();
                } else {
                    login.setText("登录");
                    login.setClickable(true);
                }
            } else {
                login.setText("登录");
                login.setClickable(true);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only on key-down when logcode is 1. Returning true consumes the Back press so the
        // default handling never closes the activity.
        if ((mApplication.logcode == 1)
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or one more than 2000 ms after the last warning, only warns and
            // resets exitTime. Presses at 0 and 1500 ms exit, while at 0 and 2500 ms the second
            // press warns again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.warn_exit_msg,
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                mApplication.clearActivityList();
                System.exit(0);
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取设备ID
     */
    private String getDeviceId_2() {
        // When getDeviceId returns null, a fixed string of fifteen zeros is used, so both login
        // requests always carry a device key.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = "";
        if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
        } else {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    /**
     * 判断手机号：通过正则表达式测试输入的号码是否为11位数字。
     */
    public static boolean isCellphone(String phone) {
        // matches() needs the whole string to be exactly eleven digits. "12345678901" passes,
        // while a ten-digit number or one with a leading + fails.
        Pattern pattern = Pattern.compile("[0-9]{11}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both SDKs: UMShareAPI completes WeChat and QQ OAuth, and SsoHandler
        // completes Weibo SSO. Without this step their callbacks never run.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if(mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the map through its toString form: braces are stripped and entries split on
            // commas. For {openid=abc, access_token=xyz}, each matching entry takes the text after
            // its last '=', giving Openid abc and Access_token xyz.
            String[] authPairs = data.toString().replace("{", "").replace("}", "").split(",");
            String Access_token = "";
            String Openid = "";
            for (int i = 0; i < authPairs.length; i++) {
                // The length checks skip entries with nothing after the key, since "access_token="
                // is 13 characters and "openid=" is 7. A key that never matches leaves an empty
                // string, which is still sent.
                if (authPairs[i].contains("access_token") && authPairs[i].length() > 13) {
                    String[] tokenPair = authPairs[i].split("=");
                    Access_token = tokenPair[tokenPair.length - 1];
                }
                if (authPairs[i].contains("openid") && authPairs[i].length() > 7) {
                    String[] openIdPair = authPairs[i].split("=");
                    Openid = openIdPair[openIdPair.length - 1];
                }
            }
            // WeChat is detected from the callback argument, QQ from the field set in onClick.
            // Each starts CheckThreePlatTask with its own platform name.
            if (platform == SHARE_MEDIA.WEIXIN) {
                new CheckThreePlatTask(Access_token, Openid,"wechat").execute();
            }
            if (LoginActivity.this.platform == SHARE_MEDIA.QQ) {
                new CheckThreePlatTask(Access_token, Openid,"qq").execute();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Sends a third-party token and openid to the server for an app login. The loading popup stays
     * up while the request runs.
     */
    private class CheckThreePlatTask extends  AsyncTask<URL, Void, CheckThreePlatResult> {
        private String AccessToken;
        private String OpenId;
        private String platForm;

        public CheckThreePlatTask(String accessToken,String openId,String platForm) {
            this.AccessToken = accessToken;
            this.OpenId = openId;
            this.platForm = platForm;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request. The popup goes into the shared field so
            // onPostExecute can dismiss it.
            popupWindow = popWindow.showPop();
        }

        @Override
        protected CheckThreePlatResult doInBackground(URL... urls) {
            // Arguments in order: group id, device key, platform name ("wechat" or "qq"), access
            // token, openid.
            CheckThreePlatParam param = new CheckThreePlatParam("2986",getDeviceId_2(),platForm,AccessToken,OpenId);
            JSONAccessor mAccessor = new JSONAccessor(LoginActivity.this,
                    2);
            CheckThreePlatResult result =  mAccessor.execute("http://api.example/api/Auth/CheckAccessToken",param,CheckThreePlatResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(CheckThreePlatResult checkThreePlatResult) {
            super.onPostExecute(checkThreePlatResult);
            // Any reply dismisses the popup and shows its message. On code 0, IsTemp 0 simply
            // closes, while any other IsTemp opens RegisterActivity with flag 2 and then closes.
            if (checkThreePlatResult != null) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Toast.makeText(LoginActivity.this, checkThreePlatResult.getMessage(), Toast.LENGTH_LONG).show();
                if (checkThreePlatResult.getCode() == 0) {
                    if (checkThreePlatResult.getData().getIsTemp()==0) {
                        LoginActivity.this.finish();
                    }  else {
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        intent.putExtra("flag", 2);
                        startActivity(intent);
                        closeKB();
                        finish();
                    }
                    // This runs after finish() is called. finish only schedules the close, so
                    // these AppContents writes still happen, with an empty password.
                    AppContents.getUserInfo().setLoginInfo(checkThreePlatResult.getData().
                            getUser_Name(),"",checkThreePlatResult.getData().
                            getID(), checkThreePlatResult.getToken(),checkThreePlatResult.getData().getPhone());
                } else {
                    // A non-zero code, like a null reply below, removes the stored Umeng
                    // authorisation for that platform.
                    if ("qq".equals(platForm)) {
                        mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, umDeleteListener);
                    }
                    if ("wechat".equals(platForm)) {
                        mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, umDeleteListener);
                    }
                }
            } else {
                if ("qq".equals(platForm)) {
                    mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, umDeleteListener);
                }
                if ("wechat".equals(platForm)) {
                    mShareAPI.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, umDeleteListener);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. Does nothing when no view has
     * focus.
     */
    private void closeKB(){
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The deleteOauth callbacks ignore every outcome, so removing an authorisation never shows
     * anything or changes state.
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

}

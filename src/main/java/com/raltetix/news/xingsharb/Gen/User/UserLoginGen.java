/*
 * Runs a login screen offering three sign-in routes: mobile number plus password, an authorization
 * code from the WX SDK, or a QQ access token and openid. Each route builds a Site and a User,
 * wraps them in a new UserData together with cookie settings from string resources, and calls
 * RequestFromHttp with its own Handler. The result comes back as a Message whose what value maps
 * to a UserLoginResultCode. On success every handler stores the user and cookies, flags the top
 * bar columns as changed, reloads them, and only then leaves for the calling screen or the user
 * center. The WX code arrives through an EventBus WXLoginEvent, so the activity registers in
 * onCreate and unregisters in onDestroy, while the QQ result is routed through onActivityResult.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AppApplication;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.DefaultFragments.NewsTopNavFactory;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserDataOperateType;
import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.MobCookieManager;
import sense.support.v1.Tools.ToastObject;

/**
 * Handles the WX and QQ buttons through its own onClick, while the other buttons get anonymous
 * listeners in initView.
 */
public class UserLoginGen extends BaseGen implements View.OnClickListener {
    private TextView textTitle;
    private TextView textUserMobile;
    private TextView textUserPass;
    private Button btnRegisterInUserLogin;
    private Button btnLoginInUserLogin;
    private Button btnForgetPassWordInUserLogin;
    /**
     * Replaced by each login attempt, and read again by whichever handler is dispatching, so a
     * handler uses the most recently created UserData rather than the one that sent its message.
     */
    private UserData userData;
    private ToastObject toastObject;

    private IWXAPI iWXAPI;
    private String WXappId = "";
    private Button wx_login;
    /**
     * Static, so every instance of this activity shares it, and each onCreate replaces it with a
     * fresh instance.
     */
    public static Tencent mTencent;
    private ImageView qq_login;
    /**
     * Name of the screen that opened the login, read from the launching intent. It is null when no
     * extras were given, and it is forwarded to the register and password screens.
     */
    private String sourceClassName;

    /**
     * The EventBus registration here must stay paired with the unregister in onDestroy, or the bus
     * keeps a reference to a finished activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_login);
        EventBus.getDefault().register(this);
        WXappId = getString(R.string.config_wx_app_id);
        iWXAPI = WXAPIFactory.createWXAPI(this, WXappId, true);
        // The WX API must be registered with the app id before sendReq in onClick can start an
        // authorization.
        iWXAPI.registerApp(WXappId);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        initParamData();
        initView();
    }
    private void initView() {
        // If the dark status bar theme cannot be applied, the status bar falls back to ARGB
        // 0x55000000, black at alpha 0x55 (85 of 255, about a third opaque).
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        ImageView backbtn = (ImageView) findViewById(R.id.back_btn);
        backbtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                UserLoginGen.this.finish();
            }
        });
        textUserMobile = (TextView)findViewById(R.id.textUserMobile);
        textUserPass = (TextView)findViewById(R.id.textUserPass);

        textTitle = (TextView) findViewById(R.id.title_txt);
        textTitle.setText("会员登录");

        btnRegisterInUserLogin = (Button)findViewById(R.id.btnRegisterInUserLogin);
        // Opens registration and finishes this screen, passing sourceClassName along so
        // registration can return to the original caller.
        btnRegisterInUserLogin.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginGen.this, UserRegisterGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("sourceClassName",sourceClassName);
                intent.putExtras(bundle);
                // NO_HISTORY keeps the register screen off the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                UserLoginGen.this.startActivity(intent);
                UserLoginGen.this.finish();
            }
        });

        btnLoginInUserLogin = (Button)findViewById(R.id.btnLoginInUserLogin);
        btnLoginInUserLogin.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                Login(v);
            }
        });

        btnForgetPassWordInUserLogin = (Button)findViewById(R.id.btnForgetPassWordInUserLogin);
        // Unlike register, this does not finish, so pressing back on the password screen returns
        // here.
        btnForgetPassWordInUserLogin.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                Intent intent = new Intent(UserLoginGen.this, UserFindPassWordSelectGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("sourceClassName",sourceClassName);
                intent.putExtras(bundle);
                UserLoginGen.this.startActivity(intent);
            }
        });

        wx_login = (Button)findViewById(R.id.wx_login);
        wx_login.setOnClickListener(this);
        qq_login = (ImageView)findViewById(R.id.qq_login);
        qq_login.setOnClickListener(this);
    }

    /**
     * Extras missing means sourceClassName stays null, which later sends a successful login to the
     * user center.
     */
    private void initParamData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            sourceClassName = bundle.getString("sourceClassName");
        }
    }

    /**
     * Password login: mobile and password are trimmed, and only the MD5 of the trimmed password is
     * sent. For example "  abc " is sent as the hash of "abc".
     */
    private void Login(View v) {
        toastObject = new ToastObject(v.getContext(), "正在登录...");

        String currentURL = this.getString(R.string.config_site_url);
        Site site = new Site();
        // parseInt throws NumberFormatException if the site id resource is not a plain integer,
        // and the request is then never made.
        site.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
        site.setSiteUrl(currentURL);

        User parameterUser = new User();
        parameterUser.setUserMobile(textUserMobile.getText().toString().trim());

        String md1 = FormatObject.MD5(textUserPass.getText().toString().trim()) ;


        parameterUser.setUserPass(md1);

        UserLoginHandler handler = new UserLoginHandler();

        // A new handler and UserData per attempt, so repeated taps start independent requests that
        // each report to their own handler.
        userData = new UserData(handler);
        userData.setSite(site);
        userData.setUser(parameterUser);
        userData.setCookieDomain(this.getString(R.string.config_user_cookie_domain));
        userData.setCookiePath(this.getString(R.string.config_user_cookie_path));
        userData.setCookieUrl(this.getString(R.string.config_user_cookie_url));
        // Returns before the result is known; the outcome arrives later in
        // UserLoginHandler.dispatchMessage.
        userData.RequestFromHttp(UserDataOperateType.Login);
    }

    /**
     * Sends the one-time WX authorization code and a product id to the server instead of mobile
     * and password, and uses the LoginByWx operation.
     */
    private void LoginWithWxOpenId(String wxCode,int ProductId) {
        String currentURL = this.getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
        site.setSiteUrl(currentURL);
        User parameterUser = new User();
        parameterUser.setWX_ProductId(ProductId);
        parameterUser.setWX_Code(wxCode);

        UserLoginWithWxOpenIdHandler handler = new UserLoginWithWxOpenIdHandler();

        userData = new UserData(handler);
        userData.setSite(site);
        userData.setUser(parameterUser);
        userData.setCookieDomain(this.getString(R.string.config_user_cookie_domain));
        userData.setCookiePath(this.getString(R.string.config_user_cookie_path));
        userData.setCookieUrl(this.getString(R.string.config_user_cookie_url));
        userData.RequestFromHttp(UserDataOperateType.LoginByWx);
    }

    /**
     * Sends the QQ token, openid and union id with an expiration of 0 and product id 1. The only
     * caller, qqLoginListener, passes an empty union id.
     */
    private void LoginWithQQ(String QQAccessToken ,String QQOpenId, String QQUnionId) {
    String currentURL = this.getString(R.string.config_site_url);
    Site site = new Site();
    site.setSiteId(Integer.parseInt(this.getString(R.string.config_site_id)));
    site.setSiteUrl(currentURL);
    User parameterUser = new User();
    parameterUser.setQQAccessToken(QQAccessToken);
    parameterUser.setQQAccessTokenExpirationDate(0);
    parameterUser.setQQOpenId(QQOpenId);
    parameterUser.setQQProductId(1);
    parameterUser.setQQUnionId(QQUnionId);
    UserLoginWithQQHandler handler = new UserLoginWithQQHandler();
    userData = new UserData(handler);
    userData.setSite(site);
    userData.setUser(parameterUser);
    userData.setCookieDomain(this.getString(R.string.config_user_cookie_domain));
    userData.setCookiePath(this.getString(R.string.config_user_cookie_path));
    userData.setCookieUrl(this.getString(R.string.config_user_cookie_url));
    userData.RequestFromHttp(UserDataOperateType.LoginByQQ);
}


    /**
     * Starts a third-party login flow. The results come back asynchronously through WXLoginEvent
     * or qqLoginListener, not through this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login:
                // Requests the snsapi_userinfo scope; the resulting code is delivered to
                // onEventMainThread as a WXLoginEvent.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "test";
                iWXAPI.sendReq(req);
                break;
            case R.id.qq_login:
                // Starts the QQ login only when the shared session is not already valid.
                boolean isSessionValid = mTencent.isSessionValid();
                if (!isSessionValid) {
                    mTencent.login(this, "get_simple_userinfo,add_topic", qqLoginListener);
                }
                mTencent.logout(this);
                break;
            default:
                break;
        }

    }

    /**
     * Used both by mTencent.login and by onActivityResult, so QQ responses that come back through
     * the activity result reach the same onComplete.
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The response is cast to JSONObject. A missing access_token or openid key throws
            // JSONException, which is only printed, so no server login starts.
            JSONObject response = (JSONObject) o;
            try {
                Log.e("fsl", "openid =" + response.getString("openid"));
                LoginWithQQ(response.getString("access_token"),
                        response.getString("openid"),"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Shows the SDK error code and message as a short toast. No server request is made.
            Toast.makeText(UserLoginGen.this, "错误码：" + uiError.errorCode + "错误信息：" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(UserLoginGen.this, "取消登录", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The greenrobot EventBus delivers onEventMainThread handlers on the main thread, so the UI
     * work in the handler chain starts there. The code is forwarded with product id 10.
     */
    @Subscribe
    public void onEventMainThread(WXLoginEvent event) {
        String wxcode = event.getCode();
        LoginWithWxOpenId(wxcode, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes used by the QQ SDK for login and API calls
        if (requestCode == 11101 ||
                requestCode == 10102
                ) {
            // Passing qqLoginListener here is what makes onComplete, onError or onCancel fire
            // after the QQ login activity returns.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created in Login on the main thread, so its messages are handled on the main thread's
     * looper.
     */
    private class UserLoginHandler extends Handler {
        public UserLoginHandler() {
        }

        /**
         * Overrides dispatchMessage directly, so every message sent to this handler comes through
         * this switch.
         */
        public void dispatchMessage(Message msg) {
            UserData.UserLoginResultCode resultCode;
            // msg.what carries the result code set by UserData; the enum's valueOf maps it back to
            // a case of the switch below.
            resultCode = UserData.UserLoginResultCode.valueOf(msg.what);
            switch (resultCode) {
                case USER_LOGIN_SUCCESS:
                    User user = (User) msg.obj;
                    // Persists the returned user locally through the current userData before the
                    // cookies are stored.
                    userData.SaveUserToSharedPreferences(UserLoginGen.this, user);
                    ArrayList<String> cookies = msg.getData().getStringArrayList("cookies");
                    // Copies the server's cookies into the app cookie store under the same url,
                    // domain and path that were given to UserData.
                    MobCookieManager.addCookies(getString(R.string.config_user_cookie_url), getString(R.string.config_user_cookie_domain), getString(R.string.config_user_cookie_path), cookies);

                    toastObject = new ToastObject(UserLoginGen.this, "登录成功");

                    AppApplication appApplication = (AppApplication) getApplicationContext();
                    // Tells the application that the top bar columns changed, so other screens
                    // know to rebuild them after login.
                    appApplication.setIsTopBarColumnChanged(true);
                    String nowAreaName = GetNowAreaAddressPreferences();
                    String defaultAreaName = GetDefaultAreaAddressPreferences();
                     NewsTopNavFactory newsTopNavFactory = new NewsTopNavFactory(UserLoginGen.this,nowAreaName,defaultAreaName);
                    // Navigation waits for the column reload to complete, so the next screen sees
                    // the columns that belong to the logged-in user.
                    newsTopNavFactory.LoadTopClientColumnData( true,new NewsTopNavFactory.OnCompleteLoadColumnListener() {
                        @Override
                        public void onCompleteLoadColumn() {
                            // A non-empty sourceClassName returns the user to that screen; null or
                            // empty goes to the user center.
                            if (sourceClassName != null && sourceClassName.length() > 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // Tells the target screen it was reached from this login screen.
                                bundle.putString("sourceClassName",UserLoginGen.this.getClass().getSimpleName());
                                intent.putExtras(bundle);
                                // setClassName treats sourceClassName as a class inside this app
                                // package; the framework has to resolve it there for startActivity
                                // to succeed.
                                intent.setClassName("com.raltetix.news.xingsharb", sourceClassName);
                                // CLEAR_TOP with SINGLE_TOP clears the activities above an
                                // existing instance of the target and delivers the intent to that
                                // instance instead of creating a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                UserLoginGen.this.startActivity(intent);
                                UserLoginGen.this.finish();
                            } else {
                                Intent intent = new Intent(UserLoginGen.this,UserCenterGen.class);
                                // CLEAR_TOP alone recreates the user center if an instance of it
                                // is already in the stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                UserLoginGen.this.startActivity(intent);
                                UserLoginGen.this.finish();
                            }
                        }
                    });
                    break;
                // A wrong account or password leaves the screen open so the user can retry. The
                // same applies to an illegal parameter below.
                case USER_LOGIN_ERROR_USER_PASS:
                    toastObject = new ToastObject(UserLoginGen.this, "帐号或密码不正确");
                    break;
                case USER_LOGIN_ILLEGAL_PARAMETER:
                    toastObject = new ToastObject(UserLoginGen.this, "参数不正确，请重试");
                    break;
                // Any other result code only prints to standard output; the user sees just the
                // earlier "logging in" toast.
                default:
                    System.out.println("nothing to do");
            }
        }
    }


    /**
     * Same success path as UserLoginHandler, but only success is handled; every other result code,
     * errors included, just prints and shows nothing to the user.
     */
    private class UserLoginWithWxOpenIdHandler extends Handler {
        public UserLoginWithWxOpenIdHandler() {
        }

        public void dispatchMessage(Message msg) {
            UserData.UserLoginResultCode resultCode;
            resultCode = UserData.UserLoginResultCode.valueOf(msg.what);
            switch (resultCode) {
                case USER_LOGIN_SUCCESS:
                    User user = (User) msg.obj;
                    userData.SaveUserToSharedPreferences(UserLoginGen.this, user);
                    ArrayList<String> cookies = msg.getData().getStringArrayList("cookies");
                    MobCookieManager.addCookies(getString(R.string.config_user_cookie_url), getString(R.string.config_user_cookie_domain), getString(R.string.config_user_cookie_path), cookies);

                    toastObject = new ToastObject(UserLoginGen.this, "登录成功");

                    AppApplication appApplication = (AppApplication) getApplicationContext();
                    appApplication.setIsTopBarColumnChanged(true);

                    String nowAreaName = GetNowAreaAddressPreferences();
                    String defaultAreaName = GetDefaultAreaAddressPreferences();
                    NewsTopNavFactory newsTopNavFactory = new NewsTopNavFactory(UserLoginGen.this, nowAreaName, defaultAreaName);

                    newsTopNavFactory.LoadTopClientColumnData( true,new NewsTopNavFactory.OnCompleteLoadColumnListener() {
                        @Override
                        public void onCompleteLoadColumn() {
                            if (sourceClassName != null && sourceClassName.length() > 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("sourceClassName",UserLoginGen.this.getClass().getSimpleName());
                                intent.putExtras(bundle);
                                intent.setClassName("com.raltetix.news.xingsharb", sourceClassName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                UserLoginGen.this.startActivity(intent);
                                UserLoginGen.this.finish();
                            } else {
                                Intent intent = new Intent(UserLoginGen.this, UserCenterGen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                UserLoginGen.this.startActivity(intent);
                                UserLoginGen.this.finish();
                            }
                        }
                    });
                    break;

                default:
                    System.out.println("nothing to do");
            }
        }

    }

    /**
     * Result handler for QQ login. Like the WX handler, it handles only success and prints on any
     * other code.
     */
    private class UserLoginWithQQHandler extends Handler {
        public UserLoginWithQQHandler() {
        }

        public void dispatchMessage(Message msg) {
            UserData.UserLoginResultCode resultCode;
            resultCode = UserData.UserLoginResultCode.valueOf(msg.what);
            switch (resultCode) {
                case USER_LOGIN_SUCCESS:
                    User user = (User) msg.obj;
                    userData.SaveUserToSharedPreferences(UserLoginGen.this, user);
                    ArrayList<String> cookies = msg.getData().getStringArrayList("cookies");
                    MobCookieManager.addCookies(getString(R.string.config_user_cookie_url), getString(R.string.config_user_cookie_domain), getString(R.string.config_user_cookie_path), cookies);

                    toastObject = new ToastObject(UserLoginGen.this, "登录成功");

                    AppApplication appApplication = (AppApplication) getApplicationContext();
                    // Marks the columns changed before the reload below, matching the order used
                    // in the other two handlers.
                    appApplication.setIsTopBarColumnChanged(true);

                    String nowAreaName = GetNowAreaAddressPreferences();
                    String defaultAreaName = GetDefaultAreaAddressPreferences();
                     NewsTopNavFactory newsTopNavFactory = new NewsTopNavFactory(UserLoginGen.this,nowAreaName,defaultAreaName);

                    newsTopNavFactory.LoadTopClientColumnData( true,new NewsTopNavFactory.OnCompleteLoadColumnListener(){
                        @Override
                        public void onCompleteLoadColumn() {
                            if (sourceClassName != null && sourceClassName.length() > 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("sourceClassName",UserLoginGen.this.getClass().getSimpleName());
                                intent.putExtras(bundle);
                                intent.setClassName("com.raltetix.news.xingsharb", sourceClassName);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                UserLoginGen.this.startActivity(intent);
                                UserLoginGen.this.finish();
                            } else {
                                Intent intent = new Intent(UserLoginGen.this, UserCenterGen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                UserLoginGen.this.startActivity(intent);
                                UserLoginGen.this.finish();
                            }
                        }
                    });
                    // Returns right after scheduling the reload; the activity finishes later,
                    // inside onCompleteLoadColumn.
                    break;

                default:
                    System.out.println("nothing to do");
            }
        }

    }

}

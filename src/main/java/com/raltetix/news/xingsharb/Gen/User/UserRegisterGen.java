/*
 * Registers a user by mobile number, password and SMS code. The SMS button needs a non-empty
 * mobile; it requests a code, disables itself and starts a 60-second countdown that re-enables it.
 * The register button checks its fields in a fixed order, disables itself and sends a
 * RegisterWithUserMobile request. UserRegisterHandler re-enables it. On success it saves the user
 * to shared preferences and installs the returned cookies. It then opens the activity named by
 * sourceClassName, or the user center when none was given. The userData field is replaced by each
 * request, and the register reply saves through whichever instance is current. onStart and onStop
 * bracket an App Indexing session on a GoogleApiClient.
 */
package com.raltetix.news.xingsharb.Gen.User;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Gen.OutWebViewGen;
import com.raltetix.news.xingsharb.Plugins.StatusBar.StatusBarUtil;
import com.raltetix.news.xingsharb.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.DataProvider.User.User;
import sense.support.v1.DataProvider.User.UserData;
import sense.support.v1.DataProvider.User.UserDataOperateType;
import sense.support.v1.Tools.MobCookieManager;
import sense.support.v1.Tools.StringUtils;
import sense.support.v1.Tools.ToastObject;

public class UserRegisterGen extends BaseGen {
    private TextView textTitle;
    private TextView textUserMobile;
    private TextView textSmsCode;
    private TextView textUserPass;
    private TextView textUserPassAgain;
    private TextView textUserAgreement;
    private CheckBox chkUserAgreement;
    private Button btnLoginInUserRegister;
    private Button btnRegister;
    private Button btnSendSMS;
    /**
     * Built in onCreate, which runs before onStart, so it exists when onStart connects it.
     */
    private GoogleApiClient client;
    private ToastObject toastObject;
    /**
     * Fully qualified name of the activity to reopen after a successful registration; it is also
     * forwarded to the login screen.
     */
    private String sourceClassName;
    /**
     * Replaced by both UserSendSms and Register; the register handler saves the user through
     * whichever instance is current when the reply arrives.
     */
    private UserData userData;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register);
        initView();
        initParamData();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initView(){
        //设置沉浸式布局
        StatusBarUtil.setTranslucentStatus(this);
        ImageView imgBtnBack = (ImageView) this.findViewById(R.id.back_btn);
        textUserMobile = (TextView) this.findViewById(R.id.textUserMobile);
        textSmsCode = (TextView) this.findViewById(R.id.textSmsCode);
        textUserPass = (TextView) this.findViewById(R.id.textUserPass);
        textUserPassAgain = (TextView) this.findViewById(R.id.textUserPassAgain);
        textUserAgreement = (TextView) this.findViewById(R.id.textUserAgreement);
        chkUserAgreement = (CheckBox) this.findViewById(R.id.chkUserAgreement);

        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textTitle = (TextView)this.findViewById(R.id.title_txt);
        textTitle.setText("会员注册");
        btnLoginInUserRegister = (Button) this.findViewById(R.id.btnLoginInUserRegister);
        btnLoginInUserRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRegisterGen.this, UserLoginGen.class);
                // NO_HISTORY keeps the login screen out of the back stack once the user leaves it;
                // sourceClassName is forwarded so login can return to the same place, and this
                // screen finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY );
                Bundle bundle = new Bundle();
                bundle.putString("sourceClassName", sourceClassName);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        btnRegister = (Button) this.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check runs only if the ones before it passed, and the first failure shows
                // its toast and stops. For example, passwords "abc" and "abd" give the mismatch
                // toast, and the SMS code and agreement box are not checked. The comparison uses
                // the raw text, while Register sends the trimmed values. The mobile number is not
                // checked here.
                if(StringUtils.isNull(textUserPass.getText().toString())){
                    toastObject = new ToastObject(UserRegisterGen.this, "请输入密码");
                } else if(StringUtils.isNull(textUserPassAgain.getText().toString())){
                    toastObject = new ToastObject(UserRegisterGen.this, "请再次输入密码");
                } else if(!textUserPass.getText().toString().equals(textUserPassAgain.getText().toString())){
                    toastObject = new ToastObject(UserRegisterGen.this, "两次输入的密码不一致，请检查后重新输入");
                } else if(StringUtils.isNull(textSmsCode.getText().toString())) {
                    toastObject = new ToastObject(UserRegisterGen.this, "请输入验证码");
                } else if(!chkUserAgreement.isChecked()){
                    toastObject = new ToastObject(UserRegisterGen.this, "请勾选同意掌上星沙账号用户协议");
                }  else {
                    // Disabled to block duplicate requests; UserRegisterHandler turns it back on
                    // for every reply, success included.
                    btnRegister.setEnabled(false);
                    Register(view);
                }
            }
        });

        btnSendSMS = (Button)this.findViewById(R.id.btnSendSMS);
        btnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isNull(textUserMobile.getText().toString())){
                    // The request goes out before the button is disabled and the countdown
                    // started; the countdown's onFinish turns the button back on.
                    UserSendSms();
                    btnSendSMS.setEnabled(false);
                    btnRegister.setEnabled(true);
                    timer.start();
                } else{
                    toastObject = new ToastObject(UserRegisterGen.this, "请输入手机号码");
                }
            }
        });

        // Paint.setFlags replaces every existing paint flag, so anti-aliasing is switched back on
        // in the next line after the underline is set.
        textUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textUserAgreement.getPaint().setAntiAlias(true);
        textUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page in the in-app web view activity, passing the page
                // address and an empty name.
                Intent intent = new Intent(getApplicationContext(), OutWebViewGen.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://news.example/h/101737/20191128/618072_m.html");
                bundle.putString("name", "");
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    private void initParamData(){
        Bundle bundle=this.getIntent().getExtras();
        if(bundle != null){
            this.sourceClassName = bundle.getString("sourceClassName");
        }
    }

    /**
     * Mobile, password and SMS code are all trimmed before they are sent; the caller has already
     * disabled the register button.
     */
    private void Register(View v){
        toastObject = new ToastObject(v.getContext(), "正在注册...");
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);
        User user = new User();
        user.setUserMobile(textUserMobile.getText().toString().trim());
        user.setUserPass(textUserPass.getText().toString().trim());
        UserRegisterHandler handler = new UserRegisterHandler();
        userData = new UserData(handler);
        userData.setSite(site);
        userData.setUser(user);
        userData.setSmsCode(textSmsCode.getText().toString().trim());
        // The reply arrives at UserRegisterHandler.dispatchMessage, with msg.what as the result
        // code, msg.obj as the user and cookies in the message data.
        userData.RequestFromHttp(UserDataOperateType.RegisterWithUserMobile);
    }

    /**
     * A new view action for this page is built on each call; onStart and onStop both call it, so
     * the start and end calls get matching actions.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("UserRegisterGen Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        // The client is connected before the index session starts; onStop ends the session first
        // and disconnects afterwards, in the reverse order.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    private void UserSendSms(){
        String siteUrl = getString(R.string.config_site_url);
        Site site = new Site();
        site.setSiteId(Integer.parseInt(getString(R.string.config_site_id)));
        site.setSiteUrl(siteUrl);
        User user = new User();
        user.setUserMobile(textUserMobile.getText().toString().trim());
        UserSendSmsHandler handler = new UserSendSmsHandler();
        userData = new UserData(handler);
        userData.setOperateType(0);
        userData.setSite(site);
        userData.setUser(user);
        userData.RequestFromHttp(UserDataOperateType.SendSmsCode);
    }

    private class UserRegisterHandler extends Handler{
        public void dispatchMessage(Message msg){
            // Re-enabling comes before the switch so every result code, including success and
            // unknown codes, makes the button usable again.
            btnRegister.setEnabled(true);
            UserData.UserRegisterResultCode resultCode = UserData.UserRegisterResultCode.valueOf(msg.what);
            switch (resultCode)
            {
                case REGISTER_SUCCESS://注册成功
                    User user = (User)msg.obj;
                    // This is the record that UserOrderCreateGen reads back with
                    // GetUserFromSharedPreferences to decide whether the user is logged in.
                    userData.SaveUserToSharedPreferences(UserRegisterGen.this, user);
                    Bundle bundle = msg.getData();
                    // The cookie list is read from the message data under "cookies" and added
                    // under the configured cookie URL, domain and path.
                    ArrayList<String> cookies = bundle.getStringArrayList("cookies");
                    MobCookieManager.addCookies(getString(R.string.config_user_cookie_url),
                            getString(R.string.config_user_cookie_domain),
                            getString(R.string.config_user_cookie_path),
                            cookies);
                    toastObject = new ToastObject(UserRegisterGen.this, "注册成功");
                    // A non-empty source name must be a fully qualified class in this package, as
                    // UserOrderCreateGen supplies through getName(). SINGLE_TOP with CLEAR_TOP
                    // reuses an existing instance of that activity in the task and removes the
                    // screens above it. The new extra holds this class's simple name, not its full
                    // name.
                    if(sourceClassName != null && sourceClassName.length() > 0){
                        Intent intent = new Intent();
                        Bundle bundleNew = new Bundle();
                        bundleNew.putString("sourceClassName", UserRegisterGen.this.getClass().getSimpleName());
                        intent.putExtras(bundleNew);
                        intent.setClassName("com.raltetix.news.xingsharb", sourceClassName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);//FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent);
                    } else{
                        // With no source to return to, the user center opens, and CLEAR_TOP reuses
                        // it if it is already in the task.
                        Intent intent = new Intent(UserRegisterGen.this, UserCenterGen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        startActivity(intent);
                    }
                    break;
                case REGISTER_ERROR_REPEAT_USER_NAME:
                    toastObject = new ToastObject(UserRegisterGen.this, "账号已经被注册，请换一个账号");
                    break;
                case REGISTER_ERROR_REPEAT_USER_EMAIL:
                    toastObject = new ToastObject(UserRegisterGen.this, "邮箱已经被注册，请换一个邮箱");
                    break;
                case REGISTER_ERROR_REPEAT_USER_MOBILE:
                    toastObject = new ToastObject(UserRegisterGen.this, "手机号码已经被注册，请换一个手机号码");
                    break;
                case REGISTER_ERROR_PARAMETER:
                    toastObject = new ToastObject(UserRegisterGen.this, "参数错误，请联系管理员");
                    break;
                case REGISTER_ERROR_FAIL_REGISTER:
                    toastObject = new ToastObject(UserRegisterGen.this, "注册失败，请联系管理员");
                    break;
                case REGISTER_ERROR_FORMAT:
                    toastObject = new ToastObject(UserRegisterGen.this, "输入的格式有误，请按格式输入账号名称和密码");
                    break;
                case REGISTER_ERROR_USER_SMS_CHECK_CODE:
                    toastObject = new ToastObject(UserRegisterGen.this, "输入的短信验证码错误");
                    break;
                default:
                    System.out.println("nothing to do");
                    break;
            }
        }
    }

    private class UserSendSmsHandler extends Handler{
        public void dispatchMessage(Message msg){
            // Codes here are raw ints, not an enum. -2 and -3 show the same daily-limit message,
            // and any other value shows nothing. The SMS button stays disabled until the countdown
            // ends, whatever the reply.
            int tag = msg.what;
            switch (tag)
            {
                case -9:
                    toastObject = new ToastObject(UserRegisterGen.this, "短信发送失败，请稍后再试");
                    break;
                case -8:
                    toastObject = new ToastObject(UserRegisterGen.this, "短信记录失败，请明天再试");
                    break;
                case -6:
                    toastObject = new ToastObject(UserRegisterGen.this, "手机号码格式错误");
                    break;
                case -4:
                    toastObject = new ToastObject(UserRegisterGen.this, "该手机号码已被注册");
                    break;
                case -3:
                    toastObject = new ToastObject(UserRegisterGen.this, "您今天发送的短信已经达到上限，请明天再试");
                    break;
                case -2:
                    toastObject = new ToastObject(UserRegisterGen.this, "您今天发送的短信已经达到上限，请明天再试");
                    break;
                case -1:
                    toastObject = new ToastObject(UserRegisterGen.this, "短信发送失败，参数错误");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A 60000 ms countdown that ticks every 1000 ms. Integer division shows whole seconds left, so
     * 59000 ms shows "（59S）". onFinish re-enables the SMS button and changes its label for another
     * request. The field is set up when the activity is constructed, but it reads btnSendSMS only
     * in callbacks that start after initView has assigned the button.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendSMS.setText("（" + millisUntilFinished / 1000 + "S）");
        }

        @Override
        public void onFinish() {
            btnSendSMS.setEnabled(true);
            btnSendSMS.setText("重新获取");
        }
    };
}

/*
 * Runs a settings screen with WeChat, QQ and Weibo rows, each labelled from an integer bind flag
 * stored in SharedPreferences. Tapping a row opens a confirm dialog. Binding WeChat or QQ runs
 * Umeng OAuth, and unbinding them first deletes the SDK authorization; both paths then post to the
 * server through BindThirdAppTask. On a success code the task stores the new flag and refreshes
 * the label. Weibo binding makes no server call here; a one-second timer instead polls preferences
 * until the stored Weibo flag differs from the cached one.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AccessTokenKeeper;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.BindThirdAppParam;
import com.raltetix.news.xingsharb.net.data.BindThirdAppResult;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.util.SinaLogin;
import com.raltetix.news.xingsharb.view.LoadPopWindow;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SettingBindPlatform extends BaseActivity {
    private ImageView back;
    private TextView bind_WX_icon;
    private TextView bindQQ;
    private TextView bindSina;
    private TextView bindWX;
    /**
     * The three IsBind fields cache the stored flags: 0 means unbound and any other value means
     * bound. The click handler and the confirm dialog use them to choose between bind and unbind.
     */
    private int IsBindWeChat;
    private int IsBindQQ;
    private int IsBindWeiBo;
    /**
     * Holds the row tapped last: 1 WeChat, 2 QQ, 3 Weibo. The polling handler keeps running only
     * while this is 3.
     */
    private int flag =0;
    /**
     * Handle of the loading popup that is currently shown, or null. It is set from showPop before
     * each network or SDK step and dismissed by the task or by the delete listener's error and
     * cancel paths.
     */
    private PopupWindow popupWindow;
    private LoadPopWindow popWindow;
    private LinearLayout bg;
    private Dialog dialog;
    private IWXAPI api;
    private UMShareAPI mShareAPI = null;
    /**
     * Set in the dialog before doOauthVerify. umAuthListener reads this field, not its callback's
     * platform argument, to pick the server platform name.
     */
    private SHARE_MEDIA yPlatForm;
    private SharedPreferences settings;
    private Timer timer;// 定时器
    /** 微博SSO授权实例 */
    private SsoHandler mSsoHandler;
    /** 微博认证信息 */
    private AuthInfo mAuthInfo;
    private String themeColor;
    private View layoutAll;
    private FrameLayout titleBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_bindplatform);
        // The WeChat API is created and registered here, before any row can be tapped.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
        mShareAPI = UMShareAPI.get(this);
        settings = getSharedPreferences(
                "PrefsFile", 0);
        // The theme colour, defaulting to the orange hex value, tints both the status bar and the
        // title bar in initView.
        themeColor=settings.getString("ThemeColor", "#e76414");
        layoutAll=findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll,themeColor);
        IsBindQQ=settings.getInt("IsBindQQ", 0);
        IsBindWeChat=settings.getInt("IsBindWeChat", 0);
        IsBindWeiBo=settings.getInt("IsBindWeiBo", 0);
        mAuthInfo = new AuthInfo(this, "WEIBO_APP_KEY", "http://auth.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Kept as a field because onActivityResult must forward results to this same SSO handler
        // instance.
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        initView();
    }

    private void initView() {
        titleBg=(FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        back = (ImageView) findViewById(R.id.back_bind);
        back.setOnClickListener(clickListener);
        bind_WX_icon = (TextView) findViewById(R.id.bind_WX_icon);
        bindWX = (TextView) findViewById(R.id.bind_WX);
        bindWX.setOnClickListener(clickListener);
        // When the stored option is 0, the WeChat row is greyed out and made unclickable. If the
        // key is absent it defaults to 1, which leaves the row enabled.
        if(settings.getInt("IsOpenWechatLogin", 1)==0){
            Drawable drawable=getResources().getDrawable(R.drawable.weixin_mini_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bind_WX_icon.setCompoundDrawables(drawable, null, null, null);
            bind_WX_icon.setTextColor(getResources().getColor(R.color.no_content_textcolor));
            bindWX.setTextColor(getResources().getColor(R.color.no_content_textcolor));
            // This call must come after setOnClickListener, because setting a listener makes the
            // view clickable again.
            bindWX.setClickable(false);
        }
        bindQQ = (TextView) findViewById(R.id.bind_QQ);
        bindQQ.setOnClickListener(clickListener);
        bindSina = (TextView) findViewById(R.id.bind_Sina);
        bindSina.setOnClickListener(clickListener);
        // Created once. Each operation calls showPop on it and keeps the returned popup in
        // popupWindow.
        popWindow=new LoadPopWindow(this,layoutAll,"正在加载···");
    }

    @Override
    protected void onResume() {
        // Labels are re-read on every resume, so any bind flag written to preferences while the
        // screen was away shows up here.
        bindQQState();
        bindWXState();
        bindSinaState();
        super.onResume();
    }

    public void bindWXState(){
        // Reloads the cached flag as well as the label, so the next tap sees the value that was
        // last stored.
        IsBindWeChat=settings.getInt("IsBindWeChat", 0);
        if (IsBindWeChat==0){
            bindWX.setText("未绑定");
        }else{
            bindWX.setText("取消绑定");
        }
    }

    public void bindQQState(){
        IsBindQQ=settings.getInt("IsBindQQ", 0);
        if (IsBindQQ==0){
            bindQQ.setText("未绑定");
        }else{
            bindQQ.setText("取消绑定");
        }
    }

    public void bindSinaState(){
        IsBindWeiBo =settings.getInt("IsBindWeiBo", 0);
        if (IsBindWeiBo ==0){
            bindSina.setText("未绑定");
        }else{
            bindSina.setText("取消绑定");
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_bind:
                    finish();
                    break;
                case R.id.bind_WX:
                    flag =1;
                    if (IsBindWeChat==0){
                        bindShow("是否绑定微信？", 0);
                    }else{
                        bindShow("是否解除微信绑定？", 0);
                    }
                    break;
                case R.id.bind_QQ:
                    flag =2;
                    if (IsBindQQ==0){
                        bindShow("是否绑定QQ？",1);
                    }else{
                        bindShow("是否解除QQ绑定？",1);
                    }
                    break;
                case R.id.bind_Sina:
                    flag =3;
                    if (IsBindWeiBo ==0){
                        bindShow("是否绑定新浪微博？",2);
                    }else{
                        bindShow("是否解除新浪微博绑定？",2);
                    }
                    break;
            }
        }
    };

    /**
     * The platform index is 0 for WeChat, 1 for QQ and 2 for Weibo. The title only changes the
     * wording; the Sure button decides bind or unbind from the cached flags at the moment it is
     * pressed.
     */
    private void bindShow(String title,final int platform){
        dialog = new Dialog(this, R.style.dia);
        dialog.setContentView(R.layout.device_warn);
        dialog.setCancelable(true);
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.show();

        TextView warn_text = (TextView) dialog.findViewById(R.id.device_up);
        warn_text.setText(title);

        Button cell = (Button) dialog.findViewById(R.id.warn_cell);
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button sure = (Button) dialog.findViewById(R.id.warn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // For WeChat or QQ binding, no loading popup is shown yet because the user is
                // inside the OAuth flow. umAuthListener shows it once authorization completes.
                if (platform == 0) {
                    yPlatForm=SHARE_MEDIA.WEIXIN;
                    if (IsBindWeChat==0){
                        mShareAPI.doOauthVerify(SettingBindPlatform.this,yPlatForm,umAuthListener);
                    }else {
                        popupWindow=popWindow.showPop();
                        mShareAPI.deleteOauth(SettingBindPlatform.this,yPlatForm,umDeleteListener);
                    }
                }
                if (platform == 1) {
                    yPlatForm=SHARE_MEDIA.QQ;
                    if (IsBindQQ==0){
                        mShareAPI.doOauthVerify(SettingBindPlatform.this,yPlatForm,umAuthListener);
                    }else {
                        popupWindow=popWindow.showPop();
                        mShareAPI.deleteOauth(SettingBindPlatform.this,yPlatForm,umDeleteListener);
                    }
                }
                if (platform == 2) {
                    if (IsBindWeiBo ==0){
                        // Weibo binding stores SinaFlag 2, hands the popup to SinaLogin and starts
                        // polling. No server task is started from this path.
                        popupWindow=popWindow.showPop();
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putInt("SinaFlag", 2);
                        edit.commit();
                        SinaLogin login=new SinaLogin(SettingBindPlatform.this,mSsoHandler,popupWindow);
                        login.loginToSina();
                        time();
                    }else{
                        popupWindow=popWindow.showPop();
                        // Weibo unbinding skips any SDK step and goes straight to the server with
                        // isBind 0.
                        new BindThirdAppTask(0,"weibo","","").execute(new URL[0]);
                    }
                }
            }
        });
    }
    /**
     * Any earlier timer is cancelled first, so repeated Weibo bind attempts never leave two
     * pollers running. The timer uses a daemon thread, so it cannot keep the process alive.
     */
    public void time() {
        if (timer == null) {
            timer = new Timer(true);
        } else {//每次进来先结束一次
            timer.cancel();
            timer = new Timer(true);
        }
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the timer thread, so it only posts what=1 and leaves all
                // view work to the handler.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // 每秒检查一次微博绑定状态
        timer.schedule(task, 1000, 1000);
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity, which is the main
     * thread. That is why handleMessage may update views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (flag == 3) {
                        // Example: the cached IsBiWeiBo flag is 0 and the stored value becomes 1.
                        // The timer is cancelled and bindSinaState reloads the cache, so the label
                        // switches to the unbind text.
                        if (IsBindWeiBo!= settings.getInt("IsBindWeiBo",0)) {
                            timer.cancel();
                        }
                        bindSinaState();
                    } else {
                        // If another row was tapped after the Weibo bind started, the next tick
                        // stops polling.
                        timer.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    };

private UMAuthListener umAuthListener = new UMAuthListener() {
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The map is parsed through its toString form. For example, {openid=abc, access_token=xyz}
        // has its braces stripped and is split on commas into "openid=abc" and "
        // access_token=xyz". The part after the last "=" gives Openid abc and Access_token xyz.
        String str=data.toString();
        String string= str.replace("{","").replace("}","");
        String[] authPairs=string.split(",");
        String Access_token="";
        String Openid="";
        for (int i = 0; i <authPairs.length ; i++) {
            // "access_token=" is 13 characters and "openid=" is 7, so these length checks require
            // at least one more character for an entry that has no leading space.
            if (authPairs[i].contains("access_token")&&authPairs[i].length()>13){
                String[] tokenPair=authPairs[i].split("=");
                Access_token=tokenPair[tokenPair.length-1];
            }
            if (authPairs[i].contains("openid")&&authPairs[i].length()>7){
                String[] openIdPair=authPairs[i].split("=");
                Openid=openIdPair[openIdPair.length-1];
            }
        }
        // The popup appears only now, so a failed or cancelled OAuth leaves no popup to dismiss.
        popupWindow=popWindow.showPop();
        if (yPlatForm==SHARE_MEDIA.WEIXIN){
            new BindThirdAppTask(1,"wechat",Access_token,Openid).execute(new URL[0]);
        }
        if (yPlatForm==SHARE_MEDIA.QQ){
            new BindThirdAppTask(1,"qq",Access_token,Openid).execute(new URL[0]);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(getApplicationContext(),"授权失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(getApplicationContext(),"授权取消",Toast.LENGTH_SHORT).show();
    }
};
    private UMAuthListener umDeleteListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // This listener serves both a user unbind and the cleanup after a rejected bind. In
            // both cases a completed deletion sends an unbind request for that platform.
            if (platform==SHARE_MEDIA.WEIXIN){
                new BindThirdAppTask(0,"wechat","","").execute(new URL[0]);
            }
            if (platform==SHARE_MEDIA.QQ){
                new BindThirdAppTask(0,"qq","","").execute(new URL[0]);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The deletion failed, so no server task will run, and the popup is closed here
            // instead.
            if (popupWindow!=null) {
                popupWindow.dismiss();
            }
            Toast.makeText(getApplicationContext(),"清除授权失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (popupWindow!=null) {
                popupWindow.dismiss();
            }
            Toast.makeText(getApplicationContext(),"清除授权取消",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onDestroy() {
        // Stopping the timer and dropping queued ticks keeps the handler from touching views after
        // the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 把授权结果交给SDK处理 */
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both SDKs, since either the Umeng flow or the Weibo SSO flow may
        // have started the activity.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * isBind is 1 to bind and 0 to unbind. Token and openid are empty strings for every unbind and
     * filled only from WeChat or QQ OAuth.
     */
    private class BindThirdAppTask extends AsyncTask<URL, Void, BindThirdAppResult> {
        private String Platform;
        private String AccessToken;
        private String OpenId;
        private int isBind;

        public BindThirdAppTask(int isBind,String platformName,String accessToken,String openId){
            this.isBind=isBind;
            this.Platform=platformName;
            this.AccessToken=accessToken;
            this.OpenId=openId;
        }

        @Override
        protected BindThirdAppResult doInBackground(URL... urls) {
            // The session id comes from the logged-in user info, and isBind is sent as the string
            // "0" or "1".
            BindThirdAppParam param = new BindThirdAppParam(
                    AppContents.getUserInfo().getSessionId(), isBind + "", this.Platform,this.AccessToken,
                    this.OpenId);
            JSONAccessor mAccessor = new JSONAccessor(
                    SettingBindPlatform.this, 2);
            BindThirdAppResult result = mAccessor
                    .execute("https://api.example/api/Auth/BindThirdApp", param,
                            BindThirdAppResult.class);
            return result;
        }

        @Override
        protected void onPostExecute(BindThirdAppResult result) {
            super.onPostExecute(result);
            // A null result only dismisses the popup. No toast is shown and no flag changes, so
            // the label keeps its previous state.
            if (result!=null) {
                if (popupWindow!=null) {
                    popupWindow.dismiss();
                }
                // The platform name is joined to the server message with no separator, for example
                // "qq" followed by the message text.
                Toast.makeText(SettingBindPlatform.this,Platform+result.getMessage(),Toast.LENGTH_LONG).show();
                // Code 0 is treated as success. The stored flag becomes isBind, so a successful
                // unbind writes 0 and the label returns to unbound.
                if (result.getCode()==0){
                    if (Platform.equals("wechat")){
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("IsBindWeChat", isBind);
                        editor.commit();
                        bindWXState();
                    }
                    if (Platform.equals("qq")){
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("IsBindQQ", isBind);
                        editor.commit();
                        bindQQState();
                    }
                    if (Platform.equals("weibo")){
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("IsBindWeiBo", isBind);
                        editor.commit();
                        bindSinaState();
                        // On a Weibo unbind, the saved Weibo token is also cleared from the token
                        // keeper.
                        if (isBind==0){
                            AccessTokenKeeper.clear(getApplicationContext());
                        }
                    }
                }else if (isBind==1){
                    if (Platform.equals("wechat")){
                        mShareAPI.deleteOauth(SettingBindPlatform.this,SHARE_MEDIA.WEIXIN,umDeleteListener);
                    }
                    if (Platform.equals("qq")){
                        mShareAPI.deleteOauth(SettingBindPlatform.this,SHARE_MEDIA.QQ,umDeleteListener);
                    }
                }
            }else {
                if (popupWindow!=null) {
                    popupWindow.dismiss();
                }
            }
        }
    }
}

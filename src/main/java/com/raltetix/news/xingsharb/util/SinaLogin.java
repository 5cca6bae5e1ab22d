/*
 * Runs a Weibo single-sign-on authorization and then one of two server calls. Once a valid token
 * is saved, a stored SinaFlag of 2 selects binding the Weibo account to the signed-in user, and
 * any other value selects logging in with it. Each server call runs in an AsyncTask, and its
 * result is handled back on the main thread. That handler dismisses the optional popup and shows
 * the server message. SinaFlag is read only when authorization completes, so callers must write it
 * before calling loginToSina.
 */
package com.raltetix.news.xingsharb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.raltetix.news.xingsharb.app.RegisterActivity;
import com.raltetix.news.xingsharb.common.AccessTokenKeeper;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.BindThirdAppParam;
import com.raltetix.news.xingsharb.net.data.BindThirdAppResult;
import com.raltetix.news.xingsharb.net.data.CheckThreePlatParam;
import com.raltetix.news.xingsharb.net.data.CheckThreePlatResult;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.totyu.lib.communication.http.JSONAccessor;

/**
 * 新浪微博授权。调用方在 PrefsFile.SinaFlag 写入用途：0 登录界面登录、1 我的界面登录、2 绑定微博
 */
public class SinaLogin {
    private Activity mActivity;
    private SsoHandler mSsoHandler;
    /**
     * Optional. Every failure, cancel and finished request dismisses it if it is present.
     */
    private PopupWindow mPopupWindow;
    /**
     * The private "PrefsFile" preferences. SinaFlag is read from here, and IsTemp and IsBindWeiBo
     * are written here.
     */
    private SharedPreferences settings;

    public SinaLogin(Activity activity, SsoHandler ssoHandler, PopupWindow popupWindow) {
        mActivity = activity;
        mSsoHandler = ssoHandler;
        mPopupWindow = popupWindow;
        settings = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    public void loginToSina() {
        // Returns at once. The outcome arrives later in AuthListener, so no login or bind has
        // happened when this call ends.
        mSsoHandler.authorize(new AuthListener());
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // The token is persisted before any server call, so it stays stored even if the later
            // login or bind fails.
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            if (token != null && token.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(mActivity, token);
                // The uid from the same bundle is sent to the server as the open id, alongside the
                // token string.
                String uid = values.getString("uid");
                // getInt defaults to 0 when the key is unset, so a caller that never writes
                // SinaFlag gets the login path.
                if (settings.getInt("SinaFlag", 0) == 2) {
                    new BindTask(token.getToken(), uid).execute();
                } else {
                    new CheckTask(token.getToken(), uid).execute();
                }
            } else {
                dismiss();
                Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            dismiss();
            Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            dismiss();
            Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }

    /** 用微博授权登录 */
    private class CheckTask extends AsyncTask<Void, Void, CheckThreePlatResult> {
        private String accessToken;
        private String openId;

        CheckTask(String accessToken, String openId) {
            this.accessToken = accessToken;
            this.openId = openId;
        }

        @Override
        protected CheckThreePlatResult doInBackground(Void... params) {
            // Runs off the main thread. The literal arguments are passed as they stand, together
            // with this device's id, the platform name "weibo", the token and the open id.
            CheckThreePlatParam param = new CheckThreePlatParam("2986", CommonMethod.getDeviceId(mActivity),
                    "weibo", accessToken, openId);
            JSONAccessor accessor = new JSONAccessor(mActivity, 2);
            return accessor.execute("http://api.example/api/Auth/CheckAccessToken", param, CheckThreePlatResult.class);
        }

        @Override
        protected void onPostExecute(CheckThreePlatResult result) {
            // The popup is dismissed before the null check, so a failed request still closes it
            // but shows no message.
            dismiss();
            if (result == null) {
                return;
            }
            // The server message is shown for any non-null result, success or not. Only code 0
            // goes on to sign the user in.
            Toast.makeText(mActivity, result.getMessage(), Toast.LENGTH_LONG).show();
            if (result.getCode() == 0) {
                // Code 0 makes the returned user name, id, token and phone the current login, with
                // an empty string in the second argument.
                AppContents.getUserInfo().setLoginInfo(result.getData().getUser_Name(), "",
                        result.getData().getID(), result.getToken(), result.getData().getPhone());
                SharedPreferences.Editor editor = settings.edit();
                // commit writes synchronously on the main thread, so IsTemp is stored before
                // RegisterActivity can be started below.
                editor.putInt("IsTemp", result.getData().getIsTemp());
                editor.commit();
                // Any nonzero IsTemp opens RegisterActivity, not just 1. This activity stays open
                // underneath it.
                if (result.getData().getIsTemp() != 0) {
                    // 未绑定手机号，先完善资料
                    Intent intent = new Intent(mActivity, RegisterActivity.class);
                    intent.putExtra("flag", 2);
                    mActivity.startActivity(intent);
                }
            }
        }
    }

    /** 绑定微博到当前账号 */
    private class BindTask extends AsyncTask<Void, Void, BindThirdAppResult> {
        private String accessToken;
        private String openId;

        BindTask(String accessToken, String openId) {
            this.accessToken = accessToken;
            this.openId = openId;
        }

        @Override
        protected BindThirdAppResult doInBackground(Void... params) {
            // Uses the session id of whoever is currently signed in through the shared user info.
            // The literal flag argument is passed as it stands.
            BindThirdAppParam param = new BindThirdAppParam(AppContents.getUserInfo().getSessionId(), "1",
                    "weibo", accessToken, openId);
            JSONAccessor accessor = new JSONAccessor(mActivity, 2);
            return accessor.execute("https://api.example/api/Auth/BindThirdApp", param, BindThirdAppResult.class);
        }

        @Override
        protected void onPostExecute(BindThirdAppResult result) {
            // As in the login task, the popup closes first, and a null result ends quietly with no
            // message.
            dismiss();
            if (result == null) {
                return;
            }
            // "weibo" is joined to the server message directly, with no separator.
            Toast.makeText(mActivity, "weibo" + result.getMessage(), Toast.LENGTH_LONG).show();
            if (result.getCode() == 0) {
                // Only code 0 records IsBindWeiBo as 1. A failure leaves any earlier value
                // untouched.
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("IsBindWeiBo", 1);
                editor.commit();
            }
        }
    }
}

// Stand-in for the Weibo SDK's Oauth2AccessToken: the access token read from a sign-in result bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        if (bundle != null) t.token = bundle.getString("access_token", "");
        return t;
    }

    public boolean isSessionValid() { return !TextUtils.isEmpty(token); }

    public String getToken() { return token; }
}

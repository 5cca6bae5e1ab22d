/*
 * Saves, loads and clears the Weibo OAuth access token in a private SharedPreferences file. Only
 * the token string is stored, and readAccessToken rebuilds an Oauth2AccessToken from it through a
 * Bundle.
 */
package com.raltetix.news.xingsharb.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存/读取新浪微博授权 Token
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token is ignored and nothing is written.
        if (null == context || null == token) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        // commit writes synchronously, so a read straight after this sees the new value.
        editor.commit();
    }

    /** 没有保存过时返回 null */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (null == context) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_ACCESS_TOKEN, "");
        // A missing key reads back as the empty default, which counts as no saved token.
        if (token.length() == 0) {
            return null;
        }
        Bundle values = new Bundle();
        // Only the token string goes into the Bundle; no other token fields are stored.
        values.putString(KEY_ACCESS_TOKEN, token);
        return Oauth2AccessToken.parseAccessToken(values);
    }

    public static void clear(Context context) {
        if (null == context) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this preferences file, not only the token.
        editor.clear();
        editor.commit();
    }
}

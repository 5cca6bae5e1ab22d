package com.raltetix.news.xingsharb.app;

import android.content.Intent;

import com.raltetix.news.xingsharb.Screens;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Test helper: the QQ/WeChat SDK's success callback on the login screen, called by a test (the stand-ins only fail). */
final class ThirdParty {
    private ThirdParty() {
    }

    /** signs in with a QQ ("qq") or WeChat ("wechat") account; returns the screen the login screen opens next */
    static Intent signIn(LoginActivity a, String platform, String openId) throws Exception {
        // Any platform other than "qq" is treated as WeChat.
        SHARE_MEDIA media = "qq".equals(platform) ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        // Private fields are reached by reflection; renaming platform or umAuthListener makes this
        // throw NoSuchFieldException.
        Field chosen = LoginActivity.class.getDeclaredField("platform");
        chosen.setAccessible(true);
        chosen.set(a, media);
        Field listener = LoginActivity.class.getDeclaredField("umAuthListener");
        listener.setAccessible(true);
        Map<String, String> data = new HashMap<>();
        // The token comes from the openId's hash, so one account always gets the same token;
        // Math.abs leaves Integer.MIN_VALUE negative.
        data.put("access_token", "T" + Math.abs(openId.hashCode()));
        data.put("openid", openId);
        ((UMAuthListener) listener.get(a)).onComplete(media, 0, data);
        return Screens.nextStarted(a, 100);
    }
}

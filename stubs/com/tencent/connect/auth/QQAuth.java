// Stand-in for the QQ SDK's QQAuth: holds the (never signed-in) QQToken.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final QQToken token;

    private QQAuth() { token = new QQToken(); }

    /**
     * The app id and context are ignored in this stub; the QQ SDK's token holds the app id.
     */
    public static QQAuth createInstance(String appId, Context context) { return new QQAuth(); }

    public QQToken getQQToken() { return token; }
}

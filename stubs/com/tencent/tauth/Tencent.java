// Stand-in for the QQ SDK's Tencent: shares are reported handed on ({"ret":0}); sign-in reports an error; no session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private Tencent() { }

    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    /** Posts onComplete({"ret":0}) to the main thread: the share was handed on. */
    public static void handedOn(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                listener.onComplete(new JSONObject().put("ret", 0));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { handedOn(listener); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { handedOn(listener); }

    /**
     * Always fails, posting an error to the main thread and returning -1; the SDK's login opens a
     * QQ sign-in instead.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "QQ登录不可用")));
        return -1;
    }

    public void logout(Context context) { }

    public boolean isSessionValid() { return false; }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) { return false; }
}

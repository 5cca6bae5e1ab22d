// Stand-in for Umeng's UMShareAPI: a sign-in reports an error; removing a (never stored) authorization completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;

public class UMShareAPI {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) { return new UMShareAPI(); }

    /**
     * Unlike Umeng's SDK, which starts the platform's sign-in, this always reports an error.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        MAIN.post(() -> listener.onError(platform, 0, new IllegalStateException("第三方登录不可用")));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        MAIN.post(() -> listener.onComplete(platform, 1, new HashMap<>()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}

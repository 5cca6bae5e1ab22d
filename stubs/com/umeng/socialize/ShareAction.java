// Stand-in for Umeng's ShareAction: collects a share and reports it handed on (onResult) on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) { }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public ShareAction withText(String text) { return this; }

    public ShareAction withMedia(UMImage media) { return this; }

    public ShareAction withTitle(String title) { return this; }

    public ShareAction withTargetUrl(String targetUrl) { return this; }

    /**
     * Shows nothing and calls only onResult, so a share here never ends in onError or onCancel.
     */
    public void share() {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onResult(platform));
    }
}

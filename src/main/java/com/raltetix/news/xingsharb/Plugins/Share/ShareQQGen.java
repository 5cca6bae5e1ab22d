/*
 * QQ share task. The background step does nothing. On the main thread, onPostExecute fills the
 * copied bundle with the keys the QQ SDK reads, starts a friend or zone share, and dismisses the
 * progress fragment at once instead of waiting for the SDK listener. A completed share is passed,
 * with the bundle, to UserSharedClass.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ShareQQGen extends AsyncTask<Object, Object, Boolean> {
    private Bundle shareBundle;
    private WeakReference<ShareActivityBuilder> shareActivityBuilder;
    /**
     * The activity is kept because the SDK share calls launch from it; the application context
     * serves the SDK instance and the listener.
     */
    private Activity _activity;
    private Context _context;
    private Tencent mTencent;
    private static String appId = "YOUR_QQ_APP_ID";
    private boolean isQQZone;

    ShareQQGen(Activity activity, Bundle _bundle,
               ShareActivityBuilder _shareActivityBuilder, boolean _isQQZone) {
        _activity = activity;
        _context = activity.getApplicationContext();
        shareBundle = new Bundle(_bundle);
        shareActivityBuilder = new WeakReference<ShareActivityBuilder>(_shareActivityBuilder);
        isQQZone = _isQQZone;
        // The SDK instance is created on the main thread in the constructor, before the task runs.
        mTencent = Tencent.createInstance(appId, _context);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean dr) {
        super.onPostExecute(dr);
        if (isQQZone) {
            shareToQQzone();
        } else {
            shareToQQ();
        }

        // Dismissal does not wait for the share result, because the listener belongs to this task
        // and not to the fragment.
        ShareActivityBuilder obj = shareActivityBuilder.get();
        if (obj != null) {
            obj.dismissAllowingStateLoss();
        }
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // Only a completed share is forwarded; cancel and error are ignored.
            new UserSharedClass(_context, shareBundle).Create();
        }

        @Override
        public void onError(UiError e) {
        }
    };

    private void shareToQQzone() {
        shareBundle.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        shareBundle.putString("title", shareBundle.getString("share_title"));
        shareBundle.putString("summary", shareBundle.getString("share_content"));
        shareBundle.putString("targetUrl", shareBundle.getString("share_url"));
        ArrayList<String> pics = new ArrayList<String>();
        // The zone share takes the picture as a list of URLs, while shareToQQ puts a single string
        // under the same imageUrl key.
        pics.add(shareBundle.getString("share_pic"));
        shareBundle.putStringArrayList("imageUrl", pics);
        shareBundle.putInt("cflag", 1);
        mTencent.shareToQzone(_activity, shareBundle, qqShareListener);
    }

    public void shareToQQ() {
        shareBundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        shareBundle.putString("title", shareBundle.getString("share_title"));
        shareBundle.putString("summary", shareBundle.getString("share_content"));
        shareBundle.putString("targetUrl", shareBundle.getString("share_url"));
        shareBundle.putString("imageUrl", shareBundle.getString("share_pic"));
        mTencent.shareToQQ(_activity, shareBundle, qqShareListener);
    }
}

/*
 * SMS share task: it does no background work and, on the main thread, hands an empty result map to
 * the fragment's SendToSMS, which reads the share text from the fragment's own arguments.
 */
package com.raltetix.news.xingsharb.Plugins.Share;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
class ShareSMSGen extends AsyncTask<Object, Object, Map<String, Object>> {
    private Bundle bundle;
    private WeakReference<ShareActivityBuilder> shareActivityBuilder;
    private Context applicationContext;

    ShareSMSGen(Context context, Bundle _bundle,
                ShareActivityBuilder _shareActivityBuilder) {
        applicationContext=context.getApplicationContext();
        bundle = new Bundle(_bundle);
        // Held weakly so that this task does not keep a dismissed fragment alive.
        shareActivityBuilder = new WeakReference<ShareActivityBuilder>(_shareActivityBuilder);
    }

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        Map<String, Object> result = new HashMap<String, Object>();

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (shareActivityBuilder != null) {
            ShareActivityBuilder obj = shareActivityBuilder.get();
            if (obj != null) {
                obj.SendToSMS(result);
            }
        }
    }
}

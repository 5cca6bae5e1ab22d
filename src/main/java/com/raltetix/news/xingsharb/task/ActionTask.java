/*
 * Sends a single ActionParam to the fixed Action endpoint on a background thread and discards
 * whatever comes back.
 */
package com.raltetix.news.xingsharb.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltetix.news.xingsharb.net.data.ActionParam;
import com.totyu.lib.communication.http.JSONAccessor;

public class ActionTask extends AsyncTask<ActionParam, Void, Void> {

private Context mContext;

public ActionTask(Context context) {
    mContext = context;
}

@Override
protected Void doInBackground(ActionParam... params) {

    JSONAccessor jsonAccessor = new JSONAccessor(mContext, 1);
    jsonAccessor.enableJsonLog(true);

    String url = "http://umapi.newsapp.example" + ":85/Action";

    // Only params[0] is sent, so any further arguments are ignored, and calling with no arguments
    // throws ArrayIndexOutOfBoundsException.
    jsonAccessor.execute(url, params[0], null);

    return null;
}

}

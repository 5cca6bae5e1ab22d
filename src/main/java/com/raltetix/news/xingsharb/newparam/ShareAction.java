/*
 * Posts one share record on a background thread and logs the server's message once the reply
 * arrives.
 */
package com.raltetix.news.xingsharb.newparam;

import android.content.Context;
import android.os.AsyncTask;

import com.raltetix.news.xingsharb.result.PostShareRe;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

/**
 * 提交分享记录
 */
public class ShareAction extends AsyncTask<ShareParam, Void, PostShareRe> {
	/**
	 * Handed to a new JSONAccessor on each run.
	 */
	private Context mContext;

	public ShareAction(Context context) {
		mContext = context;
	}

	@Override
	protected PostShareRe doInBackground(ShareParam... params) {
		JSONAccessor accessor = new JSONAccessor(mContext, 1);
		// Only params[0] is sent, so execute must be given at least one ShareParam; any further
		// ones are ignored.
		return accessor.execute("https://api.example/api/Article/PostShare", params[0], PostShareRe.class);
	}

	@Override
	protected void onPostExecute(PostShareRe result) {
		super.onPostExecute(result);
		// A null result is skipped without logging.
		if (result != null) {
			LogHelper.d("ShareAction", result.getMessage());
		}
	}
}

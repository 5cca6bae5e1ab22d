/*
 * Opens a pushed text news item by adding extras derived from the push URL to the launch intent,
 * then running the parent activity's setup.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 推送的文字新闻：按推送地址(INTENT_PUSH_URL)打开新闻内容
 */
public class PushNewsContentActivity extends LoadingShowNewsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are added before super.onCreate so they are already present when the parent's
		// setup runs.
		putPushExtras(getIntent());
		super.onCreate(savedInstanceState);
	}

	/** 推送地址 http://…/{id}.xml 换成新闻页读取的 mabouturl(路径) 和 mId */
	static void putPushExtras(Intent intent) {
		String url = intent.getStringExtra("INTENT_PUSH_URL");
		if (url == null) {
			return;
		}
		Uri uri = Uri.parse(url);
		intent.putExtra("mabouturl", uri.getEncodedPath());
		try {
			// The id is the text between the last slash and ".xml", e.g. ".../news/123.xml" gives
			// 123. A missing ".xml" or a non-numeric part throws, the exception is swallowed, and
			// mId is left unset.
			intent.putExtra("mId", Integer.parseInt(url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".xml"))));
		} catch (RuntimeException e) {
		}
	}
}

/*
 * Applies the same push-URL-to-extras rewrite as the text news screen, before the picture viewer's
 * own setup runs.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;

/**
 * 推送的图片新闻：按推送地址(INTENT_PUSH_URL)打开图片新闻
 */
public class PushPhotoNewsActivity extends LoadingShowPictureActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PushNewsContentActivity.putPushExtras(getIntent());
		super.onCreate(savedInstanceState);
	}
}

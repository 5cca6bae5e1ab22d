/*
 * Handles a tapped push by forwarding its Article from NEWS_DATA_LIST, then finishing itself. When
 * the application's stepMain flag is set, it goes straight to the commented article screen.
 * Otherwise it goes to LoadingActivity with INTENT_ISPUSH, so the app starts normally first.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.comment.WebNewsHasCommentActivity;
import com.raltetix.news.xingsharb.data.Article;

/**
 * 点击推送通知：应用已运行时直接打开文章，否则经启动页(INTENT_ISPUSH)再打开
 */
public class PushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Article article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
		Bundle bundle = new Bundle();
		bundle.putSerializable("NEWS_DATA_LIST", article);
		Intent intent;
		if (((AheadNews2Application) getApplication()).stepMain) {
			intent = new Intent(this, WebNewsHasCommentActivity.class);
			intent.putExtra("INTENT_COLUMN_NAME", "");
			// A fixed column id of 0 and module id of -1 are passed, because the push intent
			// carries neither.
			intent.putExtra("INTENT_COLUMN_ID", 0l);
			intent.putExtra("EXTRA_MODULE_ID", -1);
		} else {
			intent = new Intent(this, LoadingActivity.class);
			intent.putExtra("INTENT_ISPUSH", true);
		}
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}

/*
 * Launches the scanner activity and sorts the text it returns by type. The resultCode is 1 for an
 * http(s) link ending in .xml, 2 for other http(s) links and 3 for anything else. The trimmed text
 * is returned in INTENT_SCAN_CODE_RESULT.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 二维码扫描：由扫一扫(Plugins.zxing)识别，按内容分类返回 INTENT_SCAN_CODE_RESULT
 * resultCode 1 新闻(xml)地址，2 网页地址，3 文本
 */
public class CaptureActivity extends Activity {

	private static final int REQUEST_SCAN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on first creation, so a recreated instance waits for the pending result
		// instead of launching a second scanner.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this,
					com.raltetix.news.xingsharb.Plugins.zxing.android.CaptureActivity.class), REQUEST_SCAN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null
				&& data.getStringExtra("codedContent") != null) {
			String text = data.getStringExtra("codedContent").trim();
			int code = 3;
			String lower = text.toLowerCase();
			if (lower.startsWith("http://") || lower.startsWith("https://")) {
				code = lower.endsWith(".xml") ? 1 : 2;
			}
			Intent result = new Intent();
			result.putExtra("INTENT_SCAN_CODE_RESULT", text);
			setResult(code, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}

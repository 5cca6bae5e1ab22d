/*
 * Prefills an editable share text from the intent, shows an optional picture, and on send hands
 * the text to the chosen microblog client through a plain-text ACTION_SEND. When that client is
 * not installed, it falls back to the system chooser. mShareAddress picks both the title and the
 * target package: 1 selects the second entry and any other value the first.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raltetix.news.xingsharb.R;
import com.totyu.lib.view.OnSingleClickListener;

import java.io.File;

/**
 * 分享到微博：编辑分享内容后交给新浪微博(SHARE_ADDRESS 0)或腾讯微博(SHARE_ADDRESS 1)客户端
 */
public class ShareNewsActivity extends BaseActivity {

	/**
	 * Indexed by share target; every value other than 1 maps to index 0.
	 */
	private static final String[] WEIBO_PACKAGES = { "com.sina.weibo", "com.tencent.WBlog" };

	private int mShareAddress;// 分享地区 0为新浪微博 1为腾讯微博
	private String mNewsAddress;
	private EditText mContent;
	private SharedPreferences settings;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_news);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");

		Intent intent = getIntent();
		mShareAddress = intent.getIntExtra("SHARE_ADDRESS", 0);
		mNewsAddress = intent.getStringExtra("NEWS_ADDRESS");
		// 图文新闻传标题，网页传内容
		String text = intent.getIntExtra("NEWS_TYPE", 1) == 0 ? intent.getStringExtra("NEWS_TITLE")
				: intent.getStringExtra("NEWS_CONTENTS");
		String photo = intent.getStringExtra("PHOTO_NEWS_URL");

		FrameLayout titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		TextView title = (TextView) findViewById(R.id.share_title);
		title.setText(getResources().getStringArray(R.array.shareo_source)[mShareAddress == 1 ? 1 : 0]);
		mContent = (EditText) findViewById(R.id.share_content);
		// Text and address are joined with a space, and missing parts are treated as empty, e.g.
		// title "A" and address "B" gives "A B". With both missing the box holds a single space,
		// which send trims to empty.
		mContent.setText((text == null ? "" : text) + " " + (mNewsAddress == null ? "" : mNewsAddress));

		ImageView image = (ImageView) findViewById(R.id.share_image);
		// A URL starting with http is loaded through Glide, an existing local file path is decoded
		// directly, and anything else hides the image view.
		if (photo != null && photo.startsWith("http")) {
			Glide.with(this).load(photo).into(image);
		} else if (photo != null && new File(photo).exists()) {
			image.setImageBitmap(BitmapFactory.decodeFile(photo));
		} else {
			image.setVisibility(View.GONE);
		}

		findViewById(R.id.share_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.share_send).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String text = mContent.getText().toString().trim();
		// The text is trimmed before the empty check, so whitespace alone counts as empty.
		if (text.length() == 0) {
			Toast.makeText(this, "分享内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setPackage(WEIBO_PACKAGES[mShareAddress == 1 ? 1 : 0]);
		// resolveActivity returns null when no app in that package handles the send intent. The
		// package is then cleared, so the chooser offers every matching app.
		if (intent.resolveActivity(getPackageManager()) == null) {
			// 未安装微博客户端时交给系统选择
			intent.setPackage(null);
			intent = Intent.createChooser(intent, getString(R.string.share_news_to));
		}
		startActivity(intent);
		// The screen closes right after the hand-off, whether it went to the client or to the
		// chooser.
		finish();
	}
}

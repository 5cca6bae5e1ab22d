/*
 * Detail screen whose title bar is tinted with the "ThemeColor" string from the "PrefsFile"
 * preferences, or "#e76414" when none is stored, and whose back image closes the activity.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.R;

public class DetailChenbiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView data_back;
	private String themeColor;
	private FrameLayout titleBg;
	private SharedPreferences settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_chenbi);
		settings = getSharedPreferences(
				"PrefsFile",
				0);
		themeColor = settings.getString("ThemeColor",
				"#e76414");
		// initViews must come before find, because find sets the click listener on the back view
		// that initViews looks up.
		initViews();
		find();
	}
	
	private void find(){
		data_back.setOnClickListener(this);
	}
	
	private void initViews(){
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		// Color.parseColor throws IllegalArgumentException if the stored string is not a color it
		// can parse.
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		data_back=(ImageView)findViewById(R.id.mingxi_back);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mingxi_back://返回
			finish();
			break;

		default:
			break;
		}
	}
}

/*
 * Hosts two tabs, MyCommentActivity and CommentMineActivity. They are switched by two buttons
 * styled as a segmented control in a theme color read from SharedPreferences, with "#e76414" as
 * the default. The tab indicators are empty, so each button's click listener changes the tab and
 * restyles both buttons.
 */
package com.raltetix.news.xingsharb.page;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import com.raltetix.news.xingsharb.R;

/**
 * 我也说
 */
public class TalkaboutActivity extends TabActivity {

	/**
	 * Left and right halves of the two-button switch; index 0 selects the first tab and index 1
	 * the second.
	 */
	private Button first_bu, second_bu;//评论，我的评论
	private TabHost myTabHost;
	
	int currentView = 0;
	private String themeColor;
	private SharedPreferences settings;
	private FrameLayout titleBg;
	private LocalActivityManager manager = null;
	private int currIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.talk_about);
		
		// The title background and both button styles all use this color; Color.parseColor throws
		// IllegalArgumentException for a malformed stored value.
		settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		
		
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		
		myTabHost = this.getTabHost();
		
		// Empty indicators leave the tab widget blank, so the buttons are the only visible way to
		// switch.
		myTabHost.addTab(myTabHost.newTabSpec("MyCommentActivity")
				.setIndicator("")
				.setContent(new Intent(this, MyCommentActivity.class)));
		myTabHost.addTab(myTabHost.newTabSpec("CommentMineActivity")
				.setIndicator("")
				.setContent(new Intent(this, CommentMineActivity.class)));
	
		
		
		// Passing savedInstanceState lets the local manager restore the hosted activities' state.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		InitTextView();

		InitViewPager();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	private void InitTextView() {
		
		ImageView back = (ImageView) findViewById(R.id.co_mylog);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		first_bu = (Button) findViewById(R.id.first_item);
		second_bu = (Button) findViewById(R.id.second_item);

		// Starts with the first button selected, matching the first tab that the TabHost shows by
		// default.
		textColor(0);
		
		first_bu.setOnClickListener(new MyOnClickListener(0));//评论
		second_bu.setOnClickListener(new MyOnClickListener(1));//我的评论

	}

	/**
	 * The selected button is filled with the theme color and has white text. The other is white
	 * with a 2-pixel theme-colored outline and theme-colored text. The first button rounds its
	 * left corners by 5 and the second its right corners, so together they form one pill.
	 */
	@SuppressLint("ResourceAsColor")
	private void textColor(int index) {

		switch (index) {
		case 0:
			first_bu.setTextColor(Color.WHITE);
			setShape(first_bu, true, 5f, 0f, 0f, 5f);
			
			second_bu.setTextColor(Color.parseColor(themeColor));
			setShape(second_bu, false, 0f, 5f, 5f, 0f);
			break;
			
		case 1:
			first_bu.setTextColor(Color.parseColor(themeColor));
			setShape(first_bu, false, 5f, 0f, 0f, 5f);
			
			second_bu.setTextColor(Color.WHITE);
			setShape(second_bu, true, 0f, 5f, 5f, 0f);
			break;
		default:
			break;
		}
	}

	private void InitViewPager() {

	}

	

	/**
	 * Keeps the tab, the current index fields and the button styling in step for the given index.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {

			myTabHost.setCurrentTab(index);
			currIndex = index;
			currentView = index;
			textColor(index);
		}
	}
	

	/**
	 * Radii are given as x and y pairs in the order top-left, top-right, bottom-right,
	 * bottom-left, which is why each value appears twice in the array.
	 */
	public void setShape(View view, boolean flag, float tlr, float trr,
			float brr, float blr) {

		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadii(new float[] { tlr, tlr, trr, trr, brr, brr, blr,
				blr });

		if (flag) {

			gd.setColor(Color.parseColor(themeColor));

		} else {

			gd.setColor(Color.parseColor("#ffffff"));
			gd.setStroke(2, Color.parseColor(themeColor));
		}
		view.setBackgroundDrawable(gd);

	}

}

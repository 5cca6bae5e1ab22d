/*
 * Hosts four order-list screens in a TabHost and switches among them with four buttons drawn as
 * one segmented control. onCreate reads the theme color from the "PrefsFile" preferences and tints
 * the title bar with it. It then adds the four tabs and calls InitTextView, which tints the
 * divider lines, wires the back arrow and gives each button a MyOnClickListener. A tap selects the
 * tab by index, and textColor then repaints every button so only the chosen one is filled with the
 * theme color. setShape builds each background as a GradientDrawable with its own corner radii.
 */
package com.raltetix.news.xingsharb.tcact;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.raltetix.news.xingsharb.R;

public class MyOrderListActivity extends TabActivity {
	private TabHost myTabHost;
	/**
	 * Set together with currIndex to the tapped index on each button click.
	 */
	int currentView = 0;// 记录当前选中的页面
	private android.app.LocalActivityManager manager = null;
	private int currIndex = 0;
	private SharedPreferences settings;
	private String themeColor;
	private LinearLayout titleBg;
	private Button first_bu,second_bu,third_bu,fourth;
	private View line1,line2,line3;
	private RelativeLayout layout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*透明状态栏*/
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.myorderlist);

		settings = getSharedPreferences("PrefsFile",MODE_PRIVATE);

		// The fallback "#e76414" applies when no theme is stored; Color.parseColor throws
		// IllegalArgumentException if the stored string is not a color it can parse, here and in
		// every later tint.
		themeColor = settings.getString("ThemeColor", "#e76414");
		titleBg = (LinearLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));

		myTabHost = getTabHost();// 获取TabHost对象

		// setCurrentTab selects by position, so the order of these four addTab calls (0
		// AllOrderList, 1 WeiFuActivity, 2 NoUseActivity, 3 NoCommentActivity) must match the
		// indices passed to MyOnClickListener.
		myTabHost.addTab(myTabHost
				.newTabSpec("AllOrderList")
				.setIndicator("")
				.setContent(
						new Intent(MyOrderListActivity.this,
								AllOrderList.class)));
		myTabHost.addTab(myTabHost
				.newTabSpec("WeiFuActivity")
				.setIndicator("")
				.setContent(
						new Intent(MyOrderListActivity.this,
								WeiFuActivity.class)));

		myTabHost
				.addTab(myTabHost
						.newTabSpec("NoUseActivity")
						.setIndicator("")
						.setContent(
								new Intent(MyOrderListActivity.this,
										NoUseActivity.class)));
		myTabHost.addTab(myTabHost
				.newTabSpec("NoCommentActivity")
				.setIndicator("")
				.setContent(
						new Intent(MyOrderListActivity.this,
								NoCommentActivity.class)));

		// Created in single-activity mode, and dispatchCreate hands it the saved state.
		manager = new android.app.LocalActivityManager(this, true);

		manager.dispatchCreate(savedInstanceState);
		InitTextView();// 初始化标签按钮

	}
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private void InitTextView() {
		layout = (RelativeLayout) findViewById(R.id.all_re);
		// allRe 0 is the only case that adds a stroke, so the container gets a 3px theme-colored
		// border, a white fill and 5px corners on all sides.
		setShape(layout, 0, false, 5f, 5f, 5f, 5f);

		line1 = findViewById(R.id.line1);
		line1.setBackgroundColor(Color.parseColor(themeColor));

		line2 = findViewById(R.id.line2);
		line2.setBackgroundColor(Color.parseColor(themeColor));

		line3 = findViewById(R.id.line3);
		line3.setBackgroundColor(Color.parseColor(themeColor));

		ImageView back = (ImageView) findViewById(R.id.order_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		first_bu = (Button) findViewById(R.id.button_shangquan);
		second_bu = (Button) findViewById(R.id.bu_nopayment);
		third_bu = (Button) findViewById(R.id.button_nouse);
		fourth = (Button) findViewById(R.id.button_talkabout);

		// The first tab added becomes the current one, so the buttons start painted to match tab
		// 0.
		textColor(0);

		first_bu.setOnClickListener(new MyOnClickListener(0));
		second_bu.setOnClickListener(new MyOnClickListener(1));
		third_bu.setOnClickListener(new MyOnClickListener(2));
		fourth.setOnClickListener(new MyOnClickListener(3));

	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		private Animation animation = null;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// The tab switch happens first; the index is then recorded and the buttons are
			// repainted.
			myTabHost.setCurrentTab(index);
			currIndex = index;
			currentView = index;
			textColor(index);
		}

	};
	// 添加文字颜色
	@SuppressLint("ResourceAsColor")
	private void textColor(int index) {
		// Each case fills only the selected button and gives it white text; the rest get a white
		// fill and theme-colored text. The radii stay fixed per button, with 5px left corners on
		// the first and 5px right corners on the fourth, so the outer ends stay rounded. For
		// example, index 2 fills only the third button. An index outside 0–3 matches no case and
		// changes nothing.
		switch (index) {
		case 0:
			first_bu.setTextColor(Color.WHITE);
			setShape(first_bu, 1, true, 5f, 0f, 0f, 5f);
			second_bu.setTextColor(Color.parseColor(themeColor));
			setShape(second_bu, 1, false, 0f, 0f, 0f, 0f);
			third_bu.setTextColor(Color.parseColor(themeColor));
			setShape(third_bu, 1, false, 0f, 0f, 0f, 0f);
			fourth.setTextColor(Color.parseColor(themeColor));
			setShape(fourth, 1, false, 0f, 5f, 5f, 0f);
			break;
		case 1:
			first_bu.setTextColor(Color.parseColor(themeColor));
			setShape(first_bu, 1, false, 5f, 0f, 0f, 5f);
			second_bu.setTextColor(Color.WHITE);
			setShape(second_bu, 1, true , 0f, 0f, 0f, 0f);
			third_bu.setTextColor(Color.parseColor(themeColor));
			setShape(third_bu, 1, false, 0f, 0f, 0f, 0f);
			fourth.setTextColor(Color.parseColor(themeColor));
			setShape(fourth, 1, false, 0f, 5f, 5f, 0f);
			break;
		case 3:
			first_bu.setTextColor(Color.parseColor(themeColor));
			setShape(first_bu, 1, false, 5f, 0f, 0f, 5f);
			second_bu.setTextColor(Color.parseColor(themeColor));
			setShape(second_bu, 1, false, 0f, 0f, 0f, 0f);
			third_bu.setTextColor(Color.parseColor(themeColor));
			setShape(third_bu, 1, false, 0f, 0f, 0f, 0f);
			fourth.setTextColor(Color.WHITE);
			setShape(fourth, 1, true, 0f, 5f, 5f, 0f);
			break;

		case 2:
			first_bu.setTextColor(Color.parseColor(themeColor));
			setShape(first_bu, 1, false, 5f, 0f, 0f, 5f);
			second_bu.setTextColor(Color.parseColor(themeColor));
			setShape(second_bu, 1, false, 0f, 0f, 0f, 0f);
			third_bu.setTextColor(Color.WHITE);
			setShape(third_bu, 1, true, 0f, 0f, 0f, 0f);
			fourth.setTextColor(Color.parseColor(themeColor));
			setShape(fourth, 1, false, 0f, 5f, 5f, 0f);

			break;
		}
	}
	/**
	 * 设置button的样式
	 * @param view			添加样式的view
	 * @param allRe			页面标示符，如果为0的话，是有边框，其他页面样式的标示符都为1
	 * @param isfill		是否填充
	 * @param leftTopX		圆角TopX
	 * @param rightTopX		圆角TopX
	 * @param rightDownX	圆角DownX
	 * @param leftDownX		圆角DownX
	 */
	public void setShape(View view, int allRe, boolean isfill, float leftTopX, float rightTopX, float rightDownX, float leftDownX) {
		GradientDrawable gd = new GradientDrawable();//创建drawable
		// setCornerRadii takes eight values as x/y pairs for top-left, top-right, bottom-right and
		// bottom-left; each corner repeats its value, so the corners are circular.
		gd.setCornerRadii(new float[]{leftTopX,leftTopX,rightTopX,rightTopX,rightDownX,rightDownX,leftDownX,leftDownX});
		if(isfill){
			gd.setColor(Color.parseColor(themeColor));
		}else{
			gd.setColor(Color.parseColor("#ffffff"));
		}
		// The buttons all pass 1, so they get no border; only the container call passes 0.
		if(allRe==0){
			gd.setStroke(3, Color.parseColor(themeColor));
		}
		view.setBackgroundDrawable(gd);
	}
}

/*
 * Shows four tab pages in one screen, each page being a separate activity started through the
 * TabHost: CollectNew, CollectZhengWu, CollectDianPu and CollectShangPin. A theme colour read from
 * preferences tints the title bar, the sliding pointer image and the label of the selected tab.
 * Tapping a label, or a horizontal fling handled by TabHostTouch, switches the tab, slides the
 * pointer from its old slot to the new one and recolours the labels. currIndex records where the
 * pointer rests, and currentView records which tab a fling steps from.
 */
package com.raltetix.news.xingsharb.page;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.apply.CollectDianPu;
import com.raltetix.news.xingsharb.apply.CollectNew;
import com.raltetix.news.xingsharb.apply.CollectShangPin;
import com.raltetix.news.xingsharb.apply.CollectZhengWu;

import java.util.List;

public class MineCollectActivity extends TabActivity {

	private ImageView tabPointer;
	private TextView first;
	private TextView second;
	private TextView third;
	private TextView fourth;
	private List<View> listViews;
	private MyPagerAdapter mpAdapter;
	private LocalActivityManager manager = null;
	/**
	 * Left margin that centres the pointer inside the first quarter of the screen width; set by
	 * InitImageView.
	 */
	private int offset = 0;
	private int one;
	private int two;
	private int three;
	/**
	 * Pointer x position for each of the four tabs, indexed by tab number; used as the from and to
	 * values of every pointer animation.
	 */
	private int[] skewing;
	/**
	 * Slot where the pointer currently sits, which is the start point of the next slide; each
	 * handler updates it after building its animation.
	 */
	private int currIndex = 0;
	
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private int currentTabID;
	/**
	 * Tab index that flings step from; tapping a label also sets it, so a later fling starts from
	 * the tapped tab.
	 */
	int currentView = 0;
	/**
	 * Last tab index; flings wrap between it and 0.
	 */
	private static int maxTabIndex = 3;
	private TextView bar_name;
	private ImageView back;
	
	private final Context context = this;
	private int tabPointerW;
	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;
	private TabHost myTabHost;

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(-1, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.act_revt);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Falls back to "#e76414" when no colour is stored; Color.parseColor throws on a stored
        // string it cannot parse.
        themeColor = settings.getString("ThemeColor", "#e76414");
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		myTabHost = getTabHost(); // The activity TabHost
		// Tabs are added in index order 0 to 3, and that order must match the label listeners and
		// the skewing slots.
		myTabHost.addTab(myTabHost
				.newTabSpec("CollectNew")
				.setIndicator("")
				.setContent(new Intent(this, CollectNew.class)));// 指定该标签的内容
		myTabHost.addTab(myTabHost
				.newTabSpec("CollectZhengWu")
				.setIndicator("")
				.setContent(new Intent(this, CollectZhengWu.class)));// 指定该标签的内容
		myTabHost.addTab(myTabHost
				.newTabSpec("CollectDianPu")
				.setIndicator("")
				.setContent(new Intent(this, CollectDianPu.class)));
		myTabHost
				.addTab(myTabHost
						.newTabSpec("CollectShangPin")
						.setIndicator("")
						.setContent(new Intent(this, CollectShangPin.class)));
		// The second argument true puts the manager in single-activity mode; dispatchCreate hands
		// it the saved state.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		// The tinting steps below rely on themeColor, which must already be read at this point.
		InitImageView();
		InitTextView();
		InitViewPager();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	// 滑动效果
	private void InitImageView() {
		tabPointer = (ImageView) findViewById(R.id.tabPointerId);
		tabPointer.setColorFilter(Color.parseColor(themeColor));
		tabPointerW = BitmapFactory.decodeResource(getResources(),
				R.drawable.pointer).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080 px wide screen and a 60 px pointer give a quarter of 270, so offset =
		// (270 - 60) / 2 = 105; integer division drops odd pixels.
		offset = (screenW / 4 - tabPointerW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		tabPointer.setImageMatrix(matrix);
		// One tab width is offset + pointer + offset; in the example 105 * 2 + 60 = 270, so
		// skewing becomes {0, 270, 540, 810}.
		one = offset * 2 + tabPointerW;
		two = one * 2;
		three = one * 3;
		skewing = new int[]{0, one, two, three};
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		private Animation animation = null;
		public MyOnClickListener(int i) {
			index = i;
		}
		 
		@Override
		public void onClick(View v) {
			myTabHost.setCurrentTab(index);
			// The animation runs from the old slot to the new one, so currIndex must still hold
			// the old index when this line runs.
			animation = new TranslateAnimation(skewing[currIndex], skewing[index], 0, 0);
			currIndex = index;
			currentView = index;
			// setFillAfter keeps the pointer at the end position; without it the pointer would
			// jump back once the animation ends.
			animation.setFillAfter(true);
			animation.setDuration(300);
			tabPointer.startAnimation(animation);
			textColor(index);
		}

	}

	private void InitTextView() {
		back = (ImageView) findViewById(R.id.collect_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		first = (TextView) findViewById(R.id.renew_first);
		second = (TextView) findViewById(R.id.rezw_second);
		third = (TextView) findViewById(R.id.re_dianpu);
		fourth = (TextView) findViewById(R.id.re_shangpin);
		// Highlights the first label at start, matching tab 0, which the TabHost shows first.
		textColor(0);
		first.setOnClickListener(new MyOnClickListener(0));
		second.setOnClickListener(new MyOnClickListener(1));
		third.setOnClickListener(new MyOnClickListener(2));
		fourth.setOnClickListener(new MyOnClickListener(3));
	}

	@SuppressLint("ResourceAsColor")
	private void textColor(int index) {
		switch (index) {
		case 0:
			first.setTextColor(Color.parseColor(themeColor));
			second.setTextColor(getResources().getColor(R.color.zhibo_title));
			third.setTextColor(getResources().getColor(R.color.zhibo_title));
			fourth.setTextColor(getResources().getColor(R.color.zhibo_title));
			break;
		case 1:
			first.setTextColor(getResources().getColor(R.color.zhibo_title));
			second.setTextColor(Color.parseColor(themeColor));
			third.setTextColor(getResources().getColor(R.color.zhibo_title));
			fourth.setTextColor(getResources().getColor(R.color.zhibo_title));
			break;
		case 2:
			first.setTextColor(getResources().getColor(R.color.zhibo_title));
			second.setTextColor(getResources().getColor(R.color.zhibo_title));
			third.setTextColor(Color.parseColor(themeColor));
			fourth.setTextColor(getResources().getColor(R.color.zhibo_title));
			break;
		case 3:
			first.setTextColor(getResources().getColor(R.color.zhibo_title));
			second.setTextColor(getResources().getColor(R.color.zhibo_title));
			third.setTextColor(getResources().getColor(R.color.zhibo_title));
			fourth.setTextColor(Color.parseColor(themeColor));
			break;

		default:
			break;
		}
	}

	private void InitViewPager() {

	}
	
	private void tabMove() {
	}
	
	private class TabHostTouch extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try{
				
				// Positive when the finger moved left; only its size is used, and the direction
				// comes from velocityX.
				final int deltaX = (int) (e1.getX() - e2.getX());
				Animation animation = null;
				// A fling counts only if it travels more than SWIPE_MIN_DISTANCE and is more
				// horizontal than vertical in speed.
				if(Math.abs(deltaX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > Math.abs(velocityY)){
					// A rightward fling goes to the previous tab and wraps from 0 to maxTabIndex.
					// A leftward fling goes to the next tab and wraps from 3 back to 0.
					if(velocityX > 0){
						if(currentView == 0)
							currentView = maxTabIndex;
						else
							currentView--;
					} else {
						if(currentView == maxTabIndex)
							currentView = 0;
						else
							currentView++;
					}
					myTabHost.setCurrentTab(currentView);
					textColor(currentView);
					// Uses the same slide as a label tap, from the pointer's old slot to the new
					// tab, and then records the new slot.
					animation = new TranslateAnimation(skewing[currIndex], skewing[currentView], 0, 0);
					currIndex = currentView;
					animation.setFillAfter(true);
					animation.setDuration(300);
					tabPointer.startAnimation(animation);
				}
			} catch (Exception e) {
            }
			// Returns false whether or not the tab changed, so the fling is never reported as
			// consumed.
			return false;
		}
		
	}
}

/*
 * Builds an image carousel in a given ChildViewPager from rows whose positions 0 to 5 hold a
 * title, image URL, table type, table id, name and link URL. The constructor loads each image into
 * its own ImageView and shows the first title and a "current/total" counter. When type is
 * "autoRoll" and there are at least two images, it starts a Timer that advances one page every
 * 5000 ms. The timer thread only increments selectPageIndex and posts message 1; the Handler then
 * moves the pager on the thread that built it and wraps to the first page after the last. Tapping
 * an image, or the indicate layout, opens that row's target through
 * BaseGen.StartActivityByPicSliderTableType.
 */
package com.raltetix.news.xingsharb.Control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.Glide.GlideWrapper;
import com.raltetix.news.xingsharb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HorizontalRollPic {

	public String type;
	private HotPagerAdapter adapter = null;
	int curIndex = 0;
	private List<List> picBoxInfoList = new ArrayList<List>();
	private List<View> picImgList = null;
	private BaseGen _context = null;
	private View rootView;
	private LinearLayout pointsLayout;
	private ImageView[] pointViews;
	private TextView numberTextView, numberAllTextView, picBoxTitle;
	private RelativeLayout indicateLayout;
	private Typeface typefaceRegular;

	public Handler mHandler = new Handler();
	/**
	 * Timer.schedule uses this as both the first delay and the period, in milliseconds; showView
	 * starts no timer when it is 0.
	 */
	int mScrollTime = 5000;// scroll time, 0 is stop
	public ChildViewPager mViewPager = null;
	/**
	 * Written by the timer thread, which increments it, and by the main-thread handlers, which
	 * wrap it or set it from swipes.
	 */
	public int selectPageIndex = 0;
	Timer timer;
	TimerTask mTimerTask;

	public HorizontalRollPic(Context newContext, ChildViewPager mViewPager, RelativeLayout indicateLayout, List<List> picBoxInfoList, String type) {
		// The context must be a BaseGen; any other Context makes this cast throw
		// ClassCastException.
		_context = (BaseGen) newContext;
		this.mViewPager = mViewPager;
		this.indicateLayout = indicateLayout;
		this.picBoxInfoList = picBoxInfoList;
		this.type = type;
        typefaceRegular = Typeface.createFromAsset(_context.getAssets(), "fonts/SourceHanSerifCN-Regular.otf");

		// Order matters. initView finds the views that fillIndicateLayout writes to, and
		// fillPicBox builds picImgList, which fillCircleNumber and showView size-check. initHandle
		// replaces mHandler before showView can start the timer that posts to it.
		initView();
		fillPicBox();
		fillIndicateLayout();
		initHandle();
		showView(); // init show view
	}


	/**
	 * initView init indicate layout views
	 */
	private void initView() {
		pointsLayout = (LinearLayout) indicateLayout.findViewById(R.id.pic_box_points_layout);
		picBoxTitle = (TextView) indicateLayout.findViewById(R.id.pic_box_title);
        picBoxTitle.setTypeface(typefaceRegular);
	}

	/**
	 * fillPicBox fill photos into ViewPager
	 */
	private void fillPicBox() {

		picImgList = new ArrayList();
		for (int i = 0; i < picBoxInfoList.size(); i++) {
			ImageView imgView = new ImageView(_context);
			imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			
			String imgUrl = picBoxInfoList.get(i).get(1).toString();
			if(!imgUrl.contains("http://")&&!imgUrl.contains("https://")){
				imgUrl = _context.getString(R.string.config_cswb_site_url)+imgUrl;
			}
			// Fields 2 and 3 must be decimal integers, or Integer.valueOf throws
			// NumberFormatException. The values are copied into finals so each click listener
			// keeps its own row's values.
			final int tableType = Integer.valueOf(picBoxInfoList.get(i).get(2).toString());
			final int tableId = Integer.valueOf(picBoxInfoList.get(i).get(3).toString());
			final String name = picBoxInfoList.get(i).get(4).toString();
			final String linkUrl = picBoxInfoList.get(i).get(5).toString();

			GlideWrapper.load(_context, imgUrl, imgView);

			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_context.StartActivityByPicSliderTableType(_context,tableType,tableId,name,linkUrl);
				}
			});

			picImgList.add(imgView);

		}

		adapter = new HotPagerAdapter(picImgList, _context);
		mViewPager.setAdapter(adapter);
	}


	/**
	 * fillIndicateLayout show indicate layout
	 */
	private void fillIndicateLayout(){
		// Reads the first row, so picBoxInfoList must hold at least one entry when the constructor
		// runs.
		String title = picBoxInfoList.get(0).get(0).toString();
		picBoxTitle.setText(title);
		fillCircleNumber();
	}

	/**
	 * fillCircleNumber if there is more than one picture, show "current/total" number on indicate layout
	 */
	private void fillCircleNumber() {
		// With a single picture no counter is added, and the points layout keeps whatever it
		// already held.
		if (picImgList.size() > 1) {
			pointsLayout.removeAllViews();
			numberTextView = new TextView(_context);
			numberTextView.setTextSize(18);
			numberTextView.setTextColor(Color.parseColor("#FF3D00"));
			// Starts at "1" because the pager opens on position 0, and onPageSelected later writes
			// position + 1; with 4 pictures the counter first reads "1" followed by "/4".
			numberTextView.setText("1");

			numberAllTextView = new TextView(_context);
			numberAllTextView.setTextSize(18);
			numberAllTextView.setTextColor(Color.parseColor("#ffffffff"));
			numberAllTextView.setText("/"+picImgList.size());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 4;
			params.gravity = Gravity.BOTTOM;
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.rightMargin = 10;
			params1.gravity = Gravity.BOTTOM;
			pointsLayout.addView(numberTextView,params);
			pointsLayout.addView(numberAllTextView,params1);
		}

	}


	private void showView() {
		// Auto play needs both a nonzero interval and at least two pictures; otherwise neither the
		// scroller nor the timer is set up, but the page change listener below is still attached.
		if (mScrollTime != 0 && picImgList.size() > 1) {
			FixedSpeedScroller scroller = new FixedSpeedScroller(_context);
			scroller.setCustomDuration(mViewPager, 700);// scroll time slow
			if(type.equals("autoRoll")){
				startTimer();// set auto play
				mViewPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Dragging, and any action other than ACTION_UP (ACTION_DOWN included),
						// stops the timer. Lifting the finger starts a fresh timer, so the next
						// step comes a full interval later. Returning false leaves the touch for
						// the pager to handle as a swipe.
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							stopTimer();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							startTimer();
						} else {
							stopTimer();
						}
						return false;
					}
				});
			}

		}

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				//view pager item click logic
				selectPageIndex = position;
				// Keeping selectPageIndex in step with swipes, as the line above does, makes the
				// next timer tick advance from the page the user left.
				final String title = picBoxInfoList.get(position).get(0).toString();
				final int tableType = Integer.valueOf(picBoxInfoList.get(position).get(2).toString());
				final int tableId = Integer.valueOf(picBoxInfoList.get(position).get(3).toString());
				final String name = picBoxInfoList.get(position).get(4).toString();
				final String linkUrl = picBoxInfoList.get(position).get(5).toString();

				picBoxTitle.setText(title);

				// The click target is replaced on every page selection, so tapping the indicate
				// layout opens the current row's target.
				indicateLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_context.StartActivityByPicSliderTableType(_context,tableType,tableId,name,linkUrl);
					}
				});
				numberTextView.setText(String.valueOf(position+1));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}



	/**
	 * initHandle run auto play function
	 */
	public void initHandle() {
		// A Handler created with no arguments binds to the constructing thread's Looper, so
		// handleMessage runs there even though the TimerTask posts from the Timer's background
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// The timer has already incremented the index. With 3 pictures, the tick after
					// page 2 makes it 3, which is past the end, so it is reset to 0 and the pager
					// jumps back without animation.
					if (selectPageIndex >= picImgList.size()) {
						selectPageIndex = 0;
						mViewPager.setCurrentItem(selectPageIndex, false);// past the last item, jump back to the first item without animation
					} else {
						mViewPager.setCurrentItem(selectPageIndex, true);
					}
				}
			}
		};
	}

	/**
	 * startTimer run auto play
	 */
	public void startTimer(){
		// Each call makes a new Timer, and stopTimer cancels whichever one the field currently
		// holds.
		timer = new Timer();

		mTimerTask = new TimerTask(){
			@Override
			public void run() {
				selectPageIndex++;
				mHandler.sendEmptyMessage(1);
			}

		};
		timer.schedule(mTimerTask, mScrollTime, mScrollTime);// run startTimerTask after scrollTime, rerun again several times
	}

	/**
	 * stopTimer stop auto play
	 */
	public void stopTimer(){
		if (timer!=null){ // when timer run stop timerTask
			// A cancelled Timer cannot schedule again, so the field is cleared and startTimer
			// builds a new one.
			timer.cancel();
			timer = null;
		}

	}


	/**
	 * @description HotPagerAdapter view adapter
	 */
	public  class HotPagerAdapter extends PagerAdapter {
		private List<View> picViewList = null;
		private Context context;

		public HotPagerAdapter(List<View> v, Context context) {
			picViewList = v;
			this.context = context;
		}

		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(picViewList.get(position));
		}

		@Override
        public int getCount() {
			if (picViewList == null)
				return 0;
			return picViewList.size();
		}

		@Override
        public Object instantiateItem(ViewGroup container, int position) {
			container.addView(picViewList.get(position));
			return picViewList.get(position);
		}

		@Override
        public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}

	}




}

/*
 * A Gallery that advances one item every three seconds and turns each fling into a single-item
 * step. A daemon timer posts to a handler on the UI thread, which sends a right-arrow key press
 * unless the user is touching the gallery or a set parent view no longer contains a view with this
 * gallery's id.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class MyGallery extends Gallery {
	private int kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
	private static final int timerAnimation = 1;
	private static final int time = 3000;
	private boolean mGalleryOnTouch = false;
	private Timer timer;
	private TimerTask task;

	public MyGallery(Context context) {
		super(context);
		startTimer();
	}
	public void setParentView(View _view)
	{
		view=_view;
	}
	public MyGallery(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		startTimer();
	}

	public MyGallery(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
		startTimer();
	}
	private View view;
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving right, where the end x is greater than the start x, maps to DPAD_LEFT,
		// moving to the previous item, so a fling steps exactly one item.
		if (isScrollingLeft(e1, e2)) {
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(kEvent, null);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retValue = super.onTouchEvent(event);
		int action = event.getAction();
		// The flag pauses auto-advance from touch down until touch up or cancel.
		if (action == MotionEvent.ACTION_DOWN) {
			mGalleryOnTouch = true;
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			mGalleryOnTouch = false;
		}
		return retValue;
	}

	public void destroy() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@SuppressWarnings("unused")
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	public void startTimer() {
		// Stopping first keeps a single timer when this is called again.
		stopTimer(); // 构造时启动的计时器在onPause后还会继续运行
		timer = new Timer(true);
		task = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(timerAnimation);
			}
		};
		// The first tick fires after three seconds, then every three seconds.
		timer.schedule(task, time, time);
	}

	public void stopTimer() {
		// Removing queued ticks prevents a step that was posted just before stopping.
		mHandler.removeMessages(timerAnimation);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (!mGalleryOnTouch) {
				// With no parent view set, the gallery always advances; with one set, it advances
				// only while a view with this gallery's id is found inside it.
				if ((view != null && view.findViewById(getId()) != null)||view==null) {
					switch (msg.what) {
					case timerAnimation:
						MyGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
								null);
						break;
					default:
						break;
					}
				}
			}
		}
	};

}

/*
 * Base activity that finishes itself on a rightward fling. Every touch event is fed to a gesture
 * detector before normal dispatch.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 向右滑动关闭的Activity
 */
public class SlipRightActivity extends BaseActivity {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(this, new SlipRightListener());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		// The detector only observes, so touches still reach the views. A rightward fling over a
		// scrolling child can therefore both scroll it and close the screen.
		return super.dispatchTouchEvent(ev);
	}

	private class SlipRightListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			float deltaX = e2.getX() - e1.getX();
			// Closes only on a mostly horizontal rightward fling longer than 120 pixels:
			// horizontal speed must exceed vertical speed, and horizontal travel must exceed
			// vertical travel. E.g. 150 px right and 40 px down passes, while 150 px right and 200
			// px down does not.
			if (deltaX > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > Math.abs(velocityY)
					&& Math.abs(deltaX) > Math.abs(e2.getY() - e1.getY())) {
				finish();
				return true;
			}
			return false;
		}
	}
}

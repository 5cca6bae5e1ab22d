/*
 * A GridView that refuses mostly horizontal drags so an enclosing view can take them.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public MyGridView(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}
	
	private float mStartX;
	private float mStartY;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = ev.getX();
			mStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: down at (100,100) and move to (110,108) gives dy 8 under 20 and dx 10 at
			// least 5, so the move returns false unhandled.
			if (Math.abs(ev.getY() - mStartY) < 20 && Math.abs(ev.getX() - mStartX) >= 5) {
				return false; 
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	
}

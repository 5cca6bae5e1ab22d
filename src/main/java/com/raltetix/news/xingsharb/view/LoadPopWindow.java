/*
 * Shows a full-screen, non-dismissable loading popup with a rounded background and a caption,
 * anchored at the centre of a parent view.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

/**
 * 等待加载对话框
 * 
 */
public class LoadPopWindow {
	private Context context;
	private PopupWindow window;
	private View parent;
	private String title;

	public LoadPopWindow(Context context, View parent, String title) {
		this.context = context;
		this.parent = parent;
		this.title = title;
	}

	/**
	 * Each call inflates and shows a new window and returns it; the caller must dismiss that
	 * window, since nothing here does.
	 */
	public PopupWindow showPop() {
		GradientDrawable dg = new GradientDrawable();
		dg.setCornerRadius(10);
		dg.setColor(context.getResources().getColor(R.color.background));
		View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.process_linear);
		layout.setBackgroundDrawable(dg);
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(title);
		TextView uploadPercent = (TextView) view.findViewById(R.id.uploadPercent);
		// The layout's percent label is hidden, so only the caption shows.
		uploadPercent.setVisibility(View.GONE);
		// The window fills the screen and ignores outside touches, which blocks interaction
		// underneath while it is shown.
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setOutsideTouchable(false);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
		return window;
	}
}

/*
 * A list footer holding a caption and a progress bar, built by inflating its layout into itself;
 * loading() shows both, and reset(), also run at construction, hides them again.
 */
package com.raltetix.news.xingsharb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

public class MoreFooter extends FrameLayout {

	private TextView mText;

	private ProgressBar mProgress;

	public MoreFooter(Context context) {
		super(context);

		init();
	}
	
	public MoreFooter(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	public MoreFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}
	
	/**
	 * Each constructor ends here, so every instance starts in the reset state.
	 */
	private void init(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.more_footer, this);
		
		mText = (TextView) view.findViewById(R.id.more_footer_text);
		mProgress = (ProgressBar) view.findViewById(R.id.more_footer_progress);
		
		reset();
	}
	
	public void loading(){
		mText.setVisibility(VISIBLE);
		// The number 15 is passed as the format argument of the string resource.
		mText.setText(getContext().getString(R.string.loading_more, 15));
		mProgress.setVisibility(VISIBLE);
	}
	
	public void reset(){
		// The caption is made invisible, so it keeps its space, while the progress bar is removed
		// from layout.
		mText.setVisibility(INVISIBLE);
		mText.setText(getContext().getString(R.string.fetch_more, 15));
		mProgress.setVisibility(GONE);
	}
	
}

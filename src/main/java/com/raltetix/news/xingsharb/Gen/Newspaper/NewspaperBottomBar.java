/*
 * Bottom bar of three image buttons that reports taps as positions 0, 1 and 2 to a single
 * OnSelectBarListener. The two-argument constructor inflates newspaper_bottom_bar into this
 * layout, looks up the items and attaches their click handlers; the one-argument constructor does
 * neither.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.xingsharb.R;

public class NewspaperBottomBar extends LinearLayout
{

	private LinearLayout bottomTabBarLayout;
	private ImageView item1, item2, item3;
	private Context _context;
	private int newspaperId;
	private OnSelectBarListener listener;

	public NewspaperBottomBar(Context context)
	{
		super(context);
	}

	/**
	 * Used when the bar is declared in XML; the views must be found before initListener, which
	 * dereferences item1 to item3.
	 */
	public NewspaperBottomBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this._context = context;

		LayoutInflater inflater = LayoutInflater.from(_context);
		inflater.inflate(R.layout.newspaper_bottom_bar, this);
		initViews();
		
		initListener();
	}

	private void initViews()
	{
		bottomTabBarLayout = (LinearLayout) findViewById(R.id.bottom_tab_bar_layout);
		item1 = (ImageView) findViewById(R.id.item_1);
		item2 = (ImageView) findViewById(R.id.item_2);
		item3 = (ImageView) findViewById(R.id.item_3);
	}
	
	private void initListener()
	{
		item1.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Taps made before a listener is set are ignored; the check runs on each tap, so a
				// listener set later still receives them.
				if (listener != null)
				{
					listener.onSelectBarClick(0);
				}
			}
		});
		item2.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				if (listener != null)
				{
					listener.onSelectBarClick(1);
				}
			}
		});
		item3.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				if (listener != null)
				{
					listener.onSelectBarClick(2);
				}
			}
		});
	}
	
	
	/**
	 * Replaces any earlier listener; passing null turns tap reporting off.
	 */
	public void setOnSelectBarListener(OnSelectBarListener listener)
	{
		this.listener = listener;
	}

	
	
	public interface OnSelectBarListener
	{
		public void onSelectBarClick(int position);
	}
}

/*
 * Bottom-anchored dialog that shows a calendar and relays the date the user picks to an
 * OnSelectDateListener. The framework calls onCreate, which applies the style, then onCreateView,
 * which inflates the layout, wires the close button and builds the calendar, then
 * onActivityCreated, which sizes, positions and animates the window. The calendar is drawn by
 * MyCalendarDayClass inside calendarLayout, and its selections are forwarded through this class's
 * own listener.
 */
package com.raltetix.news.xingsharb.Gen.Newspaper;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.Plugins.Calendar.MyCalendarDayClass;
import com.raltetix.news.xingsharb.R;

import java.util.Calendar;

import sense.support.v1.Tools.FormatObject;
import sense.support.v1.Tools.ToastObject;

public class NewspaperCalendarDialog extends DialogFragment
{
	private TextView closeBtn;

	private LinearLayout rootLayout;
	private LinearLayout calendarLayout;
	private View rootView;
	private FragmentActivity _context;
	private ToastObject toastObject;
	private OnSelectDateListener onSelectDateListener;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.NewspaperCalendarDialogStyle);
	}
	
	@Override
	public void onActivityCreated(Bundle arg0)
	{
		super.onActivityCreated(arg0);
		// Runs after onCreateView, so _context is already set when DipToPx uses it below.
		Window window = getDialog().getWindow();
		window.setWindowAnimations(R.style.NewspaperCalendarDialogAnimation);
		WindowManager.LayoutParams wlp = window.getAttributes();
		// The window spans the full width, is as tall as its content, and is pinned to the bottom
		// edge with a zero-dip vertical offset.
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.BOTTOM;
		wlp.y = FormatObject.DipToPx(_context, 0f);
		window.setAttributes(wlp);
	}
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		_context = getActivity();
		rootView = inflater.inflate(R.layout.newspaper_calendar, container);
		

		// setLayerType exists only from API 11, which is the first level above GINGERBREAD_MR1
		// (API 10).
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) 
		{
			rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		// initView must run first, because initListener uses closeBtn and ShowView fills
		// calendarLayout.
		initView();
		initListener();
		initParamData();
		ShowView();
		return rootView;
	}
	
	private void initView() 
	{
		closeBtn = (TextView) rootView.findViewById(R.id.closeBtn);
		rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
		calendarLayout = (LinearLayout) rootView.findViewById(R.id.calendar_layout);
	}
	
	private void initListener()
	{
		
		closeBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				NewspaperCalendarDialog.this.dismiss();
			}
		});
	}
	
	private void initParamData()
	{
		
	}
	
	/**
	 * Day cell width is the screen width minus a 20dp margin, split into seven columns by integer
	 * division; for example, a 1080px screen at density 3 gives (1080 - 60) / 7 = 145px, with the
	 * remainder dropped.
	 */
	private void ShowView()
	{
		// 每天宽度
    	int dayWidth = (FormatObject.GetDisplayWidth(_context) - FormatObject.DipToPx(_context, 20)) / 7;       
        // 生成日历
		MyCalendarDayClass myCalendarDayClass = new MyCalendarDayClass(_context, dayWidth, calendarLayout);
		myCalendarDayClass.setOnSelectDateListener(new MyCalendarDayClass.OnSelectDateListener()
		{
			
			@Override
			public void onSelectDateClick(Calendar selectedDate)
			{
				// The field is read when a date is picked, so a listener set after the dialog is
				// shown still receives the selection.
				if (onSelectDateListener != null)
				{
					onSelectDateListener.onSelectDateClick(selectedDate);
				}
			}
		});
	}
	
	public void setOnSelectDateListener(OnSelectDateListener listener)
	{
		this.onSelectDateListener = listener;
	}

	
	
	
	public interface OnSelectDateListener
	{
		public void onSelectDateClick(Calendar selectedDate);
	}
}

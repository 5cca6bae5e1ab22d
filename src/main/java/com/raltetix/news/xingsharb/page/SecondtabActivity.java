/*
 * Runs a news tab that shows one pager page per subscribed channel, a scrolling row of matching
 * tab labels, and a panel for editing which channels are subscribed. initColumnData reads the
 * channels from ClassifyDao, keeps those whose add flag is "1", sorts them and fills three
 * index-aligned lists of ids, names and URLs; initTabColumn builds one tab per name and
 * initFragment one page per index. Tab taps, page swipes and grid taps keep the highlighted tab,
 * the pager page and selectedColumnPosition in step. Moving channels between the two editor grids
 * saves them through EditColumnUtil.saveChannel and then rebuilds tabs and pages with
 * setChangelView. A background CheckUpdateTask offers an app update when the server lists a newer
 * version.
 */
package com.raltetix.news.xingsharb.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.task.UpdateApkProc;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.SearchNewsActivity;
import com.raltetix.news.xingsharb.app.ZhengqiActivity;
import com.raltetix.news.xingsharb.common.ScreenTool;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.fragment.WebViewFragment;
import com.raltetix.news.xingsharb.net.data.GetProVerResult;
import com.raltetix.news.xingsharb.pdgrid.DragAdapter;
import com.raltetix.news.xingsharb.pdgrid.DragGrid;
import com.raltetix.news.xingsharb.pdgrid.OtherAdapter;
import com.raltetix.news.xingsharb.pdgrid.OtherGridView;
import com.raltetix.news.xingsharb.util.ClassifyInfoComparator;
import com.raltetix.news.xingsharb.util.EditColumnUtil;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecondtabActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private static final String TAG = "SecondtabActivity";
	public final static int CHANNELREQUEST = 1;
	public final static int CHANNELRECODE = 2;
	/**
	 * Written by selectTab with the index of the tab it last highlighted.
	 */
	private int columnSelectIndex = 0;
	
	/**
	 * Parallel to namelist and mUrls: the same index names the same channel in all three, and
	 * initFragment reads all three by that index.
	 */
	private ArrayList<Long> ColumnIdlist = new ArrayList<Long>();
	private ArrayList<String> namelist = new ArrayList<String>();
	/**
	 * Subscribed channels from the latest query, sorted; cleared only when that query returns at
	 * least one row.
	 */
	private ClassifyList mClassifys = new ClassifyList();
	private long columnId = 0;
	private int mScreenWidth = 0;
	/**
	 * One fifth of the screen width, e.g. a 1080 px wide screen gives 216.
	 */
	private int mItemWidth = 0;
	private LinearLayout framefragment;

	private TextView columnTextView;

	private FragmentPagersAdapter mAdapetr;

	private int currentPage;
	private ViewPager viewPager;
	private TextView zhenq;
	private ArrayList<String> mUrls = new ArrayList<String>();
	/**
	 * Scratch reference that initFragment reuses for each page it creates.
	 */
	private Fragment Vnewfragment,newfragment;
	/**
	 * Pager pages, index-aligned with namelist; initFragment clears and refills the list on every
	 * rebuild.
	 */
	private ArrayList<Fragment> fragments;
	
	private Animation animEnter = null;
	private Animation animExit = null;
	private LinearLayout mLayout;  
	private DragGrid userGridView;
	private OtherGridView otherGridView;
	DragAdapter userAdapter;
	OtherAdapter otherAdapter;
	/**
	 * Unsubscribed channels for the lower editor grid; initData fills it, OtherAdapter shows it
	 * and saveChannel persists it.
	 */
	ArrayList<ClassifyInfo> otherChannelList = new ArrayList<ClassifyInfo>();
	/**
	 * Subscribed channels for the draggable grid, sorted like the tabs so a grid position matches
	 * a tab index.
	 */
	ArrayList<ClassifyInfo> onlyuserChannelList = new ArrayList<ClassifyInfo>();
	private TextView my_category_text,more_category_text;
	/**
	 * While true, onItemClick ignores every grid tap.
	 */
	boolean isMove = false;
	/**
	 * Rows of the latest DAO query; initData splits them, so initView must have run first.
	 */
	private List<ClassifyInfo> listColumn;
	private ClassifyDao classifyDao;
	
	private RelativeLayout rl_column;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private LinearLayout ll_more_columns;
	private ImageView shade_left;
	private ImageView shade_right;
	
	/**
	 * Index of the highlighted tab, updated by tab taps, page changes, Change and each
	 * save-and-rebuild.
	 */
	private int selectedColumnPosition;
	
	private ImageView icon_category,text_complete,icon_category_close;
	
	/**
	 * True while the channel editor panel is shown.
	 */
	private boolean isOpen = false;
	
	private LinearLayout home_bottom;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicepage);
		
		fragments = new ArrayList<Fragment>();
		// The tab scroll view and selectTab's centring both use this width.
		mScreenWidth = ScreenTool.getWindowsWidth(this);
		mItemWidth = mScreenWidth / 5;
		
		// Only warns: creation goes on without a network.
		if (!NetUtils.isConnected(this)) {
			dialog();
		}
		
		// The theme colour falls back to "#e76414" when none is stored; it must be read before
		// initView, which parses it.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
		
		View layout = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layout, themeColor);
		
		// The version request runs off the UI thread; any update dialog appears in onPostExecute.
		CheckUpdateTask task = new CheckUpdateTask();
		task.execute();

		// initView must come first: it finds the grids initData sets adapters on, and its
		// setChangelView call loads the listColumn that initData splits.
		initView();
		initData();
	}
	
	
	/**
	 * Appends to the two editor lists without clearing them. When listColumn is null or empty both
	 * stay empty and the grids show nothing. Each list is sorted with ClassifyInfoComparator, the
	 * same order initColumnData gives the tabs.
	 */
	private void initData() {
		if (listColumn != null && listColumn.size() > 0) {
			for (ClassifyInfo channel : listColumn) {
				if ("1".equals(channel.getColumnIsAdd())) {
					onlyuserChannelList.add(channel);
				}else {
					otherChannelList.add(channel);
				}
			}
			Collections.sort(onlyuserChannelList, new ClassifyInfoComparator());
			Collections.sort(otherChannelList, new ClassifyInfoComparator());
		}
		userAdapter = new DragAdapter(this, onlyuserChannelList,themeColor);
		userGridView.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(this, otherChannelList);
		otherGridView.setAdapter(otherAdapter);
		
		// Both grids share one handler; onItemClick tells them apart by the parent's id.
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
	}

	// Shown when there is no network; offers to open the wireless settings
	private void dialog() {
		final Dialog dialog = new Dialog(this,R.style.dia);
		dialog.setContentView(R.layout.netcheck);
		dialog.setCancelable(true);
		
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			// Sizes the dialog from the screen: on a 1920 x 1080 display it is 576 px high and 864
			// px wide.
			p.height = (int) (d.getHeight() * 0.3);
			p.width = (int) (d.getWidth() * 0.8);
			dialog.getWindow().setAttributes(p);
			dialog.show();
			
			Button netcell = (Button) dialog.findViewById(R.id.netcell);
			netcell.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			
			Button nonetset = (Button) dialog.findViewById(R.id.nonetset);
			nonetset.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = null;
					// Above API 10 the public wireless-settings action is used; older systems get
					// an explicit settings component. The dialog stays open after launching either
					// one.
					if( Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ){
						intent = new Intent("android.settings.WIRELESS_SETTINGS");   
					}else{
						intent = new Intent();   
					    intent.setClassName("com.android.settings",   
					    "com.android.settings.WirelessSettings");   
					}
					
				    startActivity(intent);   
					
				}
			});
	}

	/**
	 * Binds the views and listeners, then builds the first tab row and pages with tab 0 selected.
	 */
	private void initView() {
		
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		
		searchNews = (ImageButton) findViewById(R.id.search_news);
		// The bottom bar lives in the parent activity's window. getParent() returns null unless
		// this activity is embedded, so it must run hosted.
		home_bottom = (LinearLayout) getParent().findViewById(R.id.home_bottom);
		
		searchNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SecondtabActivity.this, SearchNewsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});
		
		icon_category = (ImageView) findViewById(R.id.icon_category);
		icon_category_close = (ImageView) findViewById(R.id.icon_category_close);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		mLayout = (LinearLayout)findViewById(R.id.root_view);
		animEnter = AnimationUtils.loadAnimation(this, R.anim.vertical_enter);
		animExit = AnimationUtils.loadAnimation(this, R.anim.vertical_exit);
		viewPager = (ViewPager)findViewById(R.id.fViewPager);
		zhenq = (TextView)findViewById(R.id.title_zhenq);
		more_category_text = (TextView) findViewById(R.id.more_category_text);
		my_category_text = (TextView) findViewById(R.id.my_category_text);
		framefragment = (LinearLayout) findViewById(R.id.framefragment);
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
		text_complete = (ImageView) findViewById(R.id.text_complete);
		// Tints the edit/complete button with the theme colour.
		text_complete.setColorFilter(Color.parseColor(themeColor));
		
		text_complete.setOnClickListener(this);
		icon_category.setOnClickListener(this);
		icon_category_close.setOnClickListener(this);
		
		zhenq.setOnClickListener(this);
		
		ImageView button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		button_more_columns.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mAdapetr = null;
			}
		});
		
		setChangelView(0);
	}

	
	/**
	 * Order matters: initColumnData fills the id, name and URL lists that initTabColumn and
	 * initFragment both read.
	 */
	private void setChangelView(int p) {
		initColumnData();
		initTabColumn(p);
		initFragment(p);
	}
	
	/**
	 * Replaces every tab with a new TextView per channel name. Each view's id is its index, so ids
	 * run 0 to n-1. The tab at poi gets a theme-coloured rounded background and white text; the
	 * rest get white backgrounds and theme-coloured text.
	 */
	private void initTabColumn(int poi) {
		mRadioGroup_content.removeAllViews();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content, shade_left, shade_right, ll_more_columns,
				rl_column);
		int count = namelist.size();
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in raw pixels, not density-scaled.
			params.leftMargin = 30;
			params.rightMargin = 30;
			columnTextView = new TextView(this);
			columnTextView.setTextAppearance(this, R.style.common_view_item);

			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(5);

			columnTextView.setBackgroundDrawable(gd);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(12, 5, 12, 5);
			columnTextView.setId(i);
			columnTextView.setTextSize(14.0f);
			columnTextView.setText(namelist.get(i));
			columnTextView.setTextColor(Color.parseColor(themeColor));
			if (i == poi) {
				gd.setColor(Color.parseColor(themeColor));
				columnTextView.setTextColor(getResources().getColorStateList(
				R.color.white));
			}else {
				gd.setColor(Color.WHITE);
				columnTextView.setTextColor(Color.parseColor(themeColor));
			}
			// Restyles every tab with a fresh drawable. The tapped tab moves the pager; ViewPager
			// then reports the page change to pageListener when the page differs.
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content
							.getChildCount(); i++) {
						View tabView = mRadioGroup_content
								.getChildAt(i);
						
						GradientDrawable gd = new GradientDrawable();
						gd.setCornerRadius(5);

						if (tabView != v)
						{gd.setColor(Color.WHITE); 
						((TextView) tabView).setTextColor(Color.parseColor(themeColor));
						}
						else {
							gd.setColor(Color.parseColor(themeColor));
							((TextView) tabView).setTextColor(getResources().getColor(
											R.color.white));
							viewPager.setCurrentItem(i);
							
							selectedColumnPosition = i;
						}
						((TextView) tabView).setBackgroundDrawable(gd);
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	/**
	 * Listeners are set again on every resume, replacing earlier ones. This relies on userAdapter,
	 * which onCreate's initData creates.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		titleBg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                
				// Tapping the title bar scrolls the current page to its top; the size check
				// returns early when no pages exist.
				currentPage = viewPager.getCurrentItem();
				if (currentPage >= fragments.size()) {
					return;
				}
				if ( fragments.get(currentPage)instanceof ReNewFragment) {
					ReNewFragment re  = (ReNewFragment) fragments.get(currentPage);
					re.gototop();
				}else {
					WebViewFragment we = (WebViewFragment)fragments.get(currentPage);
					we.gototop();
				}
				
			}
		});
		
		// A long press on the subscribed grid enters edit mode with the same steps as the complete
		// button's non-edit branch in onClick.
		userGridView.setLongClickListener(new DragGrid.LongClickEdittListener() {
			
			@Override
			public void LongClickEdit() {
				
				
				DragGrid.isCanEdit = true;
				text_complete.setImageResource(R.drawable.complete);
				userAdapter.notifyDataSetChanged();
				my_category_text.setText("\u62d6\u52a8\u6392\u5e8f");
				icon_category_close.setVisibility(View.INVISIBLE);
			}
		});
		
		// Delete taps from the subscribed grid's adapter go to deleteview with the channel and its
		// grid position.
		userAdapter.setDeleteColumnListener(new DragAdapter.DeleteColumnListener() {
			
			@Override
			public void DeleteColumn(View view, ClassifyInfo channel,
					int position) {
				deleteview(view, channel, position);
			}
		});
	}
	
	private FrameLayout titleBg;
	private ImageButton searchNews;
	private SharedPreferences settings;
	private String themeColor;
	/**
	 * Builds one page per channel. An empty URL gives a native list page flagged 4; for example a
	 * channel with URL "" becomes a ReNewFragment, and any other URL a WebViewFragment given that
	 * link. A new adapter is set on every call, and setCurrentItem(index) restores the selection.
	 */
	private void initFragment(final int index) {
		
		fragments.clear();
		
		int count = namelist.size();
		
		for (int i = 0; i < count; i++) {
			
			Bundle data = new Bundle();
			data.putLong("columngetId",ColumnIdlist.get(i));
			
			data.putString("titlename", namelist.get(i));
			data.putString("mUrls", mUrls.get(i));
			// Columns without a URL are native news lists, the rest are web pages
			if (mUrls.get(i).equals("")) {
				Vnewfragment = new ReNewFragment();
				data.putInt("flag", 4);
				
			} else {
				Vnewfragment =  new WebViewFragment();
				data.putString("INTENT_LINK_URL", mUrls.get(i));
			}
			
			Vnewfragment.setArguments(data);
			fragments.add(Vnewfragment);
			
		}

		mAdapetr = new FragmentPagersAdapter(getSupportFragmentManager(),
				fragments, namelist);
		mAdapetr.notifyDataSetChanged();
		viewPager.setAdapter(mAdapetr);
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(index);
	}

	/**
	 * Centres the chosen tab in the scroll view: x = left + width/2 - screen/2. For example left
	 * 600, width 120 and screen 1080 give 600 + 60 - 540 = 120. It then gives only that tab the
	 * theme background and white text.
	 */
	@SuppressLint("NewApi")
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			columnTextView = (TextView) mRadioGroup_content.getChildAt(tab_postion);
			int mi = columnTextView.getMeasuredWidth();
			int l = columnTextView.getLeft();
			int x = l + mi / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(x, 0);
		}
		
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			columnTextView = (TextView) mRadioGroup_content.getChildAt(i);
			
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(5);
			
			if (i == tab_postion) {
				gd.setColor(Color.parseColor(themeColor));
				columnTextView.setTextColor(Color.WHITE);
			}else {
				gd.setColor(Color.WHITE);
				columnTextView.setTextColor(Color.parseColor(themeColor));
			}
			
			columnTextView.setBackgroundDrawable(gd);
		}
	}

	/**
	 * Runs on swipes and on setCurrentItem calls that change the page. It records the page as both
	 * currentPage and selectedColumnPosition, then highlights and centres its tab.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int p) {
			
			currentPage = p;
			viewPager.setCurrentItem(p);
			selectedColumnPosition = p;
			selectTab(p);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	/**
	 * Clears the three parallel lists before querying, so on an SQLException or an empty result
	 * they stay empty and the rebuild shows no tabs or pages. Only channels whose add flag is "1"
	 * become tabs.
	 */
	private void initColumnData() {
		ColumnIdlist.clear();
		namelist.clear();
		mUrls.clear();
		
    	columnId = 4;
    	try {
			classifyDao = new ClassifyDao(getHelper());
			listColumn = classifyDao.queryClassifyList(columnId, -1);
			
			if (listColumn != null && listColumn.size() > 0) {
				mClassifys.clear();
				for (ClassifyInfo channel : listColumn) {
					if ("1".equals(channel.getColumnIsAdd())) {
						mClassifys.add(channel);
					}
				}
				
				// Sorting happens before the lists are filled, so tab and page order follow
				// ClassifyInfoComparator.
				Collections.sort(mClassifys, new ClassifyInfoComparator());
				
				for (ClassifyInfo classifyInfo : mClassifys) {
					ColumnIdlist.add(classifyInfo.getId());
					namelist.add(classifyInfo.getName());
					
				    String url = classifyInfo.getUrl();
				    mUrls.add(url);
				    LogHelper.d(TAG,url+">>>url");
					LogHelper.d(TAG, classifyInfo.getName()+">>>>\u67e5\u8be2\u65b0\u95fb\u6570\u636e\u5e93\u83b7\u53d6\u680f\u76ee\u540d");
					LogHelper.d(TAG, classifyInfo.getId()+"UUU"+classifyInfo.getName());
				}
				LogHelper.d(TAG, mClassifys.size()+"\u67e5\u8be2\u65b0\u95fb\u6570\u636e\u5e93\u7684\u96c6\u5408>>>mClassifys.size()");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	
	}
	
	

	@Override
	public void onClick(View v) {

		// Tab views use ids 0 to n-1 rather than resource ids, but only these listed buttons have
		// this activity as their click listener.
		switch (v.getId()) {
		
		
		case R.id.title_zhenq:
			Intent intent = new Intent(this, ZhengqiActivity.class);
			
			intent.putExtra("EXTRA_ALBUM_INDEX", "10");
			startActivity(intent);
			
			break;
			
		case R.id.icon_category:
			
				// Opening the editor tells the grid adapter which channel is selected so it can
				// mark it.
				performAnimateOn();
				userAdapter.setCurrentPosition(selectedColumnPosition);
				userAdapter.notifyDataSetChanged();
				
			break;
		case R.id.text_complete:
			// Leaving edit mode saves both lists and rebuilds tabs and pages at the adapter's
			// current position. Entering it only switches the button image, the heading and the
			// close icon.
			if (DragGrid.isCanEdit) {
				
				icon_category_close.setVisibility(View.VISIBLE);
				my_category_text.setText(R.string.subscribe_my_category);
				DragGrid.isCanEdit = false;
				text_complete.setImageResource(R.drawable.sortdelete);
				// The save must come first: setChangelView re-reads the channels from the
				// database, so unsaved changes would not reach the tabs.
				EditColumnUtil.saveChannel(classifyDao, onlyuserChannelList, otherChannelList);
				selectedColumnPosition =userAdapter.getCurrentPosition(); 
				
				setChangelView(selectedColumnPosition);

				mAdapetr = null;
				userAdapter.notifyDataSetChanged();
				
			} else {
				DragGrid.isCanEdit = true;
				text_complete.setImageResource(R.drawable.complete);
				userAdapter.notifyDataSetChanged();
				my_category_text.setText("\u62d6\u52a8\u6392\u5e8f");
				icon_category_close.setVisibility(View.INVISIBLE);
			}
			break;
			
		case R.id.icon_category_close:
			// Closing the editor re-highlights the remembered tab and moves the pager to it.
			performAnimateOff();
			Change(selectedColumnPosition);
			
		default:
			break;
		}
	}
	
	/**
	 * A tap on the subscribed grid outside edit mode closes the editor and selects the tab at the
	 * same position. A tap on the other grid moves that channel into the subscribed grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {
		if (isMove) {
			return;
		}
		switch (parent.getId()) {
		case R.id.userGridView:
			if (!DragGrid.isCanEdit) {

			performAnimateOff();
			Change(position);
			
			}
			break;
		case R.id.otherGridView:
			// A floating copy of the tapped item is created. If that fails and null comes back,
			// the tap does nothing.
			final ImageView moveImageView = EditColumnUtil.getView(view, this);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				
				final ClassifyInfo channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
				
				// The channel is added hidden to the subscribed grid first, so the grid lays out a
				// slot for it before its location is read.
				userAdapter.setVisible(false);
				userAdapter.addItem(channel);
				LogHelper.i("sss", "userAdapter.addItem");
				
				// Posting defers the removal and measurement until after the current message, once
				// the grid has handled the added item. Any exception inside is caught and the move
				// stops there.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							otherAdapter.setRemove(position);
		                    // The last visible child of the subscribed grid stands for the newly
		                    // added slot, the move's end point.
		                    View view = userGridView.getChildAt(userGridView.getLastVisiblePosition());
		                    view.getLocationInWindow(endLocation);
								
							MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
						} catch (Exception localException) {
						}
					}
				}, 0);
			}
			break;
		default:
			break;
		}
	}
	
	
	// Finishes moving a channel between the user grid and the other grid
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final ClassifyInfo moveChannel,
			final GridView clickGridView) {
		// clickGridView is the grid the channel left. DragGrid means a removal from the subscribed
		// grid: only the other grid's new item is shown. Otherwise it was an addition: the item is
		// shown, the state saved, and tabs and pages rebuilt.
		if (clickGridView instanceof DragGrid) {
			otherAdapter.setVisible(true);
			otherAdapter.notifyDataSetChanged();
			userAdapter.remove();
		} else {
			userAdapter.setVisible(true);
			userAdapter.notifyDataSetChanged();
			otherAdapter.remove();
			EditColumnUtil.saveChannel(classifyDao, onlyuserChannelList, otherChannelList);
			selectedColumnPosition =userAdapter.getCurrentPosition(); 
			
			setChangelView(selectedColumnPosition);

			mAdapetr = null;
			userAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Restyles the tabs like a tab tap: position gets the theme style and moves the pager. If
	 * position is not below the tab count, every tab turns white and the pager stays put.
	 */
	private void  Change(int position){
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View tabView = mRadioGroup_content.getChildAt(i);
			
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(5);
			
			if (position != i) {
				gd.setColor(Color.WHITE); 
				((TextView) tabView).setTextColor(Color.parseColor(themeColor));
			}
			else {
				gd.setColor(Color.parseColor(themeColor));
				((TextView) tabView).setTextColor(getResources().getColor(
						R.color.white));
				viewPager.setCurrentItem(i);
				
				selectedColumnPosition = i;
			}
			((TextView) tabView).setBackgroundDrawable(gd);
		}
	}
	
	/**
	 * Shows the editor, hides the page area and the parent's bottom bar; performAnimateOff
	 * reverses each step.
	 */
	private void performAnimateOn() {
		mLayout.setAnimation(this.animEnter);
		animEnter.start();
		mLayout.setVisibility(View.VISIBLE);
		framefragment.setVisibility(View.GONE);
		
		isOpen = true;
		
		home_bottom.setVisibility(View.GONE);
	}
	private void performAnimateOff() {
		mLayout.setAnimation(this.animExit);
		animExit.start();
		mLayout.setVisibility(View.GONE);
		framefragment.setVisibility(View.VISIBLE);
		
		isOpen = false;
		
		
		home_bottom.setVisibility(View.VISIBLE);
	}
	
    /**
     * Mirrors the add path in onItemClick in the other direction. The channel is first added
     * hidden to the other grid. After 50 ms it is removed from the subscribed grid, the last
     * visible child of the other grid is measured, and MoveAnim runs with userGridView as the
     * source.
     */
    protected void deleteview(final View view,final ClassifyInfo channel,final int position) {
 	
    	// The first channel can't be removed
    	if (position==0) return;
    	
    	final ImageView moveImageView = EditColumnUtil.getView(view, this);
    	if (moveImageView != null) {
    		TextView newTextView = (TextView) view.findViewById(R.id.text_item);
    		final int[] startLocation = new int[2];
    		newTextView.getLocationInWindow(startLocation);
    		otherAdapter.setVisible(false);
    		otherAdapter.addItem(channel);
    		new Handler().postDelayed(new Runnable() {
    			public void run() {
    				try {
    					int[] endLocation = new int[2];
    					
    					userAdapter.setRemove(position);
    					otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
    					MoveAnim(moveImageView, startLocation, endLocation, channel,
    							userGridView);
    				} catch (Exception localException) {
    				}
    			}
    		}, 50L);
    	}
	}
    
    // Checks the server for a newer app version and offers the update
    private class CheckUpdateTask extends AsyncTask<Void, Void, GetProVerResult>{

		/**
		 * Queries the server only while mApplication.mUpdateTask is null; otherwise it returns
		 * null and onPostExecute shows nothing.
		 */
		@Override
		protected GetProVerResult doInBackground(Void... params) {
			GetProVerResult result = null;
			
			if (mApplication.mUpdateTask == null) {
				JSONAccessor accessor = new JSONAccessor(SecondtabActivity.this, 2);
				result = accessor.execute("http://webapi.api.newsportal.example/api/Newspaper/Get/2986?JSON=TRUE", null, GetProVerResult.class);
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(GetProVerResult result) {
			// Only entries with type id 2 are checked. A negative result from compareVersion means
			// the server version is newer than the local version_name, which triggers the dialog.
			// Several matching entries would each show one.
			if (result != null) {
				for (final GetProVerResult.Ver ver : result.getVerList()) {
					if (ver.getTypeId() == 2) {
						AlertDialog.Builder builder = new AlertDialog.Builder(SecondtabActivity.this);
						if (UpdateApkProc.compareVersion(getResources().getString(R.string.version_name), ver.getVer()) < 0) {
							builder.setTitle(R.string.app_name)
								.setMessage(String.valueOf(ver.getInfo()).replace("\\r", "").replace("\\n", "\n"))
								.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The download is handed to the application object, which
										// receives the entry's URL.
										mApplication.updateApk(ver.getUrl());
										dialog.dismiss();
									}
								})
								.setNegativeButton(R.string.update_wait, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
						}
					}
				}
			}
		}
    }
}

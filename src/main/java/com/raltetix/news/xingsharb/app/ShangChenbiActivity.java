/*
 * Shows a points-shop screen: a looping banner of featured items with dot indicators above a grid
 * of commodities, both filled from one paged network query. onCreate sets up views and listeners,
 * then starts a first CommodityTask; later tasks start when the grid is scrolled to its end and no
 * task is running. Each task fetches the next page and, on the main thread, replaces the banner
 * items, appends the grid items and rebuilds the dots. Tapping a banner or grid item opens one of
 * two web screens by product type, but only when a session exists; otherwise it opens the login
 * screen.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.CommodityParam;
import com.raltetix.news.xingsharb.result.CommodityResult;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyGallery;
import com.raltetix.news.xingsharb.view.MyToast;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.DensityUtils;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShangChenbiActivity extends BaseActivity implements
		View.OnClickListener {


	public static final String TAG = "ShangChenbiActivity";
	private MyGalleryAdapter mMyGalleryAdapter;
	private MyGallery mMyGallery;
	/**
	 * Grid items; grows with every page loaded and is never cleared here, so pages accumulate.
	 */
	private List<CommodityResult.Data.ListSecond> artlist = new ArrayList<CommodityResult.Data.ListSecond>();
	/**
	 * Banner items; replaced as a whole whenever a response carries a non-empty top list.
	 */
	private List<CommodityResult.Data.Top> topfirst = new ArrayList<CommodityResult.Data.Top>();
	/**
	 * One dot view per banner item, in the same order as topfirst, so a banner index selects a dot
	 * directly.
	 */
	private List<ImageView> mPointImageList = new ArrayList<ImageView>();
	private ImageView reback;
	private String themeColor;
	private RelativeLayout noContent;
	private FrameLayout titleBg;
	private SharedPreferences settings;
	private RelativeLayout mPhotoTitleLayout;
	private GridView gird_view;
	private MyGridAdapter mMyGridAdapter;
	private LinearLayout mPointPhotoLayout;
	private FrameLayout frame_garlay;
	/**
	 * The most recent load task; kept so the scroll listener can tell whether a load is still
	 * running.
	 */
	private CommodityTask getfeedbacktask;
	/**
	 * Count of pages already requested; the task reads it to build the next page number and then
	 * increments it.
	 */
	private int mCurrentPageIndex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_cbaity);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The theme colour string is parsed with Color.parseColor in several places, so it must be
		// a valid colour string such as the default.
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		// initViews must run first because find attaches listeners to views that initViews looks
		// up.
		find();
	
		if (!NetUtils.isConnected(getApplicationContext())) {
			MyToast.showToast(this, "网络不给力！").show();
			// Without a connection the first load and the scroll listener are both skipped, so the
			// screen stays empty until it is reopened.
			return;
		}
		updateList();
		gird_view.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only once scrolling stops with the last item visible: with
				// 15 items the last visible position must be 14, since 14 + 1 == 15.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount() && getLoadCondition()) {
					getfeedbacktask = new CommodityTask(false);
					getfeedbacktask.execute();
					
				}

			}

			/**
			 * 任务是否已经完成
			 */
			private boolean getLoadCondition() {
				// True when no task was ever started or the last one is no longer running, which
				// keeps two pages from loading at once.
				return getfeedbacktask == null
						|| getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * Passing true resets mCurrentPageIndex to 0, so the next request is for page 1.
	 */
	protected void updateList() {
		getfeedbacktask = new CommodityTask(true);
		getfeedbacktask.execute();
	}

	private void find() {
		reback.setOnClickListener(this);

		gird_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommodityResult.Data.ListSecond data =  mMyGridAdapter.getItem(position);
				 int Type = data.getProductType();
				 // When no session exists this call has already opened the login screen, and the
				 // tap does nothing more.
				 boolean pnLogin = isLogin(0);
					if(pnLogin){
				// Product type 1 opens WebShiChengBi and type 0 opens WebXuChengBi, both with the
				// theme colour and item URL; any other type is ignored.
				if(Type ==1){
				Intent intent = new Intent(ShangChenbiActivity.this, WebShiChengBi.class);
				intent.putExtra("ThemeColor",themeColor);
				intent.putExtra("Url", data.getUrl());
				 startActivity(intent);
				}else if(Type == 0){
					Intent intent = new Intent(ShangChenbiActivity.this, WebXuChengBi.class);
						intent.putExtra("ThemeColor",themeColor);
						intent.putExtra("Url", data.getUrl());
						 startActivity(intent);
				}
			}
			}
		});

	}

	/**
	 * A non-empty session id counts as logged in. Otherwise LoginActivity is started for a result
	 * with the given request code and a push-up animation, and false is returned.
	 */
	private boolean isLogin(int _requestCode) {
		if (AppContents.getUserInfo().getSessionId() != null
				&& AppContents.getUserInfo().getSessionId().length() > 0) {
			return true;
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			this.startActivityForResult(loginIntent, _requestCode);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		}
	}

	private void initViews() {
		noContent = (RelativeLayout) findViewById(R.id.no_content);
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		reback = (ImageView) findViewById(R.id.cbi_reback);
		frame_garlay = (FrameLayout) findViewById(R.id.gallery_layout);
		gird_view = (GridView) findViewById(R.id.shanggird);

		mMyGallery = (MyGallery) findViewById(R.id.addtop_galleryf);
		mMyGalleryAdapter = new MyGalleryAdapter();
		mMyGallery.setAdapter(mMyGalleryAdapter);
		mMyGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery reports positions up to its inflated count, so they are folded back
				// into the real range: with 3 items, position 7 becomes 1.
				if (position >= topfirst.size())
					position %= topfirst.size();
				for (int i = 0; i < mPointImageList.size(); i++) {
					if (i == position) {
						mPointImageList.get(i).setBackgroundResource(
								R.drawable.point_selected);
					} else {
						mPointImageList.get(i).setBackgroundResource(
								R.drawable.point_unselected);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mMyGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same folding as for selection, so a tap on any repeated copy opens the matching
				// banner item.
				int i = position >= topfirst.size() ? position
						% topfirst.size() : position;
				gotoNextActivity(topfirst.get(i));
			}
		});
		mPointPhotoLayout = (LinearLayout) findViewById(R.id.point_addimagef);
		mPhotoTitleLayout = (RelativeLayout) findViewById(R.id.photo_add_layoutf);
		mMyGridAdapter = new MyGridAdapter();
		gird_view.setAdapter(mMyGridAdapter);
	}

	/**
	 * Same type-based routing and login check as the grid click, applied to a banner item.
	 */
	protected void gotoNextActivity(CommodityResult.Data.Top data) {
	
		 int Type = data.getProductType();
		 boolean pnLogin = isLogin(0);
			if(pnLogin){
		if(Type ==1){
		Intent intent = new Intent(ShangChenbiActivity.this, WebShiChengBi.class);
		intent.putExtra("ThemeColor",themeColor);
		intent.putExtra("Url", data.getUrl());
		 startActivity(intent);
		}else if(Type == 0){
			Intent intent = new Intent(ShangChenbiActivity.this, WebXuChengBi.class);
				intent.putExtra("ThemeColor",themeColor);
				intent.putExtra("Url", data.getUrl());
				 startActivity(intent);
		}
	}
	}

	@Override
	public void onResume() {
		// Auto-advance runs only when there are at least two banner items to cycle through.
		if (topfirst != null && topfirst.size() > 1) {
			mMyGallery.startTimer();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		mMyGallery.stopTimer();
		super.onPause();
	}

	/**
	 * Rebuilds the dots from scratch so a reload does not leave extra dots. Each dot is 8dp square
	 * with 3dp side margins, and the first starts selected to match the gallery's starting item.
	 */
	private void getPointImage() {
		mPointImageList.clear();
		mPointPhotoLayout.removeAllViews();
		for (int i = 0; i < topfirst.size(); i++) {
			ImageView pointImage = new ImageView(this);
			int imageHeightAndWidth = DensityUtils.dp2px(this, 8);
			int imageMargins = DensityUtils.dp2px(this, 3);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					imageHeightAndWidth, imageHeightAndWidth);
			layoutParams.setMargins(imageMargins, 0, imageMargins, 0);
			if (i == 0) {
				pointImage.setBackgroundResource(R.drawable.point_selected);
			} else {
				pointImage.setBackgroundResource(R.drawable.point_unselected);
			}
			pointImage.setScaleType(ImageView.ScaleType.CENTER);
			pointImage.setLayoutParams(layoutParams);
			mPointPhotoLayout.addView(pointImage);
			mPointImageList.add(pointImage);
		}
	}

	private class MyGalleryAdapter extends BaseAdapter {

		/**
		 * Reports 500 positions when there are two or more items so the gallery seems endless; the
		 * positions map back through the modulo in getItem. One item gives a single position, and
		 * none gives an empty gallery.
		 */
		public int getCount() {
			if (topfirst != null && topfirst.size() > 1) {
				return 500;
			} else if (topfirst != null && topfirst.size() == 1) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * Returns the boxed real index rather than a data object; getView parses it back into an
		 * int. With 4 items, position 9 gives 1.
		 */
		public Object getItem(int position) {
			return position > 0 && position >= topfirst.size()
					&& topfirst.size() > 0 ? position % topfirst.size()
					: position;
		}

		public long getItemId(int position) {
			return position > 0 && position >= topfirst.size()
					&& topfirst.size() > 0 ? position % topfirst.size()
					: position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.service_gallery_item, parent, false);
				viewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.topservice_image);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.headline_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// topfirst is read through the folded index, so any of the 500 positions lands on a
			// real item.
			CommodityResult.Data.Top topService = topfirst.get(Integer
					.parseInt(getItem(position).toString()));
			// The default image is set first so a recycled view does not show the previous picture
			// while Glide loads the new one.
			viewHolder.imageView.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.default_image));
			viewHolder.text.setText(topService.getDescription());
			if (topService.getImageUrl() != null
					&& topService.getImageUrl().length() > 0) {
				// Image paths without "http" are treated as relative and prefixed with the image
				// host.
				if (topService.getImageUrl().contains("http")) {
					Glide.with(ShangChenbiActivity.this)
							.load(topService.getImageUrl()).crossFade()
							.into(viewHolder.imageView);
				} else {
					Glide.with(ShangChenbiActivity.this)
							.load("http://images.example" + topService.getImageUrl())
							.crossFade().into(viewHolder.imageView);

				}
			}
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			public TextView text;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cbi_reback:
			finish();
			break;

		default:
			break;
		}
	}

	private class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return artlist.size();
		}

		@Override
		public CommodityResult.Data.ListSecond getItem(int position) {
			return artlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(ShangChenbiActivity.this,
						R.layout.shitem_gird, null);
				viewHolder.image_item = (ImageView) convertView.findViewById(R.id.image_cbuy);
				viewHolder.name = (TextView) convertView.findViewById(R.id.cisc_namep);
				viewHolder.shu = (TextView) convertView.findViewById(R.id.shu_shancb);
				viewHolder.state = (TextView) convertView.findViewById(R.id.shan_state);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.cbsc_cb);
				// The theme tint is applied once when the cell is created; recycled cells keep it.
				imageView.setColorFilter(Color.parseColor(themeColor));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CommodityResult.Data.ListSecond data = artlist.get(position);
			LogHelper.d(TAG, data.getImage());
			viewHolder.name.setText(data.getTitle());
			viewHolder.shu.setText(data.getPresentPrice()+"");
			viewHolder.shu.setTextColor(Color.parseColor(themeColor));
			int State = data.getState();
			// State 1 and state 2 each choose a string resource for the status label.
			if(State ==1){
			viewHolder.state.setText(getResources().getString(R.string.hgz));
			}else if(State == 2){
				viewHolder.state.setText(getResources().getString(R.string.yi_shu));
			}
			viewHolder.state.setTextColor(Color.parseColor(themeColor));
			// Absolute URLs load as given; anything else, including a null path, is joined to the
			// image host.
			if(data.getImage() != null && data.getImage().contains("http")){
				Glide.with(ShangChenbiActivity.this)
				.load(data.getImage()).crossFade()
				.into(viewHolder.image_item);
 
			}else {
				Glide.with(ShangChenbiActivity.this)
				.load("http://images.example"+data
						.getImage()) .crossFade()
				.into(viewHolder.image_item); 
		}
				return convertView;
			
		}

		private class ViewHolder {
			public ImageView image_item;
			public TextView name;
			public TextView shu;
			public TextView state;
			
			
			
			public ImageView image;
		}

	}

	/**
	 * Runs one page query off the main thread and merges the result into the two lists on the main
	 * thread. Constructing it with true resets paging to the first page.
	 */
	private class CommodityTask extends
			AsyncTask<URL, Void, CommodityResult> {
		private boolean first;

		public CommodityTask(boolean isFirst) {
			first = isFirst;
			if (first)
				mCurrentPageIndex = 0;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The banner is hidden while any page loads, including later pages; onPostExecute
			// shows it again when banner items exist.
			mMyGallery.setVisibility(View.GONE);
			mPhotoTitleLayout.setVisibility(View.GONE);
		}

		@Override
		protected CommodityResult doInBackground(URL... params) {
			CommodityParam InfoParam = new CommodityParam();
			InfoParam.setNewspaperGroupIdx(Integer.parseInt("2986"));
			                 
			// The requested page number is one-based: index 0 asks for page 1, and the increment
			// makes the next task ask for page 2.
			InfoParam.setPage(mCurrentPageIndex + 1);
			// Fifteen items per page; the scroll check compares against the grid's total count,
			// not the page size.
			InfoParam.setPageSize(15);
			mCurrentPageIndex++;
			JSONAccessor mAccessor = new JSONAccessor(ShangChenbiActivity.this, 2);
			
			final CommodityResult Result  = mAccessor.execute(
					"http://api.example/api/User/QueryIntegralCommodity",InfoParam,
					CommodityResult.class);
			return Result;				

		}

		@Override
		protected void onPostExecute(CommodityResult result) {
			super.onPostExecute(result);
			// A null result or a non-zero code skips all merging and falls through to the
			// empty-state check below.
			if (result!=null&&result.getCode() == 0) {
				if (result.getData() != null) {
					List<CommodityResult.Data.Top> toplist = result
							.getData().getTop();
					if (toplist.size() > 0) {
						topfirst.clear();
						if (toplist.size() > 0 && toplist.size() <= 5) {
							topfirst.addAll(toplist);
							mMyGalleryAdapter.notifyDataSetChanged();
						} else if (toplist.size() > 5) {
							for (int i = 0; i <= 5; i++) {
								topfirst.add(toplist.get(i));
								mMyGalleryAdapter.notifyDataSetChanged();
							}
						}
					} else if (topfirst.isEmpty()) {
						frame_garlay.setVisibility(View.GONE);
					}
					List<com.raltetix.news.xingsharb.result.CommodityResult.Data.ListSecond> plist = result
							.getData().getList();

					if (plist.size() > 0) {
						// Appends instead of replacing, so grid pages build up in the order they
						// arrive.
						artlist.addAll(plist);
						mMyGridAdapter.notifyDataSetChanged();
					}
				}

				if (topfirst != null && topfirst.size() > 0) {
					mMyGallery.setVisibility(View.VISIBLE);
					mPhotoTitleLayout.setVisibility(View.VISIBLE);
					// With 3 items, 250 - 250 % 3 = 249 and 249 % 3 = 0, so the gallery lands on
					// item 0 with room to scroll both ways.
					if (topfirst.size() > 1) {
						// start mid-way through the looping gallery, on the first item
						mMyGallery.setSelection(250 - 250 % topfirst.size());
					} else {
						mMyGallery.setSelection(0);
					}
					getPointImage();
				}
			}
			// The empty-state panel appears only when both the banner and the grid have nothing,
			// and it hides both list areas.
			if (((topfirst == null || topfirst.size() == 0) && (artlist == null || artlist
							.size() == 0))) {
				noContent.setVisibility(View.VISIBLE);
				frame_garlay.setVisibility(View.GONE);
				gird_view.setVisibility(View.GONE);
			} else if (topfirst.size() > 0) {
				mMyGallery.setVisibility(View.VISIBLE);
				mPhotoTitleLayout.setVisibility(View.VISIBLE);
			}

		}

	}

	

}

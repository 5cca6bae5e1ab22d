/*
 * Lists nearby merchants page by page from a remote query, with pull-to-refresh at the top and a
 * "more" footer at the bottom. onCreate reads the city, column code, classify id and name from the
 * intent, with the code defaulting to "2986". It then builds the views and calls the list's
 * instantLoad. Each GetSquareListTask fetches one page of 15 in the background. On the UI thread
 * it merges the rows into mShopList, which the adapter reads directly, and advances
 * mCurrentPageIndex. It then shows or removes the footer by comparing that index with mTotalPage.
 * Scrolling to the end while idle requests the next page, and tapping a row opens
 * ShopDetailActivity.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.SquareShop;
import com.raltetix.news.xingsharb.net.data.GetNearbyShopParam;
import com.raltetix.news.xingsharb.net.data.GetNearbyShopResult;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;
import com.totyu.lib.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class SquareNearbyActivity extends Activity {
	
	protected AheadNews2Application mApplication;
	
	private MyRefreshListView mListView;
	private MoreFooter mFooter;
	private MyShopListAdapter mShopListAdapter;
	/**
	 * Shared by the adapter and GetSquareListTask; it is changed only in onPostExecute, on the UI
	 * thread.
	 */
	private List<SquareShop> mShopList = new ArrayList<SquareShop>();
	
	/**
	 * The number of pages loaded so far. A header task resets it to 0 in its constructor, and each
	 * request asks for this value plus 1.
	 */
	private int mCurrentPageIndex;
	private long mTotalPage;
	/**
	 * Set before a load-more task starts and cleared in its onPostExecute, so idle scroll events
	 * cannot start a second page load at the same time.
	 */
	private boolean mLoadingMore = false;
	
	//广场栏目编码
	private String mRentCode="0";
	//城市id
	private long mCityId=0;
	//栏目ID
	private long mClassifyID;
	//栏目名字
	private String mClassifyName;
	
	private CacheImageLoader mImageLoader;
	private ImageButton title_back;
	private ImageView noShopImageView;
	private boolean noShop = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_nearby_layout);
		mApplication = new AheadNews2Application();
		mCityId = getIntent().getLongExtra("mCityId", 0);
		mRentCode = getIntent().getStringExtra("mRentCode");
		// A missing or empty code falls back to "2986".
		if(mRentCode == null || mRentCode.length()== 0){
			mRentCode = "2986";
		}
		mClassifyID=getIntent().getLongExtra("mClassifyID", 0);
		mClassifyName=getIntent().getStringExtra("mClassifyName");
		
		findViews();
		initViews();
		mListView.instantLoad(this);
	}
	
	private void findViews() {
		mListView=(MyRefreshListView) findViewById(R.id.square_list);
		mFooter=new MoreFooter(this);
		title_back = (ImageButton) findViewById(R.id.title_back);
		noShopImageView =(ImageView) findViewById(R.id.noShopImageView);
	}
	
	private void initViews() {
		mImageLoader = new CacheImageLoader(this);
		
		title_back.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				SquareNearbyActivity.this.finish();
			}
		});
		
		initListView();
		// initListView creates mShopListAdapter, so it must run before this call or the list would
		// get a null adapter.
		mListView.setAdapter(mShopListAdapter);
	}
	private void initListView() {
		mListView.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... _isRefresh) {
				new GetSquareListTask(true).execute();
			}
		});
	
		//滚动监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging is checked only when scrolling stops, not on every scroll frame.
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					return;
				
				if (view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()){				
					// A footer is attached only while more pages remain, so its presence together
					// with the flag decides whether to fetch again.
					if (mListView.getFooterViewsCount() > 0 && !mLoadingMore) {
						mLoadingMore = true;
						new GetSquareListTask(false).execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {				
			}				
		});	
		//子项目监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
				// Rows without data return null here and are ignored.
				SquareShop data = (SquareShop) parent.getItemAtPosition(position);
				if (data == null) return;
				Intent intent = new Intent(SquareNearbyActivity.this,ShopDetailActivity.class);
				intent.putExtra("INTENT_SHOP_ID", data.getIdx());
				//Activity子栏目名字
				intent.putExtra("INTENT_COLUMN_NAME", mClassifyName);
				//Activity子栏目id
				intent.putExtra("INTENT_COLUMN_ID", mClassifyID);
				startActivity(intent);
				
			}
		});
		mShopListAdapter=new MyShopListAdapter();
		
	}
	
	/*
	 * 内部的Listview的Adapter 
	 */
	private class MyShopListAdapter  extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mShopList.size();
		}

		@Override
		public SquareShop getItem(int position) {
			return mShopList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null){
				holder = new ViewHolder();
				convertView  = getLayoutInflater().inflate(R.layout.square_shop_item, parent, false);
					holder.icon = (ImageView) convertView.findViewById(R.id.shop_icon);
					holder.name = (TextView) convertView.findViewById(R.id.shop_name);
					holder.score = (RatingBar) convertView.findViewById(R.id.shop_score);
					holder.consumption = (TextView) convertView.findViewById(R.id.shop_consumption);
					holder.dicountFlg = (ImageView) convertView.findViewById(R.id.discount_img);
					holder.recommendFlg = (ImageView) convertView.findViewById(R.id.recommend_img);
					holder.shopaddress = (TextView) convertView.findViewById(R.id.shop_address);
					holder.shopdistance = (TextView) convertView.findViewById(R.id.shop_distance);
					convertView.setTag(holder);
			}else{
					holder = (ViewHolder) convertView.getTag();
			}
			final SquareShop data = getItem(position);
			//商户图片
			mImageLoader.loadImage(data.getImage().replace(".jpg", "_small.jpg"), holder.icon, true, new ImageLoader.OnLoadListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onLoad(Bitmap bitmap, View targetView) {
					targetView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			});
			//商户名称
			holder.name.setText(data.getName());
			//商品的星级显示
			holder.score.setProgress(data.getGrade());
	
			holder.shopaddress.setText(data.getAddress());
			// The distance is shown as its String.valueOf text followed by "米".
			holder.shopdistance.setText(String.valueOf(data.getDistance()).concat("米"));
			//人均消费
			if(data.getAvgConsumption() <= 0){
				holder.consumption.setText("");
			}else {
				holder.consumption.setText(getString(R.string.consumption)
					+Math.round(data.getAvgConsumption()));
			}
			//折扣
			if(data.getImageIco().contains("1")){
				holder.dicountFlg.setVisibility(View.VISIBLE);
			}else{
				holder.dicountFlg.setVisibility(View.GONE);
			}
			if(data.getImageIco().contains("2")){
				holder.recommendFlg.setVisibility(View.VISIBLE);
			}else{
				holder.recommendFlg.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * view中固定id的缓存类
		 */
		class ViewHolder {
			ImageView icon;
			TextView name;
			RatingBar score;
			TextView consumption;
			ImageView dicountFlg;
			ImageView recommendFlg;
			TextView shopaddress;
			TextView shopdistance;
		}
	}	
	/*
	 * 异步任务 
	 */
	private class GetSquareListTask extends AsyncTask<Void, String, Boolean> {
		/**
		 * Set only for a header task whose request returned a result. It tells onPostExecute to
		 * empty the list before adding rows.
		 */
		private boolean clear; // 列表在UI线程（onPostExecute）中更新
		private List<SquareShop> rows;
		private boolean isHeader;
		/**
		 * Resetting the index here runs on the UI thread before doInBackground reads it, so a
		 * refresh always requests page 1.
		 */
		public GetSquareListTask(boolean header) {
			isHeader = header;
			if (isHeader) {
				mCurrentPageIndex = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			// Hides the empty-state image for now; onPostExecute decides again from the new
			// result.
			noShop = false;
			noShopImageView.setVisibility(View.GONE);
			if (!isHeader) {
				mFooter.loading();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			JSONAccessor accessor = new JSONAccessor(SquareNearbyActivity.this, 2);		 
			GetNearbyShopParam sparam = new GetNearbyShopParam();
			sparam.setCityID(mCityId);
			sparam.setNewsPaperCodeIdx(mRentCode);

			// The location is split on the comma: the first part goes to Y and the second to X.
			// For example, "39.9,116.4" gives y "39.9" and x "116.4". Anything other than exactly
			// two parts leaves both empty.
			String address = AppContents.getDeviceInfo().getLocation();
			String x = "";
			String y = "";
			if(address != null) {
				String[] arry = AppContents.getDeviceInfo().getLocation().split(",");
				if(arry != null && arry.length == 2)
				{
					y=arry[0];
					x=arry[1];
				}
			}
			sparam.setGPS_X(x);
			sparam.setGPS_Y(y);
			sparam.setClassifyID(mClassifyID);
			sparam.setPage(mCurrentPageIndex+1);
			// Pages hold 15 shops, and the range sent is a fixed 1000.
			sparam.setPageSize(15);
			sparam.setRange(1000);
			
			String url = "http://news-api.example/api/Merchant/QueryMerchants";
			GetNearbyShopResult sresult = accessor.execute(url,sparam, GetNearbyShopResult.class);			
			Boolean b = false;
			// A null response leaves the result false, and onPostExecute then shows the
			// empty-state image.
			if (sresult != null) {
				if(isHeader){
					// Only a refresh judges emptiness: a missing or empty first page sets noShop.
					if(sresult.getData() == null || sresult.getData().getData().size()==0)
					{
						noShop = true;
					}
					clear = true;
				}
				// When the data is missing, rows stays null and mTotalPage keeps its previous
				// value.
				if (sresult.getData() != null) {
					rows = sresult.getData().getData();
					mTotalPage = sresult.getData().getAllPage();
				}
				b = true;
			}
			return b;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!isHeader) mLoadingMore = false;
			// Clearing before adding makes a refresh replace the list instead of appending to it.
			if (clear) mShopList.clear();
			if (rows != null) mShopList.addAll(rows);
			
			// The page index advances only on success, so a failed load-more asks for the same
			// page next time.
			if (result) {
				mCurrentPageIndex++;
				mShopListAdapter.notifyDataSetChanged();
			}else{
				noShop = true;
			}
			
			if(isHeader) {
				mListView.onRefreshHeaderComplete();
			}
			
			// For example, after page 2 of 2 the index is 2 and the footer is removed. Before any
			// successful response mTotalPage is 0, so a failed first load also removes it.
			if (mCurrentPageIndex >= mTotalPage) {
				//到最后一页了
				mListView.removeFooterView(mFooter);
			} else {
				//更多，有下一页。。。
				if (mListView.getFooterViewsCount() == 0){		
					// The footer is added only when absent, so repeated pages never stack footers;
					// reset() returns it from its loading state.
					mListView.addFooterView(mFooter);
				}
				mFooter.reset();
			}
			if(noShop)
			{
				noShopImageView.setVisibility(View.VISIBLE);
			}
			else
			{
				noShopImageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
}

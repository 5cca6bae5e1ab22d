/*
 * Shows a pull-to-refresh, paged list of merchants loaded from two network queries. onCreate takes
 * the column id and name from the fragment arguments, or, when there are none, reads classify rows
 * from the local database and then uses a fixed column. onCreateView finds the list and wires its
 * listeners and adapters. Each GetSquareListTask fetches one page from each endpoint off the main
 * thread. onPostExecute then appends the results to dpushop and mShopList, or replaces them on a
 * header refresh, and shows or hides the "more" footer. mCurrentPageIndex is shared paging state:
 * a header task's constructor resets it, and every doInBackground advances it.
 */
package com.raltetix.news.xingsharb.tcact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseFragment;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.ClassifyInfo;
import com.raltetix.news.xingsharb.data.ClassifyList;
import com.raltetix.news.xingsharb.data.SquareShop;
import com.raltetix.news.xingsharb.db.DatabaseHelper;
import com.raltetix.news.xingsharb.db.dao.ClassifyDao;
import com.raltetix.news.xingsharb.net.data.ActionParam;
import com.raltetix.news.xingsharb.net.data.GetSquareListParam;
import com.raltetix.news.xingsharb.net.data.GetSquareShopListResult;
import com.raltetix.news.xingsharb.task.ActionTask;
import com.raltetix.news.xingsharb.tcparam.DianPuSHOP;
import com.raltetix.news.xingsharb.tcparam.GetDpListParam;
import com.raltetix.news.xingsharb.util.CacheImageLoader;
import com.raltetix.news.xingsharb.util.ImageLoader;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FreshSuareFragment extends BaseFragment {
	private LayoutInflater mLayoutInflater;
	private CacheImageLoader mImageLoader;
	private MyRefreshListView freshlist;
	private static final String TAG ="FreshSuareFragment";
	private MoreFooter mFooter;
	/**
	 * Classify id sent as ClassifyID in the merchant query and as the column index in action(); it
	 * comes from the "columngetId" argument or from initColumnData.
	 */
	private Long column_getId;
	private String column_name;
	private long columnId=0;
	private long mCityId = 0;

	/**
	 * Stays "0" until initViews replaces it; the merchant query sends it as NewsPaperCodeIdx.
	 */
	private String mRentCode = "0";
	/**
	 * Number of pages already requested; each request asks for this value plus one, so 0 fetches
	 * page 1.
	 */
	private int mCurrentPageIndex;
	/**
	 * Page count from the last non-null merchant response; it stays 0 until one arrives, so a
	 * failed first load leaves 1 >= 0 and removes the footer.
	 */
	private long mTotalPage;
	private ArrayList<Long> ColumnIdlist;
	private MyShopListAdapter mShopListAdapter;
	private Context context;
	/**
	 * Backing list of MyDianPuShopAdapter; only onPostExecute changes it, on the main thread.
	 */
	private List<DianPuSHOP.Data.dianpushop> dpushop=new ArrayList<DianPuSHOP.Data.dianpushop>();
	private ArrayList<String> namelist=new ArrayList<String>();
	private ClassifyList mClassifys = new ClassifyList();
	private ClassifyDao classifyDao;
	private MyDianPuShopAdapter mdianpuAdapter;
	private List<SquareShop> mShopList = new ArrayList<SquareShop>();
	private long mServiceId;
	private int classifyId;
	private int cityId;
	private String key;
	private int idx;
	/**
	 * Created lazily by getHelper and reused after that.
	 */
	private volatile DatabaseHelper mHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			column_getId = getArguments().getLong("columngetId");
			column_name = getArguments().getString("titlename");
			key = getArguments().getString("key");
			// Bundle.getLong yields 0 when "columngetId" is missing, and "Idx" defaults to -1.
			idx = getArguments().getInt("Idx", -1);
		}else{
			initColumnData();
		}
	}

	/**
	 * Fills mClassifys, ColumnIdlist and namelist in the same order, so index i in both lists
	 * names the same classify row; on a SQLException the lists stay empty.
	 */
	private void initColumnData() {
		namelist.clear();
		ColumnIdlist=new ArrayList<Long>();
		ColumnIdlist.clear();
		columnId=1;
		try {
			classifyDao = new ClassifyDao(getHelper());
			List<ClassifyInfo> list = classifyDao.queryClassifyList(columnId, -1);
			if (list != null && list.size() > 0) {
				mClassifys.clear();
				mClassifys.addAll(list);
				for (ClassifyInfo n : mClassifys) {
					ColumnIdlist.add(Long.valueOf(n.getId()));
					namelist.add(n.getName());
					LogHelper.d(TAG,n.getId()+">>>>这是新商户栏目的id");
				}
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}

		// These fixed values are set whether or not the query above found rows.
		column_getId =14793L;//参数栏目classifyId
		column_name="xx";
	}

	@Override
	public DatabaseHelper getHelper(){
		if (mHelper == null){
			mHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
		}
		return mHelper;
	}

	@Override
	public void onAttach(Activity activity){
		// The context is captured here, before onCreateView runs, because findViews and the
		// adapters use it; findViews later replaces this footer with a new one.
		context = getActivity();
		mFooter = new MoreFooter(context);
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLayoutInflater = inflater;
		View view = inflater.inflate(R.layout.freshsuare_fragment,container,false);
		findViews(view);
		initViews();
		return view;
	}

	private void initViews() {
		// Set before initListView so that any task started by the list reads this code.
		mRentCode ="2986";
		initListView();
	}

	private void initListView() {
		freshlist.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... mIsRefresh) {
				// A header task resets the page index in its constructor, so page 1 is fetched and
				// both lists are replaced, not extended.
				new GetSquareListTask(true).execute();
			}

		});

		freshlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView mView, int mFirstVisibleItem, int mVisibleItemCount,
								 int mTotalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView mView, int mScrollState) {
				// Loads more only once scrolling stops with the final adapter row on screen and a
				// footer attached; the footer is attached only while pages remain.
				if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if ((mView.getLastVisiblePosition() + 1) == mView.getAdapter().getCount()
							&& freshlist.getFooterViewsCount() > 0) {
						new GetSquareListTask(false).execute();

					}
				}
			}
		});

		freshlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// The item is cast to the shop type that MyDianPuShopAdapter returns, which
				// matches the adapter that rebuildListView binds last.
				DianPuSHOP.Data.dianpushop dpgetUri = (DianPuSHOP.Data.dianpushop)arg0.getItemAtPosition(arg2);
				String Url = dpgetUri.getUrl();
				String Image = dpgetUri.getImage();
				String Title = dpgetUri.getName();
				Intent itens = new Intent(context, DianPuUrlActivity.class);
				itens.putExtra("Image", Image);
				itens.putExtra("Title", Title);
				itens.putExtra("INTENT_LINK_URL", Url);
				// 创建一个Bundle对象，储存需要传递的数据
				Bundle b=new Bundle();
				// The whole item is also sent as a Serializable under "DATA_LIST", next to the
				// separate url, image, title and id extras.
				b.putSerializable("DATA_LIST",dpgetUri);
				// 把Bundle的数据打包到Intent中
				itens.putExtras(b);
				itens.putExtra("shopId", dpgetUri.getIdx());
				startActivity(itens);
			}
		});
		mShopListAdapter = new MyShopListAdapter();
		rebuildListView();

		mdianpuAdapter = new MyDianPuShopAdapter();
		rebuildListView();
	}

	/**
	 * The last setAdapter call decides what the list shows: after initListView has created both
	 * adapters, that is the adapter backed by dpushop. Footers are removed before each bind.
	 */
	private void rebuildListView() {
		mShopList.clear();
		if (freshlist.getFooterViewsCount() > 0)
			freshlist.removeFooterView(mFooter);
		freshlist.setAdapter(mShopListAdapter);
		freshlist.instantLoad(context);
		if (freshlist.getFooterViewsCount()>0)
			freshlist.removeFooterView(mFooter);
		freshlist.setAdapter(mdianpuAdapter);
		freshlist.instantLoad(context);
	}

	private void findViews(View view) {
		mImageLoader = new CacheImageLoader(context);
		mFooter = new MoreFooter(context);
		freshlist = (MyRefreshListView)view.findViewById(R.id.refreshs_square);

	}

	private void action(String actionType,int mId,String mShopName) {
		// Combines the user id, location, IP and device id with this fragment's column fields; the
		// shop id is sent as a string table index, and ActionTask sends the request.
		ActionParam actionParam = new ActionParam();
		actionParam.setUidx(AppContents.getUserInfo().getUserId());
		actionParam.setGPS(AppContents.getDeviceInfo().getLocation());
		actionParam.setTokenId(getDeviceId());
		actionParam.setActionType(actionType);
		actionParam.setIsImage("2");
		actionParam.setTitle(mShopName);
		actionParam.setIP(AppContents.getDeviceInfo().getIPAddress());
		actionParam.setColumnName(column_name);
		actionParam.setColumnIdx(column_getId);
		actionParam.setModelIdx("03");
		actionParam.setTableIdx(Integer.valueOf(mId).toString());
		new ActionTask(context).execute(actionParam);
	}

	/**
	 * 获取设备id
	 */
	private String getDeviceId(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String sid = "000000000000000";
		// Falls back to a fixed default string when telephony returns no id.
		if (tm.getDeviceId() != null){
			sid = tm.getDeviceId();
		}
		return sid;
	}
	/**
	 * Shows mShopList rows, keeping each row's view lookups in a ViewHolder stored as the view
	 * tag.
	 */
	private class MyShopListAdapter extends BaseAdapter {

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
			ViewHolder holder = null;
			if (convertView == null){
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.sell_gird_viewtext, parent, false);
				holder.icon = (ImageView)convertView.findViewById(R.id.sp_icon);
				holder.name = (TextView)convertView.findViewById(R.id.sp_name);
				holder.money = (TextView)convertView.findViewById(R.id.sp_xianjia);
				holder.consumption = (TextView)convertView.findViewById(R.id.sp_yuanjia);
				holder.shopaddress= (TextView)convertView.findViewById(R.id.sp_count);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			SquareShop data = getItem(position);
			holder.name.setText(data.getDetail());
			// Resets to the default image before the async load, so a recycled row does not keep
			// showing the previous shop's picture.
			holder.icon.setImageResource(R.drawable.default_image);
			// Asks for the small variant: "a/b.jpg" becomes "a/b_small.jpg"; replace changes every
			// ".jpg" in the string.
			mImageLoader.loadImage(data.getImage().replace(".jpg", "_small.jpg"), holder.icon, true,
					new ImageLoader.OnLoadListener() {
						@Override
						public void onLoad(Bitmap mIcon, View mView) {
							ImageView mImg = (ImageView)mView;
							mImg.setImageBitmap(mIcon);
						}
					});
			holder.name.setText(data.getName());
			return convertView;
		}
		class ViewHolder{
			ImageView icon;
			TextView name;
			TextView money;
			TextView consumption;
			TextView shopaddress;
		}

	}
	/**
	 * Fetches one page from each endpoint per run; isHeader chooses between replacing the lists on
	 * refresh and appending to them on load-more.
	 */
	private class GetSquareListTask extends AsyncTask<Void, String, Boolean> {
		private boolean isHeader;
		private List<DianPuSHOP.Data.dianpushop> dpData;
		private List<SquareShop> shopData;

		public GetSquareListTask(boolean isHeader) {
			super();
			this.isHeader = isHeader;
			// The constructor runs on the thread that creates the task, so the reset happens
			// before doInBackground reads the index.
			if (this.isHeader) {
				mCurrentPageIndex = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			// Only load-more shows the footer's loading state; a header refresh uses the list's
			// own refresh header.
			if (!this.isHeader)
				mFooter.loading();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The shop query uses a fixed code and classify, sorts by distance, and asks for page
			// index+1 with 15 items per page.
			JSONAccessor dpaccessor=new JSONAccessor(context, 2);
			GetDpListParam dpparam=new GetDpListParam();
			dpparam.setNewsPaperCodeIdx(Integer.parseInt("2986")) ;
			dpparam.setToken(AppContents.getUserInfo().getSessionId());
			dpparam.setClassifyID(25406);
			dpparam.setType("Distance");
			String address = AppContents.getDeviceInfo().getLocation();

			String x ="";
			String y = "";
			// Splits the location only when it has exactly two comma-separated parts, otherwise
			// both stay empty; for "a,b" the first part goes to GPS_Y and the second to GPS_X.
			if (address != null){
				String[] arry = AppContents.getDeviceInfo().getLocation().split(",");
				if (arry != null && arry.length == 2){
					x = arry[0];
					y = arry[1];
				}
			}
			dpparam.setGPS_X(y);
			dpparam.setGPS_Y(x);
			dpparam.setPage(mCurrentPageIndex+1);
			dpparam.setPageSize(15);
			DianPuSHOP dpresultarr=dpaccessor.execute("https://api.news.example/api/Merchant/QueryProductsSeach",dpparam,DianPuSHOP.class);
			// dpData stays null when the response is null or its list is empty, so onPostExecute
			// leaves dpushop unchanged.
			if (dpresultarr != null&&dpresultarr.getData().getData().size()>0){
				dpData = new ArrayList<DianPuSHOP.Data.dianpushop>(dpresultarr.getData().getData());
				LogHelper.d(TAG, dpresultarr.getData().getData().size() + ">");
				for (DianPuSHOP.Data.dianpushop n : dpData) {
					LogHelper.d(TAG, n.toString() + ">" + "__________");
				}
			}
			Boolean result = false;
			GetSquareListParam param = new GetSquareListParam();
			JSONAccessor accessor = new JSONAccessor(context, 2);

			param.setCityID(mCityId);
			param.setNewsPaperCodeIdx(mRentCode);
			param.setClassifyID(column_getId);//栏目ID配置
			param.setPage(mCurrentPageIndex+1);
			param.setPageSize(15);
			param.setToken(AppContents.getUserInfo().getSessionId());
			// The index is advanced before the request, so the next task moves to the following
			// page even if this request fails.
			mCurrentPageIndex++;
			GetSquareShopListResult resultArr = accessor.execute("https://api.news.example/api/Merchant/QueryMerchants", param,
					GetSquareShopListResult.class);

			// Success depends only on a non-null merchant response; only then are shopData and
			// mTotalPage updated.
			result = null != resultArr;
			if (result) {
				shopData = new ArrayList<SquareShop>(resultArr.getData().getData());
				mTotalPage = resultArr.getData().getAllPage();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Each result set is applied on its own, so one list can update while the other
			// request failed.
			if (dpData != null) {
				if (isHeader) {
					dpushop.clear();
				}
				dpushop.addAll(dpData);
				mdianpuAdapter.notifyDataSetChanged();
			}
			if (result) {
				if (isHeader) {
					mShopList.clear();
				}
				mShopList.addAll(shopData);
				mShopListAdapter.notifyDataSetChanged();
			}
			if (isHeader)
				freshlist.onRefreshHeaderComplete();
			// For example, with mTotalPage 3, the third load leaves the index at 3, 3 >= 3 removes
			// the footer, and the scroll listener stops loading more; otherwise the footer is
			// attached if missing and reset from its loading state.
			if (mCurrentPageIndex >= mTotalPage) {
				freshlist.removeFooterView(mFooter);
			} else {
				if (freshlist.getFooterViewsCount() == 0)
					freshlist.addFooterView(mFooter);
				mFooter.reset();
			}
		}
	}
	/**
	 * Shows dpushop rows with name, address, rating, distance, average spend and up to four badge
	 * icons.
	 */
	private class MyDianPuShopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dpushop.size();
		}

		@Override
		public DianPuSHOP.Data.dianpushop getItem(int position) {
			return dpushop.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.dp_shop_item, parent, false);
				holder.name = (TextView) convertView
						.findViewById(R.id.dp_name);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.dp_icon);
				holder.address = (TextView) convertView
						.findViewById(R.id.dp_address);
				holder.imageIco = (ImageView) convertView.findViewById(R.id.dp_hui);
				holder.image_zhe = (ImageView) convertView.findViewById(R.id.dp_zhe);
				holder.image_re = (ImageView) convertView.findViewById(R.id.dp_re);
				holder.image_juan = (ImageView) convertView.findViewById(R.id.dp_juan);
				holder.stare = (RatingBar) convertView.findViewById(R.id.dp_score);
				holder.juli = (TextView) convertView.findViewById(R.id.dp_distance);
				holder.renjun = (TextView) convertView.findViewById(R.id.dp_renjun);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			 DianPuSHOP.Data.dianpushop data = dpushop.get(position);
			holder.name.setText(data.getName());
			holder.address.setText(data.getAddress());
			holder.stare.setProgress(data.getGrade());
			// The distance value is shown with "米" appended.
			holder.juli.setText(data.getDistance()+"米");
			holder.renjun.setText(data.getAvgConsumption() + "");
			mImageLoader.loadImage(
					data.getImage().replace(".jpg",
							"_small.jpg"), holder.icon, true,
					new ImageLoader.OnLoadListener() {
						@Override
						public void onLoad(Bitmap mIcon, View mView) {
							ImageView mImg = (ImageView) mView;
							mImg.setImageBitmap(mIcon);
						}
					});

			// This replaces the text set above: a value of zero or less gives an empty field,
			// otherwise the consumption label plus the value rounded to a whole number, e.g. 35.6
			// shows as 36.
			if (data.getAvgConsumption() <= 0) {
				holder.renjun.setText("");
			} else
				holder.renjun.setText(getString(R.string.consumption)
						+ Math.round(data.getAvgConsumption()));

			// Badges are matched by substring. A comma first makes all four visible, but each one
			// is then set again by its own digit, so the result depends only on the digits: "1,2"
			// leaves imageIco and image_re visible and hides the other two. When the string is
			// null, visibility is not touched.
			if (data.getImageIco() != null) {
				if (data.getImageIco().contains(",")) {
					holder.imageIco.setVisibility(View.VISIBLE);
					holder.image_zhe.setVisibility(View.VISIBLE);
					holder.image_re.setVisibility(View.VISIBLE);
					holder.image_juan.setVisibility(View.VISIBLE);
				}
				if (data.getImageIco().contains("1")) {
					holder.imageIco.setVisibility(View.VISIBLE);
				} else
					holder.imageIco.setVisibility(View.GONE);
				if (data.getImageIco().contains("3")) {
					holder.image_zhe.setVisibility(View.VISIBLE);
				} else
					holder.image_zhe.setVisibility(View.GONE);
				if (data.getImageIco().contains("2")) {
					holder.image_re.setVisibility(View.VISIBLE);
				} else
					holder.image_re.setVisibility(View.GONE);
				if (data.getImageIco().contains("3")) {
					holder.image_juan.setVisibility(View.VISIBLE);
				} else
					holder.image_juan.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			ImageView icon;
			TextView name;
			TextView address;
			ImageView imageIco;
			ImageView image_zhe;
			ImageView image_re;
			ImageView image_juan;
			RatingBar stare;
			TextView juli;
			TextView renjun;
		}

	}
}

/*
 * Shows a paged, pull-to-refresh list of the user's orders loaded from a remote order query, with
 * a coupon code and an unused label for orders in status 1. The first load, or a pull on the
 * header, runs FeedbackTask with header true, which resets the page counter to zero so the results
 * replace the list. Scrolling to the bottom while the footer is attached runs it with header
 * false, which appends the next page. The scroll listener, the task and the adapter share mList,
 * mCurrentPageIndex and mTotalPage. Tapping a row opens the order detail screen, and a result from
 * that screen or from the login screen can trigger a fresh reload.
 */
package com.raltetix.news.xingsharb.tcact;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.PayBackPararm;
import com.raltetix.news.xingsharb.order.NotUseActivityDetail;
import com.raltetix.news.xingsharb.result.AllOrderJson;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoUseActivity extends BaseActivity {

	private MyRefreshListView mDollarListView;
	private FeedbackTask getfeedbacktask;
	private MoreFooter mFooter;
	private DollarAdapter mDollarAdapter;
	/**
	 * Page count from the last successful response; once mCurrentPageIndex reaches it, the footer
	 * is removed.
	 */
	private long mTotalPage;
	/**
	 * Number of pages loaded so far. doInBackground advances it before each request and rolls it
	 * back after a failed append, so after pages 1 and 2 succeed it holds 2.
	 */
	private int mCurrentPageIndex;
	/**
	 * Empty-state view, added as a list header after a failed or empty load, and removed when a
	 * refresh task is constructed.
	 */
	private View noContent;
	private List<AllOrderJson.Data.SecondData> mList = new ArrayList<AllOrderJson.Data.SecondData>();
	private IWXAPI api;
	private AheadNews2Application application;
	private SharedPreferences settings;
	private String themeColor;
	private ArrayList<String> temp = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = getSharedPreferences("PrefsFile",
				MODE_PRIVATE);
		// Colour for the unused label in each row, with a fallback when the preference is absent;
		// the stored value must be a string that Color.parseColor accepts.
		themeColor = settings.getString("ThemeColor",
				"#e76414");
		setContentView(R.layout.nouse_act);
		initViews();
	}

	private void initViews() {
		mDollarListView = (MyRefreshListView) findViewById(R.id.ordenouse_list);
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		application = (AheadNews2Application) getApplication();
		mFooter = new MoreFooter(this);
		init();
		// The item is read through the list, so a position with no data item, such as a header or
		// footer added without data, gives null and is ignored. Otherwise the detail screen opens
		// with request code 0, and onActivityResult handles its result.
		mDollarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long id) {
				AllOrderJson.Data.SecondData Info = (AllOrderJson.Data.SecondData) arg0
						.getItemAtPosition(arg2);
				if (Info != null) {
					Intent intent_shangquan = new Intent(NoUseActivity.this,
							NotUseActivityDetail.class);
					intent_shangquan.putExtra("OrderID", Info.getOrderID());
					startActivityForResult(intent_shangquan, 0);
				}
			}
		});
	}

	private void init() {
		mDollarAdapter = new DollarAdapter();
		mDollarListView.setAdapter(mDollarAdapter);
		find();
		mDollarListView.instantLoad(NoUseActivity.this);
	}

	private void find() {
		mDollarListView.setOnRefreshHeaderListener(new OnRefreshListener() {
			@Override
			public void onRefresh(boolean... _isRefresh) {
				updateList();
			}
		});
		mDollarListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
				// The adapter returned by getAdapter counts header and footer views, so this only
				// fires when scrolling stops with the very last item, usually the footer, on
				// screen.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& absListView.getLastVisiblePosition() + 1 == absListView
								.getAdapter().getCount()) {
					// A page is requested only if no task is running and the footer is still
					// attached; the footer is removed after the last page, which stops further
					// loads.
					if (getLoadCondition()
							&& mDollarListView.getFooterViewsCount() > 0) {
						getfeedbacktask = new FeedbackTask(false);
						getfeedbacktask.execute();
					}
				}
			}

			private boolean getLoadCondition() {
				return getfeedbacktask == null
						|| getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING;
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
	}

	private void updateList() {
		// A header task resets the index to zero in its constructor, so the request asks for page
		// 1 and the response replaces the list.
		getfeedbacktask = new FeedbackTask(true);
		getfeedbacktask.execute();
	}

	/**
	 * 在Activity中获得返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is used for both the detail and login screens. A result code of 6, or a
		// Result extra of 10, reloads from page 1; a missing extra reads as 101 and changes
		// nothing.
		if (requestCode == 0 && resultCode == 6) {
			updateList();
		} else if (requestCode == 0 && data != null) {
			int value = data.getIntExtra("Result", 101);
			if (value == 10) {
				updateList();
			}
		}
	}

	class ViewHoler {
		public ImageView orderimage;
		public TextView ordername;
		public TextView orderprice;
		public TextView textamount;
		public TextView nowdetail;
		public TextView havause;
		public ImageView pingjia;
	}

	public class DollarAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public AllOrderJson.Data.SecondData getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer;
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(NoUseActivity.this,
						R.layout.my_neworder_item, null);
				holer.orderimage = (ImageView) convertView
						.findViewById(R.id.tp_orderim);
				holer.ordername = (TextView) convertView
						.findViewById(R.id.ordername_textitem);
				holer.orderprice = (TextView) convertView
						.findViewById(R.id.textorderprice);
				holer.textamount = (TextView) convertView
						.findViewById(R.id.order_textamount);
				holer.nowdetail = (TextView) convertView
						.findViewById(R.id.text_nowdetail);
				holer.havause = (TextView) convertView
						.findViewById(R.id.textview_havause);
				holer.pingjia = (ImageView) convertView
						.findViewById(R.id.havapingjia);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			AllOrderJson.Data.SecondData datause = getItem(position);
			// Only orders with status 1 get the coupon code, the theme-coloured unused label and
			// the image; name, price and count are set for every row.
			if (datause.getOrderStatus() == 1) {
				holer.pingjia.setVisibility(View.INVISIBLE);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText("券号:" + datause.getExtractionCode());
				holer.havause.setTextColor(getResources().getColor(
						R.color.fontcolor));
				holer.nowdetail.setVisibility(View.VISIBLE);
				holer.nowdetail.setText(getResources()
						.getString(R.string.weishiyong));
				holer.nowdetail.setTextColor(Color.parseColor(themeColor));
				Glide.with(NoUseActivity.this).load(datause.getImage())
						.crossFade().into(holer.orderimage);
			}
			holer.ordername.setText(datause.getOrderName());
			holer.orderprice.setText("￥" + datause.getPrice());
			holer.textamount.setText("数量:" + datause.getCount());
			return convertView;
		}
	}

	private class FeedbackTask extends AsyncTask<Boolean, Void, Boolean> {

		private boolean isHeader;
		private int backcode;
		private boolean clearList;
		private List<AllOrderJson.Data.SecondData> newData;

		/**
		 * Built on the UI thread, so the index reset and removal of the empty-state header are
		 * done before doInBackground reads the index.
		 */
		public FeedbackTask(boolean header) {
			isHeader = header;
			if (isHeader) {
				mCurrentPageIndex = 0;
				if (noContent != null) {
					mDollarListView.removeHeaderView(noContent);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			if (!isHeader) {
				mFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// clearList is set only when a refresh got a response, so a refresh with no response
			// leaves the old rows visible.
			if (clearList) {
				mList.clear();
				mDollarAdapter.notifyDataSetChanged();
			}
			if (newData != null) {
				mList.addAll(newData);
			}
			// A code whose ten-thousands digit is 4, for example 40001 / 10000 = 4, sends the user
			// to login with request code 0; any other success just redraws the list.
			if (result || backcode / 10000 == 4) {
				if (backcode / 10000 == 4) {
					Toast.makeText(NoUseActivity.this, "请重新登录",
							Toast.LENGTH_SHORT).show();
					Intent it = new Intent(NoUseActivity.this,
							LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else {
					mDollarAdapter.notifyDataSetChanged();
				}
			} else {
				if (NetUtils.isConnected(NoUseActivity.this)) {
					// While online, an index of 1 after a failed or empty load adds the
					// empty-state view as a header.
					if (mCurrentPageIndex == 1) {
						noContent = NoContentView.getView(NoUseActivity.this);
						mDollarListView.addHeaderView(noContent);
					}
				}
			}
			if (isHeader) {
				mDollarListView.onRefreshHeaderComplete();
			}
			// With mTotalPage 3, the footer is reset for another load after page 2 and removed
			// after page 3. After a failed response, mTotalPage keeps its previous value.
			if (mCurrentPageIndex >= mTotalPage) {
				mDollarListView.removeFooterView(mFooter);
			} else {
				if (mDollarListView.getFooterViewsCount() == 0) {
					mDollarListView.addFooterView(mFooter);
				}
				mFooter.reset();
			}
			if (!NetUtils.isConnected(NoUseActivity.this)) {
				MyToast.showToast(NoUseActivity.this, "网络不给力！").show();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			JSONAccessor mAccessor = new JSONAccessor(NoUseActivity.this,
					4);
			PayBackPararm Pararm = new PayBackPararm();
			Pararm.setToken(AppContents.getUserInfo().getSessionId());
			Pararm.setNewspaperGroupIdx("2986");
			// Asks for the page after the last one loaded, 15 rows at a time; the index is
			// advanced here, before the response is known.
			Pararm.setPage(mCurrentPageIndex + 1);
			Pararm.setPageSize(15);
			mCurrentPageIndex = mCurrentPageIndex + 1;
			Pararm.setType(1);
			AllOrderJson CountResult = mAccessor.execute(
					"https://api.example/api/Pay/QueryUserOrders", Pararm, AllOrderJson.class);
			boolean b;
			if (CountResult != null) {
				if (isHeader) {
					clearList = true;
				}
				backcode = CountResult.getCode();
				// Success needs a code below 10000 and a non-empty data list, so an empty page
				// counts as a failure.
				if (backcode / 10000 == 0
						&& CountResult.getData().getData().size() > 0) {
					newData = CountResult.getData().getData();
					mTotalPage = CountResult.getData().getAllPage();
					// temp is emptied and refilled with the payment ways from the latest
					// successful response.
					if (temp != null && temp.size() > 0) {
						temp.clear();
					}
					List<String> PayWay = CountResult.getData().getPayWays();
					temp.addAll(PayWay);
					b = true;
				} else {
					b = false;
				}
			} else {
				b = false;
			}
			// A failed append rolls the index back so the same page is requested next time. A
			// refresh keeps it, so a failed refresh leaves the index at 1.
			if (!b && !isHeader) {
				mCurrentPageIndex = mCurrentPageIndex - 1;
			}
			return b;
		}
	}
}

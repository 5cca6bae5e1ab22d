/*
 * Shows a paged, pull-to-refresh list of the user's orders fetched from QueryUserOrders with type
 * 2. Orders whose status is 2 get an entry that opens a comment screen. FeedbackTask does each
 * fetch: a header task resets to page 1 and replaces the list, while a footer task appends the
 * next page once scrolling stops at the end. The task and the adapter share mCurrentPageIndex,
 * mTotalPage and mList; the page index moves in the task's constructor and in doInBackground,
 * while mList changes only in onPostExecute. Results returned by child screens in onActivityResult
 * trigger a full reload.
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
import com.raltetix.news.xingsharb.order.ItemCommentDetail;
import com.raltetix.news.xingsharb.order.OutCommentActivity;
import com.raltetix.news.xingsharb.result.AllOrderJson;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.raltetix.news.xingsharb.view.MyToast;
import com.raltetix.news.xingsharb.view.NoContentView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoCommentActivity extends BaseActivity {
	private MyRefreshListView mDollarListView;
	private DollarAdapter mDollarAdapter;
	/**
	 * Taken from getAllPage of the last non-empty page; it stays 0 until one arrives, so the
	 * footer is removed after an empty first load.
	 */
	private long mTotalPage;
	/**
	 * Counts pages requested so far; it is advanced before the result is known, so after the first
	 * fetch it is 1.
	 */
	private int mCurrentPageIndex;
	private MoreFooter mFooter;
	private View noContent;
	private FeedbackTask getfeedbacktask;
	private AheadNews2Application application;
	private List<AllOrderJson.Data.SecondData> mList = new ArrayList<AllOrderJson.Data.SecondData>();
	/**
	 * Refilled from getPayWays on each successful non-empty page.
	 */
	private ArrayList<String> temp = new ArrayList<String>();// 保存 支付的方式
	private SharedPreferences settings;

	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_comment);

		settings = getSharedPreferences("PrefsFile",MODE_PRIVATE);

		themeColor = settings.getString("ThemeColor", "#e76414");

		initViews();
	}
	private void initViews() {
		mDollarListView = (MyRefreshListView) findViewById(R.id.no_commentlist);
		application = (AheadNews2Application) getApplication();

		mFooter = new MoreFooter(this);

		mDollarListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						AllOrderJson.Data.SecondData data = (AllOrderJson.Data.SecondData) parent
								.getItemAtPosition(position);
						// data is null for rows that are not backed by an order, so a tap on them
						// does nothing.
						if (data != null) {
							// 我的订单 点击跳转
							final Intent intent = new Intent(
									NoCommentActivity.this,
									ItemCommentDetail.class);
							intent.putExtra("OrderID", data.getOrderID());
							startActivityForResult(intent, 0);
						}
					}
				});
		init();
	}
	private void init() {
		mDollarAdapter = new DollarAdapter();
		mDollarListView.setAdapter(mDollarAdapter);
		find();
		// The refresh listener is registered in find() before instantLoad is called.
		mDollarListView.instantLoad(NoCommentActivity.this);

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
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The count from view.getAdapter() includes header and footer rows, so this
					// compares against the full row count, not just mList.
					if (view.getLastVisiblePosition() + 1 == view.getAdapter()
							.getCount()) {
						if (getLoadCondition()) {
							// The footer's presence means more pages remain, because onPostExecute
							// removes it once mCurrentPageIndex reaches mTotalPage.
							if (mDollarListView.getFooterViewsCount() > 0) {
								getfeedbacktask = new FeedbackTask(false);
								getfeedbacktask.execute();
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}

			// A new page load may start only if no task exists yet or the last one is not RUNNING.
			private boolean getLoadCondition() {
				return getfeedbacktask == null
						|| (getfeedbacktask.getStatus() != AsyncTask.Status.RUNNING);
			}
		});
	}

	private void updateList() {
		// A header task resets the page index to 0 in its constructor, so this fetch asks for page
		// 1 and replaces mList.
		getfeedbacktask = new FeedbackTask(true);
		getfeedbacktask.execute();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity.RESULT_CANCELED is 0, so a child that closes without setting a result also
		// causes a reload. Result code 6 reloads too, as does a "Result" extra of 10; the extra's
		// default of 0x000065 never equals 10.
		if (requestCode == 0 && resultCode == 0x000000) {
			mDollarAdapter.notifyDataSetChanged();  //刷新当前数据
			updateList(); // 刷新全部数据
		} else if (requestCode == 0 && resultCode == 0x000006) {
			updateList(); // 刷新全部数据
		} else if (requestCode == 0 && data != null
				&& data.getIntExtra("Result", 0x000065) == 10) {
			updateList();
		}
	}
	// 评论的任务
	private class FeedbackTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean isHeader;
		private int backcode;
		private boolean clearList;
		private List<AllOrderJson.Data.SecondData> pageData;
		public FeedbackTask(boolean header) {
			isHeader = header;
			// This reset runs on the UI thread when the task is built, and it removes the
			// empty-state header so a fresh result can add it again.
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
			// doInBackground only sets clearList and pageData, so the adapter's data changes here
			// on the UI thread.
			if (clearList) {
				mList.clear();
			}
			if (pageData != null) {
				mList.addAll(pageData);
			}
			if (clearList || pageData != null) {
				mDollarAdapter.notifyDataSetChanged();
			}
			if (result) {
				// The code class is backcode / 10000, so for example 40001 gives 4 and opens the
				// login screen, while 0–9999 gives 0 and counts as normal data.
				if (backcode / 10000 == 4) {
					Toast.makeText(NoCommentActivity.this, "请重新登录",
							Toast.LENGTH_SHORT).show();
					Intent it = new Intent(NoCommentActivity.this,
							LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else {
					mDollarAdapter.notifyDataSetChanged();
				}
			} else {
				if (NetUtils.isConnected(NoCommentActivity.this)) {
					// The empty-state view is added only when the first page failed or came back
					// empty, which leaves mCurrentPageIndex at 1.
					if (mCurrentPageIndex == 1) {
						noContent = NoContentView
								.getView(NoCommentActivity.this);
						mDollarListView.addHeaderView(noContent);
					}
				}
			}

			if (isHeader) {
				mDollarListView.onRefreshHeaderComplete();
			}

			// For example, with getAllPage 3, the third load makes the index 3, 3 >= 3, and the
			// footer is removed; otherwise the footer is re-added if needed and reset from its
			// loading state.
			if (mCurrentPageIndex >= mTotalPage) {
				mDollarListView.removeFooterView(mFooter);
			} else {
				if (mDollarListView.getFooterViewsCount() == 0) {
					mDollarListView.addFooterView(mFooter);
				}
				mFooter.reset();
			}

			if (!NetUtils.isConnected(NoCommentActivity.this)) {
				MyToast.showToast(NoCommentActivity.this, "网络不给力！").show();
			}

		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			boolean success = false;
			JSONAccessor mAccessor = new JSONAccessor(
					NoCommentActivity.this, 4);
			PayBackPararm Pararm = new PayBackPararm();
			Pararm.setToken(AppContents.getUserInfo().getSessionId());
			Pararm.setNewspaperGroupIdx("2986");
			// The page sent is the index plus one, and the index is then advanced to match, so a
			// header fetch that started at 0 requests page 1.
			Pararm.setPage(mCurrentPageIndex + 1);
			Pararm.setPageSize(15);
			mCurrentPageIndex = mCurrentPageIndex + 1;
			Pararm.setType(2);
			AllOrderJson CountResult = mAccessor
					.execute(
							"https://api.news.example/api/Pay/QueryUserOrders",
							Pararm, AllOrderJson.class);
			if (CountResult != null) {
				if (isHeader) {
					clearList = true;
				}
				backcode = CountResult.getCode();
				// An empty data list leaves success false and pageData null, so the UI side shows
				// the empty state; a header fetch still clears the old list.
				if ((backcode / 10000) == 0) {
					if (CountResult.getData().getData().size() > 0) {
						pageData = CountResult.getData().getData();
						mTotalPage = CountResult.getData().getAllPage();
						if (temp != null && temp.size() > 0) {
							temp.clear();
						}
						List<String> PayWay = CountResult.getData()
								.getPayWays();
						temp.addAll(PayWay);
						success = true;
					}
				} else if ((backcode / 10000) == 4) {
					success = true;
				}
			} else if (!isHeader) {
				mCurrentPageIndex = mCurrentPageIndex - 1;
			}
			return success;
		}
	}

	// 适配器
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
			// Inflated rows keep their looked-up views in a ViewHoler via setTag, and recycled
			// rows reuse them through getTag.
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(NoCommentActivity.this,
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
			final AllOrderJson.Data.SecondData datatalk = getItem(position);
			final String Comment_OrderID = datatalk.getOrderID();
			int OrderStatus_talk = datatalk.getOrderStatus();
			final int SalesIdx = datatalk.getSalesIdx();
			final String  sp_name=datatalk.getOrderName();

			// 已使用的订单显示评价入口
			if(OrderStatus_talk==2){
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText(getResources().getString(R.string.yisyong));
				holer.havause.setTextColor(getResources().getColor(R.color.hei_coulor));
				holer.nowdetail.setVisibility(View.INVISIBLE);
				holer.pingjia.setVisibility(View.VISIBLE);// 已经使用
				holer.pingjia.setImageDrawable(getResources().getDrawable(R.drawable.certpinglun));
				holer.pingjia.setColorFilter(Color.parseColor(themeColor));
				holer.pingjia.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(
								NoCommentActivity.this,
								OutCommentActivity.class);

						intent.putExtra("spname", sp_name);
						intent.putExtra("SalesIdx", SalesIdx);
						intent.putExtra("Comment_OrderID", Comment_OrderID);
						startActivityForResult(intent, 0);
					}
				});
				Glide.with(NoCommentActivity.this)
						.load(datatalk.getImage()).crossFade().into(holer.orderimage);
			}

			// Name, price with a ￥ prefix and quantity are set for every row, whatever its status.
			holer.ordername.setText(datatalk.getOrderName());
			holer.orderprice.setText("￥" + datatalk.getPrice());
			holer.textamount.setText("数量:" + datatalk.getCount());
			return convertView;
		}

	}

	class ViewHoler {
		public ImageView orderimage; // 图标
		public TextView ordername; //订单名
		public TextView orderprice; //订单价格
		public TextView textamount; // 订单的数量
		public TextView nowdetail; //下单状态
		public TextView havause; //是否使用
		public  ImageView pingjia; // 用于评价  所有订单项目中默认没有，只有状态为已经使用 支付成功的订单才会有此功能
	}
}

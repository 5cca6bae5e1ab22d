/*
 * Shows the signed-in user's orders page by page, as returned by the QueryUserOrders endpoint, and
 * lets the user pay an order whose status is 0. onCreate leads to init, which sets the adapter and
 * listeners and triggers the first load. A pull-to-refresh runs FeedbackTask(true) and scrolling
 * to the bottom runs FeedbackTask(false). The task fetches one page of 15 off the UI thread, then
 * merges it into mList, updates the footer and empty-state header, and may send the user to
 * LoginActivity. DollarAdapter renders mList, and a row's pay button opens dialogsq. That dialog
 * enables payment buttons from the pay-way list temp and starts ZhiFuBaoPayActivity or
 * FinalPayActivity with the held order ID.
 */
package com.raltetix.news.xingsharb.tcact;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.FinalPayActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.order.OrderClosedDetailActivity;
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.PayBackPararm;
import com.raltetix.news.xingsharb.order.NeedFuKuan;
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

//未付款订单列表
public class WeiFuActivity extends BaseActivity {
	/**
	 * Backing list for DollarAdapter; only onPostExecute changes it, on the UI thread, followed by
	 * notifyDataSetChanged.
	 */
	private List<AllOrderJson.Data.SecondData> mList = new ArrayList<AllOrderJson.Data.SecondData>();
	/**
	 * Page count from the last non-empty response; an empty or failed response leaves it
	 * unchanged.
	 */
	private long mTotalPage;
	/**
	 * Number of pages requested so far; 0 means nothing loaded yet. The next request asks for page
	 * mCurrentPageIndex + 1.
	 */
	private int mCurrentPageIndex;
	private MoreFooter mFooter;
	private DollarAdapter mDollarAdapter;
	/**
	 * Latest load task; it is kept so the scroll listener can refuse to start a second load while
	 * one is running.
	 */
	private FeedbackTask getfeedbacktask;
	private MyRefreshListView mDollarListView;
	/**
	 * Empty-state header added when the first page comes back empty; a refresh removes it before
	 * reloading.
	 */
	private View noContent;
	private IWXAPI api;
	private Dialog dialog;
	/**
	 * These three flags are set by the payment dialog from temp and decide which buttons get click
	 * listeners.
	 */
	private boolean single_wx;
	private boolean single_zfb;
	private boolean all_pay;
	/**
	 * Pay-way strings ("zfb", "wx") from the latest successful response; they are passed to
	 * NeedFuKuan and read by the payment dialogs.
	 */
	private ArrayList<String> temp = new ArrayList<String>();
	private AheadNews2Application application;
	private boolean fag = false;
	/**
	 * Order ID the payment dialog pays; the pay-button listener sets it to its own row just before
	 * opening the dialog.
	 */
	private String hold_orderID;
	private SharedPreferences settings;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weifu_act);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// The theme colour string is later given to Color.parseColor to tint each unpaid row's pay
		// button, falling back to "#e76414".
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
	}

	private void initViews() {
		mDollarListView = (MyRefreshListView) findViewById(R.id.orderwei_list);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		// The IWXAPI instance is used later only to check that WeChat is installed and supports
		// the pay API before FinalPayActivity starts.
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		application = (AheadNews2Application) getApplication();
		mFooter = new MoreFooter(this);
		init();
	}

	private void init() {
		mDollarAdapter = new DollarAdapter();
		mDollarListView.setAdapter(mDollarAdapter);
		find();
		// The adapter and listeners are set before this call so the first load's results and the
		// refresh callback find them in place.
		mDollarListView.instantLoad(this);
	}

	private void find() {
		mDollarListView.setOnRefreshHeaderListener(new OnRefreshListener() {

			@Override
			public void onRefresh(boolean... _isRefresh) {
				// A pull-to-refresh always reloads from page 1 and replaces the list.
				updateList();
			}
		});
		mDollarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Statuses other than 0 and -1 do nothing on click.
				AllOrderJson.Data.SecondData orderInfo = (AllOrderJson.Data.SecondData) parent.getItemAtPosition(position);
				if (orderInfo != null) {
					int orderStatus = orderInfo.getOrderStatus();
					if (orderStatus == 0) {// 未付款
						Intent intent_nopayment = new Intent(WeiFuActivity.this, NeedFuKuan.class);
						// The order ID and payfrom 3 go on the shared application object as well
						// as in the intent, so later payment screens can read them.
						application.tabwei = orderInfo.getOrderID();
						application.payfrom = 3;
						intent_nopayment.putStringArrayListExtra("PayWay", temp);
						intent_nopayment.putExtra("OrderID", orderInfo.getOrderID());
						startActivity(intent_nopayment);
					} else if (orderStatus == -1) {// 订单关闭
						Intent intent_sqclosed = new Intent(WeiFuActivity.this, OrderClosedDetailActivity.class);
						intent_sqclosed.putExtra("OrderID", orderInfo.getOrderID());
						startActivity(intent_sqclosed);
					}
				}
			}
		});
		mDollarListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The load starts only when scrolling stops with the last item visible. For
				// example, with 15 items the last visible position is 14, and 14 + 1 == 15.
				if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() + 1 == view.getAdapter().getCount())
						&& getLoadCondition()) {
					// The footer is attached only while pages remain, so its presence shows that
					// more data exists.
					if (mDollarListView.getFooterViewsCount() > 0) {
						getfeedbacktask = new FeedbackTask(false);
						getfeedbacktask.execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
			}

			private boolean getLoadCondition() {
				// A task that is pending or finished does not block a new load; only a RUNNING one
				// does.
				return (getfeedbacktask == null || getfeedbacktask.getStatus() != FeedbackTask.Status.RUNNING);
			}
		});
	}

	private void updateList() {
		getfeedbacktask = new FeedbackTask(true);
		getfeedbacktask.execute();
	}

	/**
	 * Loads one page. It returns true only when the server answered with a success code and a
	 * non-empty page; false covers an empty page, an error code and no response.
	 */
	private class FeedbackTask extends AsyncTask<Boolean, Void, Boolean> {

		private boolean isHeader;
		private int backcode;
		/**
		 * This flag is set in the background only when a response arrived, so a refresh that fails
		 * keeps the old rows instead of clearing them.
		 */
		private boolean clearList;
		private List<AllOrderJson.Data.SecondData> newData;

		public FeedbackTask(boolean header) {
			this.isHeader = header;
			// The constructor runs on the caller's thread before execute. Resetting the index here
			// makes the refresh request page 1.
			if (isHeader) {
				mCurrentPageIndex = 0;
				if (noContent != null)
					mDollarListView.removeHeaderView(noContent);
			}
		}

		@Override
		protected void onPreExecute() {
			// The footer shows a loading state only for load-more; a refresh uses the list's own
			// header indicator.
			if (!isHeader) {
				mFooter.loading();
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The list is cleared and refilled in one step on the UI thread, so the adapter never
			// sees a half-updated list.
			if (clearList) {
				mList.clear();
			}
			if (newData != null) {
				mList.addAll(newData);
			}
			mDollarAdapter.notifyDataSetChanged();
			// Codes are grouped by their ten-thousands digit. For example, 40001 / 10000 == 4
			// sends the user to log in, and any code below 10000 counts as success. The result
			// comes back in onActivityResult with request code 0.
			if (backcode / 10000 == 4) {// 登录失效：重新登录，列表仍显示暂无内容
				Toast.makeText(WeiFuActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
				Intent it = new Intent(WeiFuActivity.this, LoginActivity.class);
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
			if (!result) {
				// The empty view is shown only when the device is online and the failed load was
				// the first page, because a later empty page just ends paging.
				if (NetUtils.isConnected(WeiFuActivity.this) && mCurrentPageIndex == 1) {
					noContent = NoContentView.getView(WeiFuActivity.this);
					mDollarListView.addHeaderView(noContent);
				}
			}
			if (isHeader) {
				mDollarListView.onRefreshHeaderComplete();
			}

			// Example: after loading page 1 of 3 the footer stays and is reset for the next
			// scroll; at page 3 of 3 it is removed. If no page was ever loaded, mTotalPage is 0
			// and the footer is removed.
			if (mCurrentPageIndex < mTotalPage) {
				if (mDollarListView.getFooterViewsCount() == 0) {
					mDollarListView.addFooterView(mFooter);
				}
				mFooter.reset();
			} else {
				mDollarListView.removeFooterView(mFooter);
			}
			if (!NetUtils.isConnected(WeiFuActivity.this))
				MyToast.showToast(WeiFuActivity.this, "网络不给力！").show();
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {

			JSONAccessor mAccessor = new JSONAccessor(WeiFuActivity.this, 4);
			PayBackPararm Pararm = new PayBackPararm();
			// The session token of the current user is sent with every page request.
			Pararm.setToken(AppContents.getUserInfo().getSessionId());
			Pararm.setNewspaperGroupIdx("2986");
			Pararm.setPage(mCurrentPageIndex + 1);
			Pararm.setPageSize(15);
			// The index advances as soon as the page is requested, before the response is known.
			mCurrentPageIndex += 1;
			Pararm.setType(-1);
			AllOrderJson CountResult = mAccessor.execute("https://api.example/api/Pay/QueryUserOrders",
					Pararm, AllOrderJson.class);

			if (CountResult != null) {
				if (isHeader) {
					clearList = true;
				}
				backcode = CountResult.getCode();
				if (backcode / 10000 == 0) {// 请求成功
					// Only a non-empty page replaces newData, mTotalPage and temp; otherwise these
					// keep their earlier values.
					if (CountResult.getData().getData().size() > 0) {// 有数据
						newData = CountResult.getData().getData();
						mTotalPage = CountResult.getData().getAllPage();
						// temp is reused in place, so the list already handed to NeedFuKuan
						// intents is not replaced, only refilled.
						if (temp != null && temp.size() > 0)
							temp.clear();
						List<String> PayWay = CountResult.getData().getPayWays();
						temp.addAll(PayWay);
						return true;
					} else {// 无数据
						return false;
					}
				} else {// 请求失败
					return false;
				}
			} else {// 请求失败
				return false;
			}
		}
	}

	/**
	 * Renders mList rows; each row's pay button shape depends on the order status.
	 */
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
			// Views are reused across rows, so every status-dependent property is reset below
			// before the row is filled in.
			ViewHoler holer = null;
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(WeiFuActivity.this, R.layout.my_neworder_item, null);
				holer.orderimage = (ImageView) convertView.findViewById(R.id.tp_orderim);// 订单图片
				holer.ordername = (TextView) convertView.findViewById(R.id.ordername_textitem);// 订单名称
				holer.orderprice = (TextView) convertView.findViewById(R.id.textorderprice);// 订单价格
				holer.textamount = (TextView) convertView.findViewById(R.id.order_textamount);
				holer.nowdetail = (TextView) convertView.findViewById(R.id.text_nowdetail);
				holer.havause = (TextView) convertView.findViewById(R.id.textview_havause);
				holer.pingjia = (ImageView) convertView.findViewById(R.id.havapingjia);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			AllOrderJson.Data.SecondData datapay = getItem(position);
			int OrderStatus_pay = datapay.getOrderStatus();
			// Resetting visibility, listener and tint first stops a recycled unpaid row from
			// keeping its pay action when it shows a closed order.
			holer.havause.setVisibility(View.INVISIBLE);
			holer.pingjia.setVisibility(View.VISIBLE);
			holer.pingjia.setOnClickListener(null);
			holer.pingjia.clearColorFilter();
			if (OrderStatus_pay == 0) {
				hold_orderID = datapay.getOrderID();
				// The row's own ID is captured in a final local. hold_orderID is overwritten by
				// every unpaid row bound, so it may not match the row that was clicked.
				final String rowOrderID = datapay.getOrderID();
				holer.nowdetail.setVisibility(View.INVISIBLE);
				holer.pingjia.setImageDrawable(getResources().getDrawable(R.drawable.certfukuang));
				holer.pingjia.setColorFilter(Color.parseColor(themeColor));
				holer.pingjia.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 支付这一行的订单
						hold_orderID = rowOrderID;
						dialogsq();
					}
				});
			}

			if (OrderStatus_pay == -1) {
				holer.nowdetail.setVisibility(View.VISIBLE);
				holer.nowdetail.setText(getResources().getString(R.string.hasclosed));
				holer.pingjia.setImageDrawable(getResources().getDrawable(R.drawable.closefukuang));
			}

			// Glide loads the order image asynchronously into the recycled ImageView.
			Glide.with(WeiFuActivity.this)
					.load(datapay.getImage())
					.crossFade()
					.into(holer.orderimage);
			holer.ordername.setText(datapay.getOrderName());
			holer.orderprice.setText("￥" + datapay.getPrice());
			holer.textamount.setText("数量:" + datapay.getCount());
			return convertView;
		}
	}

	class ViewHoler {
		public TextView textamount;
		public TextView nowdetail;
		public TextView havause;
		public TextView ordername;
		public ImageView orderimage;
		public TextView orderprice;
		public ImageView pingjia;
	}

	/**
	 * Payment dialog, sized to 90% of the screen width and 45% of its height. The pay ways in temp
	 * set the button images and which buttons get listeners. One entry enables only that way, two
	 * entries enable both, and none leaves both greyed out.
	 */
	private void dialogsq() {
		dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_paydialog);
		dialog.setCancelable(true);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.height = (int) (display.getHeight() * 0.45); // 高度设置为屏幕的0.45
		params.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(params);
		dialog.show();
		ImageView bao_pay = (ImageView) dialog.findViewById(R.id.zfb_pay);
		ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);
		if (temp != null) {
			int way_size = temp.size();
			if (way_size == 1) {
				String payresult = temp.get(0);
				if (payresult != null) {
					if (payresult.equals("zfb")) {
						bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
						sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
						single_zfb = true;
						single_wx = false;
						all_pay = false;
					} else if (payresult.equals("wx")) {
						sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
						bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
						single_wx = true;
						single_zfb = false;
						all_pay = false;
					}
				}
			} else if (way_size == 2) {
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
				all_pay = true;
				single_wx = true;
				single_zfb = true;
			} else if (way_size == 0) {
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
				all_pay = false;
				single_wx = false;
				single_zfb = false;
			}
		}
		// A button with no listener set here does nothing when tapped, so a disabled pay way
		// simply ignores taps.
		if (single_zfb || all_pay) {
			bao_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fag = false;
					dialog.dismiss();
					Intent intent_hold = new Intent(WeiFuActivity.this, ZhiFuBaoPayActivity.class);
					intent_hold.putExtra("signflag", 2);
					application.tabwei = hold_orderID;
					application.payfrom = 3;
					intent_hold.putExtra("wfkorderID", hold_orderID);
					startActivity(intent_hold);
				}
			});
		}
		ImageView query = (ImageView) dialog.findViewById(R.id.query);
		query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		// Before starting FinalPayActivity, the app checks that WeChat is installed and that it
		// supports the pay API, and shows a toast instead if either check fails.
		if (single_wx || all_pay) {
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					fag = true;
					dialog.dismiss();

					if (!api.isWXAppInstalled()) {
						Toast.makeText(WeiFuActivity.this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
					} else if (!api.isWXAppSupportAPI()) {
						Toast.makeText(WeiFuActivity.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent_hold = new Intent(WeiFuActivity.this, FinalPayActivity.class);
						intent_hold.putExtra("signflag", 2);
						application.tabwei = hold_orderID;
						application.payfrom = 3;
						intent_hold.putExtra("wfkorderID", hold_orderID);
						startActivity(intent_hold);
					}
				}
			});
		}
	}

	/**
	 * Same button logic as dialogsq but with the share-dialog layout, and the ZhiFuBao branch
	 * starts its activity for a result with request code 100.
	 */
	private void dialog() {
		dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_sharedialog);
		dialog.setCancelable(true);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.height = (int) (display.getHeight() * 0.45); // 高度设置为屏幕的0.45
		params.width = (int) (display.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(params);
		dialog.show();
		ImageView zhifubao_pay = (ImageView) dialog.findViewById(R.id.zfb_pay);
		ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);
		if (temp != null) {
			int way_size = temp.size();
			if (way_size == 1) {
				String payresult = temp.get(0);
				if (payresult != null) {
					if (payresult.equals("zfb")) {
						zhifubao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
						sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
						single_zfb = true;
						single_wx = false;
						all_pay = false;
					} else if (payresult.equals("wx")) {
						sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
						zhifubao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
						single_wx = true;
						single_zfb = false;
						all_pay = false;
					}
				}
			} else if (way_size == 2) {
				zhifubao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
				all_pay = true;
				single_wx = true;
				single_zfb = true;
			} else if (way_size == 0) {
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
				zhifubao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
				all_pay = false;
				single_wx = false;
				single_zfb = false;
			}
		}
		if (single_zfb || all_pay) {
			zhifubao_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fag = false;
					dialog.dismiss();
					Intent intent_hold = new Intent(WeiFuActivity.this, ZhiFuBaoPayActivity.class);
					intent_hold.putExtra("signflag", 2);
					application.tabwei = hold_orderID;
					application.payfrom = 3;
					intent_hold.putExtra("wfkorderID", hold_orderID);
					startActivityForResult(intent_hold, 100);
				}
			});
		}
		ImageView query = (ImageView) dialog.findViewById(R.id.query);
		query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		if (single_wx || all_pay) {
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					fag = true;
					dialog.dismiss();

					if (!api.isWXAppInstalled()) {
						Toast.makeText(WeiFuActivity.this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
					} else if (!api.isWXAppSupportAPI()) {
						Toast.makeText(WeiFuActivity.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent_hold = new Intent(WeiFuActivity.this, FinalPayActivity.class);
						intent_hold.putExtra("signflag", 2);
						application.tabwei = hold_orderID;
						application.payfrom = 3;
						intent_hold.putExtra("wfkorderID", hold_orderID);
						startActivity(intent_hold);
					}
				}
			});
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the login launched for a ten-thousands code of 4. Result code 6
		// reloads the list from page 1.
		if (requestCode == 0 && resultCode == 6) {
			updateList();
		}
	}
}

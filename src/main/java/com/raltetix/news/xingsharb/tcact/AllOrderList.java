/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list and routes each row to a
 * screen chosen by its order status. A FeedbackTask fetches one page of 15 orders per run: a
 * header refresh resets the page counter and replaces the list, while reaching the bottom appends
 * the next page. Its result fills mList, which DollarAdapter renders, and the payment-way list
 * temp, which both the unpaid-order screen and the pay dialog read. Tapping the pay icon on an
 * unpaid row stores that order ID in shangquan_OrderID1 and opens dialogsq, whose buttons copy the
 * ID into the application object and start a payment screen.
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
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.PayBackPararm;
import com.raltetix.news.xingsharb.order.FailReturnMoney;
import com.raltetix.news.xingsharb.order.ItemCommentDetail;
import com.raltetix.news.xingsharb.order.NeedFuKuan;
import com.raltetix.news.xingsharb.order.NotUseActivityDetail;
import com.raltetix.news.xingsharb.order.OrderClosedDetailActivity;
import com.raltetix.news.xingsharb.order.OutCommentActivity;
import com.raltetix.news.xingsharb.order.RefundActivity;
import com.raltetix.news.xingsharb.order.SuccessPinLun;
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

public class AllOrderList extends BaseActivity {

	// ListView显示
	private MyRefreshListView mDollarListView;
	private DollarAdapter mDollarAdapter;
	/**
	 * Page count reported by the server; it is only updated when a returned page holds at least
	 * one order, so it keeps its previous value after an empty or failed fetch.
	 */
	private long mTotalPage;
	/**
	 * Backing list shared by the adapter and FeedbackTask.onPostExecute; it is only changed on the
	 * UI thread.
	 */
	private List<AllOrderJson.Data.SecondData> mList = new ArrayList<AllOrderJson.Data.SecondData>();
	private MoreFooter mFooter;
	/**
	 * Number of pages already requested; doInBackground asks for page mCurrentPageIndex + 1 and
	 * then increments it, so after the first load it is 1.
	 */
	private int mCurrentPageIndex;

	private SharedPreferences settings;
	private String themeColor;

	private View noContent;
	/**
	 * Most recent load task; it is kept so the scroll listener can skip starting a second one
	 * while it runs.
	 */
	private FeedbackTask getfeedbacktask;
	/**
	 * Order ID the pay dialog pays for; set when an unpaid row is bound and again when its pay
	 * icon is tapped.
	 */
	private String shangquan_OrderID1;

	private Dialog dialog;		//支付方式Dialog
	/**
	 * Payment ways from the last non-empty page, as strings such as "zfb" or "wx"; cleared and
	 * refilled in onPostExecute.
	 */
	private ArrayList<String> temp = new ArrayList<String>();  //储存支付方式
	/**
	 * The three flags are set by dialogsq from the size and content of temp and decide which pay
	 * buttons get click listeners.
	 */
	private boolean all_pay;
	private boolean single_wx;
	private boolean single_zfb;
	private AheadNews2Application application;
	private IWXAPI api;
	private boolean fag = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allorder_list);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Theme color as a hex string, used for dialog and row accents; it must be parseable by
		// Color.parseColor or drawing the rows throws.
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		
	}

	private void initViews() {

		mDollarListView = (MyRefreshListView) findViewById(R.id.orderall_list);

		// 注册到微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The IWXAPI instance is registered once here and later queried by the pay dialog to check
		// that the app is installed and supports payment.
		api.registerApp("YOUR_WECHAT_APP_ID");

		application = (AheadNews2Application) getApplication();

		mFooter = new MoreFooter(this);

	
		init();
	}

	private void init() {
		mDollarAdapter = new DollarAdapter();
		mDollarListView.setAdapter(mDollarAdapter);
		// Item, refresh and scroll listeners are registered before the first load is requested.
		find();
		// 加载数据
		mDollarListView.instantLoad(this);
	}

	private void find() {

		// 事件监听器
		mDollarListView.setOnRefreshHeaderListener(new OnRefreshListener() {
			public void onRefresh(boolean... _isRefresh) {
				// A header refresh always starts a fresh task, which resets paging to the first
				// page.
				updateList();
			}
		});
		mDollarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				AllOrderJson.Data.SecondData Info = (AllOrderJson.Data.SecondData) arg0
						.getItemAtPosition(arg2);
				// A null item, such as the data of an added header or footer view, is ignored.
				if (Info != null) {

					int sqOrderStatus = Info.getOrderStatus();

					// Status 0 is an unpaid order: the application object records the order and
					// payfrom 2, and the current payment ways are passed on so the next screen can
					// offer them.
					if (sqOrderStatus == 0) {
						application.sqoutOrderId = Info.getOrderID();
						application.payfrom = 2;
						Intent intent1 = new Intent(AllOrderList.this,
								NeedFuKuan.class);
						intent1.putExtra("OrderID", Info.getOrderID());
						intent1.putStringArrayListExtra("PayWay", temp);
						startActivity(intent1);

					} else if (sqOrderStatus == -1) {// 订单已关闭

						Intent intent_sqclosed = new Intent(AllOrderList.this,
								OrderClosedDetailActivity.class);
						intent_sqclosed.putExtra("OrderID", Info.getOrderID());
						startActivity(intent_sqclosed);

					} else if (sqOrderStatus == -3) {

						Intent intent_shangquan = new Intent(AllOrderList.this,
								HasTuiMoneyAct.class);
						intent_shangquan.putExtra("OrderID", Info.getOrderID());
						startActivity(intent_shangquan);

					}

					else if (sqOrderStatus == -2) {

						Intent intent_shangquan = new Intent(AllOrderList.this,
								RefundActivity.class);
						intent_shangquan.putExtra("OrderID", Info.getOrderID());
						startActivity(intent_shangquan);

					}

					else if (sqOrderStatus == 2) {

						Intent intent = new Intent(AllOrderList.this,
								ItemCommentDetail.class);
						intent.putExtra("OrderID", Info.getOrderID());
						// Opened for a result with request code 0 so onActivityResult can refresh
						// the list when it returns.
						startActivityForResult(intent, 0);

					} else if (sqOrderStatus == 1) {
						Intent intent_shangquan = new Intent(AllOrderList.this,
								NotUseActivityDetail.class);
						intent_shangquan.putExtra("OrderID", Info.getOrderID());
						startActivity(intent_shangquan);

					} else if (sqOrderStatus == -4) {

						Intent intent = new Intent(AllOrderList.this,FailReturnMoney.class);
						intent.putExtra("OrderID", Info.getOrderID());
						startActivity(intent);
					}else if(sqOrderStatus == 3){
						Intent intent_suss = new Intent(AllOrderList.this,SuccessPinLun.class);
						intent_suss.putExtra("OrderID", Info.getOrderID());
						// Any status not handled above does nothing on tap.
						startActivity(intent_suss);
					}

				}

			}

		});

		mDollarListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when scrolling stops with the last adapter position visible; the
				// ListView's adapter count includes header and footer views, so this fires when
				// the footer comes into view.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view
								.getAdapter().getCount()) {
					// The footer is present only while more pages remain (see onPostExecute), and
					// no new task starts while the previous one is still RUNNING.
					if (getLoadCondition() && mDollarListView.getFooterViewsCount() > 0) {
						getfeedbacktask = new FeedbackTask(false);
						getfeedbacktask.execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			private boolean getLoadCondition() {
				// True when no task has been created yet or the last one is PENDING or FINISHED.
				return getfeedbacktask == null ? true : getfeedbacktask
						.getStatus() == AsyncTask.Status.RUNNING ? false : true;

			}

		});
	}

	private void updateList() {
		// The constructor sets mCurrentPageIndex to 0, so this task requests page 1 and its result
		// replaces the list.
		getfeedbacktask = new FeedbackTask(true);
		getfeedbacktask.execute();
	}

	private void dialogsq() {
		dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_paydialog);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The dialog is sized from the display, e.g. on a 1080x1920 screen it becomes 972 wide and
		// 864 tall.
		p.height = (int) (d.getHeight() * 0.45); // 高度设置为屏幕的0.45
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p);
		dialog.show();

		// 主题色
		TextView view = (TextView) dialog.findViewById(R.id.chose);
		view.setTextColor(Color.parseColor(themeColor));

		// 支付宝支付
		ImageView bao_pay = (ImageView) dialog.findViewById(R.id.zfb_pay);

		// 微信支付
		ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);

	
		// 判断支付方式
		List<String> way_selectpay = temp;

		// The branches below set the button images and the three flags from the payment ways the
		// server last returned.
		if (way_selectpay != null) {

			int way_size = way_selectpay.size();

			// 单个支付方式
			if (way_size == 1) {
				// With one way, only "zfb" or "wx" are recognized; any other value leaves the
				// flags as the previous call left them.
				String payresult = way_selectpay.get(0);
				if (payresult != null) {
					if (payresult.equals("zfb")) {

						bao_pay.setImageDrawable(getResources().getDrawable(
								R.drawable.zhifubao));
						sure.setImageDrawable(getResources().getDrawable(
								R.drawable.weixinhuise));
						single_zfb = true;
						single_wx = false;
						all_pay = false;
					}

					else if (payresult.equals("wx")) {
						sure.setImageDrawable(getResources().getDrawable(
								R.drawable.weixin));
						bao_pay.setImageDrawable(getResources().getDrawable(
								R.drawable.zhifubaohuise));

						single_wx = true;
						single_zfb = false;
						all_pay = false;
					}
				}
			}

			// 两种支付方式
			else if (way_size == 2) {

				bao_pay.setImageDrawable(getResources().getDrawable(
						R.drawable.zhifubao));
				sure.setImageDrawable(getResources()
						.getDrawable(R.drawable.weixin));
				// With both ways, all three flags are true, so both buttons get listeners.
				all_pay = true;
				single_wx = true;
				single_zfb = true;

			} else if (way_size == 0) {
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
				// With no ways, both buttons are greyed and no pay listener is attached below.
				all_pay = false;
				single_wx = false;
				single_zfb = false;
			}
		}

		// 支付方式点击事件

		if (single_zfb  || all_pay ) {
			bao_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// fag records which button was used last: false for the "zfb" button, true for
					// the WX button.
					fag = false;
					dialog.dismiss();
					Intent intent_hold = new Intent(AllOrderList.this,
							ZhiFuBaoPayActivity.class);
					intent_hold.putExtra("signflag", 3);
					// The application fields and the "sqOrderId" extra carry the order chosen when
					// the dialog opened; signflag 3 is passed unchanged to the payment screen.
					application.sqoutOrderId = shangquan_OrderID1;
					application.payfrom = 2;
					intent_hold.putExtra("sqOrderId", shangquan_OrderID1);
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
		
		if (single_wx || all_pay) {
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					fag = true;
					// The dialog is dismissed before the checks, so a failed install or version
					// check only shows a toast and the user must reopen the dialog.
					dialog.dismiss();
					if (!api.isWXAppInstalled()) {
						Toast.makeText(AllOrderList.this, "请检查是否安装微信",
								Toast.LENGTH_SHORT).show();
					} else if (!api.isWXAppSupportAPI()) {
						Toast.makeText(AllOrderList.this, "当前版本不支持支付功能",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent_hold = new Intent(AllOrderList.this,
								FinalPayActivity.class);
						intent_hold.putExtra("signflag", 3);
						application.sqoutOrderId = shangquan_OrderID1;
						application.payfrom = 2;
						intent_hold.putExtra("sqOrderId", shangquan_OrderID1);
						startActivity(intent_hold);

					}
				}
			});
		}

	}

	/**
	 * Loads one page of orders off the UI thread; results are held in fields and applied to the
	 * list only in onPostExecute on the UI thread.
	 */
	private class FeedbackTask extends AsyncTask<Boolean, Void, Boolean> {
		private boolean isHeader;
		private int backcode;
		/**
		 * Set only when a header refresh gets a response, so a failed refresh leaves the old list
		 * on screen.
		 */
		private boolean clearList;
		private List<AllOrderJson.Data.SecondData> newData;
		private List<String> newPayWays;

		public FeedbackTask(boolean header) {
			isHeader = header;
			if (isHeader) {
				// Resetting here, before execute, makes doInBackground request page 1.
				mCurrentPageIndex = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			if (!isHeader) {
				mFooter.loading();
			} else {
				if (noContent != null) {
					// A refresh removes the empty-state header added by an earlier empty first
					// page; it is added again below if the new first page is empty too.
					mDollarListView.removeHeaderView(noContent);
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (clearList) {
				mList.clear();
			}
			if (newData != null) {
				mList.addAll(newData);
				// Payment ways are replaced only together with new orders, so an empty or failed
				// page keeps the previous ways.
				temp.clear();
				temp.addAll(newPayWays);
			}
			mDollarAdapter.notifyDataSetChanged();
			// Codes are grouped by dividing by 10000: e.g. 40001 gives 4, which asks the user to
			// log in again, while 0 to 9999 give 0, which doInBackground treats as success.
			if (result || backcode / 10000 == 4) {
				if (backcode / 10000 == 4) {
					Toast.makeText(AllOrderList.this, "请重新登录", Toast.LENGTH_SHORT)
							.show();
					Intent it = new Intent(AllOrderList.this,
							LoginActivity.class);
					startActivityForResult(it,0);
					AllOrderList.this.overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				} else {
					mDollarAdapter.notifyDataSetChanged();
				}
			} else {
				if (NetUtils.isConnected(AllOrderList.this)) {
					// The empty-state header is added only when the first page yields no orders
					// while the network is up, so a failed later page does not show it.
					if (mCurrentPageIndex == 1) {
						noContent = NoContentView.getView(AllOrderList.this);
						mDollarListView.addHeaderView(noContent);
					}
				}
			}

			if (isHeader) {
				mDollarListView.onRefreshHeaderComplete();
			}

			// Removes the footer once every page has been requested, e.g. with 3 pages it goes
			// after the third load; otherwise it is re-added if missing and reset from its loading
			// state.
			if (mCurrentPageIndex >= mTotalPage) {
				mDollarListView.removeFooterView(mFooter);
			} else {
				if (mDollarListView.getFooterViewsCount() == 0) {
					mDollarListView.addFooterView(mFooter);
				}
				mFooter.reset();
			}

			if (!NetUtils.isConnected(AllOrderList.this)) {
				MyToast.showToast(AllOrderList.this, "网络不给力！").show();
			}

		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// Builds the request from the stored session token, a fixed group index "2986", a page
			// size of 15 and type 0.
			JSONAccessor mAccessor = new JSONAccessor(AllOrderList.this, 4);

			PayBackPararm Pararm = new PayBackPararm();
			Pararm.setToken(AppContents.getUserInfo().getSessionId());
			Pararm.setNewspaperGroupIdx("2986");

			Pararm.setPage(mCurrentPageIndex + 1);
			Pararm.setPageSize(15);
			// The counter advances before the request is sent, so it counts the failed page as
			// well as the successful ones.
			mCurrentPageIndex += 1;

			Pararm.setType(0);

			AllOrderJson CountResult = mAccessor.execute(
					"https://api.example/api/Pay/QueryUserOrders",
					Pararm, AllOrderJson.class);

			boolean b = false;

			if (CountResult != null) {

				if (isHeader) {
					clearList = true;
				}
				backcode = CountResult.getCode();

				if (backcode / 10000 == 0) {

					// Only a non-empty page counts as success; an empty page returns false with
					// newData left null.
					if (CountResult.getData().getData().size() > 0) {
						newData = CountResult.getData().getData();
						mTotalPage = CountResult.getData().getAllPage();
						List<String> PayWay = CountResult.getData()
								.getPayWays();
						newPayWays = PayWay;

						b = true;

					}

				}
			}
			return b;
		}
	}

	/**
	 * Renders mList rows; each row's visible views, texts and icon depend on the order status, and
	 * rows are recycled, so each status branch sets the visibility of the views it uses.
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
			// Row IDs are list positions, not order IDs.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final ViewHoler holer;
			// Inflates and caches child views on first use; recycled rows reuse the ViewHoler
			// stored in the tag.
			if (convertView == null) {
				holer = new ViewHoler();

				convertView = View.inflate(AllOrderList.this,R.layout.my_neworder_item, null);

				holer.orderimage = (ImageView) convertView.findViewById(R.id.tp_orderim);
				holer.ordername = (TextView) convertView.findViewById(R.id.ordername_textitem);
				holer.orderprice = (TextView) convertView.findViewById(R.id.textorderprice);
	    		holer.textamount = (TextView) convertView.findViewById(R.id.order_textamount);
				holer.nowdetail = (TextView) convertView.findViewById(R.id.text_nowdetail);
				holer.havause = (TextView) convertView.findViewById(R.id.textview_havause);
				holer.pingjia = (ImageView) convertView.findViewById(R.id.havapingjia);
				convertView.setTag(holer);

			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			
			holer.nowdetail.setTextColor(Color.parseColor(themeColor));
			
			final com.raltetix.news.xingsharb.result.AllOrderJson.Data.SecondData datashangquan = getItem(position);
			int OrderStat = datashangquan.getOrderStatus();
			if (OrderStat == 0) {
				// Each bound unpaid row overwrites the stored ID; the click listener below sets it
				// again to this row's ID so the dialog pays for the tapped order.
				shangquan_OrderID1 = datashangquan.getOrderID();
				
				holer.havause.setVisibility(View.INVISIBLE);
				holer.nowdetail.setVisibility(View.INVISIBLE);
				holer.pingjia.setVisibility(View.VISIBLE);
				holer.pingjia.setImageDrawable(getResources().getDrawable(R.drawable.certfukuang));
				holer.pingjia.setColorFilter(Color.parseColor(themeColor));
				
				holer.pingjia.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 支付当前行的订单
						shangquan_OrderID1 = datashangquan.getOrderID();
						dialogsq();		
					
				
					}
				});

			} else if (OrderStat == -1) {
				
				holer.havause.setVisibility(View.INVISIBLE);
				holer.nowdetail.setVisibility(View.VISIBLE);
				holer.pingjia.setVisibility(View.INVISIBLE);
				holer.nowdetail.setText(getResources().getString(
						R.string.hasclosed));

			}

			else if (OrderStat == 1 ) {
				
				// Unused orders hide the icon with GONE and show the extraction code as "券号:"
				// followed by the code.
				holer.pingjia.setVisibility(View.GONE);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText("券号:"+datashangquan.getExtractionCode());  
				holer.havause.setTextColor(getResources().getColor(R.color.fontcolor));
				holer.nowdetail.setVisibility(View.VISIBLE);
				holer.nowdetail.setText(getResources().getString(R.string.weishiyong));

			}

			else if (OrderStat == 2 ) {
				
				holer.pingjia.setVisibility(View.VISIBLE);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText(getResources().getString(R.string.yisyong));
				holer.havause.setTextColor(getResources().getColor(R.color.fontcolor));
				holer.nowdetail.setVisibility(View.INVISIBLE);			
				holer.pingjia.setImageDrawable(getResources().getDrawable(R.drawable.certpinglun));
				holer.pingjia.setColorFilter(Color.parseColor(themeColor));
				
				// For used orders the icon opens the comment screen for a result with request code
				// 0, passing the name, sales index and order ID.
				holer.pingjia.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(AllOrderList.this,OutCommentActivity.class);
						intent.putExtra("spname", datashangquan.getOrderName());
						intent.putExtra("SalesIdx", datashangquan.getSalesIdx());
						intent.putExtra("Comment_OrderID", datashangquan.getOrderID());
						startActivityForResult(intent,0);		
					}
				});
				

			}else if(OrderStat ==-3){
				
				holer.pingjia.setVisibility(View.INVISIBLE);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText("券号:"+datashangquan.getExtractionCode());  
				holer.havause.setTextColor(getResources().getColor(R.color.fontcolor));
				holer.nowdetail.setVisibility(View.VISIBLE);		
				holer.nowdetail.setText(getResources().getString(R.string.hasingsuccess));
				
			}
			else if(OrderStat ==-2){
				
				holer.pingjia.setVisibility(View.INVISIBLE);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText("券号:"+datashangquan.getExtractionCode());  
				holer.havause.setTextColor(getResources().getColor(R.color.fontcolor));
				holer.nowdetail.setVisibility(View.VISIBLE);		
				holer.nowdetail.setText(getResources().getString(R.string.intkuang));
			}
			else if(OrderStat == -4){
				holer.pingjia.setVisibility(View.INVISIBLE);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText("券号:"+datashangquan.getExtractionCode());  
				holer.havause.setTextColor(getResources().getColor(R.color.fontcolor));
				holer.nowdetail.setVisibility(View.VISIBLE);
				holer.nowdetail.setText(getResources().getString(R.string.tksb));
			}else if(OrderStat == 3){
				
				holer.pingjia.setVisibility(View.VISIBLE);
				// Already-commented orders show a static icon: the theme tint is removed and the
				// view is made non-clickable.
				holer.pingjia.clearColorFilter();
				holer.pingjia.setClickable(false);
				holer.havause.setVisibility(View.VISIBLE);
				holer.havause.setText(getResources().getString(R.string.yisyong));
				holer.havause.setTextColor(getResources().getColor(R.color.fontcolor));
				holer.nowdetail.setVisibility(View.INVISIBLE);	
				holer.pingjia.setImageDrawable(getResources().getDrawable(R.drawable.yip_lun));
				
			}
			
			// Image, name, price and count are bound the same way for every status.
			Glide.with(AllOrderList.this).load(datashangquan.getImage()).crossFade().into(holer.orderimage);
			
			holer.ordername.setText(datashangquan.getOrderName());
			holer.orderprice.setText("￥" + datashangquan.getPrice());
			holer.textamount.setText("数量:"+datashangquan.getCount());

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	class ViewHoler {
		public ImageView orderimage;
		public TextView ordername;
		public TextView orderprice;
		public TextView textamount;
		public TextView nowdetail;
		public TextView havause;
		public ImageView pingjia;
		
		
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Screens started with request code 0 trigger a full refresh when they return result code
		// 6, or any code with an int extra "Result" of 10; when the extra is missing it reads as
		// 101 and nothing reloads.
		if (requestCode == 0 && resultCode == 6 ) {
			updateList();
		}

		else if (requestCode == 0) {

			if (data != null && data.getIntExtra("Result", 101) == 10) {
				updateList();

			}

		}

	}

}

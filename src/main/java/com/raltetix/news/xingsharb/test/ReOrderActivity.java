/*
 * Runs the re-order screen for a promotion: it loads the promotion's detail, lets the user pick a
 * quantity and a delivery address, then creates a formal order and routes to payment. onCreate
 * starts the detail task, and its result sets the unit price, freight, purchase limit and which
 * address rows are shown. For product type 1, the address task fills the address list and takes
 * its first entry as the default. The pay button runs the order task, which reads amount, money,
 * hint and the selected address from shared fields. That task then either shows a payment-method
 * dialog or, for a zero price, jumps straight to the result screen.
 */
package com.raltetix.news.xingsharb.test;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.FinalPayActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.tcparam.OrderIdParam;
import com.raltetix.news.xingsharb.net.data.OrdeIdResult;
import com.raltetix.news.xingsharb.tcact.AddNewAdressActivity;
import com.raltetix.news.xingsharb.tcparam.DingdanIdParam;
import com.raltetix.news.xingsharb.tcparam.DingdanIdResult;
import com.raltetix.news.xingsharb.tcparam.QueryAddressParam;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult;
import com.raltetix.news.xingsharb.util.AndroidBug5497Workaround;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.DefineListview;
import com.raltetix.news.xingsharb.view.MyToast;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ReOrderActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "ReOrderActivity";
	private AheadNews2Application application;
	private View line;
	private RelativeLayout niuyan_rl;
	private ImageButton back;
	private TextView spname, name_receive, tele_receive, ress_receive,
			dianputitle, sp_price, textcount, ordercount, yunfei_money,
			view_money, Present_price;
	/**
	 * Quantity the user is ordering; the plus and minus handlers keep it between 1 and limit.
	 */
	private int amount = 1;
	private Button ure_pay;
	private String NewsPaperGroup_Id;
	private int idx;
	private boolean isShow;
	private DefineListview list_view;
	private ImageView imgla, add_nedress, jia, jian;
	private RelativeLayout ned_layout, fphone_layout, adress_xiala_layout,
			yunfei_item;
	private listViewAdapte list_view_adapter;
	/**
	 * Backing list for the address adapter; the address task replaces its contents only when the
	 * server returns at least one address.
	 */
	private List<QueryAddressResult.Data.Redata> nlist = new ArrayList<QueryAddressResult.Data.Redata>();
	private EditText leave_hint;
	private String hint;
	private Dialog dialog;
	private SharedPreferences settings;
	private IWXAPI api;
	private FrameLayout titleBg;
	private String themeColor;
	private double Freight;
	/**
	 * Current order total (unit price × amount + freight); it is sent as the order price, so every
	 * quantity change must recompute it.
	 */
	private double money;
	/**
	 * limit is the smaller of onceMaxCount and the remaining stock (maxCount − soldCount),
	 * computed when the detail result arrives.
	 */
	private long maxCount, soldCount, onceMaxCount, limit;
	private DingdanIdResult.Data matdata;
	private double Presentprice;
	private int ProductType;
	/**
	 * Which pay buttons get click listeners; set in rechangdialog from the server's list of pay
	 * ways.
	 */
	private boolean single_wx = false, single_zfb = false, all_pay = false;
	/**
	 * select becomes true once the user taps an address row, so the order uses ressId instead of
	 * the default first address.
	 */
	private boolean fag = false, len = true, select = false;
	/**
	 * ID of the address the user tapped; only read when select is true.
	 */
	private int ressId;
	private String order_Idx;
	private double price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send);
		AndroidBug5497Workaround.assistActivity(this); // 解决显示键盘时遮挡布局显示的问题
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
		application = (AheadNews2Application) getApplication();
		// Parsed with Integer.parseInt when the order is built, so it must stay a numeric string.
		NewsPaperGroup_Id = "2986";
		// Promotion ID from the caller; it is used both to fetch the detail and as the order's
		// coupon index.
		idx = getIntent().getIntExtra("promotions_Idx", 1);
		// The task's onPostExecute runs on the UI thread only after onCreate returns, so the views
		// found below are ready when it touches them.
		new DiandanDatileTask().execute();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		// initViews must come before find because find attaches a listener to imgla, which
		// initViews looks up.
		initViews();
		find();
	}

	private void find() {
		jian = (ImageView) findViewById(R.id.image_jian);
		jia = (ImageView) findViewById(R.id.image_jia);
		jia.setVisibility(View.VISIBLE);
		// Runs before the detail result arrives, so limit still holds its default here; the detail
		// task sets the button states again once limit is known.
		if (limit == 1) {
			jia.setImageDrawable(getResources().getDrawable(
					R.drawable.norenjia));
			jia.setClickable(false);
		}

		LogHelper.d(TAG, Presentprice + ">>Presentprice");

		jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Caps quantity at limit; if limit is 0 or negative (no stock), amount stays at 1
				// and nothing changes.
				if(limit > amount){
					
					amount += 1;
					// Reaching the cap disables plus so the user cannot ask for more than limit.
					if (amount == limit) {
						jia.clearColorFilter();
						jia.setClickable(false);
						len = false;
					}
	
					ordercount.setText("" + amount);
	
					if (amount >= 2) {
						jian.setColorFilter(Color.parseColor(themeColor));
						jian.setClickable(true);
					}
					// Example: unit 12.5, amount 3, freight 5 gives 37.5 + 5 = 42.5; freight is
					// charged once, not per item.
					money = add(new BigDecimal(Double.toString(Presentprice)).multiply(BigDecimal.valueOf(amount)).doubleValue(), Freight);
					Present_price.setText("￥" + money);
					view_money.setText("￥" + money);
				}
			}
		});
		// maxCount still holds its default here because the detail result cannot arrive before
		// onCreate returns, so the minus listener is registered.
		if (maxCount != 1) {
			jian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any decrease frees room under the cap, so plus is re-enabled first.
					jia.setColorFilter(Color.parseColor(themeColor));
					jia.setClickable(true);
					len = true;
					double Text;
					// Going from 2 to 1 reaches the minimum, so minus is disabled; at 1 the else
					// branch only keeps it disabled.
					if (amount == 2) {
						amount -= 1;
						jian.clearColorFilter();
						jian.setClickable(false);
						ordercount.setText("" + amount);
					} else if (amount > 2) {
						amount -= 1;
						ordercount.setText("" + amount);
						jian.setColorFilter(Color.parseColor(themeColor));
						jian.setClickable(true);
					} else {
						jian.clearColorFilter();
						jian.setClickable(false);
					}
					// Same total formula as the plus handler; at amount 1 it is unit price plus
					// freight.
					Text = add(new BigDecimal(Double.toString(Presentprice)).multiply(BigDecimal.valueOf(amount)).doubleValue(), Freight);
					money = Text;
					Present_price.setText("￥" + Text);
					view_money.setText("￥" + Text);
				}
			});
		}

		// Toggles the saved-address list and the add-address row together; isShow records which
		// state is showing.
		imgla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShow) {
					imgla.setImageDrawable(getResources().getDrawable(
							R.drawable.down));
					ned_layout.setVisibility(View.GONE);
					list_view.setVisibility(View.GONE);
					isShow = false;
				} else {
					imgla.setImageDrawable(getResources().getDrawable(
							R.drawable.xiangshang));
					ned_layout.setVisibility(View.VISIBLE);
					list_view.setVisibility(View.VISIBLE);
					isShow = true;
				}
			}
		});
		ordercount = (TextView) findViewById(R.id.order_Textcount);
		ordercount.setText("" + amount);
	}

	// 用 BigDecimal 精确相加，避免浮点误差。
	public static double add(double v1, double v2) {
		// Going through Double.toString keeps the short decimal form, so 0.1 + 0.2 yields 0.3
		// instead of 0.30000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.order_dingdan);
		// Color.parseColor throws IllegalArgumentException if the stored theme string is not a
		// valid color, so every tint in this method depends on that preference.
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		
		ImageView img1 = (ImageView)findViewById(R.id.imageView1);
		img1.setColorFilter(Color.parseColor(themeColor));
		
		ImageView img2 = (ImageView)findViewById(R.id.address);
		img2.setColorFilter(Color.parseColor(themeColor));
		ImageView img3 = (ImageView)findViewById(R.id.xiala);
		img3.setColorFilter(Color.parseColor(themeColor));
		
		TextView addText = (TextView)findViewById(R.id.all);
		addText.setTextColor(Color.parseColor(themeColor));
		ImageView addImg = (ImageView)findViewById(R.id.add_ress);
		addImg.setColorFilter(Color.parseColor(themeColor));
		
		back = (ImageButton) findViewById(R.id.imordersend_back);
		back.setOnClickListener(this);
		niuyan_rl = (RelativeLayout) findViewById(R.id.liuy);
		name_receive = (TextView) findViewById(R.id.shr_name);
		tele_receive = (TextView) findViewById(R.id.ordetele);
		ress_receive = (TextView) findViewById(R.id.adres);
		ure_pay = (Button) findViewById(R.id.sure_payment);
		// The cast requires the button's background in the layout to be a GradientDrawable; any
		// other drawable type throws ClassCastException.
		GradientDrawable gd = (GradientDrawable)ure_pay.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		ure_pay.setOnClickListener(this);
		fphone_layout = (RelativeLayout) findViewById(R.id.fphone);
		adress_xiala_layout = (RelativeLayout) findViewById(R.id.adress_xiala);
		leave_hint = (EditText) findViewById(R.id.leave_edit);
		imgla = (ImageView) findViewById(R.id.xiala);
		
		ordercount = (TextView) findViewById(R.id.order_Textcount);
		ned_layout = (RelativeLayout) findViewById(R.id.add_nedress);
		ned_layout.setOnClickListener(this);
		list_view = (DefineListview) findViewById(R.id.relist);
		dianputitle = (TextView) findViewById(R.id.dianpu_title);
		sp_price = (TextView) findViewById(R.id.the_price);
		yunfei_money = (TextView) findViewById(R.id.yunfei);
		TextView xj = (TextView)findViewById(R.id.xiaoji);
		xj.setTextColor(Color.parseColor(themeColor));
		view_money = (TextView) findViewById(R.id.ordernowview_money);
		view_money.setTextColor(Color.parseColor(themeColor));
		TextView ddhj = (TextView)findViewById(R.id.ddhj);
		ddhj.setTextColor(Color.parseColor(themeColor));
		Present_price = (TextView) findViewById(R.id.order_Presentprice);
		Present_price.setTextColor(Color.parseColor(themeColor));

		line = findViewById(R.id.line_novist);
		yunfei_item = (RelativeLayout) findViewById(R.id.yunfeitm_layout);
		// The adapter reads nlist directly, so any change to nlist must be followed by
		// notifyDataSetChanged.
		list_view_adapter = new listViewAdapte();
		list_view.setAdapter(list_view_adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Copies the tapped address into the receiver fields and collapses the list,
				// mirroring the collapse branch of the imgla toggle.
				QueryAddressResult.Data.Redata data = list_view_adapter
						.getItem(position);
				String ress_name = data.getName();
				String ress_phone = data.getPhoneNum();
				String ress_Address = data.getAddress();
				name_receive.setText(ress_name);
				tele_receive.setText(ress_phone);
				ress_receive.setText(ress_Address);
				imgla.setImageDrawable(getResources().getDrawable(
						R.drawable.down));
				ned_layout.setVisibility(View.GONE);
				list_view.setVisibility(View.GONE);
				isShow = false;
				// Marks an explicit choice so the order task sends ressId rather than the first
				// address.
				select = true;
				ressId = data.getID();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imordersend_back:
			this.finish();
			break;
		case R.id.add_nedress:
			Intent itens = new Intent(ReOrderActivity.this,
					AddNewAdressActivity.class);
			startActivityForResult(itens, 0);
			break;
		case R.id.sure_payment:
			// The note is captured here on the UI thread, before the order task reads hint on its
			// background thread.
			hint = leave_hint.getText().toString().trim();
			new ReChangeOrderIdTask().execute();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新增地址返回后重新加载地址列表
		if (requestCode == 0 && resultCode == 200) {
			list_view_adapter.notifyDataSetChanged();
			new AddressTask().execute();
		}
	}

	private class AddressTask extends
			AsyncTask<URL, Void, QueryAddressResult> {
		@Override
		protected QueryAddressResult doInBackground(URL... params) {
			JSONAccessor mAccessor = new JSONAccessor(ReOrderActivity.this, 2);
			QueryAddressParam param = new QueryAddressParam();
			// The session token identifies the user; page 1 with size 15 means at most the first
			// 15 addresses are loaded.
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setIsOnlyDefault(false);
			param.setPage(1);
			param.setPageSize(15);
			QueryAddressResult Result = mAccessor.execute(
					"http://api.example/api/User/QueryAddress", param,
					QueryAddressResult.class);
			return Result;
		}

		@Override
		protected void onPostExecute(QueryAddressResult result) {
			super.onPostExecute(result);

			// The connectivity toast is independent of the result; the result is still processed
			// if it is non-null.
			if(!NetUtils.isConnected(ReOrderActivity.this)){
				MyToast.showToast(ReOrderActivity.this, "网络不给力！").show();
			}
			if (result != null && result.getCode()==0) {
				List<QueryAddressResult.Data.Redata> data = result.getData()
						.getData();
				// flist is cleared on every successful response, so it ends up holding only the
				// first returned address, or nothing if the list is null or empty.
				flist.clear();
				if(data!=null){
					if (data.size() > 0) {
						flist.add(result.getData().getData().get(0));
						// nlist is replaced only for a non-empty response; an empty list leaves
						// the previously shown addresses in place.
						nlist.clear();
						nlist.addAll(data);
						list_view_adapter.notifyDataSetChanged();
					}
					// Makes the receiver rows visible and fills them with the default (first)
					// address.
					if (flist.size() > 0) {
						fphone_layout.setVisibility(View.VISIBLE);
						adress_xiala_layout.setVisibility(View.VISIBLE);
						name_receive.setText(flist.get(0).getName());
						tele_receive.setText(flist.get(0).getPhoneNum());
						ress_receive.setText(flist.get(0).getAddress());
					}
				}
			}
		}
	}
	/**
	 * Holds at most one entry: the default address used when the user has not tapped one.
	 */
	private List<QueryAddressResult.Data.Redata> flist = new ArrayList<QueryAddressResult.Data.Redata>();

	private class DiandanDatileTask extends
			AsyncTask<URL, Void, DingdanIdResult> {
		@Override
		protected DingdanIdResult doInBackground(URL... params) {
			JSONAccessor mJsonAccessor = new JSONAccessor(ReOrderActivity.this,
					2);
			DingdanIdParam param = new DingdanIdParam();
			// Fetches the promotion selected by idx under the current session token.
			param.setSPId(idx);
			param.setToken(AppContents.getUserInfo().getSessionId());
			DingdanIdResult resultArr = mJsonAccessor.execute(
					"http://api.example/api/Merchant/GetSalesPromotionsDetail", param,
					DingdanIdResult.class);
			return resultArr;
		}

		@Override
		protected void onPostExecute(DingdanIdResult result) {
			super.onPostExecute(result);

			if(!NetUtils.isConnected(ReOrderActivity.this)){
				MyToast.showToast(ReOrderActivity.this, "网络不给力！").show();
			}
			if (result != null && result.getCode()==0) {
				 matdata = result.getData();
				ProductType = result.getData().getProductType();
				// Type 1 shows the leave-word, divider and freight rows and loads addresses; type
				// 0 hides all address and freight rows; other values leave the layout defaults.
				if (ProductType == 1) {
					new AddressTask().execute();
					niuyan_rl.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					yunfei_item.setVisibility(View.VISIBLE);

				} else if (ProductType == 0) {
					niuyan_rl.setVisibility(View.GONE);
					fphone_layout.setVisibility(View.GONE);
					adress_xiala_layout.setVisibility(View.GONE);
					ned_layout.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					yunfei_item.setVisibility(View.GONE);
				}

				String merTitle = result.getData().getMerchantsTitle();
				if (merTitle != null && merTitle.length() > 0) {
					dianputitle.setText(merTitle);
				}
				Presentprice = result.getData().getPresentPrice();
				sp_price.setText("" + Presentprice);
				Freight = result.getData().getFreight();
				

				// Initial total for the default amount of 1, e.g. price 9.9 and freight 2 give
				// 11.9.
				double temp_price = add(Presentprice, Freight);
				money = temp_price;
				Present_price.setText("￥" + temp_price);

				view_money.setText("￥" + temp_price);
				yunfei_money.setText("" + Freight);
				
				onceMaxCount = result.getData().getOnceMaxCount();
				maxCount = result.getData().getMaxCount();
				soldCount = result.getData().getSoldCount();
				// Example: maxCount 100, soldCount 97, onceMaxCount 5 gives nowCount 3, so limit
				// is 3.
				long nowCount = maxCount - soldCount;
				if (nowCount > onceMaxCount) {
					limit = onceMaxCount;
				} else {
					limit = nowCount;
				}
				// With a limit of exactly 1 neither button can change the quantity, so both are
				// greyed out and unclickable.
				if (limit == 1) {
					jia.clearColorFilter();
					jia.setClickable(false);
					jian.clearColorFilter();
					jian.setClickable(false);
				}

				// With room to grow, plus is enabled and minus stays disabled because amount
				// starts at 1; a limit of 0 or below matches neither branch.
				if (limit > 1) {
					jia.setColorFilter(Color.parseColor(themeColor));
					jia.setClickable(true);
					jian.clearColorFilter();
					jian.setClickable(false);
				}

				
				
				LogHelper.d(TAG, maxCount + ">>maxCount" + soldCount + ">>soldCount"
						+ onceMaxCount + ">> onceMaxCount");

			}
		}
	}

	// 重新预定，添加 参数。调接口获取正式订单id
	private class ReChangeOrderIdTask extends
			AsyncTask<URL, Void, OrdeIdResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the network call so the user gets feedback while the order is created.
			Toast.makeText(ReOrderActivity.this, "请稍等...", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		protected OrdeIdResult doInBackground(URL... params) {
			// The second argument here differs from the address and detail tasks (1 instead of 2),
			// which affects how JSONAccessor sends this request.
			JSONAccessor accessor = new JSONAccessor(ReOrderActivity.this,
					1);
			OrderIdParam IdParam = new OrderIdParam();
			IdParam.setNewsPaperGroupId(Integer.parseInt(NewsPaperGroup_Id));
			IdParam.setCoupon_Idx(idx); // 预定订单 id。
			IdParam.setCount(amount);

			// An absent note is sent as an empty string rather than left unset.
			if (hint != null && hint.length() > 0) {
				IdParam.setLeaveWord(hint);
			} else {
				IdParam.setLeaveWord("");
			}
			// Sends the client-side total computed from unit price, amount and freight.
			IdParam.setPrice(money);
			// An address is attached only for type 1 and only when addresses were loaded; the
			// tapped one wins, otherwise the default first address is used.
			if (ProductType == 1) {
				if (nlist.size() > 0) {
					if (select) {
						IdParam.setUserAddressIdx(ressId);
					} else {
						IdParam.setUserAddressIdx(flist.get(0).getID());
					}
				}
			} else if (ProductType == 0) {

			}
			// The session token is passed as a query parameter as well as being tied to the user.
			OrdeIdResult JsonResult = accessor.execute(
					"https://api.example/api/Pay/GenerateOrders" + "?Token="
							+ AppContents.getUserInfo().getSessionId(),
					IdParam, OrdeIdResult.class);
			LogHelper.d(TAG, "DDDDDDDDDDD---------");
			return JsonResult;
		}

		@Override
		protected void onPostExecute(OrdeIdResult result) {
			super.onPostExecute(result);

			if(!NetUtils.isConnected(ReOrderActivity.this)){
				MyToast.showToast(ReOrderActivity.this, "网络不给力！").show();
			}
			if (result != null ) {
				int paycode = result.getCode();
				// Integer division maps any code from 40000 to 49999 to 4 (e.g. 40001 / 10000 =
				// 4), which is treated as an expired session and sends the user to log in.
				if (paycode / 10000 == 4) {
					Toast.makeText(ReOrderActivity.this, "请重新登录",
							Toast.LENGTH_SHORT).show();
					Intent it = new Intent(ReOrderActivity.this,LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				}
				else if(paycode==0 && result!=null){
					if (result.getData() != null) {
						// The order ID and a payfrom value of 4 are stored on the application
						// object so the payment screens can read them.
						order_Idx = result.getData().getOrder_Idx();
						application .ordersure_Id = order_Idx;
						application .payfrom = 4;
						double idPrice = result.getData().getPrice();
						// A non-zero price opens the payment-method dialog; a price of 0 skips
						// payment and goes straight to the result screen.
						if(idPrice != 0 && idPrice!= 0 && idPrice !=  0){
							rechangdialog(result);
						}else{
							//0元
							Intent intent_res = new Intent(ReOrderActivity.this,RePayResAct.class);
							startActivity(intent_res);
							ReOrderActivity.this.finish();
						}

					}
				}else {
					// Any other non-zero code shows the server's message; a null result shows
					// nothing beyond the connectivity toast.
					Toast.makeText(ReOrderActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	// dialog选择支付方式
	private void rechangdialog(OrdeIdResult result) {
		dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_paydialog);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Example: on a 1080 × 1920 display the dialog becomes 972 wide and 864 high.
		p.height = (int) (d.getHeight() * 0.45); // 高度设置为屏幕的0.45
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p);
		dialog.show();
		TextView textView = (TextView) dialog.findViewById(R.id.chose);
		textView.setTextColor(Color.parseColor(themeColor));
		final ImageView zfbpay = (ImageView) dialog.findViewById(R.id.zfb_pay);
		final ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);

		// One entry enables only the matching method, two enable both regardless of their values,
		// and zero enables neither.
		List<String> way_selectpay = result.getData().getPayWays();
		int way_size = way_selectpay.size();
		// If the single entry is neither "zfb" nor "wx", or there are more than two entries, the
		// flags keep whatever values an earlier dialog left.
		if (way_size == 1) {
			String payresult = way_selectpay.get(0);
			if (payresult != null) {
				if (payresult.equals("zfb")) {
					zfbpay.setImageDrawable(getResources().getDrawable(
							R.drawable.zhifubao));
					sure.setImageDrawable(getResources().getDrawable(
							R.drawable.weixinhuise));
					single_zfb = true;
					single_wx = false;
					all_pay = false;
				} else if (payresult.equals("wx")) {
					sure.setImageDrawable(getResources().getDrawable(
							R.drawable.weixin));
					zfbpay.setImageDrawable(getResources().getDrawable(
							R.drawable.zhifubaohuise));
					single_wx = true;
					single_zfb = false;
					all_pay = false;
				}
			}
		} else if (way_size == 2) {
			zfbpay.setImageDrawable(getResources().getDrawable(
					R.drawable.zhifubao));
			sure.setImageDrawable(getResources().getDrawable(
					R.drawable.weixin));
			all_pay = true;
			single_wx = true;
			single_zfb = true;
		} else if (way_size == 0) {
			sure.setImageDrawable(getResources().getDrawable(
					R.drawable.weixinhuise));
			zfbpay.setImageDrawable(getResources().getDrawable(
					R.drawable.zhifubaohuise));
			all_pay = false;
			single_wx = false;
			single_zfb = false;
		}

		// A method without a listener stays visible but does nothing when tapped, shown with its
		// grey icon.
		if (single_zfb || all_pay) {
			zfbpay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fag = false;
					zfbpay.setClickable(true);
					Intent intent_pay = new Intent(ReOrderActivity.this,
							ZhiFuBaoPayActivity.class);
					// signflag 1 marks this as a re-order payment for the receiving screen; this
					// activity then finishes so back does not return to the order form.
					intent_pay.putExtra("signflag", 1); // 预定支付
					intent_pay.putExtra("orderitem_id", order_Idx); // 通知正式订单 id
					startActivity(intent_pay);
					finish();
				}
			});
		}
		// The close icon only dismisses the dialog; the created order stays stored on the
		// application.
		final ImageView query = (ImageView) dialog.findViewById(R.id.query);
		query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		if (single_wx || all_pay) {
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fag = true;
					sure.setClickable(true);
					// WeChat payment needs the app installed and an API level that supports
					// payment; either failure only shows a toast and keeps the dialog open.
					if (!api.isWXAppInstalled()) {
						Toast.makeText(ReOrderActivity.this, "请检查是否安装微信",
								Toast.LENGTH_SHORT).show();
					} else if (!api.isWXAppSupportAPI()) {
						Toast.makeText(ReOrderActivity.this, "当前版本不支持支付功能",
								Toast.LENGTH_SHORT).show();
					} else {
						Intent payintent = new Intent(ReOrderActivity.this,
								FinalPayActivity.class);
						payintent.putExtra("signflag", 1);
						payintent.putExtra("orderitem_id", order_Idx); // 通知正式订单 id
						startActivity(payintent);
						finish();
					}

				}
			});
		}

	}

	/**
	 * Renders nlist as address rows; positions double as item IDs.
	 */
	public class listViewAdapte extends BaseAdapter {
		@Override
		public int getCount() {
			return nlist.size();
		}

		@Override
		public QueryAddressResult.Data.Redata getItem(int position) {
			return nlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard view-holder reuse: child views are looked up once per inflated row and
			// cached in the tag.
			ViewHoler holer = null;
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_rert, null);
				holer.name = (TextView) convertView
						.findViewById(R.id.taborder_titley);
				holer.phone = (TextView) convertView
						.findViewById(R.id.orderold_pricey);
				holer.address = (TextView) convertView.findViewById(R.id.adresy);
				
				holer.img1 = (ImageView)convertView.findViewById(R.id.imageView1);
				holer.img2 = (ImageView)convertView.findViewById(R.id.address);
				
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			
			// Re-tinted on every bind because the holder may come from a recycled view.
			holer.img1.setColorFilter(Color.parseColor(themeColor));
			holer.img2.setColorFilter(Color.parseColor(themeColor));
			
			final QueryAddressResult.Data.Redata data = getItem(position);
			String Name = data.getName();
			// Empty or null values leave whatever text the reused row view already held.
			if (Name != null && Name.length() > 0) {
				holer.name.setText(Name);
			}
			String PhoneNum = data.getPhoneNum();
			if (PhoneNum != null && PhoneNum.length() > 0) {
				holer.phone.setText(PhoneNum);
			}

			String Address = data.getAddress();
			if (Address != null && Address.length() > 0) {
				holer.address.setText(Address);
			}

			return convertView;

		}
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls.
	 */
	class ViewHoler {
		public TextView name;
		public TextView phone;
		public TextView address;
		public ImageView img1;
		public ImageView img2;
	}
}

/*
 * Shows an order form for one promotion item, where the user picks a quantity, leaves a comment,
 * sees their saved addresses and submits the order. onCreate reads the item's prices and limits
 * from the intent and wires the views in findViews. It then starts two background tasks: one
 * stores the item's present price in price, and the other fills nlist and sets userAddressIdx from
 * the first address. The confirm button runs ReChangeOrderIdTask, which posts amount, comment,
 * price and address. A successful response either opens the pay-way dialog or, when the returned
 * price is zero, goes straight to the result screen. Both the header back button and the back key
 * open a confirm-quit dialog instead of leaving at once.
 */
package com.raltetix.news.xingsharb.tcact;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.raltetix.news.xingsharb.test.RePayResAct;
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.tcparam.OrderIdParam;
import com.raltetix.news.xingsharb.net.data.OrdeIdResult;
import com.raltetix.news.xingsharb.tcparam.DingdanIdParam;
import com.raltetix.news.xingsharb.tcparam.DingdanIdResult;
import com.raltetix.news.xingsharb.tcparam.QueryAddressParam;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult.Data.Redata;
import com.raltetix.news.xingsharb.view.DefineListview;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements OnClickListener {
	public static final String TAG = "OrderActivity";
	private RelativeLayout ned_layout;
	private ImageView add_nedress;
	private DefineListview list_view;
	private RelativeLayout xl_address;// 下拉地址管理布局
	/**
	 * Upper bound for amount, set in onCreate from the smaller of max and storemax; the plus
	 * button stops raising amount at this value.
	 */
	private int limit = 1; // 限购数量
	private EditText dp_pl;
	private ImageButton back; // 返回上一页
	private TextView title;
	/**
	 * Promotion id from the "promotions_Idx" extra (default 1); sent as SPId for the detail
	 * request and as Coupon_Idx with the order.
	 */
	private int idx;
	private String sale_title;
	private double old_Price;
	private double presentPrice;
	private TextView oldprice;
	private TextView Presentprice;
	private TextView view_money; // 立即购买 金额
	private ImageView jia;
	private ImageView jian;
	private TextView ordercount;
	private int max; // 最大限购数
	private int amount = 1; // 订单数量
	private TextView shangpin_name;
	private TextView shangpin_jiage;
	private TextView shangpin_yunfei;
	private TextView xiaoji_money;
	private boolean fag = false;
	private ImageView sure;
	/**
	 * Computed once in findViews through sub, so it reflects the intent prices only, not the price
	 * later fetched by DiandanDatileTask.
	 */
	private double hascon;// 原价减去现价的差额
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private int code1;
	private IWXAPI api;
	private AheadNews2Application application;
	/**
	 * Present price from the detail request; it stays 0.0 until DiandanDatileTask gets code 0, and
	 * whatever it holds when the confirm button is tapped is what the order request sends.
	 */
	private double price;
	private boolean len = true;

	private int type_order; // 订单来源类型

	private int tatalmax;
	private View ure_pay;
	private ImageView wx_pay;
	private String NewsPaperGroup_Id;
	private int storemax;
	private String hint = "这个";
	private int Jsoncode;
	private SharedPreferences sp;
	private Dialog dialog; // 支付选择栏
	private Dialog dialog1; // 确定退出dialog
	private listViewAdapte list_view_adapter;
	private int pro_idx;
	/**
	 * Starts false, so the first tap on xl_address shows the address area and list, and the next
	 * tap hides them again.
	 */
	private boolean isShow;
	/**
	 * These three flags are set only by rechangdialog from the server's pay-way list; a single
	 * value other than "zfb" or "wx", or a list longer than two, leaves them as they were.
	 */
	private boolean single_wx = false; // 只支持微信
	private boolean single_zfb = false; // 只支持支付宝
	private boolean all_pay = false; // 两者都支持
	/**
	 * Address id sent with the order; it keeps 30 unless AddressTask returns a non-empty list, in
	 * which case the first entry's ID replaces it.
	 */
	private int userAddressIdx = 30;
	/**
	 * Backing list for listViewAdapte; only AddressTask adds to it, and since that task runs just
	 * once from onCreate, entries are not duplicated.
	 */
	private List<QueryAddressResult.Data.Redata> nlist = new ArrayList<QueryAddressResult.Data.Redata>();
	private ImageView query_giveup;
	private ImageView close_pay;
	/**
	 * Order id from a successful order response; it is handed to either payment screen or to the
	 * result screen.
	 */
	private String order_Idx;
	private boolean pin = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (AheadNews2Application) this.getApplication();
		// A null or empty "rentCode" extra falls back to "2986"; the value is only forwarded to
		// the result screen.
		NewsPaperGroup_Id = getIntent().getStringExtra("rentCode");
		if(null != NewsPaperGroup_Id && NewsPaperGroup_Id.length() > 0){
			NewsPaperGroup_Id = getIntent().getStringExtra("rentCode");
		}else{
			NewsPaperGroup_Id = "2986";
		}
		LogHelper.d(TAG, NewsPaperGroup_Id+ ">NewsPaperGroup_Id");
		idx = getIntent().getIntExtra("promotions_Idx", 1);
		sale_title = getIntent().getStringExtra("saletitle");
		old_Price = getIntent().getDoubleExtra("Original_Price", 1);
		tatalmax = getIntent().getIntExtra("tatalmax", 10);
		max = getIntent().getIntExtra("Max_Count", 10);// 限购数量
		storemax = getIntent().getIntExtra("storemax", 0);// 库存 数量
		// Example: storemax 5 and max 10 give limit 5; with no "storemax" extra, storemax is 0, so
		// limit is 0 and the plus button never raises amount above 1.
		if (storemax > max) {
			limit = max;// 库存和限购数量的比较取最小的值
		} else {
			limit = storemax;
		}
		LogHelper.d(TAG, max + " max ");
		presentPrice = getIntent().getDoubleExtra(
				"Present_Price", 1);
		type_order = getIntent().getIntExtra("type_order", 10);
		LogHelper.d(TAG, type_order + ">123456");
		setContentView(R.layout.activity_send);

		// The API object is registered before findViews so the pay dialog can later check whether
		// WeChat is installed and supports payment.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		api.registerApp(WX_APP_ID);
		findViews();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		//商品详情界面的数据请求（为了获取购买商品的价格）
		new DiandanDatileTask().execute();
		new AddressTask().execute();
		
	}
	private void findViews(){
		ned_layout = (RelativeLayout)findViewById(R.id.add_nedress);
		add_nedress = (ImageView)findViewById(R.id.add_ress);
		list_view = (DefineListview)findViewById(R.id.relist);
		// Example: old price 20.0 and present price 15.5 give 4.5.
		hascon = sub(old_Price, presentPrice);
		shangpin_yunfei = (TextView) findViewById(R.id.yunfei);// 运费
		xiaoji_money = (TextView) findViewById(R.id.order_Presentprice);// 小记金额
		jian = (ImageView) findViewById(R.id.image_jian); // 减的图片
		jia = (ImageView) findViewById(R.id.image_jia);// 加的图片
		jia.setVisibility(View.VISIBLE);
		// With a limit of one the plus button is greyed and disabled from the start, and the minus
		// listener below is never attached.
		if (max == 1) {// 如果限购为1时加号变灰
			jia.setImageDrawable(getResources().getDrawable(  
					R.drawable.norenjia));
			jia.setClickable(false);
		}
		xl_address = (RelativeLayout) findViewById(R.id.adress_xiala);
		
		dp_pl = (EditText) findViewById(R.id.comment_edit);
		back = (ImageButton) findViewById(R.id.imordersend_back);// 头部返回上一页
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.taborder_title);// 商品名字
		title.setText(sale_title);
		oldprice = (TextView) findViewById(R.id.orderold_price);
		oldprice.setText("￥" + old_Price);
		Presentprice = (TextView) findViewById(R.id.order_Presentprice);
		Presentprice.setText("￥" + presentPrice);
		view_money = (TextView) findViewById(R.id.ordernowview_money);
		xl_address.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShow){
					ned_layout.setVisibility(View.GONE);
					list_view.setVisibility(View.GONE);
					isShow = false;
				}else{
				ned_layout.setVisibility(View.VISIBLE);
				list_view.setVisibility(View.VISIBLE);
				isShow = true;
				}
			}
		});
		add_nedress.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent itens = new Intent(OrderActivity.this,AddNewAdressActivity.class);
				startActivity(itens);				
			}
		});
		jia.setOnClickListener(new OnClickListener() { // 加的点击事件
					public void onClick(View v) {
						// Example with limit 3: the first tap moves amount 1 to 2 and enables
						// minus; the second moves it to 3 and greys plus. Taps at the limit do
						// nothing.
						if (limit > amount) {
							amount = amount + 1;
							if (amount == limit) {
								jia.setImageResource(R.drawable.norenjia);// 设置加号变灰
								jia.setClickable(false);// 加号控件不可点击
								len = false;
							}
							ordercount.setText("" + amount);
							if (amount >= 2) {
								jian.setImageResource(R.drawable.selectorjian);// 设置减号
								jian.setClickable(true);// 减号控件可点击
							}
							// The second setText overwrites the first, so the shown total is
							// amount times presentPrice, e.g. 3 × 15.5 = 46.5.
							view_money
									.setText("￥" + amount * hascon);			//立即购买 金额
							view_money
									.setText("￥" + amount * presentPrice);
							Presentprice.setText("￥" + amount * presentPrice);
						}
					}
				});
		view_money.setText("￥" + amount * presentPrice);
		if (max != 1) {
			jian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					jia.setImageResource(R.drawable.jia);// 设置加号点亮

					jia.setClickable(true);// 加号可点击
					len = true;
					// Each tap re-enables plus. Above 2 the amount drops by one; from 2 (or 1) it
					// is set to 1 and minus is greyed, so 3 → 2 → 1 takes two taps.
					if (amount > 2) {
						amount = amount - 1;
						ordercount.setText("" + amount);
					} else {
						amount = 1;
						ordercount.setText("" + amount);
						jian.setImageResource(R.drawable.shao);// 设置减号变灰
						jian.setClickable(false);
					}
					view_money.setText("￥" + amount * hascon);
					view_money.setText("￥" + amount * presentPrice);
					Presentprice.setText("￥" + amount * presentPrice);
				}
			});
		}
		// ordercount is looked up after the listeners above refer to it; this works because they
		// only run on taps, after findViews has returned.
		ordercount = (TextView) findViewById(R.id.order_Textcount);
		ordercount.setText("" + amount);
		ure_pay = findViewById(R.id.sure_payment);// 确认支付按钮
		ure_pay.setOnClickListener(this);
		// The adapter reads nlist directly, so AddressTask only has to append and call
		// notifyDataSetChanged.
		list_view_adapter = new listViewAdapte();
		list_view.setAdapter(list_view_adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imordersend_back:
			dia();
			break;
		case R.id.sure_payment: // 确认支付
			// Each tap posts a new order request; nothing here blocks repeated taps while one is
			// running.
			new ReChangeOrderIdTask().execute();
			break;
		}

	}

	// 支付方式选择对话框
	private void rechangdialog(OrdeIdResult result) {
		// The dialog is sized from the display: on a 1080×1920 screen it is 972 wide and 864 high
		// (90% and 45%).
		dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_paydialog);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.45);
		p.width = (int) (d.getWidth() * 0.9);
		dialog.getWindow().setAttributes(p);
		dialog.show();
		final ImageView zfbpay = (ImageView) dialog.findViewById(R.id.zfb_pay);//支付宝支付方式
		final ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);		  //微信支付方式
		// A single "zfb" or "wx" lights only that icon; two entries light both; an empty list
		// greys both.
		List<String> way_selectpay = result.getData().getPayWays();//支付方式
		int way_size = way_selectpay.size();
		if(way_size == 1){
			String payresult = way_selectpay.get(0);
			if(payresult != null){
				if(payresult.equals("zfb")){//判断是只支持支付宝
					zfbpay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
					sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
					single_zfb = true;single_wx = false; all_pay = false;
				}else if(payresult.equals("wx")){
					sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));//判断只支持微信支付
					zfbpay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
					single_wx = true; single_zfb = false; all_pay = false;
				}
			}
		}else if(way_size == 2){ //判断两种方式同时支持
			zfbpay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
			sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
			all_pay = true; single_wx = true; single_zfb = true;
		}else if(way_size == 0){
			sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
			zfbpay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
			all_pay = false; single_wx = false; single_zfb = false;
		}
		// A listener is attached only to enabled pay ways, so tapping a greyed icon does nothing.
		if(single_zfb ||all_pay){
			zfbpay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					fag = false;
					zfbpay.setClickable(true);
					// The payment screen gets the order id and signflag 1, and this form is
					// finished so back does not return to it.
					Intent intent_pay = new Intent(OrderActivity.this,ZhiFuBaoPayActivity.class);
					intent_pay.putExtra("orderitem_id", order_Idx);
					intent_pay.putExtra("signflag", 1);
					startActivity(intent_pay);
					finish();
				}
			});
		}
		ImageView query = (ImageView) dialog.findViewById(R.id.query); // 返回订单填写页
		query.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		if(single_wx || all_pay){// 微信选择
			sure.setOnClickListener(new OnClickListener() {
				public void onClick(View viw) {
					fag = true;
					sure.setClickable(true);
					// The installation and API-support checks only show a toast; the dialog stays
					// open so the user can pick another way.
					if (!api.isWXAppInstalled()) {
						Toast.makeText(OrderActivity.this, "请检查是否安装微信", Toast.LENGTH_SHORT)
								.show();
					} else if (!api.isWXAppSupportAPI()) {
						Toast.makeText(OrderActivity.this, "当前版本不支持支付功能",
								Toast.LENGTH_SHORT).show();
					} else {
						 Intent payintent = new
						 Intent(OrderActivity.this,FinalPayActivity.class);
						 payintent.putExtra("orderitem_id", order_Idx);
						 payintent.putExtra("signflag", 1);
						 startActivity(payintent);
						 finish();
					}
				}
			});
		}

	}

	// 计算减法
	public double sub(double d1, double d2) {
		// Going through Double.toString subtracts the decimal text: 0.3 minus 0.1 gives 0.2
		// instead of the plain double result 0.19999999999999998.
		BigDecimal bd1 = new BigDecimal(Double.toString(d1));
		BigDecimal bd2 = new BigDecimal(Double.toString(d2));
		return bd1.subtract(bd2).doubleValue();
	}

	private void dia() {
		// Confirm-quit dialog at 80% width and 20% height of the display; its confirm button
		// finishes the activity and its cancel button only closes the dialog.
		dialog1 = new Dialog(this, R.style.dia);
		dialog1.setContentView(R.layout.giveup_pay);
		dialog1.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.2);
		p.width = (int) (d.getWidth() * 0.8);
		dialog1.getWindow().setAttributes(p);
		dialog1.show();
		Button sure = (Button) dialog1.findViewById(R.id.img_qpayn);
		sure.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog1.dismiss();
				finish();
			}
		});
		Button cancel = (Button) dialog1.findViewById(R.id.ivg_clace);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog1.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so holding the key does not stack dialogs;
		// returning true stops the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dia();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class ReChangeOrderIdTask extends
			AsyncTask<URL, Void, OrdeIdResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(OrderActivity.this, "请稍等...", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		protected OrdeIdResult doInBackground(URL... params) {
			JSONAccessor accessor = new JSONAccessor(OrderActivity.this, 1);
			OrderIdParam IdParam = new OrderIdParam();
			// The group id sent is the literal 2986, independent of NewsPaperGroup_Id.
			IdParam.setNewsPaperGroupId(Integer.parseInt("2986"));
			IdParam.setCoupon_Idx(idx);
			IdParam.setCount(amount);
			IdParam.setLeaveWord(dp_pl.getText().toString());
			IdParam.setPrice(price);
			IdParam.setUserAddressIdx(userAddressIdx);
			OrdeIdResult JsonResult = accessor.execute("https://api.example/api/Pay/GenerateOrders?Token="
					+ AppContents.getUserInfo().getSessionId(), IdParam,
					OrdeIdResult.class);
			LogHelper.d(TAG, "DDDDDDDDDDD---------");
			return JsonResult;
		}

		@Override
		protected void onPostExecute(OrdeIdResult result) {
			super.onPostExecute(result);
			if (result != null) {
				LogHelper.d(TAG, result.getMessage() + ">>>hr");
				int paycode = result.getCode();
				// Integer division maps every code from 40000 to 49999 to 4, e.g. 40103 / 10000 =
				// 4, and those codes send the user to the login screen.
				if (paycode / 10000 == 4) {
					Toast.makeText(OrderActivity.this, "请重新登录", Toast.LENGTH_SHORT)
							.show();
					Intent it = new Intent(OrderActivity.this,
							LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else if (paycode == 0 && result != null) {
					// The order id and payfrom 1 are also stored on the application object, where
					// other screens can read them.
					order_Idx = result.getData().getOrder_Idx();
					application.ordersure_Id = order_Idx;
					application.payfrom = 1;
					double idPrice = result.getData().getPrice();
					// A non-zero price opens the pay-way dialog; a zero price skips payment and
					// opens the result screen with the order details.
					if(idPrice != 0 && idPrice != 0 && idPrice != 0){
						rechangdialog(result);
					}else{
						Intent intent_res = new Intent(OrderActivity.this,
								RePayResAct.class);
						intent_res.putExtra("flgs", 1);
						intent_res.putExtra("NewsPaperGroupId",
								NewsPaperGroup_Id);
						intent_res.putExtra("Coupon_Idx", idx);
						intent_res.putExtra("order_Idx", order_Idx);
						intent_res.putExtra("Count", amount);
						intent_res.putExtra("Price", idPrice);
						startActivity(intent_res);
						finish();
					}
				}else{
					Toast.makeText(OrderActivity.this, result.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	//请求网络的时候数据到商品详情界面获取购买商品的价格
	private class DiandanDatileTask extends AsyncTask<URL, Void, DingdanIdResult>{
		@Override
		protected DingdanIdResult doInBackground(URL... arg0) {
			// Requests the promotion detail by SPId with the session token, only to learn the
			// price that the order request will send.
			JSONAccessor mJsonAccessor = new JSONAccessor(OrderActivity.this, 2);
			DingdanIdParam param = new DingdanIdParam();
			param.setSPId(idx);
			param.setToken(AppContents.getUserInfo().getSessionId());
			DingdanIdResult resultArr = mJsonAccessor.execute("http://api.example/api/Merchant/GetSalesPromotionsDetail", param, DingdanIdResult.class);
			return resultArr;
		}
		@Override
		protected void onPostExecute(com.raltetix.news.xingsharb.tcparam.DingdanIdResult result) {
			super.onPostExecute(result);
			// On a failed or null response, price stays at its previous value, which is 0.0 at
			// first.
			if(result != null && result.getCode() == 0){
				price = result.getData().getPresentPrice();
			}
		}
	}
	//得到所用账户的地址信息
	private class AddressTask extends AsyncTask<URL, Void, QueryAddressResult>{
		@Override
		protected QueryAddressResult doInBackground(URL... arg0) {
			JSONAccessor mAccessor = new JSONAccessor(OrderActivity.this, 2);
			QueryAddressParam param = new QueryAddressParam();
			param.setToken(AppContents.getUserInfo().getSessionId());
			// Asks for all addresses, not only the default one, limited to the first page of 15.
			param.setIsOnlyDefault(false);
			param.setPage(1);
			param.setPageSize(15);
			QueryAddressResult Result = mAccessor.execute("http://api.example/api/User/QueryAddress", param, QueryAddressResult.class);
			return Result;
		}
		@Override
		protected void onPostExecute(QueryAddressResult result) {
			super.onPostExecute(result);
			if(result != null && result.getCode() == 0){
				List<Redata> data = result.getData().getData();
				// The first entry is taken as the selected address; an empty list leaves
				// userAddressIdx and nlist unchanged.
				if(data.size()>0){
					userAddressIdx = data.get(0).getID();//默认地址排在第一个
					nlist.addAll(data);
					list_view_adapter.notifyDataSetChanged();
				}
			}
		}
		
	}
	
	/**
	 * Shows each entry of nlist as one row with name, phone number and address.
	 */
	public class listViewAdapte extends BaseAdapter{

		@Override
		public int getCount() {
			return nlist.size();
		}

		@Override
		public Redata getItem(int position) {
			return nlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A recycled row reuses the holder stored in its tag instead of looking up the three
			// views again.
			ViewHoler holer = null;
			if(convertView == null){
				convertView = 	View.inflate(OrderActivity.this.getApplicationContext(), R.layout.item_rert, null);
				holer = new ViewHoler();
				holer.name = (TextView)convertView.findViewById(R.id.taborder_titley);//名字
				holer.phone = (TextView)convertView.findViewById(R.id.orderold_pricey);//电话号
				holer.address = (TextView)convertView.findViewById(R.id.adresy);//地址
				convertView.setTag(holer);
			}else{
				
				holer = (ViewHoler)convertView.getTag();
			}
			Redata data = getItem(position);
			String Name = data.getName();
			// A null or empty field leaves its TextView unchanged, which on a recycled row is the
			// text of the row it showed before.
			if(Name != null && Name.length() > 0){
				 holer.name.setText(Name);
			}
			String PhoneNum = data.getPhoneNum();
			if(PhoneNum != null && PhoneNum.length() > 0){
				 holer.phone.setText(PhoneNum);
			}
			String Address = data.getAddress();
			if(Address != null && Address.length() > 0){
				 holer.address.setText(Address);
			}
			return convertView;
		}
		
	}
	/**
	 * Holds the three TextViews of one address row; it is stored as the row view's tag.
	 */
	class ViewHoler{
		public TextView name;
		public TextView phone;
		public TextView address;
	}
	
	
	
}

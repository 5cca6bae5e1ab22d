/*
 * Shows the details of one order that has already been paid, and offers links to its product and
 * merchant pages. onCreate themes the views with a colour saved in SharedPreferences, reads
 * OrderID and a PayWay list from the Intent, and then starts OrderPayDetail. That task fetches the
 * order over HTTP on a worker thread and fills the views back on the UI thread. It also stores the
 * product and merchant links, SalesIdx and OrderNo in fields, which onClick and dia read later. A
 * separate dialog uses the PayWay list to decide which payment icons respond, and hands the order
 * to an Alipay or WeChat payment activity.
 */
package com.raltetix.news.xingsharb.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.FinalPayActivity;
import com.raltetix.news.xingsharb.app.ZhiFuBaoPayActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.OrderPayParam;
import com.raltetix.news.xingsharb.result.DetailJsResult;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SuccessPinLun extends BaseActivity implements OnClickListener{

	/**
	 * Hex colour string read once in onCreate and parsed again with Color.parseColor at each use.
	 * The default #e76414 applies when no ThemeColor is stored.
	 */
	private String themeColor;
	private ImageView jt1, jt2;
	/**
	 * OrderID comes from the launching Intent and must be a numeric string, because doInBackground
	 * passes it to Integer.parseInt. OrderNo stays null until a successful response fills it.
	 */
	private String OrderID;
	private String OrderNo;
	protected static final String TAG = null;
	private SharedPreferences settings;
	private TextView state,name_sp,dianpu_xq,name_shr,shr_phone,shr_dz,beizhu,shuliang,textprice
	,yun_fei,zfje,dan_hao,notice,pay_modeway,zf_time;
	private RelativeLayout shrname_layout,teleitem,item_ress,item_beizhu,item_yunfei
	,dingdanghao,conf,dpconf;
	/**
	 * Pay-way codes from the Intent extra "PayWay", read by dialog1, which recognises only "zfb"
	 * and "wx". It is null when the extra is absent.
	 */
	private ArrayList shang_temp;
	/**
	 * Set by dialog1 to decide which payment icons get click listeners. Because they are fields,
	 * they keep their values from an earlier call when the list is null, has more than two
	 * entries, or holds one unknown code.
	 */
	private boolean all_pay, single_wx, single_zfb;
	private IWXAPI api;
	private Dialog dia_log;
	private ImageView paymoney;
	private FrameLayout titleBg;
	/**
	 * These values, and the merchant values below, are filled only by a successful response. Until
	 * then onClick passes null strings and a GoodsID of "0".
	 */
	private long SalesIdx;
	private String Image,Title,Url;
	private String  dImage,dTitle,dUrl;
	private AheadNews2Application application;//这个类作用为保存一些动态信息
	/**
	 * Set to true when the WeChat icon is tapped and to false when the Alipay icon is tapped.
	 */
	private boolean fag=false;
	/**
	 * Divider lines that are hidden together with the address rows for orders of type 0.
	 */
	private View xian_one,xian_two,xian_three,xian_four;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hastui_money);
		// The api instance is kept for dialog1, which asks it whether WeChat is installed and
		// supports the payment API.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");//包名签名相同时，key跟AppID会保持一致
		api.registerApp("YOUR_WECHAT_APP_ID");//注册到微信
		application = (AheadNews2Application) getApplication() ;

		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		// initViews must run before find, because onPostExecute writes into the views that
		// initViews looks up.
		initViews();
		find();
	}
	
	/**
	 * 初始化
	 */
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		jt1 = (ImageView) findViewById(R.id.ima_view);
		jt1.setColorFilter(Color.parseColor(themeColor));
		jt2 = (ImageView) findViewById(R.id.ima_view1);
		jt2.setColorFilter(Color.parseColor(themeColor));
		
		// A missing OrderID extra leaves the field null, and Integer.parseInt then throws inside
		// doInBackground.
		Intent inent = getIntent();
		OrderID = inent.getStringExtra("OrderID");

		shang_temp = getIntent().getStringArrayListExtra("PayWay");

		ImageView back = (ImageView) findViewById(R.id.orser_back);
		back.setOnClickListener(this);
		
		name_sp=(TextView) findViewById(R.id.sp_name);
		dianpu_xq=(TextView) findViewById(R.id.dianpu_mat);
		name_shr=(TextView) findViewById(R.id.shr_name);
		name_shr.setTextColor(Color.parseColor(themeColor));
		shr_phone=(TextView) findViewById(R.id.shr_tele);
		shr_phone.setTextColor(Color.parseColor(themeColor));
		shr_dz=(TextView) findViewById(R.id.shr_dizhi);
		shr_dz.setTextColor(Color.parseColor(themeColor));
		beizhu=(TextView) findViewById(R.id.item_beizhu);
		beizhu.setTextColor(Color.parseColor(themeColor));
		shuliang=(TextView) findViewById(R.id.shu_liang);
		shuliang.setTextColor(Color.parseColor(themeColor));
		textprice=(TextView) findViewById(R.id.every_price);
		textprice.setTextColor(Color.parseColor(themeColor));
		yun_fei=(TextView) findViewById(R.id.yunfei);
		yun_fei.setTextColor(Color.parseColor(themeColor));
		zfje=(TextView) findViewById(R.id.pay_zfje);
		zfje.setTextColor(Color.parseColor(themeColor));
		
		dan_hao=(TextView) findViewById(R.id.dingdan_hao);
		state=(TextView) findViewById(R.id.dan_state);
		state.setTextColor(Color.parseColor(themeColor));
		shrname_layout=(RelativeLayout) findViewById(R.id.name_layout);
		teleitem=(RelativeLayout) findViewById(R.id.teleitem_layout);
		item_ress=(RelativeLayout) findViewById(R.id.ress_layout);
		item_beizhu=(RelativeLayout) findViewById(R.id.beizhu_layout);
		item_yunfei=(RelativeLayout) findViewById(R.id.yunfei_layout);
		dingdanghao=(RelativeLayout) findViewById(R.id.layout_dingdanghao);
		dingdanghao.setOnClickListener(this);
		
		notice=(TextView) findViewById(R.id.weifukuan_notice);
		paymoney =(ImageView) findViewById(R.id.image_paymoney);
		conf=(RelativeLayout) findViewById(R.id.naconf_layout);
		conf.setOnClickListener(this);
		dpconf=(RelativeLayout) findViewById(R.id.dpconf_layout);
		dpconf.setOnClickListener(this);
		pay_modeway=(TextView) findViewById(R.id.pay_waym);
		pay_modeway.setTextColor(Color.parseColor(themeColor));
		zf_time=(TextView) findViewById(R.id.time_ofzf);
		zf_time.setTextColor(Color.parseColor(themeColor));
		// Always shows the same success image, whatever the response contains.
		paymoney.setImageDrawable(getResources().getDrawable(R.drawable.shitp_yipn));
		xian_one=findViewById(R.id.line_textone);
		xian_two=findViewById(R.id.line_texttwo);
		xian_three=findViewById(R.id.line_reird);
		xian_four=findViewById(R.id.line_textfour);
	}

	/**
	 * 数据请求
	 */
	private void find() {
		// OrderPayDetail takes no URLs; the endpoint is fixed inside doInBackground.
		new OrderPayDetail().execute();
	}

	@Override
	public void onClick(View v) {
		Intent item = null;
		switch (v.getId()) {
		case R.id.orser_back:
			finish();
			break;
		case R.id.naconf_layout:
			// Opens the product page with the link, image and title saved by onPostExecute.
			item = new Intent(this, DianPuUrlActivity.class);
			item.putExtra("INTENT_LINK_URL", Url);
			item.putExtra("Image", Image);
			item.putExtra("Title", Title);
			item.putExtra("GoodsID", String.valueOf(SalesIdx));
			startActivity(item);
			break;
		case R.id.dpconf_layout:
			// The merchant page gets the same GoodsID as the product page but the merchant's link,
			// image and title.
			Intent it = new Intent(this, DianPuUrlActivity.class);
			it.putExtra("GoodsID", String.valueOf(SalesIdx));
			it.putExtra("INTENT_LINK_URL", dUrl);
			it.putExtra("Image", dImage);
			it.putExtra("Title", dTitle);
			startActivity(it);
			break;
		case R.id.layout_dingdanghao:
			dia();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 微信或者支付宝支付的dialog对话框显示
	 */
	private void dialog1() {
		// Sizes the dialog at 45% of the display height and 90% of its width, with the cast
		// truncating. For example, 1920x1080 gives 864 high by 972 wide.
		final Dialog dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_paydialog);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		LayoutParams p = dialog.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.45);
		p.width = (int) (d.getWidth() * 0.9);
		dialog.getWindow().setAttributes(p);
		dialog.show();
		TextView view = (TextView) dialog.findViewById(R.id.chose);
		view.setTextColor(Color.parseColor(themeColor));
		ImageView bao_pay = (ImageView) dialog.findViewById(R.id.zfb_pay);
		ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);

		// One entry "zfb" enables only Alipay, and one entry "wx" enables only WeChat. Two entries
		// enable both without looking at their contents. An empty list greys out both icons.
		List<String> way_selectpay = shang_temp;
		if (way_selectpay != null) {
			int way_size = way_selectpay.size();
			if (way_size == 1) {
				String payresult = way_selectpay.get(0);
				if (payresult != null) {
					if (payresult.equals("zfb")) {//就支付宝支付
						bao_pay.setImageDrawable(getResources().getDrawable(
								R.drawable.zhifubao));
						sure.setImageDrawable(getResources().getDrawable(
								R.drawable.weixinhuise));
						single_zfb = true;
						single_wx = false;
						all_pay = false;
					} else if (payresult.equals("wx")) {
						sure.setImageDrawable(getResources().getDrawable(
								R.drawable.weixin));
						bao_pay.setImageDrawable(getResources().getDrawable(
								R.drawable.zhifubaohuise));
						single_wx = true;
						single_zfb = false;
						all_pay = false;
					}
				}
			} else if (way_size == 2) {
				bao_pay.setImageDrawable(getResources().getDrawable(
						R.drawable.zhifubao));
				sure.setImageDrawable(getResources().getDrawable(
						R.drawable.weixin));
				all_pay = true;
				single_wx = true;
				single_zfb = true;
			} else if (way_size == 0) {
				sure.setImageDrawable(getResources().getDrawable(
						R.drawable.weixinhuise));
				bao_pay.setImageDrawable(getResources().getDrawable(
						R.drawable.zhifubaohuise));
				all_pay = false;
				single_wx = false;
				single_zfb = false;
			}

		}
		// A disabled icon gets no listener, so tapping its greyed image does nothing.
		if (single_zfb == true || all_pay == true) {
			// 通过OnClickListener响应支付的单击事件
			bao_pay.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					fag=false;
					dialog.dismiss();
					Intent intent_hold = new Intent(SuccessPinLun.this,
							ZhiFuBaoPayActivity.class);
					// Passes signflag 3 and the order id to the payment screen. finish() then
					// removes this screen from the back stack.
					intent_hold.putExtra("signflag", 3);
					intent_hold.putExtra("sqOrderId", OrderID);
					startActivity(intent_hold);
					finish();
				}
			});
		}
		ImageView query = (ImageView) dialog.findViewById(R.id.query);
		query.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		/* 微信支付跳转接口 */
		if (single_wx == true || all_pay == true) {
			sure.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					fag=true;
					dialog.dismiss();
					// The payment screen opens only when WeChat is both installed and supports the
					// API; otherwise a toast explains which check failed.
					if (!api.isWXAppInstalled()) {
						Toast.makeText(SuccessPinLun.this, "请检查是否安装微信", Toast.LENGTH_SHORT)
								.show();
						LogHelper.d(TAG, ">没有安装微信");
					} else if (!api.isWXAppSupportAPI()) {
						Toast.makeText(SuccessPinLun.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT)
						.show();
						LogHelper.d(TAG, "当前版本不支持支付功能");
					}else {
						Intent intent_hold = new Intent(SuccessPinLun.this,
								FinalPayActivity.class);
						intent_hold.putExtra("signflag", 3);
						intent_hold.putExtra("sqOrderId", OrderID);
						startActivity(intent_hold);
						finish();

					}
				}
			});
		}
	}
	
	/**
	 * 显示订单号的对话框
	 */
	protected void dia() {
		// The dialog is kept in a field so the confirm listener can dismiss it. It is sized at 30%
		// of the height and 80% of the width: 1920x1080 gives 576 by 864.
		dia_log = new Dialog(this, R.style.dia);
		dia_log.setContentView(R.layout.layoutorder_shop);
		dia_log.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		LayoutParams p = dia_log.getWindow().getAttributes();
		p.height = (int) (d.getHeight() * 0.3);
		p.width = (int) (d.getWidth() * 0.8);
		dia_log.getWindow().setAttributes(p);
		dia_log.show();
		TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
		// Shows whatever OrderNo onPostExecute stored; before a successful response, that is null.
		text.setText(OrderNo);
		TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia_log.dismiss();
			}
		});
	}
		/***
		 *    接口返回数据的处理	
		 ***/
			private class OrderPayDetail extends
					AsyncTask<URL, Void, DetailJsResult> {
				@Override
				protected DetailJsResult doInBackground(URL... arg0) {
					OrderPayParam Param = new OrderPayParam();
					Param.setOrderId(Integer.parseInt(OrderID));
					// The session token comes from the stored user info, so a logged-in user is
					// required.
					Param.setToken(AppContents.getUserInfo().getSessionId());
					Param.setNewsPaperGroupId("2986");
					JSONAccessor mAccessor = new JSONAccessor(SuccessPinLun.this,
							2);
					DetailJsResult JsonResult = mAccessor.execute(
							"https://api.shop-service.example/api/Pay/GetOrderPayDetail", Param, DetailJsResult.class);
					return JsonResult;
				}
				@Override
				protected void onPostExecute(DetailJsResult result) {
					super.onPostExecute(result);
					// 请求失败时没有数据可显示
					if (result == null || result.getData() == null) {
						return;
					}

					// Code 0 means success; only then are the order fields read.
					if(result!=null&result.getCode()==0){
						int OrderType = result.getData().getOrderType();
						// Type 1 shows the name, phone, address, remark and freight rows; type 0
						// hides them and the four divider lines. Any other type leaves their
						// visibility unchanged.
						if (OrderType == 1) {
							//实体商品
							shrname_layout.setVisibility(View.VISIBLE);
							teleitem.setVisibility(View.VISIBLE);
							item_ress.setVisibility(View.VISIBLE);
							item_beizhu.setVisibility(View.VISIBLE);
							item_yunfei.setVisibility(View.VISIBLE);
							String Name = result.getData()
									.getUserAddress().getName();
							// Each text is set only when the value is non-empty, so the layout's
							// default text remains otherwise.
							if (Name != null && Name.length() > 0) {
								name_shr.setText(Name);
							}
							String PhoneNum = result.getData().getUserAddress()
									.getPhoneNum();
							if (PhoneNum != null && PhoneNum.length() > 0) {
								shr_phone.setText(PhoneNum);
							}
							String Address = result.getData()
									.getUserAddress().getAddress();
							if (Address != null && Address.length() > 0) {
								shr_dz.setText(Address);
							}
							String LeaveWord = result.getData().getLeaveWord();
							if (LeaveWord != null && LeaveWord.length() > 0) {
								beizhu.setText(LeaveWord);
							}
							double yf = result.getData().getFreight();
							// Concatenating with "" uses Double.toString, so a freight of 10 shows
							// as "10.0" and 12.5 as "12.5".
							yun_fei.setText(yf + "");

						} else if (OrderType == 0) {
							//虚拟商品
							xian_one.setVisibility(View.GONE);
							xian_two.setVisibility(View.GONE);
							xian_three.setVisibility(View.GONE);
							xian_four.setVisibility(View.GONE);
							shrname_layout.setVisibility(View.GONE);
							teleitem.setVisibility(View.GONE);
							item_ress.setVisibility(View.GONE);
							item_beizhu.setVisibility(View.GONE);
							item_yunfei.setVisibility(View.GONE);
						}
						String PayWay= result.getData().getPayWay();
						// Codes here are uppercase "WX" and "ZFB", unlike the lowercase codes in
						// the Intent's PayWay list. Any other value, including null, shows the
						// generic label.
						if ("WX".equals(PayWay)) {
							pay_modeway.setText("微信支付");
						}else if ("ZFB".equals(PayWay)) {
							pay_modeway.setText("支付宝支付");
						}else{
							pay_modeway.setText("其它支付");
						}
						String PayTime= result.getData().getPayTime();
						// A timestamp shaped like "YYYY-MM-DDThh:mm:ss.fff" is cut to its first 19
						// characters and the T becomes a space, giving "YYYY-MM-DD hh:mm:ss".
						// Shorter strings containing T, and strings without T, are shown
						// unchanged.
						if (PayTime != null && PayTime.contains("T")) {
							if (PayTime.length()>=19) {
								String subdan= PayTime.substring(0, 19).replace("T", " ");
								zf_time.setText(subdan);	
							}else{
								zf_time.setText(PayTime);	
							}
						}else{
							zf_time.setText(PayTime);	
						}
						// Saved for onClick, so the product and merchant links work only after
						// this point.
						Image = result.getData().getImage();
						Title = result.getData().getOrderName();
						Url  =result.getData().getUrl();
						SalesIdx = result.getData().getSalesIdx();
						dUrl = result.getData().getMerchantUrl();
						dTitle=result.getData().getMerchantName();
						dImage=result.getData().getMerchantImage();
						String OrderName = result.getData().getOrderName();
						if (OrderName != null && OrderName.length() > 0) {
							name_sp.setText(OrderName);
						}
						String MerchantName = result.getData().getMerchantName();
						if (MerchantName != null && MerchantName.length() > 0) {
							dianpu_xq.setText(MerchantName);
						}
						int Count=result.getData().getCount();
						shuliang.setText(Count+"");	
					}
					// A nonzero code stops here, so prices, the order number, the state text and
					// the notice are filled only on success.
					if (result.getCode() != 0) {
						return;
					}
					// Unit price and paid total are shown as Double.toString text, the same way as
					// the freight.
					double Price=result.getData().getUnitPrice();
					textprice.setText(Price+"");
					double zf_money=result.getData().getPrice();
					zfje.setText(zf_money+"");
					// Stored as well as shown, because dia reads OrderNo when the order-number row
					// is tapped.
					OrderNo=result.getData().getOrderNo();
					if (OrderNo != null && OrderNo.length() > 0) {
						dan_hao.setText(OrderNo);
					}
					// The state label is fixed to the success text and does not depend on any
					// field of the response.
					state.setText("交易成功");
					String Notice=result.getData().getNotice();
					if (Notice != null && Notice.length() > 0) {
						notice.setText(Notice);
					}
				}
			}
		}

/*
 * Shows the details of an unpaid order and lets the user choose how to pay for it. onCreate
 * registers the WeChat API and reads the theme colour from preferences. initViews binds and tints
 * the views and reads the order id and the PayWay list from the launching Intent. find() then
 * starts OrderPayDetail, which fetches the order detail off the main thread and fills the views in
 * onPostExecute. That callback also stores product, merchant and order-number fields that the
 * click handlers read later, so taps made before it finishes pass null strings and a zero
 * SalesIdx. The pay button opens a dialog whose enabled options follow the PayWay list; a
 * completed choice starts the matching pay activity and closes this screen.
 */
package com.raltetix.news.xingsharb.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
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

public class NeedFuKuan extends BaseActivity implements OnClickListener{

	private FrameLayout titleBg;
	private String themeColor;
	private SharedPreferences settings;
	private ImageView jt1;
	private ImageView jt2;
	private RelativeLayout teleitem;
	private RelativeLayout item_ress;
	private RelativeLayout item_beizhu;
	private RelativeLayout item_yunfei;
	private Button paymoney;
	private RelativeLayout dingdanghao;
	private RelativeLayout conf;
	private RelativeLayout dpconf;
	private TextView dianpu_xq;
	private AheadNews2Application application;
	private TextView name_sp;
	
	private TextView name_shr;
	private TextView shr_phone;
	private TextView shr_dz;
	private TextView beizhu;
	private TextView shuliang;
	private TextView textprice;
	private TextView yun_fei;
	private TextView zfje;
	private TextView dan_hao;
	private TextView state;
	private TextView notice;
	private String OrderID;
	private String OrderNo;
	/**
	 * Raw list of payment-way codes from the "PayWay" extra; it is null when the extra is absent.
	 * dialog1 recognises only the codes "zfb" and "wx".
	 */
	private ArrayList shang_temp;
	private Dialog dia_log;
	protected static final String TAG = null;
	private String Image;
	private String Title;
	private String Url;
	private long SalesIdx;
	private RelativeLayout shrname_layout;

	private IWXAPI api;
	private boolean fag=false;
	private String dImage;
	private String dTitle;
	private String dUrl;
	/**
	 * These three flags are fields, so they keep their values between dialog openings. A null
	 * list, a list of more than two entries, or a single unknown code leaves the previous values
	 * in place (false the first time).
	 */
	private boolean single_wx;
	private boolean single_zfb;
	private boolean all_pay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.need_fukuan);
		// api is used later to check that WeChat is installed and supports the payment API before
		// FinalPayActivity is started.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		application = (AheadNews2Application) getApplication();
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Every view tint below goes through Color.parseColor, which throws
		// IllegalArgumentException if the stored string is not a colour.
		themeColor = settings.getString("ThemeColor", "#e76414");
		// initViews must run before find(): doInBackground parses OrderID, and onPostExecute
		// writes into views that initViews binds.
		initViews();
		find();
	}

	// 初始化View
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));

		jt1 = (ImageView) findViewById(R.id.ima_view);
		jt1.setColorFilter(Color.parseColor(themeColor));

		jt2 = (ImageView) findViewById(R.id.ima_view1);
		jt2.setColorFilter(Color.parseColor(themeColor));
		
		// OrderID is later passed to Integer.parseInt in doInBackground, so a missing or
		// non-numeric extra throws there, on the background thread.
		OrderID = getIntent().getStringExtra("OrderID");
		shang_temp = getIntent().getStringArrayListExtra("PayWay");

		ImageView back = (ImageView) findViewById(R.id.orser_back);
		back.setOnClickListener(this);

		name_sp = (TextView) findViewById(R.id.sp_name);
		
		dianpu_xq = (TextView) findViewById(R.id.dianpu_mat);
		
		name_shr = (TextView) findViewById(R.id.shr_name);
		name_shr.setTextColor(Color.parseColor(themeColor));
		shr_phone = (TextView) findViewById(R.id.shr_tele);
		shr_phone.setTextColor(Color.parseColor(themeColor));
		shr_dz = (TextView) findViewById(R.id.shr_dizhi);
		shr_dz.setTextColor(Color.parseColor(themeColor));
		beizhu = (TextView) findViewById(R.id.item_beizhu);
		beizhu.setTextColor(Color.parseColor(themeColor));
		shuliang = (TextView) findViewById(R.id.shu_liang);
		shuliang.setTextColor(Color.parseColor(themeColor));
		textprice = (TextView) findViewById(R.id.every_price);
		textprice.setTextColor(Color.parseColor(themeColor));
		yun_fei = (TextView) findViewById(R.id.yunfei);
		yun_fei.setTextColor(Color.parseColor(themeColor));
		zfje = (TextView) findViewById(R.id.pay_zfje);
		zfje.setTextColor(Color.parseColor(themeColor));
		
		dan_hao = (TextView) findViewById(R.id.dingdan_hao);
		state = (TextView) findViewById(R.id.dan_state);
		state.setTextColor(Color.parseColor(themeColor));
		
		shrname_layout = (RelativeLayout) findViewById(R.id.name_layout);
		teleitem = (RelativeLayout) findViewById(R.id.teleitem_layout);
		item_ress = (RelativeLayout) findViewById(R.id.ress_layout);
		item_beizhu = (RelativeLayout) findViewById(R.id.beizhu_layout);
		item_yunfei = (RelativeLayout) findViewById(R.id.yunfei_layout);
		
		dingdanghao = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
		dingdanghao.setOnClickListener(this);
		
		notice = (TextView) findViewById(R.id.weifukuan_notice);
		
		paymoney = (Button) findViewById(R.id.image_paymoney);
		// The cast requires the button's background to be a GradientDrawable; any other drawable
		// type throws ClassCastException.
		GradientDrawable gd=(GradientDrawable)paymoney.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		paymoney.setOnClickListener(this);
		
		conf = (RelativeLayout) findViewById(R.id.naconf_layout);
		conf.setOnClickListener(this);
		
		dpconf = (RelativeLayout) findViewById(R.id.dpconf_layout);
		dpconf.setOnClickListener(this);

	}

	private void find() {
		new OrderPayDetail().execute();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.orser_back:
			finish();
			break;
		
		// The product row opens DianPuUrlActivity with the product URL, title and image taken from
		// the last detail response.
		case R.id.naconf_layout:
			Intent itens = new Intent(NeedFuKuan.this,DianPuUrlActivity.class);
			itens.putExtra("INTENT_LINK_URL", Url);
			itens.putExtra("GoodsID", String.valueOf(SalesIdx));
			itens.putExtra("Image", Image);
			itens.putExtra("Title", Title);
			startActivity(itens);
			
			break;
			
		// The shop row sends the merchant's URL, name and image, but reuses the product's SalesIdx
		// as GoodsID.
		case R.id.dpconf_layout:
			Intent it = new Intent(NeedFuKuan.this,DianPuUrlActivity.class);
			it.putExtra("INTENT_LINK_URL", dUrl);
			it.putExtra("GoodsID", String.valueOf(SalesIdx));
			it.putExtra("Image", dImage);
			it.putExtra("Title", dTitle);
			startActivity(it);
			break;
			
		case R.id.layout_dingdanghao:
			dia();
			break;
		case R.id.image_paymoney:
			dialog1();
			break;

		default:
			break;
		}

	}

	/**
	 * The dialog is sized from the display before show(). For example, on a 1080x1920 screen it
	 * gets 1080*0.9 = 972 px width and 1920*0.45 = 864 px height.
	 */
	private void dialog1() {

		final Dialog dialog = new Dialog(this, R.style.dia);
		dialog.setContentView(R.layout.activity_paydialog);
		dialog.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.45);
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialog.getWindow().setAttributes(p); // 设置生效

		dialog.show();

		TextView view = (TextView) dialog.findViewById(R.id.chose);
		view.setTextColor(Color.parseColor(themeColor));

		final ImageView bao_pay = (ImageView) dialog.findViewById(R.id.zfb_pay);
		final ImageView sure = (ImageView) dialog.findViewById(R.id.WXPay);
		
		// For example, ["wx"] colours the WeChat icon, greys the Alipay one, and attaches a
		// listener only to WeChat. Any two-entry list enables both options whatever its contents.
		// An empty list greys both icons and enables neither.
		List<String> way_selectpay = shang_temp;
		if(way_selectpay != null){
			int way_size = way_selectpay.size();
			
			if(way_size == 1){
				String payresult = way_selectpay.get(0);
				if(payresult != null){
					if(payresult.equals("zfb")){
						bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao)); //显示彩色
						sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
						single_zfb=true;
						single_wx=false;
						all_pay=false;
					}else if((payresult.equals("wx"))){
						
						sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin)); //显示彩色
						bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
						single_wx=true;
						single_zfb=false;
						all_pay=false;
					}
				}
				
			}else if((way_size == 2)){
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao)); //显示彩色
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin)); //显示彩色
				all_pay=true;
				single_wx=true;
				single_zfb=true;
			}else if(way_size == 0){
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
				all_pay=false;
				single_wx=false;
				single_zfb=false;
			}
			
		}
	
	// If no listener is attached, tapping the grey icon does nothing. The Alipay path passes
	// signflag 3 and the order id, then finishes this activity, so Back does not return here.
	if(single_zfb || all_pay){//支持这一种支付方式
		bao_pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fag = false;
				dialog.dismiss();
				Intent intent_hold = new Intent(NeedFuKuan.this,
						ZhiFuBaoPayActivity.class);
				intent_hold.putExtra("signflag", 3);
				intent_hold.putExtra("sqOrderId", OrderID);

				startActivity(intent_hold);
				finish();
			}
		});
	}

		// The query image only closes the dialog without choosing a payment.
		ImageView query = (ImageView) dialog.findViewById(R.id.query);
		query.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	if(single_wx || all_pay){
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fag = true;
				dialog.dismiss();
				// Both failure branches show a toast and stay on this screen, with the dialog
				// already dismissed. Only the success branch starts FinalPayActivity and finishes
				// this activity.
				if (!api.isWXAppInstalled()) { // 判断当前是否安装微信
					Toast.makeText(NeedFuKuan.this, "请检查是否安装微信", Toast.LENGTH_SHORT)
							.show();
					LogHelper.d(TAG, ">没有安装微信");
				} else if (!api.isWXAppSupportAPI()) { // 判断当前微信的版本是否支持Api
					Toast.makeText(NeedFuKuan.this, "当前版本不支持支付功能",
							Toast.LENGTH_SHORT).show();
					LogHelper.d(TAG, "当前版本不支持支付功能");
				} else { // 微信
					Intent intent_hold = new Intent(NeedFuKuan.this,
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
	 * 显示自定义对话框
	 */
	protected void dia() {

		// Shows OrderNo in a dialog at 80% of the screen width and 30% of its height. Before the
		// detail request finishes, OrderNo is still null and the text stays empty.
		dia_log = new Dialog(this, R.style.dia);
		dia_log.setContentView(R.layout.layoutorder_shop);
		dia_log.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dia_log.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dia_log.getWindow().setAttributes(p); // 设置生效
		dia_log.show();
		
		TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
		text.setText(OrderNo);
		TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dia_log.dismiss();
			}
		});

	}

	/**
	 * The URL varargs are ignored; find() calls execute() with no arguments, and the request is
	 * built entirely from fields.
	 */
	private class OrderPayDetail extends AsyncTask<URL, Void, DetailJsResult> {

		@Override
		protected DetailJsResult doInBackground(URL... arg0) {
			OrderPayParam Param = new OrderPayParam();
			// The request carries the numeric order id, the current session token and a fixed
			// group id.
			Param.setOrderId(Integer.parseInt(OrderID));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setNewsPaperGroupId("2986");
			JSONAccessor mAccessor = new JSONAccessor(NeedFuKuan.this,
					2);

			// The accessor's result may be null, and onPostExecute checks for that before touching
			// it.
			DetailJsResult JsonResult = mAccessor.execute(
					"https://cmsapi.newsapp.example/api/Pay/GetOrderPayDetail", Param,
					DetailJsResult.class);
			return JsonResult;

		}

		protected void onPostExecute(DetailJsResult result) {
			super.onPostExecute(result);// 调用父类
			// The first block runs only for a successful response: a non-null result, code 0, and
			// data present.
			boolean isok = (result != null && result.getCode() == 0 && result.getData() != null);
			if (isok) {
				int OrderType = result.getData().getOrderType();
				// Type 1 shows the receiver, phone, address, note and freight rows and fills them.
				// Type 0 hides them. Any other value leaves their visibility as the layout defines
				// it.
				if(OrderType == 1){
					shrname_layout.setVisibility(View.VISIBLE);
					teleitem.setVisibility(View.VISIBLE);
					item_ress.setVisibility(View.VISIBLE);
					item_beizhu.setVisibility(View.VISIBLE);
					item_yunfei.setVisibility(View.VISIBLE);
					
					// Empty strings are skipped, so the layout's placeholder text stays in place
					// when a field is blank.
					if (result.getData().getUserAddress() != null) {
					String Name = result.getData().getUserAddress().getName();
					if (Name != null && Name.length() > 0) {
						name_shr.setText(Name);
					}
					String PhoneNum = result.getData().getUserAddress().getPhoneNum();
					if (PhoneNum != null && PhoneNum.length() > 0) {
						shr_phone.setText(PhoneNum);
					}
					String Address = result.getData().getUserAddress().getAddress();
					if (Address != null && Address.length() > 0) {
						shr_dz.setText(Address);
					}
					}
					String LeaveWord = result.getData().getLeaveWord();
					if (LeaveWord != null && LeaveWord.length() > 0) {
						beizhu.setText(LeaveWord);
					}
					
					// Freight uses Java's double-to-string conversion, so 8 shows as "8.0".
					double yf  = result.getData().getFreight();
					yun_fei.setText(yf+"");
					
				}else if(OrderType == 0){
					shrname_layout.setVisibility(View.GONE);
					teleitem.setVisibility(View.GONE);
					item_ress.setVisibility(View.GONE);
					item_beizhu.setVisibility(View.GONE);
					item_yunfei.setVisibility(View.GONE);
				}
				// These values are only stored here; the product-row and shop-row click handlers
				// read them later.
				Image = result.getData().getImage();
				Title = result.getData().getOrderName();
				Url = result.getData().getUrl();
				SalesIdx = result.getData().getSalesIdx();
				 
				dUrl = result.getData().getMerchantUrl();
				dTitle = result.getData().getMerchantName();
				dImage = result.getData().getMerchantImage();
				
				String OrderName = result.getData().getOrderName();
				if (OrderName != null && OrderName.length() > 0) {
					name_sp.setText(OrderName);
				}
				
				String MerchantName = result.getData().getMerchantName();
				if (MerchantName != null && MerchantName.length() > 0) {
					dianpu_xq.setText(MerchantName);
				}
				
				
				int Count = result.getData().getCount();
				shuliang.setText(Count+"");
				
				
			}
			// 请求失败时没有数据可显示
			if (result == null || result.getData() == null) {
				return;
			}
			// Prices display as doubles, e.g. 12.5 becomes "12.5" and 10 becomes "10.0".
			double Price = result.getData().getUnitPrice();
			textprice.setText(Price+"");
			
			double zf_money = result.getData().getPrice();
			zfje.setText(zf_money+"");
			
			// OrderNo is kept in a field so dia() can show it in its dialog.
			OrderNo = result.getData().getOrderNo();
			if (OrderNo != null && OrderNo.length() > 0) {
				dan_hao.setText(OrderNo);
			}
			// Whenever data is present, the status text is set to the same string resource.
			state.setText(getResources().getString(R.string.weifk));
			
			String Notice = result.getData().getNotice();
			if (Notice != null && Notice.length() > 0) {
				notice.setText(Notice);
			}			
		}
	}
}

/*
 * Shows the details of one paid order, named by the "OrderID" intent extra, with its header,
 * icons, labels and button tinted in a theme color read from shared preferences. onCreate binds
 * and tints the views. init then wires the click handlers and starts a background request. Its
 * reply fills the labels, shows or hides the shipping rows by order type, and stores the links,
 * titles and images that the product and shop rows later pass on. The comment button opens
 * OutCommentActivity for a result, and the code it returns is kept in Result, which the back
 * button hands to the caller.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.OrderPayParam;
import com.raltetix.news.xingsharb.result.DetailJsResult;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class ItemCommentDetail extends BaseActivity {
	private TextView shangpin_name,dianpu_name,dingdanhao,danstate;
	private TextView revice_name,revice_tele,revice_dizhi,beizhu,shuliang,danjia,yun_fei,zfje;
	private ImageView back; 
	private Button button_pinlun;
	private TextView mode_payway,paytime;
	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;
	/**
	 * Both are set from the same getSalesIdx value after loading; SalesIdx goes to the comment
	 * screen and SalesIdxp to the product and shop pages.
	 */
	private long SalesIdx,SalesIdxp;
	private String OrderName,OrderNo,OrderID;
	private Dialog dia_log;
	private RelativeLayout lay_name,lay_tele,lay_ress,lay_beizhu,lay_yunfei;
	private ImageView jt1,jt2;
	private TextView every_notice;
	private View line_one,line_two,line_three,line_four;
	private RelativeLayout lay_dingdanghao,sp_lay,dianpu_lay;
	/**
	 * Stays 0 until the comment screen returns data, then holds its "Result" extra (101 if that
	 * extra is absent); the back button returns this value.
	 */
	private int Result = 0;
	/**
	 * Product-page values and, on the next line, shop-page values; they stay null until the
	 * request succeeds, so a tap before then passes null extras.
	 */
	private String Image,Title,Url;
	private String dImage,dTitle,dUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_comentlay);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Color.parseColor is applied to this string many times below, so a stored value that is
		// not a valid color string makes it throw during start-up.
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		init(); 
	}
	private void initViews() {
		titleBg = (FrameLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		
		jt1 = (ImageView)findViewById(R.id.ima_view);
		jt1.setColorFilter(Color.parseColor(themeColor));
		jt2 = (ImageView)findViewById(R.id.ima_view1);
		jt2.setColorFilter(Color.parseColor(themeColor));
		
		Intent intent = getIntent();
		OrderID = intent.getStringExtra("OrderID");
		back = (ImageView)findViewById(R.id.item_back);
		shangpin_name = (TextView)findViewById(R.id.sp_name);
		dianpu_name = (TextView)findViewById(R.id.dianpu_mat);
		revice_name = (TextView)findViewById(R.id.shr_name);
		revice_name.setTextColor(Color.parseColor(themeColor));
		revice_tele = (TextView)findViewById(R.id.shr_tele);
		revice_tele.setTextColor(Color.parseColor(themeColor));
		revice_dizhi = (TextView)findViewById(R.id.shr_dizhi);
		revice_dizhi.setTextColor(Color.parseColor(themeColor));
		beizhu = (TextView)findViewById(R.id.item_beizhu);
		beizhu.setTextColor(Color.parseColor(themeColor));
		shuliang = (TextView)findViewById(R.id.shu_liang);
		shuliang.setTextColor(Color.parseColor(themeColor));
		danjia = (TextView)findViewById(R.id.every_price);
		danjia.setTextColor(Color.parseColor(themeColor));
		yun_fei = (TextView)findViewById(R.id.yunfei);
		yun_fei.setTextColor(Color.parseColor(themeColor));
		zfje = (TextView)findViewById(R.id.pay_zfje);
		zfje.setTextColor(Color.parseColor(themeColor));
		mode_payway = (TextView)findViewById(R.id.pay_waym);
		mode_payway.setTextColor(Color.parseColor(themeColor));
		paytime = (TextView)findViewById(R.id.time_ofzf);
		paytime.setTextColor(Color.parseColor(themeColor));
		dingdanhao = (TextView)findViewById(R.id.dingdan_hao);
		danstate = (TextView)findViewById(R.id.dan_state);
		danstate.setTextColor(Color.parseColor(themeColor));
		button_pinlun = (Button)findViewById(R.id.button_pnitem);
		// The cast needs the button's background to be a GradientDrawable; recoloring it keeps the
		// button's shape while applying the theme color.
		GradientDrawable gd=(GradientDrawable)button_pinlun.getBackground();
		gd.setColor(Color.parseColor(themeColor)); 
		every_notice = (TextView)findViewById(R.id.itemevery_notice);
		
		lay_dingdanghao = (RelativeLayout)findViewById(R.id.layout_dingdanghao);
		lay_name = (RelativeLayout)findViewById(R.id.name_layout);
		lay_tele = (RelativeLayout)findViewById(R.id.teleitem_layout);
		lay_ress = (RelativeLayout)findViewById(R.id.ress_layout);
		lay_beizhu = (RelativeLayout)findViewById(R.id.beizhu_layout);
		lay_yunfei = (RelativeLayout)findViewById(R.id.yunfei_layout);
		sp_lay = (RelativeLayout)findViewById(R.id.naconf_layout);
		dianpu_lay = (RelativeLayout)findViewById(R.id.dpconf_layout);
		
		line_one = findViewById(R.id.theline_one);
		line_two = findViewById(R.id.theline_two);
		line_three = findViewById(R.id.theline_three);
		line_four = findViewById(R.id.theline_four);
	}
	private void init() {
		sp_lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Forwards the product link, image and title saved by the request, plus the sales
				// index as a string.
				Intent itens = new Intent(ItemCommentDetail.this,DianPuUrlActivity.class);
				itens.putExtra("INTENT_LINK_URL",Url);
				itens.putExtra("GoodsID",String.valueOf(SalesIdxp));
				itens.putExtra("Image", Image);
				itens.putExtra("Title", Title);
				startActivity(itens);
			}
		});

		dianpu_lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(ItemCommentDetail.this,DianPuUrlActivity.class);
				it.putExtra("GoodsID",String.valueOf(SalesIdxp));
				it.putExtra("INTENT_LINK_URL",dUrl);
				it.putExtra("Image", dImage);
				it.putExtra("Title", dTitle);
				startActivity(it);
			}
		});

		back.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("Result", Result);
				// 0 is the value of Activity.RESULT_CANCELED, so the caller gets a canceled code
				// with the Result extra in the intent.
				setResult(0, intent);
				ItemCommentDetail.this.finish();
			}
		});
		button_pinlun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ItemCommentDetail.this,OutCommentActivity.class);
				// The long index reaches the extra as an int through its decimal string, so a
				// value outside int range makes parseInt throw.
				intent.putExtra("SalesIdx", Integer.parseInt(String.valueOf(SalesIdx)));				
				intent.putExtra("Comment_OrderID", OrderID);
				intent.putExtra("spname", OrderName);
				// Request code 0 is the one onActivityResult checks for.
				startActivityForResult(intent,0);
			}
		});
		lay_dingdanghao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dia();
			}
		});
		// Runs after all listeners are set; until it finishes, the labels show their layout
		// defaults.
		new OrderPayDetail().execute();
	}
	
	protected void dia() {
		dia_log = new Dialog(this,R.style.dia);
		dia_log.setContentView(R.layout.layoutorder_shop);
		dia_log.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dia_log.getWindow().getAttributes();
		// The dialog is 30% of the display height and 80% of its width; a 1920 by 1080 portrait
		// screen gives 576 by 864 pixels.
		p.height = (int) (d.getHeight() * 0.3);
		p.width = (int) (d.getWidth() * 0.8);
		dia_log.getWindow().setAttributes(p);
		dia_log.show();
		TextView text = (TextView)dia_log.findViewById(R.id.orderhao_text);
		text.setText(OrderNo);
		TextView sure = (TextView)dia_log.findViewById(R.id.dia_confirm);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dia_log.dismiss();
			}
		});
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// It only reacts when the comment screen closes with code 0 and a data intent, and then
		// marks the button as already commented.
		if(requestCode == 0 && resultCode == 0 && data != null){
			Result = data.getIntExtra("Result", 101);
			button_pinlun.setText(getResources().getString(R.string.yi_pinlun));
			button_pinlun.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rad_bucorn));
		}
	}
	
	private class OrderPayDetail extends AsyncTask<URL,Void, DetailJsResult>{
		@Override
		protected DetailJsResult doInBackground(URL... arg0) {
			OrderPayParam Param = new OrderPayParam();
			// The order id extra is parsed as an int, so it must be a decimal number or parseInt
			// throws on the worker thread.
			Param.setOrderId(Integer.parseInt(OrderID));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setNewsPaperGroupId("2986");
			JSONAccessor mAccessor = new JSONAccessor(ItemCommentDetail.this,2);
			DetailJsResult JsonResult = mAccessor.execute("http://cmsapi.example/api/Pay/GetOrderPayDetail",Param, DetailJsResult.class);
			return JsonResult;  
		}
		@Override    	
		protected void onPostExecute(DetailJsResult result) {
			super.onPostExecute(result);
			// A null reply, a nonzero code or missing data leaves every view unchanged.
			boolean falg = result != null && result.getCode() == 0;
			if(falg && result.getData() != null){
				int OrderType = result.getData().getOrderType();
				// Type 1 shows the receiver, note and freight rows; type 0 hides them along with
				// the four separator lines; any other type leaves the layout as it is.
				if(OrderType == 1){
					lay_name.setVisibility(LinearLayout.VISIBLE);
					lay_tele.setVisibility(LinearLayout.VISIBLE);
					lay_ress.setVisibility(LinearLayout.VISIBLE);
					lay_beizhu.setVisibility(LinearLayout.VISIBLE);
					lay_yunfei.setVisibility(LinearLayout.VISIBLE);
					DetailJsResult.Data.UserAddress userinfo = result.getData().getUserAddress();
					// Each receiver field, as well as the note and freight, is only filled when an
					// address object is present, and empty strings keep the layout text.
					if(userinfo != null){
						String name = userinfo.getName();
						if(name != null && name.length() > 0){
							revice_name.setText(name);
						}
						String PhoneNum = userinfo.getPhoneNum();
						if(PhoneNum != null && PhoneNum.length() > 0){
							revice_tele.setText(PhoneNum);
						}
						String Address = userinfo.getAddress();
						if(Address != null && Address.length() > 0){
							revice_dizhi.setText(Address);
						}
						String LeaveWord = result.getData().getLeaveWord();
						if(LeaveWord != null && LeaveWord.length() > 0){
							beizhu.setText(LeaveWord);
						}
						double Freight = result.getData().getFreight();
						// Concatenating a double shows its Java form, so a freight of 8 shows as
						// "8.0".
						yun_fei.setText(Freight +"");			
					}
				}else if(OrderType == 0){
					line_one.setVisibility(LinearLayout.GONE);
					line_two.setVisibility(LinearLayout.GONE);
					line_three.setVisibility(LinearLayout.GONE);
					line_four.setVisibility(LinearLayout.GONE);
					lay_name.setVisibility(LinearLayout.GONE);
					lay_tele.setVisibility(LinearLayout.GONE);
					lay_ress.setVisibility(LinearLayout.GONE);
					lay_beizhu.setVisibility(LinearLayout.GONE);
					lay_yunfei.setVisibility(LinearLayout.GONE);
				}
				SalesIdx = result.getData().getSalesIdx();
				OrderName = result.getData().getOrderName();
				if(OrderName != null && OrderName.length() > 0){
					shangpin_name.setText(OrderName);
				}
				String MerchantName = result.getData().getMerchantName();
				if(MerchantName != null && MerchantName.length() > 0){
					dianpu_name.setText(MerchantName);
				}
				int Count = result.getData().getCount();
				// Count, unit price and total are written even when zero, for example a total of
				// 0.0.
				shuliang.setText(Count +"");
				double UnitPrice = result.getData().getUnitPrice();
				danjia.setText(UnitPrice + "");
				double Price = result.getData().getPrice();
				zfje.setText(Price+"");
				String PayWay = result.getData().getPayWay();
				// The payment code is mapped to one of two fixed labels, and any other value,
				// including null, gets the fallback label.
				if("WX".equals(PayWay)){
					mode_payway.setText("微信支付");
				}else if("ZFB".equals(PayWay)){
					mode_payway.setText("支付宝支付");
				}else{
					mode_payway.setText("其它支付"); 
				}
				String PayTime = result.getData().getPayTime();
				// Trim an ISO-style timestamp down to "yyyy-MM-dd HH:mm:ss"
				if(PayTime != null && PayTime.contains("T")){
					// With a "T" present, a value of 25 characters keeps only characters 0 to 18
					// and turns the "T" into a space. A value shorter than 19 characters is shown
					// unchanged.
					if(PayTime.length() >= 19){
						String subdan = PayTime.substring(0, 19).replace("T"," ");
						paytime.setText(subdan);
					}else{
						paytime.setText(PayTime);
					}
				}else{
					paytime.setText(PayTime);
				}
				Image = result.getData().getImage();
				Title = result.getData().getOrderName();
				Url = result.getData().getUrl();	
				SalesIdxp = result.getData().getSalesIdx();
				
				dUrl = result.getData().getMerchantUrl();
				dTitle = result.getData().getMerchantName();
				dImage = result.getData().getMerchantImage();
				
				// Kept in a field as well as shown, because the order-number dialog reads it when
				// opened.
				OrderNo = result.getData().getOrderNo();
				if(OrderNo != null && OrderNo.length() > 0){
					dingdanhao.setText(OrderNo);
				}
				// The state label is fixed text, whatever status the reply carries.
				danstate.setText("交易成功");
				String Notice = result.getData().getNotice();
				if(Notice != null && Notice.length() > 0){
					every_notice.setText(Notice);
				}
			}
		}
	}
}

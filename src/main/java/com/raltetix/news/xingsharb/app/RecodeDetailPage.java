/*
 * Shows the details of one exchange order, whose id arrives as the OrderId intent extra, and
 * fetches them once in the background when the activity is created. onCreate reads the theme color
 * from preferences, then initViews binds and tints the views and wires the click handlers, and
 * only then does ExchangTask post the session token and order id and fill the views on the UI
 * thread. The fields Url and OrderNo are set only by that task. Until the response has arrived,
 * the product row ignores clicks and the order-number dialog shows no number. The product type in
 * the response decides which optional rows are made visible.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.ExChanTailParam;
import com.raltetix.news.xingsharb.result.ExchangTailResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class RecodeDetailPage extends BaseActivity {
	private RelativeLayout titleBg;
	private SharedPreferences settings;
	private String themeColor;
	/**
	 * Order id taken from the intent in initViews and sent by ExchangTask; it is -1 when the extra
	 * is missing.
	 */
	private int order_idx;
	private TextView spname;
	private TextView valitme,text_bz;//截止时间
	private TextView shulian,danjia;//总数量/单价
	private TextView sh_username,zhi_tele,ress;//收货人信息
	/**
	 * Order number from the response, read by dia(); it stays null until a successful response
	 * carries one.
	 */
	private String OrderNo;
	private TextView dhao,totice,zfcbvalue;//自编订单号
	private TextView zftime;
	private RelativeLayout rl_shname,tele_layout,address_layout,bzitem_layout;
	private RelativeLayout itemlay_dhqm,conf_spname;
	private TextView code_dhqm;
	/**
	 * Product link from the response; the product row starts WebShiChengBi with it only once it is
	 * non-null.
	 */
	private String Url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duihuang_shi);
		 settings = getSharedPreferences("PrefsFile",
				Context.MODE_PRIVATE);
			// Every tint below goes through Color.parseColor, which throws
			// IllegalArgumentException if the stored string is not a color it can parse.
			themeColor = settings.getString("ThemeColor", "#e76414");
		// initViews has to run before the task starts, because it reads order_idx and binds every
		// view that onPostExecute writes to.
		initViews();
		new ExchangTask().execute();
	}
	
	private void initViews() {
		titleBg = (RelativeLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));//将获取的颜色值设置到布局中
		RelativeLayout layout_hao = (RelativeLayout) findViewById(R.id.rl_ddhao);
		layout_hao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dia();
			}
		});
		ImageButton back =(ImageButton) findViewById(R.id.isuccess_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		 // Read here, before the task that sends it is executed in onCreate.
		 order_idx = getIntent().getIntExtra("OrderId", -1);
		spname = (TextView) findViewById(R.id.tbuy_name);//兑换的商品名字
		sh_username = (TextView) findViewById(R.id.shuser);//收货人名字
		zhi_tele= (TextView) findViewById(R.id.telezhi);
		ress = (TextView) findViewById(R.id.add_shress);
		text_bz = (TextView) findViewById(R.id.beizhu);
		ImageView imageView = (ImageView) findViewById(R.id.ima_view);//商品图片
		imageView.setColorFilter(Color.parseColor(themeColor));
		shulian = (TextView) findViewById(R.id.shulian_csh);//兑换总数量
		shulian.setTextColor(Color.parseColor(themeColor));
		danjia = (TextView) findViewById(R.id.nuiew_danjia);//兑换商品单价
		danjia.setTextColor(Color.parseColor(themeColor));
		zfcbvalue = (TextView) findViewById(R.id.zhi_zfcb);//兑换商品耗损金币
		zfcbvalue.setTextColor(Color.parseColor(themeColor));
		dhao = (TextView) findViewById(R.id.order_dhao);
		valitme = (TextView) findViewById(R.id.new_xtime);//订单有效期
		zftime = (TextView) findViewById(R.id.newzftime);//兑换成功时间
		totice = (TextView) findViewById(R.id.xf_totice);//注意事项
		rl_shname = (RelativeLayout) findViewById(R.id.layout_username);
		tele_layout = (RelativeLayout) findViewById(R.id.shtele_layout);
		address_layout = (RelativeLayout) findViewById(R.id.ress_layout);
		bzitem_layout = (RelativeLayout) findViewById(R.id.beizhu_layout);
		TextView dhqm =(TextView) findViewById(R.id.dhxm);
		dhqm.setTextColor(Color.parseColor(themeColor));
		code_dhqm = (TextView) findViewById(R.id.dhqm_textview);
		code_dhqm.setTextColor(Color.parseColor(themeColor));
		itemlay_dhqm = (RelativeLayout) findViewById(R.id.dhqma_layout);
		conf_spname = (RelativeLayout) findViewById(R.id.conf_layout);
		conf_spname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap that comes before the response (or one without a link) does nothing.
				if(Url!=null){
					Intent intent = new Intent(RecodeDetailPage.this,WebShiChengBi.class);
					intent.putExtra("Url", Url);
					startActivity(intent);
				}
		}
		});
	}
	
	/**
	 * Shows the current order number in a cancelable dialog sized relative to the screen; its
	 * confirm text dismisses it.
	 */
	protected void dia() {
		//自定义dialog
				final Dialog dia_log = new Dialog(RecodeDetailPage.this, R.style.dia);
		        dia_log.setContentView(R.layout.layoutorder_shop);
		        dia_log.setCancelable(true);
		        WindowManager m = getWindowManager();  
		        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
		        LayoutParams p = dia_log.getWindow().getAttributes();  //获取对话框当前的参数值  
		        // For a 1080x1920 screen this gives a height of 576 and a width of 864.
		        p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3  
		        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8  
		        dia_log.getWindow().setAttributes(p); 
		        dia_log.show();
		        TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
		        // Before the response OrderNo is null, and the text is left empty.
		        text.setText(OrderNo);
		        TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);
		        sure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dia_log.dismiss();
					}
				});
	}
	 /**
	  * Fetches the order detail over HTTP off the UI thread and fills the page; the URL parameter
	  * is not used.
	  */
	 private class ExchangTask extends AsyncTask<URL, Void, ExchangTailResult> {
			@Override
			protected ExchangTailResult doInBackground(URL... params) {
				ExChanTailParam Param = new ExChanTailParam();
				// The session token comes from the logged-in user held by AppContents, and the
				// order id from the intent.
				Param.setToken(AppContents.getUserInfo().getSessionId());
				Param.setOrderIdx(order_idx);
				JSONAccessor mAccessor = new JSONAccessor(RecodeDetailPage.this, 2);
				ExchangTailResult JsonResult = mAccessor
						.execute("http://cmsapiv3.portal.example/api/User/GetOrderDetail", Param, ExchangTailResult.class);
				return JsonResult;
			}

			@Override
			protected void onPostExecute(ExchangTailResult result) {
				super.onPostExecute(result);
				// Only code 0 counts as success; any other code, a null result or null data leaves
				// every view as the layout defined it.
				if(result!=null&&result.getCode() == 0){
					if(result.getData()==null){
						return;
					}
					Url = result.getData().getCommodityUrl();
					String name = result.getData().getCommodityName();
					ExchangTailResult.Data.UserAddress userinfo = result.getData().getUserAddress();
					int Type = result.getData().getProductType();
					String ractionCode = result.getData().getExtractionCode();
					// Type 0 reveals the extraction-code row only when a code is present; type 1
					// reveals the four shipping rows; any other type shows neither.
					if(Type==0){
						if(ractionCode!=null){
							itemlay_dhqm.setVisibility(View.VISIBLE);
							code_dhqm.setText(ractionCode);
						}
						
					}else if(Type==1){
						rl_shname.setVisibility(View.VISIBLE);
						tele_layout.setVisibility(View.VISIBLE);
						address_layout.setVisibility(View.VISIBLE);
						bzitem_layout.setVisibility(View.VISIBLE);
						// The remark (LeaveWord) is filled only inside this block, so it stays
						// empty when the address object is null, even though its row is visible.
						if(userinfo!=null){
							String username = userinfo.getName();
								if(username!=null){
								sh_username.setText(username);//收货人名字
								}
							String PhoneNum = userinfo.getPhoneNum();
								if(PhoneNum!=null){
								zhi_tele.setText(PhoneNum);
								}
							String Address =userinfo.getAddress();
								if(Address!=null){
								ress.setText(Address);
								}
							String LeaveWord = result.getData().getLeaveWord();
								if(LeaveWord!=null){
								text_bz.setText(LeaveWord);
								}
						}
					}
					if(name!=null){
					spname.setText(name);//兑换商品的名字
					}
					{
					int Count = result.getData().getCount();
					// Count and unit price are ints, and appending "" turns them into their
					// decimal text.
					shulian.setText(Count+"");//兑换的总数量
					int Price = result.getData().getUnitPrice();
					danjia.setText(Price+"");//具体商品的单价
					String value = result.getData().getTotalFee();
					zfcbvalue.setText(value);//兑换商品的耗损金币
					OrderNo = result.getData().getOrderNo();//订单号
					if(OrderNo!=null){
					dhao.setText(OrderNo);
					}
					String ValidTime = result.getData().getValidTime();//订单有效时间
					// A value longer than 19 characters that contains "T" is cut to its first 19
					// characters, dropping anything after the seconds, and its "T" becomes a
					// space; a value without "T", or a shorter one, is shown unchanged.
					if(ValidTime.contains("T")){
						if(ValidTime.length()>=19){
							String subvalitime = ValidTime.substring(0, 19).replace("T", " ");
							valitme.setText(subvalitime);
						}else {
							valitme.setText(ValidTime);
						}
					}else {
						valitme.setText(ValidTime);
					}
					String crtime = result.getData().getCreateDateTime();//兑换订单创建时间
					// Creation time follows the same trimming rule as the valid time above.
					if(crtime.contains("T")){
						if(crtime.length()>=19){
							String subvalitime = crtime.substring(0, 19).replace("T", " ");
							zftime.setText(subvalitime);
						}else {
							zftime.setText(crtime);
						}
					}else {
						zftime.setText(crtime);
					}
					String Notice = result.getData().getNotice();
						// An empty or null notice hides its text view instead of leaving a blank
						// line.
						if(Notice!=null&&Notice.length()>0){
						totice.setText(Notice);
						}else if (Notice == null||Notice.length()==0){
							totice.setVisibility(View.GONE);
						}
					
				}	
		}
		}
	 }
}

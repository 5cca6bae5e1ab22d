/*
 * Shows the details of an order after it has been refunded, and can offer Alipay or WeChat payment
 * for the same order. onCreate registers the WeChat API and reads the theme colour. initViews
 * binds and tints the views and reads the OrderID and PayWay extras. find then starts
 * OrderPayDetail, which requests the order's detail and, on the UI thread, fills the views and
 * stores the link data and OrderNo. onClick later passes that link data to DianPuUrlActivity, and
 * dia shows OrderNo, so both show null values until the request has finished.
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
import android.view.WindowManager;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.util.ArrayList;

// 退款后查看支付详情页面

public class HasTuiMoneyAct extends BaseActivity implements View.OnClickListener {
	//layout_dingdanghao
	private RelativeLayout dingdanghao;
	//项目名称
	private TextView name_sp;
	//店铺详情
	private TextView dianpu_xq;
	//收货人名字
	private TextView name_shr;
	//手机号码
	private TextView shr_phone;
	//收货人地址
	private TextView shr_dz;
	//备注
	private TextView beizhu;
	//数量
	private TextView shuliang;
	//笔单价格
	private TextView textprice;
	//运费
	private TextView yun_fei;
	//支付金额
	private TextView zfje;
	//订单号
	private TextView dan_hao;
	// 状态
	private TextView state;
	//购买商品的链接
	private RelativeLayout  conf;
	//购买店铺的链接
	private RelativeLayout dpconf; 
	//订单号的dialog
	private Dialog dia_log;
	private ImageView paymoney;
	//提示
	private TextView notice;
	/**
	 * Payment ways from the "PayWay" extra. dialog1 reads only its size and, for one entry,
	 * whether that entry is "zfb" or "wx".
	 */
	private ArrayList shang_temp;
	//true是微信 false是支付宝 
	private boolean fag=false;
	/**
	 * These three flags are set in dialog1 from the size of shang_temp, and they decide which
	 * payment icons get click listeners.
	 */
	private boolean single_zfb;
	private boolean single_wx;
	private boolean all_pay;
	private IWXAPI api;
	private SharedPreferences settings;
	private  String themeColor;
	private ImageView jt1;
	private ImageView jt2;
	//获取全局变量
	private AheadNews2Application application;
	/**
	 * Product and merchant link data, filled in onPostExecute and passed on by onClick.
	 */
	private String  Image;
	private String  Title;
	private String  Url;
	private long SalesIdx;
	private String  dUrl;
	private String  dTitle;
	private String  dImage;
	/**
	 * Kept as a string from the intent and parsed with Integer.parseInt in doInBackground, so a
	 * missing or non-numeric value throws there.
	 */
	private String OrderID;
	//支付方式
	private TextView pay_modeway;
	//支付时间
	private TextView zf_time;
	/**
	 * Filled only when the request succeeds, and shown by dia.
	 */
	private String OrderNo;
	/**
	 * These address rows and the four divider lines below are hidden when OrderType is 0.
	 */
	private RelativeLayout shrname_layout;
	private RelativeLayout teleitem;
	private RelativeLayout item_ress;
	private RelativeLayout item_beizhu;
	private RelativeLayout item_yunfei;
	private View xian_one;
	private View xian_two;
	private View xian_three;
	private View xian_four;
	 private FrameLayout titleBg;
	 protected static final String TAG = null;
     /**
      * The theme colour must be read before initViews, which parses it. initViews must run before
      * find, because the task's result is written into the views it binds.
      */
     protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
	 setContentView(R.layout.hastui_money);

	 // The API object is kept so that dialog1 can check whether WeChat is installed and supports
	 // the call.
	 api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
	 api.registerApp("YOUR_WX_APP_ID");
	application=(AheadNews2Application) getApplication();
	settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
	// Uses the default colour when nothing is stored. Color.parseColor throws
	// IllegalArgumentException on a malformed stored string, and it is called many times below.
	themeColor = settings.getString("ThemeColor", "#e76414");
	initViews();
	find();
	}
     
     /**
      * Binds every view, tints most text and the two arrows with the theme colour, and sets click
      * listeners on the back button, the order-number row and the two link rows.
      */
     private void initViews()
     {
    	 //置背景
    	 titleBg=(FrameLayout)findViewById(R.id.title_bg);
    	titleBg.setBackgroundColor(Color.parseColor(themeColor));
         jt1 = (ImageView) findViewById(R.id.ima_view);
         jt1.setColorFilter(Color.parseColor(themeColor)); 
         jt2=(ImageView)findViewById(R.id.ima_view1);
         jt2.setColorFilter(Color.parseColor(themeColor));
            
         OrderID = getIntent().getStringExtra("OrderID"); 
         // getStringArrayListExtra returns null when the extra is absent, and dialog1 checks for
         // that case.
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
	     
		 shrname_layout= (RelativeLayout) findViewById(R.id.name_layout);
			
		 teleitem= (RelativeLayout) findViewById(R.id.teleitem_layout);
			
		 item_ress= (RelativeLayout) findViewById(R.id.ress_layout);
			
		 item_beizhu= (RelativeLayout) findViewById(R.id.beizhu_layout);
			
		 item_yunfei= (RelativeLayout) findViewById(R.id.yunfei_layout);
		     dingdanghao=(RelativeLayout)findViewById(R.id.layout_dingdanghao);
		     dingdanghao.setOnClickListener(this);
		     notice = (TextView)findViewById(R.id.weifukuan_notice);
		     paymoney=(ImageView) findViewById(R.id.image_paymoney);
		     conf=(RelativeLayout) findViewById(R.id.naconf_layout);
		     conf.setOnClickListener(this);
		     dpconf=(RelativeLayout) findViewById(R.id.dpconf_layout);
		     dpconf.setOnClickListener(this);
		     //支付方式
		     pay_modeway=(TextView) findViewById(R.id.pay_waym);
		     pay_modeway.setTextColor(Color.parseColor(themeColor));
		     //支付时间
		     zf_time=(TextView) findViewById(R.id.time_ofzf);
		     zf_time.setTextColor(Color.parseColor(themeColor));
		     xian_one=findViewById(R.id.line_textone);
		     xian_two=findViewById(R.id.line_texttwo);
		     xian_three=findViewById(R.id.line_reird);
		     xian_four=findViewById(R.id.line_textfour);
	     
     }
     
     /**
      * The task takes no URL arguments because doInBackground builds its own request.
      */
     private void find()
     {
    	 
     OrderPayDetail o=new OrderPayDetail();
     o.execute();
     
     }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.orser_back:
			finish();
			break;
		case R.id.naconf_layout:
			 Intent itens=new Intent(HasTuiMoneyAct.this, DianPuUrlActivity.class);
			 itens.putExtra("INTENT_LINK_URL", Url);
			 // Before the task finishes, SalesIdx is still 0, so "0" is sent, and the other extras
			 // are null.
			 itens.putExtra("GoodsID",String.valueOf(SalesIdx));
			 itens.putExtra("Image",Image);
			 itens.putExtra("Title",Title);
			 startActivity(itens);
			 break;
		   case R.id.dpconf_layout:
			 Intent it=new Intent(HasTuiMoneyAct.this, DianPuUrlActivity.class);
			 it.putExtra("GoodsID",String.valueOf(SalesIdx));
			 it.putExtra("INTENT_LINK_URL", dUrl);
			 it.putExtra("Image",dImage);
			 it.putExtra("Title",dTitle);
			 startActivity(it);
			 break;
			//查看订单好
		   case R.id.layout_dingdanghao:
			   dia();
			 break;
		default:
			break;
		}

	}
	
	
	/**
	 * Payment-choice dialog. Each icon is shown in colour or grey according to how many payment
	 * ways were passed in, and only enabled ways get a listener.
	 */
	private void dialog1()
	 {
		    final Dialog dialog = new Dialog(this, R.style.dia);
			dialog.setContentView(R.layout.activity_paydialog);
			dialog.setCancelable(true);
			//动态调整dialog的位置以及大小
			WindowManager m = getWindowManager();
		    Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
		 
		    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();// 获取对话框当前的参数值
		    // The dialog is sized as a fraction of the screen: on a 1080x1920 display it becomes
		    // 972 wide and (int)(1920*0.45) = 864 high.
		    p.height = (int) (d.getHeight() * 0.45);// 高度设置为屏幕的0.45
		    p.width = (int) (d.getWidth() * 0.9);// 宽度设置为屏幕的0.9
		    dialog.getWindow().setAttributes(p);// 设置生效
			dialog.show();
			
			TextView view=(TextView)dialog.findViewById(R.id.chose);
			view.setTextColor(Color.parseColor(themeColor));
			
			ImageView bao_pay=(ImageView)dialog.findViewById(R.id.zfb_pay);
		
			ImageView sure=(ImageView)dialog.findViewById(R.id.WXPay);
			// When shang_temp is null the flags keep their earlier values, which start as false,
			// so neither payment icon responds.
			if(shang_temp!=null)
			{
		    int way_size=shang_temp.size();
			// With one entry, only "zfb" or "wx" changes anything. Any other value leaves the
			// icons and flags unchanged.
			if(way_size==1)
			{
				String payresult=(String)shang_temp.get(0);
				
				if(payresult!=null)
				{
				    if(payresult.equals("zfb"))
				    {
				    	
				    	bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
				    	sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
				    	single_zfb=true;
				    	single_wx=false;
				    	all_pay=false;
				    
				    }
	              else  if (payresult.equals("wx"))
				  {
					  sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
				    bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
					single_wx=true;
					single_zfb=false;
					all_pay=false;
					
				}
				  
				}	
				
			}
			else  if(way_size==2)
			{
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubao));
		    	sure.setImageDrawable(getResources().getDrawable(R.drawable.weixin));
				all_pay=true;
			    single_wx=true;
		    	single_zfb=true;
				
			}
			else    if(way_size==0)
			{
				sure.setImageDrawable(getResources().getDrawable(R.drawable.weixinhuise));
				bao_pay.setImageDrawable(getResources().getDrawable(R.drawable.zhifubaohuise));
				all_pay=false;
				single_wx=false;
				single_zfb=false;
				
			} 
		  }
			
		 // Without this listener, tapping the Alipay icon does nothing.
		 if(single_zfb||all_pay)
		 {
			  bao_pay.setOnClickListener(new View.OnClickListener()
				{
	
					@Override
					public void onClick(View v) {
					
				    fag=false;
					dialog.dismiss();
					Intent intent_hold=new Intent(HasTuiMoneyAct.this,ZhiFuBaoPayActivity.class);
					// The screen finishes after launching, so pressing back does not return here.
					intent_hold.putExtra("signflag", 3);
					intent_hold.putExtra("sqOrderId", OrderID);
					startActivity(intent_hold);
					HasTuiMoneyAct.this.finish();
						
					}
					});
		      }

					// This button only closes the dialog, without starting a payment.
					ImageView query=(ImageView)dialog.findViewById(R.id.query);
					query.setOnClickListener(new View.OnClickListener(){
				
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
						}});
			if(single_wx||all_pay)
			 { 
					sure.setOnClickListener(new View.OnClickListener()
					{
				
						@Override
						public void onClick(View arg0) {
						  fag=true;
						  dialog.dismiss();
				        // The dialog is dismissed first, so when either check fails the user sees
				        // a toast and stays on this screen.
				        if (!api.isWXAppInstalled()) {
				        	
				    		Toast.makeText(HasTuiMoneyAct.this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
				    		LogHelper.d(TAG, ">没有安装微信");
				    	} else if (!api.isWXAppSupportAPI()) {
				    		Toast.makeText(HasTuiMoneyAct.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
				    		LogHelper.d(TAG, "当前版本不支持支付功能");
				    	} else {
							Intent intent_hold=new Intent(HasTuiMoneyAct.this,FinalPayActivity.class);
							// Sends the same signflag and order id as the Alipay path.
							intent_hold.putExtra("signflag", 3);intent_hold.putExtra("sqOrderId", OrderID);
							startActivity(intent_hold);
							HasTuiMoneyAct.this.finish();
							
						}
				        
				        
						}
					});
			  
		  } 
				
	} 
	
		/**
		 * Shows OrderNo in a dialog sized to 80% by 30% of the screen, for example 864x576 on a
		 * 1080x1920 display.
		 */
		protected void dia()
		{ 
			dia_log=new Dialog(this,R.style.dia);
			dia_log.setContentView(R.layout.layoutorder_shop);
			dia_log.setCancelable(true);
			//动态调整dialog的位置以及大小
			WindowManager m = getWindowManager();
		    Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
		 
		    WindowManager.LayoutParams p = dia_log.getWindow().getAttributes();// 获取对话框当前的参数值
		    p.height = (int) (d.getHeight() * 0.3);// 高度设置为屏幕的0.3
		    p.width = (int) (d.getWidth() * 0.8);// 宽度设置为屏幕的0.8
		    dia_log.getWindow().setAttributes(p);// 设置生效
			dia_log.show();
			TextView text=(TextView)dia_log.findViewById(R.id.orderhao_text);
			// OrderNo is null until a successful response has set it.
			text.setText(OrderNo);
			TextView sure=(TextView)dia_log.findViewById(R.id.dia_confirm);
			sure.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					
					dia_log.dismiss();
					
				}
				
			});
			
		}

	/**
	 * doInBackground runs off the UI thread. onPostExecute runs on the UI thread, so it can touch
	 * the views.
	 */
	private class OrderPayDetail extends AsyncTask<URL, Void, DetailJsResult>
	{
		@Override
		protected DetailJsResult doInBackground(URL... arg0) {
			OrderPayParam Param=new OrderPayParam();
			// The session token comes from the stored user info, and the group id is fixed.
			Param.setOrderId(Integer.parseInt(OrderID));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setNewsPaperGroupId("2986");
			JSONAccessor mAccessor = new JSONAccessor(HasTuiMoneyAct.this, 2);
			// Posts Param to the pay-detail endpoint and maps the JSON reply onto DetailJsResult.
			DetailJsResult JsonResult = mAccessor.execute("https://news-api.example/api/Pay/GetOrderPayDetail", Param, DetailJsResult.class);
			return JsonResult;
		}
		@Override
		protected void onPostExecute(DetailJsResult result) {
			super.onPostExecute(result);
			// 请求失败时没有数据可显示
			if (result == null) {
				return;
			}
			// Code 0 means success. This block fills the rows that depend on the order type and
			// the fields that every type shares.
			if (result != null & result.getCode() == 0) {
				int OrderType=result.getData().getOrderType();
				// Type 1 shows the receiver, note and freight rows but leaves the payment way and
				// time unset. Type 0 hides those rows and shows the payment way and time. Any
				// other type changes neither group.
				if (OrderType == 1)
				{
					shrname_layout.setVisibility(View.VISIBLE);
					teleitem.setVisibility(View.VISIBLE);
					item_ress.setVisibility(View.VISIBLE);
					item_beizhu.setVisibility(View.VISIBLE);
					item_yunfei.setVisibility(View.VISIBLE);
					String Name=result.getData().getUserAddress().getName();
					// Empty or null strings leave the layout's existing text in place. The same
					// rule applies to the other text fields below.
					if(Name!=null&&Name.length()>0)
					{
						name_shr.setText(Name);
					}
					String PhoneNum=result.getData().getUserAddress().getPhoneNum();
					if(PhoneNum!=null&&PhoneNum.length()>0)
					{
						shr_phone.setText(PhoneNum);
					}
					String Address=result.getData().getUserAddress().getAddress();
					if(Address!=null&&Address.length()>0)
					{
						shr_dz.setText(Address);
					}
					String LeaveWord=result.getData().getLeaveWord();
					if(LeaveWord!=null&&LeaveWord.length()>0)
					{
						beizhu.setText(LeaveWord);
					}
					
					
					//运费
					double yf=result.getData().getFreight();
					// Double concatenation prints at least one decimal, so a freight of 12 shows
					// as "12.0".
					yun_fei.setText(yf+"");
				}else  if(OrderType==0)
				{
					xian_one.setVisibility(View.GONE);
					xian_two.setVisibility(View.GONE);
					xian_three.setVisibility(View.GONE);
					xian_four.setVisibility(View.GONE);
					shrname_layout.setVisibility(View.GONE);
					teleitem.setVisibility(View.GONE);
					item_ress.setVisibility(View.GONE);
					item_beizhu.setVisibility(View.GONE);
					item_yunfei.setVisibility(View.GONE);
					//支付方式
				 String PayWay=result.getData().getPayWay();
				    // The comparison is case-sensitive: only "WX" and "ZFB" map to named methods,
				    // and anything else shows the generic label.
				    if  (PayWay.equals("WX"))
				    {
				        pay_modeway.setText("微信支付");
				    }
				    else  if (PayWay.equals("ZFB"))
				    {
				    	pay_modeway.setText("支付宝支付");
				    }
				    else
				    {
				    	pay_modeway.setText("其它支付");
				    }
				    //支付时间
				    String PayTime=result.getData().getPayTime();
					 // A timestamp with a T separator is cut to its first 19 characters, which
					 // keeps date and time to the second, and the T becomes a space. Shorter
					 // strings, or strings without a T, are shown unchanged.
					 if (PayTime.contains("T"))
					    {
					    	if(PayTime.length()>=19)
					    	{
							    String subdan=PayTime.substring(0,19).replace("T"," ");
							    zf_time.setText(subdan);
					    	}else
					    	{
					    		zf_time.setText(PayTime);
					    	}
					    }else
					    {
					    	zf_time.setText(PayTime);
					    }
				    
				}
				
			  //第一个查看商品详情的数据
				Image=result.getData().getImage();
			    Title=result.getData().getOrderName();
				Url=result.getData().getUrl();
				SalesIdx=result.getData().getSalesIdx();
				//第二个查看店铺详情的数据	 
				dUrl=result.getData(). getMerchantUrl();
				dTitle=result.getData().getMerchantName();
				dImage=result.getData().getMerchantImage();
				
				String OrderName=result.getData().getOrderName();
				if (OrderName!=null&&OrderName.length()>0)
				{
					name_sp.setText(OrderName);
				}
				String MerchantName=result.getData().getMerchantName(); 
				if (MerchantName!=null&&MerchantName.length()>0)
				{
					dianpu_xq.setText(MerchantName);
				}
				int Count=result.getData().getCount();
				// Count shows as a plain integer, for example "3".
				shuliang.setText(Count+"");
			}
			// When the code is not 0, the remaining fields (price, order number, state and notice)
			// are left as they were.
			if (result.getCode() != 0) {
				return;
			}
			//单价
			double Price=result.getData().getUnitPrice();
			textprice.setText(Price+"");
			//支付金额
			double zf_money=result.getData().getPrice();
			zfje.setText(zf_money+"");
			//订单号
			OrderNo=result.getData().getOrderNo();
			if (OrderNo!=null&&OrderNo.length()>0)
			{
				dan_hao.setText(OrderNo);
			}
			//状态
		    state.setText(getResources().getString(R.string.ytk));
			
			
			
			// The notice is shown only when the server sends a non-empty one. Otherwise the
			// layout's default text remains.
			String Notice=result.getData().getNotice();
			if (Notice!=null&&Notice.length()>0)
			{
				notice.setText(Notice);
			}
			
		}

	}

}

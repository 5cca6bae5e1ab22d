/*
 * Shows the detail of one order, fetched by the order ID passed in the intent, and lets the user
 * ask for a refund. onCreate reads the theme color and the ID, initViews binds and tints the
 * views, and find starts OrderPayDetail, which fills the screen on the UI thread and branches on
 * order type. Physical orders show the recipient and freight rows; virtual ones show the code and
 * its validity and may enable a refund button. That button's confirm runs ApplyTask, whose success
 * sets Result to 10, which the back button and back key hand back through setResult. The link
 * fields read by the click handlers are filled by the detail task, so clicks before it finishes
 * pass nulls and a zero ID.
 */
package com.raltetix.news.xingsharb.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.ApplyJsonResult;
import com.raltetix.news.xingsharb.newparam.OrderPayParam;
import com.raltetix.news.xingsharb.result.DetailJsResult;
import com.raltetix.news.xingsharb.tcact.DianPuUrlActivity;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class NotUseActivityDetail extends BaseActivity implements OnClickListener{
	private ImageView jt1, jt2, apply_image;
	private RelativeLayout shrname_layout, teleitem, item_ress, item_beizhu, item_yunfei, conf, dpconf, dingdanghao;
	private TextView name_sp,dianpu_xq,name_shr,shr_phone,shr_dz,beizhu, shuliang, textprice, yun_fei, zfje, dan_hao, state, notice, zfmode, data_zftime, quan_ma, valit_time;
	/**
	 * OrderID comes from the intent and themeColor from preferences; all the other strings are
	 * filled by OrderPayDetail and read later by the click handlers and the order number dialog.
	 */
	private String OrderID, Url, Image, Title, dUrl, dTitle, dImage, themeColor, OrderNo;
	private RelativeLayout malayout;
	private Dialog dia_log;
	private SharedPreferences settings;
	/**
	 * Stays 0 until ApplyTask gets code 0, then becomes 10; it is returned to the caller as the
	 * "Result" extra.
	 */
	private int Result = 0;
	/**
	 * Sent as the "GoodsID" string to both link screens, and stays 0 until the detail task
	 * succeeds.
	 */
	private long SalesIdx;
	private FrameLayout titleBg;
	private View theline_fth, theline_seth, theline_thr, fourth_line;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notuse);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Every tint in initViews parses this string, so the stored value must be a color string
		// Color.parseColor accepts; "#e76414" is used when nothing is stored.
		themeColor = settings.getString("ThemeColor", "#e76414");
		// Kept as a string: the detail task parses it as an int, and the refund task appends it to
		// the query unchanged.
		OrderID = getIntent().getStringExtra("OrderID");
		initViews();
		// Must run after initViews, because the task's onPostExecute writes straight into the
		// views bound there.
		find();
	}
	
	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		jt1 = (ImageView) findViewById(R.id.ima_view);
		jt1.setColorFilter(Color.parseColor(themeColor));
		jt2 = (ImageView) findViewById(R.id.ima_view1);
		jt2.setColorFilter(Color.parseColor(themeColor));
		ImageView back = (ImageView) this.findViewById(R.id.orser_back);
		back.setOnClickListener(this);
		name_sp = (TextView) findViewById(R.id.sp_name);
		dianpu_xq = (TextView) findViewById(R.id.dianpu_mat);
		name_shr = (TextView) findViewById(R.id.shr_name);
		name_shr.setTextColor(Color.parseColor(themeColor));
		shr_phone = (TextView) findViewById(R.id.shr_tele);
		shr_phone.setTextColor(Color.parseColor(themeColor));
		shr_dz = (TextView) findViewById(R.id.shr_dizhi);
		shr_dz.setTextColor(Color.parseColor(themeColor));
		beizhu = (TextView) findViewById(R.id.item_beizhu);//备注
		beizhu.setTextColor(Color.parseColor(themeColor));
		shuliang = (TextView)findViewById(R.id.shu_liang);
		shuliang.setTextColor(Color.parseColor(themeColor));
		textprice = (TextView)findViewById(R.id.every_price);
		textprice.setTextColor(Color.parseColor(themeColor));
		yun_fei = (TextView) findViewById(R.id.yunfei);//运费
		yun_fei.setTextColor(Color.parseColor(themeColor));
		zfje = (TextView) findViewById(R.id.pay_zfje);
		zfje.setTextColor(Color.parseColor(themeColor));
		dan_hao = (TextView)findViewById(R.id.dingdan_hao);
		state = (TextView) findViewById(R.id.dan_state);//订单状态
		state.setTextColor(Color.parseColor(themeColor));
		//layout
		shrname_layout = (RelativeLayout) findViewById(R.id.name_layout);
		teleitem = (RelativeLayout) findViewById(R.id.teleitem_layout);
		item_ress = (RelativeLayout) findViewById(R.id.ress_layout);
		item_beizhu = (RelativeLayout) findViewById(R.id.beizhu_layout);
		item_yunfei = (RelativeLayout) findViewById(R.id.yunfei_layout);
		dingdanghao = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
		dingdanghao.setOnClickListener(this);
		notice = (TextView) findViewById(R.id.weifukuan_notice);//订单提示
		zfmode = (TextView) findViewById(R.id.pay_zfmode);
		zfmode.setTextColor(Color.parseColor(themeColor));
		data_zftime = (TextView) findViewById(R.id.pay_zfdata);
		data_zftime.setTextColor(Color.parseColor(themeColor));
		quan_ma = (TextView) findViewById(R.id.qma);
		quan_ma.setTextColor(Color.parseColor(themeColor));
		malayout = (RelativeLayout) findViewById(R.id.quan_malayout);
		valit_time = (TextView) findViewById(R.id.valitdata);
		valit_time.setTextColor(Color.parseColor(themeColor));
		apply_image = (ImageView) findViewById(R.id.image_paymoney);
		conf = (RelativeLayout) findViewById(R.id.naconf_layout);
		conf.setOnClickListener(this);
		dpconf = (RelativeLayout) findViewById(R.id.dpconf_layout);
		dpconf.setOnClickListener(this);
		//分隔线
		theline_fth = findViewById(R.id.theline_fth);
		theline_seth = findViewById(R.id.theline_seth);
		theline_thr = findViewById(R.id.theline_tre);
		fourth_line = findViewById(R.id.fourth_line);
	}
	
	private void find() {
		// No URL arguments are passed; doInBackground builds its request from fields.
		new OrderPayDetail().execute();
	}
	
	//点击申请退款button
		private void diapaly() {
			// Builds a refund confirmation dialog. Cancel only dismisses it; confirm dismisses it
			// and starts ApplyTask. It is reachable only through the apply_image listener, which
			// is set for virtual orders with a nonzero price.
			final Dialog dialog1 = new Dialog(NotUseActivityDetail.this, R.style.dia);
			dialog1.setContentView(R.layout.applyforback);
			dialog1.setCancelable(true);// 是否可以返回键默认false
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
			// Sizes come from the screen and the int cast truncates: a 1080x1920 display gives a
			// height of 576 and a width of 864.
			lp.height = (int) (display.getHeight() * 0.3);// 高度设置为屏幕的0.3  
			lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8  
			dialog1.getWindow().setAttributes(lp);
			dialog1.show();
			Button cell = (Button) dialog1.findViewById(R.id.apply_forcell);
			cell.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			Button set = (Button) dialog1.findViewById(R.id.applyfor_ensure);
			set.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					dialog1.dismiss();
					new ApplyTask().execute();
				}
			});
		}

	/**
	 * Routes clicks. Back returns Result to the caller. The two link rows open DianPuUrlActivity
	 * with either the product or the merchant link, image and title. The order number row shows
	 * the number dialog.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.orser_back:
			Intent intent = new Intent();
			intent.putExtra("Result", Result);
			// The result code is always 0; callers tell whether a refund was requested only from
			// the "Result" extra.
			setResult(0, intent);
			finish();
			break;
		case R.id.naconf_layout:
			Intent itens = new Intent(NotUseActivityDetail.this, DianPuUrlActivity.class);
			// Url, Image and Title are null until the detail task has succeeded.
			itens.putExtra("INTENT_LINK_URL", Url);
			itens.putExtra("GoodsID", String.valueOf(SalesIdx));
			itens.putExtra("Image", Image);
			itens.putExtra("Title", Title);
			startActivity(itens);
			break;
		case R.id.dpconf_layout:
			Intent it = new Intent(NotUseActivityDetail.this, DianPuUrlActivity.class);
			it.putExtra("GoodsID", String.valueOf(SalesIdx));
			it.putExtra("INTENT_LINK_URL", dUrl);
			it.putExtra("Image", dImage);
			it.putExtra("Title", dTitle);
			startActivity(it);
			break;
		case R.id.layout_dingdanghao:
			dia();//点击订单号弹框显示
			break;
		}
	}
	
	/**
	 * Gives the back key the same result as the back button and consumes it by returning true;
	 * every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("Result", Result);
			setResult(0, intent);
			finish();
			flag = true;
		}
		else {
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}

	protected void dia() {
		// Each click builds a new dialog and replaces dia_log, which is kept so the confirm
		// listener can dismiss it.
		dia_log = new Dialog(NotUseActivityDetail.this, R.style.dia);
		dia_log.setContentView(R.layout.layoutorder_shop);
		dia_log.setCancelable(true);//是否可以返回键默认false
        WindowManager windowManager = getWindowManager(); 
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dia_log.getWindow().getAttributes();
        // Same sizing as the refund dialog: 30% of the screen height and 80% of the width.
        lp.height = (int) (display.getHeight() * 0.3);//高度设置为屏幕的0.3
        lp.width = (int) (display.getWidth() * 0.8); //宽度设置为屏幕的0.8
		dia_log.getWindow().setAttributes(lp);
        dia_log.show();
        TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
        // OrderNo is set only after the detail task succeeds, so before that the text is null.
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
	 * Posts an OrderPayParam with the order ID, session token and a fixed group ID to the order
	 * detail endpoint, and deserializes the reply into DetailJsResult. doInBackground runs on a
	 * worker thread and onPostExecute on the UI thread.
	 */
	private class OrderPayDetail extends AsyncTask<URL, Void, DetailJsResult>{//订单详情
		
		@Override
		protected DetailJsResult doInBackground(URL... args) {
			OrderPayParam Param = new OrderPayParam();
			// OrderID must be a decimal integer string here.
			Param.setOrderId(Integer.parseInt(OrderID));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setNewsPaperGroupId("2986");
			JSONAccessor mAccessor = new JSONAccessor(NotUseActivityDetail.this, 2);
			DetailJsResult JsonResult = mAccessor.execute("http://api.example/api/Pay/GetOrderPayDetail", Param, DetailJsResult.class);
			return JsonResult;
		}

		@Override
		protected void onPostExecute(DetailJsResult result) {
			super.onPostExecute(result);
			// A null result leaves every view as it was laid out.
			if (result == null) {
				return;
			}
			// Success means code 0 only; any other code skips this block and then the return
			// below, so nothing is filled.
			boolean bSusecc = (result != null & result.getCode() == 0);
			if (bSusecc) {
				int OrderType = result.getData().getOrderType();
				// Type 1 and type 0 each have a branch; any other value skips both, yet the
				// payment, name and count fields below are still filled.
				if (OrderType == 1) {//实物
					//对退款标志的处理
					apply_image.setImageDrawable(getResources().getDrawable(R.drawable.appalynor));
					shrname_layout.setVisibility(View.VISIBLE);
					teleitem.setVisibility(View.VISIBLE);
					item_ress.setVisibility(View.VISIBLE);
					item_beizhu.setVisibility(View.VISIBLE);
					item_yunfei.setVisibility(View.VISIBLE);
					malayout.setVisibility(View.GONE);
					//支付金额
					double zf_money = result.getData().getPrice();
					// Concatenation uses Double.toString, so 10 shows as "10.0" and 12.5 as
					// "12.5".
					zfje.setText(zf_money +"");
					//收货人名称
					if (result.getData().getUserAddress() != null) {
					String Name = result.getData().getUserAddress().getName();
					if (Name != null && Name.length() > 0) {
						name_shr.setText(Name);
					}
					//收货人电话
					String PhoneNum = result.getData().getUserAddress().getPhoneNum();
					if (PhoneNum != null && PhoneNum.length() > 0) {
						shr_phone.setText(PhoneNum);
					}
					//收货人地址
					String Address = result.getData().getUserAddress().getAddress();
					if (Address != null && Address.length() > 0) {
						shr_dz.setText(Address);
					}
					}
					//备注
					String LeaveWord = result.getData().getLeaveWord();
					if (LeaveWord != null && LeaveWord.length() > 0) {
						beizhu.setText(LeaveWord);
					}
					//运费
					double yf = result.getData().getFreight();
					yun_fei.setText(yf + "");
				} else if (OrderType == 0) {//虚拟
					//隐藏分隔线
					theline_fth.setVisibility(View.GONE);
					theline_seth.setVisibility(View.GONE);
					theline_thr.setVisibility(View.GONE);
					fourth_line.setVisibility(View.GONE);
					//收货人相关信息的隐藏
					shrname_layout.setVisibility(View.GONE);
					teleitem.setVisibility(View.GONE);
					item_ress.setVisibility(View.GONE);
					item_beizhu.setVisibility(View.GONE);
					item_yunfei.setVisibility(View.GONE);
					//显示券码
					malayout.setVisibility(View.VISIBLE);
					//支付金额
					double zf_money = result.getData().getPrice();
					zfje.setText(zf_money +"");
					// A zero price gets the plain image with no listener. Any other price gets the
					// refund image and a listener that opens the confirmation dialog.
					if (zf_money == 0 && zf_money == 0 && zf_money == 0) {
						apply_image.setImageDrawable(getResources().getDrawable(R.drawable.appalynor));
					} else {
						apply_image.setImageDrawable(getResources().getDrawable(R.drawable.appalytuikuang));
						apply_image.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								diapaly();
							}
						});
					}
					//提取码
					String Extcode = result.getData().getExtractionCode();
					if (Extcode != null && Extcode.length() > 0) {
						quan_ma.setText(Extcode);
					}
					//有效时间
					String ValidTime = result.getData().getValidTime();
					if (ValidTime != null && ValidTime.length() > 0) {
						// A value containing "T" and at least 19 characters long keeps its first
						// 19 and swaps the T for a space; a 23-character value is cut to 19.
						// Shorter values, and values without a T, are shown unchanged.
						if (ValidTime.contains("T")) {
							if (ValidTime.length() >= 19) {
								String subdan = ValidTime.substring(0, 19).replace("T", " ");
								valit_time.setText(subdan);
							} else {
								valit_time.setText(ValidTime);
							}
						} else {
							valit_time.setText(ValidTime);
						}
					}
				}
				//支付方式
				String PayWay = result.getData().getPayWay();
				// Maps the two known pay way codes to their labels; any other value, null
				// included, gets the generic label.
				if ("WX".equals(PayWay)) {
					zfmode.setText("微信支付");
				} else if("ZFB".equals(PayWay)) {
					zfmode.setText("支付宝支付");
				} else {
					zfmode.setText("其它支付");
				}
				//支付时间
				String PayTime = result.getData().getPayTime();
				// Same trimming as the validity time. A null or T-free value goes to the last
				// branch and is set unchanged.
				if (PayTime != null && PayTime.contains("T")) {
					if (PayTime.length() >= 19) {
						String subdan = PayTime.substring(0, 19).replace("T", " ");
						data_zftime.setText(subdan);
					} else {
						data_zftime.setText(PayTime);
					}
				} else {
					data_zftime.setText(PayTime);
				}
				// These are stored for the two link rows in onClick.
				Image = result.getData().getImage();
				Title = result.getData().getOrderName();
				Url = result.getData().getUrl();
				SalesIdx = result.getData().getSalesIdx();
				dUrl = result.getData().getMerchantUrl();
				dTitle = result.getData().getMerchantName();
				dImage = result.getData().getMerchantImage();
				//订单详情中的商品名称
				String OrderName = result.getData().getOrderName();
				if (OrderName != null && OrderName.length() > 0) {
					name_sp.setText(OrderName);
				}
				//订单详情中的店铺
				String MerchantName = result.getData().getMerchantName();
				if (MerchantName != null && MerchantName.length() > 0) {
					dianpu_xq.setText(MerchantName);
				}
				//数量
				int Count = result.getData().getCount();
				shuliang.setText(Count +"");
			}
			// Guards the fields below as well, so unit price, order number, status and notice are
			// written only on success.
			if (!bSusecc) {
				return;
			}
			//商品单价
			double Price = result.getData().getUnitPrice();
			textprice.setText(Price+"");
			//订单号
			OrderNo = result.getData().getOrderNo();
			if (OrderNo != null && OrderNo.length() > 0) {
				dan_hao.setText(OrderNo);
			}
			//订单状态
			state.setText(getResources().getString(R.string.wsy));
			//订单提示
			String Notice = result.getData().getNotice();
			if (Notice != null && Notice.length() > 0) {
				notice.setText(Notice);
			}
		}
		
	}
	
	/**
	 * Asks the server to refund this order and updates the status, image and Result when the
	 * request is accepted.
	 */
	private class ApplyTask extends AsyncTask<URL, Void, ApplyJsonResult>{//申请退款

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ApplyJsonResult doInBackground(URL... urls) {
			JSONAccessor accessor = new JSONAccessor(NotUseActivityDetail.this, 2);
			 // The param object is null, so the order ID and session token travel only in the
			 // query string.
			 ApplyJsonResult registerJsonResult = accessor.execute("https://api.example/api/Pay/Order/refund?OrderId=" + OrderID + "&Token=" + AppContents.getUserInfo().getSessionId(), null, ApplyJsonResult.class);
			return registerJsonResult;
		}

		@Override
		protected void onPostExecute(ApplyJsonResult result) {
			super.onPostExecute(result);
			int code;
			if (result != null) {
				code = result.getCode();
				// Integer division: any code from 40000 to 49999 gives 4 and shows the re-login
				// toast; for example 40001 / 10000 = 4. Other non-zero codes and a null result
				// give no feedback.
				if (code/10000 == 4) {
					Toast.makeText(NotUseActivityDetail.this, "请重新登录", Toast.LENGTH_SHORT).show();
				}  else if (code == 0){
					state.setText("退款中");
					apply_image.setImageDrawable(getResources().getDrawable(R.drawable.intuikuang));
					// Reported back to the caller when the screen is left by the back button or
					// back key.
					Result = 10;
				} 
			}
		}
		
	}

}

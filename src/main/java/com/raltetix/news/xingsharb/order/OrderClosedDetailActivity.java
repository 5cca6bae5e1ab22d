/*
 * Shows the details of a closed order. onCreate reads the theme colour from the PrefsFile
 * preferences and the OrderID extra, binds and tints the views, then starts OrderPayDetail. That
 * task fetches the order's pay detail on a background thread. Back on the UI thread it fills the
 * text views, picks which rows to show by order type, and stores the goods and merchant link data
 * in fields. onClick later reads those fields to open DianPuUrlActivity, or shows the order number
 * in a dialog, so these actions carry empty values until the task has returned successfully.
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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class OrderClosedDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView apply_image, jt1, jt2;
	private Dialog dia_log;
	private TextView quan_ma, valit_time, notice, name_sp, state, data_zftime, zfmode;
	private TextView name_shr, shr_phone, shr_dz, beizhu, shuliang,
			textprice, yun_fei, zfje, dan_hao, dianpu_xq;
	private RelativeLayout way_forzf, zftime_rl, valit_rl, shrname_layout,
			teleitem, item_ress, item_beizhu, item_yunfei, dingdanghao, malayout;
	private RelativeLayout conf, dpconf;
	/**
	 * Goods fields (Url, Image, Title) and merchant fields (dUrl, dImage, dTitle) are written only
	 * by OrderPayDetail.onPostExecute and read by onClick, so they stay null until a successful
	 * response arrives.
	 */
	private String OrderID, Url, Image, Title, dImage, dTitle, dUrl;
	/**
	 * Sales index from the response, sent to DianPuUrlActivity as the GoodsID string extra by both
	 * links; it is 0 until loaded.
	 */
	private long SalesIdx;
	private String themeColor;
	private View first_th, second_th, third_th, four_th;
	private View fth_line, seth_line, three_line;
	private SharedPreferences settings;
	private FrameLayout titleBg;
	/**
	 * Set in onPostExecute and read by dia(), so the dialog shows whatever has loaded by the time
	 * of the tap.
	 */
	private String OrderNo;//订单编号

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_closed);

		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// A stored colour must be a string Color.parseColor accepts, since initViews parses it
		// many times; the default is used only when nothing is stored.
		themeColor = settings.getString("ThemeColor", "#e76414");

		// Kept as a string here and parsed to int only in the background task, so a missing or
		// non-numeric extra fails there rather than at startup.
		OrderID = getIntent().getStringExtra("OrderID");

		initViews();
		// find must run after initViews, because the task's onPostExecute writes into the views
		// bound there.
		find();
	}

	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		
		jt1 = (ImageView) findViewById(R.id.ima_view);
		jt1.setColorFilter(Color.parseColor(themeColor));
		jt2 = (ImageView) findViewById(R.id.ima_view1);
		jt2.setColorFilter(Color.parseColor(themeColor));
		way_forzf = (RelativeLayout) findViewById(R.id.wayforzf);
		zftime_rl = (RelativeLayout) findViewById(R.id.zftime_layout);

		valit_rl = (RelativeLayout) findViewById(R.id.valit_lay);

		ImageView back = (ImageView) findViewById(R.id.orser_back);
		back.setOnClickListener(this);
		name_sp = (TextView) findViewById(R.id.sp_name);// 商品名

		dianpu_xq = (TextView) findViewById(R.id.dianpu_mat);// 详情 文本

		// 收货人姓名
		name_shr = (TextView) findViewById(R.id.shr_name);
		name_shr.setTextColor(Color.parseColor(themeColor));
		// 收货人电话
		shr_phone = (TextView) findViewById(R.id.shr_tele);
		shr_phone.setTextColor(Color.parseColor(themeColor));
		// 收货人地址
		shr_dz = (TextView) findViewById(R.id.shr_dizhi);
		shr_dz.setTextColor(Color.parseColor(themeColor));
		// 收货人备注信息
		beizhu = (TextView) findViewById(R.id.item_beizhu);
		beizhu.setTextColor(Color.parseColor(themeColor));
		// 购买数量
		shuliang = (TextView) findViewById(R.id.shu_liang);
		shuliang.setTextColor(Color.parseColor(themeColor));
		// 商品单价
		textprice = (TextView) findViewById(R.id.every_price);
		textprice.setTextColor(Color.parseColor(themeColor));
		// 运费
		yun_fei = (TextView) findViewById(R.id.yunfei);
		yun_fei.setTextColor(Color.parseColor(themeColor));
		// 实付金额
		zfje = (TextView) findViewById(R.id.pay_zfje);
		zfje.setTextColor(Color.parseColor(themeColor));
		// 订单号。
		dan_hao = (TextView) findViewById(R.id.dingdan_hao);
		// 订单状态
		state = (TextView) findViewById(R.id.dan_state);
		state.setTextColor(Color.parseColor(themeColor));

		shrname_layout = (RelativeLayout) findViewById(R.id.name_layout);
		teleitem = (RelativeLayout) findViewById(R.id.teleitem_layout);
		item_ress = (RelativeLayout) findViewById(R.id.ress_layout);
		item_beizhu = (RelativeLayout) findViewById(R.id.beizhu_layout);
		item_yunfei = (RelativeLayout) findViewById(R.id.yunfei_layout);
		dingdanghao = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
		dingdanghao.setOnClickListener(this);

		notice = (TextView) findViewById(R.id.weifukuan_notice);// 未付款的时候显示 下面的字符串
		zfmode = (TextView) findViewById(R.id.pay_zfmode);
		zfmode.setTextColor(Color.parseColor(themeColor));
		data_zftime = (TextView) findViewById(R.id.pay_zfdata);
		data_zftime.setTextColor(Color.parseColor(themeColor));
		quan_ma = (TextView) findViewById(R.id.qma);// 兑换券的提货码
		quan_ma.setTextColor(Color.parseColor(themeColor));
		malayout = (RelativeLayout) findViewById(R.id.quan_malayout);
		valit_time = (TextView) findViewById(R.id.valitdata);
		valit_time.setTextColor(Color.parseColor(themeColor));
		apply_image = (ImageView) findViewById(R.id.image_paymoney);
		apply_image.setVisibility(View.GONE);

		conf = (RelativeLayout) findViewById(R.id.naconf_layout);
		conf.setOnClickListener(this);
		dpconf = (RelativeLayout) findViewById(R.id.dpconf_layout);
		dpconf.setOnClickListener(this);

		// 线
		first_th = findViewById(R.id.comm_linefth);
		second_th = findViewById(R.id.comm_lineseth);
		third_th = findViewById(R.id.comm_lineird);
		four_th = findViewById(R.id.com_fourem);

		fth_line = findViewById(R.id.fth_xian);
		seth_line = findViewById(R.id.seths__xian);
		three_line = findViewById(R.id.third_lineds);

	}

	private void find() {

		new OrderPayDetail().execute();
	}

	@Override
	public void onClick(View view) {
		// The goods and merchant entries both open DianPuUrlActivity with the same extra keys and
		// differ only in which set of loaded fields fills them.
		switch (view.getId()) {
		case R.id.orser_back:
			finish();
			break;
		case R.id.naconf_layout://商品详情
			Intent itens = new Intent(OrderClosedDetailActivity.this,
					DianPuUrlActivity.class);
			itens.putExtra("INTENT_LINK_URL", Url);
			// SalesIdx is sent as text, so 1234 becomes "1234".
			itens.putExtra("GoodsID", String.valueOf(SalesIdx));
			itens.putExtra("Image", Image);
			itens.putExtra("Title", Title);

			startActivity(itens);
			break;
		case R.id.dpconf_layout://商家介绍
			Intent it = new Intent(OrderClosedDetailActivity.this,
					DianPuUrlActivity.class);

			it.putExtra("GoodsID", String.valueOf(SalesIdx));
			it.putExtra("INTENT_LINK_URL", dUrl);
			it.putExtra("Image", dImage);
			it.putExtra("Title", dTitle);
			startActivity(it);

			break;
		case R.id.layout_dingdanghao:
			dia();
			break;
		}

	}

	/**
	 * Builds a new dialog on every tap, sized from the default display; on a 1080 by 1920 screen
	 * it becomes 864 wide and 576 high, and the int cast drops any fraction.
	 */
	protected void dia() {
		dia_log = new Dialog(OrderClosedDetailActivity.this, R.style.dia);
		dia_log.setContentView(R.layout.layoutorder_shop);
		dia_log.setCancelable(true);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dia_log.getWindow()
				.getAttributes(); // 获取对话框当前的参数值

		p.height = (int) (d.getHeight() * 0.3);
		p.width = (int) (d.getWidth() * 0.8);
		// Writing the changed attributes back applies the new size before show().
		dia_log.getWindow().setAttributes(p);
		dia_log.show();
		// Views are looked up after show(), once the content is in place; the confirm button only
		// dismisses the dialog.
		TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
		text.setText(OrderNo);
		TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dia_log.dismiss();
			}
		});
	}

	/**
	 * Fetches the order's pay detail off the UI thread; execute() is called without arguments, and
	 * the request target is fixed inside doInBackground.
	 */
	private class OrderPayDetail extends
			AsyncTask<URL, Void, DetailJsResult> {
		@Override
		protected DetailJsResult doInBackground(URL... urls) {
			OrderPayParam Param = new OrderPayParam();
			// Integer.parseInt throws NumberFormatException on the background thread for a null or
			// non-numeric OrderID.
			Param.setOrderId(Integer.parseInt(OrderID));
			// Uses the signed-in user's session id as the token, so AppContents.getUserInfo() must
			// already be set when this runs.
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setNewsPaperGroupId("2986");
			JSONAccessor mAccessor = new JSONAccessor(
					OrderClosedDetailActivity.this, 2);
			// Sends the parameter object and maps the JSON reply onto DetailJsResult; the returned
			// value is what onPostExecute receives.
			DetailJsResult JsonResult = mAccessor.execute(
					"http://api.newsapp.example/api/Pay/GetOrderPayDetail",
					Param, DetailJsResult.class);

			return JsonResult;
		}

		@Override
		protected void onPostExecute(DetailJsResult result) {
			super.onPostExecute(result);
			// A null result leaves every view with its layout defaults and shows the user nothing.
			if (result == null) {
				return;
			}
			boolean ret = (result != null) & (result.getCode() == 0);

			// Only code 0 counts as success; any other code is dropped without feedback.
			if (ret) {

				int OrderType = result.getData().getOrderType();
				// OrderType 1 shows the recipient, note and freight rows, and 0 hides them along
				// with the dividers. Any other value skips both branches, so only the shared
				// fields below are filled.
				if (OrderType == 1) {
					shrname_layout.setVisibility(View.VISIBLE);
					teleitem.setVisibility(View.VISIBLE);
					item_ress.setVisibility(View.VISIBLE);
					item_beizhu.setVisibility(View.VISIBLE);
					item_yunfei.setVisibility(View.VISIBLE);
					malayout.setVisibility(View.GONE);

					// Address fields are filled only when the response carries an address object,
					// and each one only when non-empty, so blank values keep the layout text.
					if (result.getData().getUserAddress() != null) {
					String Name = result.getData().getUserAddress().getName();
					if (Name != null && Name.length() > 0) {
						name_shr.setText(Name);
					}
					String PhoneNum = result.getData().getUserAddress()
							.getPhoneNum();
					if (PhoneNum != null && PhoneNum.length() > 0) {
						shr_phone.setText(PhoneNum);
					}

					String Address = result.getData().getUserAddress()
							.getAddress();
					if (Address != null && Address.length() > 0) {
						shr_dz.setText(Address);
					}
					}
					String LeaveWord = result.getData().getLeaveWord();
					if (LeaveWord != null && LeaveWord.length() > 0) {
						beizhu.setText(LeaveWord);
					}

					double yf = result.getData().getFreight();
					// Freight uses Java's double-to-string form, so 8 shows as "8.0" and 12.5 as
					// "12.5".
					yun_fei.setText(yf + "");
					
				} else if (OrderType == 0) {// 兑换券

					fth_line.setVisibility(View.GONE);
					seth_line.setVisibility(View.GONE);
					three_line.setVisibility(View.GONE);
					first_th.setVisibility(View.GONE);
					second_th.setVisibility(View.GONE);
					third_th.setVisibility(View.GONE);
					four_th.setVisibility(View.GONE);

					shrname_layout.setVisibility(View.GONE);
					teleitem.setVisibility(View.GONE);
					item_ress.setVisibility(View.GONE);
					item_beizhu.setVisibility(View.GONE);
					item_yunfei.setVisibility(View.GONE);
					malayout.setVisibility(View.GONE);

					String Extcode = result.getData().getExtractionCode();
					if (Extcode != null && Extcode.length() > 0) {
						quan_ma.setText(Extcode);
						
					}
					String ValidTime = result.getData().getValidTime();
					if (ValidTime != null && ValidTime.length() > 0) {
						// A timestamp containing T with at least 19 characters is cut to its first
						// 19 and the T becomes a space. A 23-character value with fractional
						// seconds therefore loses its last 4 characters; shorter or T-free values
						// are shown as received.
						if (ValidTime.contains("T")) {
							if(ValidTime.length()>=19){
							String subdan = ValidTime.substring(0, 19).replace(
									"T", " ");
							valit_time.setText(subdan);
							}
							else{
								valit_time.setText(ValidTime);
							}
						} else {
							valit_time.setText(ValidTime);
						}
					}

				}
				// These rows are hidden for every order type, after the branch above has run.
				way_forzf.setVisibility(View.GONE);
				zftime_rl.setVisibility(View.GONE);
				valit_rl.setVisibility(View.GONE);
				apply_image.setImageDrawable(getResources().getDrawable(
						R.drawable.appalynor));
				String PayWay = result.getData().getPayWay();
				// Pay channel codes map to fixed labels; null or any other code falls through to
				// the last label.
				if ("WX".equals(PayWay)) {
					zfmode.setText("微信支付");
				} else if ("ZFB".equals(PayWay)) {
					zfmode.setText("支付宝支付");
				} else {
					zfmode.setText("其它支付");
				}
				String PayTime = result.getData().getPayTime();
				// Uses the same 19-character trim as the valid time, but a null PayTime reaches
				// the last branch and is passed on unchanged.
				if (PayTime != null && PayTime.contains("T")) {
					if(PayTime.length()>=19){
					String subdan = PayTime.substring(0, 19).replace("T", " ");
					data_zftime.setText(subdan);
					}
					else{
						
						data_zftime.setText(PayTime);
					}
				} else {
					data_zftime.setText(PayTime);
				}
				// 商品详情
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
				
				// Count, unit price and paid total are shown unformatted through string
				// concatenation, so a price of 10 appears as "10.0".
				int Count = result.getData().getCount();
				shuliang.setText(Count + "");				
			double Price = result.getData().getUnitPrice();
			textprice.setText(Price + "");
			double zf_money = result.getData().getPrice();
			zfje.setText(zf_money + "");
			OrderNo = result.getData().getOrderNo();
			if (OrderNo != null && OrderNo.length() > 0) {
				dan_hao.setText(OrderNo);
			}

			// The state text is always the fixed closed-order string, whatever the response
			// contains.
			state.setText(getResources().getString(R.string.hascloded));

			String Notice = result.getData().getNotice();
			// The notice replaces the layout text only when it is non-empty.
			if (Notice != null && Notice.length() > 0) {
				notice.setText(Notice);
			}
			}
		}
	}

}

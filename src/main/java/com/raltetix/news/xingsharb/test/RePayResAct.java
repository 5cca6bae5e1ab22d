package com.raltetix.news.xingsharb.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.AheadNews2Application;
import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.OrderPayParam;
import com.raltetix.news.xingsharb.result.DetailJsResult;
import com.raltetix.news.xingsharb.tcact.MyOrderListActivity;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**
 * 下单结果：显示服务器上该订单(按 application.payfrom 记下的订单号)的状态，本页不改变支付状态
 */
public class RePayResAct extends BaseActivity {

	private TextView name, number, price, state;
	private SharedPreferences settings;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repay_res);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Fallback when no ThemeColor was stored. Color.parseColor throws IllegalArgumentException
		// if the stored text is not a colour.
		themeColor = settings.getString("ThemeColor", "#e76414");
		FrameLayout titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		name = (TextView) findViewById(R.id.pay_res_name);
		number = (TextView) findViewById(R.id.pay_res_no);
		price = (TextView) findViewById(R.id.pay_res_price);
		state = (TextView) findViewById(R.id.pay_res_state);
		state.setTextColor(Color.parseColor(themeColor));
		findViewById(R.id.pay_res_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.pay_res_order).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// Opens the order list and closes this page, so Back does not return here.
				startActivity(new Intent(RePayResAct.this, MyOrderListActivity.class));
				finish();
			}
		});
		// Started after the views are bound, because onPostExecute writes into them.
		new OrderPayDetail().execute();
	}

	private class OrderPayDetail extends AsyncTask<URL, Void, DetailJsResult> {
		@Override
		protected DetailJsResult doInBackground(URL... urls) {
			AheadNews2Application app = (AheadNews2Application) getApplication();
			// payfrom 2 and 3 each select their own stored order id. Any other value uses
			// ordersure_Id.
			String orderId = app.payfrom == 2 ? app.sqoutOrderId : app.payfrom == 3 ? app.tabwei : app.ordersure_Id;
			// With no order id, no request is made. onPostExecute then gets null and leaves the
			// layout defaults.
			if (orderId == null) {
				return null;
			}
			OrderPayParam Param = new OrderPayParam();
			// A non-numeric order id makes Integer.parseInt throw NumberFormatException inside the
			// background task.
			Param.setOrderId(Integer.parseInt(orderId));
			Param.setToken(AppContents.getUserInfo().getSessionId());
			// The group id goes into the request as a fixed string.
			Param.setNewsPaperGroupId("2986");
			JSONAccessor mAccessor = new JSONAccessor(RePayResAct.this, 2);
			return mAccessor.execute("http://api.newsapp.example/api/Pay/GetOrderPayDetail", Param,
					DetailJsResult.class);
		}

		@Override
		protected void onPostExecute(DetailJsResult result) {
			super.onPostExecute(result);
			// Only code 0 with data fills the views. Any other result keeps the layout defaults.
			if (result != null && result.getCode() == 0 && result.getData() != null) {
				DetailJsResult.Data data = result.getData();
				name.setText(data.getOrderName());
				number.setText("订单号：" + data.getOrderNo());
				price.setText("金额：" + data.getPrice());
				String payTime = data.getPayTime();
				// A non-empty pay time means the order is paid, and its 'T' separator is shown as
				// a space. Otherwise a positive price shows the unpaid text and a price of 0 shows
				// order success.
				state.setText(payTime != null && payTime.length() > 0 ? "支付时间：" + payTime.replace("T", " ")
						: data.getPrice() > 0 ? getString(R.string.weifk) : "下单成功");
			}
		}
	}
}

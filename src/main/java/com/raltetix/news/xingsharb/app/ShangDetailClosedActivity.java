/*
 * Shows the details of a closed order that the previous screen passes entirely as intent extras:
 * name, count, merchant, consumption code, validity time, order time, number, amount paid and
 * notice. onCreate reads the extras, then find fills the text views and wires the clickable rows,
 * and initViews wires the back button. One row opens a dialog showing the order number, and
 * another opens the merchant's shop detail.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;

public class ShangDetailClosedActivity extends BaseActivity {
	private ImageButton closed_back;
	private String ordername;
	private String ordernumber;
	private int count;
	private Dialog dia_log;
	private String xiaofeicode;
	private String youxiao_time;
	private int merchantIdx;
	private String merchantName;
	private String time_xiadan;
	private String money_zhifu;
	private String text_notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangclosed_detail);
		ordername = getIntent().getStringExtra("order_name");
		// Defaults to 1 when the extra is absent, and MerchantIdx defaults to -1.
		count = getIntent().getIntExtra("Count", 1);
		merchantIdx = getIntent().getIntExtra("MerchantIdx", -1);
		merchantName = getIntent().getStringExtra("MerchantName");
		xiaofeicode = getIntent().getStringExtra("xiaofeicode");
		youxiao_time = getIntent().getStringExtra("youxiaotime");
		time_xiadan = getIntent().getStringExtra("timexiadan");
		ordernumber = getIntent().getStringExtra("ordernumber");
		money_zhifu = getIntent().getStringExtra("money_zhifu");
		text_notice = getIntent().getStringExtra("notice_fukuan");
		find();
		// This must come after find, because closed_back is only assigned there.
		initViews();
	}

	private void find() {
		LinearLayout hao_Layout = (LinearLayout) findViewById(R.id.closedhao_Layout);
		hao_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia();

			}
		});
		closed_back = (ImageButton) findViewById(R.id.sqclosed_back);
		TextView order_name = (TextView) findViewById(R.id.sqclosed_name);
		order_name.setText(ordername);
		TextView xiaofei_squan = (TextView) findViewById(R.id.xiaofei_squclosed);
		xiaofei_squan.setText(xiaofeicode);
		TextView info = (TextView) findViewById(R.id.infoview_sing);
		info.setText(merchantName);
		LinearLayout infos = (LinearLayout) findViewById(R.id.layout_infos);
		infos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangDetailClosedActivity.this,
						ShopDetailActivity.class);
				intent.putExtra(
						"INTENT_SHOP_ID",
						merchantIdx);
				startActivity(intent);
			
			}
		});
		TextView sqvalite_time = (TextView) findViewById(R.id.sqvalite_timeclosed);
		// A timestamp with a T separator and at least 19 characters keeps only its first 19
		// characters (date and time to the second), with the T replaced by a space. Any other
		// value is shown unchanged.
		if (youxiao_time.contains("T")) {
			String subvalit;
			if (youxiao_time.length() >= 19) {
				subvalit = youxiao_time.substring(0, 19).replace("T", " ");
				sqvalite_time.setText(subvalit);
			} else {
				sqvalite_time.setText(youxiao_time);
			}
		} else {
			sqvalite_time.setText(youxiao_time);
		}
		TextView text_shu = (TextView) findViewById(R.id.num_shu);
		text_shu.setText(count + "");
		TextView ordersq_number = (TextView) findViewById(R.id.ordersq_numberclosp);
		ordersq_number.setText(ordernumber);
		TextView ordersqmoney = (TextView) findViewById(R.id.ordersqmoney_clu);
		ordersqmoney.setText(money_zhifu);
		TextView notice = (TextView) findViewById(R.id.spendsq_cltotice);
		notice.setText(text_notice);

	}

	protected void dia() {
		// The dialog is sized to 30% of the display height and 80% of its width, is cancelable,
		// and shows the order number with a button that dismisses it.
		dia_log = new Dialog(ShangDetailClosedActivity.this, R.style.dia);
		dia_log.setContentView(R.layout.layoutorder_shop);
		dia_log.setCancelable(true);
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		android.view.WindowManager.LayoutParams params = dia_log.getWindow()
				.getAttributes();
		params.height = (int) (display.getHeight() * 0.3);
		params.width = (int) (display.getWidth() * 0.8);
		dia_log.getWindow().setAttributes(params);

		dia_log.show();
		TextView text = (TextView) dia_log.findViewById(R.id.orderhao_text);
		text.setText(ordernumber);

		TextView sure = (TextView) dia_log.findViewById(R.id.dia_confirm);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dia_log.dismiss();
			}
		});

	}

	private void initViews() {

		closed_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result code 200 tells the calling screen that this detail was closed through the
				// back button.
				setResult(200);
				finish();
			}
		});

	}

}

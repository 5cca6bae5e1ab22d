/*
 * Form where the user enters a recipient's name, phone, postal code and address and submits it to
 * the server as a new address, either as a plain entry or marked as the default. The click handler
 * trims the four inputs into fields and checks that each one is non-empty. It then starts one of
 * two AsyncTasks, which read those fields in the background and send them with the session token.
 * A response with code 0 closes the screen with result 0; any other code only shows the server's
 * message.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.RessBackResult;
import com.raltetix.news.xingsharb.newparam.RessTaskParam;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class ReceiveInfor extends BaseActivity implements
		View.OnClickListener {

	private ImageView addback;// 返回
	private Button save,img_fault;//保存，设为默认
	private EditText name, phone, ubian, address;//收件人姓名，电话，邮编，地址
	/**
	 * These four fields are filled on the UI thread just before a task starts and are read by that
	 * task's doInBackground.
	 */
	private String username;//收件人姓名
	private String telephone;//电话
	private String post;//邮编
	private String ress;//地址
	private SharedPreferences settings;
	private String themeColor;
	private LinearLayout titleBg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_info);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		find();

	}

	/**
	 * One listener serves all three buttons, and onClick tells them apart by view id.
	 */
	private void find() {
		addback.setOnClickListener(this);
		save.setOnClickListener(this);
		img_fault.setOnClickListener(this);

	}

	/**
	 * The button backgrounds are cast to GradientDrawable, so the layout must give them shape
	 * drawables, or a ClassCastException is thrown.
	 */
	private void initViews() {
		titleBg = ((LinearLayout) this.findViewById(R.id.title_bg));
		// Color.parseColor throws IllegalArgumentException if the stored theme string is not a
		// valid color.
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		addback = (ImageView) findViewById(R.id.new_addback);
		name = (EditText) findViewById(R.id.shou_pname);
		phone = (EditText) findViewById(R.id.ap_phone);
		ubian = (EditText) findViewById(R.id.ubian_ma);
		address = (EditText) findViewById(R.id.detaress);
		save = (Button) findViewById(R.id.img_save);
		GradientDrawable bgplay= (GradientDrawable) save.getBackground();
		bgplay.setColor(Color.parseColor(themeColor));
		img_fault = (Button) findViewById(R.id.imde_fault);
		GradientDrawable bgplay2= (GradientDrawable) img_fault.getBackground();
		bgplay2.setColor(Color.parseColor(themeColor));

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.new_addback:
			finish();
			break;
		// Fields are checked in the order name, phone, postal code, address, and only the first
		// empty one is reported. Example: name filled and phone blank shows fill_tele and sends
		// nothing. The inner break leaves the switch.
		case R.id.imde_fault://设置为默认
			username = name.getText().toString().trim();
			telephone = phone.getText().toString().trim();
			post = ubian.getText().toString().trim();
			ress = address.getText().toString().trim();
			if (username.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_name,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (telephone.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_tele,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (post.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_post,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (ress.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_address,
						Toast.LENGTH_SHORT).show();
				break;
			}else{
				new SetDefaultTask().execute();
			}
			break;
		case R.id.img_save://保存
			username = name.getText().toString().trim();
			telephone = phone.getText().toString().trim();
			post = ubian.getText().toString().trim();
			ress = address.getText().toString().trim();
			if (username.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_name,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (telephone.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_tele,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (post.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_post,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (ress.length() == 0) {
				Toast.makeText(ReceiveInfor.this, R.string.fill_address,
						Toast.LENGTH_SHORT).show();
				break;
			}else{
				new RessTask().execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the address with isDefault false; the token goes in the query string, and the URL
	 * arguments passed to execute are not used.
	 */
	private class RessTask extends AsyncTask<URL, Void, RessBackResult> {

		@Override
		protected RessBackResult doInBackground(URL... params) {
			RessTaskParam Param = new RessTaskParam();
			Param.setName(username);
			Param.setPhoneNum(telephone);
			Param.setZipCode(post);
			Param.setAddress(ress);
			Param.setIsDefault(false);
			JSONAccessor accessor = new JSONAccessor(ReceiveInfor.this,
					1);
			String Url = "http://cmsapi.example/api/User/Address/create" + "?" + "Token" + "="
					+ AppContents.getUserInfo().getSessionId();
			RessBackResult JsonResult = accessor.execute(Url, Param,
					RessBackResult.class);
			return JsonResult;
		}

		/**
		 * A null result, meaning no response, shows nothing and leaves the form open so the user
		 * can retry.
		 */
		protected void onPostExecute(RessBackResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getCode() == 0) {
					Toast.makeText(ReceiveInfor.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
					setResult(0);
					finish();
				} else {
					Toast.makeText(ReceiveInfor.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};

	}

	/**
	 * Same request as RessTask except that it sets isDefault to true.
	 */
	private class SetDefaultTask extends AsyncTask<URL, Void, RessBackResult> {

		@Override
		protected RessBackResult doInBackground(URL... params) {
			RessTaskParam Param = new RessTaskParam();
			Param.setName(username);
			Param.setPhoneNum(telephone);
			Param.setZipCode(post);
			Param.setAddress(ress);
			Param.setIsDefault(true);
			JSONAccessor accessor = new JSONAccessor(ReceiveInfor.this,
					1);
			String Url = "http://cmsapi.example/api/User/Address/create" + "?" + "Token" + "="
					+ AppContents.getUserInfo().getSessionId();
			RessBackResult JsonResult = accessor.execute(Url, Param,
					RessBackResult.class);
			return JsonResult;
		}

		/**
		 * Handles the result the same way as RessTask: code 0 shows the message, sets result 0 and
		 * finishes, and any other code shows the message and keeps the form open.
		 */
		protected void onPostExecute(RessBackResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getCode() == 0) {
					Toast.makeText(ReceiveInfor.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
					setResult(0);
					finish();
				} else {
					Toast.makeText(ReceiveInfor.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};

	}
}

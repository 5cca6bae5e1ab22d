/*
 * Links a phone number and password to the current account. The confirm button checks the phone
 * format and that the password is non-empty, then RelatePhoneNumberTask sends the session token,
 * the phone number and an MD5 hash of the password. On code 0 it stores IsTemp as 0 in the shared
 * preferences, returns result code 123 to the caller and closes. Other outcomes show the server
 * message and keep the screen open.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.RelatePhoneNumParam;
import com.raltetix.news.xingsharb.net.data.RelatePhoneNumResult;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**
 * 绑定已有手机账号：第三方登录的账号关联手机号(Auth/RelatePhoneNumber)，成功后 IsTemp=0，返回 123
 */
public class SettingLinkPhone extends BaseActivity {

	private EditText phone;
	private EditText password;
	private String usertele;
	private String userpass;
	private SharedPreferences settings;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_link_phone);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		FrameLayout titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		phone = (EditText) findViewById(R.id.link_phone);
		password = (EditText) findViewById(R.id.link_password);
		findViewById(R.id.link_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.link_confirm).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				usertele = phone.getText().toString().trim();
				userpass = password.getText().toString().trim();
				// The phone format is checked first, with RegisterActivity.isCellphone. The
				// password has no length rule here; it only has to be non-empty.
				if (!RegisterActivity.isCellphone(usertele)) {
					Toast.makeText(SettingLinkPhone.this, R.string.err_phone_format, Toast.LENGTH_SHORT).show();
				} else if (userpass.length() == 0) {
					Toast.makeText(SettingLinkPhone.this, R.string.passwrodhint, Toast.LENGTH_SHORT).show();
				} else {
					new RelatePhoneNumberTask().execute();
				}
			}
		});
	}

	private class RelatePhoneNumberTask extends AsyncTask<URL, Void, RelatePhoneNumResult> {
		@Override
		protected RelatePhoneNumResult doInBackground(URL... params) {
			RelatePhoneNumParam obj = new RelatePhoneNumParam(AppContents.getUserInfo().getSessionId(), usertele,
					CommonUtils.MD5(userpass));
			JSONAccessor mAccessor = new JSONAccessor(SettingLinkPhone.this, 2);
			return mAccessor.execute("http://cmsapi.news.example/api/Auth/RelatePhoneNumber", obj,
					RelatePhoneNumResult.class);
		}

		@Override
		protected void onPostExecute(RelatePhoneNumResult result) {
			super.onPostExecute(result);
			// Connectivity is checked only after the request has run, as a warning; whatever
			// result came back is still handled.
			if (!NetUtils.isConnected(SettingLinkPhone.this)) {
				MyToast.showToast(SettingLinkPhone.this, "网络不给力！").show();
			}
			if (result != null) {
				Toast.makeText(SettingLinkPhone.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				if (result.getCode() == 0) {
					// commit writes the cleared IsTemp flag to storage before returning, ahead of
					// finish.
					SharedPreferences.Editor mEditor = settings.edit();
					mEditor.putInt("IsTemp", 0);
					mEditor.commit();
					// The caller receives 123 on success. Leaving with the back button gives the
					// default canceled result instead.
					setResult(123);
					finish();
				}
			}
		}
	}
}

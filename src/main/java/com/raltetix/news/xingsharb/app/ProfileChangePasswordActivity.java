/*
 * Lets the signed-in user change their password. On confirm, the click handler reads the old, new
 * and repeated new password and checks them on the device in a fixed order. Only when every check
 * passes does it start ChangePasswordTask. The task sends MD5 hashes of both passwords with the
 * session token, shows the server's message, and closes the screen on code 0. The string fields
 * are written by the click handler before the task starts and read by the task in the background.
 */
package com.raltetix.news.xingsharb.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.ChangePasswordParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**
 * 修改密码：原密码、新密码、确认新密码(User/UpdatePassword)
 */
public class ProfileChangePasswordActivity extends BaseActivity {

	private EditText pre_password, xing_password, firm_pass;
	private String oldpass, newpass, firmpas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_passlog);
		pre_password = (EditText) findViewById(R.id.pre_pass);
		xing_password = (EditText) findViewById(R.id.xing_pass);
		firm_pass = (EditText) findViewById(R.id.setfirm_pass);
		findViewById(R.id.qcell_image).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.psure_img).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				// Values are trimmed, so leading or trailing spaces never become part of a
				// password.
				oldpass = pre_password.getText().toString().trim();
				newpass = xing_password.getText().toString().trim();
				firmpas = firm_pass.getText().toString().trim();
				// Checks run in this order and only the first failing one is shown. Network state
				// comes first, so no input checks run while offline.
				if (!NetUtils.isConnected(ProfileChangePasswordActivity.this)) {
					MyToast.showToast(ProfileChangePasswordActivity.this, "网络不给力！").show();
				} else if (oldpass.length() == 0) {
					Toast.makeText(ProfileChangePasswordActivity.this, R.string.qiyumima, Toast.LENGTH_SHORT).show();
				} else if (newpass.length() == 0) {
					Toast.makeText(ProfileChangePasswordActivity.this, R.string.innewmma, Toast.LENGTH_SHORT).show();
				} else if (newpass.length() < 6 || newpass.length() > 16) {
					Toast.makeText(ProfileChangePasswordActivity.this, "密码格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
				} else if (firmpas.length() == 0) {
					Toast.makeText(ProfileChangePasswordActivity.this, R.string.infirmpass, Toast.LENGTH_SHORT).show();
				} else if (!newpass.equals(firmpas)) {
					Toast.makeText(ProfileChangePasswordActivity.this, R.string.warn_inpass, Toast.LENGTH_SHORT).show();
				} else {
					new ChangePasswordTask().execute();
				}
			}
		});
	}

	private class ChangePasswordTask extends AsyncTask<URL, Void, CommonResults> {
		@Override
		protected CommonResults doInBackground(URL... params) {
			JSONAccessor Accessor = new JSONAccessor(ProfileChangePasswordActivity.this, 1);
			ChangePasswordParam changePasswordParam = new ChangePasswordParam();
			changePasswordParam.setOldPwd(CommonUtils.MD5(oldpass));
			changePasswordParam.setNewPwd(CommonUtils.MD5(newpass));
			// The session token goes in the query string; the body carries only the two hashes.
			return Accessor.execute("http://cms.newsportal.example/api/User/UpdatePassword?Token="
					+ AppContents.getUserInfo().getSessionId(), changePasswordParam, CommonResults.class);
		}

		@Override
		protected void onPostExecute(CommonResults result) {
			// A null result shows nothing and keeps the screen open. Any non-null result shows its
			// message, whether it succeeded or not.
			if (result != null) {
				Toast.makeText(ProfileChangePasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				if (result.getCode() == 0) {
					finish();
				}
			}
		}
	}
}

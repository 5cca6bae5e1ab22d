/*
 * Runs a two-step password reset screen. First, a phone number is checked locally and sent to a
 * ForgetPassword endpoint to request a verification code. Then the code and a new password,
 * entered twice, are sent to a ChangePassword endpoint. onCreate loads the theme color from
 * preferences, binds the views and makes this activity the click listener for all three controls.
 * Both requests run in AsyncTask subclasses that read the EditText fields directly and report back
 * through toasts on the UI thread.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.net.data.FindPasswordChangepdParam;
import com.raltetix.news.xingsharb.net.data.FindPasswordJsonParam;
import com.raltetix.news.xingsharb.net.data.FindPasswordJsonResult;
import com.raltetix.news.xingsharb.net.data.RegisterJsonResult;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private Button send;
	private Button sure;
	private EditText user_tele;
	private EditText yanzheng;
	/**
	 * Holds the first entry of the new password; onClick requires it to have at least six
	 * characters and to equal new_pass.
	 */
	private EditText old_pass;
	private EditText new_pass;

	/**
	 * Trimmed copies of the field values taken in onClick for validation; the change task re-reads
	 * the fields itself instead of using these.
	 */
	private String usertele;
	private String yzcode;
	private String fold_word;
	private String fnew_word;

	private SharedPreferences settings;
	private String themeColor;
	private FrameLayout titleBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_forget);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to the given hex color when no theme was saved; initViews passes the same
		// string to Color.parseColor, so a saved value must be in a format that method accepts.
		themeColor = settings.getString("ThemeColor", "#e76414");
		View layoutAll = findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
		// initViews must run before find, since find attaches listeners to the views that
		// initViews looks up.
		this.initViews();
		this.find();
	}

	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		back = (ImageView) this.findViewById(R.id.cpass_myback);
		send = (Button) this.findViewById(R.id.ipass_sendto);
		user_tele = (EditText) this.findViewById(R.id.epass_tele);
		sure = (Button) this.findViewById(R.id.fine_sure);
		yanzheng = (EditText) this.findViewById(R.id.code_yanzh);
		old_pass = (EditText) this.findViewById(R.id.first_ipass);
		new_pass = (EditText) this.findViewById(R.id.firmp_pass);

	}

	private void find() {
		back.setOnClickListener(this);
		send.setOnClickListener(this);
		sure.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cpass_myback:
			finish();
			break;
		case R.id.ipass_sendto:
			// Checks run in order and stop at the first failure, so the user sees one toast at a
			// time; break and return both end the handler here because nothing follows the switch.
			if (!NetUtils.isConnected(this)) {
				MyToast.showToast(this, "网络不给力！").show();
				return;
			}
			String number = user_tele.getText().toString().trim();
			if (number.length() == 0) {
				Toast.makeText(ForgetPassActivity.this,
						R.string.register_phone_hint, Toast.LENGTH_SHORT).show();
				return;
			}
			boolean isMobileNumber = ForgetPassActivity.isCellphone(number);
			if (!isMobileNumber) {
				Toast.makeText(ForgetPassActivity.this,
						R.string.err_phone_format, Toast.LENGTH_SHORT).show();
				break;
			}
			// The task reads the phone field again on a worker thread, trimmed the same way, so it
			// sends whatever the field holds when the task runs.
			new FindCode().execute();
			break;
		case R.id.fine_sure:
			if (!NetUtils.isConnected(this)) {
				MyToast.showToast(this, "网络不给力！").show();
				return;
			}
			usertele = user_tele.getText().toString().trim();
			yzcode = yanzheng.getText().toString().trim();
			fold_word = old_pass.getText().toString().trim();
			fnew_word = new_pass.getText().toString().trim();
			if (usertele.length() == 0) {
				Toast.makeText(ForgetPassActivity.this,
						R.string.register_phone_hint, Toast.LENGTH_SHORT).show();
				return;
			}
			boolean fabc = ForgetPassActivity.isCellphone(usertele);
			if (!fabc) {
				Toast.makeText(ForgetPassActivity.this,
						R.string.err_phone_format, Toast.LENGTH_SHORT).show();
				break;
			}
			if (yzcode.length() == 0) {
				Toast.makeText(ForgetPassActivity.this,
						R.string.register_verify_hint, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (fold_word.length() == 0) {
				Toast.makeText(ForgetPassActivity.this, R.string.passwrodhint,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first entry gets the length check; the second only needs to be non-empty
			// and equal to it. For example, "abc123" twice passes, while "abc12" fails here with
			// the too-short toast.
			if (fold_word.length() < 6) {
				Toast.makeText(ForgetPassActivity.this, R.string.leastpassword,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (fnew_word.length() == 0) {
				Toast.makeText(ForgetPassActivity.this, R.string.nofirm_pass,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The comparison is exact and case-sensitive, made after both entries were trimmed.
			if (fnew_word.length() != 0 && !fold_word.equals(fnew_word)) {
				Toast.makeText(ForgetPassActivity.this, R.string.noeque,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Disabling the button before starting the task keeps a second tap from sending
			// another change request; onPostExecute restores the label and clickability.
			sure.setText("正在加载中···");
			sure.setClickable(false);
			new PasswordChangeTask().execute();
			break;
		}
	}

	private class PasswordChangeTask extends
			AsyncTask<URL, Void, RegisterJsonResult> {
		@Override
		protected RegisterJsonResult doInBackground(URL... urls) {
			JSONAccessor accessor = new JSONAccessor(ForgetPassActivity.this, 1);
			// Only the second password entry is sent, hashed through CommonUtils.MD5. The phone
			// goes in the Phone query parameter, and the verification code goes in the param
			// object.
			FindPasswordChangepdParam param = new FindPasswordChangepdParam();
			param.setNewPwd(CommonUtils.MD5(new_pass.getText().toString()
					.trim()));
			param.setCheckCode(yanzheng.getText().toString().trim());
			String url = "http://cmsapi.example"
					+ "/api/User/ChangePassword?Phone="
					+ user_tele.getText().toString().trim();
			RegisterJsonResult result = accessor.execute(url, param,
					RegisterJsonResult.class);
			return result;
		}

		@Override
		protected void onPostExecute(RegisterJsonResult result) {
			// A null result and a non-zero code show the same failure toast; only code 0 shows the
			// server's message and closes the screen. The button reset below runs in every case,
			// including after finish().
			if (result != null) {
				if (result.getCode() == 0) {
					Toast.makeText(ForgetPassActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(ForgetPassActivity.this, "找回密码失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ForgetPassActivity.this, "找回密码失败",
						Toast.LENGTH_SHORT).show();
			}
			sure.setText("确定");
			sure.setClickable(true);
		}

	}

	public static boolean isCellphone(String cellphone) {
		// Accepts exactly eleven ASCII digits because matches() must consume the whole string:
		// "13800138000" passes, while "1380013800" (ten digits) or "+8613800138000" fail. The
		// leading digits are not checked.
		Pattern pattern = Pattern.compile("[0-9]{11}");
		Matcher matcher = pattern.matcher(cellphone);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Requests a verification code for the phone in user_tele; its result only drives a toast and
	 * sets no state used by the change step.
	 */
	private class FindCode extends AsyncTask<Void, Void, FindPasswordJsonResult> {
		@Override
		protected FindPasswordJsonResult doInBackground(Void... params) {
			FindPasswordJsonParam findPasswordParam = new FindPasswordJsonParam();
			findPasswordParam.setPhone(user_tele.getText().toString().trim());
			JSONAccessor Accessor = new JSONAccessor(ForgetPassActivity.this,
					2);
			FindPasswordJsonResult mFindPasswordJsonResult = Accessor.execute(
					"http://cmsapi.example" + "/api/User/ForgetPassword",
					findPasswordParam, FindPasswordJsonResult.class);
			return mFindPasswordJsonResult;
		}

		@Override
		protected void onPostExecute(FindPasswordJsonResult result) {
			// Success and a non-zero code both show the server's message, while a null result
			// shows nothing.
			if (result != null) {
				if (result.getCode() == 0) {
					Toast.makeText(ForgetPassActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ForgetPassActivity.this,
							result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

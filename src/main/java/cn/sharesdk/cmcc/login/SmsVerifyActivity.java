/*
 * Runs the SMS login page. Once the user enters a phone number and a code, it asks the shared
 * CmccAuthClient to send the code and then to verify it. onCreate puts this page's own listener on
 * the client, so the client must be set before the page is shown. A parsed token is passed to the
 * caller's callback; an error is passed on as well. In both cases, finishWithResult returns
 * isFinish=true to the opening screen so that screen does not also report a cancel.
 */
package cn.sharesdk.cmcc.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.cmcc.ui.SmsPageView;
import cn.sharesdk.cmcc.core.CmccAuthClient;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.cmcc.utils.CmccSdkUtils;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyActivity extends FakeActivity implements View.OnClickListener {

	private CmccSdkUtils sdkUtils;
	private CmccAuthClient authClient;

	private SmsPageView smsPage;
	/**
	 * Seconds left before the send-code view is enabled again; startCountdown resets it to 60 when
	 * it reaches 0.
	 */
	private int countdown = 60;
	private String verifyCode;
	private String phone;
	private TextView sendCodeView;
	private RelativeLayout sendButton;
	private LinearLayout verifyLayout;

	private String token;
	private CmccCallback<String> callback;
	private CmccCallback<String> cmccCallback;
	private boolean showBack = false;

	/**
	 * 设置登录后回调
	 */
	public void setCallback(CmccCallback<String> callback) {
		this.callback = callback;
	}

	public void setAuthClient(CmccAuthClient authClient) {
		this.authClient = authClient;
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}

	/**
	 * setAuthClient must be called before the page is shown, since this method installs the
	 * listener on that client with no null check.
	 */
	@Override
	public void onCreate() {
		// 禁止转换横竖屏
		requestPortraitOrientation();
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		smsPage = new SmsPageView(activity, showBack);
		View view = smsPage.getView();
		activity.setContentView(view);
		smsPage.setLoading(false);
		sendCodeView = smsPage.sendCodeView;
		sendCodeView.setOnClickListener(this);
		sendButton = smsPage.submitLayout;
		sendButton.setOnClickListener(this);
		verifyLayout = smsPage.loadingLayout;

		// Both values are read again from the page at click time, so these starting copies are
		// only defaults.
		phone = smsPage.phone;
		verifyCode = smsPage.verifyCode;

		sdkUtils = CmccSdkUtils.getInstance();
		cmccCallback = new CmccCallback<String>() {
			@Override
			public void complete(String data) {
				onTokenResult(data);
			}

			// If the reply has no non-empty token, nothing happens: the page stays open and its
			// loading layout stays visible.
			public void onTokenResult(String data) {
				boolean boolResult = parseToken(data);
				if (boolResult) {
					if (callback != null) {
						callback.complete(data);
						callback = null;
					}
					finishWithResult();
				}
			}

			@Override
			public void error(Throwable e) {
				// The page closes with its isFinish result before the error is forwarded, and the
				// callback is cleared so it fires only once.
				finishWithResult();
				if (callback != null) {
					callback.error(e);
					callback = null;
				}
			}

			@Override
			public void cancel() {
				if (callback != null) {
					callback.cancel();
					callback = null;
				}
			}
		};

		authClient.setCallback(cmccCallback);
	}

	private boolean parseToken(String data) {
		boolean result = false;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("token")) {
				token = (String) json.get("token");
				if (!TextUtils.isEmpty(token)) {
					result = true;
				}
			}
		} catch (JSONException e) {}
		return result;
	}

	/**
	 * The first tick runs 1000 ms after the tap. Starting from 60, the view shows the resend text
	 * with (59) after one second, and each later tick reposts itself one second on. The 60th tick
	 * brings the count to 0, resets it to 60, restores the get-code text and enables the view
	 * again.
	 */
	private void startCountdown() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				int resId = 0;
				resId = ResHelper.getStringRes(getContext(), "ssdk_cmcc_get_vercode");
				countdown--;
				if (countdown == 0) {
					countdown = 60;
					if (resId > 0) {
						sendCodeView.setText(resId);
						sendCodeView.setTextColor(Color.parseColor("#0080cc"));
						sendCodeView.setEnabled(true);
					}
				} else {
					if (resId > 0) {
						int remindTextId = ResHelper.getStringRes(getContext(), "ssdk_cmcc_send_again");
						sendCodeView.setText(remindTextId);
						sendCodeView.setTextColor(Color.GRAY);
						sendCodeView.setEnabled(false);
						// The numeric suffix is appended after the resource text is set, giving,
						// for example, the resend text followed by "(42)".
						sendCodeView.setText(sendCodeView.getText().toString() + "(" + countdown + ")");
					}
					runOnUIThread(this, 1000);
				}
			}
		};
		int delay = 1000;
		runOnUIThread(r, delay);
	}


	@Override
	public void onClick(View v) {
		if (v == sendCodeView) {
			phone = smsPage.phone;
			// An invalid number shows a toast and sends nothing, so neither the countdown nor the
			// request starts.
			boolean result = sdkUtils.isValidPhone(phone);
			if (!result) {
				int text = ResHelper.getStringRes(getContext(), "ssdk_sms_dialog_error_title");
				Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
				return;
			}
			startCountdown();
			authClient.setPhone(phone);
			authClient.execute("6");
		} else if (v == sendButton) {
			hideKeyboard();
			verifyLayout.setVisibility(View.VISIBLE);
			verifyCode = smsPage.verifyCode;
			authClient.setVerifyCode(verifyCode);
			// The listener is set again before verifying because another screen may have changed
			// the shared client's listener.
			authClient.setCallback(cmccCallback);
			authClient.execute("7");
		}
	}

	/**
	 * The isFinish flag in this result map is what LoginActivity.onResult checks to skip its
	 * cancel.
	 */
	private void finishWithResult() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("isFinish", true);
		setResult(result);
		activity.finish();
	}

	private void hideKeyboard() {
		try {
			Context context = getContext();
			// "input_method" is the input-method service name; any failure here is ignored,
			// because hiding the keyboard is not needed to submit the code.
			InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
			if (imm != null) {
				View decorView = activity.getWindow().getDecorView();
				IBinder token = decorView.getWindowToken();
				imm.hideSoftInputFromWindow(token, 0);
			}
		} catch (Throwable t) {
		}
	}

}

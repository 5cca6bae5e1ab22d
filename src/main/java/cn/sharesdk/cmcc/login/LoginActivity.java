/*
 * Runs the one-tap login screen: it shows a loading page, checks the SIM state and the phone-state
 * permission, then starts a CmccAuthClient request whose answer comes back through cmccCallback. A
 * result with a non-empty token closes the screen and goes straight to the caller's callback.
 * Without a token, the page shows the returned phone number and offers a tap to retry or a button
 * for SMS login. Errors, a denied SMS permission and the SMS button open SmsVerifyActivity, which
 * shares this screen's callback and auth client and reports back through onResult.
 */
package cn.sharesdk.cmcc.login;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.cmcc.ui.AuthPageView;
import cn.sharesdk.cmcc.core.CmccAuthClient;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.cmcc.utils.CmccSdkUtils;
import cn.sharesdk.framework.utils.SSDKLog;

import com.mob.MobSDK;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FakeActivity implements View.OnClickListener {

	private CmccSdkUtils sdkUtils;
	private CmccAuthClient authClient;

	private AuthPageView pageView;
	private TextView textView;
	private RelativeLayout phoneLayout;
	private LinearLayout progress;
	private Button loginButton;

	private String token;
	private String securityPhone;
	private String appId;
	private String appKey;

	/**
	 * callback is the caller's listener and is set to null once it has been told of a result, so
	 * later paths skip it; cmccCallback is the client-side listener built in startAuth.
	 */
	private CmccCallback<String> callback;
	private CmccCallback<String> cmccCallback;

	/**
	 * These values reach the client only in startAuth, so they must be set before the screen is
	 * shown.
	 */
	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/**
	 * 设置登录后回调
	 */
	public void setCallback(CmccCallback<String> callback) {
		this.callback = callback;
	}

	/**
	 * setCallback must be called before this runs, because the no-SIM path below calls
	 * callback.error without a null check.
	 */
	@Override
	public void onCreate() {
		// 禁止转换横竖屏
		requestPortraitOrientation();

		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		sdkUtils = CmccSdkUtils.getInstance();
		pageView = new AuthPageView(activity);
		// The page's back button cancels this same callback object.
		pageView.setCallback(callback);
		View view = pageView.getView();
		activity.setContentView(view);
		pageView.setLoading(true);
		pageView.setBottomInvisible(true);

		int simState = sdkUtils.getSimState();
		// A SIM state of 0 ends the flow at once with an error, before any permission is asked
		// for.
		if (simState == 0) {
			callback.error(new Throwable("SIM card is not installed on the phone"));
			callback = null;
			activity.finish();
			return;
		}
		requestStepPermission(1);
	}

	/**
	 * Step 1 goes on to startAuth whether or not the phone-state permission was granted. For step
	 * 2, only an explicit denial of the first permission switches to the SMS page; an empty result
	 * array is handled like a grant.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				startAuth();
				break;
			case 2:
				if (grantResults != null && grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						showSmsVerify(true);
						activity.finish();
					} else {
						requestSmsCode();
					}
				} else {
					requestSmsCode();
				}
				break;
		}
	}

	private void requestStepPermission(int step) {
		// Runtime permissions are only checked above API 22; older systems go straight to the
		// step's action.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			try {
				DeviceHelper instance = DeviceHelper.getInstance(getContext());
				if (step == 1) {
					if (!instance.checkPermission("android.permission.READ_PHONE_STATE")) {
						requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, step);
					} else {
						startAuth();
					}
				} else if (step == 2) {
					if (!instance.checkPermission("android.permission.SEND_SMS")) {
						if (CmccSdkUtils.shouldShowRationale("android.permission.SEND_SMS")) {
							pageView.showError(ResHelper.getStringRes(getContext(), "ssdk_cmcc_send_sms_bar"));
						}
						requestPermissions(new String[]{"android.permission.SEND_SMS"}, step);
					} else {
						requestSmsCode();
					}
				}
			} catch (Throwable e) {
				SSDKLog.getInstance().d(e);
			}
		} else {
			if (step == 1) {
				startAuth();
			} else if (step == 2) {
				requestSmsCode();
			}
		}
	}

	private void startAuth() {
		authClient = new CmccAuthClient();
		authClient.setAppInfo(appId, appKey);
		// Installed on the shared client, but SmsVerifyActivity replaces it with its own listener,
		// so onClick installs it again before retrying.
		cmccCallback = new CmccCallback<String>() {
			@Override
			public void complete(String data) {
				onAuthResult(data);
			}

			public void onAuthResult(String data) {
				handleAuthResult(data);
			}

			@Override
			public void error(Throwable e) {
				SSDKLog.getInstance().i(e);
				String message = e.getMessage();
				// Only an error message containing this code moves on to the SMS-permission step;
				// any other error, including one with an empty message, opens the SMS page and
				// closes this screen.
				if (!TextUtils.isEmpty(message) && message.contains("103111")) {
					requestStepPermission(2);
				} else {
					showSmsVerify(true);
					activity.finish();
				}
			}

			@Override
			public void cancel() {
				if (callback != null) {
					activity.finish();
					callback.cancel();
					callback = null;
				}
			}
		};
		authClient.setCallback(cmccCallback);
		// With a network type of 2 and a SIM state of 1, the first request is skipped and the
		// SMS-permission step runs instead.
		if (sdkUtils.getNetworkType() == 2 && sdkUtils.getSimState() == 1) {
			requestStepPermission(2);
		} else {
			authClient.execute("3");
		}
	}

	private void requestSmsCode() {
		authClient.execute("4");
	}

	/**
	 * On success, the screen is finished before the caller is told, and the callback is cleared so
	 * it fires only once from here. On failure, the loading view is replaced by the page content
	 * and the click targets are wired up.
	 */
	private void handleAuthResult(String data) {
		boolean boolResult = parseAuthResult(data);
		if (boolResult) {
			activity.finish();
			if (callback != null) {
				callback.complete(data);
				callback = null;
			}
		} else {
			pageView.setLoading(false);
			pageView.setBottomInvisible(false);
			phoneLayout = pageView.loginLayout;
			progress = pageView.loadingLayout;
			phoneLayout.setOnClickListener(this);
			loginButton = pageView.smsLoginButton;
			loginButton.setOnClickListener(this);
			textView = pageView.phoneText;
			textView.setText(securityPhone);
		}
	}

	/**
	 * Reads securityPhone even when no token is present, so the fallback page can show it. For
	 * example, {"securityPhone":"x","token":""} returns false but leaves securityPhone as "x".
	 * Unparsable data also returns false.
	 */
	private boolean parseAuthResult(String data) {
		boolean result = false;
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("securityPhone")) {
				securityPhone = (String) json.get("securityPhone");
			}
			if (json.has("token")) {
				token = (String) json.get("token");
				if (!TextUtils.isEmpty(token)) {
					result = true;
				}
			}
		} catch (JSONException e) {
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v == phoneLayout) {
			progress.setVisibility(View.VISIBLE);
			// The callback is set again because an SMS page opened earlier may have put its own
			// listener on this shared client.
			authClient.setCallback(cmccCallback);
			authClient.execute("5");
		} else if (v == loginButton) {
			showSmsVerify(false);
		}
	}

	@Override
	public void onResult(HashMap<String, Object> params) {
		// A finishing screen cancels the caller's callback unless the SMS page sent back isFinish,
		// which means that page already reported completion or an error.
		if (activity.isFinishing()) {
			// 短信页已回调完成或出错(带isFinish)时不再回调取消
			if (callback != null && (params == null || !params.containsKey("isFinish"))) {
				callback.cancel();
			}
			callback = null;
		} else {
			if (params != null) {
				String isFinish = "isFinish";
				if (params.containsKey(isFinish)) {
					boolean result = false;
					try {
						// A missing or unparsable value leaves result false, so the screen stays
						// open.
						result = Boolean.valueOf(params.get(isFinish).toString());
					} catch (Throwable e) {}
					if (result) {
						activity.finish();
						if (callback != null) {
							callback = null;
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// The back key cancels the caller but does not clear callback; the key is consumed so the
		// host does not handle it again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (callback != null) {
				callback.cancel();
			}
			finish();
			return true;
		}
		return false;
	}

	private void showSmsVerify(boolean showBack) {
		SmsVerifyActivity smsVerifyActivity = new SmsVerifyActivity();
		smsVerifyActivity.setShowBack(showBack);
		// The SMS page receives the same callback and client, so a result it reports reaches the
		// caller directly.
		smsVerifyActivity.setCallback(callback);
		smsVerifyActivity.setAuthClient(authClient);
		smsVerifyActivity.showForResult(MobSDK.getContext(), null, this);
	}

}

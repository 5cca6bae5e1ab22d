/*
 * Takes a new password twice, then either registers an account or resets a forgotten password,
 * using the phone, verification code and token passed in by the caller. The password is MD5-hashed
 * from its trimmed text before it is sent. Registration saves the session token and phone to
 * SharedPreferences and to the shared AppContents user info, then returns RESULT_OK. A reset
 * instead chains into LoginTask, which logs in with the new password, fetches the profile, fills
 * AppContents and returns RESULT_OK. onCreate must run initData and initView before
 * registerListener, because the listeners read the fields those methods set.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.FindPasswordChangepdParam;
import com.raltetix.news.xingsharb.net.data.GetUserInfoParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonResult;
import com.raltetix.news.xingsharb.net.data.RegisterJsonParam;
import com.raltetix.news.xingsharb.net.data.RegisterJsonResult;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class PasswordSettingActivity extends SlipRightActivity {
	public static final String TAG = "PasswordSettingActivity";
	public static final String TAG1 = "PasswordSettingActivity ";
	private EditText mPwd1;
	private EditText mPwd2;
	private Button mBack;
	private Button mConfirm;

	private String mPhone;
	/**
	 * A value of 1 selects the password reset; anything else, including the default 0, selects
	 * registration.
	 */
	private int mFlg;
	private String mCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.passwordsetting_layout);

		// Toggles the soft keyboard once, 500 ms after creation, from the Timer's background
		// thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);

		initData();
		initView();
		registerListener();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (getCurrentFocus()!= null)
				&& (getCurrentFocus().getWindowToken()!=null)) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Used only in the registration request's query string.
	 */
	private String token;
	private void initData() {
		token = getIntent().getStringExtra( "INTENTR_TOKEN" );
		mPhone = getIntent().getStringExtra( "INTENT_PHONE" );
		mCode = getIntent().getStringExtra( "INTENT_VERIFY_CODE" );
		LogHelper.d( TAG, "????????????????<2" );
		mFlg = getIntent().getIntExtra( "INTENT_PASSWORD_ACTIVITY", 0 );

	}

	private void initView() {
		mPwd1 = (EditText) findViewById(R.id.pwd_one_edit);
		mPwd2 = (EditText) findViewById(R.id.pwd_two_edit);
		mBack = (Button) findViewById(R.id.pwd_back);
		mConfirm = (Button) findViewById(R.id.pwd_confirm_btn);
	}

	private void registerListener() {
		mBack.setOnClickListener( new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				setResult( RESULT_CANCELED );
				finish();
			}
		} );
		mConfirm.setOnClickListener( new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				if( validate() ) {
					// 1 为找回密码，其余为注册
					if(mFlg == 1){

						new PasswordChangeTask().execute( new URL[0] );
					}else{
						new RegisterTask().execute( new URL[0] );
					}
				}
			}
		} );
	}
	/**
	 * The checks run in order, so only the first failure shows a toast. Only the first field's
	 * length is checked against 6; the second must equal it anyway. For example, "abc12" gives the
	 * too-short message, and "abc123" with "abc124" gives the mismatch message. Trimming means
	 * surrounding spaces never count.
	 */
	private boolean validate() {
		boolean result = false;
		String strPwd1 = mPwd1.getText().toString().trim();
		String strPwd2 = mPwd2.getText().toString().trim();
		if(strPwd1.length() == 0) {
			Toast.makeText( this, R.string.err_password_null, Toast.LENGTH_SHORT ).show();
		} else if(strPwd2.length() == 0) {
			Toast.makeText( this, R.string.sue_password_null, Toast.LENGTH_SHORT ).show();
		} else if(strPwd1.length() < 6) {
			Toast.makeText( this, R.string.leastpassword, Toast.LENGTH_SHORT ).show();
		}
		else if(strPwd1.equals( strPwd2 ) == false) {
			Toast.makeText( this, R.string.err_password_noequals, Toast.LENGTH_SHORT ).show();
		} else {
			result = true;
		}
		return result;
	}


	private class RegisterTask extends AsyncTask<URL, Void, RegisterJsonResult> {
		@Override
		protected RegisterJsonResult doInBackground( URL... params ) {
			TelephonyManager systemService = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE );

			JSONAccessor accessor = new JSONAccessor( PasswordSettingActivity.this, 1 );

			RegisterJsonParam registerParam = new RegisterJsonParam();
			registerParam.setPhone( mPhone );
			// Hashes the same trimmed text that validate() accepted.
			registerParam.setPassword( CommonUtils.MD5( mPwd1.getText().toString().trim() ) );
			registerParam.setCode( mCode );
			registerParam.setDeviceKey(getDeviceId_2());
			RegisterJsonResult registerJsonResult = accessor.execute( "http://api.newsportal.example/api/User/Register?Token=" + token, registerParam, RegisterJsonResult.class );
			LogHelper.d( TAG, String.valueOf( registerJsonResult ) );
			return registerJsonResult;
		}

		@Override
		protected void onPostExecute( RegisterJsonResult result ) {
			// Any non-zero code shows the "account already exists" message. A null result shows
			// nothing, and the activity stays open.
			if(result != null && result.getCode() != 0){
				Toast.makeText( PasswordSettingActivity.this,"注册失败，此帐号已存在", Toast.LENGTH_SHORT ).show();
			}
			if(result != null && result.getCode() == 0){
				setPDataToLaction( result );
				Toast.makeText( PasswordSettingActivity.this, R.string.register_success, Toast.LENGTH_SHORT ).show();
				intentActivity();
			}
		}
		private void intentActivity() {

			setResult( RESULT_OK );
			finish();
		}

		/**
		 * Commits the token and phone synchronously under the "PrefsFile" keys. It then resets the
		 * name, email and sex in AppContents and sets the phone as both tel and user name, with
		 * the token as session id.
		 */
		private void setPDataToLaction(RegisterJsonResult result) {

			System.out.println(result.toString() + "RegisterJsonResult");
			LogHelper.d(TAG1, result.toString());
			android.content.SharedPreferences settings = getSharedPreferences ("PrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString( "PREFS_KEY_SESSION", result.getToken() );


			editor.putString( "PREF_KEY_USERNAME", mPhone );
			editor.commit();

			AppContents.getUserInfo().setRealName("");
			AppContents.getUserInfo().setEmail("");
			AppContents.getUserInfo().setSex(false);
			AppContents.getUserInfo().setTel(mPhone);
			AppContents.getUserInfo().setSessionId(result.getToken());
			AppContents.getUserInfo().setUserName(mPhone);

		}
	}

	/**
	 * Sends the new password hash and verification code, with the phone in the query string. The
	 * response is read as a RegisterJsonResult.
	 */
	private class PasswordChangeTask extends AsyncTask<URL, Void, RegisterJsonResult> {
		@Override
		protected RegisterJsonResult doInBackground( URL... params ) {

			JSONAccessor accessor = new JSONAccessor( PasswordSettingActivity.this, 1 );

			FindPasswordChangepdParam param = new FindPasswordChangepdParam();
			param.setNewPwd( CommonUtils.MD5(mPwd1.getText().toString().trim()) );
			param.setCheckCode(mCode);
			LogHelper.d( TAG, "????????????????<2" );
			RegisterJsonResult registerJsonResult = accessor.execute( "http://api.newsportal.example/api/User/ChangePassword?Phone=" + mPhone, param, RegisterJsonResult.class );

			return registerJsonResult;

		}

		@Override
		protected void onPostExecute( RegisterJsonResult result ) {
			LogHelper.d( TAG,String.valueOf( result ) +">>>>>>>>>>>>>>>>>>>zzzzzzUUUUUUUUUzzz" );

			// On success it shows the server's own message before the automatic login; a null
			// result or any non-zero code shows the failure message instead.
			if( result != null && result.getCode() == 0){

				Toast.makeText( PasswordSettingActivity.this, result.getMessage(), Toast.LENGTH_SHORT ).show();
				intentActivity();
			}else{
				Toast.makeText( PasswordSettingActivity.this, "找回密码失败", Toast.LENGTH_SHORT ).show();
			}
		}

		// 改密成功后用新密码自动登录
		private void intentActivity(){
			new LoginTask().execute( new URL[0] );
		}
	}

	/**
	 * Runs two requests in sequence. CheckUserPWD checks the phone and hash, and on code 0 its
	 * token is used to fetch the profile with a second accessor. A failed first step returns null,
	 * so onPostExecute only needs to check null and the profile's code.
	 */
	private class LoginTask extends AsyncTask<URL, Void, GetUserInfoResult> {

		@Override
		protected GetUserInfoResult doInBackground( URL... params ) {
			GetUserInfoResult result = null;
			GetUserInfoParam getUserInfoParam = new GetUserInfoParam();

			LoginJsonParam login = new LoginJsonParam();
			login.setUid( mPhone );
			login.setPwd( CommonUtils.MD5( mPwd1.getText().toString().trim() ) );

			JSONAccessor accessor = new JSONAccessor( PasswordSettingActivity.this, 1 );
			JSONAccessor mAccessor = new JSONAccessor( PasswordSettingActivity.this, 2 );
			LoginJsonResult loginJsonResult = accessor.execute( "http://api.newsportal.example/api/Auth/CheckUserPWD", login, LoginJsonResult.class );

			if( loginJsonResult != null ) {

				if( loginJsonResult.getCode() == 0) {
					getUserInfoParam.setToken( loginJsonResult.getToken() );

					result = mAccessor.execute( "http://api.newsportal.example/api/User/GetUserinfoByToken", getUserInfoParam, GetUserInfoResult.class );

					if( result != null ){
						return result;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute( GetUserInfoResult result ) {

			// A null result or a non-zero code leaves the screen open without a message.
			if( result != null ) {

				if( result.getCode() == 0){
					setDataToLactionLogin( result );
					setResult( RESULT_OK );
					finish();
				}
			}
		}

	}
	/**
	 * Copies the profile into AppContents. The session token comes from the profile response, not
	 * from the earlier login response.
	 */
	private void setDataToLactionLogin(GetUserInfoResult result) {

		AppContents.getUserInfo().setLoginInfo(result.getData().getUser_Name(), result.getData().getUser_Password(), result.getData().getID(),
				result.getToken(), result.getData().getMobilePhone());
		AppContents.getUserInfo().setRealName(result.getData().getUser_RealName());
		AppContents.getUserInfo().setEmail(result.getData().getUser_Email());
		AppContents.getUserInfo().setSex(result.getData().getSex());
		AppContents.getUserInfo().setTel(result.getData().getMobilePhone());

	}

	/**
	 * Returns the telephony device id, or a fixed fallback string when the TelephonyManager
	 * reports null. The result is sent as the registration device key.
	 */
	private String getDeviceId_2() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId;
		if(tm.getDeviceId() != null) {
			deviceId = tm.getDeviceId();
		} else {
			deviceId = "000000000000000";
		}

		return deviceId;
	}
}

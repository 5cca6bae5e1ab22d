/*
 * Registers a new account from a phone number, an optional SMS code and a password typed twice,
 * then logs in through a chain of background requests. onCreate reads the theme colour and the
 * IsSendRegistSMS setting from "PrefsFile", plus the "flag" extra, and these decide which rows and
 * title are shown. After validation, RegistTaskParam registers. On code 0 it runs
 * RelatePhoneNumberTask first when flag is 1 or 2, otherwise it goes straight to DataSite, which
 * logs in with the same phone and password hash, stores the user in AppContents and opens
 * RegistCodeActivity. The Next button is disabled while this chain runs and re-enabled on each
 * failure path.
 */
package com.raltetix.news.xingsharb.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.GetUserInfoParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonParam;
import com.raltetix.news.xingsharb.net.data.LoginJsonResult;
import com.raltetix.news.xingsharb.net.data.RegisterJsonResult;
import com.raltetix.news.xingsharb.net.data.RelatePhoneNumParam;
import com.raltetix.news.xingsharb.net.data.RelatePhoneNumResult;
import com.raltetix.news.xingsharb.newparam.ReJsonResult;
import com.raltetix.news.xingsharb.newparam.RegistParam;
import com.raltetix.news.xingsharb.util.CommonUtils;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 注册功能
 */
public class RegisterActivity extends SlipRightActivity implements
		View.OnClickListener {
	private ImageView im_back;
	private EditText phone;
	private Button img_send;
	private Button next;
	private EditText yancode;
	private EditText first_pass;
	private EditText firmword;
	private LinearLayout registSMS;
	private String usertele;
	private String yzcode;
	private String first_word;
	/**
	 * The confirmation password, equal to first_word once validation passes. Its MD5 is sent by
	 * the register, bind and login requests.
	 */
	private String firm_word;
	/**
	 * Zero hides the SMS code and countdown rows and makes the code optional; any other value
	 * shows the code row and requires a code before registering.
	 */
	private int IsSendRegistSMS;
	private TextView gotoPhone;
	private TextView skip;
	private SharedPreferences settings;
	private FrameLayout titleBg;
	private String themeColor;
	private LinearLayout daojishi;
	private TextView title;
	/**
	 * Taken from the launching intent, default 0. A value of 2 changes the title and reveals an
	 * extra layout, and both 1 and 2 add the phone-binding request after registration.
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_user);
		settings = getSharedPreferences("PrefsFile",
				Context.MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		IsSendRegistSMS = settings.getInt("IsSendRegistSMS", 0);
		View layoutAll=findViewById(R.id.layout_All);
		ScreenUtils.setTranslucentStatus(this, layoutAll,  themeColor);
		flag=getIntent().getIntExtra("flag", 0);
		initViews();
		// Listeners are attached only after initViews has assigned the views they use.
		find();
		
	}

	private void find() {
		im_back.setOnClickListener(this);
		img_send.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	private void initViews() {
		titleBg=(FrameLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		im_back = (ImageView) findViewById(R.id.cbire_my);
		phone = (EditText) findViewById(R.id.regist_tele);
		img_send = (Button) findViewById(R.id.img_sendto);
		next = (Button) findViewById(R.id.img_next);
		// Assumes the Next button's background is a GradientDrawable, or the cast throws.
		GradientDrawable gdn = (GradientDrawable) next.getBackground();
		gdn.setColor(Color.parseColor(themeColor));
		yancode = (EditText) findViewById(R.id.put_code);
		first_pass = (EditText) findViewById(R.id.firstword_pass);
		firmword = (EditText) findViewById(R.id.firmword_pass);
		registSMS=(LinearLayout)findViewById(R.id.IsSendRegistSMS);
		daojishi=(LinearLayout)findViewById(R.id.daojishi);
		// When the setting is 0, both the SMS row and the countdown layout are hidden; otherwise
		// only the SMS row is made visible, and the countdown keeps whatever visibility the layout
		// gives it.
		if(IsSendRegistSMS==0){
			registSMS.setVisibility(View.GONE);
			daojishi.setVisibility(View.GONE);
		}else{
			registSMS.setVisibility(View.VISIBLE);
		}
		gotoPhone=(TextView)findViewById(R.id.goto_bindPhone);
		gotoPhone.setTextColor(Color.parseColor(themeColor));
		gotoPhone.setOnClickListener(this);
		skip=(TextView)findViewById(R.id.skip_text);
		skip.setTextColor(Color.parseColor(themeColor));
		ImageView skipImg=(ImageView)findViewById(R.id.skip_img);
		skipImg.setColorFilter(Color.parseColor(themeColor));
		title=(TextView)findViewById(R.id.title_regist);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.add);
		LinearLayout layout1=(LinearLayout)findViewById(R.id.skip_regist);
		layout1.setOnClickListener(this);
		if(flag==2){
			title.setText("第三方登录-资料完善");
			layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_bindPhone:
			// Request code 123 pairs with onActivityResult, which closes this screen only when the
			// child also returns result code 123.
			Intent intent2=new Intent(RegisterActivity.this,SettingLinkPhone.class);
			intent2.putExtra("flag", 1);
			startActivityForResult(intent2, 123);
			break;
		case R.id.skip_regist:
			finish();
			break;
		case R.id.cbire_my:
			finish();
			break;
		case R.id.img_sendto:
			// Sending a code runs the same phone checks as Next, empty first and then format,
			// before starting PhoneCodeTask.
			String tele = phone.getText().toString().trim();
			if (tele.length() == 0) {
				Toast.makeText(RegisterActivity.this,
						R.string.register_phone_hint, Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (!isCellphone(tele)) {
				Toast.makeText(RegisterActivity.this, R.string.err_phone_format,
						Toast.LENGTH_SHORT).show();
				break;
			}
			new PhoneCodeTask().execute();
			break;
		case R.id.img_next:
			// Checks run in this order and the first failure shows a toast and stops: empty phone,
			// phone format, SMS code when required, empty password, length outside 6 to 16
			// inclusive, empty confirmation, then mismatch. For example, the 5-character password
			// "abcde" stops at the length check.
			usertele = phone.getText().toString().trim();
			yzcode = yancode.getText().toString().trim();
			first_word = first_pass.getText().toString().trim();
			firm_word = firmword.getText().toString().trim();
			if (usertele.length() == 0) {
				Toast.makeText(this, R.string.register_phone_hint,
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!isCellphone(usertele)) {
				Toast.makeText(this, R.string.err_phone_format,
						Toast.LENGTH_SHORT).show();
				break;
			}
			else if(IsSendRegistSMS != 0&&yzcode.length()==0){
					Toast.makeText(this, R.string.register_verify_hint,
							Toast.LENGTH_SHORT).show();
					break;
				
			}else if(first_word.length()==0){
				Toast.makeText(this, R.string.passwrodhint, Toast.LENGTH_SHORT)
				.show();
				break;
			}
			else if(first_word.length()<6|| first_word.length()>16){
				Toast.makeText(this, R.string.leastpassword, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			else if(firm_word.length()==0){
				Toast.makeText(this, R.string.nofirm_pass, Toast.LENGTH_SHORT)
				.show();
				break;
			}
			else if(firm_word.length()!=0&&!first_word.equals(firm_word)){
				Toast.makeText(this, R.string.noeque, Toast.LENGTH_SHORT).show();
				break;
			}
			// Disabling the button blocks a second submission while the request chain runs; each
			// task restores the text and clickability when it fails.
			next.setText("正在注册···");
			next.setClickable(false);
			new RegistTaskParam().execute();
			break;
		}
	}

	/**
	 * 手机号验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isCellphone(String str) {
		// matches() requires the whole string to be exactly 11 ASCII digits, so "12345678901"
		// passes, while "+12345678901" fails on the plus sign and extra length. The pattern is
		// compiled again on every call.
		Pattern pattern = Pattern.compile("[0-9]{11}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==123&&resultCode==123){
			finish();
		}
		
	}
	/**
	 * 登陆完成后将数据存入本地的方法
	 * 
	 */
	private void setDataToLactionLogin(LoginJsonResult jsonResult) {
		// Saves the name, ID, token and phone from the login response. The password is stored as
		// the lowercase MD5 of the confirmed password, while the requests send CommonUtils.MD5
		// output unchanged.
		AppContents.getUserInfo().setLoginInfo(jsonResult.getData().getUser_Name(),CommonUtils.MD5(firm_word).toLowerCase(),
				jsonResult.getData().getID(), jsonResult.getToken(),
				jsonResult.getData().getPhone());
		AppContents.getUserInfo().setRealName(jsonResult.getData().getUser_RealName());
		AppContents.getUserInfo().setSex(
				jsonResult.getData().getSex());

	}
	/*
	 * 第三方登录绑定
	 */
	private class RelatePhoneNumberTask extends
	AsyncTask<URL, Void, RelatePhoneNumResult> {
		@Override
		protected RelatePhoneNumResult
		doInBackground(URL... params) {
			RelatePhoneNumResult jsonResult = null;
			// Binds the newly registered phone and password hash to the session already held in
			// AppContents.
			RelatePhoneNumParam obj = new RelatePhoneNumParam(AppContents.getUserInfo().getSessionId(),usertele, CommonUtils.MD5(firm_word));
			JSONAccessor mAccessor = new JSONAccessor(RegisterActivity.this,
					2);
			jsonResult = mAccessor.execute(
					"http://cmsapi.news.example/api/Auth/RelatePhoneNumber",
					obj, RelatePhoneNumResult.class);
			return jsonResult;
		}

		@Override
		protected void onPostExecute(RelatePhoneNumResult relatePhoneNumResult) {
			super.onPostExecute(relatePhoneNumResult);
			// Connectivity is checked only after the request has finished; the toast is shown in
			// addition to the normal result handling.
			if(!NetUtils.isConnected(RegisterActivity.this)){
				MyToast.showToast(RegisterActivity.this,"网络不给力！").show();
			}
			if (relatePhoneNumResult != null) {
				Toast.makeText(RegisterActivity.this, relatePhoneNumResult.getMessage(),
						Toast.LENGTH_SHORT).show();
				// On success IsTemp is reset to 0, written synchronously with commit, and the
				// login step follows. Any other code, or a null result, just restores the Next
				// button.
				if (relatePhoneNumResult.getCode() == 0) {
					SharedPreferences.Editor mEditor = settings.edit();
					mEditor.putInt("IsTemp",0);
					mEditor.commit();
					new DataSite().execute();
				} else {
					next.setText("立即注册");
					next.setClickable(true);
				}
			} else {
				next.setText("立即注册");
				next.setClickable(true);
			}
		}
	}
	/*
	 * 发送验证码
	 */
	private class PhoneCodeTask extends
			AsyncTask<URL, Void, RegisterJsonResult> {

		@Override
		protected RegisterJsonResult doInBackground(URL... params) {
			String tele = phone.getText().toString().trim();
			RegistParam param = new RegistParam();
			param.setPhone(tele);
			// The group index is parsed from a fixed string, so it is the same on every call.
			param.setNewspaperGroupIdx(Integer
					.parseInt("2986"));
			RegisterJsonResult jsonResult = null;
			JSONAccessor accessor = new JSONAccessor(RegisterActivity.this,
					2);

			jsonResult = accessor.execute(
					"http://cmsapi.news.example/api/User/GetRegisterPhoneCode",
					param, RegisterJsonResult.class);

			return jsonResult;
		}

		@Override
		protected void onPostExecute(
				final RegisterJsonResult registerJsonResult) {
			super.onPostExecute(registerJsonResult);
			if(!NetUtils.isConnected(RegisterActivity.this)){
				MyToast.showToast(RegisterActivity.this,"网络不给力！").show();
			}
			// Only the server's message is shown; a null result adds nothing beyond the possible
			// network toast.
			if (registerJsonResult != null) {

				Toast.makeText(RegisterActivity.this, registerJsonResult.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}

	}
	private class RegistTaskParam extends AsyncTask<URL, Void, ReJsonResult> {
		@Override
		protected ReJsonResult doInBackground(URL... params) {
			com.raltetix.news.xingsharb.newparam.TaskParam param = new com.raltetix.news.xingsharb.newparam.TaskParam();
			// yzcode may be empty when SMS verification is turned off, because validation only
			// requires it when IsSendRegistSMS is not 0.
			param.setCode(yzcode);
			// The device key is the hashed identifier built by getDeviceId_2 below.
			param.setDeviceKey(getDeviceId_2());
			param.setNewsPaperGroupIdx("2986");
			param.setPassword(CommonUtils.MD5(firm_word));
			param.setPhone(usertele);
			ReJsonResult jsonResult=null;
			JSONAccessor accessor = new JSONAccessor(RegisterActivity.this,
					1);

			jsonResult = accessor.execute(
					"http://cmsapi.news.example/api/User/Register",
					param, ReJsonResult.class);

			return jsonResult;
		}

		@Override
		protected void onPostExecute(final ReJsonResult jsonResult) {
			super.onPostExecute(jsonResult);
			if(!NetUtils.isConnected(RegisterActivity.this)){
				MyToast.showToast(RegisterActivity.this,"网络不给力！").show();
			}
			if (jsonResult != null) {
				int code = jsonResult.getCode();
				// On success the next request is started before the message toast below is shown.
				if (code == 0) {//注册成功
					if(flag==2||flag==1){
						new RelatePhoneNumberTask().execute();
					}else {
						new DataSite().execute();
					}
					
				} else {
					next.setText("立即注册");
					next.setClickable(true);
				}
				// The server message is shown for both success and failure codes.
				Toast.makeText(RegisterActivity.this, jsonResult.getMessage(),
						Toast.LENGTH_SHORT).show();
			}else{
				next.setText("立即注册");
				next.setClickable(true);
			}
		}
	}
	private class DataSite extends
	AsyncTask<URL, Void, LoginJsonResult> {

@Override
protected LoginJsonResult doInBackground(URL... params) {
	GetUserInfoParam param2 = new GetUserInfoParam();		
	LoginJsonParam param = new LoginJsonParam();
	// Logs in straight away with the phone and password hash that were just registered.
	param.setUid(usertele);
	param.setPwd(CommonUtils.MD5(firm_word));
	param.setDeviceKey(getDeviceId_2());
	param.setNewsPaperGroupId("2986");
	JSONAccessor accessor = new JSONAccessor(RegisterActivity.this,
			1);
	LoginJsonResult Result=null;
	Result = accessor.execute(
			"http://cmsapi.news.example/api/Auth/CheckUserPWD",
			param, LoginJsonResult.class);
	return Result;
}

@Override
protected void onPostExecute(LoginJsonResult loginResult) {
	super.onPostExecute(loginResult);
	if(!NetUtils.isConnected(RegisterActivity.this)){
		MyToast.showToast(RegisterActivity.this,"网络不给力！").show();
	}
	if (loginResult != null) {
		int code = loginResult.getCode();
		// On success the user data is saved, RegistCodeActivity is opened and this screen is
		// finished. Any other code or a null result opens LoginActivity with a slide-up transition
		// and keeps this screen open.
		if (code == 0) {
			setDataToLactionLogin(loginResult);
			Intent intent = new Intent(RegisterActivity.this, RegistCodeActivity.class);
			RegisterActivity.this.startActivity(intent);
			RegisterActivity.this.finish();
		} else {
			Intent it = new Intent(RegisterActivity.this, LoginActivity.class);
			RegisterActivity.this.startActivityForResult(it, 0);
			RegisterActivity.this.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
		}
	} else {
		Intent it = new Intent(RegisterActivity.this, LoginActivity.class);
		RegisterActivity.this.startActivityForResult(it, 0);
		RegisterActivity.this.overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_out);
	}
	// Runs on every path, so the button is re-enabled even after the login screen has been opened.
	next.setText("立即注册");
	next.setClickable(true);
}
}
	/**
	  * 获取设备id，以标识设备
	  */
	private String getDeviceId_2() {        
		// Builds an identifier by joining the IMEI, a digit string made from Build fields, the
		// Android ID and the Wi-Fi and Bluetooth MAC addresses, then returns its MD5 as upper-case
		// hex.
		TelephonyManager TelephonyMgr = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);        
		String m_szImei = null;
		try {
			// If the permission is missing, SecurityException is caught and m_szImei stays null;
			// string concatenation below then inserts the text "null".
			m_szImei = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// 3、The double check number        
		String m_szDevIDShort = "35" +                 (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +                 (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +                 (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +                 (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +                 (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +                 (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +                 (Build.USER.length() % 10); //13 digits
		// 5、The Android ID.
		String m_szAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		// 6、The WLAN MAC Address string
		WifiManager wm = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);        
		// The Build-derived part above is "35" followed by each field's length mod 10, so a
		// 6-character BRAND adds the digit 6.
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		// 7、The BT MAC Address string         
		BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // Local Bluetooth adapter
		// With no Bluetooth adapter this part is null and also joins as "null".
		String m_szBTMAC = m_BluetoothAdapter != null ? m_BluetoothAdapter.getAddress() : null;
		// 8、The IEMI is:        
		// m_szImei        
		// The Pseudo-Unique ID is:         
		// m_szDevIDShort        
		// The Android ID is:         
		// m_szAndroidID        
		String m_szLongID = m_szImei + m_szDevIDShort  + m_szAndroidID+ m_szWLANMAC + m_szBTMAC;        
		// Compute md5 and get the digest result, 16 bytes long.        
		MessageDigest m = null;        
		try {                  
			m = MessageDigest.getInstance("MD5");        
		} catch (NoSuchAlgorithmException e) {                
			e.printStackTrace();        
		}        
		m.update(m_szLongID.getBytes(),0,m_szLongID.length());         
		// MD5 always produces 16 bytes, whatever the input length.
		byte p_md5Data[] = m.digest();         
		String m_szUniqueID = new String();         
		for (int i=0;i<p_md5Data.length;i++) {                
			// Masking turns the signed byte into a value from 0 to 255, and values up to 0xF get a
			// leading zero. So -1 becomes "ff" and 10 becomes "0a", giving 32 hex characters
			// before upper-casing.
			int b =  (0xFF & p_md5Data[i]);                 
			// if it is a single digit, make sure it have 0 in front (proper padding)                 
			if (b <= 0xF)                         
				m_szUniqueID+="0";                 
			// add number to string                
			m_szUniqueID+=Integer.toHexString(b);        
		}         
		// make it to caps         
		m_szUniqueID = m_szUniqueID.toUpperCase();         
		if("".equals(m_szUniqueID))m_szUniqueID="000000000000000";         
		return m_szUniqueID;
	}
}

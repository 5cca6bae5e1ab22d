/*
 * Collects a phone number and feedback text, validates them, and submits them in the background
 * together with a snapshot of device details. A click copies both fields into mEditIdeaTel and
 * mEditIdeaValue, runs Checking on those copies, and on success starts FeedbackTask and clears the
 * inputs at once. The task reads the same copies, so they also serve to restore the inputs if
 * submission fails. Device details go to one endpoint and the feedback to a second, in that order,
 * and only the second response reaches onPostExecute.
 */
package com.raltetix.news.xingsharb.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.FacilityParam;
import com.raltetix.news.xingsharb.net.data.FeedbackParam;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends SlipRightActivity {
	
	private ImageView mImageClose;
	private ImageButton mImageButtonInsert;
	private EditText mEditTel,mEditIdea;
	/**
	 * Set in find and read by getLine1Number and getDeviceId_2 when the background task builds the
	 * device parameters.
	 */
	private TelephonyManager tm;
	private String mEditIdeaTel, mEditIdeaValue;
	
	private final static String TAG = "FeedBackActivity";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_idea);
		find();
		EventHandling();
	}
	public void find() {
		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mImageClose = (ImageView) findViewById(R.id.setting_idea_delete);
		mImageButtonInsert = (ImageButton) findViewById(R.id.setting_idea_insert);
		mEditTel = (EditText) findViewById(R.id.setting_idea_tel);
		mEditIdea = (EditText) findViewById(R.id.setting_idea_idea);
	}
	public void EventHandling(){
		mImageClose.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		//反馈按钮
		mImageButtonInsert.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void doOnClick(View v) {
				// The phone is trimmed but the feedback text is not, so text made only of spaces
				// passes the empty check in Checking.
				mEditIdeaTel=mEditTel.getText().toString().trim();
				mEditIdeaValue=mEditIdea.getText().toString();
				
				if(Checking()){
					// The fields are cleared right after execute, before the request finishes.
					// onPostExecute puts the saved values back if the result is null.
					new FeedbackTask().execute();
					mEditTel.setText("");
					mEditIdea.setText("");
				}
			}
		});
	}
	
	/**
	 * 获取手机的号码
	 * */
	private String getLine1Number(){
		
		String TelNumber=null;
		
		// Returns null unless the device id is non-null and non-empty. getDeviceId is called once
		// for each condition.
		if(tm.getDeviceId()!=null&&!tm.getDeviceId().equals("")){
			TelNumber = tm.getLine1Number();
		}
		
		return TelNumber;
		
	}
	/**
	 * 获取设备编号
	 * */
	private String getDeviceId_2(){
		
		String DeviceId = null;
		
		// Falls back to a fixed 15-character string when no device id is available, so the device
		// token is never null.
		if(tm.getDeviceId()!=null){
			 DeviceId = tm.getDeviceId();
		}else{
			DeviceId="000000000000000";
		}
		
		return DeviceId;
	}
	
	/**
	 * 获取屏幕分辨率
	 * */
	private String getPX(){
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 窗口的宽度
		int nowWidth = dm.widthPixels;
		// 窗口高度
		int nowHeigth = dm.heightPixels;
		// Height comes first, so a screen 1920 tall and 1080 wide gives 1920*1080.
		String px = nowHeigth + "*" + nowWidth;
		return px;
	}
	/**
	 * 获取当前的时间
	 * */
	public String CurrentTime(){
		Calendar mCal = Calendar.getInstance();
		String year = String.valueOf(mCal.get(Calendar.YEAR));// 获取年份
		String month = String.valueOf(mCal.get(Calendar.MONTH) + 1);// 获取月份
		String day = String.valueOf(mCal.get(Calendar.DATE));// 获取日
		// Calendar.HOUR is the 12-hour field, from 0 to 11, and no part is zero-padded. For
		// example, 3:05 PM on the 9th of March gives year-3-9-3-5.
		String hour = String.valueOf(mCal.get(Calendar.HOUR));// 小时
		String minute = String.valueOf(mCal.get(Calendar.MINUTE));// 分
		String DateTime = year + "-" + month + "-" + day + "-" + hour + "-"
				+ minute;
		return DateTime;
	}
	/***
	 * 验证
	 */
	public Boolean Checking(){
		
		Boolean Flag=true;
		// matches() tests the whole string, so the number must be exactly 11 digits starting with
		// 1. For example, 12345678901 passes, while 1234567890 and 22345678901 fail.
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(mEditIdeaTel);
		
		// Emptiness is checked first, so an empty phone field shows only the general hint and
		// never the format message.
		if(mEditIdeaTel.equals("")||mEditIdeaValue.equals("")){
			Toast.makeText(this, R.string.feedbackhint_h, Toast.LENGTH_SHORT).show();
			Flag=false;
		}else if(!matcher.matches()){
			Toast.makeText(this, "电话号码格式不正确...", Toast.LENGTH_SHORT).show();
			Flag=false;
		}
		return Flag;
		
	}
	/**
	 * 意见反馈的提交请求(反馈和传递设备信息)
	 * */
	private class FeedbackTask extends AsyncTask<URL, Void, CommonResults> {

		@Override
		protected CommonResults doInBackground(URL... params) {
			
			JSONAccessor Accessor = new JSONAccessor(
					FeedBackActivity.this, 1);
			
			
			//普通用户反馈信息接口参数
			FeedbackParam feedbackParam=new FeedbackParam();
			feedbackParam.setUid(String.valueOf(AppContents.getUserInfo().getUserId()));
			feedbackParam.setToken(AppContents.getUserInfo().getSessionId());
			feedbackParam.setMobilePhone(mEditIdeaTel);
			feedbackParam.setDetail(mEditIdeaValue);
			feedbackParam.setNewspaperGroupIdx("2986");
			//设备信息上传接口参数
			FacilityParam feedbacksParam=new FacilityParam();
			
			feedbacksParam.setDeviceToken(getDeviceId_2());
			feedbacksParam.setTelNumber(getLine1Number());
			feedbacksParam.setMobileplat(android.os.Build.BRAND + "*"
					+ android.os.Build.MODEL);
			feedbacksParam.setOsVer(android.os.Build.VERSION.RELEASE);
			feedbacksParam.setGPS(AppContents.getDeviceInfo().getLocation());
			LogHelper.d(TAG, AppContents.getDeviceInfo().getLocation()+">AppContents.getDeviceInfo().getLocation()");
			feedbacksParam.setMobileType("2");
			feedbacksParam.setNewspaperGroupIdx("2986");
			feedbacksParam.setKey("YOUR_API_KEY");
			feedbacksParam.setScreenPoint(Settings.DISPLAY_WIDTH+"*"+Settings.DISPLAY_HEIGHT);
			feedbacksParam.setUid(AppContents.getPreferences().getmBaiduUid());//百度推送给的用户编号
			feedbacksParam.setKeyType("3");
			
			// The device-info response is not examined, and the feedback request is sent whatever
			// its outcome.
			CommonResults results = Accessor.execute("http://cmsapiv3.newsportal.example/api/Device/SaveDetailInfo", feedbacksParam, CommonResults.class);
			
            CommonResults registerResults =Accessor.execute("http://webapi.newsportal.example/api/Feedback", feedbackParam, CommonResults.class);
			
			if (registerResults == null) {
				registerResults = null;
			}
			return registerResults;
		}
		
		@Override
		protected void onPostExecute(CommonResults result) {
			// Any non-null result shows the server's message, whatever its code. Only a null
			// result is treated as a failure here.
			if (result != null) {
				if(result.getCode() == 0){
					Toast.makeText(FeedBackActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(FeedBackActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Restores the inputs that the click cleared, using the copies taken before
				// submission, so the user can retry without retyping.
				mEditTel.setText(mEditIdeaTel);
				mEditIdea.setText(mEditIdeaValue);
				Toast.makeText(FeedBackActivity.this, "提交失败，请稍后重试...", Toast.LENGTH_SHORT).show();
			}
		}
	}

}

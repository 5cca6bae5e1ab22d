/*
 * Lets a signed-in user submit an invite code, then moves on to the main tab screen. onCreate
 * reads the saved theme colour from "PrefsFile", tints the title bar and confirm button, and wires
 * three click targets. Confirm with non-empty text starts TaskParam, which posts the code together
 * with the session token off the UI thread and opens TransactionMainTabAct when the server returns
 * code 0. The back arrow, the skip text and the hardware Back key all open that screen directly,
 * without sending anything.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.TaskNewParam;
import com.raltetix.news.xingsharb.page.TransactionMainTabAct;
import com.raltetix.news.xingsharb.result.InviteResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class RegistCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private String phone;
	private String code;
	private String password;
	private EditText inviteCode;
	private Button confirm;
	private ImageView back;
	private String themeColor;
	private SharedPreferences settings;
	private TextView tiao;
	private FrameLayout titleBg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comptele_act);
        settings = getSharedPreferences("PrefsFile",
                Context.MODE_PRIVATE);
        // This default is used when no theme has been saved; Color.parseColor later throws
        // IllegalArgumentException if the stored value is not a valid colour string.
        themeColor = settings.getString("ThemeColor", "#e76414");
		// themeColor must be read before initViews, which parses it, and initViews must run before
		// init, because init attaches listeners to fields that only initViews assigns.
		initViews();
		init();
		
	}
	private void init(){		
		confirm.setOnClickListener(this);
		back.setOnClickListener(this);
		tiao.setOnClickListener(this);
	}
	private void initViews(){
		titleBg=(FrameLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		inviteCode=(EditText)findViewById(R.id.init_code);
		confirm = (Button)findViewById(R.id.image_finsh);
		// The cast assumes the button's background is a GradientDrawable, such as a shape
		// drawable; any other background type throws ClassCastException here.
		GradientDrawable gd=(GradientDrawable)confirm.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		back=(ImageView)findViewById(R.id.lith_back);
		tiao=(TextView)findViewById(R.id.tiaoguo);
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch(v.getId()){
		case R.id.lith_back:
			intent=new Intent(this,TransactionMainTabAct.class);
			startActivity(intent);
			break;
		case R.id.image_finsh:
			String viteCode = inviteCode.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty and shows a
			// toast without sending a request.
			if (viteCode.length() == 0) {
				Toast.makeText(this, R.string.novit, Toast.LENGTH_SHORT).show();
				break;
			}
			// No URLs are passed, because doInBackground ignores its parameters and uses a fixed
			// endpoint.
			new TaskParam().execute();
			break;
		case R.id.tiaoguo:
			intent=new Intent(this,TransactionMainTabAct.class);
			startActivity(intent);
			break;
		}
	}
	//点击返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnKey = false;
		Intent intent=null;
		// Only the DOWN action of Back is intercepted. Returning true consumes it, so the default
		// Back handling is skipped. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			intent=new Intent(this,TransactionMainTabAct.class);
			startActivity(intent);
			returnKey = true;
		} else {
			returnKey = super.onKeyDown(keyCode, event);
		}
		return returnKey;
	}
	/**
	  * 获取设备id，以标识设备
	  */
	private String getDeviceId_2() {
		// Returns the telephony device ID, or the fixed fallback string when getDeviceId returns
		// null; getDeviceId is called once for the check and again for the value.
		TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		String deviceId=null;
		if(tm.getDeviceId()!=null)deviceId=tm.getDeviceId();
		else deviceId="000000000000000";
		return deviceId;
	}
	private class TaskParam extends AsyncTask<URL, Void, InviteResult> {

		@Override
		protected InviteResult doInBackground(URL... params) {
			// The field is read again when the task runs, not taken from the value checked in
			// onClick.
			String viteCode = inviteCode.getText().toString().trim();
			TaskNewParam param = new TaskNewParam();
			// The request is tied to the current login through the session ID held in AppContents.
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setInviteCode(viteCode);
			InviteResult jsonResult=null;
			JSONAccessor accessor = new JSONAccessor(RegistCodeActivity.this,
					2);

			jsonResult = accessor.execute(
					"http://cmsapi.news.example/api/User/ApplyInviteCode", param,
					InviteResult.class);
			return jsonResult;
		}
		@Override
		protected void onPostExecute(final InviteResult result) {
			super.onPostExecute(result);
			// A null result shows nothing. Code 0 opens the main screen and shows the server
			// message; any other code shows only the message and leaves the user here to try
			// again.
			if (result != null) {
				int code = result.getCode();
				if (code == 0) {
					Intent intent=new Intent(RegistCodeActivity.this,TransactionMainTabAct.class);
					startActivity(intent);
					Toast.makeText(RegistCodeActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RegistCodeActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}
}

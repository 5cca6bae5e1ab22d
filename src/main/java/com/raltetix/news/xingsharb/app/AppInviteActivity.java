/*
 * Lets a signed-in user submit an invite code. The screen is tinted with the saved theme color. A
 * blank entry is rejected on the spot, and otherwise a background task posts the code with the
 * session token to the server. The reply code decides the outcome: zero closes the screen, any
 * other value keeps it open, and both show the returned message.
 */
package com.raltetix.news.xingsharb.app;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.TaskNewParam;
import com.raltetix.news.xingsharb.result.InviteResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

/**
* 
* AppInviteActivity
* 填写邀请码页面
 */
public class AppInviteActivity extends BaseActivity implements OnClickListener{
	
	/** 返回 */
	private ImageView back;
	
	/** 邀请码 */
	private EditText ycode;
	
	/** 填写邀请码提交按钮 */
	private Button fill_Invite;
	
	/** 首选项文件 */
	private SharedPreferences settings;
	
	/** 主题色 */
	private String themeColor;
	
	/** 标题栏背景色 */
	private FrameLayout titleBg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_invite);
		// The theme color must be loaded before initViews, which parses it to tint the title bar
		// and button. A missing preference falls back to the orange default.
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		initViews();
		find();
	}
	
	/** 设置点击监听 */
	private void find(){
		back.setOnClickListener(this);
		fill_Invite.setOnClickListener(this);
	}
	
	/** 初始化控件 */
	private void initViews(){
		titleBg = (FrameLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		back = (ImageView)findViewById(R.id.vate_back);
		fill_Invite = (Button)findViewById(R.id.vayq_fill);
		// The cast assumes the button's background drawable is a GradientDrawable; a different
		// drawable type in the layout would throw here.
		GradientDrawable gd = (GradientDrawable)fill_Invite.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		ycode = (EditText)findViewById(R.id.Invite_ycode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vate_back:
			finish();
			break;
		case R.id.vayq_fill://填写邀请码提交按钮
			String code = ycode.getText().toString().trim();
			// A whitespace-only entry such as "  " trims to length zero and only shows a toast, so
			// no request is sent.
			if(code.length() == 0){
				Toast.makeText(this, R.string.novit, Toast.LENGTH_SHORT).show();
				break;
			}
			new TaskParam().execute();
			break;

		default:
			break;
		}
	}
	
	/**
	* 
	* TaskParam
	* 请求接口
	 */
	private class TaskParam extends AsyncTask<URL, Void, InviteResult>{

		@Override
		protected InviteResult doInBackground(URL... urls) {
			// The code is read again from the field here rather than passed to execute, so it is
			// whatever the field holds when the task runs.
			String viteCode = ycode.getText().toString().trim();
			TaskNewParam  param = new TaskNewParam();
			param.setToken(AppContents.getUserInfo().getSessionId());
			param.setInviteCode(viteCode);
			JSONAccessor accessor = new JSONAccessor(AppInviteActivity.this, 2);
			InviteResult jsonResult = accessor.execute("https://cmsapi.newsapp.example/api/User/ApplyInviteCode", param, InviteResult.class);
			return jsonResult;
		}

		@Override
		protected void onPostExecute(InviteResult result) {
			super.onPostExecute(result);
			// A null result leaves the screen open and shows no message.
			if(result != null){
				int code = result.getCode();
				if(code == 0){
					finish();
					Toast.makeText(AppInviteActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AppInviteActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

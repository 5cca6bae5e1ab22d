/*
 * Lets the user enter a recipient name, phone number, postal code and street address, and saves
 * them as a new delivery address for the logged-in user. The title bar and the save button take
 * the theme color stored in preferences. When the save button is pressed, the form is checked and
 * RessTask is started. RessTask sends the values from a background thread. Back on the main
 * thread, it either sends the user to log in again or closes the screen with result code 200.
 */
package com.raltetix.news.xingsharb.tcact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.RessBackResult;
import com.raltetix.news.xingsharb.newparam.RessTaskParam;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

//添加新地址
public class AddNewAdressActivity extends BaseActivity
{
	private ImageButton ad_ress_back;
	private Button save_message;

	/**
	 * These hold the trimmed form values. The click handler fills them before it starts RessTask,
	 * and the task's background thread reads them, so they must be set before execute() is called.
	 */
	private String username;
	private String telephone;
	private String post;
	private String ress;
	private EditText shou_name;
	private EditText shou_phone;
	private EditText shou_youbian;
	private EditText shou_address;
	private RelativeLayout titleBg;


	private SharedPreferences settings;
	private String themeColor;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);

		// 读取主题颜色
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to a fixed default when no theme color has been saved. The value must be a
		// string that Color.parseColor accepts, because findView parses it.
		themeColor = settings.getString("ThemeColor", "#e76414");

		// findView must run before initView, because initView attaches listeners to the buttons
		// that findView looks up.
		findView();
		initView();
	}

	private void findView()
	{
		titleBg = (RelativeLayout) findViewById(R.id.order_dingdan);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		ad_ress_back = (ImageButton) findViewById(R.id.imordersend_back);
		save_message = (Button) findViewById(R.id.save_address);
		// The cast assumes the save button's background is a GradientDrawable and throws if it is
		// another drawable type.
		GradientDrawable gd = (GradientDrawable) save_message.getBackground();
		gd.setColor(Color.parseColor(themeColor));
		shou_name = (EditText) findViewById(R.id.shou_name);
		shou_phone = (EditText) findViewById(R.id.aphone);
		shou_address = (EditText) findViewById(R.id.add_address);
		shou_youbian = (EditText) findViewById(R.id.ubianma);
	}

	private void initView()
	{
		save_message.setOnClickListener(new View.OnClickListener()
		{
			// 收货地址信息存储
			@Override
			public void onClick(View arg0)
			{
				// Connectivity is checked before any field is read, so an offline tap only shows a
				// toast.
				if (!NetUtils.isConnected(AddNewAdressActivity.this))
				{
					MyToast.showToast(AddNewAdressActivity.this, "网络不给力！").show();
				}
				else
				{
					username = shou_name.getText().toString().trim();
					telephone = shou_phone.getText().toString().trim();
					post = shou_youbian.getText().toString().trim();
					ress = shou_address.getText().toString().trim();
					// The checks run in field order and stop at the first empty field, so only one
					// toast appears. Input made only of spaces counts as empty because it was
					// trimmed.
					if (username.length() == 0)
					{
						Toast.makeText(AddNewAdressActivity.this, R.string.fill_name, Toast.LENGTH_SHORT).show();
					}
					else if (telephone.length() == 0)
					{
						Toast.makeText(AddNewAdressActivity.this, R.string.fill_tele, Toast.LENGTH_SHORT).show();
					}
					else if (post.length() == 0)
					{
						Toast.makeText(AddNewAdressActivity.this, R.string.fill_post, Toast.LENGTH_SHORT).show();
					}
					else if (ress.length() == 0)
					{
						Toast.makeText(AddNewAdressActivity.this, R.string.fill_address, Toast.LENGTH_SHORT).show();
					}
					else
					{
						new RessTask().execute();
					}
				}
			}
		});
		ad_ress_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}

	// 新增收货地址
	private class RessTask extends AsyncTask<URL, Void, RessBackResult>
	{

		@Override
		protected RessBackResult doInBackground(URL... params)
		{
			RessTaskParam Param = new RessTaskParam();
			Param.setName(username);
			Param.setPhoneNum(telephone);
			Param.setZipCode(post);
			Param.setAddress(ress);
			// Every address created here is sent as not the default one.
			Param.setIsDefault(false);// 默认地址，还没写


			RessBackResult JsonResult;
			JSONAccessor accessor = new JSONAccessor(AddNewAdressActivity.this, 1);
			// The current user's session id is added as the Token query parameter, and the request
			// runs synchronously on the task's background thread.
			JsonResult = accessor.execute("http://cmsapi.example/api/User/Address/create" + "?Token=" + AppContents.getUserInfo().getSessionId(),
					Param, RessBackResult.class);

			return JsonResult;
		}

		@Override
		protected void onPostExecute(RessBackResult result)
		{
			super.onPostExecute(result);
			if (result != null)
			{
				// Integer division matches the whole 40000–49999 range; for example, 40102 / 10000
				// = 4, which opens the login screen. A code of 0 means success. Any other code, or
				// a null result, shows nothing and leaves the form open.
				if (result.getCode() / 10000 == 4)
				{
					Toast.makeText(AddNewAdressActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
					Intent it = new Intent(AddNewAdressActivity.this, LoginActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
				else if (result.getCode() == 0)
				{
					Toast.makeText(AddNewAdressActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					// Result code 200 is set before finish() so the activity that started this one
					// can tell that an address was added.
					setResult(200);
					finish();// 添加成功后运行此方法
				}

			}

		}
	}

}

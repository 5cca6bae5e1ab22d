/*
 * Lets a signed-in user edit their real name, phone and sex and send them to the user update
 * endpoint. The fields are filled from the cached user info in AppContents. On save, the edits are
 * read and validated in Checking. The screen then opens LoginActivity if the session id is empty,
 * or runs FeedbackTask otherwise. The task posts a ProfileParam with the session id as Token, and
 * on code 0 it writes the new values back into the cached user info and closes the screen.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.ProfileParam;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyProfileActivity extends SlipRightActivity {
	private final static String TAG = "MyProfileActivity";

	private ImageView mImageButtonDelete;
	private TextView mImageButtonSvae;
	private RelativeLayout mImageButtonChangePassword;
	
	private TextView mTextAccount;
	private EditText mEditName;
	private EditText mEditSex;
	private EditText mEditTel;
	private String mName;
	private String mTel;
	private String mSex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);
		find();
		initView();
	}

	public void find() {
		mImageButtonDelete = (ImageView) findViewById(R.id.my_profile_delete);
		mImageButtonSvae = (TextView) findViewById(R.id.my_profile_save);
		mImageButtonChangePassword = (RelativeLayout) findViewById(R.id.my_profile_changepassword);

		mTextAccount = (TextView) findViewById(R.id.my_profile_account);
		mEditName = (EditText) findViewById(R.id.my_profile_name);
		mEditTel = (EditText) findViewById(R.id.my_profile_tel);
		mEditSex = (EditText) findViewById(R.id.my_profile_sex);
	}

	public void initView() {
		mTextAccount.setText(AppContents.getUserInfo().getUserName());
		mEditName.setText(AppContents.getUserInfo().getRealName());
		mEditTel.setText(AppContents.getUserInfo().getTel());
		LogHelper.d(TAG, AppContents.getUserInfo().getSex() + ">AppContents.getUserInfo().getSex()");
		// getSex is a nullable Boolean: true shows 男, false shows 女, and null leaves the field
		// empty, which Checking will then reject.
		if (AppContents.getUserInfo().getSex() != null && AppContents.getUserInfo().getSex() == true) {
			mEditSex.setText("男");
		} else if (AppContents.getUserInfo().getSex() != null && AppContents.getUserInfo().getSex() == false) {
			mEditSex.setText("女");
		} else {
			mEditSex.setText("");
		}

		mImageButtonDelete.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View arg0) {
				finish();
			}

		});
		
		mImageButtonSvae.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View arg0) {
				// The values are captured into fields here so that Checking and onPostExecute use
				// the same text that was validated.
				mName = mEditName.getText().toString();
				mTel = mEditTel.getText().toString();
				mSex = mEditSex.getText().toString();
				if (Checking()) {
					// An empty session id means no login; in that case the profile is not sent,
					// and the login screen is opened for a result instead.
					if (AppContents.getUserInfo().getSessionId().length() == 0) {
						Intent it = new Intent(MyProfileActivity.this, LoginActivity.class);
						startActivityForResult(it, 0);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					} else {
						new FeedbackTask().execute();
					}
				}
			}

		});

		mImageButtonChangePassword.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View arg0) {
				Intent it = new Intent(MyProfileActivity.this, ProfileChangePasswordActivity.class);
				startActivity(it);
			}
		});

	}

	/**
	 * Returns true only when mTel is a 1 followed by exactly ten digits and mSex is exactly 男 or
	 * 女. For example, 13800000000 passes, while 1380000000 or +8613800000000 fails. The first
	 * failing check shows its toast. mSex is compared untrimmed, so a trailing space fails here.
	 */
	public Boolean Checking() {
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern.compile(strPattern);
		Boolean b = false;

		Pattern p1 = Pattern.compile("1[0-9]{10}");
		Matcher m = p1.matcher(mTel);

		if (!m.matches()) {
			Toast.makeText(this, "电话号码格式不正确...", Toast.LENGTH_SHORT).show();
			b = false;
		} else if (!mSex.equals("男") && !mSex.equals("女")) {
			Toast.makeText(this, "性别格式不正确...", Toast.LENGTH_SHORT).show();
			b = false;
		} else {
			b = true;
		}
		return b;
	}

	private class FeedbackTask extends AsyncTask<URL, Void, CommonResults> {

		@Override
		protected CommonResults doInBackground(URL... params) {
			JSONAccessor Accessor = new JSONAccessor(MyProfileActivity.this, 1);
			ProfileParam ProfileParam = new ProfileParam();

			ProfileParam.setUser_Name(AppContents.getUserInfo().getUserName());

			// Sex is read trimmed from the field: 男 sends 1 and anything else sends 0; Checking
			// has already limited it to 男 or 女.
			if (mEditSex.getText().toString().trim().equals("男")) {
				ProfileParam.setSex(1);
			} else if (mEditSex.getText().toString().trim().equals("女")) {
				ProfileParam.setSex(0);
			} else {
				ProfileParam.setSex(0);
			}

			// The address and user name are sent unchanged from the cached user info, since this
			// screen does not edit them.
			ProfileParam.setUser_Addr(AppContents.getUserInfo().getAddress());

			ProfileParam.setUser_RealName(mEditName.getText().toString());

			ProfileParam.setNewsPaperGroupIdx("2986");

			ProfileParam.setNewsPaperIdx("111111");

			ProfileParam.setPhone(mTel);

			// The session id goes in the Token query parameter; a null result is passed on, and
			// onPostExecute then shows nothing.
			CommonResults commonResults = Accessor.execute("http://cmsapi.example/api/User/Update?Token=" + AppContents.getUserInfo().getSessionId(),
					ProfileParam, CommonResults.class);

			return commonResults == null ? null : commonResults;
		}

		/**
		 * Only code 0 updates the cached user and finishes; any other code just shows the server
		 * message and keeps the edits on screen.
		 */
		protected void onPostExecute(CommonResults result) {
			if (result != null) {
				if (result.getCode() == 0) {
					AppContents.getUserInfo().setTel(mTel);
					AppContents.getUserInfo().setRealName(mName);

					if (mSex.equals("男")) {
						AppContents.getUserInfo().setSex(true);
					} else {
						AppContents.getUserInfo().setSex(false);
					}

					Toast.makeText(MyProfileActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					MyProfileActivity.this.finish();
				} else {
					Toast.makeText(MyProfileActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

/*
 * Collects a merchant review for an order, made of a star rating, a numeric spend amount and a
 * text comment, and sends it with FeedbackTask. onCreate reads the theme colour and tints the
 * status bar, title and send button. It also reads the item name, SalesIdx and order id from the
 * launching intent. Pressing send copies the inputs into fields, and Check validates them before
 * the task runs. The reply decides whether the screen finishes with a result, opens login, or only
 * shows the server message.
 */
package com.raltetix.news.xingsharb.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.app.BaseActivity;
import com.raltetix.news.xingsharb.app.LoginActivity;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.newparam.OutParamComment;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.totyu.lib.communication.http.JSONAccessor;

import java.net.URL;

public class OutCommentActivity extends BaseActivity {
	private ImageView back;
	private Button send;

	private RatingBar addscore;
	private EditText edit_expense, commInfo;
	/**
	 * These are snapshots of the inputs taken on each send tap; Check and FeedbackTask read these
	 * fields, not the views.
	 */
	private int mScore;
	private String mExpense;
	private String mCommentInfo;  
	private String sp_name, Comment_OrderID;
	/**
	 * SalesIdx defaults to 0 when the intent lacks it; OrderID is parsed from the Comment_OrderID
	 * string extra.
	 */
	private int SalesIdx, OrderID;
	private TextView spname;
	// 标题颜色
	private SharedPreferences settings;
	private String themeColor; 
	private FrameLayout  titleBg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_comment);
		
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		themeColor = settings.getString("ThemeColor", "#e76414");
		
		View layoutAll = findViewById(R.id.layout_All);
		// Tints the status bar area with the same colour string used for the title bar.
		ScreenUtils.setTranslucentStatus(OutCommentActivity.this, layoutAll, themeColor);
		
		initViews();
		init();
	}

	private void init() {
		// Back returns result code 101 with a Result extra of 101, which the caller can tell apart
		// from the code 0 and extra 10 of a successful submit.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("Result", 101);
				setResult(101, intent);
				finish();
			}
		});

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Inputs are read and trimmed before Check runs, because Check tests mExpense and
				// mCommentInfo. Only a passing Check starts the task, and each passing tap starts
				// a new one.
				mScore = addscore.getProgress();
				mExpense =  edit_expense.getText().toString().trim();
				mCommentInfo = commInfo.getText().toString().trim();
				if(Check()){
				new FeedbackTask().execute();
				}
			}
		});
	}

	/**
	 * Checks run in order, and only the first failure shows a toast: missing rating, then empty or
	 * non-numeric spend, then empty comment. It returns true only when all three pass.
	 */
	public boolean Check() {
		// 验证所有输入选项合法性
		boolean ret = false;
		if(addscore.getProgress()==0) {
			Toast.makeText(OutCommentActivity.this, getResources().getString(R.string.show_spxj),
					Toast.LENGTH_SHORT).show();
		}else if (mExpense.length()==0 || !isNumber(mExpense)) {
			Toast.makeText(OutCommentActivity.this, getResources().getString(R.string.show_xf),
					Toast.LENGTH_SHORT).show();
		} else if (mCommentInfo.length() == 0) {
			Toast.makeText(OutCommentActivity.this, getResources().getString(R.string.showerr_pn),
					Toast.LENGTH_SHORT).show();
		}else{
			ret=true;
		}
		return ret;
	}

	/**
	 * Accepts anything Double.parseDouble parses, such as "12.5" or "1e2", so the later parse of
	 * the same string in the task cannot fail.
	 */
	private boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void initViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		
		sp_name = getIntent().getStringExtra("spname");
		SalesIdx = getIntent().getIntExtra("SalesIdx", 0);
		Comment_OrderID = getIntent().getStringExtra("Comment_OrderID");
		// A missing or non-numeric Comment_OrderID throws NumberFormatException here, during
		// onCreate.
		OrderID = Integer.parseInt(Comment_OrderID);

		back = (ImageView) findViewById(R.id.im_back);
		send = (Button) findViewById(R.id.button_send);
		// The cast requires the send button's background to be a GradientDrawable, whose fill is
		// then replaced with the theme colour.
		GradientDrawable gd = (GradientDrawable) send.getBackground();  
		gd.setColor(Color.parseColor(themeColor));
		
		addscore = (RatingBar) findViewById(R.id.sp_score);
		edit_expense = (EditText) findViewById(R.id.edrenun_text);
		commInfo = (EditText) findViewById(R.id.getcontent);
		spname = (TextView) findViewById(R.id.text_mername);

		spname.setText(sp_name);
	}

	private class FeedbackTask extends
			AsyncTask<URL, Void, CommonResults> {
		
		@Override
		protected CommonResults doInBackground(URL... urls) {
			JSONAccessor mAccessor = new JSONAccessor(
					OutCommentActivity.this, 1);
			OutParamComment Param = new OutParamComment();
			// SalesIdx fills both Idx and FloorIdx; the same index and the order id also go into
			// the query string along with the session token.
			Param.setIdx(SalesIdx);
			Param.setUid(AppContents.getUserInfo().getUserName());
			Param.setToken(AppContents.getUserInfo().getSessionId());
			Param.setTypeValue(2);
			Param.setTableIndex(2);
			Param.setDetail(mCommentInfo);
			Param.setFlowIdx(0);
			Param.setFloorIdx(SalesIdx);
			Param.setValue(mScore);
			Param.setExpense(Double.parseDouble(mExpense));
			CommonResults commonResults = mAccessor
					.execute(
							"http://api.newsapp.example/api/Merchant/Comment/create?Id="
									+ (SalesIdx) + "" + "&Type=2&OrderId="
									+ (OrderID) + "&Token="
									+ AppContents.getUserInfo().getSessionId(),
							Param, CommonResults.class);

			return commonResults;
		}

		@Override
		protected void onPostExecute(CommonResults result) {
			super.onPostExecute(result);
			// A null result shows nothing and leaves the screen open.
			if (result != null) {
				if (result.getCode() == 0) {
					
					Toast.makeText(OutCommentActivity.this,
	        				result.getMessage(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("Result", 10);

					setResult(0, intent);

					// Codes from 40000 to 49999 give 4 after integer division (40101 / 10000 = 4)
					// and are treated as a lost session: the login screen opens over this one,
					// which stays open.
					finish();
				} else if (result.getCode() / 10000 == 4) {
					
					Toast.makeText(OutCommentActivity.this,
	        				"请重新登录", Toast.LENGTH_SHORT).show();
					Intent it = new Intent(OutCommentActivity.this,
							LoginActivity.class);
					startActivityForResult(it, 0);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				} else {
					Toast.makeText(OutCommentActivity.this,
	        				result.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	
}

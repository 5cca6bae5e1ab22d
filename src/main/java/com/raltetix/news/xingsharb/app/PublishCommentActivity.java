/*
 * Posts a user's review of a merchant: comment text, amount spent and rating value, along with the
 * merchant id and the mTypeValue, mTableIndex and mFlowIdx values from the caller. The send button
 * stores the trimmed inputs in fields. PublishTask then builds a JsonCommentParam from those
 * fields plus the user's name and session token, and posts it. The screen closes only on code 0.
 */
package com.raltetix.news.xingsharb.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.JsonCommentParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**
 * 发表商家点评(Id, mTypeValue, mTableIndex, mFlowIdx)
 */
public class PublishCommentActivity extends BaseActivity {

	private EditText comment_edit;
	private EditText edit_expense;
	private RatingBar addscore;
	private String mCommentInfo;
	private String mExpense;
	private int mScore;
	private int mId, mTypeValue, mTableIndex, mFlowIdx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcomment_layuout);
		// Missing extras default to 0, and that 0 is sent to the server unchanged.
		mId = getIntent().getIntExtra("Id", 0);
		mTypeValue = getIntent().getIntExtra("mTypeValue", 0);
		mTableIndex = getIntent().getIntExtra("mTableIndex", 0);
		mFlowIdx = getIntent().getIntExtra("mFlowIdx", 0);
		comment_edit = (EditText) findViewById(R.id.addcomment_edit);
		edit_expense = (EditText) findViewById(R.id.addedit_expense);
		addscore = (RatingBar) findViewById(R.id.add_score);
		findViewById(R.id.addcommnt_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.addsend_comment).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				mCommentInfo = comment_edit.getText().toString().trim();
				mExpense = edit_expense.getText().toString().trim();
				// The score is the bar's integer progress, not its float rating, so its scale
				// depends on the star count and step size set in the layout.
				mScore = addscore.getProgress();
				// Only the comment text is required; an empty spend amount is sent as an empty
				// string.
				if (mCommentInfo.equals("")) {
					Toast.makeText(PublishCommentActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
				} else {
					new PublishTask().execute();
				}
			}
		});
	}

	private class PublishTask extends AsyncTask<URL, Void, CommonResults> {
		@Override
		protected CommonResults doInBackground(URL... params) {
			JsonCommentParam mJsonCommentParam = new JsonCommentParam();
			mJsonCommentParam.setIdx(mId);
			mJsonCommentParam.setUid(AppContents.getUserInfo().getUserName());
			mJsonCommentParam.setToken(AppContents.getUserInfo().getSessionId());
			mJsonCommentParam.setDetail(mCommentInfo);
			mJsonCommentParam.setExpense(mExpense);
			mJsonCommentParam.setValue(mScore);
			mJsonCommentParam.setTableIndex(mTableIndex);
			mJsonCommentParam.setFlowIdx(mFlowIdx);
			mJsonCommentParam.setTypeValue(mTypeValue);
			JSONAccessor jsonAccessor = new JSONAccessor(PublishCommentActivity.this, 1);
			// The merchant id and token are sent in both the query string and the body; the Type
			// parameter is fixed at 2.
			return jsonAccessor.execute("http://api.newsportal.example/api/Merchant/Comment/create" + "?Id=" + mId
					+ "&Type=2" + "&Token=" + AppContents.getUserInfo().getSessionId(), mJsonCommentParam,
					CommonResults.class);
		}

		@Override
		protected void onPostExecute(CommonResults commentresult) {
			if (null != commentresult) {
				// Code 0 shows the server message and closes the screen. A code from 40000 to
				// 49999 asks the user to log in again. Any other code shows the message and keeps
				// the input for another try. A null result is ignored.
				if (commentresult.getCode() == 0) {
					Toast.makeText(PublishCommentActivity.this, commentresult.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				} else if (commentresult.getCode() / 10000 == 4) {
					Toast.makeText(PublishCommentActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PublishCommentActivity.this, commentresult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

/*
 * Lets the user post a comment on a merchant with text, spend per person and a star rating, then
 * hands a result back to the calling screen. onCreate reads the merchant index and order id from
 * the intent and wires the two buttons. Sending fills the input fields on the UI thread, checks
 * them with Check, and only then starts FeedbackTask. The task reads those fields in the
 * background. It first fetches the merchant detail to get TableIndex, FlowIdx, TypeValue and
 * FloorIdx, then posts the comment with them. onPostExecute shows the outcome and, on success,
 * finishes with result code 200.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.JsonCommentParam;
import com.raltetix.news.xingsharb.net.data.CommonResults;
import com.raltetix.news.xingsharb.net.data.NewShopDetailResult;
import com.raltetix.news.xingsharb.net.data.ShopDetailParam;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**
 * 发表评论
 * */
public class AddCommentActivity extends BaseActivity{

	private static final String TAG = "AddCommentActivity";
	private ImageButton back;
	private TextView sendcomment;
	private EditText comment_edit;
	private EditText edit_expense;
	private RatingBar addscore;
	private String mCommentInfo;
	private String mExpense;

	private int Merchant_Idx; // 商家编号
	private String talk_OrderID;
	private int mScore;

	private int commentcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty session id opens the login screen for a result. Setup still continues below, so
		// the form is built behind it, and the session id is read again when the comment is sent.
		if (AppContents.getUserInfo().getSessionId().length() == 0) {
			Intent it = new Intent(this, LoginActivity.class);
			startActivityForResult(it, 0);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		setContentView(R.layout.addcomment_layuout);

		find();
		initView();
	}

	private void find() {
		// commentcode decides which extra keys hold the order id and merchant index. Any other
		// value, including the default -1, leaves Merchant_Idx at 0 and talk_OrderID null.
		commentcode = this.getIntent().getIntExtra("commentcode",-1);
        if (commentcode == 1) {
            Merchant_Idx = this.getIntent().getIntExtra("MerchantIdx", -1);
            talk_OrderID = this.getIntent().getStringExtra("orderID");
        }
        if (commentcode == 2) {
            talk_OrderID = this.getIntent().getStringExtra("talk_OrderID");
            Merchant_Idx = this.getIntent().getIntExtra("Merchidx",-1);
        }
        if (commentcode == 3) {
            talk_OrderID = this.getIntent().getStringExtra("sqpinlun_OrderID");
            Merchant_Idx = this.getIntent().getIntExtra("Merchidx", -1);
        }

        LogHelper.d(TAG,talk_OrderID+">>>>");
        LogHelper.d(TAG,Merchant_Idx+">>>");
		back = (ImageButton) findViewById(R.id.addcommnt_back);
		sendcomment = (TextView) findViewById(R.id.addsend_comment);
		comment_edit = (EditText) findViewById(R.id.addcomment_edit);
		edit_expense = (EditText) findViewById(R.id.addedit_expense);
		addscore = (RatingBar) findViewById(R.id.add_score);
	}

	private void initView() {
		back.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		sendcomment.setOnClickListener(new OnSingleClickListener() {

			@Override
			public void doOnClick(View v) {
				/* 提交评论 */
				mCommentInfo = comment_edit.getText().toString().trim();
				mExpense = edit_expense.getText().toString().trim();
				// The raw progress value is sent as the score. Check reads the bar again and
				// treats 0 as no rating.
				mScore = addscore.getProgress();

				if (Check()) {
					new FeedbackTask().execute();
				}
			}
		});

	}

	/**
	 * Returns true only when the comment, the expense and the rating are all filled in. Otherwise
	 * it toasts the first missing one in that order, so an empty comment and an empty expense show
	 * only the comment message.
	 */
	public boolean Check() {
		boolean result = false;
		if (mCommentInfo.equals("")) {
			Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
		} else if (mExpense.equals("")) {
			Toast.makeText(this, "人均消费不能为空", Toast.LENGTH_SHORT).show();
		} else if (addscore.getProgress() == 0) {
			Toast.makeText(this, "评分不能为空", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	private class FeedbackTask extends AsyncTask<URL, Void, CommonResults> {

		@Override
		protected CommonResults doInBackground(URL... params) {
			CommonResults mcreateCommentresult = null;
			JSONAccessor mAccessor = new JSONAccessor(AddCommentActivity.this, 2);

			ShopDetailParam shopDetailParam = new ShopDetailParam();
			shopDetailParam.setMerchantIdx(String.valueOf(Merchant_Idx));
            shopDetailParam.setToken(AppContents.getUserInfo().getSessionId());

            String url = "http://api.newsportal.example/api/Merchant/GetMerchantDetail";

			// This first request exists only to get the comment routing values that the create
			// call needs.
			NewShopDetailResult shopDetailResult = mAccessor.execute(url, shopDetailParam, NewShopDetailResult.class);

			// 获取FloorIdx、TypeValue等，传给发评论接口
			JSONAccessor jsonAccessor = new JSONAccessor(AddCommentActivity.this, 1);

			// If the detail request returns null or a nonzero code, no comment is posted and null
			// is returned, so onPostExecute shows nothing.
			if (null != shopDetailResult && shopDetailResult.getCode() == 0 ) {
				int mTableIndex = shopDetailResult.getData().getComment().getTableIndex();
				int mFlowIdx = shopDetailResult.getData().getComment().getFlowIdx();
				int mTypeValue = shopDetailResult.getData().getComment().getTypeValue();
				int floorIdx = shopDetailResult.getData().getComment().getFloorIdx();

				JsonCommentParam mJsonCommentParam = new JsonCommentParam();
				mJsonCommentParam.setIdx(Merchant_Idx);
                mJsonCommentParam.setUid(AppContents.getUserInfo().getUserName());
                mJsonCommentParam.setToken(AppContents.getUserInfo().getSessionId());
				mJsonCommentParam.setDetail(mCommentInfo);
				mJsonCommentParam.setExpense(mExpense);
				mJsonCommentParam.setValue(mScore);
				mJsonCommentParam.setFloorIdx(floorIdx);
				mJsonCommentParam.setTableIndex(mTableIndex);
				mJsonCommentParam.setFlowIdx(mFlowIdx);
				mJsonCommentParam.setTypeValue(mTypeValue);
                // The query carries the merchant index, a fixed Type=2, the order id and the
                // token, joined by string concatenation. A null order id therefore becomes the
                // text "null".
                url = "http://api.newsportal.example/api/Merchant/Comment/create" + "?Id=" + Merchant_Idx + "&Type=2" + "&OrderId="
                        + talk_OrderID + "&Token=" + AppContents.getUserInfo().getSessionId();
				mcreateCommentresult = jsonAccessor.execute(url, mJsonCommentParam,
						CommonResults.class);
				if (mcreateCommentresult != null) {
					return mcreateCommentresult;
				}
			}
			return null;
		}

		protected void onPostExecute(CommonResults commentresult) {
			if (null != commentresult) {
				// Code 0 shows the server message. commentcode 1 returns commentflags=1 and
				// backresult=0, while 2 and 3 return mark set to that code. Any other commentcode
				// leaves the screen open.
				if (commentresult.getCode()  == 0) {
					Toast.makeText(AddCommentActivity.this, commentresult.getMessage(), Toast.LENGTH_SHORT).show();

                    if (commentcode == 1) {
                        Intent data = new Intent();
                        data.putExtra("commentflags", 1);
                        data.putExtra("backresult",0);
                        setResult(200, data);
                        finish();

                    }
                    if (commentcode == 2) {
                        Intent data = new Intent();// 用于把数据返回前一页面
                        data.putExtra("mark", 2);
                        setResult(200, data);
                        finish();
                    }
                    if (commentcode == 3) {
                        Intent data = new Intent();// 用于把数据返回前一页面
                        data.putExtra("mark",3);
                        setResult(200, data);
                        finish();
                    }
				} else if(commentresult.getCode()/10000 == 4){
					Toast.makeText(AddCommentActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(AddCommentActivity.this, commentresult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}

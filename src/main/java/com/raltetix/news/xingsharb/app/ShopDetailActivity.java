/*
 * Shows a merchant's page, with links to its photo wall and its review list, and loads the
 * merchant detail in the background when created. The result is only stored in mDetail. The review
 * link reads mDetail at click time to pass the review type, table and flow values. A click before
 * the load finishes, or after a failed load, opens the review list without those values.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.NewShopDetailResult;
import com.raltetix.news.xingsharb.net.data.ShopDetailParam;
import com.raltetix.news.xingsharb.view.TitleBar;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;

/**
 * 商家详情(INTENT_SHOP_ID)：商家相册、商家点评
 */
public class ShopDetailActivity extends BaseActivity {

	private int mShopId;
	private String mShopName;
	private NewShopDetailResult mDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_layout);
		// Defaults to -1 when the extra is missing, and that value is still sent to the server and
		// passed on to both linked screens.
		mShopId = getIntent().getIntExtra("INTENT_SHOP_ID", -1);
		mShopName = getIntent().getStringExtra("INTENT_COLUMN_NAME");

		TitleBar title = (TitleBar) findViewById(R.id.title_bar);
		// Falls back to a fixed title when no column name was passed.
		title.setTitle(mShopName != null ? mShopName : "商家详情");
		title.setOnBackClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.shop_photo_layout).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				Intent intent = new Intent(ShopDetailActivity.this, ShopPhotoWallActivity.class);
				intent.putExtra("INTENT_SHOP_ID", mShopId);
				intent.putExtra("imageflags", 1);
				startActivity(intent);
			}
		});
		findViewById(R.id.shop_comment_layout).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				Intent intent = new Intent(ShopDetailActivity.this, CommentListActivity.class);
				intent.putExtra("Id", mShopId);
				intent.putExtra("Name", mShopName);
				// Guarded so that a missing or failed response leaves these three extras out
				// instead of throwing.
				if (mDetail != null && mDetail.getCode() == 0 && mDetail.getData() != null) {
					intent.putExtra("mTypeValue", mDetail.getData().getComment().getTypeValue());
					intent.putExtra("mTableIndex", mDetail.getData().getComment().getTableIndex());
					intent.putExtra("mFlowIdx", mDetail.getData().getComment().getFlowIdx());
				}
				startActivity(intent);
			}
		});
		new ShopDetailTask().execute();
	}

	private class ShopDetailTask extends AsyncTask<URL, Void, NewShopDetailResult> {
		@Override
		protected NewShopDetailResult doInBackground(URL... params) {
			JSONAccessor mAccessor = new JSONAccessor(ShopDetailActivity.this, 2);
			ShopDetailParam shopDetailParam = new ShopDetailParam();
			// The merchant id is sent as a string.
			shopDetailParam.setMerchantIdx(String.valueOf(mShopId));
			shopDetailParam.setToken(AppContents.getUserInfo().getSessionId());
			return mAccessor.execute("http://api.newsportal.example/api/Merchant/GetMerchantDetail", shopDetailParam,
					NewShopDetailResult.class);
		}

		@Override
		protected void onPostExecute(NewShopDetailResult result) {
			// The result is stored even when it is null or failed; nothing on screen is drawn from
			// it here.
			mDetail = result;
		}
	}
}

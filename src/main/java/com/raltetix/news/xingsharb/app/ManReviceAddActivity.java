/*
 * Shows the signed-in user's delivery addresses in a list, with a button that opens the
 * add-address screen. Each time the screen resumes, RessTask fetches the first page of addresses
 * in the background. On the main thread it then refills mRessList and tells RessAdapter to redraw.
 * The adapter reads that same list instance, and the list is only changed in onPostExecute, so
 * rows are never drawn from a half-updated list.
 */
package com.raltetix.news.xingsharb.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.tcparam.QueryAddressParam;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult;
import com.raltetix.news.xingsharb.tcparam.QueryAddressResult.Data.Redata;
import com.raltetix.news.xingsharb.util.NetUtils;
import com.raltetix.news.xingsharb.view.MyToast;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnSingleClickListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理：地址列表，新增地址(ReceiveInfor)
 */
public class ManReviceAddActivity extends BaseActivity {

	/**
	 * Backing list for RessAdapter. It is cleared and refilled in place rather than replaced, so
	 * the adapter keeps reading the same instance.
	 */
	private List<Redata> mRessList = new ArrayList<Redata>();
	private RessAdapter mAdapter;
	private SharedPreferences settings;
	private String themeColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.man_revice_add);
		settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Theme color string stored under ThemeColor, with a fixed fallback when none is saved.
		// Color.parseColor throws if the stored string is not a valid color.
		themeColor = settings.getString("ThemeColor", "#e76414");
		FrameLayout titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		findViewById(R.id.ress_back).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				finish();
			}
		});
		findViewById(R.id.add_ress).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void doOnClick(View v) {
				startActivity(new Intent(ManReviceAddActivity.this, ReceiveInfor.class));
			}
		});
		mAdapter = new RessAdapter();
		((ListView) findViewById(R.id.ress_list)).setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means an address added in ReceiveInfor shows up as
		// soon as the user comes back.
		new RessTask().execute();
	}

	private class RessAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mRessList.size();
		}

		@Override
		public Redata getItem(int position) {
			return mRessList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given and inflates a new item_order_submit row
			// only when there is none.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_order_submit, null);
			}
			Redata data = getItem(position);
			((TextView) convertView.findViewById(R.id.der_title)).setText(data.getName());
			((TextView) convertView.findViewById(R.id.orderold_tele)).setText(data.getPhoneNum());
			((TextView) convertView.findViewById(R.id.adres_pd)).setText(data.getAddress());
			return convertView;
		}
	}

	private class RessTask extends AsyncTask<URL, Void, QueryAddressResult> {
		@Override
		protected QueryAddressResult doInBackground(URL... arg0) {
			JSONAccessor mAccessor = new JSONAccessor(ManReviceAddActivity.this, 2);
			QueryAddressParam param = new QueryAddressParam();
			param.setToken(AppContents.getUserInfo().getSessionId());
			// Asks for all addresses, not only the default one, limited to page 1 with 15 per
			// page, so a 16th address is not listed.
			param.setIsOnlyDefault(false);
			param.setPage(1);
			param.setPageSize(15);
			return mAccessor.execute("http://api.news.example/api/User/QueryAddress", param,
					QueryAddressResult.class);
		}

		@Override
		protected void onPostExecute(QueryAddressResult result) {
			super.onPostExecute(result);
			// Connectivity is checked only after the request has finished, as a warning; the
			// result below is handled either way.
			if (!NetUtils.isConnected(ManReviceAddActivity.this)) {
				MyToast.showToast(ManReviceAddActivity.this, "网络不给力！").show();
			}
			// Code 0 with data means success. The list is replaced wholesale, so addresses removed
			// on the server disappear as well.
			if (null != result && 0 == result.getCode() && result.getData() != null) {
				mRessList.clear();
				mRessList.addAll(result.getData().getData());
				mAdapter.notifyDataSetChanged();
			} else if (null != result && result.getCode() / 10000 == 4) {
				Toast.makeText(ManReviceAddActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Shows the platform's stock activity_list_item layout; findViews and onClick have empty bodies,
 * so no views are bound and clicks do nothing.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class GiveupActivity extends BaseActivity implements View.OnClickListener {
	private ImageView close_pay;
	private ImageView query_giveup; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(android.R.layout.activity_list_item);
		findViews();
		
	}

	public void findViews() {
	}

	@Override
	public void onClick(View v) {
	}

}

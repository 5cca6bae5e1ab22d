/*
 * Shows either a shop's business hours or its transit information. The mTimeorBusTag extra picks
 * the title: 1, or a missing extra, gives 营业时间 and any other value gives 交通信息. The text comes from
 * mTimeorBusValue, and back closes the screen.
 */
package com.raltetix.news.xingsharb.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.view.TitleBar;
import com.totyu.lib.view.OnSingleClickListener;

public class ShopTimeOrBusActivity extends SlipRightActivity {
    private TitleBar mTitle;
    private int type = 1;//营业时间和交通信息的一个标记
    private TextView shopInforText;
    private String info = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_time_bus_layout);
        mTitle = (TitleBar) findViewById(R.id.title_bar);
        shopInforText = (TextView) findViewById(R.id.shopInforText);
        // The type defaults to 1 when the extra is absent, so the hours title is the fallback.
        type = getIntent().getIntExtra("mTimeorBusTag", 1);
        info = getIntent().getStringExtra("mTimeorBusValue");
        if (type == 1) {
            mTitle.setTitle("营业时间");
        } else {
            mTitle.setTitle("交通信息");
        }
        shopInforText.setText(info);
        mTitle.setOnBackClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
    }
}

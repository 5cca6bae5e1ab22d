/*
 * Checkout screen for one order. initParamData reads the order name, number and price and the
 * calling screen's class name from the intent extras, and initView shows them. The pay button runs
 * the Alipay PayTask on an AsyncTask with the string from getOrderInfo. onPostExecute turns the
 * result's resultStatus into a message, and whatever the outcome, backToSource reopens the caller
 * and closes this screen.
 */
package com.raltetix.news.xingsharb.Plugins.Pay.Alipay;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.raltetix.news.xingsharb.Gen.BaseGen;
import com.raltetix.news.xingsharb.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sense.support.v1.Tools.ToastObject;

/**
 * 支付宝支付订单，结束后回到来源页面（来源页面重新检查阅读权限）
 */
public class PayGen extends BaseGen {
    private TextView textTitle;
    private TextView tvUserOrderName;
    private TextView tvUserOrderNumber;
    private TextView tvAllPrice;
    private Button btnAlipay;
    private ToastObject toastObject;

    private String sourceClassName;
    private String userOrderNumber;
    private String userOrderName;
    private double allPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_gen);
        initParamData();
        initView();
    }

    private void initParamData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras each field keeps its default: null strings and a price of 0.0.
        if (bundle != null) {
            sourceClassName = bundle.getString("sourceClassName");
            userOrderNumber = bundle.getString("userOrderNumber");
            userOrderName = bundle.getString("userOrderName");
            allPrice = bundle.getDouble("allPrice");
        }
    }

    private void initView() {
        ImageView imgBtnBack = (ImageView) findViewById(R.id.back_btn);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textTitle = (TextView) findViewById(R.id.title_txt);
        textTitle.setText("订单支付");
        tvUserOrderName = (TextView) findViewById(R.id.tvUserOrderName);
        tvUserOrderName.setText(userOrderName);
        tvUserOrderNumber = (TextView) findViewById(R.id.tvUserOrderNumber);
        tvUserOrderNumber.setText("订单号：" + userOrderNumber);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        // Two decimals, e.g. 12.5 shows as ￥12.50.
        tvAllPrice.setText("金额：￥" + String.format("%.2f", allPrice));
        btnAlipay = (Button) findViewById(R.id.btnAlipay);
        btnAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot start another payment; onPostExecute re-enables
                // it.
                btnAlipay.setEnabled(false);
                new AlipayTask().execute(getOrderInfo());
            }
        });
    }

    /**
     * 订单信息
     */
    private String getOrderInfo() {
        // Each field is written as key="value" and joined with &; total_fee uses the same
        // two-decimal format as the screen.
        return "service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&out_trade_no=\"" + userOrderNumber + "\""
                + "&subject=\"" + userOrderName + "\""
                + "&body=\"" + userOrderName + "\""
                + "&total_fee=\"" + String.format("%.2f", allPrice) + "\"";
    }

    /**
     * 调用支付宝（阻塞调用，放在后台执行）
     */
    private class AlipayTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // PayTask.pay blocks until the payment flow ends, which is why it runs in
            // doInBackground and not on the main thread.
            PayTask payTask = new PayTask(PayGen.this);
            return payTask.pay(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            btnAlipay.setEnabled(true);
            String resultStatus = getResultStatus(result);
            // 9000 is reported as success, 8000 as awaiting confirmation and 6001 as cancelled;
            // anything else, including an empty status, counts as failure.
            if (TextUtils.equals(resultStatus, "9000")) {
                toastObject = new ToastObject(PayGen.this, "支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                toastObject = new ToastObject(PayGen.this, "支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                toastObject = new ToastObject(PayGen.this, "支付已取消");
            } else {
                toastObject = new ToastObject(PayGen.this, "支付失败");
            }
            backToSource();
        }
    }

    /**
     * 支付结果 resultStatus={…};memo={…};result={…}
     */
    private static String getResultStatus(String rawResult) {
        if (rawResult == null) {
            return "";
        }
        // Takes the text inside the first resultStatus={...}; e.g.
        // resultStatus={6001};memo={};result={} gives 6001, while no match or null input gives an
        // empty string.
        Matcher matcher = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(rawResult);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * 回到来源页面，由来源页面重新检查权限
     */
    private void backToSource() {
        // Without a source class name, the screen just finishes.
        if (sourceClassName != null && sourceClassName.length() > 0) {
            Intent intent = new Intent();
            // sourceClassName must be a fully qualified activity class in this application
            // package. CLEAR_TOP with SINGLE_TOP brings an existing instance forward, closes the
            // activities above it and hands the intent to that instance instead of creating a new
            // one.
            intent.setClassName("com.raltetix.news.xingsharb", sourceClassName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}

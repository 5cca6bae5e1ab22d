/*
 * Runs an Alipay payment for an order id taken from the launching intent. onCreate picks the id
 * extra according to signflag and starts OrderRequestTask. On a background thread, that task posts
 * a prepay request carrying the id, pay way "ZFB" and the session token, then hands the returned
 * package string to the Alipay SDK's PayTask. The SDK's result string is posted as an SDK_PAY_FLAG
 * message to mHandler, which either opens RePayResAct and records isPay in preferences or shows a
 * toast, finishing the activity in each branch. Server-side errors are reported from onPostExecute
 * instead.
 */
package com.raltetix.news.xingsharb.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.PayZhiFuBaoResult;
import com.raltetix.news.xingsharb.data.PrepayParam;
import com.raltetix.news.xingsharb.test.RePayResAct;
import com.alipay.sdk.app.PayTask;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;

//支付宝支付
public class ZhiFuBaoPayActivity extends BaseActivity {
    /**
     * Message code that mHandler uses to recognise a payment result coming from the SDK.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Stays null when signflag is not 1, 2 or 3, and is then sent as is in the prepay request.
     */
    private String payorder_id;
    private ProgressDialog mProgressDialog;
    private static final String TAG = "ZhiFuBaoPayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登录
        if (AppContents.getUserInfo().getSessionId() == null
                || AppContents.getUserInfo().getSessionId().length() == 0){
            // The login screen is started for result, but onCreate does not return, so the prepay
            // request below still runs with the current null or empty token.
            Intent it = new Intent(this, LoginActivity.class);
            startActivityForResult(it, 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        // signflag selects which extra holds the order id: 1 reads "orderitem_id", 2 "wfkorderID"
        // and 3 "sqOrderId"; -1 is the default when the extra is absent.
        int signflag = getIntent().getIntExtra("signflag",-1);
        if (signflag == 1){
            payorder_id = getIntent().getStringExtra("orderitem_id");
        }
        if (signflag == 2){
            payorder_id = getIntent().getStringExtra("wfkorderID");
        }
        if (signflag == 3){
            payorder_id = getIntent().getStringExtra("sqOrderId");
            LogHelper.d(TAG, payorder_id + "> payorder_id");
        }

        new OrderRequestTask().execute();

    }

    /**
     * Get order info from API
     *
     */
    private class OrderRequestTask extends AsyncTask<URL, Void, PayZhiFuBaoResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the blocking network call and the blocking PayTask.pay off the main thread; the
         * parsed result is returned to onPostExecute whatever its code.
         */
        @Override
        protected PayZhiFuBaoResult doInBackground(URL... params) {
            JSONAccessor mAccessor = new JSONAccessor(ZhiFuBaoPayActivity.this, 4);
            PrepayParam payparam = new PrepayParam();
            payparam.setOrderID(payorder_id);
            payparam.setPayWay("ZFB");
            payparam.setToken(AppContents.getUserInfo().getSessionId());
            // JSONAccessor maps the response JSON onto PayZhiFuBaoResult; a null result means the
            // request produced nothing usable.
            PayZhiFuBaoResult PayparamResult = mAccessor.execute("http://cmsapi.example/api/Pay/PrePay", payparam, PayZhiFuBaoResult.class);
            if(PayparamResult != null && PayparamResult.getCode() == 0) {
                LogHelper.d(TAG, PayparamResult.toString() + "??????????????");
                String Package = PayparamResult.getData().getPackage();
                PayTask alipay = new PayTask(ZhiFuBaoPayActivity.this);
                // pay blocks this background thread until the Alipay flow returns its result
                // string.
                String result1 = alipay.pay(Package);
                // The result is posted to mHandler because the toasts and activity start it
                // triggers must run on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result1;
                mHandler.sendMessage(msg);

                ZhiFuBaoPayActivity.this.finish();
            }
            return PayparamResult;
        }

        /**
         * Acts only on a non-zero code with a non-empty message. A null result shows nothing and
         * leaves the activity open, and code 0 was already handled in doInBackground.
         */
        @Override
        protected void onPostExecute(PayZhiFuBaoResult result) {
            super.onPostExecute(result);

            if(result != null) {
                if(result.getCode() == 0) {
                } else {
                    if(result.getMessage().length() > 0) {
                        Toast.makeText(ZhiFuBaoPayActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        ZhiFuBaoPayActivity.this.finish();
                    }
                }
            }
        }
    }



    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (resultStatus.equals("9000")) {
                        Intent intent = new Intent(ZhiFuBaoPayActivity.this,RePayResAct.class);
                        ZhiFuBaoPayActivity.this.startActivity(intent);
                        ZhiFuBaoPayActivity.this.finish();

                        // After a "9000" status the "isPay" flag is written to the shared
                        // "PrefsFile" with commit, which writes synchronously.
                        SharedPreferences settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("isPay",true);
                        editor.commit();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ZhiFuBaoPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            ZhiFuBaoPayActivity.this.finish();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ZhiFuBaoPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            ZhiFuBaoPayActivity.this.finish();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}

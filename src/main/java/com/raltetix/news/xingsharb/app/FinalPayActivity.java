/*
 * Starts an in-app payment for an existing order. It picks the order id from the intent according
 * to signflag and asks the server for prepay data in a background task. On success it hands a
 * signed PayReq to the payment SDK and finishes. The SDK handle is created and registered in
 * onCreate before the task starts, because the task calls sendReq on it. Error responses are
 * reported in onPostExecute.
 */
package com.raltetix.news.xingsharb.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.data.PrepayParam;
import com.raltetix.news.xingsharb.net.data.PayInfoResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;

/**
 * 结尾支付流程
 * */
public class FinalPayActivity extends BaseActivity {
	
	private IWXAPI api;
	
	private String payorder_id;
	
	private final static String TAG = "FinalPayActivity";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		// signflag values 1, 2 and 3 select the extras orderitem_id, wfkorderID and sqOrderId. Any
		// other value, including the default -1, leaves payorder_id null, and it is sent as is.
		int signflag =getIntent().getIntExtra("signflag", -1);
		if(signflag==1){
			payorder_id=getIntent().getStringExtra("orderitem_id");
		}
		 if(signflag==2){
			payorder_id=getIntent().getStringExtra("wfkorderID");
		}
		 if(signflag==3){
			 payorder_id=getIntent().getStringExtra("sqOrderId");
			 LogHelper.d(TAG, payorder_id+"> payorder_id");
						
		}
		
		new OrderRequestTask().execute();
	}
	/**
	 * 生成微信支付订单
	 * */
	private class OrderRequestTask extends AsyncTask<URL, Void, PayInfoResult> {

		@Override
		protected PayInfoResult doInBackground(URL... params) {
			JSONAccessor mAccessor = new JSONAccessor(FinalPayActivity.this, 4);
			PrepayParam payparam = new PrepayParam();

			payparam.setOrderID(payorder_id);
			payparam.setPayWay("WX");
			payparam.setToken(AppContents.getUserInfo().getSessionId());

			PayInfoResult PayparamResult = mAccessor.execute("http://cmsapiv3.newsportal.example/api/Pay/PrePay", payparam, PayInfoResult.class);
			// Only code 0 builds a request, with its fields copied one to one from the prepay
			// data. The activity finishes here, before onPostExecute runs.
			if (PayparamResult != null && PayparamResult.getCode() == 0) {
				LogHelper.d(TAG, PayparamResult.toString()+"??????????????");
				String AppId = PayparamResult.getData().getAppId();
				String PartnerId = PayparamResult.getData().getMch_Id();
				String PrePayID = PayparamResult.getData().getPrePayID();
				String Nonce_Str = PayparamResult.getData().getNonce_Str();
				String Time_Stamp = PayparamResult.getData().getTime_Stamp();
				String Package = PayparamResult.getData().getPackage();
				String Sign = PayparamResult.getData().getSign();

				PayReq req = new PayReq();
				req.appId = AppId;
				req.partnerId = PartnerId;
				req.prepayId = PrePayID;
				req.nonceStr = Nonce_Str;
				req.timeStamp = String.valueOf(Time_Stamp);
				req.packageValue = Package;
				req.sign = Sign;
				api.sendReq(req);
				FinalPayActivity.this.finish();
			}

			return PayparamResult;
		}

		@Override
		protected void onPostExecute(PayInfoResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Integer division maps codes 40000 to 49999 to 4; for example, 40101/10000 = 4.
				// These codes ask the user to log in again without closing the screen.
				if (result.getCode() / 10000 == 4) {
					Toast.makeText(FinalPayActivity.this, "请重新登录",
							Toast.LENGTH_SHORT).show();
				} else if (result.getCode() != 0
						&& result.getMessage().length() > 0) {
					// Other non-zero codes that carry a message show it and close the screen. A
					// non-zero code with an empty message does neither.
					Toast.makeText(FinalPayActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
					FinalPayActivity.this.finish();
				}
			}

		}

	}

}

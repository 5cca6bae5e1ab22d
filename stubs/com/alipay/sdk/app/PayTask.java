// Stand-in for Alipay's PayTask: pay() reports the payment cancelled (resultStatus 6001, unpaid), unless a test set
// the next result with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResult;

    public PayTask(Activity activity) { }

    /** Test hook: the result string the next pay() returns (once). */
    public static synchronized void setNextResult(String result) { nextResult = result; }

    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String r = nextResult;
            nextResult = null;
            return r != null ? r : "resultStatus={6001};memo={用户取消};result={}";
        }
    }
}

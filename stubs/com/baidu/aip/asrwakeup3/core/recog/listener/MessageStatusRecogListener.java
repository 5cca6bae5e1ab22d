// Stand-in for the Baidu speech demo's MessageStatusRecogListener: passes a final recognition result to the handler
// as what = 6 (STATUS_FINISHED), arg2 = 1, obj = the text.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener {
    private static final int STATUS_FINISHED = 6;
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) { this.handler = handler; }

    public void onAsrFinalResult(String text) { handler.obtainMessage(STATUS_FINISHED, 0, 1, text).sendToTarget(); }
}

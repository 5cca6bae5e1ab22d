// Stand-in for the Baidu speech demo's MyRecognizer: there is no speech engine; while started (start() .. stop()),
// a test hands it a recognized phrase with MyRecognizer.recognize(phrase), which reaches the listener as a final result.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import java.util.Map;

public class MyRecognizer {
    private static MyRecognizer listening;
    private final MessageStatusRecogListener listener;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) { this.listener = listener; }

    public void start(Map<String, Object> params) { listening = this; }

    public void stop() { if (listening == this) listening = null; }

    public void release() { stop(); }

    /** Test hook: the phrase the listening recognizer heard; false when none is listening. */
    public static boolean recognize(String phrase) {
        MyRecognizer r = listening;
        if (r == null) return false;
        r.listener.onAsrFinalResult(phrase);
        return true;
    }
}

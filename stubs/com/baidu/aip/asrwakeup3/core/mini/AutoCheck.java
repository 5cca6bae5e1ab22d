// Stand-in for the Baidu speech demo's AutoCheck: checks the app's recording/network permissions and posts
// what = 100, obj = this to the handler; obtainErrorMessage() lists what is missing.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import java.util.Map;

public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        errors.setLength(0);
        for (String p : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) errors.append("missing permission ").append(p).append('\n');
        }
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    public synchronized String obtainErrorMessage() { return errors.toString(); }
}

/*
 * Level-gated static wrappers over android.util.Log that skip null or empty messages. A method
 * logs only when LOG_LEVEL is strictly greater than its own level, so LOG_LEVEL 3 emits e and w
 * but not i, d or v.
 */
package sense.support.v1.Tools;

import android.text.TextUtils;
import android.util.Log;

public class MyLog {
    /**
     * 公共方法 Log日志类
     */
    private static int ERROR = 1;
    private static int WARN = 2;
    private static int INFO = 3;
    private static int DEBUG = 4;
    private static int VERBOS = 5;

    /**
     * Starts at 0, so nothing is logged until it is set above 1; v needs at least 6.
     */
    public static int LOG_LEVEL;

    public static void e(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        if (LOG_LEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        if (LOG_LEVEL > WARN) {
            Log.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        if (LOG_LEVEL > INFO) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        if (LOG_LEVEL > DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;

        if (LOG_LEVEL > VERBOS) {
            Log.v(tag, msg);
        }
    }
}

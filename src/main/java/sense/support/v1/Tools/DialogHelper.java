/*
 * Builds and shows an AlertDialog at once, with a title, message, positive and negative buttons
 * and their listeners; cancelable false keeps back presses and outside taps from dismissing it.
 */
package sense.support.v1.Tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类
 */
public class DialogHelper {

    /**
     * 确认对话框
     */
    public static void Confirm(Context context, String title, String message,
                               String okText, DialogInterface.OnClickListener okListener,
                               String cancelText, DialogInterface.OnClickListener cancelListener,
                               boolean cancelable) {
        // The context must be able to show a window, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable)
                .show();
    }
}

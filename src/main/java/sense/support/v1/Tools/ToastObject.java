/*
 * Constructing an instance shows a short toast at once; the object itself holds nothing.
 */
package sense.support.v1.Tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息,创建即显示
 */
public class ToastObject {

    public ToastObject(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Returns the device brand, model and Android release name from the android.os.Build constants.
 */
package sense.support.v1.Tools;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机厂商
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}

/*
 * Converts dp to px, reads dimen resources and the screen width, and hashes text with MD5 as
 * lowercase hex.
 */
package sense.support.v1.Tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 格式转换工具类:尺寸换算、屏幕宽度、MD5
 */
public class FormatObject {

    /**
     * dp转px
     */
    public static int DipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // is 27.5, plus 0.5 truncates to 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 读取dimen资源(px)
     */
    public static float GetDimension(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int GetDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * MD5,32位小写十六进制
     */
    public static String MD5(String str) {
        // Null is hashed like empty text.
        if (str == null) {
            str = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and padding to two digits turns byte -1 into "ff" and 5 into
                // "05", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 与php的md5()结果一致的MD5(32位小写十六进制,UTF-8)
     */
    public static String MD5FitForPhp(String str) {
        return MD5(str);
    }
}

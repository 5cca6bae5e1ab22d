/*
 * Checks trimmed text for a signed integer or decimal: "0.5" and ".5" pass, "1." fails.
 */
package sense.support.v1.Tools;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 是否为数字(整数或小数,如广告宽高比例 0.5)
     */
    public static boolean isNumber(String str) {
        return str != null && str.trim().matches("[-+]?\\d+(\\.\\d+)?|[-+]?\\.\\d+");
    }
}

/*
 * String checks and URL helpers: empty tests that count blank text and "null" as empty and
 * non-positive numbers as unset, plus null filtering and URL encoding, decoding and parameter
 * removal.
 */
package sense.support.v1.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 字符串是否为空(null、空白或"null")
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNull(Object obj) {
        // Goes through toString, so any object printing as blank or "null" counts as empty.
        return obj == null || isNull(obj.toString());
    }

    /**
     * 数字(如主键Id)是否为空:null或小于等于0
     */
    public static boolean isNull(Integer value) {
        return value == null || value <= 0;
    }

    public static boolean isNull(int value) {
        return value <= 0;
    }

    /**
     * 过滤null,null或"null"返回空字符串
     */
    public static String filterNull(String str) {
        if (str == null || "null".equalsIgnoreCase(str)) {
            return "";
        }
        return str;
    }

    /**
     * URL编码
     */
    public static String urlEncoder(String str, String charset) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 与js的decodeURIComponent相同的解码(不把+当作空格)
     */
    public static String decodeURIComponent(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Escaping + first keeps it literal: "a+b%20c" decodes to "a+b c", where URLDecoder
            // alone gives "a b c".
            return URLDecoder.decode(str.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * 去掉url中的指定参数
     *
     * @param url   地址
     * @param names 参数名
     */
    public static String removeParams(String url, String[] names) {
        if (url == null || names == null) {
            return url;
        }
        for (String name : names) {
            // Removes name=value and one following &, keeping the ? or & before it: removing x
            // from "a?x=1&y=2" gives "a?y=2".
            url = url.replaceAll("([?&])" + java.util.regex.Pattern.quote(name) + "=[^&#]*&?", "$1");
        }
        // Drops a ? or & left dangling before # or the end: removing y from "a?x=1&y=2" leaves
        // "a?x=1&", trimmed here to "a?x=1".
        return url.replaceAll("[?&]+(#|$)", "$1");
    }
}

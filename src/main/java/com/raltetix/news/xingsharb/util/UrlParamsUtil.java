/*
 * Splits a query string into a name-to-value map, and compares the hosts of two URLs through
 * android.net.Uri.
 */
package com.raltetix.news.xingsharb.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 链接参数工具
 */
public class UrlParamsUtil {

    /**
     * 把 "a=1&b=2" 形式的参数串解析为 参数名-值 的Map(值为字符串, 不做解码)
     *
     * @param param 参数串(不含"?")
     */
    public static Map<String, Object> getUrlParams(String param) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (param == null || param.length() == 0) {
            return map;
        }
        String[] params = param.split("&");
        for (String item : params) {
            // Example: "a=1&b&=3&c=x=y" gives a→"1", b→"", "=3"→"" (its "=" sits at index 0) and
            // c→"x=y". Empty pieces from "&&" are skipped, and a repeated name keeps its last
            // value.
            int index = item.indexOf("=");
            if (index > 0) {
                map.put(item.substring(0, index), item.substring(index + 1));
            } else if (item.length() > 0) {
                map.put(item, "");
            }
        }
        return map;
    }

    /**
     * 两个链接是否在同一主机上(任一为空或没有主机时为false)
     */
    public static boolean isSameHost(String url, String otherUrl) {
        if (url == null || otherUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Hosts are compared case-insensitively. If url has no host the result is false, even when
        // otherUrl has none either.
        return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }
}

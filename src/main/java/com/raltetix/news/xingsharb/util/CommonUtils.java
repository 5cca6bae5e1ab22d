/*
 * Static helpers for an MD5 hex digest, a network check passed on to NetUtils, and deleting or
 * sizing the files directly inside Settings.CACHE_PATH. getCacheSize counts every plain file,
 * while cleanCache skips .nomedia, so the reported size does not fall to zero after cleaning if
 * that file exists.
 */
package com.raltetix.news.xingsharb.util;

import android.content.Context;

import com.raltetix.news.xingsharb.common.Settings;

import java.io.File;
import java.net.SocketException;
import java.security.MessageDigest;

public class CommonUtils {

    /** MD5 摘要(32位十六进制大写)，用于登录密码 */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes in the range 0..255, so each byte yields
                // exactly two uppercase hex digits, 32 in all.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input, returns null instead of a digest.
            return null;
        }
    }

    /** 网络是否可用 */
    public static boolean checkNetworkState(Context context) throws SocketException {
        return NetUtils.isConnected(context);
    }

    /** 清除图片缓存 */
    public static void cleanCache() {
        if (Settings.CACHE_PATH == null) {
            return;
        }
        File[] files = new File(Settings.CACHE_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !".nomedia".equals(f.getName())) {
                    f.delete();
                }
            }
        }
    }

    /** 图片缓存大小(字节) */
    public static long getCacheSize() {
        long size = 0;
        if (Settings.CACHE_PATH == null) {
            return size;
        }
        File[] files = new File(Settings.CACHE_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    size += f.length();
                }
            }
        }
        return size;
    }
}

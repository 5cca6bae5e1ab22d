package com.totyu.lib.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Rewrite of the maker's com.totyu.lib file helper (library not published). */
public class FileUtils {
    /** the part of the URL after its last '/' */
    public static String getFileFullNameByUrl(String url) {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    /** the file name part of a path */
    public static String getFileFullNameByPath(String path) {
        return path == null ? null : path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar)) + 1);
    }

    /** copies src over dst (creating dst's folder); false when it fails */
    public static boolean copyFile(File src, File dst) {
        try {
            if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LogHelper.e("FileUtils", "copy " + src + " -> " + dst + ": " + e);
            return false;
        }
    }
}

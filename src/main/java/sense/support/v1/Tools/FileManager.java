/*
 * Returns the FileCache folder path under the app cache dir, with a trailing slash for appending
 * names.
 */
package sense.support.v1.Tools;

import android.content.Context;

/**
 * 文件保存目录
 */
public class FileManager {

    /**
     * 文件缓存的保存目录(以/结尾)
     */
    public static String getSaveFilePath(Context context) {
        return StorageUtil.getIndividualCacheDirectory(context, "FileCache").getAbsolutePath() + "/";
    }
}

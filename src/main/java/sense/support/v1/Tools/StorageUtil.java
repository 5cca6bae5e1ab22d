/*
 * Gives a named folder in the app cache dir, creating it if absent; if creation fails, the cache
 * dir itself is returned.
 */
package sense.support.v1.Tools;

import android.content.Context;

import java.io.File;

/**
 * 存储目录工具类
 */
public class StorageUtil {

    /**
     * 应用缓存目录下的独立子目录,无法创建时返回缓存目录本身
     */
    public static File getIndividualCacheDirectory(Context context, String dirName) {
        File cacheDir = context.getCacheDir();
        File individualDir = new File(cacheDir, dirName);
        if (!individualDir.exists() && !individualDir.mkdirs()) {
            individualDir = cacheDir;
        }
        return individualDir;
    }
}

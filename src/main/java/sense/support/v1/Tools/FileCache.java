/*
 * Maps each URL to a cache file named by its decimal hashCode, under the directory FileManager
 * supplies.
 */
package sense.support.v1.Tools;

import android.content.Context;

/**
 * File Cache.
 */

public class FileCache extends AbstractFileCache {

    public FileCache (Context context) {
        super(context);
    }

    @Override
    public String getSavePath(String url, Context context) {
        String filename = String.valueOf(url.hashCode());
        // Directory and name are joined with no separator added.
        return this.getCacheDir(context) + filename;
    }

    @Override
    public String getCacheDir(Context context) {
        return FileManager.getSaveFilePath(context);
    }
}

/*
 * Builds a File for a name inside a directory on external storage, creating any missing
 * directories, or returns null when storage is not mounted.
 */
package sense.support.v1.Tools;

import android.os.Environment;

import java.io.File;

/**
 * 创建文件
 */
public class FileObject {
    /**
     * 在SD卡上创建文件
     */
    public static File Create(String path, String file)  {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            return new File(path+"/" + file);
        }
        return null;
    }
}

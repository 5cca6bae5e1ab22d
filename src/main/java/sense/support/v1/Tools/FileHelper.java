/*
 * Creates a directory with its parents, or deletes one after removing its contents depth-first.
 */
package sense.support.v1.Tools;

import java.io.File;

/**
 * 目录操作工具类
 */
public class FileHelper {

    /**
     * 创建目录(含上级目录)
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 删除目录及其中所有内容
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Child failures are ignored; the result says only whether this file is gone at the end,
        // and is true when it never existed.
        return !file.exists() || file.delete();
    }
}

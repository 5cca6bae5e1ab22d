/*
 * Stores strings as UTF-8 files in a folder under the app cache dir. init must run before
 * getInstance, which otherwise throws; get(dirName) returns a child cache for a subfolder, created
 * once per name and reused. Every read, write and delete finds its file through fileOf.
 */
package sense.support.v1.Tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存:根目录为应用缓存目录下的ACache,每个数据类一个子目录(CacheDir),每个键一个文件
 * 由Application在启动时调用 init(Context) 设置根目录
 */
public class ACache {

    private static ACache instance;
    private final File cacheDir;
    /**
     * Child caches by name; a child has its own map, so calling get on it nests another folder
     * level.
     */
    private final Map<String, ACache> dirCaches = new HashMap<String, ACache>();

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 初始化缓存根目录
     */
    public static synchronized void init(Context context) {
        instance = new ACache(StorageUtil.getIndividualCacheDirectory(context, "ACache"));
    }

    public static synchronized ACache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ACache.init(Context) has not been called");
        }
        return instance;
    }

    /**
     * 获取子目录缓存
     *
     * @param dirName 目录名
     */
    public synchronized ACache get(String dirName) {
        ACache cache = dirCaches.get(dirName);
        if (cache == null) {
            cache = new ACache(new File(cacheDir, dirName));
            dirCaches.put(dirName, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        // Files are named by the key's hashCode: key "a" becomes file 97, keys with equal hashes
        // share one file, and a null key throws.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 读取缓存,没有时返回null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Sized from the file length; the loop stops early at end of stream and only the bytes
        // read are decoded.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写入缓存,值为null时不写
     */
    public synchronized void put(String key, String value) {
        if (value == null) {
            return;
        }
        // A child folder may not exist yet; if it cannot be made, the write fails and the
        // IOException is only printed.
        cacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空本目录缓存
     */
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files are deleted; subfolders holding child caches stay.
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 删除指定键的缓存
     */
    public synchronized void clear(String key) {
        fileOf(key).delete();
    }
}

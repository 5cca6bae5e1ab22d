// Stand-in for Glide (com.bumptech.glide.Glide): entry point, memory cache, disk cache folder, worker threads.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    static final ExecutorService EXEC = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override protected int sizeOf(String key, Bitmap value) { return value.getByteCount(); }
    };
    /** Target (or its ImageView) -> the request that last started into it; older ones are dropped. */
    static final Map<Object, Object> ACTIVE = Collections.synchronizedMap(new WeakHashMap<>());
    private static Glide glide;
    private final Context context;

    private Glide(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public static synchronized Glide get(Context context) {
        if (glide == null) glide = new Glide(context);
        return glide;
    }

    public static RequestManager with(Context context) { return new RequestManager(context); }

    static File diskCacheDir(Context context) { return new File(context.getCacheDir(), "image_manager_disk_cache"); }

    /** Main thread, like Glide. */
    public void clearMemory() { MEMORY.evictAll(); }

    /** Worker thread, like Glide. */
    public void clearDiskCache() {
        // No thread check here, unlike Glide, whose clearDiskCache throws when called on the main
        // thread.
        File[] files = diskCacheDir(context).listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}

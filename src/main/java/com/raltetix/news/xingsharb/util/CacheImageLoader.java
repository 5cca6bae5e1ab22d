package com.raltetix.news.xingsharb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.common.Settings;
import com.totyu.lib.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 带内存和磁盘缓存(Settings.CACHE_PATH)的图片加载
 */
public class CacheImageLoader extends ImageLoader {

    /**
     * Shared by all loaders and capped at one eighth of the VM heap in bytes. For example, a 256
     * MB heap allows 32 MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> sMemoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts bytes so the cost matches the byte cap. A 100x100 ARGB_8888 bitmap counts 400
            // bytes per row times 100 rows, which is 40,000.
            return value.getRowBytes() * value.getHeight();
        }
    };
    /**
     * At most three loads run at once; further requests wait in the queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

    private Context mContext;
    /**
     * Results are posted to the main thread so listeners can touch the ImageView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /** 每个 ImageView 最后请求的地址，列表复用时丢弃旧结果 */
    private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();

    public CacheImageLoader(Context context) {
        mContext = context;
    }

    /**
     * @param ignoreWifiOnly true 时不受“仅WiFi下加载图片”设置限制
     */
    public void loadImage(final String url, final ImageView imageView, boolean ignoreWifiOnly,
                          final OnLoadListener listener) {
        if (url == null || url.length() == 0 || imageView == null) {
            return;
        }
        // The URL is recorded before the cache check, so any later request for the same view
        // supersedes a load still in flight.
        synchronized (mRequests) {
            mRequests.put(imageView, url);
        }
        // A memory hit is delivered at once on the caller's thread and never reaches the executor.
        Bitmap bitmap = sMemoryCache.get(url);
        if (bitmap != null) {
            if (listener != null) {
                listener.onLoad(bitmap, imageView);
            }
            return;
        }
        // The Wi-Fi decision is taken once, on the caller's thread. When it is false, the disk
        // cache is still read and only the network is skipped.
        final boolean download = ignoreWifiOnly || !onlyWifi() || isWifi();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = load(url, download);
                // Failed loads are not cached and the listener is not called, so the next request
                // tries again.
                if (result == null) {
                    return;
                }
                sMemoryCache.put(url, result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String last;
                        synchronized (mRequests) {
                            last = mRequests.get(imageView);
                        }
                        // The result is delivered only if it is still the view's latest URL. A
                        // recycled row that now shows another URL drops it, although it stays in
                        // the memory cache.
                        if (url.equals(last) && listener != null) {
                            listener.onLoad(result, imageView);
                        }
                    }
                });
            }
        });
    }

    /**
     * Tries the disk file first, then the network, and the network only when allowed and the URL
     * starts with "http". Any failure returns null.
     */
    private Bitmap load(String url, boolean download) {
        File file = Settings.CACHE_PATH == null ? null
                : new File(Settings.CACHE_PATH, FileUtils.getFileFullNameByUrl(url));
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            // A cached file that fails to decode falls through and is downloaded again over the
            // same path.
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (!download || !url.startsWith("http")) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // Without a cache directory the image is decoded straight from the stream and nothing
            // is written.
            if (file == null) {
                return BitmapFactory.decodeStream(in);
            }
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            // Decoding the written file makes the disk copy the source for this load and for later
            // ones.
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean onlyWifi() {
        // Missing preferences count as no Wi-Fi-only restriction.
        return AppContents.getPreferences() != null && AppContents.getPreferences().isLoadPhotoOnlyWifi();
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

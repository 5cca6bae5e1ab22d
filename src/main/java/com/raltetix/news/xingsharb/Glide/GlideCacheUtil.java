/*
 * Clears Glide's image caches through one eagerly created shared instance: the memory cache on the
 * caller's thread, and the disk cache on a new thread, because Glide rejects clearDiskCache on the
 * main thread.
 */
package com.raltetix.news.xingsharb.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Glide图片缓存清理
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /** 清除全部图片缓存(在主线程调用): 内存缓存当即清除, 磁盘缓存在后台线程清除 */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}

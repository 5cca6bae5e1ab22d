// Stand-in for Glide 4's DiskCacheStrategy: DATA keeps the downloaded original in the disk cache, NONE does not.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    /**
     * Glide also has ALL, RESOURCE and AUTOMATIC.
     */
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() { }
}

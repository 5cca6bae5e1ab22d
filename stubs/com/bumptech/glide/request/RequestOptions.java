// Stand-in for Glide 4's RequestOptions: placeholder, error drawable and cache choices of a request.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
    public boolean skipMemoryCache;

    public RequestOptions placeholder(int resourceId) { placeholderId = resourceId; return this; }

    public RequestOptions error(int resourceId) { errorId = resourceId; return this; }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) { diskCacheStrategy = strategy; return this; }

    public RequestOptions skipMemoryCache(boolean skip) { skipMemoryCache = skip; return this; }

    /** Merges the options set in {@code o} into these. */
    public RequestOptions apply(RequestOptions o) {
        if (o.placeholderId != 0) placeholderId = o.placeholderId;
        if (o.errorId != 0) errorId = o.errorId;
        if (o.diskCacheStrategy != DiskCacheStrategy.DATA) diskCacheStrategy = o.diskCacheStrategy;
        skipMemoryCache |= o.skipMemoryCache;
        return this;
    }
}

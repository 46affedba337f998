// Stand-in for ExoPlayer's least-recently-used cache evictor: the cache's bound in bytes.
package com.google.android.exoplayer2.upstream.cache;

public class LeastRecentlyUsedCacheEvictor {
    /**
     * Only holds the bound; SimpleCache.evict does the evicting.
     */
    final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}

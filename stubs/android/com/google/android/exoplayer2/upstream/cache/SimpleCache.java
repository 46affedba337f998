// Stand-in for ExoPlayer's simple cache: one file a URI in its folder, least recently used dropped first.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class SimpleCache {
    private final File folder;
    private final LeastRecentlyUsedCacheEvictor evictor;

    /**
     * Takes no lock on the folder, unlike ExoPlayer, whose SimpleCache throws when another
     * instance already uses it.
     */
    public SimpleCache(File folder, LeastRecentlyUsedCacheEvictor evictor) {
        this.folder = folder;
        this.evictor = evictor;
        folder.mkdirs();
    }

    File fileFor(String key) {
        return new File(folder, Integer.toHexString(key.hashCode()));
    }

    /** Drops the least recently used files until the cache fits the evictor's bound. */
    synchronized void evict() {
        File[] files = folder.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; total > evictor.maxBytes && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}

// Stand-in for ExoPlayer's cache data source factory: reads through the cache, filling it from upstream.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class CacheDataSourceFactory {
    private final SimpleCache cache;
    private final DefaultDataSourceFactory upstream;

    public CacheDataSourceFactory(SimpleCache cache, DefaultDataSourceFactory upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    /**
     * Downloads the whole resource into the cache before returning a stream on it, whereas
     * ExoPlayer's cache data source reads upstream while caching.
     */
    public InputStream open(Uri uri) throws IOException {
        File cached = cache.fileFor(uri.toString());
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
        } else {
            // The folder may have been cleared since the cache was made, as a cache folder can be.
            cached.getParentFile().mkdirs();
            File partial = File.createTempFile(cached.getName(), ".part", cached.getParentFile());
            try (InputStream in = upstream.open(uri); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException("Loading stopped");
                    }
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                partial.delete();
                throw e;
            }
            partial.renameTo(cached);
            cache.evict();
        }
        return new FileInputStream(cached);
    }
}

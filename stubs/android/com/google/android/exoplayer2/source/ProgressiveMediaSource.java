// Stand-in for ExoPlayer's progressive media source and its factory: a URI read through the data sources.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;

public class ProgressiveMediaSource {
    public final Uri uri;
    private final CacheDataSourceFactory dataSourceFactory;

    ProgressiveMediaSource(Uri uri, CacheDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Opens the URI directly through the cache factory; ExoPlayer's media source has no such
     * method and is read by the player.
     */
    public InputStream open() throws IOException {
        return dataSourceFactory.open(uri);
    }

    public static class Factory {
        private final CacheDataSourceFactory dataSourceFactory;

        public Factory(CacheDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri, dataSourceFactory);
        }
    }
}

// Stand-in for ExoPlayer's media source (p) and its factory (b_2): a URI read through the data sources.
package c.c.b.b.j1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.d0.g_2;

import java.io.IOException;
import java.io.InputStream;

public class p {
    public final Uri uri;
    private final g_2 dataSourceFactory;

    p(Uri uri, g_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public InputStream open() throws IOException {
        return dataSourceFactory.open(uri);
    }

    public static class b_2 {
        private final g_2 dataSourceFactory;

        public b_2(g_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public p a(Uri uri) {
            return new p(uri, dataSourceFactory);
        }
    }
}

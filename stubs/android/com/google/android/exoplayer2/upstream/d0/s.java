// Stand-in for ExoPlayer's least-recently-used cache evictor: the cache's bound in bytes.
package com.google.android.exoplayer2.upstream.d0;

public class s {
    final long maxBytes;

    public s(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}

// Stand-in for the Google Mobile Ads video controller and its callbacks.
package com.google.android.gms.ads;

public class VideoController {
    /** A stand-in ad has no video content. */
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Ignored, so onVideoEnd is never called.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

// Stand-in for the Google Mobile Ads video controller (t) and its callbacks (a_2).
package com.google.android.gms.ads;

public class t {
    /** Whether the ad has video content: a stand-in ad has none. */
    public boolean a() {
        return false;
    }

    public void b(a_2 callbacks) {
    }

    public abstract static class a_2 {
        /** The video ended. */
        public void a() {
        }
    }
}

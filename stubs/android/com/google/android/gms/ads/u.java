// Stand-in for the Google Mobile Ads video options (u) and their builder (a_2).
package com.google.android.gms.ads;

public class u {
    final boolean startMuted;

    u(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        private boolean startMuted;

        /** Start muted. */
        public a_2 b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public u a() {
            return new u(startMuted);
        }
    }
}

// Stand-in for the Google Mobile Ads video options (u) and their builder (a_2).
package com.google.android.gms.ads;

public class u {
    public static class a_2 {
        /** Start muted. */
        public a_2 b(boolean startMuted) {
            return this;
        }

        public u a() {
            return new u();
        }
    }
}

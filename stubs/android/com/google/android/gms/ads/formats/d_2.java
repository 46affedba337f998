// Stand-in for the Google Mobile Ads native ad options (d_2) and their builder (a_2).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.u;

public class d_2 {
    final u videoOptions;

    d_2(u videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        private u videoOptions;

        public a_2 f(u videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public d_2 a() {
            return new d_2(videoOptions);
        }
    }
}

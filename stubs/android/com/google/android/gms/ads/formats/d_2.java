// Stand-in for the Google Mobile Ads native ad options (d_2) and their builder (a_2).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.u;

public class d_2 {
    public static class a_2 {
        public a_2 f(u videoOptions) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}

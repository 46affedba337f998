// Stand-in for the Google Mobile Ads native ad loader (d_2) and its builder (a_2): no ad comes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.k;

public class d_2 {
    private final AdListener adListener;

    d_2(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad; none comes, so the listener hears of no fill on the main thread. */
    public void a(AdRequest request) {
        if (adListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> adListener.G(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    public static class a_2 {
        private AdListener adListener;

        public a_2(Context context, String adUnitId) {
        }

        /** The listener for a loaded native ad. */
        public a_2 e(k.a_2 listener) {
            return this;
        }

        public a_2 f(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /** The native ad options. */
        public a_2 g(com.google.android.gms.ads.formats.d_2 options) {
            return this;
        }

        public d_2 a() {
            return new d_2(adListener);
        }
    }
}

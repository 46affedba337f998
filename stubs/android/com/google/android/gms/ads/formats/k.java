// Stand-in for the Google Mobile Ads unified native ad; the stand-in loader never makes one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.t;

public abstract class k {
    /** Heard when a native ad is loaded. */
    public interface a_2 {
        void a(k nativeAd);
    }

    /** An image of the ad. */
    public abstract static class b_2 {
        public abstract Drawable a();
    }

    /** Destroys the ad. */
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract b_2 f();

    public abstract String h();

    public abstract Double i();

    public abstract String j();

    public abstract t k();
}

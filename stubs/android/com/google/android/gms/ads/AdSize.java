// Stand-in for the Google Mobile Ads sizes: g is the banner, k the medium rectangle.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize();
    public static final AdSize k = new AdSize();
}

// Stand-in for the Google Mobile Ads sizes: g is the banner, k the medium rectangle.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize g = new AdSize(320, 50);
    public static final AdSize k = new AdSize(300, 250);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the Google Mobile Ads listener: E() is "closed", G(int) is "failed to load".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void E() {
    }

    public void G(int errorCode) {
    }
}

// Stand-in for the Facebook Audience Network native ad: a load answers no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd(NativeAdListener listener) {
        // Calls back synchronously, unlike the SDK.
        listener.onError(this, AdError.NO_FILL);
    }
}

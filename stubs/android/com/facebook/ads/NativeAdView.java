// Stand-in for the Facebook Audience Network native ad renderer: an empty frame.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}

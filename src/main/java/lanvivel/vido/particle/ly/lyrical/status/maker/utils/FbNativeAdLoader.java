/*
 * Loads one Facebook Audience Network native ad per call, using the placement id from the
 * fb_native string resource.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.utils;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;

public class FbNativeAdLoader {

    /** Asks Facebook for a native ad and shows it in nativeAdLayout when one comes. */
    public static void load(Activity activity, NativeAdLayout nativeAdLayout) {
        NativeAd nativeAd = new NativeAd(activity, activity.getString(R.string.fb_native));
        nativeAd.loadAd(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first means a second load replaces the earlier ad rather than stacking
                // the new one beside it.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged; whatever the layout already held stays.
                Log.e("FbNativeAdLoader", adError.getErrorMessage());
            }
        });
    }
}

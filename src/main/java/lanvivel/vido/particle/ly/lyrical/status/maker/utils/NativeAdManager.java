/*
 * Each load builds a new AdLoader and sends a fresh request. A delivered ad is wrapped in a
 * UnifiedNativeAdView that replaces the container's content.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** Loads an AdMob native ad into a container; the ad unit is admobNativeId unless one is given. */
public class NativeAdManager {

    private final Activity activity;
    private final String adUnitId;
    private final LinearLayout container;

    public NativeAdManager(Activity activity, String adUnitId, LinearLayout container) {
        this.activity = activity;
        // The fallback is read at construction, so a later change to admobNativeId does not affect
        // this manager.
        this.adUnitId = adUnitId != null ? adUnitId : NetworkUtils.admobNativeId;
        this.container = container;
    }

    public void load() {
        new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(nativeAd -> {
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                    adView.setNativeAd(nativeAd);
                    container.removeAllViews();
                    container.addView(adView);
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Asks again while no ad is shown. */
    public void resume() {
        // An empty container means no ad has arrived yet, for example after a failed request, so
        // resume tries again; once an ad shows, resume does nothing.
        if (container.getChildCount() == 0) {
            load();
        }
    }
}

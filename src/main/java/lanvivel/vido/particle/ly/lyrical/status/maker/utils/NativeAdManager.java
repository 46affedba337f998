package lanvivel.vido.particle.ly.lyrical.status.maker.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/** Loads an AdMob native ad into a container; the ad unit is admobNativeId unless one is given. */
public class NativeAdManager {

    private final Activity activity;
    private final String adUnitId;
    private final LinearLayout container;

    public NativeAdManager(Activity activity, String adUnitId, LinearLayout container) {
        this.activity = activity;
        this.adUnitId = adUnitId != null ? adUnitId : NetworkUtils.admobNativeId;
        this.container = container;
    }

    public void load() {
        new d_2.a_2(activity, adUnitId)
                .e(nativeAd -> {
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                    adView.setNativeAd(nativeAd);
                    container.removeAllViews();
                    container.addView(adView);
                })
                .a()
                .a(new AdRequest.Builder().d());
    }

    /** Asks again while no ad is shown. */
    public void resume() {
        if (container.getChildCount() == 0) {
            load();
        }
    }
}

/*
 * Holds two statics shared across screens: an interstitial ad unit id and a flag that is set while
 * a full-screen ad is on screen.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker;

import android.app.Application;

public class MyApplication extends Application {

    public static String exitInterstitialId = "YOUR_ADMOB_EXIT_INTERSTITIAL_ID";
    /** Whether a full-screen ad is on screen; the home screen clears it when it comes back. */
    public static boolean isAdShowing;
}

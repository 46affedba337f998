/*
 * Static helpers shared by the screens: ad unit ids read by the ad code, a cached connectivity
 * check, a store-page opener and a short toast.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

public class NetworkUtils {

    /**
     * Both ids are mutable statics: VideoAdapter reads bannerAdUnitId each time it builds a
     * banner, and NativeAdManager falls back to admobNativeId.
     */
    public static String bannerAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String admobNativeId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";

    private static ConnectivityManager connectivityManager;

    /** Keeps the app's ConnectivityManager for isNetworkAvailable. */
    public static void initialize(Context context) {
        // The application context is used so that the cached manager holds no activity.
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable(Context context) {
        // The manager is set up on first use and then kept for the life of the process, so the
        // context passed to later calls is ignored.
        if (connectivityManager == null) {
            initialize(context);
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline; so does a network
        // that is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens this app's store page. The market: scheme throws ActivityNotFoundException when no app
     * handles it, so the web listing is the fallback.
     */
    public static void rateApp(Activity activity) {
        String appName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

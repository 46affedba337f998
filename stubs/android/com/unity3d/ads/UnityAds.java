// Stand-in for Unity Ads: no placement is ever ready, so nothing is shown.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    /**
     * Does nothing, so no listener ever hears onUnityAdsReady, unlike the SDK once placements
     * load.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /** Nothing is ready to show: the listeners hear of a show error. */
    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
        }
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }
}

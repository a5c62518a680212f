// Stand-in for the Unity Ads SDK: a placement is ready when fill is true.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {
    public static boolean fill = true;
    private static IUnityAdsExtendedListener listener;

    public enum PlacementState { READY, NO_FILL }

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    /**
     * This only stores the listener; the real SDK also starts up and later reports ready
     * placements through it.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener listener) {
        setListener(listener);
    }

    public static void setListener(IUnityAdsExtendedListener listener) {
        UnityAds.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return fill;
    }

    public static void show(Activity activity, String placementId) {
        if (!fill) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}

// Stand-in for the Unity Ads SDK: its listener.
package com.unity3d.ads.mediation;

import com.unity3d.ads.UnityAds;

/**
 * Declares all six callbacks directly, unlike Unity Ads, where this interface extends
 * IUnityAdsListener.
 */
public interface IUnityAdsExtendedListener {
    void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState);
    void onUnityAdsReady(String placementId);
    void onUnityAdsClick(String placementId);
    void onUnityAdsStart(String placementId);
    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);
    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}

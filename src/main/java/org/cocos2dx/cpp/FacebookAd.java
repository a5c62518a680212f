/*
 * Loads Facebook Audience Network interstitial and rewarded video ads for the activity, and drives
 * the activity's shared static ad state from their callbacks. Each display method destroys the ad
 * held in its static field, builds a new one bound to PaoPaoLongActivity.sObj, attaches a listener
 * and starts loading. When an ad loads, the activity's state flag decides whether to mark the ad
 * ready (a preload) or to show it at once. When a load fails, control passes to the Google
 * fallback in the activity. Click and view callbacks report through addAdjustEvent.
 */
package org.cocos2dx.cpp;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookAd{

    /**
     * Holds the latest interstitial so showChaPingGuangGao can show a preloaded ad; every load
     * call replaces it.
     */
    public static InterstitialAd interstitialAd;


    /**
     * iID picks the placement through getInterADID. Destroying the old ad first leaves only one
     * live interstitial and listener. sObj must already be set by onCreate.
     */
    public static void displayFacebookInterAD(int iID) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        String strInterAdID = getInterADID(iID);

        interstitialAd = new InterstitialAd(PaoPaoLongActivity.sObj, strInterAdID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                System.out.println("Interstitial ad Displayed!");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                System.out.println("Interstitial ad Dismissed!");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("Interstitial ad failed to load: " + adError.getErrorMessage());
                // Falls back to the Google interstitial with the index the caller stored in
                // iInterAd, so the preload-or-show state carries over unchanged.
                PaoPaoLongActivity.displayGoogleInterAD(PaoPaoLongActivity.iInterAd);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // State 0 means this load was a preload, so it marks Facebook ready (1) and waits
                // for showChaPingGuangGao. Any other state shows the ad now, such as 4 after a
                // show request arrived during the preload, or -1 after a direct show request.
                if (PaoPaoLongActivity.initInterAdType == 0) {
                    System.out.println("----------facebook init-----");
                    PaoPaoLongActivity.initInterAdType = 1;
                } else {
                    System.out.println("----------facebook show-----");
                    // During a level the ad is not shown. Clearing iInterAd lets a later init or
                    // show call start a new load, while initInterAdType keeps its value.
                    if (!PaoPaoLongActivity.bInTollgate) {
                        if (interstitialAd != null) {
                            interstitialAd.show();
                            PaoPaoLongActivity.addAdjustEvent(PaoPaoLongActivity.interAdViewEvent);
                            PaoPaoLongActivity.initInterAdType = -1;
                        }
                    } else {
                        PaoPaoLongActivity.iInterAd = -1;
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                System.out.println("Interstitial ad clicked!");
                PaoPaoLongActivity.addAdjustEvent(PaoPaoLongActivity.interAdClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                System.out.println("Interstitial ad Impression!");

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Latest rewarded video, which showShiPinGuangGao plays later when initVideoAdType is 1.
     */
    public static RewardedVideoAd rewardedVideoAd;

    public static void displayFacebookVideoAd() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }

        rewardedVideoAd = new RewardedVideoAd(PaoPaoLongActivity.sObj, "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID");

        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("rewardedVideo ad failed to load, code: " + adError.getErrorCode() + " string: " + adError.getErrorMessage());
                // Falls back to the Google rewarded video, which in turn falls back to Unity Ads.
                PaoPaoLongActivity.displayGoogleVideoAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("rewardedVideo ad loaded!");
                // State 0 is a preload: the ad is marked ready and the native side is told through
                // initShiPinSuccess. A negative state means a show was requested without a
                // preload, so the ad plays at once. Positive states are left alone.
                if (PaoPaoLongActivity.initVideoAdType == 0) {
                    PaoPaoLongActivity.initVideoAdType = 1;
                    PaoPaoLongActivity.initShiPinSuccess();
                } else if (PaoPaoLongActivity.initVideoAdType < 0) {
                    if (rewardedVideoAd != null) {
                        rewardedVideoAd.show();
                        PaoPaoLongActivity.addAdjustEvent(PaoPaoLongActivity.videoAdViewEvent);
                        PaoPaoLongActivity.initVideoAdType = -1;
                        // bVideoAD makes the next onResume skip its interstitial, since the pause
                        // came from this video.
                        PaoPaoLongActivity.bVideoAD = true;
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                System.out.println("rewardedVideo ad clicked!");
                PaoPaoLongActivity.addAdjustEvent(PaoPaoLongActivity.videoAdClickEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                System.out.println("rewardedVideo ad impression!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                System.out.println("rewardedVideo ad completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                System.out.println("rewardedVideo ad closed!");
                // The reward is granted when the video closes; the completion callback above only
                // logs.
                PaoPaoLongActivity.getReward();
            }
        });
        rewardedVideoAd.loadAd();
    }

    /**
     * Ids 0 to 3 each map to their own placement. Any other id falls through the switch and
     * returns the initial value.
     */
    public static String getInterADID(int iID) {
        String interADID = "";
        switch (iID) {
            case 0:
                interADID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_0";
                break;
            case 1:
                interADID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1";
                break;
            case 2:
                interADID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2";
                break;
            case 3:
                interADID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3";
                break;
        }
        return interADID;
    }


}

/*
 * Hosts the Cocos2d-x game and brokers three ad networks for it through static methods on the
 * single instance sObj. Interstitials try Facebook first and fall back to Google; rewarded videos
 * try Facebook, then Google, then Unity Ads. Static flags (initInterAdType, initVideoAdType,
 * iInterAd, bVideoAD, bInTollgate) carry the preload-or-show intent across the asynchronous load
 * callbacks of every network. Starting and ending a level toggles the bottom banner, and onResume
 * may show an interstitial when the player returns. Rewards and preload success go back to the
 * game through the two native methods.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.avcha.yegrhit.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PaoPaoLongActivity extends Cocos2dxActivity{

    /**
     * Set in onCreate. Every static entry point dereferences it, so none may run before onCreate.
     */
    public static PaoPaoLongActivity sObj;
    LayoutInflater inflater;
    /**
     * Stays false until the first onResume, so the resume at launch never triggers an
     * interstitial.
     */
    public boolean bStart;

    /**
     * True while a level is in play. It keeps the banner hidden and stops an interstitial that
     * finishes loading from being shown.
     */
    public static boolean bInTollgate;
    /**
     * Set when a rewarded video is shown, so the next onResume consumes the flag instead of
     * showing an interstitial.
     */
    public static boolean bVideoAD;

    public static String bannerAdViewEvent = "adtunp";
    public static String bannerAdClickEvent = "7ch8xq";
    public static String videoAdViewEvent = "gyeev0";
    public static String videoAdClickEvent = "rpp1ok";
    public static String interAdViewEvent = "2exjfb";
    public static String interAdClickEvent = "qm4kb4";
    /**
     * Placement index of the interstitial now loading or shown, or -1 when there is none. A
     * non-negative value blocks new init and show calls.
     */
    public static int iInterAd;

    public static int initInterAdType;//idle -1,preloading 0,facebook ready 1,google ready 2,show requested while preloading 4
    public static int initVideoAdType;//idle -1,preloading 0,facebook ready 1,google ready 2,unity ready 3
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sObj = this;
        mFrameLayout = new FrameLayout(this);
        // Full-width, wrap-height container pinned to the bottom of the window for the banner.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.BOTTOM;
        inflater = LayoutInflater.from(this);

        bStart = false;
        iInterAd = -1;

        bInTollgate = false;
        bVideoAD = false;

        // Both states start idle; nothing loads until the game calls an init or show method.
        initInterAdType = -1;
        initVideoAdType = -1;

        MobileAds.initialize(sObj, "YOUR_ADMOB_APP_ID");//app google ad id--

        // Built here and passed to initialize. displayUnityVideoAd sets it as the listener again
        // whenever a Unity video is ready.
        unityAdsListener = new IUnityAdsExtendedListener() {
            @Override
            public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
            }
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsClick(String placementId) {
                System.out.println("----UnityVideoAD click-----");
                addAdjustEvent(videoAdClickEvent);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                System.out.println("----UnityVideoAD Start-----");
                addAdjustEvent(videoAdViewEvent);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {


                System.out.println("----UnityVideoAD finish-----");
                // Grants the reward on each finish callback.
                getReward();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError e, String msg) {
                System.out.println("----UnityVideoAD Error-----");
                Toast.makeText(sObj, "No ads now.", Toast.LENGTH_SHORT).show();
            }
        };
        UnityAds.initialize(sObj, "YOUR_UNITY_GAME_ID", unityAdsListener);
    }


    /**
     * Hides the banner for the level; the level name is only logged.
     */
    public static void startLevel(String level) {
        bInTollgate = true;
        System.out.println("startLevel " + level);
        sObj.displayGoogleBannerAD(false);
    }

    public static void finishLevel(String level) {
        bInTollgate = false;
        System.out.println("finishLevel " + level);
        sObj.displayGoogleBannerAD(true);
    }

    public static void failLevel(String level) {
        bInTollgate = false;
        System.out.println("failLevel " + level);
        sObj.displayGoogleBannerAD(true);
    }
    /**
     * Only toggles a banner that already exists. Before showBannerGuangGao has created it, nothing
     * happens.
     */
    private void displayGoogleBannerAD(final boolean bView) {
        if(mbannerView != null) {
            sObj.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bView) {
                        mbannerView.setVisibility(View.VISIBLE);
                    } else {
                        mbannerView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    /**
     * Only logs the event token; no tracker call is made here.
     */
    public static void addAdjustEvent(String event) {
        System.out.println("------------addAdjustEvent-----pingBi------:"+event);
    }

    //init cha ping
    public static void initChaPingGuangGao(int iID) {
        // Starts a preload: state 0 makes the first successful load mark itself ready instead of
        // showing. Returns early if iInterAd is set, so a second call while one is pending or
        // showing is ignored.
        System.out.println("------------initChaPing AD-----------:"+iInterAd);
        if(iInterAd >= 0){
            return;
        }
        initInterAdType = 0;
        iInterAd = iID;
        sObj.displayFacebookInterAD(iID);
    }

//show cha ping
    public static void showChaPingGuangGao(int iID) {
        // Shows a ready ad and returns to idle. For example, after initChaPingGuangGao(1) and a
        // Facebook load, the state is 1 and the Facebook ad shows; if Facebook failed and Google
        // loaded, the state is 2. During a preload (0), the request is recorded as 4, so the load
        // callback shows the ad. When idle, it loads with state -1, so the ad shows as soon as it
        // loads.
        System.out.println("------------showChaPing AD----------:" + iID);
        if (initInterAdType == 1) {
            System.out.println("------------showChaPing FacebookAd----------");
            if (FacebookAd.interstitialAd != null) {
                FacebookAd.interstitialAd.show();
                addAdjustEvent(interAdViewEvent);
            }
            initInterAdType = -1;
        } else if (initInterAdType == 2) {
            System.out.println("------------showChaPing googleAd----------");
            if (sObj.mgoogleInterstitialAd != null) {
                sObj.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("------------showChaPing googleAd-----!=Null-----");
                        // isLoaded is checked on the UI thread, because state 2 alone does not
                        // prove the Google ad is still loaded.
                        if (sObj.mgoogleInterstitialAd.isLoaded()) {
                            System.out.println("------------showChaPing googleAd-----isLoaded-----");
                            sObj.mgoogleInterstitialAd.show();
                            addAdjustEvent(interAdViewEvent);
                        }
                    }
                });
            }
            initInterAdType = -1;

        } else if (initInterAdType == 0) {
            initInterAdType = 4;
        } else {
            // An interstitial that is already pending or was just shown blocks a new load.
            if (iInterAd >= 0) {
                return;
            }
            initInterAdType = -1;
            iInterAd = iID;
            sObj.displayFacebookInterAD(iID);
        }
    }
    FrameLayout mFrameLayout ;
    FrameLayout.LayoutParams params;
    /**
     * The Facebook ad is created and loaded on the UI thread.
     */
    private void displayFacebookInterAD(final int iID) {
        sObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAd.displayFacebookInterAD(iID);
            }
        });
    }

    private InterstitialAd mgoogleInterstitialAd;
    /**
     * Builds a new Google interstitial on each call with a fixed unit id; iID is not used. It is
     * called from Facebook's error callback, so the current state carries over.
     */
    public static void displayGoogleInterAD(int iID) {
        System.out.println("------------displayGoogleInterAD----------");
        sObj.mgoogleInterstitialAd = new InterstitialAd(sObj);
        sObj.mgoogleInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");//chaping guanggao id--//
        sObj.mgoogleInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                System.out.println("----GoogleInterAD close-----");

            }
            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdLeftApplication() {
                System.out.println("----GoogleInterAD LeftApplication-----");
                addAdjustEvent(interAdClickEvent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                System.out.println("----GoogleInterAD faile load-----");
                // Clearing the index and the state lets the next init or show start over.
                iInterAd = -1;
                initInterAdType = -1;
            }

            @Override
            public void onAdLoaded() {
                System.out.println("----GoogleInterAD load-----");
                // Same rule as the Facebook callback: 0 means a preload and marks Google ready
                // (2); any other state shows the ad unless a level is running.
                if (initInterAdType == 0) {
                    initInterAdType = 2;
                } else {
                    if (!bInTollgate) {
                        if (sObj.mgoogleInterstitialAd != null) {
                            sObj.mgoogleInterstitialAd.show();
                            addAdjustEvent(interAdViewEvent);
                        }
                        initInterAdType = -1;
                    } else {
                        // During a level the ad is dropped and the slot is freed.
                        iInterAd = -1;
                    }
                }
            }
        });
        sObj.mgoogleInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    private AdView mbannerView;
    public static void showBannerGuangGao(){
        System.out.println("showBanner AD");
        sObj.displayGoogleBannerAD();
    }

    /**
     * The first call inflates the banner layout, attaches the bottom container to the decor view
     * and starts loading. Later calls only make the banner visible again.
     */
    private void displayGoogleBannerAD() {
        sObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mbannerView != null) {
                    mbannerView.setVisibility(View.VISIBLE);
                }
                else{
                    View bannerLayout = sObj.inflater.inflate(R.layout.activity_banner, null);
                    sObj.mFrameLayout.addView(bannerLayout); //给当前View添加到根视图上
                    ((FrameLayout) sObj.getWindow().getDecorView()).addView(sObj.mFrameLayout, sObj.params);
                    // findViewById searches the activity window, which now includes the added
                    // container.
                    mbannerView = findViewById(R.id.adView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mbannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            System.out.println("GoogleBanner load");
                            addAdjustEvent(bannerAdViewEvent);
                            // A banner that finishes loading during a level keeps its state;
                            // finishLevel or failLevel make it visible later.
                            if (!bInTollgate) {
                                mbannerView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            System.out.println("GoogleBanner load fail");
                            mbannerView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                            System.out.println("GoogleBanner LeftApplication");
                            addAdjustEvent(bannerAdClickEvent);
                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });
                    mbannerView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Preloads a rewarded video, starting with Facebook. State 0 makes whichever network loads
     * first report initShiPinSuccess and wait.
     */
    public static void initShiPinGuangGao(){
        System.out.println("initShiPin AD");
        initVideoAdType = 0;
        sObj.displayFacebookVideoAd();
    }
    public static void showShiPinGuangGao(){
        // States 1, 2 and 3 play the ready network's video and return to idle. For example, if
        // Facebook and Google failed during the preload and Unity was ready, the state is 3 and
        // Unity plays the "rewardedVideo" placement.
        if(initVideoAdType == 1){
            System.out.println("-------showShiPin facebookAD-------");
            if (FacebookAd.rewardedVideoAd != null) {
                FacebookAd.rewardedVideoAd.show();
                addAdjustEvent(videoAdViewEvent);
                bVideoAD = true;
            }
            initVideoAdType = -1;
        }else if(initVideoAdType == 2){
            System.out.println("-------showShiPin googlebookAD-------");
            if(sObj.mgoogleRewardedVideoAd != null){
                sObj.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sObj.mgoogleRewardedVideoAd.isLoaded()) {
                            sObj.mgoogleRewardedVideoAd.show();
                            addAdjustEvent(videoAdViewEvent);
                            bVideoAD = true;
                        }
                    }
                });
            }
            initVideoAdType = -1;
        }else if(initVideoAdType == 3){
            System.out.println("-------showShiPin unitybookAD-------");
            UnityAds.show(sObj, "rewardedVideo");
            initVideoAdType = -1;
            bVideoAD = true;
        }else if(initVideoAdType == 0){
            sObj.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sObj, "No ads now.", Toast.LENGTH_SHORT).show();
                }
            });
            initVideoAdType = -1;
        }else{
            // Idle: loads from Facebook with state -1, so the first network that loads plays
            // immediately.
            System.out.println("-------showShiPin AD-------");
            initVideoAdType = -1;
            sObj.displayFacebookVideoAd();
        }
    }
    private void displayFacebookVideoAd(){
        sObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAd.displayFacebookVideoAd();
            }
        });
    }
    private RewardedVideoAd mgoogleRewardedVideoAd;
    /**
     * Runs on the UI thread, takes the SDK's shared rewarded video instance and replaces its
     * listener on every call.
     */
    public static void displayGoogleVideoAd() {
        sObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sObj.mgoogleRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(sObj);
                sObj.mgoogleRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        System.out.println("----GoogleVideoAD LeftApplication-----");
                        addAdjustEvent(videoAdClickEvent);
                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }

                    @Override
                    public void onRewarded(RewardItem reward) {
                        System.out.println("----GoogleVideoAD onRewarded-----");
                        // The reward is granted when Google reports it.
                        getReward();
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // Same preload-or-show rule as Facebook's onAdLoaded.
                        if (initVideoAdType == 0) {
                            initVideoAdType = 2;
                            initShiPinSuccess();
                        } else if (initVideoAdType < 0) {
                            if (sObj.mgoogleRewardedVideoAd != null) {
                                sObj.mgoogleRewardedVideoAd.show();
                                addAdjustEvent(videoAdViewEvent);
                                initVideoAdType = -1;
                                bVideoAD = true;
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        System.out.println("----GoogleVideoAD FailedToLoad-----");
                        // Unity is the last fallback in the chain.
                        sObj.displayUnityVideoAd();
                    }
                });
                sObj.mgoogleRewardedVideoAd.loadAd("YOUR_ADMOB_REWARDED_UNIT_ID", new AdRequest.Builder().build());//shipin guanggao id
            }
        });
    }

    private IUnityAdsExtendedListener unityAdsListener;
    private void displayUnityVideoAd(){
        sObj.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unity is checked once with isReady and is not loaded here. State 0 and negative
                // states follow the same rule as the other networks.
                if (UnityAds.isReady("rewardedVideo")) {
                    if (initVideoAdType == 0) {
                        System.out.println("----UnityVideoAd init-----");
                        initVideoAdType = 3;
                        initShiPinSuccess();
                    } else if (initVideoAdType < 0) {
                        System.out.println("----UnityVideoAd show-----");
                        UnityAds.show(sObj, "rewardedVideo");
                        initVideoAdType = -1;
                        bVideoAD = true;
                    }
                    UnityAds.setListener(unityAdsListener);
                }
                else{
                    System.out.println("----No ads now.-----");
                    // During a preload no toast appears and the state stays 0, so a later show
                    // call reports that no ads are available.
                    if(initVideoAdType != 0)
                        Toast.makeText(sObj, "No ads now.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("----onResume-----");
        // Returning from an interstitial clears iInterAd, and returning from a rewarded video
        // clears bVideoAD. Any other return to the app requests the interstitial for placement 3.
        // For example, a shown interstitial leaves iInterAd at 1, so the resume after it closes
        // only resets it to -1.
        if(bStart) {
            System.out.println("----onResume-----iInterAd" + iInterAd);
            if (iInterAd >= 0) {
                System.out.println("----onResume--set---");
                iInterAd = -1;
            }
            else if (bVideoAD) {
                bVideoAD = false;
            }
            else {
                // With state 1 or 2 this shows the preloaded ad; when idle, it loads an ad and
                // shows it.
                showChaPingGuangGao(3);
            }
        }else{
            bStart = true;
        }
    }
    @Override
    protected void onPause() {
        System.out.println("----onPause-----");
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Removes the banner container that was added to the decor view.
        mFrameLayout.removeAllViews();
        ((FrameLayout) getWindow().getDecorView()).removeView(mFrameLayout);
        super.onDestroy();
    }
    /**
     * Implemented in native code; the reward callbacks of every network call it.
     */
    public static native void getReward();
    /**
     * Native callback that tells the game a rewarded video is ready.
     */
    public static native void initShiPinSuccess();
}

/*
 * Tests PaoPaoLongActivity's banner, interstitial and rewarded video flow under Robolectric,
 * against stub ad SDKs whose static fill flags decide whether each load succeeds or fails. Before
 * each test, launch() redirects System.out into a buffer, zeroes the Game counters and builds a
 * fresh activity; logged() then counts the adjust events printed to that buffer. The stubs post
 * their load results to the main looper, so a test calls idle() before checking anything that
 * depends on a load. restore() puts stdout back and sets every fill flag to true, because those
 * flags are static and would otherwise carry over into the next test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.avcha.yegrhit.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaoPaoLongActivityTest {
    /**
     * Buffer that receives all console output during a test; logged() searches it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private ActivityController<PaoPaoLongActivity> app;
    private PaoPaoLongActivity activity;

    @Before
    public void launch() {
        // Autoflush is on, so every println reaches the buffer at once, before logged() reads it.
        System.setOut(new PrintStream(out, true));
        Game.rewards = 0;
        Game.videosReady = 0;
        app = Robolectric.buildActivity(PaoPaoLongActivity.class).setup();
        activity = app.get();
    }

    @After
    public void restore() {
        System.setOut(console);
        com.facebook.ads.InterstitialAd.fill = true;
        com.facebook.ads.RewardedVideoAd.fill = true;
        com.google.android.gms.ads.AdView.fill = true;
        com.google.android.gms.ads.InterstitialAd.fill = true;
        com.google.android.gms.ads.reward.RewardedVideoAd.fill = true;
        com.unity3d.ads.UnityAds.fill = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the adjust event was logged. */
    private int logged(String event) {
        // The limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
        // number of matches even when the output ends with one: "a M b M" split on M gives "a ", "
        // b ", "" and so 2.
        return out.toString().split("pingBi------:" + event, -1).length - 1;
    }

    private View banner() {
        // The banner is searched for from the decor view because its container is attached there
        // and not to the content view, as bannerLoadsAtTheBottomAndShowsAgain checks.
        return activity.getWindow().getDecorView().findViewById(R.id.adView);
    }

    /** Runs a call as the game does, on its own thread, and rethrows what it threw. */
    private static void onGameThread(Runnable call) throws Throwable {
        // A one-slot array lets the lambda pass the throwable out, since a lambda cannot assign a
        // local variable.
        Throwable[] thrown = new Throwable[1];
        Thread game = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        game.start();
        // join waits for the call to finish and makes the thread's write to thrown[0] visible
        // before it is checked.
        game.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    private void returnToApp() {
        // Pause then resume drives the activity's onResume path as on a return from an ad; idle()
        // runs whatever that posted.
        app.pause().resume();
        idle();
    }

    // start, banner, levels, close

    @Test
    public void startSetsIdleStatesAndShowsNoInterstitial() {
        // Idling first means anything posted at startup, such as an interstitial, would already
        // show up in the event count.
        idle();
        assertSame(activity, PaoPaoLongActivity.sObj);
        assertEquals(-1, PaoPaoLongActivity.iInterAd);
        assertEquals(-1, PaoPaoLongActivity.initInterAdType);
        assertEquals(-1, PaoPaoLongActivity.initVideoAdType);
        assertEquals(Gravity.BOTTOM, activity.params.gravity);
        assertTrue(activity.bStart);
        assertEquals(0, logged(PaoPaoLongActivity.interAdViewEvent));
    }

    @Test
    public void bannerLoadsAtTheBottomAndShowsAgain() {
        PaoPaoLongActivity.showBannerGuangGao();
        idle();
        View container = (View) banner().getParent();
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, logged(PaoPaoLongActivity.bannerAdViewEvent));
        // The banner is hidden by hand so the second show call has to make it visible again; the
        // event count staying at 1 shows that no second load event was logged.
        banner().setVisibility(View.GONE);
        PaoPaoLongActivity.showBannerGuangGao();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(1, logged(PaoPaoLongActivity.bannerAdViewEvent));
    }

    @Test
    public void failedBannerLoadHidesIt() {
        // With fill off, the AdView stub reports onAdFailedToLoad instead of onAdLoaded.
        com.google.android.gms.ads.AdView.fill = false;
        PaoPaoLongActivity.showBannerGuangGao();
        idle();
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(0, logged(PaoPaoLongActivity.bannerAdViewEvent));
    }

    @Test
    public void levelsHideAndShowTheBanner() {
        PaoPaoLongActivity.showBannerGuangGao();
        idle();
        PaoPaoLongActivity.startLevel("1");
        assertTrue(PaoPaoLongActivity.bInTollgate);
        assertEquals(View.GONE, banner().getVisibility());
        PaoPaoLongActivity.finishLevel("1");
        assertFalse(PaoPaoLongActivity.bInTollgate);
        assertEquals(View.VISIBLE, banner().getVisibility());
        PaoPaoLongActivity.startLevel("2");
        PaoPaoLongActivity.failLevel("2");
        assertFalse(PaoPaoLongActivity.bInTollgate);
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void closeRemovesTheBanner() {
        PaoPaoLongActivity.showBannerGuangGao();
        idle();
        View container = (View) banner().getParent();
        // The full close sequence down to destroy is expected to detach the banner's container
        // from the window.
        app.pause().stop().destroy();
        assertNull(container.getParent());
    }

    // interstitial

    @Test
    public void interstitialPreloadMarksFacebookReady() {
        // iInterAd is set during the call itself, but initInterAdType only reaches 1 after idle()
        // runs the posted Facebook load.
        PaoPaoLongActivity.initChaPingGuangGao(2);
        assertEquals(2, PaoPaoLongActivity.iInterAd);
        idle();
        assertEquals(1, PaoPaoLongActivity.initInterAdType);
        assertEquals(0, logged(PaoPaoLongActivity.interAdViewEvent));
    }

    @Test
    public void readyInterstitialIsShown() {
        PaoPaoLongActivity.initChaPingGuangGao(1);
        idle();
        PaoPaoLongActivity.showChaPingGuangGao(1);
        idle();
        assertEquals(1, logged(PaoPaoLongActivity.interAdViewEvent));
        // Showing the ready ad is expected to return the preload state to -1.
        assertEquals(-1, PaoPaoLongActivity.initInterAdType);
    }

    @Test
    public void facebookInterstitialErrorFallsBackToGoogle() {
        com.facebook.ads.InterstitialAd.fill = false;
        PaoPaoLongActivity.initChaPingGuangGao(0);
        idle();
        // After the Facebook error, a successful Google load is expected to leave the type at 2.
        assertEquals(2, PaoPaoLongActivity.initInterAdType);
        PaoPaoLongActivity.showChaPingGuangGao(0);
        idle();
        assertEquals(1, logged(PaoPaoLongActivity.interAdViewEvent));
    }

    @Test
    public void showDuringPreloadIsShownOnArrival() {
        PaoPaoLongActivity.initChaPingGuangGao(0);
        // Showing before the posted load has run is expected to set the type to 4; the ad then
        // appears once idle() delivers the load.
        PaoPaoLongActivity.showChaPingGuangGao(0);
        assertEquals(4, PaoPaoLongActivity.initInterAdType);
        idle();
        assertEquals(1, logged(PaoPaoLongActivity.interAdViewEvent));
    }

    @Test
    public void loadedInterstitialIsKeptBackInsideALevel() {
        PaoPaoLongActivity.startLevel("1");
        // Inside a level this show call is expected to log no impression and leave iInterAd at -1.
        PaoPaoLongActivity.showChaPingGuangGao(1);
        idle();
        assertEquals(0, logged(PaoPaoLongActivity.interAdViewEvent));
        assertEquals(-1, PaoPaoLongActivity.iInterAd);
    }

    @Test
    public void secondPreloadIsRefusedWhileOneIsInFlight() {
        PaoPaoLongActivity.initChaPingGuangGao(0);
        // The second preload arrives while the first is still posted, so iInterAd is expected to
        // keep the first value, 0.
        PaoPaoLongActivity.initChaPingGuangGao(1);
        assertEquals(0, PaoPaoLongActivity.iInterAd);
    }

    @Test
    public void googleInterstitialFailureLetsThePreloadStartOver() {
        com.facebook.ads.InterstitialAd.fill = false;
        com.google.android.gms.ads.InterstitialAd.fill = false;
        PaoPaoLongActivity.initChaPingGuangGao(0);
        idle();
        // When both networks fail, iInterAd goes back to -1, which lets the next preload be
        // accepted and succeed.
        assertEquals(-1, PaoPaoLongActivity.iInterAd);
        com.facebook.ads.InterstitialAd.fill = true;
        PaoPaoLongActivity.initChaPingGuangGao(1);
        idle();
        assertEquals(1, PaoPaoLongActivity.initInterAdType);
    }

    @Test
    public void interstitialPlacementsCoverZeroToThree() {
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_0", FacebookAd.getInterADID(0));
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_3", FacebookAd.getInterADID(3));
        // An index past 3 is expected to give an empty id, not an exception.
        assertEquals("", FacebookAd.getInterADID(4));
    }

    // rewarded video

    @Test
    public void videoPreloadMarksFacebookReadyAndTellsTheGame() {
        PaoPaoLongActivity.initShiPinGuangGao();
        // The type is 0 while the load is pending and becomes 1, with one readiness callback, once
        // the Facebook load runs.
        assertEquals(0, PaoPaoLongActivity.initVideoAdType);
        idle();
        assertEquals(1, PaoPaoLongActivity.initVideoAdType);
        assertEquals(1, Game.videosReady);
        assertEquals(0, Game.rewards);
    }

    @Test
    public void videoPlaysAndRewardsPreloadedOrFresh() {
        PaoPaoLongActivity.initShiPinGuangGao();
        idle();
        PaoPaoLongActivity.showShiPinGuangGao();
        idle();
        assertEquals(1, Game.rewards);
        assertEquals(1, logged(PaoPaoLongActivity.videoAdViewEvent));
        assertTrue(PaoPaoLongActivity.bVideoAD);
        // bVideoAD is cleared by hand so the second show starts without a preload; it must still
        // reward, while videosReady stays at 1 because only the preload reports readiness.
        PaoPaoLongActivity.bVideoAD = false;
        PaoPaoLongActivity.showShiPinGuangGao();
        idle();
        assertEquals(2, Game.rewards);
        assertEquals(2, logged(PaoPaoLongActivity.videoAdViewEvent));
        assertTrue(PaoPaoLongActivity.bVideoAD);
        assertEquals(1, Game.videosReady);
    }

    @Test
    public void facebookVideoErrorFallsBackToGoogle() {
        com.facebook.ads.RewardedVideoAd.fill = false;
        PaoPaoLongActivity.initShiPinGuangGao();
        idle();
        // 2 marks a Google video after the Facebook error; it still counts as one ready video.
        assertEquals(2, PaoPaoLongActivity.initVideoAdType);
        assertEquals(1, Game.videosReady);
        PaoPaoLongActivity.showShiPinGuangGao();
        idle();
        assertEquals(1, Game.rewards);
        assertTrue(PaoPaoLongActivity.bVideoAD);
    }

    @Test
    public void videoFallsToUnityWhenFacebookAndGoogleFail() {
        com.facebook.ads.RewardedVideoAd.fill = false;
        com.google.android.gms.ads.reward.RewardedVideoAd.fill = false;
        PaoPaoLongActivity.initShiPinGuangGao();
        idle();
        // 3 marks the Unity fallback, used once Facebook and Google both fail.
        assertEquals(3, PaoPaoLongActivity.initVideoAdType);
        assertEquals(1, Game.videosReady);
        PaoPaoLongActivity.showShiPinGuangGao();
        idle();
        assertEquals(1, Game.rewards);
        assertEquals(1, logged(PaoPaoLongActivity.videoAdViewEvent));
    }

    @Test
    public void noVideoAnywhereGivesNoAdsNow() throws Throwable {
        com.facebook.ads.RewardedVideoAd.fill = false;
        com.google.android.gms.ads.reward.RewardedVideoAd.fill = false;
        com.unity3d.ads.UnityAds.fill = false;
        PaoPaoLongActivity.initShiPinGuangGao();
        idle();
        // A preload that fails everywhere is expected to show no toast and report no ready video.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, Game.videosReady);
        // Called off the main thread as the game would call it; it must not throw there
        // (onGameThread rethrows) and must still lead to the toast.
        onGameThread(PaoPaoLongActivity::showShiPinGuangGao);
        idle();
        assertEquals("No ads now.", ShadowToast.getTextOfLatestToast());
        // A second attempt on the main thread is expected to toast again, giving two toasts and
        // still no reward.
        PaoPaoLongActivity.showShiPinGuangGao();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, Game.rewards);
    }

    // return to the app

    @Test
    public void returnAfterAnAdClearsItsMarkElseShowsInterstitialThree() {
        PaoPaoLongActivity.initChaPingGuangGao(0);
        idle();
        PaoPaoLongActivity.showChaPingGuangGao(0);
        // Returning after an interstitial clears iInterAd; returning after a video clears
        // bVideoAD; neither return shows another interstitial.
        returnToApp();
        assertEquals(-1, PaoPaoLongActivity.iInterAd);
        PaoPaoLongActivity.showShiPinGuangGao();
        idle();
        returnToApp();
        assertFalse(PaoPaoLongActivity.bVideoAD);
        assertEquals(1, logged(PaoPaoLongActivity.interAdViewEvent));
        // Only a return with no mark set is expected to show interstitial 3, raising the
        // impression count to 2.
        returnToApp();
        assertEquals(3, PaoPaoLongActivity.iInterAd);
        assertEquals(2, logged(PaoPaoLongActivity.interAdViewEvent));
    }
}

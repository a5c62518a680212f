// Stand-in for the game's native side (the two native callbacks of PaoPaoLongActivity), and the
// start: play() launches the activity from the manifest and makes the calls of -Dcalls.
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Game is both a Robolectric shadow replacing PaoPaoLongActivity's two static callbacks and a
 * runnable test, so one run can drive the activity and count what it hands back to the game.
 */
@RunWith(RobolectricTestRunner.class)
@Implements(PaoPaoLongActivity.class)
public class Game extends ShadowActivity {
    /**
     * Kept static so the counts do not depend on any shadow instance; PaoPaoLongActivityTest
     * zeroes both before each test and then compares them with the rewards and ready videos it
     * expects.
     */
    public static int rewards;
    public static int videosReady;

    @Implementation
    protected static void getReward() {
        System.out.println("game: reward granted");
        rewards++;
    }

    @Implementation
    protected static void initShiPinSuccess() {
        System.out.println("game: video ready");
        videosReady++;
    }

    @Test
    public void play() throws Exception {
        // The launch intent comes from the app's manifest, so play() starts whichever activity is
        // declared as launcher; asSubclass throws ClassCastException if that class is not a
        // PaoPaoLongActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends PaoPaoLongActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(PaoPaoLongActivity.class);
        ActivityController<? extends PaoPaoLongActivity> app = Robolectric.buildActivity(launcher, launch).setup();
        // This is the live list of shown toasts; toastsSeen counts those already printed, so each
        // call reports only the toasts it added.
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        int toastsSeen = toasts.size();
        // The calls property is split on semicolons into steps of a name plus at most one
        // argument, e.g. "nofill com.unity3d.ads.UnityAds;initChaPingGuangGao 2;pause" gives three
        // steps; an unset property yields one empty step, skipped below.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 2 keeps any spaces inside the argument instead of splitting it further.
            String[] words = call.trim().split("\\s+", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("call: " + call.trim());
            if (words[0].equals("nofill")) {
                // Sets the public static fill flag of the named class to false, so that class's
                // later loads fail; nothing sets it back during the run.
                Class.forName(words[1]).getField("fill").setBoolean(null, false);
            } else {
                Method entry = null;
                // A method matches on name, being static and parameter count; if several match,
                // the last one in getMethods order is kept.
                for (Method method : PaoPaoLongActivity.class.getMethods()) {
                    if (method.getName().equals(words[0]) && Modifier.isStatic(method.getModifiers())
                            && method.getParameterCount() == words.length - 1) {
                        entry = method;
                    }
                }
                if (entry == null) {
                    // A word with no matching static method is taken as a no-argument
                    // ActivityController step such as pause or resume; a word with an argument
                    // that matches nothing throws NoSuchMethodException here.
                    ActivityController.class.getMethod(words[0]).invoke(app);
                } else if (words.length == 1) {
                    entry.invoke(null);
                } else if (entry.getParameterTypes()[0] == int.class) {
                    entry.invoke(null, Integer.parseInt(words[1]));
                } else {
                    entry.invoke(null, words[1]);
                }
            }
            // This runs main-looper work posted by the call, including the stubs' load callbacks,
            // before the toasts are counted.
            shadowOf(Looper.getMainLooper()).idle();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                // Each new toast prints the latest toast's text, so a call that shows two toasts
                // prints the second text twice.
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}

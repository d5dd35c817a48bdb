/*
 * Base for the Robolectric tests: before each test it routes the billing bind intent to
 * PlayStoreBillingService, fully starts VegasSlotsActivity, and waits until IabHelper logs that
 * its inventory query finished. The log search helpers let tests wait on work that ends on
 * background threads.
 */
package com.evnerex.slots.vegas.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingService;

import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Does the host's part, as a device would (the Play Store is there), and starts the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    ActivityController<VegasSlotsActivity> controller;
    VegasSlotsActivity activity;

    @Before
    public void startGame() {
        // This static field of the activity outlives each test in the JVM, so it is reset before
        // the new activity starts.
        VegasSlotsActivity.lastTime = 0;
        // The intent matches the one IabHelper.startSetup binds, in both action and package, so
        // its bindService reaches PlayStoreBillingService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), new PlayStoreBillingService());
        controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup();
        activity = controller.get();
        idleUntilLogged("IabHelper: Query inventory finished");
    }

    /** Runs the main looper, while the billing threads answer, until a log line starts with the text. */
    static void idleUntilLogged(String text) {
        // Gives up silently after 500 rounds of about 10 ms, roughly 5 seconds; the caller's later
        // assertions catch a wait that timed out.
        for (int i = 0; i < 500 && !logged(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000L);
        }
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if ((item.tag + ": " + item.msg).startsWith(text))
                return true;
        return false;
    }
}

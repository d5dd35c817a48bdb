/*
 * Tests VegasSlotsActivity on the harness's started game: the view and menu, the back-key dialog,
 * ads, lifecycle forwarding, coin and remove-ads credit, the reminder, the purchase and consume
 * paths, and Play Games calls. Several tests call the activity's billing listeners directly with
 * hand-made Purchase and IabResult objects, and the tests check results through preferences,
 * toasts and log lines.
 */
package com.evnerex.slots.vegas.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.util.IabResult;
import com.evnerex.slots.vegas.game.util.Inventory;
import com.evnerex.slots.vegas.game.util.Purchase;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class VegasSlotsActivityTest extends GameHarness {
    /**
     * Prefix shared by the game's SKUs; tests append a pack name such as coinpack1.
     */
    static final String SKU = "com.vegas.free.casino.games.infinity.epic.vegas.slots.";
    static final IabResult OK = new IabResult(0, "ok");

    /**
     * Unsigned purchase JSON, e.g. json("coinpack2") gives productId SKU + "coinpack2" and
     * purchaseToken "t".
     */
    static String json(String pack) {
        return "{\"productId\":\"" + SKU + pack + "\",\"purchaseToken\":\"t\"}";
    }

    int coins() {
        return SharedPref.getIntValue("coins", 0);
    }

    /**
     * Read straight from the default preferences because SharedPref only handles ints.
     */
    boolean adsRemoved() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isAdRemoved", false);
    }

    AlertDialog backKeyThen(int button) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idles the main looper so work posted by the click runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startRunsTheGame() {
        CCDirector director = CCDirector.sharedDirector();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof CCGLSurfaceView);
        assertTrue(director.getRunningScene().getChildren().get(0) instanceof MainMenuLayer);
        // Checks only the product, 960 × 640 = 614,400, and exactly, since the delta is 0.
        assertEquals(960 * 640, director.winSize().width * director.winSize().height, 0);
        // The interstitial must be loaded and the sign-in callback logged under the tag hackyhack.
        assertTrue(activity.mInterstitialAd.isLoaded() && logged("hackyhack: onSignInSucceeded"));
        assertTrue(logged("Vegas Slots Activity: Hooray, IAB is fully set up!"));
        assertTrue(coins() == 0 && !adsRemoved());
    }

    @Test
    public void backKeyShowsTheAdOnceIn120sAndAsksToQuit() {
        // The neutral button shows the interstitial and closes the dialog but keeps the activity
        // running.
        AlertDialog dialog = backKeyThen(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Vegas Slots", shadowOf(dialog).getTitle());
        assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage());
        assertTrue(logged("InterstitialAd: shown") && !dialog.isShowing() && !activity.isFinishing());
        // Cleared so the second back press is judged only by its own log lines: no ad within 120 s
        // of the first, and the positive button finishes the activity.
        ShadowLog.clear();
        backKeyThen(AlertDialog.BUTTON_POSITIVE);
        assertTrue(!logged("InterstitialAd: shown") && activity.isFinishing());
    }

    @Test
    public void rateMeOpensTheStoreOrElseItsWebPage() {
        backKeyThen(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.evnerex.slots.vegas.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.evnerex.slots.vegas.game");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // With checkActivities on, Robolectric throws for intents that no activity resolves; only
        // the web URI resolves, so the next press must fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        backKeyThen(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void interstitialAndMoreGames() {
        ShadowLog.clear();
        activity.showAdmobInterstitial();
        activity.moreGames();
        assertTrue(logged("InterstitialAd: shown") && logged("InterstitialAd: loaded") && activity.mInterstitialAd.isLoaded());
        assertTrue(logged("ChartboostXBridge: showMoreApps"));
    }

    @Test
    public void lifecycleReachesSoundDirectorChartboostAndPlayGames() {
        assertTrue(logged("ChartboostXBridge: onStart"));
        ShadowLog.clear();
        // Drives pause, resume, pause, stop and destroy; each transition must reach the sound
        // engine, the director and the Chartboost bridge, as the logged lines show.
        controller.pause().resume().pause().stop().destroy();
        for (String line : new String[] {"SoundEngine: pauseSound", "CCDirector: onPause", "ChartboostXBridge: onPause",
                "SoundEngine: resumeSound", "CCDirector: onResume", "ChartboostXBridge: onResume",
                "ChartboostXBridge: onStop", "ChartboostXBridge: onDestroy", "SoundEngine: realesAllSounds"})
            assertTrue(line, logged(line));
        assertFalse(activity.getApiClient().isConnected());
    }

    @Test
    public void coinPacksAddUpAndRemoveAdsIsReadAtTheNextStart() {
        // coinpack1 is 1000 and coinpack6 is 200000, 201,000 in total; unknown credits nothing.
        for (String pack : new String[] {"coinpack1", "coinpack6", "unknown", "removeads"})
            VegasSlotsActivity.update(activity, SKU + pack);
        assertTrue(Global.isPurchasedCOIN_1000 && Global.isPurchasedCOIN_200000);
        // Remove-ads is read when an activity is created, so a new activity is built to see it.
        assertTrue(Robolectric.buildActivity(VegasSlotsActivity.class).setup().get().isAdsRemoved);
        assertEquals(201000, coins());
    }

    @Test
    public void reminderEveryEightHoursIsPostedAndClearedAtTheNextStart() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm();
        // Eight hours is 28,800,000 ms, for the interval and, within 60 s, for the first trigger.
        assertEquals(8 * 3600000L, alarm.getIntervalMs());
        assertEquals(8 * 3600000L, alarm.getTriggerAtMs() - System.currentTimeMillis(), 60000);
        // Sending the alarm's PendingIntent delivers the broadcast to
        // NotificationsManager.onReceive once the looper idles.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("VEGAS SLOTS GAME", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play Vegas Slots! Collect your bonus NOW!", reminder.extras.getString(Notification.EXTRA_TEXT));
        Robolectric.buildActivity(VegasSlotsActivity.class).setup();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void buyIsAnsweredUnpaidAndNoUnsignedPurchaseCounts() {
        // An activity that is only created, whose billing setup is not done yet, must ask the user
        // to retry.
        Robolectric.buildActivity(VegasSlotsActivity.class).create().get().actuallyBuyProduct(SKU + "coinpack1");
        assertEquals("Please retry in a few seconds.", ShadowToast.getTextOfLatestToast());
        // On the started activity the buy attempt must end in an Error purchasing toast, so
        // nothing is credited.
        activity.actuallyBuyProduct(SKU + "coinpack1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
        ShadowToast.reset();
        // 10001 is the request code that the activity's purchase result handling accepts; a
        // canceled result is reported as an error.
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
        // The signature does not verify against the app key, so the purchase is rejected and no
        // coins are added.
        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", json("coinpack1")).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Signature verification failed"));
        assertEquals(0, coins());
    }

    @Test
    public void consumedPackIsCreditedAndFailedConsumeIsNot() throws Exception {
        // A successful consume of coinpack2 credits 3200 and shows a toast; the same pack with
        // response 8 adds nothing, and consuming removeads saves the ad flag, leaving 3200 coins.
        activity.mConsumeFinishedListener.onConsumeFinished(new Purchase(json("coinpack2")), OK);
        assertEquals("3200 Coins Bought Successfully!", ShadowToast.getTextOfLatestToast());
        activity.mConsumeFinishedListener.onConsumeFinished(new Purchase(json("coinpack2")), new IabResult(8, "not owned"));
        activity.mConsumeFinishedListener.onConsumeFinished(new Purchase(json("removeads")), OK);
        assertTrue(coins() == 3200 && adsRemoved());
    }

    @Test
    public void restoredRemoveAdsIsSavedAndOwnedPackGoesToBeConsumed() throws Exception {
        Inventory owned = new Inventory();
        owned.addPurchase(new Purchase(json("coinpack1")));
        // An owned coinpack1 is sent to consume, which is expected to fail, so the wait ends on
        // the error log and nothing is credited.
        activity.mGotInventoryListener.onQueryInventoryFinished(OK, owned);
        idleUntilLogged("Vegas Slots Activity: Error while consuming");
        assertEquals(0, coins());
        owned.addPurchase(new Purchase(json("removeads")));
        // Querying again with removeads owned saves the ad flag without any purchase flow.
        activity.mGotInventoryListener.onQueryInventoryFinished(OK, owned);
        assertTrue(adsRemoved());
    }

    @Test
    public void leaderboardsOpenOnlyWhenSignedIn() {
        activity.getApiClient().disconnect();
        // While disconnected, showLeaderBoards starts no activity; by the next call the client is
        // expected to be connected, opening request 5001 with the win-payout leaderboard.
        activity.showLeaderBoards();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.showLeaderBoards();
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(activity.getString(R.string.leaderboard_win_payout_score),
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void scoresAndAchievementsReachPlayGamesOnlyWhenSignedIn() {
        activity.submitScoreOnLeaderBoards(500);
        activity.achievementUnlocked("first_win");
        activity.getApiClient().disconnect();
        activity.submitScoreOnLeaderBoards(900);
        activity.achievementUnlocked("second_win");
        // The client records only the calls made while connected: score 500 and first_win, not 900
        // or second_win.
        assertEquals(500L, (long) activity.getApiClient().scores.get(activity.getString(R.string.leaderboard_win_payout_score)));
        assertEquals("[first_win]", activity.getApiClient().unlockedAchievements.toString());
    }
}

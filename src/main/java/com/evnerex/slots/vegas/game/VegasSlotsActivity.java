/*
 * Hosts the slot game and ties its services together. onCreate loads the saved ad-removal flag,
 * starts AdMob interstitial loading, Play Games sign-in, in-app billing setup, the cocos2d view
 * with the main menu scene, and a repeating reminder notification. Billing runs in one chain:
 * actuallyBuyProduct launches a purchase, mPurchaseFinishedListener consumes it, and
 * mConsumeFinishedListener calls the static update, which adds coins to the SharedPref "coins"
 * value or stores the ad-removal preference. At startup the inventory query handles purchases
 * still owned the same way. The static mActivity gives the Play Games helpers their instance, and
 * the lifecycle callbacks pass state changes to Chartboost, the director and the sound classes.
 */
package com.evnerex.slots.vegas.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.evnerex.slots.vegas.game.Layers.CoinsView;
import com.evnerex.slots.vegas.game.Layers.MainMenuLayer;
import com.evnerex.slots.vegas.game.common.Global;
import com.evnerex.slots.vegas.game.common.Macros;
import com.evnerex.slots.vegas.game.common.SharedPref;
import com.evnerex.slots.vegas.game.common.SoundManager;
import com.evnerex.slots.vegas.game.playservices.BaseGameActivity;
import com.evnerex.slots.vegas.game.util.IabHelper;
import com.evnerex.slots.vegas.game.util.IabResult;
import com.evnerex.slots.vegas.game.util.Inventory;
import com.evnerex.slots.vegas.game.util.Purchase;
import com.evnerex.slots.vegas.game.utils.NotificationsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.social.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class VegasSlotsActivity extends BaseGameActivity {
    InterstitialAd mInterstitialAd;
    private static String TAG = "Vegas Slots Activity";
    IabHelper mHelper;

    /**
     * Set to this in onCreate, so it holds the most recently created instance. The Play Games
     * helpers below go through this field rather than this, so they depend on onCreate having run
     * first.
     */
    public static VegasSlotsActivity mActivity;
    private CCGLSurfaceView mGLSurfaceView;
    public CoinsView buyCoinLayer;
    public VegaSlotHandlerIAP handlerIAP;
    String appKey = "YOUR_APP_KEY";
    /**
     * onCreate reads this from the "isAdRemoved" preference, defaulting to false. The purchase
     * paths in this class write only the preference, not this field.
     */
    public boolean isAdsRemoved = false;
    Context context;
    /**
     * Seconds since the epoch when onBackPressed last allowed an interstitial. 0 means none has
     * been allowed yet. Being static, it is shared by every instance in the process.
     */
    public static long lastTime = 0;

    /**
     * Holds the Inventory from the last successful startup query. A failed query leaves it
     * unchanged.
     */
    private Inventory inventoryActivity;

    /**
     * Each call builds a fresh request and starts an asynchronous load. It is called once in
     * onCreate and again after every close, so a loaded ad is usually ready for the next show.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before signIntoGoogleGameServices at the start-up call below, because that
        // method dereferences mActivity.
        mActivity = this;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isAdsRemoved = sharedPreferences.getBoolean("isAdRemoved", false);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

        // An interstitial is shown only once, so closing it triggers the load of the next one.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
        signIntoGoogleGameServices();
        Global.check(this);

        context = this;
        // The billing public key goes to IabHelper along with this activity. startSetup is
        // asynchronous, so its listener fires later and the rest of onCreate does not wait for it.
        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApQ6p6E6M68JB4ePOmNKdJ3m3epoqHQoY0DCQ61kM1tMym/kxBL3TBMIQVPryznIOUQzSXlW/QpEQdhUwbPXH32Sf/k58jvev2546MTOMXmQB0d6chzHVnZ5b2jN2eWbZ8nFOzqftTFOGgHW6dxAie64ZuNzoxziSbUochza9SR6OlvKh6vEDnU6JnsSnrKqIMxp25xeBdInWW0RduRLE91MuIPoW/ugvJS3L7BhtYkt/wlu0dV8N7qQYITEvEsLruwDXkUlW6r5eElyCXm1xIEQ77/Bt5kyWIkU8hzAM5ieWqoAGttw2r/KX1TRpfl6AWHT6BY1GXKXffOXHxVnpiQIDAQAB\n";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // When setup fails, the failure is only logged. No inventory is queried, so owned
                // purchases are not restored on this launch.
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                } else {
                    Log.d(TAG, "Hooray, IAB is fully set up! " + result);

                    // The query covers the ad-removal SKU and coin packs 1 to 6. Passing true asks
                    // the helper for item details as well as owned purchases.
                    List<String> additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.removeads");
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack1");
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack2");
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack3");
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack4");
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack5");
                    additionalSkuList.add("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack6");

                    // queryInventoryAsync throws IllegalStateException if the helper is not in a
                    // state to start the query. The exception is logged so onCreate's setup
                    // callback does not crash.
                    try {
                        mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
                    } catch (IllegalStateException exception) {
                        Log.d(TAG, "illeagal state exception on query inventory");
                    }
                }
            }
        });

        mHelper.enableDebugLogging(true);

        mGLSurfaceView = new CCGLSurfaceView(this);
        CCDirector director = CCDirector.sharedDirector();
        director.attachInView(mGLSurfaceView);
        director.setDeviceOrientation(1);
        setContentView(mGLSurfaceView);

        // Read before setScreenSize, so the logged size is the view's real window size rather than
        // the 960 by 640 design size.
        CGSize size = CCDirector.sharedDirector().winSize();
        Log.i("size =", String.format("width = %f, height = %f", size.width, size.height));
        director.setScreenSize(960, 640);
        // 1/60 seconds per frame sets a 60 frames per second target.
        CCDirector.sharedDirector().setAnimationInterval(1 / 60.0f);
        CCDirector.sharedDirector().setDisplayFPS(false);

        // Scale, preferences and sound are initialised before MainMenuLayer is constructed on the
        // next lines.
        Macros.INIT_SIZE_SCALE();
        SharedPref.initialize();
        SoundManager.sharedSoundManager().initialize();

        initSocial();
        CCScene scene = CCScene.node();
        scene.addChild(new MainMenuLayer());
        CCDirector.sharedDirector().runWithScene(scene);

        // Any pending notification is cleared before the repeating one is scheduled.
        NotificationsManager.clearNotification(this);
        int NOTIFICATION_REMINDER_INTERVAL_HOURS = 8;
        // 60 * 60 * 8 = 28800. The same value is passed as both the first delay and the repeat
        // interval.
        int NOTIFICATION_REMINDER_INTERVAL = 60 * 60 * NOTIFICATION_REMINDER_INTERVAL_HOURS;
        NotificationsManager.scheduleRepeatingNotification(this, "Play " + getString(R.string.app_name) + "! Collect your bonus NOW!",
                "VEGAS SLOTS GAME", NOTIFICATION_REMINDER_INTERVAL, NOTIFICATION_REMINDER_INTERVAL);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Nothing happens on failure. On success, ad removal takes priority: if it is owned, only
        // the preference is written. Otherwise the first coin pack owned, checked in order 1 to 6,
        // is consumed, which credits it through mConsumeFinishedListener. Only one pack is handled
        // per query, so if packs 2 and 5 are both owned, only pack 2 is consumed on this launch.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (!result.isFailure()) {

                inventoryActivity = inventory;

                if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.removeads")) {
                    // Always true here, since the enclosing if already checked the same purchase.
                    boolean isAdRemoved = inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.removeads");

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isAdRemoved", isAdRemoved);
                    // commit writes synchronously, so the flag is on disk before the listener
                    // returns.
                    editor.commit();
                } else if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack1")) {
                    mHelper.consumeAsync(
                            inventory.getPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack1"),
                            mConsumeFinishedListener);
                } else if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack2")) {
                    mHelper.consumeAsync(
                            inventory.getPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack2"),
                            mConsumeFinishedListener);
                } else if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack3")) {
                    mHelper.consumeAsync(inventory.getPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack3"),
                            mConsumeFinishedListener);
                } else if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack4")) {
                    mHelper.consumeAsync(
                            inventory.getPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack4"),
                            mConsumeFinishedListener);
                } else if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack5")) {
                    mHelper.consumeAsync(
                            inventory.getPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack5"),
                            mConsumeFinishedListener);
                } else if (inventory.hasPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack6")) {
                    mHelper.consumeAsync(
                            inventory.getPurchase("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack6"),
                            mConsumeFinishedListener);
                }
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // A failure only shows a toast. A success is consumed, including the ad-removal SKU;
        // crediting happens in mConsumeFinishedListener. Any exception is shown to the user as a
        // dialog containing its stack trace.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            try {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    Toast.makeText(getApplicationContext(), "Error purchasing" + result,
                            Toast.LENGTH_LONG).show();
                } else {
                    mHelper.consumeAsync(purchase,
                            mConsumeFinishedListener);
                }
            } catch (Exception e) {
                // This uses the activity held in context, because a dialog needs an activity
                // context rather than the application context.
                AlertDialog alert = new AlertDialog.Builder(context).create();

                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));

                alert.setMessage(sw.toString());
                alert.show();
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: "
                    + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
                return;

            // Each known SKU is credited through update, then a toast names the amount. Ad removal
            // shows its toast before update. A SKU not listed gets no credit and only reaches the
            // log lines.
            if (result.isSuccess()) {
                // Matching here is case sensitive, while update compares with equalsIgnoreCase.
                if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack1")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(),
                            "1000 Coins Bought Successfully!",
                            Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack2")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(),
                            "3200 Coins Bought Successfully!",
                            Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack3")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(),
                            "8000 Coins Bought Successfully!",
                            Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack4")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(),
                            "20000 Coins Bought Successfully!",
                            Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack5")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(),
                            "80000 Coins Bought Successfully!",
                            Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack6")) {
                    update(context,purchase.getSku());
                    Toast.makeText(getApplicationContext(),
                            "200000 Coins Bought Successfully!",
                            Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(
                        "com.vegas.free.casino.games.infinity.epic.vegas.slots.removeads")) {
                    Toast.makeText(getApplicationContext(),
                            "Congratulations! Ads have been removed",
                            Toast.LENGTH_LONG).show();
                    update(context,"com.vegas.free.casino.games.infinity.epic.vegas.slots.removeads");
                }

                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                Log.d(TAG, "Error while consuming: " + result);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper == null) return;
        // handleActivityResult reports whether the result belonged to the billing flow; the
        // purchase flow launches with request code 10001. Other results go to the base class,
        // which lets Play Games screens receive theirs.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Request code 10001 ties the purchase result back to mHelper in onActivityResult. The
     * developer payload passed is empty.
     */
    public void actuallyBuyProduct(String SKU) {
        Log.d(TAG,"actuallyBuyProduct and SKU" + SKU);

        if (mHelper == null) return;
        try {
            mHelper.launchPurchaseFlow(this, SKU, 10001,
                    mPurchaseFinishedListener, "");
        } catch (IllegalStateException e) {
            Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it can credit a purchase given only a Context. It maps the SKU case-insensitively
     * to a coin amount and sets the matching Global flag. For example, with coinpack3 and a stored
     * balance of 500, nCoin is 8000 and "coins" becomes 8500. Ad removal or an unknown SKU adds 0,
     * but the balance is still rewritten with its current value.
     */
    public static void update(Context context,String SKU) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int nCoin = 0;
        if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack1"
                .equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_1000 = true;
            nCoin = 1000;
            settings.edit().putBoolean(
                    "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack1", false);

        } else if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack2"
                .equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_3200 = true;
            nCoin = 3200;
            settings.edit().putBoolean(
                    "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack2", false);

        } else if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack3"
                .equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_8000 = true;
            nCoin = 8000;
            settings.edit().putBoolean(
                    "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack3", false);

        } else if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack4"
                .equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_20000 = true;
            nCoin = 20000;
            settings.edit().putBoolean(
                    "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack4", false);

        } else if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack5"
                .equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_80000 = true;
            nCoin = 80000;
            settings.edit().putBoolean(
                    "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack5", false);

        } else if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack6"
                .equalsIgnoreCase(SKU)) {
            Global.isPurchasedCOIN_200000 = true;
            nCoin = 200000;
            settings.edit().putBoolean(
                    "com.vegas.free.casino.games.infinity.epic.vegas.slots.coinpack6", false);

        } else if ("com.vegas.free.casino.games.infinity.epic.vegas.slots.removeads"
                .equalsIgnoreCase(SKU)) {
            // Unlike the coin branches, this editor is committed, so the ad-removal flag is
            // persisted.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isAdRemoved", true);
            editor.commit();
        }

        // Read, add, write. Two calls running at once could both read the same balance before
        // either writes.
        int currentCoin = SharedPref.getIntValue("coins", 0);
        currentCoin += nCoin;

        SharedPref.putValue("coins", currentCoin);
    }

    /**
     * initial start for social networking!
     */
    public void initSocial() {
        // The bridge is installed before the first onStart, which forwards to it. The Handler is
        // created here on the main thread, so it is bound to the main looper.
        ChartboostXBridge.install(this);
        handlerIAP = new VegaSlotHandlerIAP();

    }

    public static void requestFacebookLogin() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Chartboost gets each lifecycle step after the base class handles it.
        ChartboostXBridge.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Music and the director are paused when the activity leaves the foreground. onResume
        // restarts them.
        SoundManager.sharedSoundManager().pauseMusic();
        CCDirector.sharedDirector().onPause();
        ChartboostXBridge.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ChartboostXBridge.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
        ChartboostXBridge.onResume();

        // Resume goes through SoundEngine directly, while pause went through SoundManager.
        SoundEngine.sharedEngine().resumeSound();
        CCDirector.sharedDirector().onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Music is stopped on destroy; the director is not ended here.
        SoundManager.sharedSoundManager().stopMusic();
        ChartboostXBridge.onDestroy();

    }

    /**
     * Static, so it holds no reference to the activity. Every message goes straight to the base
     * Handler.
     */
    public static class VegaSlotHandlerIAP extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

     public void showAdmobInterstitial() {
        // Posted to the UI thread so game code running off it can call this. If no ad has finished
        // loading, nothing is shown and nothing is queued.
        runOnUiThread(new Runnable() {
            public void run() {
            if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            }
                }
         });

    }

    @Override
    public void onBackPressed() {

        // Whole seconds. Example: with lastTime 1000, pressing back at 1100 gives 100, which is
        // not over 120, so no ad is shown. At 1121 it gives 121, the ad shows and lastTime becomes
        // 1121. lastTime 0 lets the first press through.
        final long timeNow = System.currentTimeMillis() / 1000;
        Log.i("hackyhack", "timeNow: " + timeNow + " || lastTime - timeNow: " + (timeNow - lastTime));
        final long canShowTimeAdInterval = 120; // in seconds
        if (timeNow - lastTime > canShowTimeAdInterval || lastTime == 0) {
            lastTime = timeNow;

            runOnUiThread(new Runnable() {
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        // The quit dialog is built and shown on every press, whether or not an interstitial was
        // shown.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this,
                android.R.style.Theme_WithActionBar));

        alert.setTitle(R.string.app_name);
        alert.setIcon(R.drawable.icon);
        alert.setMessage("Are You Sure You Want To Quit?");

        alert.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                VegasSlotsActivity.this.finish();
            }
        });

        alert.setNeutralButton("Keep Playing", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // The negative slot is used for rating. It opens the Play Store app URI and falls back to
        // the web page when no activity can handle the market scheme.
        alert.setNegativeButton("Rate Me", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String appName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appName)));
                }
            }
        });
        alert.show();
    }

    public void moreGames() {
        ChartboostXBridge.showMoreApps();
    }

    public void signIntoGoogleGameServices() {
        try {
            Log.i("hackyhack_publish", "signIntoGoogleGameServices");
            // Posted to the UI thread. Sign-in starts only when the helper is not already signed
            // in, so repeated calls do nothing once signed in.
            mActivity.runOnUiThread(new Runnable() {

                public void run() {
                    if (!mActivity.getGameHelper().isSignedIn())
                        mActivity.getGameHelper().beginUserInitiatedSignIn();
                }
            });
        } catch (Exception ex) {
            Log.i("hackyhack_publish", "" + ex);
            ex.printStackTrace();
        }
    }

    public void showLeaderBoards() {
        try {
            // If the client is not connected, this only starts sign-in and shows nothing. The user
            // has to call again once connected.
            if (!mActivity.getApiClient().isConnected()) {
                mActivity.signIntoGoogleGameServices();
            } else {
                mActivity.runOnUiThread(new Runnable() {

                    public void run() {
                        Log.i("hackyhack_publish", "showLeaderBoards");
                        // Both screens are launched back to back: the leaderboard with request
                        // code 0, then the achievement list with 5001. The achievements appear on
                        // top.
                        if (mActivity.getGameHelper().isSignedIn()) {
                            mActivity.startActivityForResult(
                                    Games.Leaderboards.getLeaderboardIntent(mActivity.getGameHelper().
                                                    getApiClient(),
                                            mActivity.getString(R.string.leaderboard_win_payout_score)),
                                    0);
                            // 5001 -> AchievementList
                            mActivity.startActivityForResult(
                                    Games.Achievements.getAchievementsIntent(mActivity.getApiClient()),
                                    5001);
                            Log.i("hackyhack_publish", "showLeaderBoards isSignedIn");
                        } else {
                            mActivity.getGameHelper().makeSimpleDialog(
                                    mActivity.getString(R.string.gamehelper_not_loged_in));
                            Log.i("hackyhack_publish", "gamehelper_not_loged_in");
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.i("hackyhack_publish", "" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * betsTotalPayout is final so the Runnable can capture it. If the user is not signed in, the
     * score is only logged and dropped.
     */
    public void submitScoreOnLeaderBoards(final long betsTotalPayout) {
        try {
            mActivity.runOnUiThread(new Runnable() {

                public void run() {
                    if (mActivity.getGameHelper().isSignedIn()) {

                        Log.i("hackyhack_publish", "submitScoreOnLeaderBoards " + betsTotalPayout);

                        Games.Leaderboards.submitScore(mActivity.getGameHelper().getApiClient(), mActivity.getString(R.string.leaderboard_win_payout_score), betsTotalPayout);

                    } else {
                        Log.i("hackyhack_publish", "submitScoreOnLeaderBoards failed");
                    }
                }
            });

        } catch (Exception ex) {
            Log.i("hackyhack_publish", "" + ex);
            ex.printStackTrace();
        }
    }

    public void achievementUnlocked(String acID) {
        // This runs on the caller's thread without posting. An unlock requested while disconnected
        // is not retried.
        if (mActivity.getApiClient().isConnected()) {

            Log.i("hackyhack", "Achievement Unlocked: " + acID);

            Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(), acID);
        }
    }

    /**
     * The sign-in callbacks only log their outcome.
     */
    public void onSignInFailed() {
        Log.i("hackyhack", getString(R.string.gamehelper_sign_in_failed));
    }

    public void onSignInSucceeded() {
        Log.i("hackyhack", "onSignInSucceeded");
    }

}

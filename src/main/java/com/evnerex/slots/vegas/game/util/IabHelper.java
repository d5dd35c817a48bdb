/*
 * Binds the store's billing service, and setup counts as done once isBillingSupported answers 0;
 * until then, queries, purchases and consumes throw IllegalStateException. Queries and consumes
 * make the binder call on a new thread and post the listener call to the main looper. The purchase
 * flow starts the store's buy intent and finishes only when the activity passes its result to
 * handleActivityResult. Store purchase data becomes a Purchase only after verifyPurchase accepts
 * its signature, in both the owned-items query and the purchase result.
 */
package com.evnerex.slots.vegas.game.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * In-app billing through the Play Store's billing service (API 3); a purchase counts only when
 * its signature verifies against the app's key. Async calls answer on the main thread.
 */
public class IabHelper {
    /**
     * 0 is the only code IabResult counts as success; 1 is what handleActivityResult reports when
     * no purchase data comes back.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    /**
     * Code for failures raised inside this helper, such as a RemoteException or a bad signature,
     * rather than by the store.
     */
    public static final int IABHELPER_ERROR = -1000;

    private static final String TAG = "IabHelper";
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final int API_VERSION = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Posts background results to the main thread, so query and consume listeners run there
     * whatever thread started them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    private boolean mSetupDone = false;
    private IInAppBillingService mService;
    /**
     * Remembered from the last launchPurchaseFlow so handleActivityResult can tell its result
     * apart from other activity results.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * The listener is called from onServiceConnected on the main thread, or at once on the calling
     * thread if the bind fails.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                int response;
                try {
                    response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_ERROR;
                }
                // Setup counts as done only when the service answers 0; a RemoteException becomes
                // -1000 and leaves it false, so later operations throw.
                mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
                listener.onIabSetupFinished(new IabResult(response,
                        mSetupDone ? "Setup successful." : "Billing v3 is not available."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
                // A lost connection makes the helper not set up again until onServiceConnected
                // runs again.
                mSetupDone = false;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            listener.onIabSetupFinished(new IabResult(IABHELPER_ERROR, "Billing service unavailable on device."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // Throws on the calling thread, before any thread starts, if setup is not done.
        checkSetupDone("queryInventory");
        final Inventory inventory = new Inventory();
        // Each query starts a new thread for the blocking getPurchases call and fills this
        // inventory there; the listener sees it only through the post below.
        new Thread(() -> {
            IabResult result = queryPurchases(inventory);
            mHandler.post(() -> {
                // Written only with debug logging on; the test harness waits for this line.
                logDebug("Query inventory finished: " + result);
                listener.onQueryInventoryFinished(result, inventory);
            });
        }).start();
    }

    private IabResult queryPurchases(Inventory inventory) {
        try {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt("RESPONSE_CODE");
            List<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // response is checked first, so a failed reply never reaches purchases.size();
            // signatures are read at the same index, one per purchase.
            for (int i = 0; response == BILLING_RESPONSE_RESULT_OK && i < purchases.size(); i++) {
                // A purchase whose signature fails is left out of the inventory and does not
                // change the result code.
                if (verifyPurchase(purchases.get(i), signatures.get(i)))
                    inventory.addPurchase(new Purchase(purchases.get(i)));
            }
            // The code comes from the store's reply, so a reply of 0 gives success even if some
            // purchases were dropped.
            return new IabResult(response, "Inventory refresh");
        } catch (RemoteException | JSONException e) {
            return new IabResult(IABHELPER_ERROR, "Inventory refresh: " + e);
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The store's answer arrives in act's onActivityResult, which must pass it to
            // handleActivityResult; nothing else calls the listener on success.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Purchase: " + e), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves other request codes, and any result before a launch, to the
        // caller.
        if (requestCode != mRequestCode || mPurchaseListener == null)
            return false;
        // Stays a user cancel when resultCode is not RESULT_OK or data is null, as with
        // RESULT_CANCELED.
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // Set before verifying, so a missing data or signature extra, which verifyPurchase
            // rejects, reports this failure.
            result = new IabResult(IABHELPER_ERROR, "Signature verification failed.");
            try {
                if (verifyPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                }
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_ERROR, "Purchase: " + e);
            }
        }
        mPurchaseListener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        // The consume runs on its own thread, and the listener is posted to the main thread with
        // the same purchase.
        new Thread(() -> {
            IabResult result = consume(purchase);
            mHandler.post(() -> listener.onConsumeFinished(purchase, result));
        }).start();
    }

    private IabResult consume(Purchase purchase) {
        try {
            // The store's consume code becomes the result, so any nonzero answer, such as 8 in the
            // tests, is a failure.
            return new IabResult(mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken()),
                    "Consume of " + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_ERROR, "Consume: " + e);
        }
    }

    private boolean verifyPurchase(String signedData, String signature) {
        if (signedData == null || signature == null)
            return false;
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone)
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    private void logDebug(String msg) {
        if (mDebugLog)
            Log.d(TAG, msg);
    }
}

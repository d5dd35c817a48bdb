/*
 * Builds one GoogleApiClient per helper and registers itself as its connection callback.
 * beginUserInitiatedSignIn only starts the connection; success reaches the listener later through
 * onConnected, and isSignedIn simply reports whether the client is connected. makeSimpleDialog
 * shows a message with an OK button on the host activity.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/** Owns the Play Games client and tells its listener how the sign-in went. */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity mActivity;
    private final GameHelperListener mListener;
    private final GoogleApiClient mGoogleApiClient;

    public GameHelper(Activity activity, GameHelperListener listener) {
        mActivity = activity;
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(activity, this).build();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        mGoogleApiClient.connect();
    }

    public void makeSimpleDialog(String text) {
        // With a null listener on the neutral button, OK only dismisses the dialog.
        new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create().show();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }
}

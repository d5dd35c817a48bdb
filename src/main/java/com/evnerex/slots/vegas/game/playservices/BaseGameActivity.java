/*
 * Creates a GameHelper in onCreate with this activity as both its host and its listener, starts
 * the client connecting in every onStart and disconnects it in onStop, so the connection follows
 * the started state; subclasses must implement the listener's two sign-in callbacks.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/** An activity signed in to Play Games while it is started. */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
    private GameHelper mGameHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameHelper = new GameHelper(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameHelper.beginUserInitiatedSignIn();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getApiClient().disconnect();
    }

    public GameHelper getGameHelper() {
        return mGameHelper;
    }

    public GoogleApiClient getApiClient() {
        return mGameHelper.getApiClient();
    }
}

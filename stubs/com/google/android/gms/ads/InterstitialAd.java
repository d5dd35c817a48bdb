// Stand-in for Google Mobile Ads' InterstitialAd: serves no ad; a load makes it loaded,
// a show of a loaded ad uses it up and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here; the real ad loads asynchronously over the network.
        mLoaded = true;
        Log.d(TAG, "loaded " + mAdUnitId);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded)
            return;
        mLoaded = false;
        Log.d(TAG, "shown " + mAdUnitId);
        if (mAdListener != null)
            mAdListener.onAdClosed();
    }
}

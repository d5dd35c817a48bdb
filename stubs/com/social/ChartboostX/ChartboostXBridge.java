// Stand-in for the Chartboost bridge: no ad network; keeps the installed activity and
// logs each lifecycle call and more-apps request it gets.
package com.social.ChartboostX;

import android.app.Activity;
import android.util.Log;

public class ChartboostXBridge {
    private static final String TAG = "ChartboostXBridge";
    private static Activity mActivity;

    public static void install(Activity activity) {
        mActivity = activity;
        Log.d(TAG, "install " + activity.getLocalClassName());
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public static void showMoreApps() {
        Log.d(TAG, "showMoreApps for " + mActivity.getLocalClassName());
    }
}

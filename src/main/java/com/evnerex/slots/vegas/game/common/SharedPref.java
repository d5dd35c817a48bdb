/*
 * Reads and writes int values in the default shared preferences of the context Global.check
 * stored; initialize must run after check and before any get or put.
 */
package com.evnerex.slots.vegas.game.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPref {
    private static SharedPreferences mPreferences;

    public static void initialize() {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(Global.mContext);
    }

    public static int getIntValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public static void putValue(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }
}

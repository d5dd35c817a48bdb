/*
 * Static state shared across the app: the context stored by check, which Macros and SharedPref
 * read, and coin purchase flags that start false.
 */
package com.evnerex.slots.vegas.game.common;

import android.content.Context;

public class Global {
    static Context mContext;

    public static boolean isPurchasedCOIN_1000 = false;
    public static boolean isPurchasedCOIN_3200 = false;
    public static boolean isPurchasedCOIN_8000 = false;
    public static boolean isPurchasedCOIN_20000 = false;
    public static boolean isPurchasedCOIN_80000 = false;
    public static boolean isPurchasedCOIN_200000 = false;

    public static void check(Context context) {
        // Stores the application context, so this static never keeps an Activity alive.
        mContext = context.getApplicationContext();
    }
}

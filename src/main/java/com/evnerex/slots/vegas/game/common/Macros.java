/*
 * Computes the ratio of screen pixels to window units; INIT_SIZE_SCALE reads Global.mContext, so
 * Global.check must run first.
 */
package com.evnerex.slots.vegas.game.common;

import android.util.DisplayMetrics;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class Macros {
    public static float mScaleX = 1;
    public static float mScaleY = 1;

    public static void INIT_SIZE_SCALE() {
        CGSize size = CCDirector.sharedDirector().winSize();
        DisplayMetrics screen = Global.mContext.getResources().getDisplayMetrics();
        // Float division, e.g. a 1920-pixel-wide screen over a 960-wide window gives 2.
        mScaleX = screen.widthPixels / size.width;
        mScaleY = screen.heightPixels / size.height;
    }
}

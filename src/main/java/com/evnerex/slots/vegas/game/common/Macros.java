package com.evnerex.slots.vegas.game.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class Macros {
    public static float mScaleX = 1;
    public static float mScaleY = 1;

    public static void INIT_SIZE_SCALE() {
        CGSize size = CCDirector.sharedDirector().winSize();
        mScaleX = size.width / 960;
        mScaleY = size.height / 640;
    }
}

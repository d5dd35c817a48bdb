/*
 * A lazily created single instance wrapping the cocos2d sound engine; initialize must run before
 * pauseMusic or stopMusic, which use the engine it fetches.
 */
package com.evnerex.slots.vegas.game.common;

import org.cocos2d.sound.SoundEngine;

public class SoundManager {
    private static SoundManager mSharedManager;
    private SoundEngine mEngine;

    public static SoundManager sharedSoundManager() {
        if (mSharedManager == null)
            mSharedManager = new SoundManager();
        return mSharedManager;
    }

    public void initialize() {
        mEngine = SoundEngine.sharedEngine();
    }

    public void pauseMusic() {
        mEngine.pauseSound();
    }

    public void stopMusic() {
        mEngine.realesAllSounds();
    }
}

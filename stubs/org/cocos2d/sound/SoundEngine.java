// Stand-in for the cocos2d-android engine's SoundEngine: plays nothing, logs what it is told.
package org.cocos2d.sound;

import android.util.Log;

public class SoundEngine {
    private static final String TAG = "SoundEngine";
    private static SoundEngine mSharedEngine;

    public static SoundEngine sharedEngine() {
        if (mSharedEngine == null)
            mSharedEngine = new SoundEngine();
        return mSharedEngine;
    }

    public void pauseSound() {
        Log.d(TAG, "pauseSound");
    }

    public void resumeSound() {
        Log.d(TAG, "resumeSound");
    }

    /**
     * Nothing is released here, only logged.
     */
    public void realesAllSounds() {
        Log.d(TAG, "realesAllSounds");
    }
}

// Stand-in for cocos2d-android's CCDirector: renders nothing; keeps the screen size
// (the view's display until set) and the running scene; logs pause and resume.
package org.cocos2d.nodes;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

/**
 * One shared director keeps the screen size and running scene; unlike cocos2d-android, it renders
 * nothing and ignores orientation, animation-interval and FPS settings.
 */
public class CCDirector {
    private static final String TAG = "CCDirector";
    private static CCDirector mSharedDirector;

    private CGSize mScreenSize;
    private CCScene mRunningScene;

    public static CCDirector sharedDirector() {
        if (mSharedDirector == null)
            mSharedDirector = new CCDirector();
        return mSharedDirector;
    }

    public void attachInView(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        mScreenSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void setDeviceOrientation(int orientation) {
    }

    public void setScreenSize(float width, float height) {
        mScreenSize = CGSize.make(width, height);
    }

    public CGSize winSize() {
        return mScreenSize;
    }

    public void setAnimationInterval(double interval) {
    }

    public void setDisplayFPS(boolean display) {
    }

    public void runWithScene(CCScene scene) {
        mRunningScene = scene;
    }

    public CCScene getRunningScene() {
        return mRunningScene;
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }
}

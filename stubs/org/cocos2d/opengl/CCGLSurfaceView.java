// Stand-in for the cocos2d-android engine's GL surface: a plain view, nothing is rendered.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }
}

// Stand-in for the Cocos engine's activity (a host, not rebuilt): the GL thread is the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    static Cocos2dxActivity getCurrent() {
        return current;
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos queues this on its GL render thread, but here it runs on the UI thread.
        runOnUiThread(runnable);
    }
}

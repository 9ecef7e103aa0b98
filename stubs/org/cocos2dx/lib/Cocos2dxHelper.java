// Stand-in for the Cocos engine's helper (a host, not rebuilt): the engine's activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity getActivity() {
        return Cocos2dxActivity.getCurrent();
    }
}

package com.peldafen.base;

import android.app.Activity;

/**
 * A module that the SDK starts with the game's config and the static info.
 */
public interface ModuleInit {
    /**
     * sdkInitWithString calls this on each module in the order of its list.
     */
    void init(Activity activity, SimpleConfig config, SimpleStaticInfo staticInfo);
}

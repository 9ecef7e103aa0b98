// Stand-in for AppLovin MAX (ad service, not rebuilt): the SDK's settings.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    boolean verboseLogging;

    public AppLovinSdkSettings(Context context) {
    }

    /**
     * Only stored here; the real setting turns on verbose logs.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}

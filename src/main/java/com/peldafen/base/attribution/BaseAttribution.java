/*
 * Base of attribution providers: subclasses do the provider's work and report results through
 * callAttrCallbackFromThird. That method hands each result to the one callback set, if any.
 */
package com.peldafen.base.attribution;

import android.app.Activity;
import android.content.Context;

import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;

/**
 * An attribution provider; what it learns goes to the callback that is set.
 */
public abstract class BaseAttribution {
    /**
     * Only one callback is held; setting another replaces it.
     */
    private SimpleAttributionCallback simpleAttributionCallback;

    public abstract void init(Activity activity, SimpleStaticInfo staticInfo, SimpleConfig simpleConfig);

    public abstract String getAttributionType();

    public abstract String getAttributionVersion();

    public abstract String getAttributionId();

    public abstract void onPause(Context context);

    public abstract void onResume(Context context);

    public void setSimpleAttributionCallback(SimpleAttributionCallback callback) {
        this.simpleAttributionCallback = callback;
    }

    public void callAttrCallbackFromThird(SimpleAttributionInfo info) {
        // A result reported while no callback is set is dropped, not kept for a later one.
        if (simpleAttributionCallback != null) {
            simpleAttributionCallback.getAttribution(info);
        }
    }
}

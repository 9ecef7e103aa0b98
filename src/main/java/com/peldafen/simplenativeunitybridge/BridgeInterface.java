/*
 * Contract for the single target that receives named JSON events, holds the current Activity and
 * transforms synchronous JSON results through change.
 */
package com.peldafen.simplenativeunitybridge;

import android.app.Activity;

import com.google.gson.JsonElement;

public interface BridgeInterface {
    void callback(String eventName, JsonElement data);
    Activity getActivity();
    void setActivity(Activity activity);
    JsonElement change(JsonElement data);
}

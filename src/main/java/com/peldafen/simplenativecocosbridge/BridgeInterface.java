/*
 * Contract for sending named JSON events to the game, rewriting outgoing JSON, and holding the
 * host activity.
 */
package com.peldafen.simplenativecocosbridge;

import android.app.Activity;

import com.google.gson.JsonElement;

public interface BridgeInterface {
    public void callback(String method, JsonElement json);
    public JsonElement change(JsonElement json);
    public Activity getActivity();
    public void setActivity(Activity activity);
}

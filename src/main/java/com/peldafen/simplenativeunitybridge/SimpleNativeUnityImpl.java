package com.peldafen.simplenativeunitybridge;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.unity3d.player.UnityPlayer;

/**
 * Unity side of the bridge: each event goes to the game object's method of the same name, with
 * its JSON as the message.
 */
public class SimpleNativeUnityImpl implements BridgeInterface {
    /**
     * The Unity game object every event goes to; UnitySendMessage reaches it only if an object
     * with exactly this name is in the scene.
     */
    static String GAME_OBJECT = "SimpleNativeSDK";
    private Activity activity;

    @Override
    public void callback(String eventName, JsonElement data) {
        // The event name is the method called on that object, and the JSON text is its one string
        // argument.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, eventName, data.toString());
    }

    /**
     * The activity set, else the engine's current one.
     */
    @Override
    public Activity getActivity() {
        return activity != null ? activity : UnityPlayer.currentActivity;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unity reads the results as they are.
     */
    @Override
    public JsonElement change(JsonElement data) {
        return data;
    }
}

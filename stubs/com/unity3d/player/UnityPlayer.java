// Stand-in for the Unity engine (a host, not rebuilt): the current activity, and UnitySendMessage
// prints and keeps each message the SDK sends to the game.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Each message as "gameObject.method(message)", in order. */
    public static final List<String> sentMessages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        // Nothing reaches a game object here, while Unity calls the named object's method.
        String line = gameObject + "." + method + "(" + message + ")";
        sentMessages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}

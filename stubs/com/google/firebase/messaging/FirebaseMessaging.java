// Stand-in for Firebase Cloud Messaging (a server that can't be had here): the push token is made
// once per install and kept on the device.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences sp = ActivityThread.currentApplication().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            // A random UUID here, while Firebase issues its tokens from its servers.
            token = UUID.randomUUID().toString();
            sp.edit().putString("token", token).commit();
        }
        return Task.forResult(token);
    }
}

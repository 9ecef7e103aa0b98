/*
 * Starts the asynchronous Firebase Messaging token request; FcmTokenUploadListener handles the
 * result and uploads it.
 */
package com.peldafen.simplenativefirebase;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class SimpleNativePush {
    public static String LOG_TAG = "SimpleFirebasePush";
    public static SimpleNativePush instance = new SimpleNativePush();

    public void init(Activity activity) {
        Log.i(LOG_TAG, "ready to init SimpleNativePush");

        // init returns before the token is known; the listener runs when the task completes.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenUploadListener(this));

    }


}

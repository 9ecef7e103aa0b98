/*
 * Receives the result of the asynchronous FCM token request started by SimpleNativePush and passes
 * a successful token to the upload service as an "init_push" record holding a single "token"
 * entry; a failed request is only logged.
 */
package com.peldafen.simplenativefirebase;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peldafen.base.log.PeldaFenUploadService;

import java.util.HashMap;
import java.util.Map;

class FcmTokenUploadListener implements OnCompleteListener<String> {
    final SimpleNativePush push;

    FcmTokenUploadListener(SimpleNativePush push) {
        this.push = push;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        // Returning here means nothing is uploaded for this launch, and no code here asks for the
        // token again.
        if (!task.isSuccessful()) {
            Log.e(SimpleNativePush.LOG_TAG, "Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        String token = task.getResult();
        Log.i(SimpleNativePush.LOG_TAG, "token is " + token+" and upload");

        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        PeldaFenUploadService.log("init_push", data);

    }
}

/*
 * Handles the result of a Remote Config fetch-and-activate. On success it copies every key, read
 * as a string, into OnlineParamPair items and passes them to OnlineConfig.fetchSuccess. On failure
 * it uses up one of the shared retries and schedules another fetch five seconds later, or reports
 * fetchFail once none remain.
 */
package com.peldafen.simplenativefirebase;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.peldafen.base.other.OnlineConfig;
import com.peldafen.base.other.OnlineParamPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OnlineParamsFetchListener implements OnCompleteListener<Boolean> {
    final FirebaseOnlineParams params;

    OnlineParamsFetchListener(FirebaseOnlineParams params) {
        this.params = params;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            // updated is only logged: getAll is read whether or not the fetch changed anything, so
            // default and earlier values are delivered as well.
            Boolean updated = task.getResult();
            Log.d(FirebaseOnlineParams.LOG_TAG, "Config params updated: " + updated);

            Map<String, FirebaseRemoteConfigValue> map =  params.mFirebaseRemoteConfig.getAll();

            List<OnlineParamPair> items = new ArrayList<>();
            for (Map.Entry<String, FirebaseRemoteConfigValue> entry : map.entrySet()) {
                String value = entry.getValue().asString();
                items.add(new OnlineParamPair(entry.getKey(), value));
                Log.d(FirebaseOnlineParams.LOG_TAG, "Config params add " + entry.getKey() + " " + value);
            }

            OnlineConfig.instance.fetchSuccess(items);

        } else {

            // With retryTime starting at 5, the first fetch plus five retries run before
            // fetchFail, with five seconds between attempts.
            if(params.retryTime > 0) {
                Log.e(FirebaseOnlineParams.LOG_TAG, "fetch online params fail and retry after 5 seconds retry Time " + params.retryTime);
                params.retryTime--;
                // Uses the handler created in init. The retry runs on the main thread, and
                // tryFetch attaches a new listener to the next attempt.
                params.handler.postDelayed(new FetchRetryTask(this), 5000L);
            }else{
                Log.e(FirebaseOnlineParams.LOG_TAG, "fetch online params fail and retry all");
                OnlineConfig.instance.fetchFail();
            }
        }
    }
}

/*
 * Loads Firebase Remote Config values with a bounded number of retries. init sets the fetch
 * settings and defaults, creates a main-thread handler and then calls tryFetch. Each fetch
 * completes in OnlineParamsFetchListener, which reads retryTime and handler from this singleton
 * and, on failure, posts a FetchRetryTask that calls tryFetch again.
 */
package com.peldafen.simplenativefirebase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseOnlineParams {
    public static String LOG_TAG= "SimpleFirebaseOnlineParams";
    public static FirebaseOnlineParams instance = new FirebaseOnlineParams();

    private Activity activity = null;
    FirebaseRemoteConfig mFirebaseRemoteConfig = null;



    Handler handler = null;

    /**
     * Retries left, shared by every fetch attempt; it is never reset, so at most five retries
     * follow the first fetch.
     */
    int retryTime = 5;
    final void tryFetch() {
        Log.d(LOG_TAG, "tryFetch");
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnlineParamsFetchListener(this));
    }

    public void init(Activity act) {
        activity = act;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Minimum fetch interval of 3600 seconds and fetch timeout of 30 seconds.
        FirebaseRemoteConfigSettings.Builder cnBuilder = new FirebaseRemoteConfigSettings.Builder();
        cnBuilder.setMinimumFetchIntervalInSeconds(3600L);
        cnBuilder.setFetchTimeoutInSeconds(30L);
        FirebaseRemoteConfigSettings configSettings = cnBuilder.build();


        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Created before the first fetch because a failed fetch posts its retry to this handler.
        handler = new Handler(Looper.getMainLooper());
        tryFetch();

    }
}

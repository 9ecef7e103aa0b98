/*
 * Module entry point that starts, in this order, analytics event logging, push token retrieval and
 * remote config fetching.
 */
package com.peldafen.simplenativefirebase;

import android.app.Activity;

import com.peldafen.base.ModuleInit;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;

public class FirebaseMainModule implements ModuleInit{

    @Override
    public void init(Activity activity, SimpleConfig config, SimpleStaticInfo staticInfo) {
        // The logger goes first, so its request for the top5price config is registered before the
        // remote config fetch begins.
        FirebaseThirdUploadLogger.instance.init(activity);
        SimpleNativePush.instance.init(activity);
        FirebaseOnlineParams.instance.init(activity);
    }
}

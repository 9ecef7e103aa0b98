// Stand-in for the Bugly crash service (not rebuilt): it records the user id and the app id it is
// started with.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static String userId;
    public static String appId;

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        // Only records the id here, and no crash reporting is started.
        appId = id;
        Log.i("Bugly", "started for " + id + " user " + userId);
    }
}

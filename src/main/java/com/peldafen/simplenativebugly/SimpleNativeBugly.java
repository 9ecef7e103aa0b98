/*
 * Starts Bugly crash reporting only when the configuration carries a non-empty Bugly app id, and
 * tags crash reports with the device id. With a null or empty id, nothing is set up and nothing is
 * logged.
 */
package com.peldafen.simplenativebugly;

import android.app.Activity;
import android.util.Log;

import com.peldafen.base.ModuleInit;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.tencent.bugly.crashreport.CrashReport;

public class SimpleNativeBugly implements ModuleInit {

    @Override
    public void init(Activity activity, SimpleConfig config, SimpleStaticInfo simpleStaticInfo) {

        if (config.androidBuglyId != null
                && config.androidBuglyId.length() > 0){
            Log.i("Simple","ready to init the bugly "+config.androidBuglyId);

            CrashReport.setUserId(activity, simpleStaticInfo.deviceid);
            // The user id is set before initialisation, and the false third argument leaves
            // Bugly's debug mode off.
            CrashReport.initCrashReport(activity, config.androidBuglyId,false);
        }
    }
}

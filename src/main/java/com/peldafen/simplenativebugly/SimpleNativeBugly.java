package com.peldafen.simplenativebugly;

import android.app.Activity;
import android.util.Log;

import com.peldafen.base.ModuleInit;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;

import k.c.a.a.a_2;

public class SimpleNativeBugly implements ModuleInit {

    @Override
    public void init(Activity activity, SimpleConfig config, SimpleStaticInfo simpleStaticInfo) {

        // Only a non-null, non-empty id triggers any setup; otherwise the module does nothing at
        // all.
        if (config.androidBuglyId != null
                && config.androidBuglyId.length() > 0){
            Log.i("Simple","ready to init the bugly "+config.androidBuglyId);

            // The device id is handed over before the app id call, so keep this order.
            a_2.a(activity, simpleStaticInfo.deviceid);
            a_2.a(activity, config.androidBuglyId,false);
        }
    }
}

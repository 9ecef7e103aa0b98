/*
 * Connects the Adjust SDK to the common attribution base class. `init` builds the Adjust config
 * (debug switches to verbose logging and sandbox), registers the attribution listener, starts the
 * SDK, replays any attribution cached in shared preferences and initialises an upload logger.
 * Attribution data flows in through the listener, which calls back into `saveAttrData` and
 * `callAttrCallbackFromThird`. Pause and resume are forwarded to Adjust so the SDK follows the
 * host lifecycle.
 */
package com.peldafen.simplenativeadjust;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.gson.Gson;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.attribution.BaseAttribution;
import com.peldafen.base.attribution.SimpleAttributionInfo;

public class SimpleNativeAdjust extends BaseAttribution {

    static String FILENAME = "peldafen_adjust";
    static String key = "ADJUST";
    static Gson gson = new Gson();
    String LOG_TAG = "SimpleAdjust";
    /**
     * Starts empty and is set only by the attribution listener. Cached data replayed by
     * `readAttrData` does not update it, so `getAttributionId()` returns "" until Adjust calls
     * back in the current process.
     */
    String attrid = "";
    /**
     * Static, so it is shared by all instances; `readAttrData` sets it when cached data exists.
     */
    private static SimpleAttributionInfo info;


    @Override
    public void init(Activity activity, SimpleStaticInfo staticInfo, SimpleConfig simpleConfig) {
        LogLevel logLevel = LogLevel.INFO;
        String env;
        if (simpleConfig.debug){
            logLevel = LogLevel.VERBOSE;
            env= AdjustConfig.ENVIRONMENT_SANDBOX;
        }else{
            env = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }
        Log.d(LOG_TAG,"ready to start with "+simpleConfig.androidAdjustAppkey);
        AdjustConfig config = new AdjustConfig(activity, simpleConfig.androidAdjustAppkey, env);
        config.setExternalDeviceId(staticInfo.deviceid);
        config.setLogLevel(logLevel);
        // The listener is registered before `Adjust.onCreate`, so updates delivered at startup are
        // not missed.
        config.setOnAttributionChangedListener(new AdjustAttributionListener(this,activity));
        Adjust.onCreate(config);
        // Marks the SDK resumed right after creation; afterwards the `onPause`/`onResume`
        // overrides keep it in step.
        Adjust.onResume();
        // Replays stored attribution after the SDK starts. Callers may therefore receive the
        // cached value first and a fresh one later from the listener.
        readAttrData(activity);
        AdjustThirdUploadLogger logger = new AdjustThirdUploadLogger();
        logger.init(simpleConfig);
    }

    @Override
    public String getAttributionType() {
        return "adjust";
    }

    @Override
    public String getAttributionVersion() {
        return "0.3.47";
    }

    @Override
    public String getAttributionId() {
        // Returns the value set by the listener, not one derived from cached data.
        return attrid;
    }

    @Override
    public void onPause(Context context) {
        Adjust.onPause();
    }

    @Override
    public void onResume(Context context) {
        Adjust.onResume();
    }

    void readAttrData(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        // The length check skips both a missing entry (default "") and the shortest JSON object
        // "{}" (length 2). For example, stored "{}" is ignored, while any object with a field is
        // parsed.
        if (value!=null&&value.length()>2){
            Log.i("peldafen","read data from local Shared "+value);
            info = gson.fromJson(value, SimpleAttributionInfo.class);
            callAttrCallbackFromThird(info);
        }
    }
    void saveAttrData(Activity activity,String value){
        SharedPreferences sp = activity.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // `apply()` writes asynchronously, so a read made immediately in another process may not
        // see the new value yet.
        editor.apply();
        Log.i("peldafen","save attr data");
    }
}

/*
 * Central entry point: static fields hold one ad, attribution and user payment instance each,
 * built when the class is initialised. The getters hand these out before init. sdkInitWithString
 * parses the config and builds the static info with a device id kept in shared preferences. It
 * then starts the other modules in a fixed order, ending with user payment, which gets the game's
 * callback. onPause and onResume forward the lifecycle to the same three instances.
 */
package com.peldafen.simplenativeandroidsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.peldafen.base.ModuleInit;
import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.Utils;
import com.peldafen.base.attribution.BaseAttribution;
import com.peldafen.base.log.PeldaFenUploadService;
import com.peldafen.base.simplenativead.AdapterInterface;
import com.peldafen.base.userpayment.UserPaymentInterface;
import com.peldafen.simplenativeadjust.SimpleNativeAdjust;
import com.peldafen.simplenativebugly.SimpleNativeBugly;
import com.peldafen.simplenativefacebook.FacebookShareImpl;
import com.peldafen.simplenativefacebook.FacebookThirdUploadLogger;
import com.peldafen.simplenativefirebase.FirebaseMainModule;
import com.peldafen.simplenativemax.MaxAdapter;
import com.peldafen.simplenativeuserpayment.UserPaymentSDK;

import java.util.Map;
import java.util.UUID;

/**
 * The SDK's start: the module instances exist from the start, so the bridges can register their
 * listeners on them, and sdkInitWithString sets every module going with the game's config.
 */
public class SimpleNativeAndroidSDK {
    public static String LOG_TAG = "SimpleNativeSDK";
    static String FILENAME = "PeldaFenSimpleNativeSDK";
    static String DEVICE_ID_KEY = "deviceId";

    /**
     * Null until sdkInitWithString has run.
     */
    public static SimpleStaticInfo simpleStaticInfo;

    private static final Gson gson = new Gson();
    /**
     * Constructed when the class is first used, so their constructors run before any config
     * exists; sdkInitWithString hands them the config later.
     */
    private static final MaxAdapter adInstance = new MaxAdapter();
    private static final SimpleNativeAdjust attrInstance = new SimpleNativeAdjust();
    private static final UserPaymentSDK userPaymentInstance = new UserPaymentSDK();

    public static AdapterInterface getAdInstance() {
        return adInstance;
    }

    public static BaseAttribution getAttrInstance() {
        return attrInstance;
    }

    public static UserPaymentInterface getUserPaymentInterface() {
        return userPaymentInstance;
    }

    /**
     * The loggers and features start first, so the modules after them log through them; the
     * user payment answers the callback once its init has finished.
     */
    public static void sdkInitWithString(Activity activity, String json, SimpleCallback callback) {
        // Gson builds the object with SimpleConfig's no-argument constructor, so field
        // initialisers stay in place for keys absent from the JSON; malformed JSON throws before
        // any module starts.
        SimpleConfig config = gson.fromJson(json, SimpleConfig.class);
        SimpleStaticInfo info = new SimpleStaticInfo();
        info.deviceid = getDeviceId(activity);
        info.gameName = config.gameName;
        info.platform = "android";
        info.pn = activity.getPackageName();
        // Set before any module starts, so code the modules run can already read it.
        simpleStaticInfo = info;
        Log.i(LOG_TAG, "init with device " + info.deviceid);

        // These four start in array order, before the attribution, ad and payment instances; each
        // gets the same config and info.
        ModuleInit[] modules = {new FacebookThirdUploadLogger(), new FacebookShareImpl(), new FirebaseMainModule(), new SimpleNativeBugly()};
        for (ModuleInit module : modules) {
            module.init(activity, config, info);
        }
        attrInstance.init(activity, info, config);
        // The ad init result is only logged; it never reaches the game's callback.
        adInstance.init(activity, config, (isSuccess, msg) -> Log.i(LOG_TAG, "ad init " + isSuccess + " " + msg));
        // Runs last and is the only module given the game's callback, so the game hears back
        // through user payment's init.
        userPaymentInstance.init(activity, info, config, callback);
    }

    /**
     * A device id made once for the install.
     */
    private static String getDeviceId(Context context) {
        // Example: on the first run nothing is stored, so a random UUID is made and saved; later
        // runs read the same id back. Clearing the app's data yields a new one.
        String deviceId = Utils.readDiskData(context, FILENAME, DEVICE_ID_KEY);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            Utils.saveDiskData(context, FILENAME, DEVICE_ID_KEY, deviceId);
        }
        return deviceId;
    }

    public static void log(String eventName, Map<String, String> params) {
        // Goes only to the SDK's own event log; the third-party loggers do not get these events.
        PeldaFenUploadService.log(eventName, params);
    }

    public static void onPause(Activity activity) {
        // Order is ad, attribution, then user payment, the same on resume; the Facebook, Firebase
        // and Bugly modules get no lifecycle calls here.
        adInstance.onPause(activity);
        attrInstance.onPause(activity);
        userPaymentInstance.onPause(activity);
    }

    public static void onResume(Activity activity) {
        adInstance.onResume(activity);
        attrInstance.onResume(activity);
        userPaymentInstance.onResume(activity);
    }
}

// Stand-in for the Adjust SDK (attribution service, not rebuilt): after onCreate it delivers one
// attribution, made for this install, to the listener on the main thread; tracked events are kept
// and written to the log.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Nothing reaches a server: onResume and onPause do nothing, and the adid is a random id kept in
 * local preferences rather than one the SDK's server assigns.
 */
public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        Log.i("Adjust", "started for " + adjustConfig.appToken + " in " + adjustConfig.environment);
        final AdjustAttribution attribution = installAttribution(adjustConfig.context);
        final OnAttributionChangedListener listener = adjustConfig.attributionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(attribution));
        }
    }

    private static AdjustAttribution installAttribution(Context context) {
        SharedPreferences sp = context.getSharedPreferences("adjust_install", Context.MODE_PRIVATE);
        String adid = sp.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("adid", adid).commit();
        }
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        attribution.campaign = "";
        attribution.adgroup = "";
        attribution.creative = "";
        attribution.adid = adid;
        attribution.fbInstallReferrer = "";
        return attribution;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
        Log.i("Adjust", "track " + event.eventToken + " " + event.revenue + " " + event.callbackParameters);
    }
}

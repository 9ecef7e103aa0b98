/*
 * Receives attribution updates from the Adjust SDK and spreads each one three ways. It sets the
 * owning adapter's attribution id, persists the data as JSON in shared preferences so the next
 * `init` can replay it, and forwards it to the adapter's attribution callback. The adapter
 * registers it with the Adjust config before starting the SDK.
 */
package com.peldafen.simplenativeadjust;

import android.app.Activity;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.peldafen.base.attribution.SimpleAttributionInfo;

class AdjustAttributionListener implements OnAttributionChangedListener{
    final SimpleNativeAdjust adjust;
    final Activity activity;
    AdjustAttributionListener(SimpleNativeAdjust adjust,Activity activity){
        this.adjust = adjust;
        this.activity = activity;
    }
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // A chained assignment. The Adjust `adid` becomes both the local value and
        // `adjust.attrid`, which `getAttributionId()` then returns.
        String adid = adjust.attrid = attribution.adid;
        SimpleAttributionInfo adjustInfo = new SimpleAttributionInfo(
                attribution.network,
                attribution.campaign,
                attribution.adgroup,
                attribution.creative,
                adid,
                attribution.fbInstallReferrer
        );
        Log.d(adjust.LOG_TAG,"get adjust callback:"+SimpleNativeAdjust.gson.toJson(adjustInfo));
        // Writes the JSON form, so `readAttrData` can rebuild a `SimpleAttributionInfo` with Gson
        // on the next launch.
        adjust.saveAttrData(activity,SimpleNativeAdjust.gson.toJson(adjustInfo));
        // Runs after saving, so any consumer that reads the stored data when called back already
        // sees this update.
        adjust.callAttrCallbackFromThird(adjustInfo);
    }
}

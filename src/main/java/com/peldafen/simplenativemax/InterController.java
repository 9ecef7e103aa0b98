/*
 * Manages a set of AppLovin MAX interstitials keyed by ad unit and chosen by entry name. The
 * constructor parses the entry map, creates one ad per distinct unit, starts loading each, and
 * registers itself as the listener of all of them. showAd and hasInterstitial resolve an entry to
 * an ad, falling back to the default unit. Callbacks log to PeldaFenEvent, forward to the
 * adapter's interstitial listener when set, and load the same unit again after it closes, fails to
 * display, or, after a growing delay, fails to load.
 */
package com.peldafen.simplenativemax;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.peldafen.base.BaseContants;
import com.peldafen.base.log.PeldaFenEvent;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;
import com.peldafen.base.simplenativead.PeldaFenInterstitialAdListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class InterController implements MaxAdListener {
    private String adtype = BaseContants.AD_TYPE_INTERSTITIAL;
    /**
     * One counter shared by every ad unit: any successful load resets it and any failed load
     * raises it, so one unit's retry delay depends on the others.
     */
    private int retryAttempt = 0;
    private MaxAdapter maxAdapter;
    private Activity activity;
    private String defaultID;
    private Map<String, MaxInterstitialAd> adMap = new HashMap<>();
    /**
     * Maps entry name to ad unit; adMap then holds one ad per distinct unit among these values.
     */
    private Map<String, String> entryMap = new HashMap<>();

    public InterController(Activity activity, MaxAdapter maxAdapter, String defaultID, String interstitialMap) {
        this.activity = activity;
        this.defaultID = defaultID;
        this.maxAdapter = maxAdapter;
        Log.d("SimpleMax", "ready to init the inter " + defaultID + " " + interstitialMap);
        initAllAd(interstitialMap);
    }

    /**
     * An entry with no mapping, null included, uses the default unit; getAdFromId then falls back
     * once more if the unit has no ad.
     */
    private MaxInterstitialAd getAdFromEntry(String entry) {

        String adID = entryMap.get(entry);
        if (adID != null) {
            return getAdFromId(adID);
        } else {
            return getAdFromId(defaultID);
        }
    }

    /**
     * Returns the unit's ad, or the default unit's ad when the unit has none; null only when
     * defaultID itself has no ad, which happens if the map string reassigns the "default" entry to
     * another unit.
     */
    final MaxInterstitialAd getAdFromId(String adID) {
        MaxInterstitialAd ad = adMap.get(adID);
        if (ad != null) {
            return ad;
        } else {
            return adMap.get(defaultID);
        }
    }

    /**
     * Pairs are split by "#", each "keys=unit" with keys split by ",". For example
     * "menu,level=U1#shop=U2" maps menu and level to U1, shop to U2 and default to defaultID, and
     * creates ads for those three units. A pair without "=" throws ArrayIndexOutOfBoundsException
     * out of the constructor.
     */
    private void initAllAd(String interstitialMap) {
        entryMap.put("default", defaultID);
        if (interstitialMap.length() > 0) {
            String[] pairs = interstitialMap.split("#");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                String keys = keyValue[0];
                String value = keyValue[1];
                String[] keyList = keys.split(",");
                for (String k : keyList) {
                    Log.d("SimpleMax", "inter add pair " + k + " " + value);
                    entryMap.put(k, value);
                }
            }
        }
        // Deduplicates units so entries sharing a unit share one ad and one load.
        Set<String> vset = new HashSet<>();
        for (String value : entryMap.values()) {
            vset.add(value);
        }
        for (String v : vset) {
            MaxInterstitialAd ad = new MaxInterstitialAd(v, maxAdapter.getApplovinSdkInstance(), activity);
            ad.setListener(this);
            ad.loadAd();
            Log.d("SimpleMax", "inter init ad" + v);
            adMap.put(v, ad);
        }
    }

    public String getStatus() {
        if (this.adMap != null && this.adMap.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, MaxInterstitialAd> entry : adMap.entrySet()
            ) {
                // Lists each unit with its ready flag, such as "U1:true,U2:false," with a trailing
                // comma; HashMap gives no fixed order.
                stringBuilder.append(entry.getKey() + ":" + entry.getValue().isReady() + ",");
            }
            return stringBuilder.toString();
        } else {
            return "not init";
        }
    }

    public boolean hasInterstitial(String entry) {
        MaxInterstitialAd ad = getAdFromEntry(entry);
        if (ad != null) {
            return ad.isReady();
        } else {
            return false;
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onInterstitialAdClicked " + ad.getAdUnitId());
        SimpleAdCallbackInfo callbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);
        PeldaFenEvent.LogAdClick(maxAdapter.getMediationType(), adtype, ad.getAdUnitId(), callbackInfo);
        PeldaFenInterstitialAdListener listener = maxAdapter.getPeldaFenInterstitialAdListener();
        if (listener != null) {
            listener.onInterstitialAdClick(ad.getAdUnitId(), callbackInfo);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.d("SimpleMax", adtype + " onInterstitialAdVideoError " + ad.getAdUnitId() + error.getCode() + " " + error.getMessage());
        // Reloads the ad of that unit so a later showAd can find it ready again.
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdDisplayed " + ad.getAdUnitId());
        ThirdUploadLoggerService.adShow(adtype, "appLovin", ad.getNetworkName(), ad.getFormat().getDisplayName(), ad.getAdUnitId(), ad.getRevenue());
        SimpleAdCallbackInfo callbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);
        PeldaFenEvent.LogAdShow(maxAdapter.getMediationType(), adtype, ad.getAdUnitId(), callbackInfo);
        PeldaFenInterstitialAdListener listener = maxAdapter.getPeldaFenInterstitialAdListener();
        if (listener != null) {
            listener.onInterstitialAdShow(ad.getAdUnitId(), callbackInfo);
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdHidden " + ad.getAdUnitId());
        SimpleAdCallbackInfo callbackInfo = MaxAdCallbackInfo.getCallbackInfo(ad);
        PeldaFenInterstitialAdListener listener = maxAdapter.getPeldaFenInterstitialAdListener();
        if (listener != null) {
            listener.onInterstitialAdClose(ad.getAdUnitId(), callbackInfo);
        }
        // Reloaded after the close listener runs, so the unit is loading again for the next show.
        getAdFromId(ad.getAdUnitId()).loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.d("SimpleMax", adtype + " onInterstitialAdLoadFail " + adUnitId + error.getCode() + " " + error.getMessage());
        retryAttempt++;
        // The delay is 2^min(6, retryAttempt) seconds: 2 s after the first failure, then 4 s, 8 s,
        // up to 64 s from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        // new Handler() binds to the looper of the thread delivering this callback; InterLoadTask
        // receives this controller and the failed unit.
        new Handler().postDelayed(new InterLoadTask(this, adUnitId), delayMillis);
        PeldaFenEvent.LogAdLoadFail(maxAdapter.getMediationType(), adtype, adUnitId, Integer.toString(error.getCode()), error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("SimpleMax", adtype + " onAdLoaded " + ad.getAdUnitId());
        PeldaFenEvent.LogAdLoad(maxAdapter.getMediationType(), adtype, ad.getAdUnitId());
        retryAttempt = 0;
    }

    /**
     * Does nothing when the resolved ad is missing or not ready; no load is started here.
     */
    public void showAd(String entry) {
        MaxInterstitialAd ad = getAdFromEntry(entry);
        if (ad != null) {
            if (ad.isReady()) {
                ad.showAd();
            }
        }
    }

}

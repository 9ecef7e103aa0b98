// Stand-in for AppLovin MAX (ad service, not rebuilt): one rewarded ad per unit; on show it reports,
// in the library's order, displayed, video started and completed, rewarded and hidden. A test's call
// can make the next show fail to display.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static boolean failNextShow = false;

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    /** For tests: the next show fails to display. */
    public static void failNextShow() {
        failNextShow = true;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(adUnitId, MaxAdFormat.REWARDED, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        final StandInAd ad = new StandInAd(adUnitId, MaxAdFormat.REWARDED);
        if (failNextShow) {
            failNextShow = false;
            StandInAd.main.post(() -> listener.onAdDisplayFailed(ad, new MaxError(-23, "display failed")));
            return;
        }
        // All five callbacks run back to back in one task; the real ad spreads them over its time
        // on screen.
        StandInAd.main.post(() -> {
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        });
    }
}

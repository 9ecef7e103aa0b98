// Stand-in for AppLovin MAX (ad service, not rebuilt): an interstitial loads, becomes ready, and on
// show reports displayed and then hidden when the user closes it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(adUnitId, MaxAdFormat.INTERSTITIAL, listener, () -> ready = true);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This shows even an unloaded ad; MAX shows only a loaded one.
     */
    public void showAd() {
        ready = false;
        final StandInAd ad = new StandInAd(adUnitId, MaxAdFormat.INTERSTITIAL);
        StandInAd.main.post(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}

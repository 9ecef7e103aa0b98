// Stand-in for AppLovin MAX (ad service, not rebuilt): a loaded ad of the stand-in's one network,
// which reports a fixed impression revenue.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

class StandInAd implements MaxAd {
    static final Handler main = new Handler(Looper.getMainLooper());
    static final double IMPRESSION_REVENUE = 0.002;

    private final String adUnitId;
    private final MaxAdFormat format;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /** Loads on the main thread: the listener hears a loaded ad, or no fill. */
    static void load(final String adUnitId, final MaxAdFormat format, final MaxAdListener listener, final Runnable onLoaded) {
        final boolean fail = AppLovinSdk.takeLoadFailure();
        main.post(() -> {
            if (fail) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            } else {
                onLoaded.run();
                listener.onAdLoaded(new StandInAd(adUnitId, format));
            }
        });
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "StandInNetwork";
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Every impression reports the same revenue, unlike the real ad, whose revenue varies.
     */
    @Override
    public double getRevenue() {
        return IMPRESSION_REVENUE;
    }
}

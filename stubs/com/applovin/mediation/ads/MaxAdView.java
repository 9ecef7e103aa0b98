// Stand-in for AppLovin MAX (ad service, not rebuilt): a banner view that loads on the main thread;
// a click reports clicked, then the ad expanding and collapsing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(final String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(view -> {
            StandInAd ad = new StandInAd(adUnitId, MaxAdFormat.BANNER);
            listener.onAdClicked(ad);
            listener.onAdExpanded(ad);
            listener.onAdCollapsed(ad);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.load(adUnitId, MaxAdFormat.BANNER, listener, () -> { });
    }
}

/*
 * Runs when the MAX SDK finishes initializing: it builds a reward, interstitial or banner
 * controller on the adapter for each format whose placement id is set, then reports success. A
 * format without an id keeps a null controller, so the adapter's calls for it stay inert. The
 * banner controller starts from the banner state and position recorded on the adapter before init
 * finished.
 */
package com.peldafen.simplenativemax;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.Utils;

class MaxInitListener implements AppLovinSdk.SdkInitializationListener{
    final SimpleConfig config;
    final Activity activity;
    final MaxAdapter mediationAdapter;
    final SimpleCallback callback;
    final MaxAdapter adapter;

    /**
     * adapter receives the controller fields, while mediationAdapter is the owner handed to each
     * controller.
     */
    MaxInitListener(MaxAdapter adapter, SimpleConfig config, Activity activity, MaxAdapter mediationAdapter, SimpleCallback callback) {
        this.adapter = adapter;
        this.config = config;
        this.activity = activity;
        this.mediationAdapter = mediationAdapter;
        this.callback = callback;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {

        // In debug mode the mediation debugger opens once init completes.
        if (config.debug) {
            adapter.instance.showMediationDebugger();
        }

        if (Utils.notNull(config.androidToponRewardPlacementId)) {
            adapter.rewardController = new RewardController(activity, mediationAdapter, config.androidToponRewardPlacementId, config.androidToponRewardMap);
        }
        if (Utils.notNull(config.androidToponInterstitialPlacementId)) {
            adapter.interController = new InterController(activity, mediationAdapter, config.androidToponInterstitialPlacementId,
                    config.androidToponInterstitialMap);
        }

        if (Utils.notNull(config.androidToponBannePlacementId)) {
            adapter.bannerController = new BannerController(activity, mediationAdapter,
                    config.androidToponBannePlacementId, adapter.bannerStatus, adapter.bannerPos);

        }
        // Success is reported even when no placement id was set and no controller was made.
        if (callback != null) {
            callback.callback(true, "max init finish");
        }

    }
}

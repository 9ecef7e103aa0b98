/*
 * Connects the AppLovin MAX SDK to the shared ad interface: init creates the SDK instance and
 * starts initialization, and MaxInitListener later builds the reward, interstitial and banner
 * controllers on this adapter. Until a controller exists, its show and check calls do nothing or
 * return false, while banner show and hide requests are recorded in bannerStatus and bannerPos for
 * the banner controller to start from. Ad events go back to the app through the three listener
 * fields, which the controllers read through the getters.
 */
package com.peldafen.simplenativemax;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.Utils;
import com.peldafen.base.simplenativead.AdapterInterface;
import com.peldafen.base.simplenativead.PeldaFenBannerAdListener;
import com.peldafen.base.simplenativead.PeldaFenInterstitialAdListener;
import com.peldafen.base.simplenativead.PeldaFenRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdapter implements AdapterInterface{


    /**
     * Null until init runs with a key; MaxInitListener reads it directly and RewardController
     * through getApplovinSdkInstance.
     */
    AppLovinSdk instance = null;
    RewardController rewardController;
    InterController interController;
    BannerController bannerController;
    /**
     * Banner request kept while no banner controller exists: true after showOrReShowBanner, false
     * after hideBanner or removeBanner.
     */
    boolean bannerStatus = false;
    /**
     * Last position requested before the banner controller exists; 1 if none was requested.
     */
    int bannerPos = 1;

    private PeldaFenBannerAdListener peldaFenBannerAdListener;
    private PeldaFenInterstitialAdListener peldaFenInterstitialAdListener;
    private PeldaFenRewardedVideoListener peldaFenRewardedVideoListener;
    public AppLovinSdk getApplovinSdkInstance() {
        return instance;
    }


    @Override
    public String getMediationType() {
        // RewardController also attaches this string as the mediation type of its load, fail and
        // click events.
        return "max";
    }

    @Override
    public String getMediationVersion() {
        return "0.3.47";
    }

    @Override
    public void init(Activity activity, SimpleConfig config, SimpleCallback callback) {

        // Without the key no SDK instance is made, so every controller stays null and the ad calls
        // below do nothing or return false.
        if (Utils.notNull(config.androidTopOnKey)) {
            Log.d("SimpleMax","ready to init the max "+ config.androidTopOnAppid);
            instance = AppLovinSdk.getInstance(config.androidTopOnKey, new AppLovinSdkSettings(activity), activity);
            instance.setMediationProvider("max");
            instance.getSettings().setVerboseLogging(config.debug);
            // The controllers are built only inside this listener's callback, so ad calls made
            // before initialization completes take the null branches.
            instance.initializeSdk(new MaxInitListener(this, config, activity,
                    this, callback));
        } else {
            // The callback is optional; success is reported later by MaxInitListener.
            if (callback != null) {
                callback.callback(false, "max key is not set");
            }
        }

    }

    public PeldaFenInterstitialAdListener getPeldaFenInterstitialAdListener() {
        return peldaFenInterstitialAdListener;
    }

    @Override
    public void setPeldaFenInterstitialAdListener(PeldaFenInterstitialAdListener peldaFenInterstitialAdListener) {
        this.peldaFenInterstitialAdListener = peldaFenInterstitialAdListener;
    }

    public PeldaFenBannerAdListener getPeldaFenBannerAdListener() {
        return peldaFenBannerAdListener;
    }

    @Override
    public void setPeldaFenBannerAdListener(PeldaFenBannerAdListener peldaFenBannerAdListener) {
        this.peldaFenBannerAdListener = peldaFenBannerAdListener;
    }

    public PeldaFenRewardedVideoListener getPeldaFenRewardedVideoListener() {
        return peldaFenRewardedVideoListener;
    }

    @Override
    public void setPeldaFenRewardedVideoListener(PeldaFenRewardedVideoListener peldaFenRewardedVideoListener) {
        this.peldaFenRewardedVideoListener = peldaFenRewardedVideoListener;
    }

    @Override
    public void showOrReShowBanner(int bannerPos) {
        if (bannerController != null) {
            bannerController.showBanner(bannerPos);
        } else {
            // Once the controller exists these fields are no longer updated, since requests then
            // go straight to it.
            bannerStatus = true;
            this.bannerPos = bannerPos;
        }
    }

    @Override
    public void hideBanner() {
        if (bannerController != null) {
            bannerController.hideBanner();
        } else {
            bannerStatus = false;
        }
    }

    @Override
    public void removeBanner() {
        // Same controller call and fallback as hideBanner.
        if (bannerController != null) {
            bannerController.hideBanner();
        } else {
            bannerStatus = false;
        }
    }

    @Override
    public boolean hasReward(String entryId) {
        if (rewardController != null) {
            return rewardController.hasReward(entryId);
        }

        return false;
    }

    @Override
    public void showReward(String entryId) {
        if (rewardController != null) {
            rewardController.showAd(entryId);
        }

    }


    @Override
    public void setBannerBackGround(int color) {
        if (bannerController != null) {
            bannerController.setBannerBackGround(color);
        }
    }

    @Override
    public void setBannerRect(float x, float y, float viewWidth, float viewHeight) {
        if (bannerController != null) {
            // The controller takes width, height, x, y, so the arguments are reordered from this
            // method's x, y, width, height.
            bannerController.setBannerRect(viewWidth,viewHeight,x,y);
        }
    }

    @Override
    public boolean hasInterstitial(String entryId) {
        if (interController != null) {
            return interController.hasInterstitial(entryId);
        }
        return false;
    }

    @Override
    public void showInterstitial(String entryId) {
        if (interController != null) {
            interController.showAd(entryId);
        }

    }

    @Override
    public void onResume(Context ctx) {

    }

    @Override
    public void onPause(Context ctx) {

    }

    @Override
    public Map<String, String> getLoadingStatusSummary() {
        // Each key appears only for a controller that exists, so before init, or without a key,
        // the map is empty.
        Map<String, String> status = new HashMap<>();
        if (rewardController != null) {
            status.put("reward", rewardController.getStatus());
        }

        if (interController != null) {
            status.put("inter", interController.getStatus());
        }

        if (bannerController != null) {
            status.put("banner", bannerController.getStatus());
        }
        return status;
    }



}

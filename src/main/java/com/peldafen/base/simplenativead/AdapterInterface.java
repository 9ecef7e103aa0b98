/*
 * Contract for an ad mediation. The SDK calls init with the config and a status callback and sets
 * the three listeners that receive ad events. It then uses the has/show pairs per entry id, the
 * banner calls, and the pause and resume hooks.
 */
package com.peldafen.base.simplenativead;

import android.app.Activity;
import android.content.Context;

import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleConfig;

import java.util.Map;

/**
 * An ad mediation: rewarded, interstitial and banner ads.
 */
public interface AdapterInterface {
    String getMediationType();

    String getMediationVersion();

    void init(Activity activity, SimpleConfig config, SimpleCallback callback);

    void setPeldaFenInterstitialAdListener(PeldaFenInterstitialAdListener listener);

    void setPeldaFenBannerAdListener(PeldaFenBannerAdListener listener);

    void setPeldaFenRewardedVideoListener(PeldaFenRewardedVideoListener listener);

    void showOrReShowBanner(int bannerPos);

    void hideBanner();

    void removeBanner();

    boolean hasReward(String entryId);

    void showReward(String entryId);

    void setBannerBackGround(int color);

    void setBannerRect(float x, float y, float viewWidth, float viewHeight);

    boolean hasInterstitial(String entryId);

    void showInterstitial(String entryId);

    void onResume(Context ctx);

    void onPause(Context ctx);

    /**
     * A map of status text; which keys it holds is up to the implementation.
     */
    Map<String, String> getLoadingStatusSummary();
}

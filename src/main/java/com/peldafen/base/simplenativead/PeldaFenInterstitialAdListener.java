/*
 * Receives an interstitial's show, close and click events, each with the unit id and the ad's
 * info.
 */
package com.peldafen.base.simplenativead;

public interface PeldaFenInterstitialAdListener {
    void onInterstitialAdShow(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);

    void onInterstitialAdClose(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);

    void onInterstitialAdClick(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);
}

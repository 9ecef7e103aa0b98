/*
 * Receives a banner's impression and click events with the ad's info.
 */
package com.peldafen.base.simplenativead;

public interface PeldaFenBannerAdListener {
    void onAdImpress(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);

    void onAdClick(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);
}

/*
 * Receives a rewarded video's events; a failed play gives only a code and message, while each
 * other event carries the ad's info.
 */
package com.peldafen.base.simplenativead;

public interface PeldaFenRewardedVideoListener {
    void onRewardedVideoAdPlayStart(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);

    void onRewardedVideoAdPlayFail(String unitId, String code, String message);

    void onRewardedVideoAdPlayClicked(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);

    void onRewardedVideoAdPlayClosed(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);

    void onReward(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo);
}

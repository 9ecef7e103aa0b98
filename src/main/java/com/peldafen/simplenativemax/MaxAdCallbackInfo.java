package com.peldafen.simplenativemax;

import com.applovin.mediation.MaxAd;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;

/**
 * What MAX tells of an ad, in the shared callback form.
 */
class MaxAdCallbackInfo {

    /**
     * Ad unit id, network name, format display name and revenue, in that order, from the MAX ad.
     */
    static SimpleAdCallbackInfo getCallbackInfo(MaxAd ad) {
        return new SimpleAdCallbackInfo(ad.getAdUnitId(), ad.getNetworkName(), ad.getFormat().getDisplayName(), ad.getRevenue());
    }
}

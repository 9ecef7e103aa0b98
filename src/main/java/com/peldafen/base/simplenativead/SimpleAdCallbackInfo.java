package com.peldafen.base.simplenativead;

import com.google.gson.Gson;

/**
 * What the ad library tells of a shown or clicked ad.
 */
public class SimpleAdCallbackInfo {
    String unitId;
    String networkName;
    String format;
    double revenue;

    public SimpleAdCallbackInfo(String unitId, String networkName, String format, double revenue) {
        this.unitId = unitId;
        this.networkName = networkName;
        this.format = format;
        this.revenue = revenue;
    }

    /**
     * Example: {"unitId":"u1","networkName":"n","format":"f","revenue":0.01}. Gson leaves out null
     * fields.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}

package com.peldafen.base;

/**
 * Ad type names shared by the ad module and the loggers.
 */
public class BaseContants {
    /**
     * These strings are the ad type values the loggers receive; changing one changes what is
     * logged.
     */
    public static final String AD_TYPE_BANNER = "banner";
    public static final String AD_TYPE_INTERSTITIAL = "interstitial";
    public static final String AD_TYPE_REWARD = "reward";
}

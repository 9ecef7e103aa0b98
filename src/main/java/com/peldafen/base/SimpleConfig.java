package com.peldafen.base;

/**
 * The game's config; Gson fills it from the JSON the game hands to init.
 */
public class SimpleConfig {
    /**
     * Gson matches JSON keys to these field names exactly, so the keys must use the names as
     * written here.
     */
    public String gameName;
    /**
     * false when the JSON leaves it out.
     */
    public boolean debug;
    /**
     * Base64 of the shop item JSON; when given, the items are not asked from the gateway.
     */
    public String itemResult;
    public String androidTopOnKey;
    public String androidTopOnAppid;
    public String androidToponRewardPlacementId;
    /**
     * Stays "" when the JSON leaves the key out.
     */
    public String androidToponRewardMap = "";
    public String androidToponInterstitialPlacementId;
    public String androidToponInterstitialMap = "";
    public String androidToponBannePlacementId;
    public String androidAdjustAppkey;
    public String androidBuglyId;
    /**
     * When given, the gateway address used in place of the built-in ones (e.g. a local gateway).
     */
    public String gatewayHost;
}

package com.peldafen.base;

/**
 * What the SDK knows of the device and the game; sent to the gateway with each login.
 */
public class SimpleStaticInfo {
    /**
     * sdkInitWithString fills these; deviceid is read from storage, so it stays the same across
     * launches.
     */
    public String deviceid;
    public String gameName;
    public String platform;
    public String pn;
}

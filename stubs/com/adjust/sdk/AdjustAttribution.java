// Stand-in for the Adjust SDK (attribution service, not rebuilt): an install's attribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String adid;
    public String fbInstallReferrer;
}

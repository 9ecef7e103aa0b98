/*
 * Holds one attribution result. Its fields are package-private with no getters, so only code in
 * this package reads them.
 */
package com.peldafen.base.attribution;

public class SimpleAttributionInfo {
    String network;
    String campaign;
    String adgroup;
    String creative;
    String adid;
    String fbInstallReferrer;

    public SimpleAttributionInfo(String network, String campaign, String adgroup, String creative, String adid, String fbInstallReferrer) {
        this.network = network;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.creative = creative;
        this.adid = adid;
        this.fbInstallReferrer = fbInstallReferrer;
    }
}

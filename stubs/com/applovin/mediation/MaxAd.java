// Stand-in for AppLovin MAX (ad service, not rebuilt): what an ad tells of itself.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    MaxAdFormat getFormat();

    double getRevenue();
}

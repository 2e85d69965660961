// Stand-in for AppLovin MAX's MaxAd: a loaded ad, its network and what it pays.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    double getRevenue();

    String getAdUnitId();

    MaxAdFormat getFormat();

    String getPlacement();

    String getNetworkPlacement();
}

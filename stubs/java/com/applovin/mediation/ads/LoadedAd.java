// Stand-in for the ad AppLovin MAX hands to listeners: every ad here is served by AppLovin's own
// network at a fixed revenue per format, in US dollars.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

final class LoadedAd implements MaxAd {
    private final String unitId;
    private final MaxAdFormat format;
    private final double revenue;

    LoadedAd(String unitId, MaxAdFormat format, double revenue) {
        this.unitId = unitId;
        this.format = format;
        this.revenue = revenue;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getAdUnitId() {
        return unitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    // The project shows its ads without naming a placement.
    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String getNetworkPlacement() {
        return unitId;
    }

    @Override
    public String toString() {
        return "MaxAd{format=" + format.getLabel() + ", adUnitId=" + unitId + ", network=" + getNetworkName()
                + ", revenue=" + revenue + "}";
    }
}

// Stand-in for Google Mobile Ads' AdapterResponseInfo: the ad source that served an ad.
// Every ad here comes from the AdMob network's own adapter.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    private final String unitId;

    AdapterResponseInfo(String unitId) {
        this.unitId = unitId;
    }

    public String getAdSourceName() {
        return "AdMob Network";
    }

    public String getAdSourceId() {
        return "admob";
    }

    public String getAdSourceInstanceName() {
        return "AdMob (default)";
    }

    public String getAdSourceInstanceId() {
        return unitId;
    }

    public String getAdapterClassName() {
        return ADMOB_ADAPTER;
    }
}

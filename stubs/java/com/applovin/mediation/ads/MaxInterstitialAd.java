// Stand-in for AppLovin MAX's MaxInterstitialAd: an interstitial with the shared load and show life cycle.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd extends FullscreenAd {
    private static final double REVENUE = 0.008;

    public MaxInterstitialAd(String unitId) {
        super(unitId, MaxAdFormat.INTERSTITIAL, REVENUE);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}

// Stand-in for AppLovin MAX's MaxRewardedAd: one rewarded ad per unit id, with the shared load and show
// life cycle plus the reward.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd extends FullscreenAd {
    private static final double REVENUE = 0.015;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String unitId) {
        super(unitId, MaxAdFormat.REWARDED, REVENUE);
    }

    public static synchronized MaxRewardedAd getInstance(String unitId) {
        return INSTANCES.computeIfAbsent(unitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }
}

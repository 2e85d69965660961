// Stand-in for AppLovin MAX's MaxAdView: a banner view whose load succeeds for a 16-hex-digit unit id
// and then reports its revenue.
package com.applovin.mediation.ads;

import android.app.ActivityThread;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private static final double REVENUE = 0.0003;

    private final String unitId;
    private MaxAdRevenueListener revenueListener;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String unitId) {
        super(ActivityThread.currentApplication());
        this.unitId = unitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AppLovin MAX, nothing is fetched or drawn: a well-formed unit id loads on the main
     * looper at a fixed revenue.
     */
    public void loadAd() {
        FullscreenAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (!FullscreenAd.isUnitId(unitId)) {
                listener.onAdLoadFailed(unitId, FullscreenAd.invalidUnitId(unitId));
                return;
            }
            MaxAd ad = new LoadedAd(unitId, MaxAdFormat.BANNER, REVENUE);
            listener.onAdLoaded(ad);
            revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

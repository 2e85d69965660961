// Stand-in for what AppLovin MAX's interstitial and rewarded ads share: a load that succeeds for a
// 16-hex-digit unit id, and a show that displays, pays, rewards (rewarded ads only) and hides the ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd {
    private static final int REWARD_AMOUNT = 1;
    // Code of a load that fails for a malformed ad unit id.
    private static final int INVALID_AD_UNIT_ID = -1;

    private final String unitId;
    private final MaxAdFormat format;
    private final double revenue;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    FullscreenAd(String unitId, MaxAdFormat format, double revenue) {
        this.unitId = unitId;
        this.format = format;
        this.revenue = revenue;
    }

    static boolean isUnitId(String unitId) {
        return unitId != null && unitId.matches("[0-9a-fA-F]{16}");
    }

    static MaxError invalidUnitId(String unitId) {
        return new MaxError() {
            @Override
            public int getCode() {
                return INVALID_AD_UNIT_ID;
            }

            @Override
            public String getMessage() {
                return "Invalid ad unit id: " + unitId;
            }
        };
    }

    static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (isUnitId(unitId)) {
                loaded = new LoadedAd(unitId, format, revenue);
                listener.onAdLoaded(loaded);
            } else {
                listener.onAdLoadFailed(unitId, invalidUnitId(unitId));
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    // Nothing is drawn here; the ad is used up by the show.
    public void showAd(Activity activity) {
        MaxAd ad = loaded;
        if (ad == null) {
            Log.w("AppLovinSdk", "No ad is ready for " + unitId);
            return;
        }
        loaded = null;
        post(() -> listener.onAdDisplayed(ad));
        post(() -> revenueListener.onAdRevenuePaid(ad));
        if (format == MaxAdFormat.REWARDED) {
            post(() -> ((MaxRewardedAdListener) listener).onUserRewarded(ad, () -> REWARD_AMOUNT));
        }
        post(() -> listener.onAdHidden(ad));
    }
}

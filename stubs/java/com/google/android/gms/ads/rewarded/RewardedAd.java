// Stand-in for Google Mobile Ads' RewardedAd: the shared load and show life cycle, granting its reward
// after the paid event and before the ad is dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    private static final long PAID_MICROS = 15_000;

    private RewardedAd(String unitId) {
        super(unitId, PAID_MICROS);
    }

    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        answerLoad(new RewardedAd(unitId), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}

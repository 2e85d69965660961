// Stand-in for Google Mobile Ads' InterstitialAd: an interstitial with the shared load and show life cycle.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {
    private static final long PAID_MICROS = 8_000;

    private InterstitialAd(String unitId) {
        super(unitId, PAID_MICROS);
    }

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answerLoad(new InterstitialAd(unitId), callback);
    }

    public void show(Activity activity) {
        present(null);
    }
}

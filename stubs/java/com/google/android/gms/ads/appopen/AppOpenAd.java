// Stand-in for Google Mobile Ads' AppOpenAd: an app-open ad with the shared load and show life cycle.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class AppOpenAd extends FullScreenAd {
    private static final long PAID_MICROS = 3_000;

    private AppOpenAd(String unitId) {
        super(unitId, PAID_MICROS);
    }

    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback callback) {
        answerLoad(new AppOpenAd(unitId), callback);
    }

    public String getAdUnitId() {
        return unitId;
    }

    /**
     * The activity is ignored and nothing is shown, unlike Google Mobile Ads; only the callbacks
     * fire.
     */
    public void show(Activity activity) {
        present(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}

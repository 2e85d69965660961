// Stand-in for what Google Mobile Ads' app-open, interstitial and rewarded ads share: the answer
// to a load (only a well-formed unit id loads) and the show sequence with its paid event.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private static final String UNIT_ID = "ca-app-pub-\\d+/\\d+";
    // Impressions are paid at a fixed rate per format, reported as an estimate in US dollars.
    private static final int PRECISION_ESTIMATED = 1;

    protected final String unitId;
    private final long paidMicros;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener paidListener;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String unitId, long paidMicros) {
        this.unitId = unitId;
        this.paidMicros = paidMicros;
        this.responseInfo = new ResponseInfo(unitId);
    }

    static boolean isUnitId(String unitId) {
        return unitId != null && unitId.matches(UNIT_ID);
    }

    static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    static AdValue paid(long micros) {
        return AdValue.zza(PRECISION_ESTIMATED, "USD", micros);
    }

    protected static <T extends FullScreenAd> void answerLoad(T ad, AdLoadCallback<T> callback) {
        post(() -> {
            if (isUnitId(ad.unitId)) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(ad.unitId));
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // Nothing is drawn here: the ad is shown, counted, paid, rewarded if it grants a reward, and dismissed.
    protected void present(Runnable reward) {
        post(() -> callback.onAdShowedFullScreenContent());
        post(() -> callback.onAdImpression());
        post(() -> paidListener.onPaidEvent(paid(paidMicros)));
        if (reward != null) {
            post(reward);
        }
        post(() -> callback.onAdDismissedFullScreenContent());
    }
}

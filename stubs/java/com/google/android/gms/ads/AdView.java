// Stand-in for Google Mobile Ads' AdView: a banner view whose load succeeds for a well-formed unit id,
// then counts an impression and reports its pay.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private static final long PAID_MICROS = 300;

    private String unitId;
    private OnPaidEventListener paidListener;
    private AdListener listener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        // The standard banner is the only size here, so there is nothing to keep.
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        FullScreenAd.post(() -> {
            if (destroyed) {
                return;
            }
            if (!FullScreenAd.isUnitId(unitId)) {
                listener.onAdFailedToLoad(new LoadAdError(unitId));
                return;
            }
            responseInfo = new ResponseInfo(unitId);
            listener.onAdLoaded();
            listener.onAdImpression();
            paidListener.onPaidEvent(FullScreenAd.paid(PAID_MICROS));
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}

package com.lanvotec.sdk;

/**
 * The bridge that the Unity side calls; it hands each call on to LanvotecApplication.
 */
public class LanvotecUnity {

    public interface OnInterstitialListener {
        void onClosed(double amount);
    }

    public static boolean InterstitialIsReady(String eventKey) {
        return LanvotecApplication.InterstitialIsReady(eventKey);
    }

    /**
     * The listener is closed with the revenue of the last impression.
     */
    public static void ShowInterstitialAd(String eventKey, final OnInterstitialListener listener) {
        LanvotecApplication.ShowInterstitialAd(eventKey, OkApplication.getCurrentActivity(), new LanvotecApplication.OnInterstitialListener() {
            @Override
            public void onClosed() {
                if (listener != null) listener.onClosed(LanvotecApplication.lastAdRevenue);
            }
        });
    }
}

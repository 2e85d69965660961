// Stand-in for Google Mobile Ads' load callback, shared by the app-open, interstitial and rewarded formats.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}

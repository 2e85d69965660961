// Stand-in for Google Mobile Ads' OnPaidEventListener: told what each impression paid.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}

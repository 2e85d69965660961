// Stand-in for Google Mobile Ads' LoadAdError: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    // Code 1: the request was invalid, here a malformed ad unit id.
    static final int INVALID_REQUEST = 1;

    LoadAdError(String unitId) {
        super(INVALID_REQUEST, "Invalid ad unit id: " + unitId);
    }
}

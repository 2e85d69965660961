// Stand-in for Google Mobile Ads' ResponseInfo: the adapter that filled a load, with no mediation extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class ResponseInfo {
    private final AdapterResponseInfo loaded;

    ResponseInfo(String unitId) {
        loaded = new AdapterResponseInfo(unitId);
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }
}

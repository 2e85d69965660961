// Stand-in for Google Mobile Ads' AdapterStatus: how one mediation adapter's start-up went.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    int getLatency();

    enum State {
        READY
    }
}

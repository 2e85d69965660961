// Stand-in for the AppsFlyer ad revenue connector's ad types (not served).
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    REWARDED,
    INTERSTITIAL,
    APP_OPEN
}

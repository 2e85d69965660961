// Stand-in for the AppsFlyer ad revenue connector's mediation networks (not served).
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob,
    applovinmax
}

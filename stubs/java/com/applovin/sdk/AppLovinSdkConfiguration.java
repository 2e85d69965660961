// Stand-in for AppLovin MAX's AppLovinSdkConfiguration: the user's country, from the default locale.
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}

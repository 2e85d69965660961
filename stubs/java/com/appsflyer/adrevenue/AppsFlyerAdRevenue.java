// Stand-in for the AppsFlyer ad revenue connector (not served): hands each ad revenue
// on to the real AppsFlyerLib.logEvent as an "af_ad_revenue" event.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerAdRevenue {

    private static AppsFlyerAdRevenue instance;

    private final Application application;

    private AppsFlyerAdRevenue(Application application) {
        this.application = application;
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                    Currency currency, Double revenue, Map<String, String> extra) {
        Map<String, Object> values = new HashMap<>(extra);
        values.put(AFInAppEventParameterName.AD_REVENUE_NETWORK_NAME, monetizationNetwork);
        values.put(AFInAppEventParameterName.AD_REVENUE_MEDIATED_NETWORK_NAME, mediationNetwork.toString());
        values.put(AFInAppEventParameterName.CURRENCY, currency.getCurrencyCode());
        values.put(AFInAppEventParameterName.REVENUE, revenue);
        AppsFlyerLib.getInstance().logEvent(instance.application, "af_ad_revenue", values);
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }
}

// Stand-in for AppLovin MAX's MaxAdRevenueListener: told what each impression paid.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

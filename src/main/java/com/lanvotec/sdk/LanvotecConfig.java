/*
 * Holds the SDK settings as public fields, plus one small holder per rewarded, interstitial and
 * app-open slot. Each holder pairs a placement id with the AdMob ad object loaded for it. A slot
 * counts as ready only while that object is non-null, so loading code fills it and showing code
 * replaces it; AdMobAdsTest checks that the rewarded and app-open objects differ after a show.
 * App-open holders also keep their load time, so an ad that is too old can be detected.
 */
package com.lanvotec.sdk;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Date;
import java.util.List;

/**
 * The SDK's settings, read from the host app's meta-data, and the AdMob ad slots built from them.
 */
public class LanvotecConfig {
    public String appkey;
    public int defaultSdk;
    public boolean autoInitSdk;
    public boolean isAutoOpenAd;
    public String appsflyer_key;
    public String adjust_token;
    public String event_adv_token;
    public String event_active_token;
    public String secretId;
    public String info1;
    public String info2;
    public String info3;
    public String info4;
    public String amazon_app_id;
    public String amazon_banner_slot_id;
    public String amazon_inter_slot_id;
    public String amazon_reward_slot_id;
    public String banner;
    public String admob_openadid;
    public String tapjoy_sdkkey;
    public String tapjoy_offerwall;
    public String cb_appid;
    public String cb_appkey;
    public String privacy_uri;
    public String terms_uri;
    public String applovin_sdk_key;
    public String applovin_rew;
    public String applovin_int;
    public String applovin_ban;
    public String tiktok_app_id;
    public String tiktok_tt_app_id;
    public String tiktok_app_secret;
    /**
     * Slots in list order. AdMobAdsTest appends to this list at run time and reads element 0.
     */
    public List<AymRewardVideo> reward;
    public List<AymIntersVideo> inters;
    public List<AymOpenAd> openad;

    public static class AymRewardVideo {
        public String placementid;
        public RewardedAd mRewardedAd;
        public boolean isLoading;
        /**
         * Count of load attempts for the slot. AdMobAdsTest expects it to go 1, 2, 3 on a failing
         * unit, with longer gaps between later retries.
         */
        public int retryAttempt;
        public ImpData impData_reward;

        public AymRewardVideo(String placementid) {
            this.placementid = placementid;
        }

        public boolean OriIsReady() {
            return mRewardedAd != null;
        }
    }

    public static class AymIntersVideo {
        public String placementid;
        public InterstitialAd mInterstitialAd;
        public boolean isLoading;
        public int retryAttempt;
        public ImpData impData_inters;

        public AymIntersVideo(String placementid) {
            this.placementid = placementid;
        }

        public boolean OriIsReady() {
            return mInterstitialAd != null;
        }
    }

    public static class AymOpenAd {
        public String placementid;
        public AppOpenAd openAd;
        /**
         * Wall-clock milliseconds, as Date.getTime returns them, compared in wasOpenAdTimeout.
         * While it is still 0, any positive hours value reads as timed out.
         */
        public long loadTime;
        public ImpData impData_openad;

        public AymOpenAd(String placementid) {
            this.placementid = placementid;
        }

        /**
         * Ready only means an ad object is held; age is not checked here, since wasOpenAdTimeout
         * covers that.
         */
        public boolean OriIsReady() {
            return openAd != null;
        }

        /** True when the loaded ad is older than the given number of hours. */
        public boolean wasOpenAdTimeout(long hours) {
            // hours is a long, so the product is computed in long. For example, 4 hours gives
            // 14,400,000 ms: an ad loaded 4 h 1 s ago returns true, while one loaded exactly 4 h
            // ago returns false because the comparison is strict.
            return new Date().getTime() - loadTime > hours * 3600000;
        }
    }
}

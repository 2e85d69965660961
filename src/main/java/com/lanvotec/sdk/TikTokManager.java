/*
 * Starts the TikTok Business SDK once and reports AppLovin MAX ad revenue to it as TikTok ad
 * revenue events. init has to run first with full config. onAdRevenuePaid then sets the GAID
 * stored in LanvotecApplication as the external user id, only once, and sends a JSON parameter set
 * built from the MaxAd. Two static flags record whether the SDK was initialised and whether the
 * external id was set.
 */
package com.lanvotec.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTUserInfo;
import com.tiktok.appevents.base.TTAdRevenueEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class TikTokManager {

    private static final String TAG = "TikTokManager";

    /**
     * The flag is set before initializeSdk runs, so it is already true if that call throws, and
     * later init calls then return at once.
     */
    private static boolean isInited = false;
    /**
     * The flag stays false while the GAID is empty, so each revenue callback tries again until a
     * non-empty value is there.
     */
    private static boolean isExternalIdSet = false;

    /**
     * 初始化 TikTok SDK
     *
     * @param application  Application instance
     * @param appId        App ID
     * @param ttAppId      TikTok App ID
     * @param accessToken  TikTok Access Token
     */
    public static void init(Application application,
                            String appId,
                            String ttAppId,
                            String accessToken) {
        if (isInited) return;

        // Any empty argument skips setup without setting isInited, so a later call with complete
        // config can still initialise.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(ttAppId) || TextUtils.isEmpty(accessToken)) {
            Log.w(TAG, "TikTok init skipped: missing config");
            return;
        }

        try {
            TikTokBusinessSdk.TTConfig config = new TikTokBusinessSdk.TTConfig(application, accessToken)
                    .setAppId(appId)
                    .setTTAppId(ttAppId);

            isInited = true;
            TikTokBusinessSdk.initializeSdk(config);
            Log.d(TAG, "TikTok SDK initialized");
        } catch (Exception e) {
            Log.e(TAG, "TikTok init failed: " + e.getMessage());
        }
    }

    /**
     * 将 GAID 设置为 TikTok 外部用户 ID（仅设置一次）
     */
    static void ensureExternalId() {
        if (isExternalIdSet) return;
        try {
            String gaid = LanvotecApplication.GAID;
            if (!TextUtils.isEmpty(gaid)) {
                TTUserInfo.sharedInstance.setExternalId(gaid);
                TTUserInfo.sharedInstance.setIdentified();
                isExternalIdSet = true;
            }
        } catch (Exception ignore) {
        }
    }

    public static void onAdRevenuePaid(MaxAd ad) {
        ensureExternalId();
        // The application comes from the reflective lookup in OkApplication and is used to read
        // the country code from the AppLovin configuration.
        Application application = OkApplication.get();
        // 基础收入
        double revenue = ad.getRevenue();

        // 用户国家
        String countryCode = AppLovinSdk.getInstance(application).getConfiguration().getCountryCode();

        String networkName = ad.getNetworkName();        // 广告公司
        String adUnitId = ad.getAdUnitId();
        String adFormat = ad.getFormat().toString();
        String placement = ad.getPlacement();
        String networkPlacement = ad.getNetworkPlacement();

        JSONObject params = new JSONObject();
        try {
            // JSONObject.put throws for a NaN or infinite double, so such a revenue value makes
            // the catch below drop the event silently.
            params.put("revenue", revenue);
            params.put("country_code", countryCode);
            params.put("network_name", networkName);
            params.put("ad_unit_id", adUnitId);
            params.put("ad_format", adFormat);
            params.put("placement", placement);
            params.put("network_placement", networkPlacement);
            // Every event carries this same fixed string naming the mediation platform.
            params.put("device_ad_mediation_platform", "applovin_max_sdk");

            TTAdRevenueEvent event = TTAdRevenueEvent
                    .newBuilder(params)
                    .build();

            TikTokBusinessSdk.trackTTEvent(event);
        } catch (JSONException ignored) {
        }
    }
}

// Stand-in for the TikTok Business SDK entry point (not served): keeps the config and
// logs each tracked event's JSON instead of sending it.
package com.tiktok;

import android.app.Application;
import android.util.Log;

import com.tiktok.appevents.base.TTAdRevenueEvent;

public class TikTokBusinessSdk {

    private static final String TAG = "TikTokBusinessSdk";

    private static TTConfig config;

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
        Log.d(TAG, "initialized, appId=" + config.appId + " ttAppId=" + config.ttAppId);
    }

    public static void trackTTEvent(TTAdRevenueEvent event) {
        Log.d(TAG, "trackTTEvent " + event);
    }

    public static class TTConfig {
        private final Application application;
        private final String accessToken;
        private String appId;
        private String ttAppId;

        public TTConfig(Application application, String accessToken) {
            this.application = application;
            this.accessToken = accessToken;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }
}

// Stand-in for the TikTok Business SDK's ad revenue event (not served): holds the
// event's properties; toString() gives its JSON.
package com.tiktok.appevents.base;

import org.json.JSONObject;

public class TTAdRevenueEvent {

    private final JSONObject properties;

    private TTAdRevenueEvent(JSONObject properties) {
        this.properties = properties;
    }

    public static Builder newBuilder(JSONObject properties) {
        return new Builder(properties);
    }

    @Override
    public String toString() {
        return properties.toString();
    }

    public static class Builder {
        private final JSONObject properties;

        private Builder(JSONObject properties) {
            this.properties = properties;
        }

        public TTAdRevenueEvent build() {
            return new TTAdRevenueEvent(properties);
        }
    }
}

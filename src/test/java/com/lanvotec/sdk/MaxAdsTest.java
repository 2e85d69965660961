/*
 * Checks the AppLovin MAX ad path from start-up to revenue reporting. The first test writes
 * defaultsdk 1 and a 120-character SDK key into the app's manifest metadata before start-up. It
 * then shows a rewarded video, an interstitial and a banner, checking each paid or closed
 * callback, the stored revenue, and the revenue lines logged for analytics, TikTok and
 * EventActive. It also places a banner on a second activity and opens the mediation debugger. The
 * second test drives AdapterMAX directly: a blank key leaves it uninitialised, and with a key and
 * a bad unit id the interstitial load keeps failing and retrying.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.lanvotec.sdk.adapter.AdapterMAX;
import com.lanvotec.sdk.ui.DebugActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Ads on the AppLovin MAX path (defaultsdk 1); the adapter's clock is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvotec.sdk.adapter")
public class MaxAdsTest {
    /**
     * Main looper shadow; idle() runs queued main-thread work such as ad callbacks.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void maxPathShowsAdsAndReportsRevenue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The metadata is edited in place on the package info, so it has to happen before
        // startExampleApp reads the config.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putInt("defaultsdk", 1);
        String key = "k".repeat(120);
        meta.putString("applovin_sdk_key", key);
        // With an empty second argument, init only logs one skip; with "b" below, the TikTok SDK
        // logs that it initialized.
        TikTokManager.init(app, "a", "", "s");
        assertEquals(1, TestSupport.count("TikTokManager", "skipped"));
        HttpServer server = TestSupport.startBackend();
        try {
            TestSupport.startExampleApp();
            assertEquals(key, LanvotecApplication.config.applovin_sdk_key);
            TikTokManager.init(app, "a", "b", "s");
            assertEquals(1, TestSupport.count("TikTokBusinessSdk", "initialized"));

            TestSupport.idleUntil(() -> LanvotecApplication.RewardAdIsReady("rw"));
            AtomicInteger paid = new AtomicInteger();
            LanvotecApplication.ShowRewardVideoAd("rw", null, am -> {
                assertEquals(0.015, am, 1e-9);
                paid.incrementAndGet();
                // Under Robolectric, SystemClock.sleep advances the simulated clock by 25 seconds
                // instead of blocking.
                SystemClock.sleep(25000);
            });
            // Runs the queued show and reward callbacks; the paid callback must fire exactly once,
            // with amount 0.015.
            looper.idle();
            assertEquals(1, paid.get());
            assertEquals(0.015, LanvotecApplication.rewardRev, 1e-9);
            assertEquals(1, TestSupport.count("EventActive", "adt=rewarded_video&value=ENTER&cn=&srcnetwork=AppLovin&am=0.015"));
            assertEquals(1, TestSupport.count("FirebaseAnalytics", "adFormat=REWARDED"));
            assertEquals(1, TestSupport.count("TikTokBusinessSdk", "\"revenue\":0.015,\"country_code\":\"US\",\"network_name\":\"AppLovin\","
                    + "\"ad_unit_id\":\"0a1b2c3d4e5f6071\",\"ad_format\":\"REWARDED\""));
            assertEquals(1, TestSupport.count("TikTokBusinessSdk", "\"device_ad_mediation_platform\":\"applovin_max_sdk\""));
            // The original reward ad reports ready again after the show.
            assertTrue(LanvotecApplication.OriRewardIsReady());

            assertTrue(LanvotecApplication.InterstitialIsReady("it"));
            AtomicInteger closed = new AtomicInteger();
            LanvotecApplication.ShowInterstitialAd("it", null, closed::incrementAndGet);
            looper.idle();
            assertEquals(1, closed.get());
            assertTrue(LanvotecApplication.isIntersShown);
            assertEquals(0.008, LanvotecApplication.intersRev, 1e-9);
            assertEquals(1, TestSupport.count("EventActive", "adt=interstitial&value=ENTER"));
            assertTrue(LanvotecApplication.OriInterstitialIsReady());

            Activity act = OkApplication.getCurrentActivity();
            ViewGroup content = act.findViewById(android.R.id.content);
            LanvotecApplication.CreateBanner(0, 0, true, 10, 5);
            looper.idle();
            // CreateBanner appends a container as the last child of the activity's content view
            // and puts the MaxAdView in it as child 0.
            ViewGroup box = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            MaxAdView view = (MaxAdView) box.getChildAt(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            assertEquals(act.getResources().getDimensionPixelSize(R.dimen.banner_height), lp.height);
            assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, lp.gravity);
            // The last two CreateBanner arguments become the bottom margin (10) and the left
            // margin (5).
            assertEquals(10, lp.bottomMargin);
            assertEquals(5, lp.leftMargin);
            assertEquals(1, TestSupport.count("EventActive", "adt=banner&value=ENTER"));
            LanvotecApplication.ClearBanner();
            // ClearBanner removes the ad view and leaves the container empty.
            assertEquals(0, box.getChildCount());

            // a second screen on top: the banner goes into its own content
            ReflectionHelpers.<Map<?, ?>>getField(ActivityThread.currentActivityThread(), "mActivities")
                    .values().forEach(r -> ReflectionHelpers.setField(r, "paused", true));
            // Every activity record in ActivityThread's mActivities map is marked paused, so the
            // newly built DebugActivity is the only one that is resumed.
            DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
            LanvotecApplication.CreateBanner(0, 0, true, 10, 5);
            ViewGroup top = debug.findViewById(android.R.id.content);
            assertTrue(((ViewGroup) top.getChildAt(top.getChildCount() - 1)).getChildAt(0) instanceof MaxAdView);
            LanvotecApplication.ClearBanner();

            debug.findViewById(R.id.meddebuger).performClick();
            // The debugger button reaches the AppLovin SDK, which logs one mediation debugger
            // line.
            assertEquals(1, TestSupport.count("AppLovinSdk", "mediation debugger"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void blankKeyLeavesMaxUninitialisedAndFailedLoadsRetryThenReportLoadFail() {
        Robolectric.buildActivity(Activity.class).setup();
        LanvotecConfig c = new LanvotecConfig();
        c.applovin_int = "not-a-unit-id";
        AdapterMAX m = new AdapterMAX();
        m.Init(c);
        looper.idle();
        // Without an SDK key, Init neither starts nor finishes initialising.
        assertFalse(m.isIniting || m.isInitSuccess);
        c.applovin_sdk_key = "key";
        m.Init(c);
        // Each retry waits twice as long as the one before, so idling 0, 2, 4, then 8 seconds
        // yields failures 1, 2, 3 and 4.
        long[] waits = {0, 2, 4, 8};
        for (int i = 0; i < 4; i++) {
            looper.idleFor(Duration.ofSeconds(waits[i]));
            assertTrue(m.isInitSuccess);
            assertEquals(i + 1, TestSupport.count("AdapterMAX", "onInterstitialAdFailed"));
            // The first two failures report no LOADFAIL; the third logs one, and the fourth adds
            // none.
            assertEquals(i < 2 ? 0 : 1, TestSupport.count("EventActive", "adt=interstitial&value=LOADFAIL"));
        }

        // With max cleared, the debug screen's debugger button puts a message mentioning MAX into
        // impDataStr.
        LanvotecApplication.max = null;
        Robolectric.buildActivity(DebugActivity.class).setup().get().findViewById(R.id.meddebuger).performClick();
        assertTrue(LanvotecApplication.impDataStr.contains("MAX"));
    }
}

/*
 * One long Robolectric test starts the example app against a local backend server from
 * TestSupport. It waits until start-up has reported and the rewarded, interstitial and app-open
 * slots are loaded, then exercises each ad type in turn. Counts come from the Robolectric log by
 * tag and substring, so every assertion depends on the steps before it. The main looper is
 * advanced by hand to run posted work and delayed timers. The fixed revenues the test expects
 * (0.015 rewarded, 0.008 interstitial, 0.003 app-open) feed the level-pass and revenue checks.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.AdView;
import com.lanvotec.firstapp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Ads on the AdMob path with their revenue reporting, FirebaseAdRevEvent and the level pass data. */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdsTest {
    /**
     * The SDK's static config; the test changes its slot lists directly.
     */
    private static final LanvotecConfig cfg = LanvotecApplication.config;

    /**
     * Number of EventActive log lines containing part.
     */
    private static long ev(String part) {
        return TestSupport.count("EventActive", part);
    }

    /**
     * Runs main-looper tasks due within the given seconds; idle(0) runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Counts the ad-revenue sends logged by the AppsFlyer library.
     */
    private static long afRev() {
        return TestSupport.count("AppsFlyer_6.13.0", "sendTrackingWithEvent: adrevenue");
    }

    private static int adjustEvents() {
        // Reads Adjust's private handler by reflection; the count is 0 until an activity state
        // exists.
        ActivityHandler h = ReflectionHelpers.getField(Adjust.getDefaultInstance(), "activityHandler");
        return h.getActivityState() == null ? 0 : h.getActivityState().eventCount;
    }

    @Test
    public void adMobAdsRevenueAndLevelPass() throws Exception {
        HttpServer server = TestSupport.startBackend();
        try {
            ActivityController<MainActivity> c = TestSupport.buildExampleApp();
            Activity act = c.get();
            AtomicReference<LanvotecData> data = new AtomicReference<>();
            LanvotecApplication.GetInitState(data::set);
            // Later steps show every ad type, so start-up and all three loads must be finished
            // first.
            TestSupport.idleUntil(() -> data.get() != null && LanvotecApplication.OriRewardIsReady()
                    && LanvotecApplication.OriInterstitialIsReady() && cfg.openad.size() > 0 && cfg.openad.get(0).OriIsReady());
            LanvotecApplication.Event("LEVEL", "lv1", "ENTER");
            Thread.sleep(1000);

            // A second rewarded slot whose unit fails to load, used to watch the retry timing.
            LanvotecConfig.AymRewardVideo bad = new LanvotecConfig.AymRewardVideo("bad-unit");
            cfg.reward.add(bad);
            // Kept to check that the shown ad is replaced by a fresh load rather than reused.
            Object first = cfg.reward.get(0).mRewardedAd;
            double[] got = {-1, -1};
            assertTrue(LanvotecApplication.RewardAdIsReady("r1"));
            LanvotecApplication.ShowRewardVideoAd("r1", act, am -> got[0] = am);
            // Runs one looper task at a time, at most 50, until the reward callback has set a
            // value.
            for (int i = 0; i < 50 && got[0] < 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(0.015, got[0], 1e-9);
            assertEquals(1, LanvotecApplication.rewardCount);
            assertEquals(0.015, LanvotecApplication.rewardRev, 1e-9);
            assertTrue(LanvotecApplication.impDataStr.contains("revenue: 0.015"));
            idle(0);
            assertEquals(1, ev("name=r1&adt=rewarded_video&value=ENTER"));
            assertEquals(1, ev("name=r1&adt=rewarded_video&value=PASS"));
            assertNotNull(cfg.reward.get(0).mRewardedAd);
            assertNotSame(first, cfg.reward.get(0).mRewardedAd);

            // The failing slot has tried once by the time the first show is done.
            assertEquals(1, bad.retryAttempt);
            // From here, retry 2 comes between 6 and 7 s and retry 3 by 16 s. LOADFAIL is reported
            // only after the third failure. The r2 check made here leads to one NOTREADY event in
            // that window, while r1's earlier check leads to none.
            assertTrue(LanvotecApplication.RewardAdIsReady("r2"));
            idle(6);
            assertEquals(1, bad.retryAttempt);
            idle(1);
            assertEquals(2, bad.retryAttempt);
            assertEquals(0, ev("value=LOADFAIL"));
            idle(9);
            assertEquals(3, bad.retryAttempt);
            assertEquals(1, ev("adt=rewarded_video&value=LOADFAIL"));
            assertEquals(1, ev("name=r2&adt=rewarded_video&value=NOTREADY"));
            assertEquals(0, ev("name=r1&adt=rewarded_video&value=NOTREADY"));

            int[] closed = {0};
            // With the extra true argument, the check says not ready and the show that follows
            // neither calls the close listener nor logs Int_show.
            assertFalse(LanvotecApplication.InterstitialIsReady("i1", true));
            LanvotecApplication.ShowInterstitialAd("i1", act, true, () -> closed[0]++);
            idle(0);
            assertEquals(0, TestSupport.count("Lanvotec", "Int_show"));
            // The Unity bridge reports ready for the same key, and its show closes with the
            // interstitial's revenue, 0.008.
            assertTrue(LanvotecUnity.InterstitialIsReady("i1"));
            LanvotecUnity.ShowInterstitialAd("i1", am -> { got[1] = am; closed[0]++; });
            idle(0);
            assertEquals(1, closed[0]);
            assertEquals(0.008, got[1], 1e-9);
            assertEquals(1, ev("name=i1&adt=interstitial&value=PASS"));
            // Right after a shown interstitial, the loaded ad is back, yet the keyed check refuses
            // i2. Its show does not close, and only one Int_show is logged across both shows.
            assertTrue(LanvotecApplication.OriInterstitialIsReady());
            assertFalse(LanvotecApplication.InterstitialIsReady("i2"));
            LanvotecApplication.ShowInterstitialAd("i2", act, () -> closed[0]++);
            idle(0);
            assertEquals(1, closed[0]);
            assertEquals(1, TestSupport.count("Lanvotec", "Int_show"));

            // The PASS event carries what was gathered since the lv1 ENTER (one reward, rewrev
            // 0.015, intrev 0.008, isshow 1) and an am value of at least 1. Reporting it resets
            // the reward count, both revenue sums and isIntersShown.
            LanvotecApplication.Event("LEVEL", "lv1", "PASS");
            List<ShadowLog.LogItem> evs = ShadowLog.getLogsForTag("EventActive");
            Matcher m = Pattern.compile("type=LEVEL&name=lv1&value=PASS&am=(\\d+)&isshow=1&isready=1&rew=1&rewrev=0.015&intrev=0.008&last=lv1")
                    .matcher(evs.get(evs.size() - 1).msg);
            assertTrue(m.matches());
            assertTrue(Integer.parseInt(m.group(1)) >= 1);
            assertEquals(0, LanvotecApplication.rewardCount);
            assertEquals(0, LanvotecApplication.rewardRev + LanvotecApplication.intersRev, 0);
            assertFalse(LanvotecApplication.isIntersShown);

            ViewGroup content = act.findViewById(android.R.id.content);
            // First bottom, then top: the AdView in the last added container is centred at the
            // chosen edge, 10 from that edge, with left margin 5. ClearBanner empties the
            // container, and each banner adds one ENTER event.
            for (int i = 0; i < 2; i++) {
                LanvotecApplication.CreateBanner(0, 0, i == 0, 10, 5);
                idle(0);
                ViewGroup box = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) ((AdView) box.getChildAt(0)).getLayoutParams();
                assertEquals(Gravity.CENTER | (i == 0 ? Gravity.BOTTOM : Gravity.TOP), p.gravity);
                assertEquals(10, i == 0 ? p.bottomMargin : p.topMargin);
                assertEquals(5, p.leftMargin);
                assertEquals(i + 1, ev("adt=banner&value=ENTER"));
                LanvotecApplication.ClearBanner();
                assertEquals(0, box.getChildCount());
            }

            // The config holds one app-open slot. Showing it logs OpenAd_show, passes 0.003 to
            // mOpenAdRevenueListener and loads a new ad in place of the shown one.
            LanvotecConfig.AymOpenAd open = cfg.openad.get(0);
            assertEquals(1, cfg.openad.size());
            assertEquals("ca-app-pub-1000000000000001/1000000005", open.placementid);
            Object firstOpen = open.openAd;
            LanvotecApplication.mOpenAdRevenueListener = am -> got[0] = am;
            LanvotecApplication.ShowOpenAd(act);
            idle(0);
            assertEquals(1, TestSupport.count("Lanvotec", "OpenAd_show"));
            assertEquals(0.003, got[0], 1e-9);
            assertTrue(open.OriIsReady());
            assertNotSame(firstOpen, open.openAd);
            // Coming back from the background with a ready app-open ad shows it again, giving a
            // second OpenAd_show.
            c.pause().stop().restart().resume();
            idle(0);
            assertEquals(2, TestSupport.count("Lanvotec", "OpenAd_show"));

            // ready checks from a worker thread: the not-ready timers run on the main looper
            Executors.newSingleThreadExecutor().submit(() -> LanvotecApplication.RewardAdIsReady("bg")
                    | LanvotecApplication.InterstitialIsReady("bg")).get();
            // Within 10 s of main-looper time, each timer logs one NOTREADY event for key bg.
            idle(10);
            assertEquals(1, ev("name=bg&adt=rewarded_video&value=NOTREADY"));
            assertEquals(1, ev("name=bg&adt=interstitial&value=NOTREADY"));

            // Expected counts per step: the first 0.006 sends no threshold event, the second sends
            // tCPA_001 and tROAS_001, and the third sends none. Then 0.04 sends tCPA_005 and a
            // second tROAS_001.
            double[] revs = {0.006, 0.006, 0.006, 0.04};
            long[][] want = {{0, 0, 0}, {1, 0, 1}, {1, 0, 1}, {1, 1, 2}};
            for (int i = 0; i < revs.length; i++) {
                LanvotecApplication.FirebaseAdRevEvent(revs[i], "admob", null, "unit", "appLovin", "REWARDED");
                assertEquals(i + 1, TestSupport.count("FirebaseAnalytics", "logEvent Ad_Impression_Revenue "));
                assertEquals(i + 1, TestSupport.count("FirebaseAnalytics", "logEvent ad_impression "));
                assertEquals(want[i][0], TestSupport.count("FirebaseAnalytics", "logEvent tCPA_001 "));
                assertEquals(want[i][1], TestSupport.count("FirebaseAnalytics", "logEvent tCPA_005 "));
                assertEquals(want[i][2], TestSupport.count("FirebaseAnalytics", "logEvent tROAS_001 "));
            }
            // revenue reached Adjust and AppsFlyer for the rewarded, interstitial and two app-open ads, not the banners
            TestSupport.idleUntil(() -> afRev() >= 4 && adjustEvents() >= 4);
            // A further half second with no new sends confirms the counts stop at 4 rather than
            // merely reaching it.
            Thread.sleep(500);
            assertEquals(4, afRev());
            assertEquals(4, adjustEvents());
        } finally {
            // Stops the local backend even when an assertion fails.
            server.stop(0);
        }
    }
}

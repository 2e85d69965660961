/*
 * Robolectric tests of the SDK's helpers: XML reading and its conversion to JSON, work on
 * background, main and timed threads, the application's static accessors and device helpers, MD5,
 * unit and currency conversion, ad-revenue conversion and the ApiHelper wrappers. Each test works
 * on the shared Robolectric application and moves the main looper through its shadow. Work that
 * starts on other threads is awaited with TestSupport.idleUntil, which idles the looper and polls
 * until the condition holds. Several tests change environment state, such as the default locale,
 * display qualifiers, secure settings and package info, before the calls that read it.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.Util;
import com.bytedance.adsdk.ugeno.bly.le.ouw;
import com.bytedance.sdk.openadsdk.activity.TTBaseActivity;
import com.bytedance.sdk.openadsdk.core.widget.vt;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.DesUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.lanvotec.sdk.utils.XmlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * The Robolectric application of the running test; okApplicationAndAppHelpers checks that the
     * SDK's static accessor hands back this same instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void xmlUtils() {
        assertTrue(XmlUtils.getXmlText(app.getAssets(), "geoid_map/README.md").startsWith("These binary protos"));
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", XmlUtils.getXmlText(app.getAssets(), "missing.xml"));
        String v = "<videoInter><id>1</id><filename>a.mp4</filename><tracker>t</tracker><pkg>p</pkg><order>2</order><limit>3</limit></videoInter>";
        // Repeated sibling elements become a JSON array in document order, and every leaf value
        // comes back as a string, so order 2 becomes "2".
        assertEquals("{\"list\":{\"videoInter\":[{\"id\":\"1\",\"filename\":\"a.mp4\",\"tracker\":\"t\",\"pkg\":\"p\",\"order\":\"2\",\"limit\":\"3\"},{\"id\":\"2\"}]}}",
                XmlUtils.fromXml("<list>" + v + "<videoInter><id>2</id></videoInter></list>"));
        // A lone element becomes a plain object, not an array of one.
        assertEquals("{\"list\":{\"videoInter\":{\"id\":\"1\"}}}", XmlUtils.fromXml("<list><videoInter><id>1</id></videoInter></list>"));
    }

    @Test
    public void threadUtils() throws Exception {
        List<String> runs = new ArrayList<>();
        // The test body runs on the main looper's thread, so this holds before anything is posted.
        assertTrue(ThreadUtils.isMainThread());
        ThreadUtils.runInThread(() -> runs.add("thread " + ThreadUtils.isMainThread()));
        // Polls until the background run has added its entry, so the later assertions see it first
        // in the list.
        TestSupport.idleUntil(() -> runs.size() == 1);
        ThreadUtils.runInUIThread(() -> runs.add("ui " + ThreadUtils.isMainThread()));
        // Delayed by 500 ms of looper time: idling 499 ms runs only the undelayed post, and one
        // more millisecond releases this one, so it fires at exactly 500.
        ThreadUtils.runInUIThread(() -> runs.add("late"), 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(List.of("thread false", "ui true"), runs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("late", runs.get(2));
        runs.clear();
        // Scheduler passes the timer and a run count that starts at 1, each run lands on the main
        // thread, and cancelling the timer from the third run stops the series at exactly three
        // entries.
        ThreadUtils.Scheduler((t, n) -> {
            runs.add(n + " " + ThreadUtils.isMainThread());
            if (n == 3) t.cancel();
        }, 0, 10);
        TestSupport.idleUntil(() -> runs.size() == 3);
        assertEquals(List.of("1 true", "2 true", "3 true"), runs);
        AtomicReference<Timer> once = new AtomicReference<>();
        // With only a delay the task runs once and its timer ends up cancelled, so scheduling on
        // it again throws IllegalStateException, as java.util.Timer does once cancelled.
        ThreadUtils.Scheduler((t, n) -> once.set(t), 0);
        TestSupport.idleUntil(() -> once.get() != null);
        assertThrows(IllegalStateException.class, () -> once.get().schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void okApplicationAndAppHelpers() throws Exception {
        assertSame(app, OkApplication.get());
        assertEquals("com.lanvotec.sdk", OkApplication.getPackageName());
        // No activity exists yet, so there is none current and the count is zero; setting up one
        // plain activity makes it current and the count one.
        assertNull(OkApplication.getCurrentActivity());
        assertEquals(0, OkApplication.GetActivityCount());
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(act, OkApplication.getCurrentActivity());
        assertEquals(1, OkApplication.GetActivityCount());

        assertEquals("3.7.9", LanvotecApplication.getAPPVersionName());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", LanvotecApplication.getAndroidId());
        AtomicReference<String> got = new AtomicReference<>();
        // In test mode getGAID has not put a value into got when the marker runs on AsyncTask's
        // serial executor, so the marker's compareAndSet succeeds and got holds "done".
        LanvotecApplication.setTestMode();
        LanvotecApplication.getGAID(got::set);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> got.compareAndSet(null, "done"));
        TestSupport.idleUntil(() -> got.get() != null);
        assertEquals("done", got.get());
        // With the advertising-id service action unbindable, getGoogleAdid still calls back, but
        // with null or an empty string, and GAID stays empty.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        LanvotecApplication.getGoogleAdid(got::set);
        TestSupport.idleUntil(() -> !"done".equals(got.get()));
        assertTrue(TextUtils.isEmpty(got.get()) && TextUtils.isEmpty(LanvotecApplication.GAID));

        // Gives the package one known signature so GetFBSHA1Key has something to hash; the encoded
        // hash is logged under the tag "KeyHash:", trailing newline included.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        LanvotecApplication.GetFBSHA1Key();
        assertEquals("cDeAcZjCKn0rCAc3HXY3eahP388=\n", ShadowLog.getLogsForTag("KeyHash:").get(0).msg);
        // isApkInDebug follows the FLAG_DEBUGGABLE bit of the application info, which the next
        // line sets.
        assertFalse(LanvotecApplication.isApkInDebug(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(LanvotecApplication.isApkInDebug(app));

        // Order of sources: empty when nothing is stored, then the adid of the saved Adjust
        // attribution, and a saved loginuid takes precedence over that adid.
        assertEquals("", LanvotecApplication.GetUidFromLocal());
        AdjustAttribution attr = new AdjustAttribution();
        attr.adid = "adj-1";
        Util.writeObject(attr, app, "AdjustAttribution", "Attribution");
        assertEquals("adj-1", LanvotecApplication.GetUidFromLocal());
        DataUtils.saveData("loginuid", "u7");
        assertEquals("u7", LanvotecApplication.GetUidFromLocal());

        LanvotecApplication.Vibrator(new long[] {100, 20});
        Vibrator vib = app.getSystemService(Vibrator.class);
        assertArrayEquals(new long[] {100, 20}, shadowOf(vib).getPattern());
        // A repeat index of -1 means the pattern plays once.
        assertEquals(-1, shadowOf(vib).getRepeat());
    }

    @Test
    public void desUtils() {
        // The MD5 of an empty input comes back as 32 lowercase hex digits.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DesUtils.md5(""));
        assertThrows(UnsupportedOperationException.class, () -> DesUtils.decryption("x", "k"));
    }

    @Test
    public void plainHelpers() {
        // The id is exactly 16 decimal digits.
        assertTrue(LanvotecApplication.getRandomIdByUUId().matches("\\d{16}"));
        // xhdpi has density 2.0, so 10.3 dp is 20.6 px and rounds to 21, while 21 px is 10.5 dp
        // and rounds up to 11.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(21, LanvotecApplication.dip2px(app, 10.3f));
        assertEquals(11, LanvotecApplication.px2dip(app, 21));
        // The backslash, the quote and the spaces are dropped, leaving abc.
        assertEquals("abc", LanvotecApplication.filter_metaData("\\ 'abc "));
        assertEquals("example-appkey", LanvotecApplication.get_meta_data(app, "appkey"));
        // A key absent from the manifest meta-data gives an empty string.
        assertEquals("", LanvotecApplication.get_meta_data(app, "nokey"));
        // A leading $ is replaced by the symbol; with CHF as both code and symbol the result keeps
        // the $ after the prefix; a price without $ comes back unchanged.
        assertEquals("€1.99", LanvotecApplication.replaceCurrencySymbol("$1.99", "EUR", "€"));
        assertEquals("CHF$1.99", LanvotecApplication.replaceCurrencySymbol("$1.99", "CHF", "CHF"));
        assertEquals("1,99 €", LanvotecApplication.replaceCurrencySymbol("1,99 €", "EUR", "€"));
        // A mediation adapter class yields its package segment, unity here; a name outside that
        // package comes back lower-cased in full.
        assertEquals("unity", LanvotecApplication.ConvertToNetwork("com.google.ads.mediation.unity.UnityAdapter"));
        assertEquals("x.otheradapter", LanvotecApplication.ConvertToNetwork("x.OtherAdapter"));

        AtomicReference<InterstitialAd> ad = new AtomicReference<>();
        InterstitialAd.load(app, "ca-app-pub-1/2", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd a) {
                ad.set(a);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
            }
        });
        // The load callback is posted to the main looper, so idling delivers the ad before it is
        // used below.
        shadowOf(Looper.getMainLooper()).idle();
        // The country in the result is DE here, so it follows the default locale set on this line.
        Locale.setDefault(Locale.GERMANY);
        // AdValue carries micros, so 2,500,000 gives revenue 2.5, and precision type 1 passes
        // through unchanged.
        ImpData imp = LanvotecApplication.ConvertFromAdValue(ad.get().getResponseInfo().getLoadedAdapterResponseInfo(), AdValue.zza(1, "USD", 2_500_000));
        assertEquals("AdMob Network admob DE ca-app-pub-1/2|admob|AdMob (default) 2.5 1",
                String.join(" ", imp.placement, imp.network, imp.country, imp.zoneid, "" + imp.revenue, "" + imp.precisionType));
        // Without an AdValue the revenue is zero.
        assertEquals(0, LanvotecApplication.ConvertFromAdValue(ad.get().getResponseInfo().getLoadedAdapterResponseInfo()).revenue, 0);
    }

    @Test
    public void apiHelper() {
        // Each wrapper must return the platform object behind it: a renderer, a render node, a dex
        // loader whose parent is the loader passed in, and the back dispatcher of the given window
        // owner.
        assertNotNull(ApiHelper.createHardwareRenderer());
        assertNotNull(ApiHelper.createRenderNode("root"));
        ClassLoader parent = getClass().getClassLoader();
        assertSame(parent, ApiHelper.createInMemoryDexClassLoader(new ByteBuffer[] {ByteBuffer.wrap(new byte[8])}, parent).getParent());
        TTBaseActivity tt = Robolectric.buildActivity(TTBaseActivity.class).setup().get();
        assertSame(tt.getWindow().getOnBackInvokedDispatcher(), ApiHelper.getBackInvokedDispatcher(tt));
        AudienceNetworkActivity an = Robolectric.buildActivity(AudienceNetworkActivity.class).create().get();
        assertSame(an.getWindow().getOnBackInvokedDispatcher(), ApiHelper.getBackInvokedDispatcher(an));
        vt dialog = new vt(tt);
        assertSame(dialog.getWindow().getOnBackInvokedDispatcher(), ApiHelper.getBackInvokedDispatcher(dialog));
        ouw text = new ouw(app);
        // The value given is the line height read back, 40 here.
        ApiHelper.applyLineHeight(text, 40);
        assertEquals(40, text.getLineHeight());
    }
}

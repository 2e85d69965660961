/*
 * Covers the push service, the debug screen opened by a tilt gesture, and toast reuse. The first
 * test starts the example app and checks the stored FCM token and its rotation. It then sends
 * accelerometer and magnetic sensor events to tilt the phone. Only "dudu" followed by a stop and
 * start of the main activity vibrates and launches DebugActivity. The test then clicks each of
 * that screen's buttons and waits for the effect matching it. The other tests check that the debug
 * text poller pauses while stopped, how FCMService turns messages into notifications, when the
 * notification permission is requested, and that ToastUtils reuses one Toast.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvotec.sdk.ui.DebugActivity;
import com.lanvotec.sdk.utils.ToastUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Push, review and the debug screen; the start-up test runs first (OkApplication keeps the first Application). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(instrumentedPackages = "com.lanvotec.sdk.utils.SensorUtils") // its clock becomes Robolectric's
public class PushReviewDebugTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the first test sets it, so gesture works only after that setup.
     */
    private ShadowSensorManager sensors;
    private Sensor acc, mag;
    /**
     * Log count taken before the current click; logged looks only at lines after it.
     */
    private int seen;

    /** Tilts ('d' face down, 'u' face up, ' ' six seconds pass), then the app leaves and comes back. */
    private Intent gesture(Activity main, String tilts) {
        for (char c : tilts.toCharArray()) {
            if (c == ' ') {
                // A space advances the simulated clock six seconds between tilts.
                SystemClock.sleep(6000);
                continue;
            }
            // Face down flips the sign, so both the 9.8 gravity value and the magnetic z value
            // turn negative.
            float z = c == 'd' ? -1 : 1;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{0, 0, 9.8f * z}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(new float[]{0, 20, -40 * z}).build());
        }
        // The stop and restart of the main activity is what makes the app act on the tilts; idle
        // then runs whatever it posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent of the next launched activity, or null when the gesture opened
        // nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean logged(String tag, String text) {
        // Skipping the first seen lines stops logs from earlier clicks from satisfying a later
        // check.
        return ShadowLog.getLogs().stream().skip(seen).anyMatch(l -> l.tag.equals(tag) && l.msg.contains(text));
    }

    private static boolean shows(TextView v, String text) {
        return v.getText().toString().startsWith(text);
    }

    @Test
    public void appStartUpStoresTokenAndGestureOpensDebugScreenWhoseButtonsWork() throws Exception {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        HttpServer server = TestSupport.startBackend();
        try {
            LanvotecData data = TestSupport.startExampleApp();
            TestSupport.idleUntil(() -> LanvotecApplication.FCMToken != null);
            // The stored token must equal FirebaseMessaging's own token.
            assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), LanvotecApplication.FCMToken);
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                    .getComponentEnabledSetting(new ComponentName(app, FCMService.class)));
            Robolectric.setupService(FCMService.class).onNewToken("rotated");
            assertEquals("rotated", LanvotecApplication.FCMToken);

            Activity main = OkApplication.getCurrentActivity();
            // "udud" opens nothing, and neither does "udud u", which has a six-second gap before
            // its last tilt; the vibrator stays unused until "dudu".
            assertNull(gesture(main, "udud"));
            assertNull(gesture(main, "udud u"));
            assertNull(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
            Intent open = gesture(main, "dudu");
            assertArrayEquals(new long[]{100, 20, 100, 30}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
            assertEquals(DebugActivity.class.getName(), open.getComponent().getClassName());

            DebugActivity d = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
            TextView banner = d.findViewById(R.id.banner), msg = d.findViewById(R.id.txtMsg);
            // Builds a purchased item through Purchase's private four-argument constructor and
            // adds it to BillingClient's static purchases list, giving the order query button
            // something to deliver.
            Constructor<Purchase> bought = Purchase.class.getDeclaredConstructor(String.class, String.class, int.class, boolean.class);
            Field held = BillingClient.class.getDeclaredField("purchases");
            bought.setAccessible(true);
            held.setAccessible(true);
            ((List<Purchase>) held.get(null)).add(bought.newInstance("com.and.gunfight.gem0.99", "t8", Purchase.PurchaseState.PURCHASED, false));
            // Signs in Google account g8, which the debug login button then reports.
            GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "g8"));
            // ids and effects are parallel arrays: effects[k] is the condition awaited after
            // clicking ids[k]. The banner appears twice, so its button first shows the banner and
            // then closes it.
            int[] ids = {R.id.banner, R.id.banner, R.id.login, R.id.login2, R.id.openad, R.id.offerwalltapjoy, R.id.ggreview,
                    R.id.googlepay, R.id.googleorder, R.id.gdprtest, R.id.debuglogin, R.id.debuglogout, R.id.meddebuger};
            BooleanSupplier[] effects = {() -> shows(banner, "关闭横副广告") && logged("EventActive", "adt=banner&value=ENTER"),
                    () -> shows(banner, "播放横副广告"), () -> ShadowToast.showedToast("发放奖励"),
                    () -> ShadowToast.showedToast("插屏广告关闭"), () -> logged("Lanvotec", "OpenAd_show"),
                    () -> logged("游戏登陆测试", data.adid),
                    () -> logged("ReviewManager", "launchReviewFlow from " + OkApplication.getCurrentActivity()),
                    () -> logged("DebugActivity", "1cancel"), () -> logged("DebugActivity", "com.and.gunfight.gem0.99")
                            && ShadowToast.getTextOfLatestToast().startsWith("谷歌订单查询,补单发货"),
                    () -> UserMessagingPlatform.getConsentInformation(d).getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED,
                    () -> shows(msg, "已登陆帐号: g8"), () -> shows(msg, "已成功登出谷歌帐号"), () -> shows(msg, "MAX 尚未初始化")};
            for (int k = 0; k < ids.length; k++) {
                seen = ShadowLog.getLogs().size();
                d.findViewById(ids[k]).performClick();
                TestSupport.idleUntil(effects[k]);
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void debugPollerStopsUpdatingAfterOnStop() throws Exception {
        // setup() runs the activity to resumed, which starts the poller that copies impDataStr
        // into txtMsg.
        ActivityController<DebugActivity> c = Robolectric.buildActivity(DebugActivity.class).setup();
        TextView msg = c.get().findViewById(R.id.txtMsg);
        LanvotecApplication.impDataStr = "first";
        TestSupport.idleUntil(() -> shows(msg, "first"));
        // After stop, 15 rounds of 100 ms real time with main-looper idles give the poller time to
        // run, yet the text must stay "first".
        c.stop();
        LanvotecApplication.impDataStr = "second";
        for (int k = 0; k < 15; k++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("first", msg.getText().toString());
        // Starting the activity again resumes polling, and the text turns to "second".
        c.start();
        TestSupport.idleUntil(() -> shows(msg, "second"));
    }

    private static RemoteMessage message(String... pairs) {
        Bundle b = new Bundle();
        // Arguments alternate key and value; an odd count makes pairs[k + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < pairs.length; k += 2) b.putString(pairs[k], pairs[k + 1]);
        return new RemoteMessage(b);
    }

    @Test
    public void pushDataMessageNotifiesButNotificationMessageDoesNot() {
        FCMService service = Robolectric.setupService(FCMService.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A message carrying a gcm.notification key is left to the system, so no notification is
        // posted and no channel is created.
        service.onMessageReceived(message("gcm.notification.body", "shown by the system", "title", "T"));
        assertEquals(0, shadowOf(nm).size());
        assertFalse(FCMService.hasChannel(app, "chid"));
        // A data message with title and body creates channel chid and posts a notification.
        service.onMessageReceived(message("title", "T", "body", "B"));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(FCMService.hasChannel(app, "chid"));
        assertEquals("chid", n.getChannelId());
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("B", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getApplicationInfo().icon, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        // Tapping the notification opens the example app's MainActivity.
        assertEquals("com.lanvotec.firstapp.MainActivity", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // A ShapeDrawable with a 48x48 intrinsic size becomes the unbadged app icon, and the large
        // icon must keep that width.
        ShapeDrawable vectorLike = new ShapeDrawable();
        vectorLike.setIntrinsicWidth(48);
        vectorLike.setIntrinsicHeight(48);
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(app.getPackageName(), vectorLike);
        // Clears earlier notifications so that index 0 is the new one.
        nm.cancelAll();
        service.onMessageReceived(message("title", "T2", "body", "B2"));
        assertEquals(48, shadowOf(nm).getAllNotifications().get(0).getLargeIcon().loadDrawable(app).getIntrinsicWidth());
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenMissing() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FCMService.requestNotificationPermission(a);
        // With notifications enabled the permission counts as granted, and nothing is requested.
        assertTrue(FCMService.hasNotificationPermission());
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Turning notifications off makes the permission count as missing, so the next call
        // requests it with code 1.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(FCMService.hasNotificationPermission());
        FCMService.requestNotificationPermission(a);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, r.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, r.requestedPermissions);
    }

    @Test
    public void toastUtilsReusesOneToast() {
        Robolectric.buildActivity(Activity.class).setup();
        ToastUtils.showToast("one");
        // The resource overload resolves the id to the app's own string.
        ToastUtils.showToast(R.string.app_name);
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> shown = shadowOf(app).getShownToasts();
        assertEquals(2, shown.size());
        // Both calls show the same Toast instance, which carries the latest text.
        assertSame(shown.get(0), shown.get(1));
        assertEquals(app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }
}

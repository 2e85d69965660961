package com.lanvotec.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityThread;
import android.os.Looper;

import com.lanvotec.backend.BackendServer;
import com.lanvotec.firstapp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Shared steps: the backend stand-in on the api_url port, and waiting on the main looper. */
public final class TestSupport {

    public static HttpServer startBackend() throws Exception {
        String url = LanvotecApplication.get_meta_data(RuntimeEnvironment.getApplication(), "api_url");
        return BackendServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
    }

    /** How many lines logged under the tag contain the text. */
    public static long count(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(part)).count();
    }

    /** Runs the main looper until the condition holds (at most 60 s), and asserts it. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the example app's MainActivity as on a device: INTERNET is granted, and the activity
     * being created does not yet count as started (Robolectric never updates its record's state).
     */
    public static ActivityController<MainActivity> buildExampleApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        Map<?, ?> records = ReflectionHelpers.getField(ActivityThread.currentActivityThread(), "mActivities");
        records.values().forEach(r -> ReflectionHelpers.setField(r, "stopped", true));
        return c.setup();
    }

    /** Starts the example app (the backend must be up) and waits until GetInitState reports. */
    public static LanvotecData startExampleApp() throws InterruptedException {
        buildExampleApp();
        AtomicReference<LanvotecData> data = new AtomicReference<>();
        LanvotecApplication.GetInitState(data::set);
        idleUntil(() -> data.get() != null);
        return data.get();
    }
}

package com.lanvotec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.lanvotec.backend.BackendServer;
import com.lanvotec.firstapp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExampleAppTest {

    @Test
    public void exampleAppStartsTheSdk() throws Exception {
        HttpServer server = BackendServer.start(18765);
        try {
            MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertSame(RuntimeEnvironment.getApplication(), OkApplication.get());
            assertSame(act, OkApplication.getCurrentActivity());
            long end = System.currentTimeMillis() + 60000;
            while (System.currentTimeMillis() < end && !inited()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (!item.tag.startsWith("AppsFlyer") && !item.tag.startsWith("Adjust")) System.out.println(item.tag + ": " + item.msg);
            }
            assertTrue(inited());
        } finally {
            server.stop(0);
        }
    }

    private static boolean inited() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.startsWith("onLanvotecInited")) return true;
        }
        return false;
    }
}

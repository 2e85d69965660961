/*
 * Two Robolectric tests. The first starts the example app against the local backend and waits
 * until its start-up listener has logged, checking that OkApplication tracks the test application
 * and the current activity. The second opens the debug screen and checks its version label and
 * each listed button.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.TextView;

import com.lanvotec.firstapp.MainActivity;
import com.lanvotec.sdk.ui.DebugActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The example app starts the SDK; run with -Drobolectric.logging=stdout to see what it reports. */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppTest {

    @Test
    public void exampleAppStartsTheSdk() throws Exception {
        HttpServer server = TestSupport.startBackend();
        try {
            MainActivity act = TestSupport.buildExampleApp().get();
            // LanvotecUnity passes getCurrentActivity to its ad shows, so it must return the live
            // screen.
            assertSame(RuntimeEnvironment.getApplication(), OkApplication.get());
            assertSame(act, OkApplication.getCurrentActivity());
            // MainActivity's listener writes this prefix, so seeing it means start-up has
            // completed.
            TestSupport.idleUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                    .anyMatch(item -> item.msg.startsWith("onLanvotecInited adid=")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void debugScreenShowsVersionAndButtons() {
        DebugActivity act = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("3.7.9", ((TextView) act.findViewById(R.id.txtVer)).getText().toString());
        int[] buttons = {R.id.banner, R.id.login, R.id.login2, R.id.openad, R.id.offerwallironsource, R.id.offerwalltapjoy,
                R.id.ggreview, R.id.googlepay, R.id.googleorder, R.id.gdprtest, R.id.debuglogin, R.id.debuglogout,
                R.id.btnPlayLocalVideo, R.id.btnPlayNetVideo, R.id.meddebuger};
        // Every button in the list must be enabled and carry non-empty text.
        for (int id : buttons) {
            Button b = act.findViewById(id);
            assertTrue(b.isEnabled());
            assertFalse(b.getText().toString().isEmpty());
        }
    }
}

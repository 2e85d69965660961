/*
 * Starts the example app against the local backend and checks what start-up leaves behind. It
 * checks the attribution data and the stored login uid, and a single onLanvotecInited log written
 * on the main thread. It also checks the GDPR flag, the Adjust, AppsFlyer and billing logs, the ad
 * ids from config, and the tCPA list. It then asks for consent again through ShowGDRP and waits
 * until the status turns OBTAINED.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.UserMessagingPlatform;
import com.lanvotec.sdk.utils.DataUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** Start-up of the example app against the backend stand-in, then consent asked again. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Reads a private static field of LanvotecApplication.
     */
    private static Object hidden(String name) throws Exception {
        Field f = LanvotecApplication.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void startUpReachesItsEndThenConsentIsAskedAgain() throws Exception {
        // Each log line stores its thread name in the time field, which lets the test check that
        // the inited log ran on the main thread.
        ShadowLog.setTimeSupplier(() -> Thread.currentThread().getName());
        HttpServer server = TestSupport.startBackend();
        try {
            LanvotecData data = TestSupport.startExampleApp();
            assertEquals("100001 organic true", data.adid + " " + data.network + " " + data.is_organic);
            assertEquals(data.adid, DataUtils.getData("loginuid"));
            List<ShadowLog.LogItem> inited = ShadowLog.getLogsForTag("MainActivity");
            assertEquals(1, inited.size());
            assertEquals("onLanvotecInited adid=100001 network=organic adgroup= creative= is_organic=true", inited.get(0).msg);
            assertEquals(Looper.getMainLooper().getThread().getName(), inited.get(0).timeString);
            assertTrue((Boolean) hidden("isGDRPOK"));
            assertTrue(logged("Adjust is running in Production mode"));
            assertTrue(logged("Starting AppsFlyer"));
            assertTrue(logged("onBillingSetupFinished: 0"));
            // No MAX adapter exists after this start-up.
            assertNull(LanvotecApplication.max);
            // Waits until the first reward unit's original ad is ready and the open-ad id has
            // arrived from config.
            TestSupport.idleUntil(() -> LanvotecApplication.config.reward.get(0).OriIsReady()
                    && "ca-app-pub-1000000000000001/1000000005".equals(LanvotecApplication.openadid));
            List<EntryData.TCPAData> tcpa = ((EntryData) hidden("entrydata")).tCPAList;
            assertEquals("tCPA_001 tCPA_005", tcpa.get(0).evt + " " + tcpa.get(1).evt);

            Activity act = OkApplication.getCurrentActivity();
            ConsentInformation consent = UserMessagingPlatform.getConsentInformation(act);
            // Consent starts as NOT_REQUIRED, yet ShowGDRP with true still asks, and the status
            // becomes OBTAINED.
            assertEquals(ConsentStatus.NOT_REQUIRED, consent.getConsentStatus());
            LanvotecApplication.ShowGDRP(act, true);
            TestSupport.idleUntil(() -> consent.getConsentStatus() == ConsentStatus.OBTAINED);
        } finally {
            server.stop(0);
        }
    }
}

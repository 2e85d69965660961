/*
 * Three independent Robolectric tests. The consent screen loads gdpr_url and closes on either
 * button, passing the choice to mGDPRAuthCallback when one is set. HttpGet against a server that
 * always answers 503 fails once, after exactly the requested number of tries. GuestLogin answers
 * from the stored uid, and later calls keep that first uid.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanvotec.sdk.ui.GDPRActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The consent screen, a backend that fails, and a guest login that needs no request. */
@RunWith(RobolectricTestRunner.class)
public class ConsentScreenAndErrorsTest {

    /**
     * Builds a fresh consent screen each time, checks the URL its WebView loaded, clicks the given
     * view and reports whether the screen is finishing.
     */
    private static boolean tap(int view) {
        GDPRActivity act = Robolectric.buildActivity(GDPRActivity.class).setup().get();
        assertEquals(LanvotecApplication.gdpr_url,
                shadowOf((WebView) act.findViewById(R.id.gdpr_webview)).getLastLoadedUrl());
        act.findViewById(view).performClick();
        return act.isFinishing();
    }

    @Test
    public void gdprScreenReportsTheChoiceAndCloses() {
        List<Boolean> answers = new ArrayList<>();
        // Collects every reported choice. Clearing the callback before the third tap shows that
        // the screen still closes without one and that nothing more is recorded.
        LanvotecApplication.mGDPRAuthCallback = answers::add;
        assertTrue(tap(R.id.gdpr_policy_agree_view));
        assertTrue(tap(R.id.gdpr_policy_reject_view));
        LanvotecApplication.mGDPRAuthCallback = null;
        assertTrue(tap(R.id.gdpr_policy_agree_view));
        assertEquals(Arrays.asList(true, false), answers);
    }

    /**
     * Blocks up to 30 s for the single answer, formatted as "ok body", so a failure reads "false
     * null"; a null return means no answer came.
     */
    private static String get(int tries) throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        HTTPSUtils.HttpGet("/api/checkv2.php?act=entry", (ok, body) -> answers.add(ok + " " + body), tries);
        return answers.poll(30, TimeUnit.SECONDS);
    }

    @Test
    public void httpGetFailsAfterItsTries() throws Exception {
        String url = LanvotecApplication.get_meta_data(RuntimeEnvironment.getApplication(), "api_url");
        // The server binds the port taken from api_url, so HttpGet reaches it without any config
        // change.
        int port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            // A length of -1 means no body; every hit fails, which forces HttpGet through all its
            // tries.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        try {
            assertEquals("false null", get(3));
        } finally {
            server.stop(0);
        }
        // Exactly one request was made per try.
        assertEquals(3, hits.get());
        // With the server stopped, the connection itself fails, which also ends as "false null",
        // here after one try.
        assertEquals("false null", get(1));
    }

    private static String guestUid() {
        String[] uid = new String[1];
        // The answer is read straight after the call, so GuestLogin must call back before it
        // returns.
        LanvotecApplication.GuestLogin((ok, res) -> uid[0] = ok + " " + res.uid);
        return uid[0];
    }

    @Test
    public void guestLoginAnswersFromTheStoredUidThenFromItsResult() {
        DataUtils.saveData("loginuid", "u7");
        assertEquals("true u7", guestUid());
        DataUtils.saveData("loginuid", "u8");
        // The changed stored value is not read again; the second call answers with the first uid.
        assertEquals("true u7", guestUid());
    }
}

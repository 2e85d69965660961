/*
 * Collects every LoginResult delivered to one shared callback and hands them out in arrival order
 * through await. start brings up the backend server and example app, then drops screens launched
 * during start-up, so opened only sees screens the test itself triggers. opened builds the next
 * launched activity, and answer feeds a result into that activity's pending sign-in request.
 */
package com.lanvotec.sdk;

import static com.google.android.gms.auth.api.signin.GoogleSignInAccount.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Shared steps of the login tests: the results a LoginCallback gets, and the screens opened. */
abstract class LoginFlow {
    /**
     * CopyOnWriteArrayList lets the callback add from any thread while the test thread reads.
     */
    final List<LoginResult> got = new CopyOnWriteArrayList<>();
    final LanvotecApplication.LoginCallback cb = (ok, r) -> got.add(r);
    /**
     * Index of the next unread result; tests compare it with got.size() to prove no extra callback
     * arrived.
     */
    int seen;
    HttpServer server;

    LanvotecData start() throws Exception {
        server = TestSupport.startBackend();
        LanvotecData data = TestSupport.startExampleApp();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return data;
    }

    LoginResult await() throws InterruptedException {
        TestSupport.idleUntil(() -> got.size() > seen);
        // Post-increment returns result number seen and moves past it, so two awaits after two
        // logins return them in order.
        return got.get(seen++);
    }

    static Intent account(String id, String token) {
        return new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_ID_TOKEN, token)
                .putExtra(EXTRA_EMAIL, id + "@mail").putExtra(EXTRA_DISPLAY_NAME, "N" + id);
    }

    /** Builds the screen the SDK opened (maybe from a worker thread). */
    static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Answers the sign-in screen the activity started (asserting its request code) and waits for the login. */
    LoginResult answer(Activity a, int requestCode, Intent data) throws InterruptedException {
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, f.requestCode);
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(f.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // A cancelled sign-in (null data) returns null without waiting, because no login result
        // follows it.
        return data == null ? null : await();
    }

    static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }
}

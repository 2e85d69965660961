/*
 * Runs one long scenario through the login API. Guest login returns the device adid, and a user
 * login with an empty token fails without changing the stored uid. Facebook and then Google logins
 * through LoginActivity each store a new uid. The showLogin helper checks that a remembered
 * account logs in silently, and that after the provider's account changes, ShowLogin logs out and
 * shows the screen with no callback. The scenario ends with a stopped backend, then one that
 * answers every request with an empty 200 response.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.*;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanvotec.sdk.ui.GGLoginActivity;
import com.lanvotec.sdk.ui.LoginActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginFlow {

    /** ShowLogin with the account present logs in again; once its token is refused, it logs out and opens the screen. */
    private LoginActivity showLogin(String uid, boolean google) throws Exception {
        LanvotecApplication.ShowLogin(false, cb);
        assertEquals(uid, await().uid);
        if (google) {
            // Feeds Google sign-in an account for g1 whose id token is empty.
            GoogleSignIn.getSignedInAccountFromIntent(account("g1", ""));
        } else {
            AccessToken.setCurrentAccessToken(new AccessToken("", "f1"));
        }
        LanvotecApplication.ShowLogin(false, cb);
        LoginActivity screen = opened(LoginActivity.class);
        assertFalse(LanvotecApplication.CheckLogin());
        // The second ShowLogin only opened the screen, so no callback arrived.
        assertEquals(seen, got.size());
        return screen;
    }

    @Test
    public void guestFacebookAndGoogleLogins() throws Exception {
        LanvotecData data = start();
        assertEquals(data.adid, DataUtils.getData("loginuid"));
        LanvotecApplication.GuestLogin(cb);
        assertEquals(data.adid, await().uid);

        LanvotecApplication.UserLogin("f1", "", 1, cb);
        LoginResult r = await();
        assertEquals(0, r.code);
        assertEquals("missing aid or token", r.error);
        // The failure is also logged under the Lanvotec tag with code 0.
        assertTrue(logged("Lanvotec", " UserLogin faile : 0"));
        assertEquals(data.adid, DataUtils.getData("loginuid"));
        LanvotecApplication.GuestLogin(cb);
        assertEquals(data.adid, await().uid);

        assertFalse(LanvotecApplication.CheckLogin());
        LanvotecApplication.ShowLogin(true, cb);
        LoginActivity screen = opened(LoginActivity.class);
        screen.findViewById(R.id.btnFacebook).performClick();
        // The Facebook button starts sign-in with LoginManager's request code; returning a user id
        // and token completes the login with code 1.
        r = answer(screen, LoginManager.REQUEST_CODE, new android.content.Intent()
                .putExtra(AccessToken.EXTRA_USER_ID, "f1").putExtra(AccessToken.EXTRA_TOKEN, "ft"));
        assertEquals(1, r.code);
        assertEquals(r.uid, DataUtils.getData("loginuid"));
        assertTrue(screen.isFinishing() && LanvotecApplication.CheckLogin());

        screen = showLogin(r.uid, false);
        screen.findViewById(R.id.btnGoogle).performClick();
        // Google sign-in runs through its own GGLoginActivity, which starts the request with code
        // 99.
        r = answer(opened(GGLoginActivity.class), 99, account("g1", "gt"));
        assertEquals(1, r.code);
        assertTrue(screen.isFinishing() && LanvotecApplication.CheckLogin());
        showLogin(r.uid, true);

        // With the server stopped the request cannot connect, and the SDK reports that as code
        // -99.
        server.stop(0);
        LanvotecApplication.UserLogin("g1", "gt", 2, cb);
        r = await();
        assertEquals(-99, r.code);
        assertEquals("network error", r.error);

        // A new server on the same address answers every path with 200 and no body (length -1),
        // which the login treats as a failure with code 0.
        server = HttpServer.create(server.getAddress(), 0);
        server.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
        server.start();
        LanvotecApplication.UserLogin("g1", "gt", 2, cb);
        assertEquals(0, await().code);
        server.stop(0);
        // Every result was consumed by an await, so no callback arrived unasked.
        assertEquals(seen, got.size());
    }
}

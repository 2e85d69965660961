/*
 * Walks the Google sign-in path through GGLogin, step by step, each step relying on the one
 * before. The first sign-in through GGLoginActivity stores the returned uid and sets impDataStr to
 * the account summary. A second GGLogin answers from the signed-in account without opening any
 * screen, and GGLoginOut signs out. Finally, an empty google_client_id makes the screen report the
 * error and finish on a failed result.
 */
package com.lanvotec.sdk;

import static com.google.android.gms.auth.api.signin.GoogleSignInAccount.EXTRA_EXPIRES_AT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lanvotec.sdk.ui.GGLoginActivity;
import com.lanvotec.sdk.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest extends LoginFlow {

    @Test
    public void googleLogin() throws Exception {
        start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        LanvotecApplication.GGLogin(cb);
        GGLoginActivity screen = opened(GGLoginActivity.class);
        // Request code 99 with account g7/t7 gives a login with code 1 whose uid is saved under
        // loginuid.
        LoginResult r = answer(screen, 99, account("g7", "t7"));
        assertEquals(1, r.code);
        assertEquals(r.uid, DataUtils.getData("loginuid"));
        assertEquals("已登陆帐号: g7\r\nEMail: g7@mail\nName: Ng7", LanvotecApplication.impDataStr);
        assertTrue(screen.isFinishing());

        // Cleared so the next assertion proves that the second GGLogin set it again.
        LanvotecApplication.impDataStr = null;
        LanvotecApplication.GGLogin(cb);
        assertEquals("已登陆帐号: g7\r\nEMail: g7@mail\nName: Ng7", LanvotecApplication.impDataStr);
        assertEquals(r.uid, await().uid);
        // No activity was started, because the existing sign-in is reused.
        assertNull(shadowOf(app).peekNextStartedActivity());
        LanvotecApplication.GGLoginOut();
        assertEquals("已成功登出谷歌帐号", LanvotecApplication.impDataStr);
        assertNull(GoogleSignIn.getLastSignedInAccount(app));

        // Leaves a g8 account with EXTRA_EXPIRES_AT set to 1 as the last result, then empties
        // google_client_id in the package meta-data.
        GoogleSignIn.getSignedInAccountFromIntent(account("g8", "t8").putExtra(EXTRA_EXPIRES_AT, 1L));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("google_client_id", "");
        LanvotecApplication.impDataStr = null;
        LanvotecApplication.GGLogin(cb);
        // With these, GGLogin signs out and opens the screen instead of answering at once; the
        // screen then reports the empty google_client_id.
        assertEquals("已成功登出谷歌帐号", LanvotecApplication.impDataStr);
        screen = opened(GGLoginActivity.class);
        assertEquals("ShowLogin error google_client_id is empty", LanvotecApplication.impDataStr);
        // A null result logs failure code 12501, and the screen still finishes.
        answer(screen, 99, null);
        assertTrue(screen.isFinishing());
        assertTrue(logged("LoginActivity", "google signInResult:failed code=12501"));
        assertEquals(seen, got.size());
        server.stop(0);
    }
}

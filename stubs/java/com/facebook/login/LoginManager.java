// Stand-in for Facebook Login's LoginManager: starts a login screen that nothing here answers; the
// result that comes back (a test hands one in) sets the current token, or cancels the login.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** The request code of the login screen's startActivityForResult. */
    public static final int REQUEST_CODE = 0xFB01;

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> onLoginResult(callback, resultCode, data));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.login.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Unlike Facebook Login, any result lacking RESULT_OK, a user id or a token is reported as a
     * cancel, never through onError; a success sets the current token before its callback is
     * posted.
     */
    private static void onLoginResult(FacebookCallback<LoginResult> callback, int resultCode, Intent data) {
        String userId = data == null ? null : data.getStringExtra(AccessToken.EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(AccessToken.EXTRA_TOKEN);
        Handler main = new Handler(Looper.getMainLooper());
        if (resultCode == Activity.RESULT_OK && userId != null && token != null) {
            AccessToken accessToken = new AccessToken(token, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            main.post(() -> callback.onSuccess(new LoginResult(accessToken)));
        } else {
            main.post(callback::onCancel);
        }
    }
}

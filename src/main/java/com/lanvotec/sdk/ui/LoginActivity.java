/*
 * Shows the login choices and passes each outcome into LanvotecApplication's static state.
 * onCreate sets up a Facebook CallbackManager, and results reach it only through onActivityResult;
 * FacebookCallback.onSuccess then sends the token to UserLogin with mLoginCallback. mLoginCallback
 * reads and clears the static _loginCallback on the UI thread. _loginCanClose is read once in
 * onCreate to decide whether a touch outside the screen closes it.
 */
package com.lanvotec.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LoginResult;
import com.lanvotec.sdk.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * The login screen ShowLogin opens. Google hands over to GGLoginActivity; Facebook logs in, then
 * UserLogin at the backend. Only a successful result (code 1) reaches
 * LanvotecApplication._loginCallback, once, and closes the screen; a failed or cancelled Facebook
 * login leaves it open for another try.
 */
public class LoginActivity extends AppCompatActivity {

    public String TAG = "LoginActivity";

    /**
     * Set in onCreate and used in onActivityResult, so it is null until onCreate has run.
     */
    private CallbackManager _fbCallback = null;

    /** UserLogin answers on its HTTP worker thread, so the hand-over runs on the UI thread. */
    private final LanvotecApplication.LoginCallback mLoginCallback = new LanvotecApplication.LoginCallback() {
        @Override
        public void onResult(boolean isLogin, final LoginResult result) {
            // A failed backend login only logs: _loginCallback stays set and the screen stays
            // open, so the user can try again.
            if (result.code != 1) {
                Log.e(TAG, "UserLogin failed code=" + result.code + " " + result.error);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LanvotecApplication._loginCallback != null) {
                        LanvotecApplication._loginCallback.onResult(true, result);
                        // Clearing the callback means a later success, for example a second
                        // Facebook login, finishes the screen without calling the caller again.
                        LanvotecApplication._loginCallback = null;
                    }
                    LoginActivity.this.finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this is on, a touch outside finishes the screen without ever calling
        // _loginCallback.
        if (LanvotecApplication._loginCanClose)
            setFinishOnTouchOutside(true);

        setContentView(R.layout.activity_userlogin);

        _fbCallback = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(_fbCallback, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                // The Facebook user id and token go to the backend; its answer arrives on
                // mLoginCallback, not here.
                LanvotecApplication.UserLogin(token.getUserId(), token.getToken(), 1, mLoginCallback);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "facebook login failed: " + error.getMessage());
            }
        });

        findViewById(R.id.btnGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GGLoginActivity signs in with Google and hands a successful login to _loginCallback.
                startActivity(new Intent(LoginActivity.this, GGLoginActivity.class));
                // This screen closes as Google sign-in starts, so the Google path never comes back
                // through mLoginCallback.
                LoginActivity.this.finish();
            }
        });

        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the Facebook login screen's result never reaches the registered
        // FacebookCallback, and onSuccess, onCancel and onError never run.
        _fbCallback.onActivityResult(requestCode, resultCode, data);
    }
}

// Stand-in for Google Sign-In's GoogleSignIn: the last account lives in SharedPreferences, and a
// sign-in's account is read from the result intent that the sign-in service hands back.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import static com.google.android.gms.auth.api.signin.GoogleSignInAccount.*;

public class GoogleSignIn {
    /** The status code of a sign-in that ended without an account. */
    private static final int SIGN_IN_CANCELLED = 12501;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains(EXTRA_ID)) return null;
        return new GoogleSignInAccount(p.getString(EXTRA_ID, null), p.getString(EXTRA_ID_TOKEN, null),
                p.getString(EXTRA_EMAIL, null), p.getString(EXTRA_DISPLAY_NAME, null),
                p.getString(EXTRA_GIVEN_NAME, null), p.getLong(EXTRA_EXPIRES_AT, Long.MAX_VALUE));
    }

    /**
     * The options are ignored here, unlike Google Sign-In, where the client requests what they ask
     * for, such as an ID token or the email.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME), data.getStringExtra(EXTRA_GIVEN_NAME),
                data.getLongExtra(EXTRA_EXPIRES_AT, Long.MAX_VALUE));
        prefs(ActivityThread.currentApplication()).edit()
                .putString(EXTRA_ID, account.getId())
                .putString(EXTRA_ID_TOKEN, account.getIdToken())
                .putString(EXTRA_EMAIL, account.getEmail())
                .putString(EXTRA_DISPLAY_NAME, account.getDisplayName())
                .putString(EXTRA_GIVEN_NAME, account.getGivenName())
                .putLong(EXTRA_EXPIRES_AT, account.expiresAt)
                .apply();
        return Tasks.forResult(account);
    }
}

// Stand-in for Google Sign-In's GoogleSignInAccount. The EXTRA_ keys name the result intent's
// extras (and the stored preferences).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    /** Expiry time in ms since the epoch (a long); without it the account does not expire. */
    public static final String EXTRA_EXPIRES_AT = "expiresAt";

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String givenName;
    final long expiresAt;

    GoogleSignInAccount(String id, String idToken, String email, String displayName, String givenName, long expiresAt) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.expiresAt = expiresAt;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** No photo is carried here. */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getGivenName() {
        return givenName;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}

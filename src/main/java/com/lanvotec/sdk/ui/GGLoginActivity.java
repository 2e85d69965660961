/*
 * onCreate reads google_client_id from the app meta-data and builds a GoogleSignInClient that asks
 * for an ID token for that id plus the email. It then starts the sign-in intent with request code
 * 99. onActivityResult acts only on code 99: it takes the account id and ID token and passes them
 * to LanvotecApplication.UserLogin with 2 as the third argument. The callback for that call
 * forwards a code-1 result to the static _loginCallback and sets it to null. The activity finishes
 * at the end of onActivityResult for every request code, and right away in onCreate when no client
 * was built.
 */
package com.lanvotec.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LoginResult;
import com.lanvotec.sdk.OkApplication;
import com.lanvotec.sdk.R;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Starts Google sign-in as soon as it is created and passes the account id and ID token to
 * UserLogin. Only a successful result reaches LanvotecApplication._loginCallback.
 */
public class GGLoginActivity extends AppCompatActivity {

    public String TAG = "LoginActivity";

    private CallbackManager _fbCallback = null;

    private GoogleSignInClient mGoogleSignInClient = null;

    private static final int RESULT_PROFILE_ACTIVITY = 1;
    private static final int RESULT_POSTS_ACTIVITY = 2;
    private static final int RESULT_PERMISSIONS_ACTIVITY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

          // When _loginCanClose is set, a touch outside the activity window finishes the activity.
          if (LanvotecApplication._loginCanClose)
        setFinishOnTouchOutside(true);

        setContentView(R.layout.activity_gglogin);

        String google_client_id=LanvotecApplication.get_meta_data(OkApplication.get(),"google_client_id");
        // An empty client id is only logged and reported through impDataStr. Setup goes on and
        // hands that empty id to the builder below.
        if (TextUtils.isEmpty(google_client_id))  {
            Log.e(TAG,"google_client_id is empty");
            LanvotecApplication.impDataStr="ShowLogin error google_client_id is empty";
        }

        // Any exception here is dropped; the client then stays null, no sign-in screen is
        // started and this screen closes.
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(google_client_id).requestEmail().build();
            this.mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        } catch (Exception ex) {

        }

        if(mGoogleSignInClient!=null)
        {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // 99 is the request code onActivityResult matches to read the sign-in result.
            startActivityForResult(signInIntent, 99);
        }
        else finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_PROFILE_ACTIVITY) {

        } else if (requestCode == RESULT_POSTS_ACTIVITY) {

        } else if (requestCode == RESULT_PERMISSIONS_ACTIVITY) {

        } else if (requestCode == 99) {
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, which the
            // catch below logs.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Sign in success, update UI with the signed-in user's information
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // playerID and token are passed to UserLogin. email and displayName are used only
                // in the status text below.
                String playerID = account.getId();
                String token = account.getIdToken();
                String email = account.getEmail();
                String displayName = account.getDisplayName();
                account.getPhotoUrl();
                account.getGivenName();

                LanvotecApplication.UserLogin(playerID, token, 2, new LanvotecApplication.LoginCallback() {
                    @Override
                    public void onResult(boolean isLogin, LoginResult result) {
                        if (result.code==1)
                            if (LanvotecApplication._loginCallback!=null) {
                                LanvotecApplication._loginCallback.onResult(true, result);
                                LanvotecApplication._loginCallback=null; GGLoginActivity.this.finish();
                            }
                    }
                });

                // The status text is set right after UserLogin is called, not inside its callback,
                // so it appears whatever UserLogin later reports.
                LanvotecApplication.impDataStr = String.format("已登陆帐号: %s\r\nEMail: %s\nName: %s", playerID, email, displayName);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.e(TAG,"google signInResult:failed code=" + e.getStatusCode() + " " + e.getStatus().getStatusMessage());
            }
        }
        // Runs for every request code and for failed sign-ins too, so the screen closes once any
        // activity result arrives.
        this.finish();
    }

}

/*
 * Hosts the interactive Google sign-in that GooglePlayLogin falls back to. On its first onStart it
 * builds a client from the shared sign-in options and launches the sign-in intent for a result.
 * onActivityResult turns the returned intent into a GoogleSignInResult, forwards success or
 * failure to the shared GooglePlayLogin instance, and finishes. GooglePlayLogin.init must have run
 * first, since the options come from it.
 */
package com.peldafen.simplenativegoogleplaylogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.safedk.android.utils.Logger;
import com.peldafen.base.userpayment.ERROR_CODE;

public class PeldaFenGooglePlayLogin extends Activity {
    /**
     * Request code sent with the sign-in intent; onActivityResult handles whatever result arrives
     * without comparing it.
     */
    public static int RC_SIGN_IN = 783274682;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(GooglePlayLogin.LOG_TAG, "into result " + requestCode);
        // A null intent, as when the user backs out, gives no result, which is reported as a failure.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result == null) {
            GooglePlayLogin.getInstance().callFail(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.withMsg("google play login fail with no result"));
            finish();
            return;
        }
        // Each branch calls finish after reporting, so the activity closes whatever the outcome.
        // On failure the status code and message are joined into the text: a status code 7 with no
        // message gives a message ending in "7 null".
        if (result.isSuccess()) {
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            GooglePlayLogin.getInstance().callSuccess(signInAccount);
            finish();
        } else {
            int code = result.getStatus().getStatusCode();
            String msg = result.getStatus().getStatusMessage();
            GooglePlayLogin.getInstance().callFail(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.withMsg("google play login fail " + code + " " + msg));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_s_d_k_google_play_login);
    }

    /**
     * onStart runs again when the sign-in screen returns; this flag keeps the sign-in from opening
     * twice.
     */
    private boolean hasSignIn = false;

    @Override
    protected void onStart() {
        super.onStart();
        // hasSignIn belongs to this instance, so a recreated activity starts with false and
        // launches the sign-in again.
        if (hasSignIn) {
            return;
        }
        hasSignIn = true;
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, GooglePlayLogin.getInstance().getSignInOptions());
        Intent intent = signInClient.getSignInIntent();
        startActivityForResultLogged(this, intent, RC_SIGN_IN);
    }

    // Logs the call through SafeDK's logger and skips a null intent.
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

package com.peldafen.simplenativegoogleplaylogin;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peldafen.base.userpayment.ERROR_CODE;

/**
 * Receives the silent sign-in task started by GooglePlayLogin.getLoginParams and routes its
 * outcome: success to callSuccess, SIGN_IN_REQUIRED to the interactive activity, any other failure
 * to callFail.
 */
class SignInCompleteListener implements OnCompleteListener<GoogleSignInAccount> {
    final GooglePlayLogin login;

    SignInCompleteListener(GooglePlayLogin _login) {
        this.login = _login;
    }

    @Override
    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            Log.i(GooglePlayLogin.LOG_TAG, "get google sign in success");
            GoogleSignInAccount signInAccount = task.getResult();
            login.callSuccess(signInAccount);
        } else {
            Exception ex = task.getException();
            // No failure is reported on this branch; the result arrives later from
            // PeldaFenGooglePlayLogin.
            if (login.needActivitySignIn(ex)) {
                login.loginWithActivity();
            } else {
                // The failure text is "google play login with error " followed by the exception's
                // message, read from the task again here.
                Log.e(GooglePlayLogin.LOG_TAG, "get google sign in fail " + task.getException().getMessage());
                login.callFail(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.withMsg("google play login with error " + task.getException().getMessage()));
            }
        }
    }
}

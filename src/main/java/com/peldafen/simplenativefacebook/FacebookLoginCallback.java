/*
 * Turns the Facebook login outcome into a call on the login activity's callByEnd. Success passes a
 * ClientLoginParams built from the access token. Cancel and error both pass
 * CLIENT_GET_LOGIN_PARAMS_FAIL with a reason, and callByEnd then reports to the stored callback
 * and closes the activity.
 */
package com.peldafen.simplenativefacebook;

import android.util.Log;

import com.facebook.login.LoginResult;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.peldafen.base.userpayment.ERROR_CODE;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final PeldaFenFacebookLoginActivity loginActivity;

    FacebookLoginCallback(PeldaFenFacebookLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.i(FacebookLogin.LOG_TAG,"login facebook success "+
                loginResult.getAccessToken().getToken() );
        loginActivity.callByEnd(loginActivity.newClientLoginParams(loginResult.getAccessToken().getToken()));

    }

    @Override
    public void onCancel() {
        Log.i(FacebookLogin.LOG_TAG,"login facebook fail onCancel");
        loginActivity.callByEnd(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.withMsg("facebook login with user cancel"));
    }

    @Override
    public void onError(FacebookException error) {
        Log.i(FacebookLogin.LOG_TAG,"login facebook fail onError",error);
        // The exception's message is appended to the failure text, so a null message shows up as
        // "null".
        loginActivity.callByEnd(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.withMsg("facebook login with exception "+error.getMessage()));

    }
}

/*
 * Finishes the stored-token step of automatic login. A valid session is reported to the game's
 * callback as an auto-login result. A failure falls through to a Google Play login or a device
 * login, chosen by the flag given at construction. The failed state's text is passed on so the
 * next step can carry the reason forward.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.CheckLoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

class CheckLoginCallback implements SDKCallback<CheckLoginResult> {
    final UserPaymentSDK sdk;
    final SDKCallback callback;
    final boolean preferGoogleLogin;

    CheckLoginCallback(UserPaymentSDK sdk, SDKCallback callback, boolean preferGoogleLogin){
        this.sdk = sdk;
        this.callback = callback;
        this.preferGoogleLogin = preferGoogleLogin;
    }

    @Override
    public void success(CheckLoginResult checkLoginResult) {
        Log.i(UserPaymentSDK.LOG_TAG, "autologin success in checklogin");
        // The result is labelled checkLogin and passes false in the position where
        // GoogleLoginCallback passes isNew(), because an existing session was reused rather than
        // created.
        callback.success(new AutoLoginResult(checkLoginResult.getGameId(), checkLoginResult.getGameAccountId(),"checkLogin", false ) );
    }

    @Override
    public void fail(State state) {
        Log.i(UserPaymentSDK.LOG_TAG, "autologin check login fail with " + state.toString());
        if(preferGoogleLogin){
            // try to login with GooglePlay
            sdk.callGameCenterLoginInAuto(state.toString(), callback);
        }else{
            // need try device in logins with error state
            Log.i(UserPaymentSDK.LOG_TAG, "autologin try to login with device without GooglePlay");
            sdk.callDeviceLoginInAuto(state.toString(), callback);
        }
    }
}

/*
 * Receives the outcome of the device binding that follows a successful Google Play auto-login, and
 * only logs it. The game has already been answered by then, so neither branch calls back.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.UserInfoResult;

class DeviceBindCallback implements SDKCallback<UserInfoResult>{
    final GoogleLoginCallback googleLogin;

    DeviceBindCallback(GoogleLoginCallback googleLogin){
        this.googleLogin = googleLogin;
    }

    @Override
    public void success(UserInfoResult userInfoResult) {
        Log.i(UserPaymentSDK.LOG_TAG, "autologin bind with device success");
    }

    @Override
    public void fail(State state) {
        Log.i(UserPaymentSDK.LOG_TAG, "autologin bind with device fail " +state.toString());
    }
}

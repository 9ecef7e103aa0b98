/*
 * Handles the Google Play step of automatic login. On success it answers the game at once, then
 * starts binding the device to the same account. On failure it falls back to device login and
 * joins the earlier failure reason with this one.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

class GoogleLoginCallback implements SDKCallback<LoginResult> {
    final UserPaymentSDK sdk;
    final SDKCallback callback;
    final String failReason;

    GoogleLoginCallback(UserPaymentSDK sdk, SDKCallback callback, String failReason){
        this.sdk = sdk;
        this.callback = callback;
        this.failReason = failReason;
    }

    @Override
    public void success(LoginResult loginResult) {
        // bind with device
        Log.i(UserPaymentSDK.LOG_TAG, "autologin GooglePlay Login success and try to bind with device");
        // The game is answered before the bind starts, so a bind failure cannot change the login
        // result the game sees; the game name comes from the SDK config, not from the login
        // result.
        callback.success(new AutoLoginResult(sdk.simpleConfig.gameName, loginResult.getGameAccountId(),loginResult.getLoginType(),loginResult.isNew()));
        sdk.bindWithTypeAsync(LOGIN_TYPE.DEVICE, new DeviceBindCallback(this));
    }

    @Override
    public void fail(State state) {
        Log.i(UserPaymentSDK.LOG_TAG, "autologin login with GooglePlay fail and try device Login" +state.toString());
        //try to signin device (bind to google later)
        sdk.callDeviceLoginInAuto(failReason + " " + state.toString(), callback);
    }
}

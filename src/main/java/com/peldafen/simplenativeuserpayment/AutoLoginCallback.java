/*
 * Wraps a login callback so its result reaches the caller as an auto-login result. On failure the
 * caller gets the auto-login error code, carrying first the message given at construction and then
 * the failure state's text.
 */
package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

class AutoLoginCallback implements SDKCallback<LoginResult> {
    final UserPaymentSDK sdk;
    final SDKCallback callback;
    final String message;

    AutoLoginCallback(UserPaymentSDK _sdk, SDKCallback _callback, String _message) {
        sdk = _sdk;
        callback = _callback;
        message = _message;
    }

    @Override
    public void success(LoginResult loginResult) {
        // The account id, login type and isNew flag come from the login result, but the game name
        // is read from the SDK's simple config when success runs.
        callback.success(new AutoLoginResult(sdk.simpleConfig.gameName, loginResult.getGameAccountId(), loginResult.getLoginType(), loginResult.isNew()));
    }

    @Override
    public void fail(State state) {
        callback.fail(ERROR_CODE.CLIENT_AUTO_LOGIN_FAIL.withMsg(message).withMsg(state.toString()));
    }
}

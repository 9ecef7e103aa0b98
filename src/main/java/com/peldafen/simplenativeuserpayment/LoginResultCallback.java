/*
 * Finishes a third-party login. On success it stores the account id and session token in the SDK
 * context, sets the upload services' uid, records the events, then hands the result to the
 * original caller. On failure it records a login-fail event before passing the state on.
 */
package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.log.PeldaFenUploadService;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

class LoginResultCallback implements SDKCallback<LoginResult> {
    final LoginParamsCallback owner;

    LoginResultCallback(LoginParamsCallback _owner) {
        owner = _owner;
    }

    @Override
    public void success(LoginResult loginResult) {
        UserPaymentSDKContext.instance.setContext(
                loginResult.getGameAccountId(),
                loginResult.getSessionToken(),
                true);

        PeldaFenUploadService.setUid(Long.toString(loginResult.getGameAccountId()));
        // A register event is uploaded only for accounts the server marks as new, and it comes
        // before the login event that every success records.
        if (loginResult.isNew()) {
            EventName.uploadRegister(owner.loginType.name());
            ThirdUploadLoggerService.registerEvent();
        }

        EventName.uploadLogin("0",owner.loginType.name());
        ThirdUploadLoggerService.login();

        owner.callback.success(loginResult);
    }

    @Override
    public void fail(State state) {
        EventName.uploadLoginFail("0",owner.loginType,state);
        owner.callback.fail(state);
    }
}

/*
 * Completes a login made with an existing session token. When the server check succeeds, it stores
 * the returned account id with the token this callback was built with. It then sets the upload
 * services' uid, records a login event and passes the check result on; failures go to the caller
 * untouched.
 */
package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.log.PeldaFenUploadService;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.userpayment.CheckLoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

class SessionCheckCallback implements SDKCallback<CheckLoginResult> {
    final UserPaymentSDK sdk;
    final String sessionToken;
    final SDKCallback callback;

    SessionCheckCallback(UserPaymentSDK _sdk, String _sessionToken, SDKCallback _callback) {
        sdk = _sdk;
        sessionToken = _sessionToken;
        callback = _callback;
    }

    @Override
    public void success(CheckLoginResult checkLoginResult) {
        // Only the account id is read from the check result, and the token stored is the one the
        // check used; the false flag differs from the true set after a fresh login.
        UserPaymentSDKContext.instance.setContext(
                checkLoginResult.getGameAccountId(),
                sessionToken,
                false);

        PeldaFenUploadService.setUid(Long.toString(checkLoginResult.getGameAccountId()));
        // The "1" with an empty type marks this token-based login, where a fresh login sends "0"
        // and its login type name.
        EventName.uploadLogin("1","");
        ThirdUploadLoggerService.login();

        callback.success(checkLoginResult);
    }

    @Override
    public void fail(State state) {
        callback.fail(state);
    }
}

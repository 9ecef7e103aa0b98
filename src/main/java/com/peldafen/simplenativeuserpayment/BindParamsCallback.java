/*
 * Receives the client login parameters for binding a third-party account and posts them as a JSON
 * body to the server's bind path. The response is parsed into a user info result and goes straight
 * to the caller's callback. If getting the parameters fails, the failure is logged and passed on
 * unchanged.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.simplenativeuserpayment.bean.BindRead;

class BindParamsCallback implements SDKCallback<ClientLoginParams> {
    final UserPaymentSDK sdk;
    final SDKCallback callback;

    BindParamsCallback(UserPaymentSDK _sdk, SDKCallback _callback) {
        sdk = _sdk;
        callback = _callback;
    }

    @Override
    public void success(ClientLoginParams clientLoginParams) {
        // the params carry third-party credentials, so only the login type is logged
        Log.i(UserPaymentSDK.LOG_TAG, "getting login params success " + clientLoginParams.getLoginType());

        // The caller's callback goes to the server call directly, so this class never sees the
        // bind outcome; the parser only turns the response JSON into a user info result.
        new ServerCall<BindRead, UserInfoResult>()
                .postJsonAsync(
                        true,
                        UrlPath.BIND_PATH,
                        new BindRead(
                                clientLoginParams.getLoginType().name(),
                                clientLoginParams.getParams()),
                        callback,
                        new BindResultParser(this)
                );
    }

    @Override
    public void fail(State state) {
        // The failure state is serialized with the shared Gson instance only for the log line; the
        // caller then gets the same state object.
        Log.i(UserPaymentSDK.LOG_TAG, "getting login params fail " + UserPaymentSDK.gson.toJson(state));
        callback.fail(state);
    }
}

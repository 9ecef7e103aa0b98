/*
 * Receives the outcome of loginWithTypeAsync and turns the LoginResult, or the State on failure,
 * into a Gson tree sent to instance.callback as loginWithTypeAsyncSuccess or
 * loginWithTypeAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

final class LoginWithTypeCallback implements SDKCallback<LoginResult> {
    @Override
    public void success(LoginResult result) {
        SimpleNativeUnityBridge.instance.callback("loginWithTypeAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("loginWithTypeAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

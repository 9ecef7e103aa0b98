/*
 * Receives the outcome of SimpleNativeUnityBridge.autoLoginAsync and turns the AutoLoginResult, or
 * the State on failure, into a Gson tree sent to instance.callback as autoLoginSuccess or
 * autoLoginFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

final class AutoLoginCallback implements SDKCallback<AutoLoginResult> {
    @Override
    public void success(AutoLoginResult result) {
        SimpleNativeUnityBridge.instance.callback("autoLoginSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("autoLoginFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

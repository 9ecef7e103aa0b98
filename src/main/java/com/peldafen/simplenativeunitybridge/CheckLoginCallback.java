/*
 * Receives the outcome of checkLoginAsync and turns the CheckLoginResult, or the State on failure,
 * into a Gson tree sent to instance.callback as checkLoginSuccess or checkLoginFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.CheckLoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

final class CheckLoginCallback implements SDKCallback<CheckLoginResult> {
    @Override
    public void success(CheckLoginResult result) {
        SimpleNativeUnityBridge.instance.callback("checkLoginSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("checkLoginFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

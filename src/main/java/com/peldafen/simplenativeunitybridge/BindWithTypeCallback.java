/*
 * Receives the outcome of bindWithTypeAsync and turns the UserInfoResult, or the State on failure,
 * into a Gson tree sent to instance.callback as bindWithTypeAsyncSuccess or bindWithTypeAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.UserInfoResult;

final class BindWithTypeCallback implements SDKCallback<UserInfoResult> {
    @Override
    public void success(UserInfoResult result) {
        SimpleNativeUnityBridge.instance.callback("bindWithTypeAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("bindWithTypeAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

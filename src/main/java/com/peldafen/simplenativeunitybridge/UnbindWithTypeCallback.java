/*
 * Receives the outcome of unbindWithTypeAsync and turns the UserInfoResult, or the State on
 * failure, into a Gson tree sent to instance.callback as unbindWithTypeAsyncSuccess or
 * unbindWithTypeAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.UserInfoResult;

final class UnbindWithTypeCallback implements SDKCallback<UserInfoResult> {
    @Override
    public void success(UserInfoResult result) {
        SimpleNativeUnityBridge.instance.callback("unbindWithTypeAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("unbindWithTypeAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

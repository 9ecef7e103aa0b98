/*
 * Receives the outcome of getUserInfoAsync and turns the UserInfoResult, or the State on failure,
 * into a Gson tree sent to instance.callback as getUserInfoAsyncSuccess or getUserInfoAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.UserInfoResult;

final class GetUserInfoCallback implements SDKCallback<UserInfoResult> {
    @Override
    public void success(UserInfoResult result) {
        SimpleNativeUnityBridge.instance.callback("getUserInfoAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("getUserInfoAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

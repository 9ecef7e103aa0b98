/*
 * Reports the result of shareFacebookAsync; success sends an empty JSON object and drops the
 * String result, while failure sends the State serialized with the shared Gson.
 */
package com.peldafen.simplenativeunitybridge;

import com.google.gson.JsonObject;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

final class ShareFacebookCallback implements SDKCallback<String> {
    @Override
    public void success(String result) {
        SimpleNativeUnityBridge.instance.callback("shareFacebookAsyncSuccess", new JsonObject());
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("shareFacebookAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

/*
 * Receives the outcome of querySubscriptionAsync and turns the SubscriptionData, or the State on
 * failure, into a Gson tree sent to instance.callback as querySubscriptionAsyncSuccess or
 * querySubscriptionAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.SubscriptionData;

final class QuerySubscriptionCallback implements SDKCallback<SubscriptionData> {
    @Override
    public void success(SubscriptionData result) {
        SimpleNativeUnityBridge.instance.callback("querySubscriptionAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("querySubscriptionAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

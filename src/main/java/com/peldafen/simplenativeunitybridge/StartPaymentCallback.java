/*
 * Receives the outcome of startPayment and turns the StartPaymentResult, or the State on failure,
 * into a Gson tree sent to instance.callback as startPaymentSuccess or startPaymentFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.State;

final class StartPaymentCallback implements SDKCallback<StartPaymentResult> {
    @Override
    public void success(StartPaymentResult result) {
        SimpleNativeUnityBridge.instance.callback("startPaymentSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("startPaymentFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

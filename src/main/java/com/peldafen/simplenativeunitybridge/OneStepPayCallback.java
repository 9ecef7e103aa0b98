/*
 * Receives the outcome of oneStepPay and turns the StartPaymentResult, or the State on failure,
 * into a Gson tree sent to instance.callback as oneStepPaySuccess or oneStepPayFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.State;

final class OneStepPayCallback implements SDKCallback<StartPaymentResult> {
    @Override
    public void success(StartPaymentResult result) {
        SimpleNativeUnityBridge.instance.callback("oneStepPaySuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("oneStepPayFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

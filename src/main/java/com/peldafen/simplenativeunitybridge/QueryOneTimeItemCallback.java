/*
 * Receives the outcome of queryOneTimeItemAsync and turns the OneTimeItemList, or the State on
 * failure, into a Gson tree sent to instance.callback as queryOneTimeItemAsyncSuccess or
 * queryOneTimeItemAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.OneTimeItemList;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

final class QueryOneTimeItemCallback implements SDKCallback<OneTimeItemList> {
    @Override
    public void success(OneTimeItemList result) {
        SimpleNativeUnityBridge.instance.callback("queryOneTimeItemAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("queryOneTimeItemAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

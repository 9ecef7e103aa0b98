/*
 * Receives the outcome of getShopItemsAsync and turns the ShopItemResult, or the State on failure,
 * into a Gson tree sent to instance.callback as getShopItemsAsyncSuccess or getShopItemsAsyncFail.
 */
package com.peldafen.simplenativeunitybridge;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.State;

final class GetShopItemsCallback implements SDKCallback<ShopItemResult> {
    @Override
    public void success(ShopItemResult result) {
        SimpleNativeUnityBridge.instance.callback("getShopItemsAsyncSuccess", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }

    @Override
    public void fail(State result) {
        SimpleNativeUnityBridge.instance.callback("getShopItemsAsyncFail", SimpleNativeUnityBridge.gson.toJsonTree(result));
    }
}

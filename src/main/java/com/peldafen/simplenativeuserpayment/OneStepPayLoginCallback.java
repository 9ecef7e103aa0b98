/*
 * Continues a one-step payment after automatic login. It looks the item up in the shared shop
 * list, records an add-to-cart event and starts payment through the Google pay type. Login
 * failures are passed straight to the payment callback.
 */
package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.contants.PAY_TYPE;

class OneStepPayLoginCallback implements SDKCallback<AutoLoginResult>{
    final UserPaymentSDK sdk;
    final String itemId;
    final String extraParam;
    final SDKCallback callback;

    OneStepPayLoginCallback(UserPaymentSDK sdk, String itemId, String extraParam, SDKCallback callback){
        this.sdk = sdk;
        this.itemId = itemId;
        this.extraParam = extraParam;
        this.callback = callback;
    }

    @Override
    public void success(AutoLoginResult autoLoginResult) {
        ShopItem shopItem = UserPaymentSDKContext.instance.findByItemId(itemId);
        // An unknown item id ends the flow with an error before any tracking event or server
        // request is made.
        if(shopItem == null){
            callback.fail(ERROR_CODE.CLIENT_NOT_FIND_ITEM);
            return;
        }

        ThirdUploadLoggerService.addToCart(shopItem.getDoublePrice(),shopItem.getCurrency(),shopItem.getItemId());

        String payType = PAY_TYPE.GOOGLE.name();
        // Only the Google entry of the item's method map is read; if the map holds no such key, or
        // maps it to null, payMethodParam is null.
        String payMethodParam = shopItem.getMethodItemMap().get(payType);

        sdk.clickPayment(shopItem, extraParam,payType, payMethodParam ,  callback);
    }

    @Override
    public void fail(State state) {
        callback.fail(state);
    }
}

/*
 * Receives the server's payment parameters for an item and hands off to the payment implementation
 * for the chosen pay type. It passes along the server's game order id, the item, the method
 * parameter and the game's callback. A server failure goes straight to that callback.
 */
package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.bean.PaymentParamsResult;
import com.peldafen.simplenativeuserpayment.inter.IPayFactory;

class PaymentParamsCallback implements SDKCallback<PaymentParamsResult> {
    final UserPaymentSDK sdk;
    final ShopItem item;
    final String extra;
    final String payType;
    final String payMethodParam;
    final SDKCallback callback;

    PaymentParamsCallback(UserPaymentSDK sdk, ShopItem item, String extra, String payType , String payMethodParam, SDKCallback callback){
        this.sdk = sdk;
        this.item = item;
        this.extra = extra;
        this.payType = payType;
        this.payMethodParam = payMethodParam;
        this.callback = callback;
    }

    @Override
    public void success(PaymentParamsResult paymentParamsResult) {
        // The start event is uploaded before the payment begins, tagged with the order id the
        // server just issued.
        EventName.uploadMethodPaymentStart(item.getItemId(),extra,payType, payMethodParam, paymentParamsResult.getGameOrderId());

        IPayFactory.getPay(payType).startPayment(paymentParamsResult.getGameOrderId(),item,payMethodParam, callback);
    }

    @Override
    public void fail(State state) {
        callback.fail(state);
    }
}

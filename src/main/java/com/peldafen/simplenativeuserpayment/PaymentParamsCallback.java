package com.peldafen.simplenativeuserpayment;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.bean.PaymentParamsResult;
import com.peldafen.simplenativeuserpayment.inter.IPayFactory;

/**
 * Takes the order id from the backend and starts the payment with the implementation registered
 * for payType.
 */
class PaymentParamsCallback implements SDKCallback<PaymentParamsResult> {
    final UserPaymentSDK sdk;
    final ShopItem item;
    final String envId;
    final String payType;
    final String payMethodParam;
    final SDKCallback callback;

    PaymentParamsCallback(UserPaymentSDK sdk, ShopItem item, String envId, String payType , String payMethodParam, SDKCallback callback){
        this.sdk = sdk;
        this.item = item;
        this.envId = envId;
        this.payType = payType;
        this.payMethodParam = payMethodParam;
        this.callback = callback;
    }

    @Override
    public void success(PaymentParamsResult paymentParamsResult) {
        // envId here actually receives the full extra string, which may contain the "###" prefix.
        EventName.uploadMethodPaymentStart(item.getItemId(),envId,payType, payMethodParam, paymentParamsResult.getGameOrderId());

        // Assumes IPayFactory has an implementation for payType; an empty payType coming from
        // startPayment still reaches this call.
        IPayFactory.getPay(payType).startPayment(paymentParamsResult.getGameOrderId(),item,payMethodParam, callback);
    }

    @Override
    public void fail(State state) {
        callback.fail(state);
    }
}

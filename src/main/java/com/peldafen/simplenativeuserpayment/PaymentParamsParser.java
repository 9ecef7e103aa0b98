/*
 * Maps the JSON payload of the payment-parameters request onto a PaymentParamsResult with the
 * SDK's shared Gson instance; the stored SDK reference is not used in parsing.
 */
package com.peldafen.simplenativeuserpayment;

import com.google.gson.JsonElement;
import com.peldafen.simplenativeuserpayment.bean.PaymentParamsResult;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

class PaymentParamsParser implements ResponseParser<PaymentParamsResult> {
    final UserPaymentSDK sdk;

    PaymentParamsParser(UserPaymentSDK sdk){
        this.sdk = sdk;
    }

    @Override
    public PaymentParamsResult parse(JsonElement je) {
        return UserPaymentSDK.gson.fromJson(je, PaymentParamsResult.class);
    }
}

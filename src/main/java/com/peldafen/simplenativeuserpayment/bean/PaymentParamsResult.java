/*
 * Holds a payment response: a numeric game order id, the payment method and an action info map. It
 * implements no ToJson and has getters only, with no setters.
 */
package com.peldafen.simplenativeuserpayment.bean;

import java.util.Map;

public class PaymentParamsResult {
    long gameOrderId;
    String paymentMethod;
    Map<String, String> actionInfo;

    public PaymentParamsResult(long gameOrderId, String paymentMethod, Map<String, String> actionInfo) {
        this.gameOrderId = gameOrderId;
        this.paymentMethod = paymentMethod;
        this.actionInfo = actionInfo;
    }

    public Map<String, String> getActionInfo() {
        return actionInfo;
    }

    public long getGameOrderId() {
        return gameOrderId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}

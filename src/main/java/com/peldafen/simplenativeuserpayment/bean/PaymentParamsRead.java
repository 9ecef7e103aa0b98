/*
 * Request body for a payment: item id, payment method, cpOrderId and an extra info map, written
 * out by a fresh Gson with field names as keys.
 */
package com.peldafen.simplenativeuserpayment.bean;

import com.google.gson.Gson;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

import java.util.Map;

public class PaymentParamsRead implements ToJson {
    String itemId;
    String paymentMethod;
    String cpOrderId;
    Map<String, String> extraInfo;

    public PaymentParamsRead(String itemId, String paymentMethod, String cpOrderId, Map<String, String> extraInfo) {
        this.itemId = itemId;
        this.paymentMethod = paymentMethod;
        this.cpOrderId = cpOrderId;
        this.extraInfo = extraInfo;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * With default settings Gson leaves out null fields, so a null extraInfo map produces no
     * extraInfo key at all rather than a null value.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

package com.peldafen.simplenativeuserpayment.inter;

import com.peldafen.simplenativeuserpayment.contants.PAY_TYPE;
import com.peldafen.simplenativeuserpayment.impl.GooglePay;

/**
 * The payment channel for a pay type name.
 */
public interface IPayFactory {

    /**
     * Only the name GOOGLE matches, and case counts. Any other name, including null, gives null.
     * Callers must check for that.
     */
    static IPay getPay(String payType) {
        if (PAY_TYPE.GOOGLE.name().equals(payType)) {
            return GooglePay.instance;
        }
        return null;
    }
}

package com.peldafen.simplenativeuserpayment.contants;

/**
 * Payment channels, by the names the shop items' method maps use.
 */
public enum PAY_TYPE {
    /**
     * Its name(), "GOOGLE", is the key looked up in each item's method map.
     */
    GOOGLE
}

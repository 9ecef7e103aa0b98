/*
 * Pairs the order id created for a payment with the id of the item it buys.
 */
package com.peldafen.base.userpayment;

public class StartPaymentResult {
    long gameOrderId;
    String itemId;

    public StartPaymentResult(long gameOrderId, String itemId) {
        this.gameOrderId = gameOrderId;
        this.itemId = itemId;
    }

    public long getGameOrderId() {
        return gameOrderId;
    }

    public String getItemId() {
        return itemId;
    }
}

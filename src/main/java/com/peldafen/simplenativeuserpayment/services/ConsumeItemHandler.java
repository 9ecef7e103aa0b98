/*
 * Lets the game consume a paid order: the order must be stored locally as PAID_NOT_CONSUMED, and
 * GooglePay then consumes its purchase and deletes the order on success.
 */
package com.peldafen.simplenativeuserpayment.services;

import android.app.Activity;
import android.util.Log;

import com.peldafen.simplenativeuserpayment.UserPaymentSDK;
import com.peldafen.simplenativeuserpayment.contants.LOCAL_GAMEORDER_STATUS;
import com.peldafen.simplenativeuserpayment.impl.GooglePay;
import com.peldafen.simplenativeuserpayment.services.local.GameOrder;
import com.peldafen.simplenativeuserpayment.services.local.GameOrderDatabase;

/**
 * Consumes a paid order's purchase when the game has given the item, then forgets the order.
 */
public class ConsumeItemHandler {
    private static ConsumeItemHandler instance;

    public static void init(Activity activity) {
        // The order database is opened before billing connects, since a successful connection
        // restores purchases by reading local orders.
        GameOrderDatabase.init(activity);
        GooglePay.instance.init(activity);
        instance = new ConsumeItemHandler();
    }

    public static ConsumeItemHandler getInstance() {
        // Null until init has run.
        return instance;
    }

    public void consumeItem(long gameOrderId) {
        GameOrder order = GameOrderDatabase.queryGameOrderById(gameOrderId);
        if (order != null && order.getStatus() == LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED.ordinal()) {
            GooglePay.instance.consume(gameOrderId);
        } else {
            // Orders that are missing, still PAYING, or already consumed and deleted are only
            // logged.
            Log.e(UserPaymentSDK.LOG_TAG, "no paid order " + gameOrderId + " to consume");
        }
    }
}

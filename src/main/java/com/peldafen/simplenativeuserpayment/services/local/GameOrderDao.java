/*
 * Stores, removes and looks up the device's saved payment orders by id.
 */
package com.peldafen.simplenativeuserpayment.services.local;

public interface GameOrderDao {
    long[] insertAll(GameOrder... orders);

    void deleteById(long orderId);

    GameOrder findByGameOrderId(long orderId);

    GameOrder[] findAll();
}

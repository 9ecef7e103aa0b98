package com.peldafen.base.userpayment;

import java.util.List;

/**
 * A purchase that has been paid and checked: its order and the items it gives.
 */
public class PurchaseItems {
    long gameOrderId;
    List<String> itemIds;

    /**
     * The list is kept, not copied.
     */
    public PurchaseItems(long gameOrderId, List<String> itemIds) {
        this.gameOrderId = gameOrderId;
        this.itemIds = itemIds;
    }

    public long getGameOrderId() {
        return gameOrderId;
    }

    public List<String> getItemIds() {
        return itemIds;
    }
}

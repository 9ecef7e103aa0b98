/*
 * Wraps the subscription items, as handed to IPurchaseItemsListener.getSubscriptionItems.
 */
package com.peldafen.base.userpayment;

import java.util.List;

public class SubscriptionData {
    List<SubscriptionItem> items;

    public SubscriptionData(List<SubscriptionItem> items) {
        this.items = items;
    }

    public List<SubscriptionItem> getItems() {
        return items;
    }
}

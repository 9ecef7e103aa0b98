/*
 * Wraps a list of ShopItem values, read through getItems.
 */
package com.peldafen.base.userpayment;

import java.util.List;

public class ShopItemResult {
    List<ShopItem> items;

    public ShopItemResult(List<ShopItem> items) {
        this.items = items;
    }

    public List<ShopItem> getItems() {
        return items;
    }
}

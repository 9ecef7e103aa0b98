package com.peldafen.base.userpayment;

import java.util.List;

/**
 * The one-time (unconsume) items the player owns, by item id.
 */
public class OneTimeItemList {
    List<String> itemIds;

    /**
     * The list is kept, not copied, so later changes to it show here.
     */
    public OneTimeItemList(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public List<String> getItemIds() {
        return itemIds;
    }
}

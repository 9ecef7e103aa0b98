package com.peldafen.simplenativeuserpayment.services;

import com.peldafen.base.userpayment.IPurchaseItemsListener;
import com.peldafen.base.userpayment.OneTimeItemList;
import com.peldafen.base.userpayment.PurchaseItems;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.SubscriptionData;
import com.peldafen.simplenativeuserpayment.UserPaymentSDKContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the one-time (unconsume) items the player owns and tells the game's purchase listener what
 * has been bought.
 */
public class UnconsumeItemHandler {
    /**
     * init replaces this instance. Take it from getInstance each time and do not keep it.
     */
    private static UnconsumeItemHandler instance = new UnconsumeItemHandler();
    /**
     * This is static, so it outlives init. Set it to null to stop every callback.
     */
    private static IPurchaseItemsListener purchaseItemsListener;

    /**
     * A linked set: an id owned twice is kept once, and ids stay in the order they were first
     * owned.
     */
    private final Set<String> ownedItemIds = new LinkedHashSet<>();

    public static void init() {
        instance = new UnconsumeItemHandler();
    }

    public static UnconsumeItemHandler getInstance() {
        return instance;
    }

    public static void setIPurchaseItemsListener(IPurchaseItemsListener listener) {
        purchaseItemsListener = listener;
    }

    /**
     * This is a copy, so the listener never sees later changes to the set.
     */
    public synchronized OneTimeItemList getOneTimeItemList() {
        return new OneTimeItemList(new ArrayList<>(ownedItemIds));
    }

    /**
     * Logout: the items belong to the player who left.
     */
    public synchronized void onStop() {
        ownedItemIds.clear();
    }

    /**
     * A paid and checked purchase of the item.
     */
    public void onPurchased(long gameOrderId, ShopItem item) {
        // The listener hears of every purchase, consumable or not. Only one-time items are
        // remembered.
        ArrayList<String> itemIds = new ArrayList<>();
        itemIds.add(item.getItemId());
        if (purchaseItemsListener != null) {
            purchaseItemsListener.getPurchaseItems(new PurchaseItems(gameOrderId, itemIds));
        }
        if (item.isUnconsume()) {
            // The lock covers only the set. The listener is called after it is released.
            synchronized (this) {
                ownedItemIds.add(item.getItemId());
            }
            tellOneTimeItems();
        }
    }

    /**
     * A store product the player owns: kept when it is one of the shop's one-time items.
     */
    public void onOwnedProduct(String productId) {
        // Products that are not in the shop, and consumable items, are not kept.
        ShopItem item = UserPaymentSDKContext.instance.findByProductId(productId);
        if (item != null && item.isUnconsume()) {
            synchronized (this) {
                ownedItemIds.add(item.getItemId());
            }
            tellOneTimeItems();
        }
    }

    public void onSubscriptions(SubscriptionData subscriptionData) {
        if (purchaseItemsListener != null) {
            purchaseItemsListener.getSubscriptionItems(subscriptionData);
        }
    }

    private void tellOneTimeItems() {
        if (purchaseItemsListener != null) {
            purchaseItemsListener.getOneTimeItems(getOneTimeItemList());
        }
    }
}

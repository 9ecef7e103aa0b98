package com.peldafen.base.userpayment;

/**
 * The game's listener for what the player has bought.
 */
public interface IPurchaseItemsListener {
    /**
     * Each kind of purchase has its own method.
     */
    void getPurchaseItems(PurchaseItems purchaseItems);

    void getOneTimeItems(OneTimeItemList oneTimeItemList);

    void getSubscriptionItems(SubscriptionData subscriptionData);
}

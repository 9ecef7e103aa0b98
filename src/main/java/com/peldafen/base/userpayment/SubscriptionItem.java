/*
 * Holds a snapshot of one subscription's state, built in one constructor call and read back
 * through getters. The duration fields (`purchaseTime`, `expiredTime`, `leftTime`) are stored as
 * supplied. `leftTime` is not derived from `expiredTime`, so their consistency depends on whoever
 * fills them. `productId` groups renewals of the same subscription, while `itemId` ties the entry
 * to a server sale item.
 */
package com.peldafen.base.userpayment;

/**
 * Subscription的数据，根据google和iOS到数据抽象而来
 */
public class SubscriptionItem {
    /*
    * 用来匹配服务器到这个售卖项id，填写到到渠道到goodId
    */
    String itemId;
    /*
    * 用来作为续费匹配，同一个productId表示同一个续费项
    * */
    String productId;
    /*
    * 是否订阅中
    * */
    boolean isSubscribed;
    /*
    * 购买时间
    * */
    long purchaseTime;
    /*
    * 到期时间
    * */
    long expiredTime;
    /*
    * 还剩余多久
    * */
    long leftTime;
    /*
    * 是否是免费
    */
    boolean isInFree;
    /*
    * 是否处于优惠介绍期
    */
    boolean isInIntroductory;
    /*
    * 是否已经取消订阅
    * */
    boolean isCancel;

    /*
    * 在这里,transactionId ios上面就是 originalTransactionId
    * */
    String originalTransactionId;

    /**
     * The parameter order differs from the field declaration order: `originalTransactionId` comes
     * first, then `itemId` and `productId`. Callers passing positional strings must follow this
     * order, because swapping the three strings would compile without error.
     */
    public SubscriptionItem(
            String originalTransactionId,
            String itemId,
            String productId,
            boolean isSubscribed,
            long purchaseTime,
            long expiredTime,
            long leftTime,
            boolean isInFree,
            boolean isInIntroductory,
            boolean isCancel
    ){
        this.originalTransactionId = originalTransactionId;
        this.itemId = itemId;
        this.productId = productId;
        this.isSubscribed = isSubscribed;
        this.purchaseTime = purchaseTime;
        this.expiredTime = expiredTime;
        this.leftTime = leftTime;
        this.isInFree = isInFree;
        this.isInIntroductory = isInIntroductory;
        this.isCancel = isCancel;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * Reports only the stored cancel flag. A cancelled item may still have `isSubscribed()` true;
     * no check here relates the two.
     */
    public boolean isCancel() {
        return isCancel;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns the stored value unchanged. It does not shrink as time passes after construction.
     */
    public long getLeftTime() {
        return leftTime;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isInFree() {
        return isInFree;
    }

    public boolean isInIntroductory() {
        return isInIntroductory;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }
}

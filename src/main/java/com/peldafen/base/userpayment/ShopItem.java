/*
 * Describes one purchasable product as an immutable set of values: its id, type string, price in
 * several forms and a map from payment channel to that channel's product id. The type checks
 * compare the stored `itemType` string with the `toString()` of an `ITEM_TYPE` constant. An item
 * whose type string matches none of them, or is null, makes all three checks return false.
 */
package com.peldafen.base.userpayment;

import java.util.Map;

public class ShopItem {
    /**
     * 商品ID
     */
    String itemId;
    /**
     * 消耗、不消耗或订阅
     */
    String itemType;
    /**
     * 价格数值，没有其他处理的，可以直接使用
     */
    long price;
    /**
     * 货币
     */
    String currency;
    /**
     * 格式化后的货币 比如US $2.99
     */
    String formattedPrice;
    /**
     * 本地价格
     */
    double doublePrice;
    /**
     * 美元价格
     */
    double usdPrice;
    /**
     * key:使用的支付渠道， google，iOS，facebook，value是渠道填写的商品ID
     *
     */
    Map<String,String> methodItemMap;

    /**
     * Stores every argument as given, with no validation or conversion. `price`, `doublePrice` and
     * `usdPrice` are kept independently, so nothing keeps them consistent with one another.
     */
    public ShopItem(
            String itemId,
            String itemType,
            long price,
            String currency,
            String formattedPrice,
            double doublePrice,
            double usdPrice,
            Map<String,String> methodItemMap
    ){
        this.itemId = itemId;
        this.itemType = itemType;
        this.price = price;
        this.currency = currency;
        this.formattedPrice = formattedPrice;
        this.doublePrice = doublePrice;
        this.usdPrice = usdPrice;
        this.methodItemMap = methodItemMap;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDoublePrice() {
        return doublePrice;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returns the same map object that was passed to the constructor. Any change made through it
     * by a caller is seen by everyone else holding this item.
     */
    public Map<String, String> getMethodItemMap() {
        return methodItemMap;
    }

    /**
     * This is the raw `long` value, separate from `getDoublePrice()`. Nothing here converts
     * between the two.
     */
    public long getPrice() {
        return price;
    }

    public double getUsdPrice() {
        return usdPrice;
    }

    /**
     * 返回当前的商品是否是可以消耗的
     * @return
     */
    public boolean isConsume(){return ITEM_TYPE.consume.toString().equals(itemType);}

    /**
     * 返回当前的商品是否是不可以消耗的
     * @return
     */
    public boolean isUnconsume(){return ITEM_TYPE.unconsume.toString().equals(itemType);}

    /**
     * 返回当前的商品是否是按周期扣费的
     * @return
     */
    public boolean isSubscription(){return ITEM_TYPE.subscription.toString().equals(itemType);}
}

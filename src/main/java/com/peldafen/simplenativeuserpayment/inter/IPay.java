package com.peldafen.simplenativeuserpayment.inter;

import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.StartPaymentResult;

/**
 * A payment channel: pays the gateway's order for the item with the channel's own product id.
 */
public interface IPay {
    /**
     * payMethodParam is the channel's own product id for the item.
     */
    void startPayment(long gameOrderId, ShopItem item, String payMethodParam, SDKCallback<StartPaymentResult> callback);
}

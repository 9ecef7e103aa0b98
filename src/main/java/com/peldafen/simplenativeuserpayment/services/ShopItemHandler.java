/*
 * Fetches the shop items from the gateway once started and hands the outcome to
 * UserPaymentSDKContext, which answers every callback waiting for the items, such as GooglePay's
 * restore of owned purchases.
 */
package com.peldafen.simplenativeuserpayment.services;

import com.google.gson.Gson;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.ServerCall;
import com.peldafen.simplenativeuserpayment.UrlPath;
import com.peldafen.simplenativeuserpayment.UserPaymentSDKContext;
import com.peldafen.simplenativeuserpayment.bean.ShopItemRead;

/**
 * Asks the gateway for the shop items and hands them to the context.
 */
public class ShopItemHandler {
    private static final ShopItemHandler instance = new ShopItemHandler();
    private static final int RETRY_COUNT = 2;

    public static ShopItemHandler getInstance() {
        return instance;
    }

    /**
     * Needs UserPaymentSDKContext.init to have run, since it reads the static info for the
     * request.
     */
    public void onStart() {
        SimpleStaticInfo info = UserPaymentSDKContext.instance.getSimpleStaticInfo();
        new ServerCall<ShopItemRead, ShopItemResult>().postJsonAsync(false, UrlPath.SHOP_ITEMS_PATH,
                new ShopItemRead(info.gameName, info.platform, info.pn),
                new SDKCallback<ShopItemResult>() {
                    @Override
                    public void success(ShopItemResult result) {
                        // Stores the items and wakes the callbacks queued before they arrived.
                        UserPaymentSDKContext.instance.initShopItemResult(result);
                    }

                    @Override
                    public void fail(State state) {
                        // Failure is recorded too, so waiting callbacks, and ones set later, get
                        // this state instead of waiting forever.
                        UserPaymentSDKContext.instance.shopItemsFail(state);
                    }
                },
                json -> new Gson().fromJson(json, ShopItemResult.class),
                null, RETRY_COUNT);
    }
}

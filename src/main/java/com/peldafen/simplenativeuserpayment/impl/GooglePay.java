/*
 * Runs Google Play purchases for game orders and follows each one to the gateway's verdict.
 * startPayment stores the order as PAYING, looks up the product and launches the flow with the
 * order id as the profile id. onPurchasesUpdated hands each returned purchase to checkPurchase,
 * which finds the local order by that id and posts the purchase to the gateway. pendingGameOrderId
 * and pendingCallback hold the one order the game is waiting on, and takePendingCallback answers
 * it once. Checked consumables stay in paidPurchases until consume, and when billing connects
 * queryOwnedItems reloads them and rechecks orders still PAYING.
 */
package com.peldafen.simplenativeuserpayment.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.GoogleListenerCallback;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.SubscriptionData;
import com.peldafen.base.userpayment.SubscriptionItem;
import com.peldafen.simplenativeuserpayment.EventName;
import com.peldafen.simplenativeuserpayment.ServerCall;
import com.peldafen.simplenativeuserpayment.UIManager;
import com.peldafen.simplenativeuserpayment.UrlPath;
import com.peldafen.simplenativeuserpayment.UserPaymentSDK;
import com.peldafen.simplenativeuserpayment.UserPaymentSDKContext;
import com.peldafen.simplenativeuserpayment.bean.GoogleCheckRead;
import com.peldafen.simplenativeuserpayment.contants.LOCAL_GAMEORDER_STATUS;
import com.peldafen.simplenativeuserpayment.inter.IPay;
import com.peldafen.simplenativeuserpayment.services.UnconsumeItemHandler;
import com.peldafen.simplenativeuserpayment.services.local.GameOrder;
import com.peldafen.simplenativeuserpayment.services.local.GameOrderDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play payment: launches the purchase tagged with the game order id, keeps the order on the
 * device, has the gateway check each purchase and then answers the game. The loading dialog shows
 * while a purchase runs. Billing answers on the main thread; gateway answers are brought back to it.
 */
public class GooglePay implements IPay, PurchasesUpdatedListener {
    /**
     * The shared instance, the one IPayFactory returns and ConsumeItemHandler initialises and
     * consumes through.
     */
    public static GooglePay instance = new GooglePay();

    /**
     * Set only when the billing connection reports OK and cleared on disconnect; volatile so that
     * startPayment on any thread sees it.
     */
    public volatile boolean hasInited = false;

    /**
     * Gateway answers are posted here, so they touch paidPurchases and the pending fields on the
     * main thread, as billing callbacks do.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Activity activity;
    private BillingClient billingClient;
    private UIManager uiManager;
    private GoogleListenerCallback googleListenerCallback;
    /**
     * The order the game is waiting on and its callback; a new startPayment overwrites both, and
     * takePendingCallback clears the callback.
     */
    private long pendingGameOrderId;
    private SDKCallback<StartPaymentResult> pendingCallback;
    /** Checked consumable purchases waiting for the game to consume them, by game order id. */
    private final Map<Long, Purchase> paidPurchases = new HashMap<>();

    public void init(final Activity activity) {
        this.activity = activity;
        // Posted because UIManager is built on the main thread; a startPayment made after init
        // posts to the same queue, so its runnable finds uiManager set.
        main.post(() -> uiManager = new UIManager(activity));
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup marks the client ready and restores owned purchases; any other
                // code leaves hasInited false, so startPayment fails with CLIENT_GOOGLE_NOT_INIT.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    hasInited = true;
                    queryOwnedItems();
                } else {
                    Log.e(UserPaymentSDK.LOG_TAG, "google billing setup fail " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, payments fail until a later connection reports OK.
                hasInited = false;
            }
        });
    }

    public void setGoogleListenerCallback(GoogleListenerCallback googleListenerCallback) {
        this.googleListenerCallback = googleListenerCallback;
    }

    @Override
    public void startPayment(final long gameOrderId, final ShopItem item, final String payMethodParam, final SDKCallback<StartPaymentResult> callback) {
        // Checked on the caller's thread, so this failure comes back synchronously, before any
        // loading dialog shows.
        if (!hasInited) {
            callback.fail(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT);
            return;
        }
        main.post(() -> {
            uiManager.showLoading();
            // Saved as PAYING before the flow starts, so if the app ends after payment but before
            // the check, restoreOwnedItems finds the PAYING order and checks the purchase again.
            GameOrderDatabase.saveGameOrder(gameOrderId, LOCAL_GAMEORDER_STATUS.PAYING);
            pendingGameOrderId = gameOrderId;
            pendingCallback = callback;
            // payMethodParam is the Google product id; it is queried as SUBS for subscription
            // items and as INAPP otherwise, and an empty result under that type gives
            // CLIENT_GOOGLE_PAY_SKU_NOT_FOUND.
            String type = item.isSubscription() ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(payMethodParam)).setType(type).build();
            billingClient.querySkuDetailsAsync(params, (result, details) -> {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    failPayment(ERROR_CODE.CLIENT_GOOGLE_QUERY_FAIL.withMsg(result.getDebugMessage()));
                } else if (details == null || details.isEmpty()) {
                    failPayment(ERROR_CODE.CLIENT_GOOGLE_PAY_SKU_NOT_FOUND.withMsg(payMethodParam));
                } else {
                    // Only the first product details are used; the game order id travels as
                    // decimal text in the profile id, e.g. order 1234 is sent as "1234", and
                    // orderOf parses it back to 1234.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details.get(0))
                            .setObfuscatedProfileId(Long.toString(gameOrderId)).build();
                    BillingResult launch = billingClient.launchBillingFlow(activity, flowParams);
                    // A failed launch ends the payment here; on OK the outcome arrives later in
                    // onPurchasesUpdated.
                    if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        failPayment(ERROR_CODE.CLIENT_GOOGLE_PAY_RESPONSE_NOTOK.withMsg(launch.getResponseCode() + " " + launch.getDebugMessage()));
                    }
                }
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (googleListenerCallback != null) {
            googleListenerCallback.onPurchasesUpdated(code, billingResult.getDebugMessage());
        }
        // Each returned purchase is checked, and the game is answered from the check's result, not
        // here; an OK with a null list falls to the last branch and fails as
        // CLIENT_GOOGLE_PAY_RESPONSE_NOTOK.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                checkPurchase(purchase);
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel is reported as CLIENT_GOOGLE_PAY_BUY_FAIL with the message "user canceled".
            failPayment(ERROR_CODE.CLIENT_GOOGLE_PAY_BUY_FAIL.withMsg("user canceled"));
        } else {
            failPayment(ERROR_CODE.CLIENT_GOOGLE_PAY_RESPONSE_NOTOK.withMsg(code + " " + billingResult.getDebugMessage()));
        }
    }

    /**
     * The purchase did not happen: the order is forgotten and the game told.
     */
    private void failPayment(State state) {
        // Acts only on the order still pending; if its callback was already taken, the local order
        // is left as it is.
        SDKCallback<StartPaymentResult> callback = takePendingCallback(pendingGameOrderId);
        if (callback == null) {
            return;
        }
        // Deleting the order keeps restoreOwnedItems from checking a purchase that did not happen.
        GameOrderDatabase.deleteGameOrder(pendingGameOrderId);
        callback.fail(state);
    }

    /**
     * The game's callback waiting for this order, taken once; the loading dialog closes with it.
     */
    private SDKCallback<StartPaymentResult> takePendingCallback(long gameOrderId) {
        // A purchase for any other order, such as one restored at start, gets null, so it never
        // answers or closes the dialog of the payment now running.
        if (pendingCallback == null || pendingGameOrderId != gameOrderId) {
            return null;
        }
        SDKCallback<StartPaymentResult> callback = pendingCallback;
        pendingCallback = null;
        uiManager.closeLoading();
        return callback;
    }

    /**
     * The local order a purchase was tagged with, or null.
     */
    private static GameOrder orderOf(Purchase purchase) {
        String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        return profileId == null ? null : GameOrderDatabase.queryGameOrderById(Long.parseLong(profileId));
    }

    private void checkPurchase(final Purchase purchase) {
        GameOrder order = orderOf(purchase);
        // A purchase with no local order is only reported: it is not checked, and no callback is
        // answered.
        if (order == null) {
            EventName.uploadPaymentGameOrderIdMiss(purchase.getOrderId(), purchase.getOriginalJson(),
                    purchase.getAccountIdentifiers().getObfuscatedProfileId());
            return;
        }
        final long gameOrderId = order.getGameOrderId();
        SimpleStaticInfo info = UserPaymentSDKContext.instance.getSimpleStaticInfo();
        // The gateway gets the raw purchase JSON and its signature along with the game's static
        // info.
        new ServerCall<GoogleCheckRead, StartPaymentResult>().postJsonAsync(true, UrlPath.GOOGLE_CHECK_PATH,
                new GoogleCheckRead(info.gameName, info.platform, info.pn, info.deviceid, purchase.getOriginalJson(), purchase.getSignature()),
                new SDKCallback<StartPaymentResult>() {
                    @Override
                    public void success(StartPaymentResult result) {
                        main.post(() -> purchaseChecked(gameOrderId, purchase, result));
                    }

                    @Override
                    public void fail(State state) {
                        // The local order is left as PAYING, so at the next connection
                        // restoreOwnedItems checks the purchase again while it is still owned and
                        // unconsumed.
                        EventName.uploadPaymentCheckFail(state);
                        main.post(() -> {
                            SDKCallback<StartPaymentResult> callback = takePendingCallback(gameOrderId);
                            if (callback != null) {
                                callback.fail(state);
                            }
                        });
                    }
                },
                json -> gson.fromJson(json, StartPaymentResult.class));
    }

    private void purchaseChecked(long gameOrderId, Purchase purchase, StartPaymentResult result) {
        ShopItem item = UserPaymentSDKContext.instance.findByItemId(result.getItemId());
        // Consumables, and items this client cannot find, are kept as PAID_NOT_CONSUMED with their
        // Purchase until the game consumes them; other items need no consume, so their order is
        // deleted.
        if (item == null || item.isConsume()) {
            GameOrderDatabase.saveGameOrder(gameOrderId, LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED);
            paidPurchases.put(gameOrderId, purchase);
        } else {
            GameOrderDatabase.deleteGameOrder(gameOrderId);
        }
        // Revenue logging and UnconsumeItemHandler only run for items found in the shop list.
        if (item != null) {
            if (item.isSubscription()) {
                ThirdUploadLoggerService.subscription(item.getDoublePrice(), item.getCurrency(), item.getItemId());
            } else {
                ThirdUploadLoggerService.purchase(item.getDoublePrice(), item.getCurrency(), item.getItemId());
            }
            UnconsumeItemHandler.getInstance().onPurchased(gameOrderId, item);
        }
        // The game is answered last, after the order's new state is saved.
        SDKCallback<StartPaymentResult> callback = takePendingCallback(gameOrderId);
        if (callback != null) {
            callback.success(result);
        }
    }

    /**
     * Consumes a checked purchase, so it can be bought again, and forgets its order.
     */
    public void consume(final long gameOrderId) {
        // Only purchases checked in this run or restored at start are held here; any other order
        // id is logged and nothing is consumed.
        Purchase purchase = paidPurchases.get(gameOrderId);
        if (purchase == null) {
            Log.e(UserPaymentSDK.LOG_TAG, "no purchase for order " + gameOrderId);
            return;
        }
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> {
            // On failure both the purchase and the PAID_NOT_CONSUMED order are kept, so
            // consumeItem can try the same order again.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                paidPurchases.remove(gameOrderId);
                GameOrderDatabase.deleteGameOrder(gameOrderId);
            } else {
                Log.e(UserPaymentSDK.LOG_TAG, "consume fail " + result.getResponseCode() + " " + result.getDebugMessage());
            }
        });
    }

    public void querySubscription(final SDKCallback<SubscriptionData> callback) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                State state = ERROR_CODE.CLIENT_GOOGLE_QUERY_FAIL.withMsg(result.getDebugMessage());
                EventName.uploadQuerySubCheckFail(state);
                callback.fail(state);
                return;
            }
            List<SubscriptionItem> items = new ArrayList<>();
            for (Purchase purchase : purchases) {
                // Only the first product of each purchase is used; its shop item id is given when
                // a shop item maps that Google product, else the product id itself.
                String productId = purchase.getSkus().get(0);
                ShopItem item = UserPaymentSDKContext.instance.findByProductId(productId);
                items.add(new SubscriptionItem(purchase.getOrderId(), item != null ? item.getItemId() : productId, productId,
                        true, purchase.getPurchaseTime(), 0, 0, false, false, !purchase.isAutoRenewing()));
            }
            SubscriptionData data = new SubscriptionData(items);
            UnconsumeItemHandler.getInstance().onSubscriptions(data);
            callback.success(data);
        });
    }

    /**
     * At start, once the shop items are there: paid orders still waiting to be consumed are told to
     * the game again, purchases whose gateway check never answered are checked again, and the
     * one-time items the player owns are kept.
     */
    private void queryOwnedItems() {
        // Only one-time products are queried; a failed query restores nothing in this run.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            // Waits for the shop items because restoring maps products to shop items; it still
            // runs when they fail, with no item found, so rechecks and owned-product reports still
            // happen.
            UserPaymentSDKContext.instance.setShopItemsAsyncCallback(new SDKCallback<ShopItemResult>() {
                @Override
                public void success(ShopItemResult shopItemResult) {
                    main.post(() -> restoreOwnedItems(purchases));
                }

                @Override
                public void fail(State state) {
                    main.post(() -> restoreOwnedItems(purchases));
                }
            });
        });
    }

    private void restoreOwnedItems(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            String productId = purchase.getSkus().get(0);
            GameOrder order = orderOf(purchase);
            // A paid order waiting for consume gets its Purchase back and is told to
            // UnconsumeItemHandler again; a PAYING order is checked again, and its result only
            // changes local state unless it is the pending order.
            if (order != null && order.getStatus() == LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED.ordinal()) {
                paidPurchases.put(order.getGameOrderId(), purchase);
                ShopItem item = UserPaymentSDKContext.instance.findByProductId(productId);
                if (item != null) {
                    UnconsumeItemHandler.getInstance().onPurchased(order.getGameOrderId(), item);
                }
            } else if (order != null && order.getStatus() == LOCAL_GAMEORDER_STATUS.PAYING.ordinal()) {
                checkPurchase(purchase);
            }
            // Every owned product is reported, whether or not it has a local order.
            UnconsumeItemHandler.getInstance().onOwnedProduct(productId);
        }
    }
}

package com.peldafen.simplenativeuserpayment;

import android.app.Activity;

import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.Utils;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.contants.PAY_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's state: the static info, the logged-in account (its session token kept on disk for
 * the next start) and the shop items.
 */
public class UserPaymentSDKContext {
    /**
     * Shared by the whole module. init must run first, because setContext and clear write to disk
     * through the activity it sets.
     */
    public static UserPaymentSDKContext instance = new UserPaymentSDKContext();

    /**
     * The file and key the session token is kept under. Changing either loses the token that
     * earlier runs saved.
     */
    static String fileName = "PeldaFenUserPaymentContext";
    static String tokenKey = "sessionToken";

    private Activity activity;
    private SimpleStaticInfo simpleStaticInfo;
    private long gameAccountId = 0;
    private String sessionToken;

    private ShopItemResult shopItemResult;
    private State shopItemsFailState;
    private final List<SDKCallback<ShopItemResult>> shopItemsCallbacks = new ArrayList<>();

    public void init(Activity activity, SimpleStaticInfo simpleStaticInfo) {
        this.activity = activity;
        this.simpleStaticInfo = simpleStaticInfo;
    }

    public SimpleStaticInfo getSimpleStaticInfo() {
        return simpleStaticInfo;
    }

    /**
     * Also writes the token to disk, so getTokenFromDisk can read it back on the next start.
     */
    public synchronized void setContext(long gameAccountId, String sessionToken, boolean isNewLogin) {
        this.gameAccountId = gameAccountId;
        this.sessionToken = sessionToken;
        Utils.saveDiskData(activity, fileName, tokenKey, sessionToken);
    }

    /**
     * 0 while nobody is logged in.
     */
    public synchronized long getGameAccountId() {
        return gameAccountId;
    }

    public synchronized String getSessionToken() {
        return sessionToken;
    }

    /**
     * Logs out: the account and the kept token are gone.
     */
    public synchronized void clear() {
        gameAccountId = 0;
        sessionToken = null;
        Utils.saveDiskData(activity, fileName, tokenKey, null);
    }

    /**
     * The session token of the last login, or null.
     */
    public String getTokenFromDisk(Activity activity) {
        return Utils.readDiskData(activity, fileName, tokenKey);
    }

    public void initShopItemResult(ShopItemResult result) {
        List<SDKCallback<ShopItemResult>> waiting;
        // Copies and clears the list under the lock, then calls back outside it. A callback that
        // calls back into this object cannot deadlock, and each waiting callback is answered once.
        synchronized (this) {
            shopItemResult = result;
            waiting = new ArrayList<>(shopItemsCallbacks);
            shopItemsCallbacks.clear();
        }
        for (SDKCallback<ShopItemResult> callback : waiting) {
            callback.success(result);
        }
    }

    /**
     * The items could not be had: waiting callbacks, and later ones, hear the failure.
     */
    public void shopItemsFail(State state) {
        List<SDKCallback<ShopItemResult>> waiting;
        synchronized (this) {
            // Kept so that callbacks added later fail at once instead of waiting forever.
            shopItemsFailState = state;
            waiting = new ArrayList<>(shopItemsCallbacks);
            shopItemsCallbacks.clear();
        }
        for (SDKCallback<ShopItemResult> callback : waiting) {
            callback.fail(state);
        }
    }

    public synchronized ShopItemResult getShopItemResult() {
        return shopItemResult;
    }

    /**
     * Returns the first item whose id matches; null while the items are not loaded.
     */
    public synchronized ShopItem findByItemId(String itemId) {
        if (shopItemResult != null && shopItemResult.getItems() != null) {
            for (ShopItem item : shopItemResult.getItems()) {
                if (item.getItemId().equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The shop item sold as this Google product, or null.
     */
    public synchronized ShopItem findByProductId(String productId) {
        if (shopItemResult != null && shopItemResult.getItems() != null) {
            for (ShopItem item : shopItemResult.getItems()) {
                // productId comes first, so an item with no Google entry in its method map
                // compares against null and is skipped. productId must not be null.
                if (productId.equals(item.getMethodItemMap().get(PAY_TYPE.GOOGLE.name()))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Answered at once when the items are there (or have failed to come), else when they arrive.
     */
    public void setShopItemsAsyncCallback(SDKCallback<ShopItemResult> callback) {
        ShopItemResult result;
        State failState;
        synchronized (this) {
            result = shopItemResult;
            failState = shopItemsFailState;
            // A callback is added only while neither a result nor a failure is known. The check
            // uses the same lock the two setters take, so no callback can miss the answer.
            if (result == null && failState == null) {
                shopItemsCallbacks.add(callback);
                return;
            }
        }
        // A result wins over an earlier failure.
        if (result != null) {
            callback.success(result);
        } else {
            callback.fail(failState);
        }
    }
}

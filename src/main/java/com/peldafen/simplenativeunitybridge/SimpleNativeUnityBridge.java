/*
 * Exposes static entry points through which a caller drives the native SDK's ads, login, payment,
 * sharing, event logging and lifecycle, and routes the SDK events it listens for back out through
 * one BridgeInterface instance as an event name plus a JSON payload. Asynchronous calls hand the
 * SDK a fresh callback object from this package, which serializes its result with the shared Gson
 * and calls instance.callback; synchronous getters return strings or values directly. init wires
 * the ad, attribution and purchase listeners, requests remote config and then starts SDK
 * initialization with the activity that instance reports.
 */
package com.peldafen.simplenativeunitybridge;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.attribution.SimpleAttributionCallback;
import com.peldafen.base.attribution.SimpleAttributionInfo;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.other.FacebookShare;
import com.peldafen.base.other.FeatureInstanceMap;
import com.peldafen.base.other.OnlineConfig;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;
import com.peldafen.base.simplenativead.PeldaFenBannerAdListener;
import com.peldafen.base.simplenativead.PeldaFenInterstitialAdListener;
import com.peldafen.base.simplenativead.PeldaFenRewardedVideoListener;
import com.peldafen.base.userpayment.IPurchaseItemsListener;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.OneTimeItemList;
import com.peldafen.base.userpayment.PurchaseItems;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.SubscriptionData;
import com.peldafen.simplenativeandroidsdk.SimpleNativeAndroidSDK;

import java.util.HashMap;
import java.util.Map;

public class SimpleNativeUnityBridge {

    /**
     * Single event target shared with every callback class in this package; it starts as a
     * SimpleNativeUnityImpl and, being protected and non-final, can be reassigned by package or
     * subclass code.
     */
    protected static BridgeInterface instance = new SimpleNativeUnityImpl();

    static String LOG_TAG = "SimpleBaseBridge";

    /**
     * One Gson reused for result serialization here and in the package's callback classes.
     */
    static Gson gson = new Gson();

    /**
     * Shared parser for the JSON strings given to log and logThirdEvent.
     */
    private static JsonParser jsonParser = new JsonParser();

    /**
     * Sends the attribution info, serialized by Gson, as setAttributionInfo; init registers it
     * only when the SDK has an attribution instance.
     */
    public static class SimpleNativeBridgeAttrCallback implements SimpleAttributionCallback {
        @Override
        public void getAttribution(SimpleAttributionInfo simpleAttributionInfo) {
            instance.callback("setAttributionInfo", gson.toJsonTree(simpleAttributionInfo));
        }
    }

    /**
     * Turns each rewarded video event into an object with unitId and callbackInfo, or unitId, code
     * and message on a play failure, sent under the method's own name.
     */
    public static class SimpleNativeBridgeRewardListener implements PeldaFenRewardedVideoListener {

        @Override
        public void onRewardedVideoAdPlayStart(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            // addProperty stores callbackInfo as a single primitive value, not a nested object, so
            // its structure reaches the receiver inside that one value.
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onRewardedVideoAdPlayStart", jsonObject);
        }

        @Override
        public void onRewardedVideoAdPlayFail(String unitId, String code, String message) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("code", code);
            jsonObject.addProperty("message", message);
            instance.callback("onRewardedVideoAdPlayFail", jsonObject);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onRewardedVideoAdPlayClicked", jsonObject);
        }

        @Override
        public void onRewardedVideoAdPlayClosed(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onRewardedVideoAdPlayClosed", jsonObject);
        }

        @Override
        public void onReward(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onReward", jsonObject);
        }
    }

    /**
     * Forwards banner impressions and clicks as onAdImpress and onAdClick, with the same
     * unitId/callbackInfo shape as the rewarded events.
     */
    public static class SimpleNativeBridgenBannerAdListener implements PeldaFenBannerAdListener {

        @Override
        public void onAdImpress(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onAdImpress", jsonObject);
        }

        @Override
        public void onAdClick(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onAdClick", jsonObject);
        }
    }

    /**
     * Forwards interstitial show, close and click events, each named after its method, with the
     * unitId/callbackInfo shape.
     */
    public static class SimpleNativeBridgenInterstitialAdListener implements PeldaFenInterstitialAdListener {
        @Override
        public void onInterstitialAdShow(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onInterstitialAdShow", jsonObject);
        }

        @Override
        public void onInterstitialAdClose(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onInterstitialAdClose", jsonObject);
        }

        @Override
        public void onInterstitialAdClick(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("unitId", unitId);
            jsonObject.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onInterstitialAdClick", jsonObject);
        }
    }

    /**
     * Forwards item lists pushed by the payment interface, each serialized whole by Gson under the
     * method's own name; init registers it only when a payment interface exists.
     */
    public static class SimpleNativeBridgePurchaseItemsListener implements IPurchaseItemsListener {

        @Override
        public void getPurchaseItems(PurchaseItems purchaseItems) {
            instance.callback("getPurchaseItems", gson.toJsonTree(purchaseItems));
        }

        @Override
        public void getOneTimeItems(OneTimeItemList oneTimeItemList) {
            instance.callback("getOneTimeItems", gson.toJsonTree(oneTimeItemList));
        }

        @Override
        public void getSubscriptionItems(SubscriptionData subscriptionData) {
            instance.callback("getSubscriptionItems", gson.toJsonTree(subscriptionData));
        }
    }

    /**
     * The ad methods below pass their arguments straight to the SDK's ad instance and return its
     * answer unchanged.
     */
    public static boolean hasReward(String unitId) {
        return SimpleNativeAndroidSDK.getAdInstance().hasReward(unitId);
    }

    public static void showReward(String unitId) {
        SimpleNativeAndroidSDK.getAdInstance().showReward(unitId);
    }

    public static void removeBanner() {
        SimpleNativeAndroidSDK.getAdInstance().removeBanner();
    }

    public static void showOrReShowBanner(int position) {
        SimpleNativeAndroidSDK.getAdInstance().showOrReShowBanner(position);
    }

    public static void hideBanner() {
        SimpleNativeAndroidSDK.getAdInstance().hideBanner();
    }

    public static boolean hasInterstitial(String unitId) {
        return SimpleNativeAndroidSDK.getAdInstance().hasInterstitial(unitId);
    }

    public static void showInterstitial(String unitId) {
        SimpleNativeAndroidSDK.getAdInstance().showInterstitial(unitId);
    }

    /**
     * Nothing is returned here; the result arrives later through AutoLoginCallback as
     * autoLoginSuccess or autoLoginFail.
     */
    public static void autoLoginAsync(boolean needAutoLogin) {
        SimpleNativeAndroidSDK.getUserPaymentInterface().autoLoginAsync(needAutoLogin, new AutoLoginCallback());
    }

    public static void checkLoginAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().checkLoginAsync(new CheckLoginCallback());
    }

    /**
     * loginType must exactly match a LOGIN_TYPE constant name, case included; Enum.valueOf throws
     * IllegalArgumentException for any other string and NullPointerException for null, before the
     * SDK is called.
     */
    public static void loginWithTypeAsync(String loginType) {
        LOGIN_TYPE loginTypeE = LOGIN_TYPE.valueOf(loginType);
        SimpleNativeAndroidSDK.getUserPaymentInterface().loginWithTypeAsync(loginTypeE, new LoginWithTypeCallback());
    }

    public static void getUserInfoAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().getUserInfoAsync(new GetUserInfoCallback());
    }

    public static void logout() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().logout();
    }

    /**
     * Same LOGIN_TYPE name rule as loginWithTypeAsync; the result comes back through
     * BindWithTypeCallback.
     */
    public static void bindWithTypeAsync(String loginType) {
        LOGIN_TYPE loginTypeE = LOGIN_TYPE.valueOf(loginType);
        SimpleNativeAndroidSDK.getUserPaymentInterface().bindWithTypeAsync(loginTypeE, new BindWithTypeCallback());
    }

    /**
     * Same LOGIN_TYPE name rule as loginWithTypeAsync; the result comes back through
     * UnbindWithTypeCallback.
     */
    public static void unbindWithTypeAsync(String loginType) {
        LOGIN_TYPE loginTypeE = LOGIN_TYPE.valueOf(loginType);
        SimpleNativeAndroidSDK.getUserPaymentInterface().unbindWithTypeAsync(loginTypeE, new UnbindWithTypeCallback());
    }

    public static void getShopItemsAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().getShopItemsAsync(new GetShopItemsCallback());
    }

    /**
     * Synchronous counterpart of getShopItemsAsync: the tree is passed through instance.change
     * before being turned into a string, which the async path does not do, and an empty string
     * means the SDK returned null.
     */
    public static String getShopItems() {
        ShopItemResult result = SimpleNativeAndroidSDK.getUserPaymentInterface().getShopItems();
        if (result != null) {
            return instance.change(gson.toJsonTree(result)).toString();
        }
        return "";
    }

    /**
     * The order id arrives as a string and is parsed to long; a non-numeric or out-of-range value
     * throws NumberFormatException, e.g. "9223372036854775808", one past Long.MAX_VALUE.
     */
    public static void consumeItem(String gameOrderId) {
        SimpleNativeAndroidSDK.getUserPaymentInterface().consumeItem(Long.parseLong(gameOrderId));
    }

    public static void querySubscriptionAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().querySubscriptionAsync(new QuerySubscriptionCallback());
    }

    public static void queryOneTimeItemAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().queryOneTimeItemAsync(new QueryOneTimeItemCallback());
    }

    /**
     * The outcome arrives through StartPaymentCallback as startPaymentSuccess or startPaymentFail.
     */
    public static void startPayment(String itemId, String extra) {
        SimpleNativeAndroidSDK.getUserPaymentInterface().startPayment(itemId, extra, new StartPaymentCallback());
    }

    /**
     * A non-null shareSource wins over imageBytes; if both are null no share starts and the
     * callback is never handed to the SDK.
     */
    public static void shareFacebookAsync(String shareSource, byte[] imageBytes) {
        // -1 marks a null image in the log line, distinct from an empty array's 0.
        int len = imageBytes != null ? imageBytes.length : -1;
        Log.i(LOG_TAG, "into shareFacebookAsync url:" + shareSource + " imageLength:" + len);
        // This local named instance shadows the bridge's static instance for the rest of the
        // method.
        FacebookShare instance = FeatureInstanceMap.getFacebookShareInstance();
        ShareFacebookCallback callback = new ShareFacebookCallback();
        if (shareSource != null) {
            instance.shareUrl(shareSource, callback);
        } else if (imageBytes != null) {
            instance.shareImage(imageBytes, callback);
        }
        Log.i(LOG_TAG, "shareFacebookAsync finish");
    }

    /**
     * The outcome arrives through OneStepPayCallback as oneStepPaySuccess or oneStepPayFail.
     */
    public static void oneStepPay(String itemId, String extra) {
        SimpleNativeAndroidSDK.getUserPaymentInterface().oneStepPay(itemId, extra, new OneStepPayCallback());
    }

    public static boolean isLogin() {
        return SimpleNativeAndroidSDK.getUserPaymentInterface().isLogin();
    }

    public static String getSessionToken() {
        return SimpleNativeAndroidSDK.getUserPaymentInterface().getSessionToken();
    }

    /**
     * String.valueOf turns the SDK's account id into text for the caller, e.g. an id of 42 becomes
     * "42".
     */
    public static String getGameAccountId() {
        return String.valueOf(SimpleNativeAndroidSDK.getUserPaymentInterface().getGameAccountId());
    }

    /**
     * Each listener group is registered only when the SDK exposes that part, so a null ad,
     * attribution or payment instance is skipped rather than dereferenced.
     */
    public static void init(String jsonString) {
        if (SimpleNativeAndroidSDK.getAdInstance() != null) {
            SimpleNativeAndroidSDK.getAdInstance().setPeldaFenRewardedVideoListener(new SimpleNativeBridgeRewardListener());
            SimpleNativeAndroidSDK.getAdInstance().setPeldaFenInterstitialAdListener(new SimpleNativeBridgenInterstitialAdListener());
            SimpleNativeAndroidSDK.getAdInstance().setPeldaFenBannerAdListener(new SimpleNativeBridgenBannerAdListener());
        }

        if (SimpleNativeAndroidSDK.getAttrInstance() != null) {
            SimpleNativeAndroidSDK.getAttrInstance().setSimpleAttributionCallback(new SimpleNativeBridgeAttrCallback());
        }

        if (SimpleNativeAndroidSDK.getUserPaymentInterface() != null) {
            SimpleNativeAndroidSDK.getUserPaymentInterface().setIPurchaseItemsListener(new SimpleNativeBridgePurchaseItemsListener());
        }
        // Remote config is requested before sdkInitWithString is called; its result comes back as
        // onlineConfigComplete.
        OnlineConfig.instance.getRemoteConfigAsync(new RemoteConfigCallback());
        // The activity comes from instance.getActivity(), the same object that setActivity
        // forwards to; completion is reported by SdkInitCallback.
        SimpleNativeAndroidSDK.sdkInitWithString(instance.getActivity(), jsonString, new SdkInitCallback());
    }

    /**
     * onPause and onResume log the call and hand the activity that instance reports to the SDK's
     * matching lifecycle method.
     */
    public static void onPause() {
        Log.d(LOG_TAG, "onPause");
        SimpleNativeAndroidSDK.onPause(instance.getActivity());
    }

    public static void onResume() {
        Log.d(LOG_TAG, "onResume");
        SimpleNativeAndroidSDK.onResume(instance.getActivity());
    }

    /**
     * level is forwarded to ThirdUploadLoggerService unchanged.
     */
    public static void logThirdLevel(int level) {
        ThirdUploadLoggerService.level(level);
    }

    /**
     * Expects an object such as {"eventName":"win","params":{"level":3}}; each param value is read
     * with getAsString, so 3 becomes "3" and the map passed on is {level="3"}. A missing eventName
     * or params key makes get return null and the next call throw.
     */
    public static void logThirdEvent(String json) {
        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
        String eventName = jsonObject.get("eventName").getAsString();
        JsonObject params = jsonObject.get("params").getAsJsonObject();

        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        ThirdUploadLoggerService.logCustom(eventName, map);
    }

    /**
     * Same input format and string conversion as logThirdEvent, but the event goes to
     * SimpleNativeAndroidSDK.log instead of ThirdUploadLoggerService.
     */
    public static void log(String json) {
        JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
        String eventName = jsonObject.get("eventName").getAsString();
        JsonObject params = jsonObject.get("params").getAsJsonObject();

        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        SimpleNativeAndroidSDK.log(eventName, map);
    }

    /**
     * Serializes the ad instance's String-to-String status map as a flat JSON object string.
     */
    public static String getLoadingStatusSummary() {
        Map<String, String> loadingStatusSummary = SimpleNativeAndroidSDK.getAdInstance().getLoadingStatusSummary();
        return gson.toJson(loadingStatusSummary);
    }

    /**
     * Returns null, not an empty string as getShopItems does, when the SDK holds no static info.
     */
    public static String getStaticInfo() {
        SimpleStaticInfo simpleStaticInfo = SimpleNativeAndroidSDK.simpleStaticInfo;
        if (simpleStaticInfo != null) {
            return gson.toJson(simpleStaticInfo);
        }
        return null;
    }

    /**
     * Only forwards to instance; init and the lifecycle methods read the activity back through
     * instance.getActivity().
     */
    public static void setActivity(Activity activity) {
        instance.setActivity(activity);
    }
}

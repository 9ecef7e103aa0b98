/*
 * Static entry points the game calls by name, each forwarding to SimpleNativeAndroidSDK's
 * user/payment, ad, attribution or logging services. Synchronous queries return a string or
 * primitive directly. Asynchronous ones pass an SDKCallback whose success and fail branches
 * serialize the result or State with one shared Gson and push it through the shared instance as an
 * event with a Success or Fail name. The nested listener classes, installed by init, turn ad,
 * attribution and purchase events into events the same way. setActivity must run before init and
 * before any event fires, because SDK start-up and event delivery both go through the stored
 * activity.
 */
package com.peldafen.simplenativecocosbridge;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.attribution.SimpleAttributionCallback;
import com.peldafen.base.attribution.SimpleAttributionInfo;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.other.GetOnlineConfig;
import com.peldafen.base.other.OnlineConfig;
import com.peldafen.base.other.OnlineConfigResult;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;
import com.peldafen.base.simplenativead.PeldaFenBannerAdListener;
import com.peldafen.base.simplenativead.PeldaFenInterstitialAdListener;
import com.peldafen.base.simplenativead.PeldaFenRewardedVideoListener;
import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.CheckLoginResult;
import com.peldafen.base.userpayment.IPurchaseItemsListener;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.OneTimeItemList;
import com.peldafen.base.userpayment.PurchaseItems;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.SubscriptionData;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.simplenativeandroidsdk.SimpleNativeAndroidSDK;

import java.util.HashMap;
import java.util.Map;

public class SimpleNativeCocosBridge {
    static String LOG_TAG = "SimpleBaseBridge";
    /**
     * Receives every event and holds the activity; because it is protected and not final, it can
     * be reassigned from this package or a subclass before any call uses it.
     */
    protected static BridgeInterface instance = new SimpleNativeCocosImpl();
    /**
     * One Gson is reused by every serialization here; Gson instances are thread-safe, so callbacks
     * arriving on different threads can share it.
     */
    private static Gson gson = new Gson();
    /**
     * Used only by log and logThirdEvent to parse their JSON argument.
     */
    private static JsonParser jsonParser = new JsonParser();
    /**
     * The result is not returned; it arrives later as autoLoginSuccess or autoLoginFail, and
     * hintLogin is passed through unchanged.
     */
    public static void autoLoginAsync(boolean hintLogin) {
        SimpleNativeAndroidSDK.getUserPaymentInterface().autoLoginAsync(hintLogin,
            new SDKCallback<AutoLoginResult>() {
                @Override
                public void success(AutoLoginResult info) {
                    // The tree is sent without going through change, so any gameOrderId or
                    // gameAccountId field in it stays a JSON number, unlike in getShopItems.
                    instance.callback("autoLoginSuccess", gson.toJsonTree(info));
                }

                @Override
                public void fail(State state) {
                    instance.callback("autoLoginFail", gson.toJsonTree(state));
                }
            });
    }

    public static void bindWithTypeAsync(String type) {
        // type must match a LOGIN_TYPE constant name exactly. It is resolved before the SDK call,
        // so an unknown name throws from valueOf and neither callback branch runs.
        LOGIN_TYPE loginType = LOGIN_TYPE.valueOf(type);
        SimpleNativeAndroidSDK.getUserPaymentInterface().bindWithTypeAsync(loginType, new SDKCallback<UserInfoResult>() {
            @Override
            public void success(UserInfoResult info) {
                instance.callback("bindWithTypeAsyncSuccess", gson.toJsonTree(info));
            }

            @Override
            public void fail(State state) {
                instance.callback("bindWithTypeAsyncFail", gson.toJsonTree(state));
            }
        });
    }
    public static void checkLoginAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().checkLoginAsync(new SDKCallback<CheckLoginResult>() {
            @Override
            public void success(CheckLoginResult info) {
                instance.callback("checkLoginSuccess", gson.toJsonTree(info));
            }

            @Override
            public void fail(State state) {
                instance.callback("checkLoginFail", gson.toJsonTree(state));
            }
        });
    }
    public static void consumeItem(String gameOrderId) {
        // The order id arrives as a decimal string and is parsed back to long; non-numeric text or
        // a value beyond the long range, e.g. "9223372036854775808", throws NumberFormatException
        // before the SDK is called.
        long longOrder = Long.parseLong(gameOrderId);
        SimpleNativeAndroidSDK.getUserPaymentInterface().consumeItem(longOrder);
    }

    public static String getGameAccountId() {
        long id = SimpleNativeAndroidSDK.getUserPaymentInterface().getGameAccountId();
        // Returned as text so the full 64-bit id survives in JS, whose numbers are exact only up
        // to 2^53.
        return Long.toString(id);
    }

    public static String getLoadingStatusSummary() {
        Map<String, String> status = SimpleNativeAndroidSDK.getAdInstance().getLoadingStatusSummary();
        // The map becomes a JSON object string, e.g. {a→x} gives {"a":"x"}; a null map gives the
        // text "null".
        return gson.toJson(status);
    }

    public static String getSessionToken() {
        return SimpleNativeAndroidSDK.getUserPaymentInterface().getSessionToken();
    }

    public static String getShopItems() {
        // This is the only path that runs a tree through change, turning every gameOrderId and
        // gameAccountId at any depth into a string.
        ShopItemResult result = SimpleNativeAndroidSDK.getUserPaymentInterface().getShopItems();
        if(result != null) {
            return instance.change(gson.toJsonTree(result)).toString();
        }
        // A null result yields an empty string rather than JSON, so the caller must check before
        // parsing; getStaticInfo returns null in the same case.
        return "";
    }

    public static void getShopItemsAsync() {
        // Unlike getShopItems, this result is sent without the change conversion.
        SimpleNativeAndroidSDK.getUserPaymentInterface().getShopItemsAsync(new SDKCallback<ShopItemResult>() {

            @Override
            public void success(ShopItemResult result) {
                instance.callback("getShopItemsAsyncSuccess", gson.toJsonTree(result));
            }

            @Override
            public void fail(State state) {
                instance.callback("getShopItemsAsyncFail", gson.toJsonTree(state));
            }
        });
    }

    public static String getStaticInfo() {
        // Reads the SDK's static field directly, so this returns null until that field has been
        // set.
        if(SimpleNativeAndroidSDK.simpleStaticInfo != null) {
            return gson.toJson(SimpleNativeAndroidSDK.simpleStaticInfo);
        }
        return null;
    }

    public static void getUserInfoAsync() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().getUserInfoAsync(new SDKCallback<UserInfoResult>() {
            @Override
            public void success(UserInfoResult info) {
                instance.callback("getUserInfoAsyncSuccess", gson.toJsonTree(info));
            }

            @Override
            public void fail(State state) {
                instance.callback("getUserInfoAsyncFail", gson.toJsonTree(state));
            }
        });
    }

    public static boolean hasInterstitial(String placementId) {
        // This and the other ad methods call getAdInstance() without the null check that init
        // makes, so they throw NullPointerException when no ad instance exists.
        return SimpleNativeAndroidSDK.getAdInstance().hasInterstitial(placementId);
    }

    public static boolean hasReward(String placementId) {
        return SimpleNativeAndroidSDK.getAdInstance().hasReward(placementId);
    }

    public static void hideBanner() {
        SimpleNativeAndroidSDK.getAdInstance().hideBanner();
    }

    public static void init(String paramInJsonString) {
        // Each listener is installed only when its service exists, and a missing service is
        // skipped silently. All listeners are set before sdkInitWithString, so any event raised
        // once start-up begins already has a receiver.
        if(SimpleNativeAndroidSDK.getAdInstance() != null) {
            SimpleNativeAndroidSDK.getAdInstance().setPeldaFenRewardedVideoListener(new SimpleNativeBridgeRewardListener());
            SimpleNativeAndroidSDK.getAdInstance().setPeldaFenInterstitialAdListener(new SimpleNativeBridgenInterstitialAdListener());
            SimpleNativeAndroidSDK.getAdInstance().setPeldaFenBannerAdListener(new SimpleNativeBridgenBannerAdListener());
        }
        if(SimpleNativeAndroidSDK.getAttrInstance() != null) {
            SimpleNativeAndroidSDK.getAttrInstance().setSimpleAttributionCallback(new SimpleNativeBridgeAttrCallback());
        }
        if(SimpleNativeAndroidSDK.getUserPaymentInterface() != null) {
            SimpleNativeAndroidSDK.getUserPaymentInterface().setIPurchaseItemsListener(new SimpleNativeBridgePurchaseItemsListener());
        }
        // The remote-config request is issued before SDK start-up and does not wait for it; its
        // result is reported as onlineConfigComplete whenever it arrives.
        OnlineConfig.instance.getRemoteConfigAsync(new GetOnlineConfig() {
            @Override
            public void complete(OnlineConfigResult result) {
                instance.callback("onlineConfigComplete", gson.toJsonTree(result));
            }
        });
        // instance.getActivity() is null here unless setActivity was called first.
        SimpleNativeAndroidSDK.sdkInitWithString(instance.getActivity(), paramInJsonString,
                new SimpleCallback() {
                    @Override
                    public void callback(boolean isSuccess, String msg) {
                        Log.d(LOG_TAG, "init success");
                        // The event is named sdkInitSuccess for both outcomes; the isSuccess and
                        // msg fields carry the real result, e.g. {"isSuccess":false,"msg":"..."}.
                        JsonObject jo = new JsonObject();
                        jo.addProperty("isSuccess", isSuccess);
                        jo.addProperty("msg", msg);
                        instance.callback("sdkInitSuccess", jo);
                    }
                });
    }

    public static boolean isLogin() {
        return SimpleNativeAndroidSDK.getUserPaymentInterface().isLogin();
    }

    public static void log(String info) {
        // Expects {"eventName":...,"params":{...}}. Each param value is flattened with
        // getAsString, so {"eventName":"lvl","params":{"n":3,"ok":true}} becomes the map {n→"3",
        // ok→"true"}. A missing eventName or params key throws NullPointerException, and a nested
        // object as a param value throws, so nothing is logged.
        JsonObject jo = jsonParser.parse(info).getAsJsonObject();
        String evtName = jo.get("eventName").getAsString();
        JsonObject params = jo.get("params").getAsJsonObject();
        Map<String, String> paramMap = new HashMap<>();
        for(Map.Entry<String,JsonElement> entry : params.entrySet()) {
            paramMap.put(entry.getKey(), entry.getValue().getAsString());
        }
        SimpleNativeAndroidSDK.log(evtName, paramMap);
    }
    public static void logThirdEvent(String info) {
        // Same parsing and flattening as log, but the event goes to ThirdUploadLoggerService
        // instead of the SDK's own log.
        JsonObject jo = jsonParser.parse(info).getAsJsonObject();
        String evtName = jo.get("eventName").getAsString();
        JsonObject params = jo.get("params").getAsJsonObject();
        Map<String, String> paramMap = new HashMap<>();
        for(Map.Entry<String,JsonElement> entry : params.entrySet()) {
            paramMap.put(entry.getKey(), entry.getValue().getAsString());
        }
        ThirdUploadLoggerService.logCustom(evtName, paramMap);
    }
    public static void logThirdLevel(int level) {
        ThirdUploadLoggerService.level(level);
    }

    public static void loginWithTypeAsync(String type) {
        // Same name resolution as bindWithTypeAsync: an unknown type throws before any callback is
        // registered.
        LOGIN_TYPE loginType = LOGIN_TYPE.valueOf(type);
        SimpleNativeAndroidSDK.getUserPaymentInterface().loginWithTypeAsync(loginType, new SDKCallback<LoginResult>() {
            @Override
            public void success(LoginResult info) {
                instance.callback("loginWithTypeAsyncSuccess", gson.toJsonTree(info));
            }

            @Override
            public void fail(State state) {
                instance.callback("loginWithTypeAsyncFail", gson.toJsonTree(state));
            }
        });
    }

    public static void logout() {
        SimpleNativeAndroidSDK.getUserPaymentInterface().logout();
    }
    public static void onPause() {
        Log.d(LOG_TAG, "onPause");
        // Takes no activity argument and uses the stored one, so setActivity must already have
        // been called.
        SimpleNativeAndroidSDK.onPause(instance.getActivity());
    }

    public static void onResume() {
        Log.d(LOG_TAG, "onResume");
        SimpleNativeAndroidSDK.onResume(instance.getActivity());
    }

    /**
     * The game's extra text is passed on as it is; the game order id comes back in the result.
     */
    public static void oneStepPay(String itemId, String extra) {
        // Differs from startPayment only in the SDK method it calls and the names of its events.
        SimpleNativeAndroidSDK.getUserPaymentInterface().oneStepPay(itemId, extra, new SDKCallback<StartPaymentResult>() {
            @Override
            public void success(StartPaymentResult result) {
                instance.callback("oneStepPaySuccess", gson.toJsonTree(result));
            }

            @Override
            public void fail(State state) {
                instance.callback("oneStepPayFail", gson.toJsonTree(state));
            }
        });
    }

    public static void queryOneTimeItemAsync() {
        // This is the pull form of the same data that SimpleNativeBridgePurchaseItemsListener
        // pushes as getOneTimeItems; the event names differ, so JS must handle the two separately.
        SimpleNativeAndroidSDK.getUserPaymentInterface().queryOneTimeItemAsync(new SDKCallback<OneTimeItemList>() {
            @Override
            public void success(OneTimeItemList list) {
                instance.callback("queryOneTimeItemAsyncSuccess", gson.toJsonTree(list));
            }

            @Override
            public void fail(State state) {
                instance.callback("queryOneTimeItemAsyncFail", gson.toJsonTree(state));
            }
        });
    }

    public static void querySubscriptionAsync() {
        // This is the pull form of the data pushed as getSubscriptionItems, sent under its own
        // event names.
        SimpleNativeAndroidSDK.getUserPaymentInterface().querySubscriptionAsync(new SDKCallback<SubscriptionData>() {
            @Override
            public void success(SubscriptionData data) {
                instance.callback("querySubscriptionAsyncSuccess", gson.toJsonTree(data));
            }

            @Override
            public void fail(State state) {
                instance.callback("querySubscriptionAsyncFail", gson.toJsonTree(state));
            }
        });
    }

    public static void removeBanner() {
        SimpleNativeAndroidSDK.getAdInstance().removeBanner();
    }

    public static void setActivity(Activity activity) {
        // With the default instance, the activity must be a Cocos2dxActivity, otherwise the cast
        // in SimpleNativeCocosImpl throws ClassCastException.
        instance.setActivity(activity);
    }

    public static void showInterstitial(String placementID) {
        SimpleNativeAndroidSDK.getAdInstance().showInterstitial(placementID);
    }

    public static void showOrReShowBanner(int alignment) {
        SimpleNativeAndroidSDK.getAdInstance().showOrReShowBanner(alignment);
    }

    public static void showReward(String placementID) {
        SimpleNativeAndroidSDK.getAdInstance().showReward(placementID);
    }

    public static void startPayment(String itemId, String extra) {
        // Any gameOrderId in the result is not converted by change, so JS receives it as a JSON
        // number, while consumeItem expects it back as a decimal string.
        SimpleNativeAndroidSDK.getUserPaymentInterface().startPayment(itemId, extra, new SDKCallback<StartPaymentResult>() {
            @Override
            public void success(StartPaymentResult result) {
                instance.callback("startPaymentSuccess", gson.toJsonTree(result));
            }

            @Override
            public void fail(State state) {
                instance.callback("startPaymentFail", gson.toJsonTree(state));
            }
        });
    }

    public static void unbindWithTypeAsync(String type) {
        // Same name resolution as bindWithTypeAsync.
        LOGIN_TYPE loginType = LOGIN_TYPE.valueOf(type);
        SimpleNativeAndroidSDK.getUserPaymentInterface().unbindWithTypeAsync(loginType, new SDKCallback<UserInfoResult>() {
            @Override
            public void success(UserInfoResult info) {
                instance.callback("unbindWithTypeAsyncSuccess", gson.toJsonTree(info));
            }

            @Override
            public void fail(State state) {
                instance.callback("unbindWithTypeAsyncFail", gson.toJsonTree(state));
            }
        });
    }

    /**
     * Installed by init only when an attribution instance exists; each attribution result is
     * forwarded as setAttributionInfo.
     */
    public static class SimpleNativeBridgeAttrCallback implements SimpleAttributionCallback {

        @Override
        public void getAttribution(SimpleAttributionInfo info) {
            instance.callback("setAttributionInfo", gson.toJsonTree(info));
        }
    }

    /**
     * Installed by init only when the payment interface exists. Each of the three callbacks sends
     * its payload under its own method name, without the change conversion.
     */
    public static class SimpleNativeBridgePurchaseItemsListener implements IPurchaseItemsListener {
        @Override
        public void getOneTimeItems(OneTimeItemList list) {
            instance.callback("getOneTimeItems", gson.toJsonTree(list));
        }

        @Override
        public void getPurchaseItems(PurchaseItems items) {
            instance.callback("getPurchaseItems", gson.toJsonTree(items));
        }

        @Override
        public void getSubscriptionItems(SubscriptionData data) {
            instance.callback("getSubscriptionItems", gson.toJsonTree(data));
        }
    }

    /**
     * Each ad event becomes {"unitId":...,"callbackInfo":...}, sent under the listener method's
     * name. callbackInfo is added through addProperty, so it arrives as one primitive value (the
     * toJson() output) rather than a nested object. A null SimpleAdCallbackInfo throws
     * NullPointerException before anything is sent.
     */
    public static class SimpleNativeBridgeRewardListener implements PeldaFenRewardedVideoListener {
        @Override
        public void onReward(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onReward", jo);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onRewardedVideoAdPlayClicked", jo);
        }

        @Override
        public void onRewardedVideoAdPlayClosed(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onRewardedVideoAdPlayClosed", jo);
        }

        @Override
        public void onRewardedVideoAdPlayFail(String unitId, String code, String message) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("code", code);
            jo.addProperty("message", message);
            instance.callback("onRewardedVideoAdPlayFail", jo);
        }

        @Override
        public void onRewardedVideoAdPlayStart(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onRewardedVideoAdPlayStart", jo);
        }
    }

    /**
     * Uses the same event shape as the reward listener; only show, click and close are reported.
     */
    public static class SimpleNativeBridgenInterstitialAdListener implements PeldaFenInterstitialAdListener {

        @Override
        public void onInterstitialAdClick(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onInterstitialAdClick", jo);
        }

        @Override
        public void onInterstitialAdClose(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onInterstitialAdClose", jo);
        }

        @Override
        public void onInterstitialAdShow(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onInterstitialAdShow", jo);
        }
    }

    /**
     * Banner events use the generic names onAdClick and onAdImpress, so JS cannot tell them apart
     * from other ad types by name.
     */
    public static class SimpleNativeBridgenBannerAdListener implements PeldaFenBannerAdListener {

        @Override
        public void onAdClick(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onAdClick", jo);
        }

        @Override
        public void onAdImpress(String unitId, SimpleAdCallbackInfo simpleAdCallbackInfo) {
            JsonObject jo = new JsonObject();
            jo.addProperty("unitId", unitId);
            jo.addProperty("callbackInfo", simpleAdCallbackInfo.toJson());
            instance.callback("onAdImpress", jo);
        }
    }
}

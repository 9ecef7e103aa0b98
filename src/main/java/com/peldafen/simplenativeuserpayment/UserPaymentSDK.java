/*
 * Implements the game-facing user and payment interface on top of the server gateway and the login
 * and pay helpers. init checks gateway health and picks the host. Then, on the main thread, it
 * loads the shared context, the purchase handlers and the shop items. The login, bind and payment
 * methods fail with CLIENT_SDK_NOT_INIT until that succeeds. Automatic login chains a stored-token
 * check, Google Play login and device login through small callback objects, and payment fetches
 * server parameters for an item before handing off to the pay implementation.
 */
package com.peldafen.simplenativeuserpayment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.Utils;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.CheckLoginResult;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.GoogleListenerCallback;
import com.peldafen.base.userpayment.ILogin;
import com.peldafen.base.userpayment.IPurchaseItemsListener;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.OneTimeItemList;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.SubscriptionData;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.base.userpayment.UserPaymentInterface;
import com.peldafen.simplenativeuserpayment.bean.NullBodyRead;
import com.peldafen.simplenativeuserpayment.bean.PaymentParamsRead;
import com.peldafen.simplenativeuserpayment.bean.PaymentParamsResult;
import com.peldafen.simplenativeuserpayment.bean.UNBindRead;
import com.peldafen.simplenativeuserpayment.bean.UserAuthRead;
import com.peldafen.simplenativeuserpayment.contants.PAY_TYPE;
import com.peldafen.simplenativeuserpayment.impl.GooglePay;
import com.peldafen.simplenativeuserpayment.inter.ILoginFactory;
import com.peldafen.simplenativeuserpayment.services.ConsumeItemHandler;
import com.peldafen.simplenativeuserpayment.services.ShopItemHandler;
import com.peldafen.simplenativeuserpayment.services.UnconsumeItemHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPaymentSDK implements UserPaymentInterface {
    /**
     * Activity given to init; it is used to build login helpers and to read the stored token from
     * disk.
     */
    private Activity activity;

    /**
     * Default gateway, checked for health at init and used for all requests when the check
     * succeeds and no gateway is configured.
     */
    private static String host = "https://gateway-cdn.example";
    /**
     * Address used when the health check fails and the config names no gateway of its own.
     */
    private static String iphost = "http://203.0.113.1:80";
    /**
     * Name passed to ServerCall together with the fallback address whenever the health check
     * fails.
     */
    private static String IP_SETHOST = "game-gateway.example";

    /**
     * Shared by this package's parsers, such as PaymentParamsParser.
     */
    static Gson gson = new Gson();
    public static String LOG_TAG = "SimpleUP";

    /**
     * Result of the health check, reported only in the init callback's message.
     */
    private boolean isHealth = false;
    /**
     * Set only after every step of startAfterCheckHost has finished; gates the login, account,
     * bind and payment methods.
     */
    private boolean hasInited = false;
    private SimpleStaticInfo simpleStaticInfo;
    /**
     * Package-visible so the login callbacks can read the game name.
     */
    SimpleConfig simpleConfig;

    private SimpleCallback simpleCallback;

    public UserPaymentSDK(){
    }

    /**
     * Stores its arguments and returns at once. The rest of start-up runs after the health check
     * calls back, so the game learns the outcome only through the SimpleCallback.
     */
    @Override
    public void init(Activity activity, SimpleStaticInfo st , SimpleConfig simpleConfig,SimpleCallback callback) {
        Log.i(LOG_TAG, "ready to init the UserPaymentSDK");
        this.activity = activity;
        this.simpleConfig = simpleConfig;
        this.simpleStaticInfo = st;
        this.simpleCallback = callback;

        // The config's gateway setting, when given, replaces both addresses.
        final String checkedHost = Utils.notNull(simpleConfig.gatewayHost) ? simpleConfig.gatewayHost : host;
        final String fallbackHost = Utils.notNull(simpleConfig.gatewayHost) ? simpleConfig.gatewayHost : iphost;
        // The server host and device id have to be set before any ServerCall is made in the steps
        // after the check: a healthy host is used as it is, otherwise the IP address with the
        // gateway's name as Host header.
        new HealthManager(activity).checkHealth(checkedHost, new HealthManager.HealthResultCallback() {
            @Override
            public void onResult(boolean health) {
                // The result is stored for the init message, and the rest of start-up is posted to
                // the main looper, so it runs on the UI thread whatever thread delivered the
                // result.
                isHealth = health;
                if (health) {
                    ServerCall.setHostAndDeviceId(checkedHost, null, simpleStaticInfo.deviceid);
                } else {
                    // With no gateway configured this is the IP address; with one configured, the
                    // same gateway is used as when healthy, with the fixed host name added.
                    ServerCall.setHostAndDeviceId(fallbackHost, IP_SETHOST, simpleStaticInfo.deviceid);
                }
                new Handler(Looper.getMainLooper()).post(UserPaymentSDK.this::startAfterCheckHost);
            }
        });
    }

    /**
     * hasInited becomes true only when every step has succeeded; an exception before that answers
     * the game callback with a failure and the SDK stays uninitialised.
     */
    private void startAfterCheckHost(){
        try{
            UserPaymentSDKContext.instance.init(activity, simpleStaticInfo);
            UnconsumeItemHandler.init();
            ConsumeItemHandler.init(activity);

            // The shop items are loaded last, after the context and both purchase handlers, and
            // before hasInited is set.
            initItem();

            hasInited = true;
            simpleCallback.callback(true, "health is "+isHealth);
            ThirdUploadLoggerService.gameStart();
        }catch(Exception e){
            Log.d(LOG_TAG, "init catch unknow exception ",e);
            EventName.uploadException(e);
            // hasInited is set before the success callback, so a throw from the callback or
            // gameStart after that point does not send a second, failing callback.
            if(!hasInited){
                simpleCallback.callback(false, "init fail " + e.getMessage());
            }
        }
    }

    /**
     * Builds the shop list from the item JSON carried in the config when it is longer than one
     * character, decoding it first; otherwise it leaves loading to ShopItemHandler. Each item is
     * copied with its method map cut down to the Google entry, so startPayment later sees exactly
     * one method for these items.
     */
    private void initItem() {
        if(simpleConfig.itemResult != null && simpleConfig.itemResult.length() > 1){
            String newjson = Utils.decodeToString(simpleConfig.itemResult);
            ShopItemResult shopItemResult =  gson.fromJson(newjson, ShopItemResult.class);
            List<ShopItem> shopItems = new ArrayList<>();
            for(ShopItem item : shopItemResult.getItems()){
                // keep only the Google method of each item
                String methodParam = item.getMethodItemMap().get(PAY_TYPE.GOOGLE.name());
                Map<String, String> methodItemMap = new HashMap<>();
                // If the source item has no Google entry, the key is still added with a null
                // value.
                methodItemMap.put(PAY_TYPE.GOOGLE.name(), methodParam);

                ShopItem apkItem = new ShopItem(item.getItemId(),item.getItemType(),item.getPrice(),item.getCurrency(),
                        item.getFormattedPrice(),item.getDoublePrice(),item.getUsdPrice(),
                        methodItemMap);
                shopItems.add(apkItem);
            }
            ShopItemResult shopItemsdata =  new ShopItemResult(shopItems);
            UserPaymentSDKContext.instance.initShopItemResult(shopItemsdata);
        }else{
            ShopItemHandler.getInstance().onStart();
        }
    }


    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public boolean isLogin() {
        // True only for a positive account id; before init getGameAccountId returns -1, so this is
        // false.
        if(getGameAccountId() > 0){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public long getGameAccountId() {
        return hasInited ? UserPaymentSDKContext.instance.getGameAccountId() : -1;
    }

    @Override
    public String getSessionToken() {
        return hasInited ? UserPaymentSDKContext.instance.getSessionToken() : null;
    }

    @Override
    public void logout() {
        // Before init there is no session to clear, so logout does nothing.
        if(hasInited){
            UserPaymentSDKContext.instance.clear();
            UnconsumeItemHandler.getInstance().onStop();
        }
    }

    @Override
    public void setIPurchaseItemsListener(IPurchaseItemsListener iPurchaseItemsListener) {
        UnconsumeItemHandler.setIPurchaseItemsListener(iPurchaseItemsListener);
    }

    @Override
    public void setGoogleListenerCallback(GoogleListenerCallback googleListenerCallback) {
        GooglePay.instance.setGoogleListenerCallback(googleListenerCallback);
    }

    @Override
    public void printDatabase() {

    }

    // autologin method

    @Override
    public void autoLoginAsync(boolean preferGoogleLogin, SDKCallback<AutoLoginResult> callback) {
        // A session already held in memory is reported at once as a checkLogin result. Otherwise
        // the stored token is checked, and CheckLoginCallback continues to Google Play or device
        // login if that fails. The preferGoogleLogin flag matters only in that fallback.
        if(hasInited){
            if(isLogin()){
                callback.success(new AutoLoginResult(simpleConfig.gameName, getGameAccountId(),"checkLogin", false));
            }else{
                // check the localToken
                this.checkLoginAsync(new CheckLoginCallback(this ,callback,preferGoogleLogin));
            }
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }

    /**
     * Package-visible for CheckLoginCallback; the error text travels inside GoogleLoginCallback so
     * that a later device login can report both failure reasons.
     */
    final void callGameCenterLoginInAuto(String error, SDKCallback<AutoLoginResult> callback){
        Log.i(LOG_TAG, "autologin try to login with googleplay");
        this.loginWithTypeAsync(LOGIN_TYPE.GOOGLE_PLAY, new GoogleLoginCallback(this,callback,error));
    }

    final void callDeviceLoginInAuto(String error, SDKCallback<AutoLoginResult> callback){
        // AutoLoginCallback receives the earlier failure text along with the game's callback.
        this.loginWithTypeAsync(LOGIN_TYPE.DEVICE, new AutoLoginCallback(this ,callback,error));
    }

    @Override
    public void getUserInfoAsync(SDKCallback<UserInfoResult> callback) {
        if(hasInited){
            new ServerCall<NullBodyRead, UserInfoResult>().postJsonAsync(true, UrlPath.INFO_PATH,
                    new NullBodyRead(),
                    callback,
                    new UserInfoResultFallbackParser(this));
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }

    }


    @Override
    public ShopItemResult getShopItems() {
        return hasInited ? UserPaymentSDKContext.instance.getShopItemResult() : null;
    }

    @Override
    public void getShopItemsAsync(SDKCallback<ShopItemResult> callback) {
        // Unlike getShopItems, there is no init check here; the callback is handed to the shared
        // context rather than answered in this method.
        UserPaymentSDKContext.instance.setShopItemsAsyncCallback(callback);
    }

    @Override
    public void querySubscriptionAsync(SDKCallback<SubscriptionData> callback) {
        // Both the SDK and GooglePay must be initialised; when both are missing, the SDK failure
        // is the one reported.
        if(hasInited && GooglePay.instance.hasInited){
            GooglePay.instance.querySubscription(callback);
        }else{
            if(!hasInited){
                callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
            }else{
                callback.fail(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT);
            }
        }
    }

    // Consume

    @Override
    public void consumeItem(long gameOrderId) {
        // Before init the request is only logged as an error; nothing is kept to consume later.
        if(hasInited){
            Log.i(LOG_TAG, "consumeItem "+gameOrderId);
            EventName.uploadConsumeItem(gameOrderId);
            ConsumeItemHandler.getInstance().consumeItem(gameOrderId);
        }else{
            Log.e(LOG_TAG, "sdk has not init ");
        }

    }

    @Override
    public void queryOneTimeItemAsync(SDKCallback<OneTimeItemList> callback) {
        if(hasInited){
            // The list is read synchronously from UnconsumeItemHandler, but only once GooglePay
            // reports that it is initialised.
            if(GooglePay.instance.hasInited){
                callback.success(UnconsumeItemHandler.getInstance().getOneTimeItemList());
            }else{
                callback.fail(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT);
            }
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }


    @Override
    public void bindWithTypeAsync(LOGIN_TYPE loginType, SDKCallback<UserInfoResult> callback) {
        if(hasInited){
            // ILoginFactory returning null for a type becomes CLIENT_NOT_SUPPORT_THIS_LOGINTYPE.
            // Unlike loginWithTypeAsync, binding does not check isLogin first; BindParamsCallback
            // takes over once the login has gathered its parameters.
            ILogin login = ILoginFactory.getLogin(activity, simpleConfig, loginType);
            if(login != null){
                login.getLoginParams(new BindParamsCallback(this,callback));
            }else{
                callback.fail(ERROR_CODE.CLIENT_NOT_SUPPORT_THIS_LOGINTYPE);
            }
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }


    @Override
    public void unbindWithTypeAsync(LOGIN_TYPE loginType, SDKCallback<UserInfoResult> callback) {
        if(hasInited){
            // The login type is sent to the server by its enum name.
            new ServerCall<UNBindRead, UserInfoResult>().postJsonAsync(true, UrlPath.UNBIND_PATH,
                    new UNBindRead(loginType.name()),
                    callback,
                    new UserInfoResultParser(this));
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }

    // login method

    @Override
    public void checkLoginAsync(SDKCallback<CheckLoginResult> callback) {
        if(hasInited){
            String token = UserPaymentSDKContext.instance.getTokenFromDisk(activity);
            // Without a stored token the server is not contacted, and the callback fails with
            // CLIENT_HAS_NOT_LOGIN.
            if(token != null){
                // This call passes false as its first argument where the account calls pass true,
                // and it also passes the stored token; SessionCheckCallback is given the same
                // token with the game's callback.
                new ServerCall<UserAuthRead, CheckLoginResult>().postJsonAsync(false ,UrlPath.AUTH_PATH,
                        new UserAuthRead(),
                        new SessionCheckCallback(this, token, callback),
                        new CheckLoginResultParser(this),
                        token);
            }else{
                callback.fail(ERROR_CODE.CLIENT_HAS_NOT_LOGIN);
            }
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }


    @Override
    public void loginWithTypeAsync(LOGIN_TYPE loginType, SDKCallback<LoginResult> callback) {
        if(hasInited){
            // A second login while a session exists is refused with CLIENT_HAS_LOGIN rather than
            // replacing that session.
            if(isLogin()){
                callback.fail(ERROR_CODE.CLIENT_HAS_LOGIN);
            }else{
                ILogin login = ILoginFactory.getLogin(activity, simpleConfig, loginType);
                if(login != null){
                    login.getLoginParams(new LoginParamsCallback(this,loginType,callback));
                }else{
                    callback.fail(ERROR_CODE.CLIENT_NOT_SUPPORT_THIS_LOGINTYPE);
                }
            }
        }else{
            callback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }


    // pay method (in activity)


    @Override
    public void oneStepPay(String itemId, String extra, SDKCallback<StartPaymentResult> callback) {
        EventName.uploadOneStepPay(itemId, extra);
        // The game's callback is wrapped before the flow starts. autoLoginAsync is then called
        // with preferGoogleLogin false, so a failed token check falls back to device login. The
        // item is looked up only after login, in OneStepPayLoginCallback.
        SDKCallback<StartPaymentResult> originalCallback = EventName.warpOneStepPaymentCallback(itemId, extra, callback);
        // auto login if need
        autoLoginAsync(false, new OneStepPayLoginCallback(this,itemId,extra,originalCallback));
    }

    @Override
    public void oneStepPayWithEnvId(String itemId, String extra, String envId, SDKCallback<StartPaymentResult> callback) {
        String fullExtra = extra;
        // A non-empty envId is prefixed to extra with ### between them; for envId "e1" and extra
        // "x", extra becomes "e1###x". A null or empty envId leaves extra unchanged.
        if(envId != null && envId.length() > 0 ){
            fullExtra = envId +"###"+ extra;
        }
        oneStepPay(itemId, fullExtra, callback);
    }

    final void clickPayment(final ShopItem shopItem,final String extraStr, final String payType, final String payMethodParam,SDKCallback<StartPaymentResult> callback) {
        // Package-visible so OneStepPayLoginCallback and startPayment share it. It logs a checkout
        // event and asks the server for payment parameters, and PaymentParamsCallback then starts
        // the actual payment. The extra map sent with the request is a new, empty map on every
        // call.
        ThirdUploadLoggerService.initCheckout(shopItem.getDoublePrice(),shopItem.getCurrency(),shopItem.getItemId());

        EventName.uploadClickPayment(shopItem.getItemId(),extraStr, payType, payMethodParam);
        // ping backend and check user's payment param
        new ServerCall<PaymentParamsRead, PaymentParamsResult>().postJsonAsync(true, UrlPath.PAYMENTPARAMS_PATH,
                new PaymentParamsRead(shopItem.getItemId(), payType, extraStr,new HashMap<String, String>()),
                new PaymentParamsCallback(this,shopItem, extraStr, payType,payMethodParam, callback),
                new PaymentParamsParser(this));
    }


    @Override
    public void startPayment(String itemId, String extra,SDKCallback<StartPaymentResult> callback) {
        // The callback is wrapped before the init check, so even the not-initialised failure
        // reaches the game through the wrapper.
        SDKCallback<StartPaymentResult> originalCallback = EventName.warpStartPaymentCallback(itemId, extra, callback);

        if(hasInited){
            Log.i(LOG_TAG, "startPayment "+ itemId +" " +extra);
            EventName.uploadStartPayment(itemId, extra);

            // A missing item list fails with CLIENT_ITEMS_IS_NULL, kept apart from an unknown item
            // id, which fails with CLIENT_NOT_FIND_ITEM.
            if(UserPaymentSDKContext.instance.getShopItemResult() != null){

                ShopItem shopItem = UserPaymentSDKContext.instance.findByItemId(itemId);
                if(shopItem != null){
                    ThirdUploadLoggerService.addToCart(shopItem.getDoublePrice(),shopItem.getCurrency(),shopItem.getItemId());

                    String payType ="";
                    String payMethodParam = "";
                    Map<String, String> methodItemMap = shopItem.getMethodItemMap();
                    // Only items with at most one pay method go ahead. With exactly one entry, the
                    // loop below takes that key and value. An empty map leaves payType and
                    // payMethodParam as empty strings, and clickPayment is still called.
                    if(methodItemMap.size() > 1){
                        // not support this case
                        originalCallback.fail(ERROR_CODE.CLIENT_UNKNOW_EXCEPTION.withMsg("more than one methods"));
                    }else{
                        for(Map.Entry<String,String> entry : methodItemMap.entrySet()){
                            payType = entry.getKey();
                            payMethodParam = entry.getValue();
                        }

                        clickPayment(shopItem, extra, payType,payMethodParam,originalCallback );
                    }
                }else{
                    originalCallback.fail(ERROR_CODE.CLIENT_NOT_FIND_ITEM);
                }
            }else{
                originalCallback.fail(ERROR_CODE.CLIENT_ITEMS_IS_NULL);
            }

        }else{
            originalCallback.fail(ERROR_CODE.CLIENT_SDK_NOT_INIT);
        }
    }

    @Override
    public void startPaymentWithEnvId(String itemId, String extra, String envId, SDKCallback<StartPaymentResult> callback) {
        String fullExtra = extra;
        // Uses the same ### prefixing as oneStepPayWithEnvId before handing off to startPayment.
        if(envId != null && envId.length() > 0 ){
            fullExtra = envId +"###"+ extra;
        }
        startPayment(itemId, fullExtra, callback);
    }
}

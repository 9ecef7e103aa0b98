package com.peldafen.base.userpayment;

import android.app.Activity;
import android.content.Context;

import com.peldafen.base.SimpleCallback;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;

/**
 * Entry point for login, shop and payment; init should be called first, and most other calls
 * assume a logged-in user.
 */
public interface UserPaymentInterface {

    /**
     * 初始化
     * @param activity
     * @param staticInfo  静态信息
     * @param config        可以用来进行配置的数据
     * @param simpleCallback 成功和失败的回调
     */
    void init(Activity activity, SimpleStaticInfo staticInfo, SimpleConfig config, SimpleCallback simpleCallback);

    /**
     * 获取游戏侧帐号ID
     * @return ID
     */
    long getGameAccountId();

    /**
     * 获取session Token 付费链接服务器上行必填
     * @return sessionToken
     */
    String getSessionToken();

    /**
     * 判断是否已经登录
     */
    boolean isLogin();

    /**
     * 获取商品列表
     * @return 包含商品列表的数据结构
     */
    ShopItemResult getShopItems();

    /**
     * 无感登录
     * 正常游戏刚进入时，先使用自动登录登录
     * @param isAllowGuest 如果没有登录数据时是否允许创建游客
     * @param callback
     */
    void autoLoginAsync(boolean isAllowGuest, SDKCallback<AutoLoginResult> callback);

    /**
     * 另外的登录方式
     */
    void loginWithTypeAsync(LOGIN_TYPE type, SDKCallback<LoginResult> listener);

    /**
     * 游客绑定具体账户
     * @param type 绑定的登录方式
     */
    void bindWithTypeAsync(LOGIN_TYPE type, SDKCallback<UserInfoResult> listener);

    /**
     * 取消绑定账号
     */
    void unbindWithTypeAsync(LOGIN_TYPE type, SDKCallback<UserInfoResult> listener);

    /**
     * 获取用户信息
     */
    void getUserInfoAsync(SDKCallback<UserInfoResult> listener);

    /**
     * 查询用户是否已经登陆
     */
    void checkLoginAsync(SDKCallback<CheckLoginResult> listener);

    /**
     * 开始付费
     */
    void startPayment(String itemId,String extra, SDKCallback<StartPaymentResult> listener);


    /**
     * 游戏中一步到位，直接弹出对应平台的支付界面
     */
    void oneStepPay(String itemId,String extra, SDKCallback<StartPaymentResult> listener);

    /**
     * 带 envId 的开始付费
     * @param envId
     */
    void startPaymentWithEnvId(String itemId,String extra, String envId,SDKCallback<StartPaymentResult> listener);

    /**
     * Same as oneStepPay but carries an envId to the server.
     */
    void oneStepPayWithEnvId(String itemId,String extra, String envId, SDKCallback<StartPaymentResult> listener);

    /**
     * 获取商品列表
     */
    void getShopItemsAsync(SDKCallback<ShopItemResult> callback);

    /**
     * 查询一次性道具
     * @param itemListener 返回所有已经购买且生效的 一次性的道具
     */
    void queryOneTimeItemAsync(SDKCallback<OneTimeItemList> itemListener);
    /**
     * 查询订阅
     * @param itemListener 返回所有订阅信息
     */
    void querySubscriptionAsync(SDKCallback<SubscriptionData> itemListener);

    /**
     * 消耗道具
     */
    void consumeItem(long gameOrderId);

    /**
     * Registers the listener that receives Google payment events; whether a later call replaces an
     * earlier one is up to the implementation.
     */
    void setGoogleListenerCallback(GoogleListenerCallback googleListenerCallback);

    /**
     * 登出
     */
    void logout();

    /**
     * Debug helper that writes the local store to the log.
     */
    void printDatabase();
    /**
     *  设置购买结果监听
     */
    void setIPurchaseItemsListener(IPurchaseItemsListener pListener);

    /**
     * Forward the host activity's lifecycle here so attached channels can pause and resume.
     */
    void onPause(Context context);
    void onResume(Context context);
}

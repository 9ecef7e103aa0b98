/*
 * Tests UserPaymentSDK and its helpers (ServerCall, HealthManager, GameOrderDatabase, GooglePay)
 * against the LocalGateway from BridgeTestHost. A SimpleConfig points at that gateway, and a fixed
 * SimpleStaticInfo is used throughout. Recorder collects each SDKCallback outcome. The await
 * helpers poll through BridgeTestHost.await and then idle the main looper so that posted callbacks
 * have run. initSdk waits for the init callback and also for GooglePay.instance.hasInited, because
 * billing queries answer "not init" before that. Tests that need another setup replace
 * UserPaymentSDKContext.instance before the next init.
 */
package com.peldafen.simplenativeuserpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.userpayment.AutoLoginResult;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.IPurchaseItemsListener;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.OneTimeItemList;
import com.peldafen.base.userpayment.PurchaseItems;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.ShopItem;
import com.peldafen.base.userpayment.ShopItemResult;
import com.peldafen.base.userpayment.StartPaymentResult;
import com.peldafen.base.userpayment.State;
import com.peldafen.base.userpayment.SubscriptionData;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.simplenativeandroidsdk.BridgeTestHost;
import com.peldafen.simplenativeuserpayment.bean.NullBodyRead;
import com.peldafen.simplenativeuserpayment.contants.LOCAL_GAMEORDER_STATUS;
import com.peldafen.simplenativeuserpayment.impl.GooglePay;
import com.peldafen.simplenativeuserpayment.services.local.GameOrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localgateway.LocalGateway;

@RunWith(RobolectricTestRunner.class)
public class UserPaymentSDKTest {
    private LocalGateway gateway;
    private Activity activity;
    private SimpleConfig config;
    private SimpleStaticInfo info;

    /**
     * Callbacks can fire on other threads while the test polls answered(), so every access is
     * synchronized on the recorder.
     */
    static class Recorder<T> implements SDKCallback<T> {
        final List<T> successes = new ArrayList<>();
        final List<State> failures = new ArrayList<>();

        public synchronized void success(T t) { successes.add(t); }
        public synchronized void fail(State state) { failures.add(state); }
        /**
         * Becomes true on the first success or failure; await(Recorder) returns at that point.
         */
        synchronized boolean answered() { return !successes.isEmpty() || !failures.isEmpty(); }
    }

    @Before
    public void setUp() throws Exception {
        gateway = new BridgeTestHost().gateway;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new SimpleConfig();
        config.gameName = "game";
        // Every server call in these tests goes to the local gateway's URL.
        config.gatewayHost = gateway.url();
        info = new SimpleStaticInfo();
        info.deviceid = "device-1";
        info.gameName = "game";
        info.platform = "android";
        info.pn = "com.example.game";
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Idles the main looper until the condition holds, while OkHttp answers on its threads. */
    private void await(BooleanSupplier condition) {
        // Polls first, then idles the main looper so that callbacks posted after the condition
        // turned true have also run.
        BridgeTestHost.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> Recorder<T> await(Recorder<T> recorder) {
        await(recorder::answered);
        return recorder;
    }

    private UserPaymentSDK initSdk() {
        UserPaymentSDK sdk = new UserPaymentSDK();
        List<String> init = new ArrayList<>();
        sdk.init(activity, info, config, (ok, msg) -> init.add(ok + " " + msg));
        await(() -> !init.isEmpty());
        // Billing-dependent calls answer CLIENT_GOOGLE_NOT_INIT until this flag is set.
        await(() -> GooglePay.instance.hasInited);
        return sdk;
    }

    private LoginResult login(UserPaymentSDK sdk, LOGIN_TYPE type) {
        Recorder<LoginResult> recorder = new Recorder<>();
        sdk.loginWithTypeAsync(type, recorder);
        // Takes the first success; a failed login would throw here instead of returning a result.
        return await(recorder).successes.get(0);
    }

    @Test
    public void beforeInitEveryCallAnswersSdkNotInit() {
        UserPaymentSDK sdk = new UserPaymentSDK();
        Recorder<AutoLoginResult> auto = new Recorder<>();
        // There is no init. Both calls must fail at once with CLIENT_SDK_NOT_INIT, since the
        // assertions run without any await.
        sdk.autoLoginAsync(false, auto);
        Recorder<OneTimeItemList> items = new Recorder<>();
        sdk.queryOneTimeItemAsync(items);
        assertEquals(ERROR_CODE.CLIENT_SDK_NOT_INIT.getCode(), auto.failures.get(0).getCode());
        assertEquals(ERROR_CODE.CLIENT_SDK_NOT_INIT.getCode(), items.failures.get(0).getCode());
        assertFalse(sdk.isLogin());
    }

    @Test
    public void autoLoginPreferringGoogleLogsInThroughGooglePlayAndBindsTheDevice() {
        UserPaymentSDK sdk = initSdk();
        Recorder<AutoLoginResult> auto = new Recorder<>();
        // Passing true prefers Google, so the login type reported is GOOGLE_PLAY.
        sdk.autoLoginAsync(true, auto);
        assertEquals("GOOGLE_PLAY", await(auto).successes.get(0).getLoginType());
        assertTrue(sdk.isLogin());

        // The device bind follows the login; the account then knows both.
        await(() -> {
            Recorder<UserInfoResult> infoResult = new Recorder<>();
            sdk.getUserInfoAsync(infoResult);
            await(infoResult);
            return infoResult.successes.get(0).getLoginTypes().contains("DEVICE");
        });
    }

    @Test
    public void loginWithATypeAndASecondLoginIsRefused() {
        UserPaymentSDK sdk = initSdk();
        LoginResult result = login(sdk, LOGIN_TYPE.DEVICE);
        assertEquals(result.getGameAccountId(), sdk.getGameAccountId());
        assertEquals(result.getSessionToken(), sdk.getSessionToken());

        Recorder<LoginResult> again = new Recorder<>();
        sdk.loginWithTypeAsync(LOGIN_TYPE.DEVICE, again);
        // The second login is refused synchronously with CLIENT_HAS_LOGIN; no await is needed.
        assertEquals(ERROR_CODE.CLIENT_HAS_LOGIN.getCode(), again.failures.get(0).getCode());
    }

    @Test
    public void shopItemsComeFromTheGatewayOrFromTheConfigsEncodedItemResult() {
        UserPaymentSDK sdk = initSdk();
        Recorder<ShopItemResult> fromGateway = new Recorder<>();
        sdk.getShopItemsAsync(fromGateway);
        // The gateway returns three items. getShopItems then returns the same list, with the
        // GOOGLE product id for gem_small.
        assertEquals(3, await(fromGateway).successes.get(0).getItems().size());
        assertEquals("com.game.gem_small", sdk.getShopItems().getItems().get(0).getMethodItemMap().get("GOOGLE"));

        String json = "{\"items\":[{\"itemId\":\"pack\",\"itemType\":\"consume\",\"price\":199,\"currency\":\"USD\","
                + "\"formattedPrice\":\"US$1.99\",\"doublePrice\":1.99,\"usdPrice\":1.99,"
                + "\"methodItemMap\":{\"GOOGLE\":\"com.game.pack\",\"OTHER\":\"x\"}}]}";
        // The item list is given as NO_WRAP Base64 of the JSON above. Init is expected to use it
        // instead of asking the gateway.
        config.itemResult = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // A fresh context keeps the shop items loaded by the first SDK from carrying over.
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        UserPaymentSDK fromConfig = initSdk();
        ShopItem item = fromConfig.getShopItems().getItems().get(0);
        assertEquals("pack", item.getItemId());
        // Only the Google method is kept.
        assertEquals(Map.of("GOOGLE", "com.game.pack"), item.getMethodItemMap());

        // An item result that does not decode answers init with a failure.
        config.itemResult = "%%%";
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        List<String> init = new ArrayList<>();
        new UserPaymentSDK().init(activity, info, config, (ok, msg) -> init.add(ok + " " + msg));
        await(() -> !init.isEmpty());
        assertTrue(init.get(0), init.get(0).startsWith("false init fail"));
    }

    @Test
    public void aPaidPaymentIsCheckedReportedAndThenConsumed() {
        UserPaymentSDK sdk = initSdk();
        List<PurchaseItems> purchases = new ArrayList<>();
        sdk.setIPurchaseItemsListener(new IPurchaseItemsListener() {
            public void getPurchaseItems(PurchaseItems p) { purchases.add(p); }
            public void getOneTimeItems(OneTimeItemList list) { }
            public void getSubscriptionItems(SubscriptionData data) { }
        });
        List<Integer> googleUpdates = new ArrayList<>();
        sdk.setGoogleListenerCallback((code, msg) -> googleUpdates.add(code));
        Recorder<ShopItemResult> items = new Recorder<>();
        sdk.getShopItemsAsync(items);
        await(items);
        login(sdk, LOGIN_TYPE.DEVICE);

        BillingClient.payNextPurchase();
        Recorder<StartPaymentResult> payment = new Recorder<>();
        sdk.startPayment("gem_small", "cp-1", payment);
        long orderId = await(payment).successes.get(0).getGameOrderId();

        assertTrue(gateway.isPaid(orderId));
        // The Google listener is called once, with code 0.
        assertEquals(List.of(0), googleUpdates);
        assertEquals(orderId, purchases.get(0).getGameOrderId());
        // After payment, the local order is kept with status PAID_NOT_CONSUMED, stored as its
        // ordinal.
        assertEquals(LOCAL_GAMEORDER_STATUS.PAID_NOT_CONSUMED.ordinal(), GameOrderDatabase.queryGameOrderById(orderId).getStatus());
        // The last dialog created is the PaymentDialog, and it has been closed by the end of the
        // payment.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof PaymentDialog);
        assertFalse(loading.isShowing());

        sdk.consumeItem(orderId);
        await(() -> GameOrderDatabase.queryGameOrderById(orderId) == null);
    }

    @Test
    public void oneStepPayLogsInFirst() {
        UserPaymentSDK sdk = initSdk();
        Recorder<ShopItemResult> items = new Recorder<>();
        sdk.getShopItemsAsync(items);
        await(items);
        assertFalse(sdk.isLogin());

        BillingClient.payNextPurchase();
        Recorder<StartPaymentResult> payment = new Recorder<>();
        // The user is not logged in, so one-step pay must log in before paying; isLogin is checked
        // afterwards.
        sdk.oneStepPayWithEnvId("no_ads", "cp-3", "env", payment);
        assertTrue(gateway.isPaid(await(payment).successes.get(0).getGameOrderId()));
        assertTrue(sdk.isLogin());

        Recorder<OneTimeItemList> owned = new Recorder<>();
        sdk.queryOneTimeItemAsync(owned);
        // No await is used, so the owned-item query must answer at once; it lists no_ads.
        assertEquals(List.of("no_ads"), owned.successes.get(0).getItemIds());
    }

    @Test
    public void queriesAnswerGoogleNotInitUntilBillingIsConnected() {
        UserPaymentSDK sdk = new UserPaymentSDK();
        Recorder<OneTimeItemList> early = new Recorder<>();
        Recorder<SubscriptionData> earlySubs = new Recorder<>();
        // The queries run inside the init callback, before billing is connected, and are expected
        // to fail with CLIENT_GOOGLE_NOT_INIT.
        sdk.init(activity, info, config, (ok, msg) -> {
            sdk.queryOneTimeItemAsync(early);
            sdk.querySubscriptionAsync(earlySubs);
        });
        // Only the one-time query is awaited; the subscription failure is asserted right after, so
        // both must have answered by then.
        await(early);
        assertEquals(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT.getCode(), early.failures.get(0).getCode());
        assertEquals(ERROR_CODE.CLIENT_GOOGLE_NOT_INIT.getCode(), earlySubs.failures.get(0).getCode());

        await(() -> GooglePay.instance.hasInited);
        Recorder<OneTimeItemList> ready = new Recorder<>();
        sdk.queryOneTimeItemAsync(ready);
        // Once billing is connected, the one-time query answers synchronously with an empty list.
        assertTrue(ready.successes.get(0).getItemIds().isEmpty());
        Recorder<SubscriptionData> subs = new Recorder<>();
        sdk.querySubscriptionAsync(subs);
        assertTrue(await(subs).successes.get(0).getItems().isEmpty());
    }

    @Test
    public void anUnknownItemAndAnItemWithMoreThanOneMethodAreRefused() {
        UserPaymentSDK sdk = initSdk();
        Recorder<ShopItemResult> items = new Recorder<>();
        sdk.getShopItemsAsync(items);
        await(items);
        Recorder<StartPaymentResult> unknown = new Recorder<>();
        sdk.startPayment("nope", "cp", unknown);
        assertEquals(ERROR_CODE.CLIENT_NOT_FIND_ITEM.getCode(), unknown.failures.get(0).getCode());

        Map<String, String> methods = new HashMap<>();
        methods.put("GOOGLE", "a");
        methods.put("OTHER", "b");
        List<ShopItem> two = new ArrayList<>();
        two.add(new ShopItem("two", "consume", 1, "USD", "$0.01", 0.01, 0.01, methods));
        // Replaces the shop list directly, so "two" is found but maps to two payment methods; the
        // payment is refused.
        UserPaymentSDKContext.instance.initShopItemResult(new ShopItemResult(two));
        Recorder<StartPaymentResult> many = new Recorder<>();
        sdk.startPayment("two", "cp", many);
        assertTrue(many.failures.get(0).getMsg().contains("more than one methods"));
    }

    @Test
    public void aRefusedRequestIsRetriedThenGivenUpWithTheGatewaysCode() throws IOException {
        initSdk();
        int before = gateway.hostHeaders.size();
        Recorder<UserInfoResult> recorder = new Recorder<>();
        // With these arguments the gateway refuses the session. The failure carries the gateway's
        // own UNKNOWN_SESSION code, and two requests reach it: the first try and one retry.
        new ServerCall<NullBodyRead, UserInfoResult>().postJsonAsync(false, UrlPath.INFO_PATH, new NullBodyRead(),
                recorder, json -> null, "unknown-session", 1);
        assertEquals(LocalGateway.UNKNOWN_SESSION, await(recorder).failures.get(0).getCode());
        assertEquals(before + 2, gateway.hostHeaders.size());

        // A body that breaks off while it is read fails like the connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    // Reads header lines up to the blank line, taking Content-Length from the text
                    // after the 15-character "content-length:" prefix.
                    for (String line = request.readLine(); !line.isEmpty(); line = request.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // Reads the request body before replying.
                    request.read(new char[length]);
                    // The reply declares 100 body bytes but sends far fewer, then the socket
                    // closes, so the body breaks off mid-read.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"state\"".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            // Points ServerCall at this one-shot socket server instead of the gateway.
            ServerCall.setHostAndDeviceId("http://127.0.0.1:" + server.getLocalPort(), null, "device-1");
            Recorder<UserInfoResult> broken = new Recorder<>();
            new ServerCall<NullBodyRead, UserInfoResult>().postJsonAsync(false, UrlPath.INFO_PATH, new NullBodyRead(), broken, json -> null);
            assertEquals(ERROR_CODE.CLIENT_CONNECTION_ERROR.getCode(), await(broken).failures.get(0).getCode());
        }
    }

    @Test
    public void theHealthIsKeptOnDiskAndAnUnhealthyHostIsReachedWithTheGatewaysHostHeader() {
        initSdk();
        HealthManager health = new HealthManager(activity);
        // After a successful init, the health verdict kept on disk is 1.
        assertEquals(1, health.getHealthFromDisk());

        // An unhealthy verdict is written, then the context is replaced so that the next init
        // starts from disk.
        health.saveHealthToDisk(false);
        UserPaymentSDKContext.instance = new UserPaymentSDKContext();
        int before = gateway.hostHeaders.size();
        UserPaymentSDK sdk = initSdk();
        // No new health request: the kept verdict is used.
        login(sdk, LOGIN_TYPE.DEVICE);
        // The first request after this point carries the Host header "game-gateway.example", and
        // the login still yields a nonzero account.
        assertEquals("game-gateway.example", gateway.hostHeaders.get(before));
        assertNotEquals(0, sdk.getGameAccountId());
    }
}

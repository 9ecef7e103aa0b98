package com.peldafen.simplenativecocosbridge;

import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.await;
import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.awaitMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManager;
import com.google.gson.JsonParser;
import com.peldafen.simplenativeandroidsdk.BridgeTestHost;

import org.cocos2dx.javascript.Evaluation;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {
    private static final String JS = "get_simple_callback().";
    private BridgeTestHost host;
    private Cocos2dxActivity activity;
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluatedScripts;

    @Before
    public void setUp() throws Exception {
        host = new BridgeTestHost();
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        SimpleNativeCocosBridge.setActivity(activity);
        scripts.clear();
    }

    @After
    public void tearDown() {
        host.gateway.stop();
    }

    @Test
    public void initSendsSdkInitSuccessAndOnlineConfigCompleteAsScripts() {
        SimpleNativeCocosBridge.init(host.configJson());
        assertEquals(JS + "sdkInitSuccess('{\"isSuccess\":true,\"msg\":\"health is true\"}');", awaitMessage(scripts, JS + "sdkInitSuccess("));
        assertTrue(awaitMessage(scripts, JS + "onlineConfigComplete(").contains("top5price"));
    }

    @Test
    public void adLoginPaymentAndPurchaseEventsReachTheScriptByName() {
        SimpleNativeCocosBridge.init(host.configJson());
        awaitMessage(scripts, JS + "sdkInitSuccess(");
        await(() -> SimpleNativeCocosBridge.hasReward("default"));
        SimpleNativeCocosBridge.showReward("default");
        assertTrue(awaitMessage(scripts, JS + "onRewardedVideoAdPlayStart(").contains("bridge-reward"));

        SimpleNativeCocosBridge.loginWithTypeAsync("DEVICE");
        assertTrue(awaitMessage(scripts, JS + "loginWithTypeAsyncSuccess(").contains("\"loginType\":\"DEVICE\""));

        SimpleNativeCocosBridge.getShopItemsAsync();
        awaitMessage(scripts, JS + "getShopItemsAsyncSuccess(");
        SimpleNativeCocosBridge.startPayment("gem_small", "cp-1");
        assertTrue(awaitMessage(scripts, JS + "startPaymentFail(").contains("\"code\":12004"));
        BillingClient.payNextPurchase();
        SimpleNativeCocosBridge.startPayment("no_ads", "cp-2");
        assertTrue(awaitMessage(scripts, JS + "getOneTimeItems(").contains("no_ads"));
    }

    @Test
    public void getShopItemsAndChangeGiveIdsAsStrings() {
        SimpleNativeCocosBridge.init(host.configJson());
        await(() -> !SimpleNativeCocosBridge.getShopItems().isEmpty());
        assertTrue(SimpleNativeCocosBridge.getShopItems().contains("\"itemId\":\"gem_small\""));

        String changed = SimpleNativeCocosBridge.instance.change(JsonParser.parseString(
                "{\"orders\":[{\"gameOrderId\":9007199254740993,\"gameAccountId\":7,\"n\":1}]}")).toString();
        assertEquals("{\"orders\":[{\"gameOrderId\":\"9007199254740993\",\"gameAccountId\":\"7\",\"n\":1}]}", changed);
    }

    @Test
    public void evaluationRequestsAndLaunchesTheReview() {
        int launched = ReviewManager.launchedFlows;
        Evaluation.init(activity);
        await(() -> true);
        Evaluation.openEvaluation();
        assertEquals(launched + 1, ReviewManager.launchedFlows);
    }
}

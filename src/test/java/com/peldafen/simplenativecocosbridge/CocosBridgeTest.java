/*
 * Drives the Cocos bridge end to end against a local gateway and checks that each result reaches
 * the game as a JavaScript call on get_simple_callback() with a JSON string argument. One long
 * test goes through init, login and binding, the shop and a payment, the one-time item and
 * subscription queries, ads, and event logging, in the order the SDK needs them. A second test
 * checks that the review flow launches only after its request has completed.
 */
package com.peldafen.simplenativecocosbridge;

import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.await;
import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.awaitMessage;
import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.launchNextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {
    private static final String JS = "get_simple_callback().";
    private BridgeTestHost host;
    private Cocos2dxActivity activity;
    /**
     * The bridge collects the scripts it evaluates in this static list. It is cleared in setUp so
     * that calls from earlier tests cannot satisfy a wait.
     */
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluatedScripts;

    @Before
    public void setUp() throws Exception {
        // Creating the host resets the SDK's and billing's shared state before the activity and
        // the bridge are set up.
        host = new BridgeTestHost();
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        SimpleNativeCocosBridge.setActivity(activity);
        scripts.clear();
    }

    @After
    public void tearDown() {
        // Stops the local gateway that this test's host started.
        host.gateway.stop();
    }

    /** The JSON the script call hands to the game. */
    private static JsonObject payload(String script) {
        // Takes the text between the opening (' and the closing '); which is the last three
        // characters, then parses it. For get_simple_callback().x('{"a":1}'); this gives {"a":1}.
        return JsonParser.parseString(script.substring(script.indexOf("('") + 2, script.length() - 3)).getAsJsonObject();
    }

    @Test
    public void theGamesJobsReachItAsScriptCalls() {
        SimpleNativeCocosBridge.init(host.configJson());
        assertEquals(JS + "sdkInitSuccess('{\"isSuccess\":true,\"msg\":\"health is true\"}');", awaitMessage(scripts, JS + "sdkInitSuccess("));
        // The online-config payload must contain the top5price key.
        assertTrue(awaitMessage(scripts, JS + "onlineConfigComplete(").contains("top5price"));

        SimpleNativeCocosBridge.autoLoginAsync(false);
        // The first automatic login comes back as a device login.
        assertEquals("DEVICE", payload(awaitMessage(scripts, JS + "autoLoginSuccess(")).get("loginType").getAsString());
        SimpleNativeCocosBridge.bindWithTypeAsync("FACEBOOK");
        // Binding Facebook starts a login activity, and that activity has to run before the bind
        // can finish.
        launchNextStarted(activity);
        // After the bind the account lists both login types, and the unbind below leaves only the
        // device.
        assertEquals("[\"DEVICE\",\"FACEBOOK\"]", payload(awaitMessage(scripts, JS + "bindWithTypeAsyncSuccess(")).get("loginTypes").toString());
        SimpleNativeCocosBridge.unbindWithTypeAsync("FACEBOOK");
        assertEquals("[\"DEVICE\"]", payload(awaitMessage(scripts, JS + "unbindWithTypeAsyncSuccess(")).get("loginTypes").toString());

        SimpleNativeCocosBridge.getShopItemsAsync();
        awaitMessage(scripts, JS + "getShopItemsAsyncSuccess(");
        assertTrue(SimpleNativeCocosBridge.getShopItems().contains("\"itemId\":\"gem_small\""));
        // Billing is set to pay the next purchase, so startPayment completes with no player
        // involved.
        BillingClient.payNextPurchase();
        SimpleNativeCocosBridge.startPayment("no_ads", "cp");
        JsonObject paid = payload(awaitMessage(scripts, JS + "startPaymentSuccess("));
        // no_ads is a one-time item, so the purchase also pushes the updated owned list through
        // getOneTimeItems.
        assertTrue(awaitMessage(scripts, JS + "getOneTimeItems(").contains("no_ads"));
        // Ids reach the script as strings.
        assertEquals(new JsonPrimitive(paid.get("gameOrderId").getAsString()), SimpleNativeCocosBridge.instance.change(paid).getAsJsonObject().get("gameOrderId"));
        JsonObject nested = JsonParser.parseString("{\"last\":{\"order\":{\"gameOrderId\":9007199254740993}}}").getAsJsonObject();
        // The conversion reaches nested objects too. 9007199254740993 is past 2^53, so keeping it
        // as a string keeps digits that a JavaScript number would round.
        assertEquals("{\"last\":{\"order\":{\"gameOrderId\":\"9007199254740993\"}}}", SimpleNativeCocosBridge.instance.change(nested).toString());
        SimpleNativeCocosBridge.queryOneTimeItemAsync();
        // The query returns the item bought above.
        assertEquals("[\"no_ads\"]", payload(awaitMessage(scripts, JS + "queryOneTimeItemAsyncSuccess(")).get("itemIds").toString());
        SimpleNativeCocosBridge.querySubscriptionAsync();
        // No subscription was bought, so the list is empty.
        assertEquals("[]", payload(awaitMessage(scripts, JS + "querySubscriptionAsyncSuccess(")).get("items").toString());

        // Ads load asynchronously, so the test waits until both placements report ready before
        // showing them.
        await(() -> SimpleNativeCocosBridge.hasReward("default") && SimpleNativeCocosBridge.hasInterstitial("default"));
        SimpleNativeCocosBridge.showReward("default");
        // The reward callback carries the reward placement id from configJson.
        assertTrue(awaitMessage(scripts, JS + "onReward(").contains("bridge-reward"));
        SimpleNativeCocosBridge.showInterstitial("default");
        assertTrue(awaitMessage(scripts, JS + "onInterstitialAdClose(").contains("bridge-inter"));

        SimpleNativeCocosBridge.log("{\"eventName\":\"stage_clear\",\"params\":{\"stage\":3}}");
        // The event is checked in the messages logged under the PeldaFenUpload tag.
        assertTrue(ShadowLog.getLogsForTag("PeldaFenUpload").stream().anyMatch(item -> item.msg.contains("\"stage_clear\"")));
        // The events are cleared first so that index 0 is the custom event, and the level call
        // must be the last event logged, as LEVEL_UP.
        FirebaseAnalytics.events.clear();
        SimpleNativeCocosBridge.logThirdEvent("{\"eventName\":\"boss\",\"params\":{\"level\":12}}");
        SimpleNativeCocosBridge.logThirdLevel(7);
        assertEquals("boss", FirebaseAnalytics.events.get(0).name);
        assertEquals(FirebaseAnalytics.Event.LEVEL_UP, FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).name);
    }

    @Test
    public void evaluationRequestsAndLaunchesTheReviewOnceTheRequestHasSucceeded() {
        // The flow count is static, so the test compares against its value at the start, not
        // against zero.
        int launched = ReviewManager.launchedFlows;
        Evaluation.init(activity);
        Evaluation.openEvaluation();
        // The main looper has not run yet, so the review request has not completed and opening
        // launches nothing.
        assertEquals(launched, ReviewManager.launchedFlows);
        shadowOf(Looper.getMainLooper()).idle();
        Evaluation.openEvaluation();
        // After idling the request has succeeded, and a second open launches exactly one flow.
        assertEquals(launched + 1, ReviewManager.launchedFlows);
    }
}

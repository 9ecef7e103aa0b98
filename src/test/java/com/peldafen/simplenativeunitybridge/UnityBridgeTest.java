package com.peldafen.simplenativeunitybridge;

import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.await;
import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.awaitMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.BillingClient;
import com.google.android.play.core.review.ReviewManager;
import com.google.gson.JsonParser;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldafen.simplenativeandroidsdk.BridgeTestHost;
import com.peldafen.simplenativeuserpayment.services.local.GameOrderDatabase;
import com.unity3d.player.Helper;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    private static final String GAME = "SimpleNativeSDK.";
    private BridgeTestHost host;
    private Activity activity;
    private final List<String> messages = UnityPlayer.sentMessages;

    @Before
    public void setUp() throws Exception {
        host = new BridgeTestHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        SimpleNativeUnityBridge.setActivity(activity);
        messages.clear();
    }

    @After
    public void tearDown() {
        host.gateway.stop();
    }

    private void init() {
        SimpleNativeUnityBridge.init(host.configJson());
        awaitMessage(messages, GAME + "sdkInitSuccess(");
    }

    @Test
    public void initSendsSdkInitSuccessAndOnlineConfigCompleteAndFillsTheStaticInfo() {
        assertNull(SimpleNativeUnityBridge.getStaticInfo());
        init();
        assertEquals(GAME + "sdkInitSuccess({\"isSuccess\":true,\"msg\":\"health is true\"})", awaitMessage(messages, GAME + "sdkInitSuccess("));
        assertTrue(awaitMessage(messages, GAME + "onlineConfigComplete(").contains("\"success\":true"));
        String info = SimpleNativeUnityBridge.getStaticInfo();
        assertTrue(info, info.contains("\"platform\":\"android\"") && info.contains("\"gameName\":\"demo\"") && info.contains("\"pn\":\"" + activity.getPackageName() + "\""));
    }

    @Test
    public void adLoginPaymentAndPurchaseEventsReachTheGameByName() {
        init();
        await(() -> SimpleNativeUnityBridge.hasReward("default"));
        SimpleNativeUnityBridge.showReward("default");
        assertTrue(awaitMessage(messages, GAME + "onReward(").contains("\"unitId\":\"bridge-reward\""));

        SimpleNativeUnityBridge.loginWithTypeAsync("DEVICE");
        assertTrue(awaitMessage(messages, GAME + "loginWithTypeAsyncSuccess(").contains("\"gameAccountId\":" + SimpleNativeUnityBridge.getGameAccountId()));
        SimpleNativeUnityBridge.checkLoginAsync();
        assertEquals(GAME + "checkLoginSuccess({\"gameId\":\"demo\",\"gameAccountId\":" + SimpleNativeUnityBridge.getGameAccountId() + "})",
                awaitMessage(messages, GAME + "checkLoginSuccess("));

        SimpleNativeUnityBridge.getShopItemsAsync();
        awaitMessage(messages, GAME + "getShopItemsAsyncSuccess(");
        SimpleNativeUnityBridge.startPayment("gem_small", "cp-1");
        assertTrue(awaitMessage(messages, GAME + "startPaymentFail(").contains("\"code\":12004"));

        BillingClient.payNextPurchase();
        SimpleNativeUnityBridge.startPayment("gem_small", "cp-2");
        String paid = awaitMessage(messages, GAME + "startPaymentSuccess(");
        assertTrue(awaitMessage(messages, GAME + "getPurchaseItems(").contains("\"itemIds\":[\"gem_small\"]"));
        assertTrue(paid.contains("\"itemId\":\"gem_small\""));
    }

    @Test
    public void theNextStartTellsTheWaitingPaidOrderAgainAndKeepsTheOwnedOneTimeItem() {
        init();
        SimpleNativeUnityBridge.loginWithTypeAsync("DEVICE");
        awaitMessage(messages, GAME + "loginWithTypeAsyncSuccess(");
        await(() -> !SimpleNativeUnityBridge.getShopItems().isEmpty());
        String paid = null;
        for (String itemId : new String[]{"no_ads", "gem_small"}) {
            messages.clear();
            BillingClient.payNextPurchase();
            SimpleNativeUnityBridge.startPayment(itemId, "cp");
            paid = awaitMessage(messages, GAME + "startPaymentSuccess(");
        }
        String orderId = JsonParser.parseString(paid.substring(paid.indexOf('(') + 1, paid.length() - 1)).getAsJsonObject().get("gameOrderId").getAsString();

        messages.clear();
        BridgeTestHost.newStart();
        init();
        assertEquals(GAME + "getPurchaseItems({\"gameOrderId\":" + orderId + ",\"itemIds\":[\"gem_small\"]})", awaitMessage(messages, GAME + "getPurchaseItems("));
        SimpleNativeUnityBridge.queryOneTimeItemAsync();
        assertEquals(GAME + "queryOneTimeItemAsyncSuccess({\"itemIds\":[\"no_ads\"]})", awaitMessage(messages, GAME + "queryOneTimeItemAsyncSuccess("));
        SimpleNativeUnityBridge.consumeItem(orderId);
        await(() -> GameOrderDatabase.queryGameOrderById(Long.parseLong(orderId)) == null);
    }

    @Test
    public void logAndLogThirdEventSendEveryParamAsText() {
        init();
        SimpleNativeUnityBridge.log("{\"eventName\":\"stage_clear\",\"params\":{\"stage\":3,\"hard\":true}}");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PeldaFenUpload")) {
            logged |= item.msg.contains("\"stage_clear\"") && item.msg.contains("\"stage\":\"3\"") && item.msg.contains("\"hard\":\"true\"");
        }
        assertTrue(logged);

        FirebaseAnalytics.events.clear();
        SimpleNativeUnityBridge.logThirdEvent("{\"eventName\":\"boss\",\"params\":{\"level\":12}}");
        assertEquals("boss", FirebaseAnalytics.events.get(0).name);
        assertEquals("12", FirebaseAnalytics.events.get(0).params.getString("level"));
    }

    @Test
    public void helperGivesTheSavePathReadsTheOldArchiveOpensUrlsAndRunsTheReview() {
        String path = Helper.GetJavaSFileURL();
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/jsb.sqlite", path);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE data (key TEXT, value TEXT)");
        db.execSQL("INSERT INTO data VALUES ('coins', '\"120\"'), ('name', 'say \"hi\"')");
        db.close();
        assertEquals("{\"coins\":\"120\",\"name\":\"say \\\"hi\\\"\"}", new Helper().ReadOldArchive(path));

        Helper.openUrl("https://example.com/store");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/store", opened.getDataString());

        int launched = ReviewManager.launchedFlows;
        Helper.init();
        await(() -> true);
        Helper.openEvaluation();
        assertEquals(launched + 1, ReviewManager.launchedFlows);
    }
}

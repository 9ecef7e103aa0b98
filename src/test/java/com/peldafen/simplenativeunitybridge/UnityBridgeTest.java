/*
 * Drives the static SimpleNativeUnityBridge API the way a game would, against BridgeTestHost's
 * local gateway. It checks the replies collected in UnityPlayer.sentMessages, each shaped
 * "SimpleNativeSDK.<event>(<json>)". Replies can come after the call returns, so tests wait with
 * await and awaitMessage before parsing the JSON inside the parentheses. Some tests call
 * BridgeTestHost.newStart between two init calls and expect data kept on the device (login token,
 * unconsumed order, attribution) to be used again. setUp points both UnityPlayer.currentActivity
 * and the bridge at a fresh Activity before each test.
 */
package com.peldafen.simplenativeunitybridge;

import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.await;
import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.awaitMessage;
import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.launchNextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    private static final String GAME = "SimpleNativeSDK.";
    private BridgeTestHost host;
    private Activity activity;
    /**
     * This is the static UnityPlayer list itself, not a copy. It is cleared in setUp so that
     * messages from earlier tests cannot satisfy a wait.
     */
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
        // Stops the local gateway started by BridgeTestHost after every test.
        host.gateway.stop();
    }

    /**
     * Later bridge calls in a test assume init has finished, so this blocks until sdkInitSuccess
     * arrives.
     */
    private void init() {
        SimpleNativeUnityBridge.init(host.configJson());
        awaitMessage(messages, GAME + "sdkInitSuccess(");
    }

    /** The JSON the message hands to the game. */
    private static JsonObject payload(String message) {
        // Takes the text between the first '(' and the last character. For example,
        // "SimpleNativeSDK.onReward({\"unitId\":\"x\"})" gives {"unitId":"x"}.
        return JsonParser.parseString(message.substring(message.indexOf('(') + 1, message.length() - 1)).getAsJsonObject();
    }

    /** The names of the events sent so far whose names start with the prefix, in order. */
    private List<String> sent(String prefix) {
        List<String> names = new ArrayList<>();
        // Iterates while holding the list's lock, so it does not race with any writer that locks
        // the same list.
        synchronized (messages) {
            for (String message : messages) {
                if (message.startsWith(GAME + prefix)) {
                    // Keeps only the event name, for example "onRewardedVideoAdPlayStart" from
                    // "SimpleNativeSDK.onRewardedVideoAdPlayStart({...})".
                    names.add(message.substring(GAME.length(), message.indexOf('(')));
                }
            }
        }
        return names;
    }

    private void login() {
        SimpleNativeUnityBridge.loginWithTypeAsync("DEVICE");
        awaitMessage(messages, GAME + "loginWithTypeAsyncSuccess(");
    }

    /**
     * Waits for the shop items so that the item id can be resolved. Clearing first makes
     * awaitMessage return this payment's startPaymentSuccess rather than an earlier one. The order
     * id comes back as text.
     */
    private String pay(String itemId) {
        await(() -> !SimpleNativeUnityBridge.getShopItems().isEmpty());
        messages.clear();
        BillingClient.payNextPurchase();
        SimpleNativeUnityBridge.startPayment(itemId, "cp");
        return payload(awaitMessage(messages, GAME + "startPaymentSuccess(")).get("gameOrderId").getAsString();
    }

    @Test
    public void initSendsSdkInitSuccessAndOnlineConfigCompleteAndFillsTheStaticInfo() {
        // Static info stays null until init has run.
        assertNull(SimpleNativeUnityBridge.getStaticInfo());
        init();
        assertEquals(GAME + "sdkInitSuccess({\"isSuccess\":true,\"msg\":\"health is true\"})", awaitMessage(messages, GAME + "sdkInitSuccess("));
        assertTrue(awaitMessage(messages, GAME + "onlineConfigComplete(").contains("\"success\":true"));
        String info = SimpleNativeUnityBridge.getStaticInfo();
        assertTrue(info, info.contains("\"platform\":\"android\"") && info.contains("\"gameName\":\"demo\"") && info.contains("\"pn\":\"" + activity.getPackageName() + "\""));
    }

    @Test
    public void aRewardedAdIsWatchedAndAFailedDisplayReachesTheGame() {
        init();
        // The ad must be loaded before it is shown, so the test waits for the default unit to be
        // ready.
        await(() -> SimpleNativeUnityBridge.hasReward("default"));
        SimpleNativeUnityBridge.showReward("default");
        awaitMessage(messages, GAME + "onRewardedVideoAdPlayClosed(");
        // The prefix "onReward" also matches "onRewardedVideoAdPlay…", so this checks the full
        // order: start, reward, closed.
        assertEquals(List.of("onRewardedVideoAdPlayStart", "onReward", "onRewardedVideoAdPlayClosed"), sent("onReward"));
        assertEquals("bridge-reward", payload(awaitMessage(messages, GAME + "onReward(")).get("unitId").getAsString());

        // After the first show, the test waits until the unit is ready again before showing a
        // second time.
        await(() -> SimpleNativeUnityBridge.hasReward("default"));
        // The next show is expected to fail; its code arrives in the payload as the string "-23".
        MaxRewardedAd.failNextShow();
        SimpleNativeUnityBridge.showReward("default");
        JsonObject failure = payload(awaitMessage(messages, GAME + "onRewardedVideoAdPlayFail("));
        assertEquals("bridge-reward", failure.get("unitId").getAsString());
        assertEquals("-23", failure.get("code").getAsString());
    }

    @Test
    public void anInterstitialIsShownThenClosed() {
        init();
        await(() -> SimpleNativeUnityBridge.hasInterstitial("default"));
        SimpleNativeUnityBridge.showInterstitial("default");
        awaitMessage(messages, GAME + "onInterstitialAdClose(");
        assertEquals(List.of("onInterstitialAdShow", "onInterstitialAdClose"), sent("onInterstitial"));
    }

    @Test
    public void theBannerIsShownHiddenAndRemoved() {
        init();
        // Each entry records the summary's "banner" value after one step, as "vis:<View
        // visibility>". 0 is VISIBLE and 8 is GONE.
        String[] visibility = new String[4];
        SimpleNativeUnityBridge.showOrReShowBanner(0);
        shadowOf(Looper.getMainLooper()).idle();
        visibility[0] = banner();
        SimpleNativeUnityBridge.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        visibility[1] = banner();
        SimpleNativeUnityBridge.showOrReShowBanner(1);
        shadowOf(Looper.getMainLooper()).idle();
        visibility[2] = banner();
        SimpleNativeUnityBridge.removeBanner();
        shadowOf(Looper.getMainLooper()).idle();
        visibility[3] = banner();
        // Removing the banner also reports 8, the same as hiding it.
        assertEquals(List.of("vis:0", "vis:8", "vis:0", "vis:8"), List.of(visibility));
    }

    private static String banner() {
        return JsonParser.parseString(SimpleNativeUnityBridge.getLoadingStatusSummary()).getAsJsonObject().get("banner").getAsString();
    }

    @Test
    public void autoLoginUsesTheDeviceThenTheStoredTokenOnTheNextStart() {
        init();
        // On the first start no token is stored, so auto login goes through the device.
        SimpleNativeUnityBridge.autoLoginAsync(false);
        JsonObject first = payload(awaitMessage(messages, GAME + "autoLoginSuccess("));
        assertEquals("DEVICE", first.get("loginType").getAsString());

        messages.clear();
        // After a new start, the second auto login is expected to use the kept token
        // ("checkLogin") and land on the same gameAccountId.
        BridgeTestHost.newStart();
        init();
        SimpleNativeUnityBridge.autoLoginAsync(false);
        JsonObject next = payload(awaitMessage(messages, GAME + "autoLoginSuccess("));
        assertEquals("checkLogin", next.get("loginType").getAsString());
        assertEquals(first.get("gameAccountId"), next.get("gameAccountId"));
    }

    @Test
    public void aLoginIsCheckedShowsTheUserAndEndsWithLogout() {
        init();
        login();
        String accountId = SimpleNativeUnityBridge.getGameAccountId();
        assertTrue(SimpleNativeUnityBridge.isLogin());
        assertTrue(SimpleNativeUnityBridge.getSessionToken().length() > 0);
        SimpleNativeUnityBridge.checkLoginAsync();
        // accountId is spliced in without quotes, so the game receives gameAccountId as a JSON
        // number.
        assertEquals(GAME + "checkLoginSuccess({\"gameId\":\"demo\",\"gameAccountId\":" + accountId + "})",
                awaitMessage(messages, GAME + "checkLoginSuccess("));
        SimpleNativeUnityBridge.getUserInfoAsync();
        assertEquals(accountId, payload(awaitMessage(messages, GAME + "getUserInfoAsyncSuccess(")).get("gameAccountId").getAsString());

        // Logout takes effect at once: isLogin is false right away, and the next checkLoginAsync
        // fails.
        SimpleNativeUnityBridge.logout();
        assertFalse(SimpleNativeUnityBridge.isLogin());
        SimpleNativeUnityBridge.checkLoginAsync();
        awaitMessage(messages, GAME + "checkLoginFail(");
    }

    @Test
    public void facebookIsBoundThenUnbound() {
        init();
        login();
        SimpleNativeUnityBridge.bindWithTypeAsync("FACEBOOK");
        // The bind only answers after launchNextStarted has handled the activity that the Facebook
        // flow started.
        launchNextStarted(activity);
        assertEquals("[\"DEVICE\",\"FACEBOOK\"]", payload(awaitMessage(messages, GAME + "bindWithTypeAsyncSuccess(")).get("loginTypes").toString());
        SimpleNativeUnityBridge.unbindWithTypeAsync("FACEBOOK");
        assertEquals("[\"DEVICE\"]", payload(awaitMessage(messages, GAME + "unbindWithTypeAsyncSuccess(")).get("loginTypes").toString());
    }

    @Test
    public void shopItemsComeAndAPaymentIsCancelledOrPaid() {
        init();
        login();
        SimpleNativeUnityBridge.getShopItemsAsync();
        assertTrue(awaitMessage(messages, GAME + "getShopItemsAsyncSuccess(").contains("\"itemId\":\"gem_small\""));
        assertTrue(SimpleNativeUnityBridge.getShopItems().contains("\"itemId\":\"no_ads\""));
        // No payNextPurchase is set up here. The test expects failure code 12004, and no order
        // kept in the local database.
        SimpleNativeUnityBridge.startPayment("gem_small", "cp-1");
        assertTrue(awaitMessage(messages, GAME + "startPaymentFail(").contains("\"code\":12004"));
        assertEquals(0, GameOrderDatabase.queryAll().length);

        String orderId = pay("gem_small");
        // The paid order is reported through getPurchaseItems, with the unquoted numeric order id
        // and the single item bought.
        assertEquals(GAME + "getPurchaseItems({\"gameOrderId\":" + orderId + ",\"itemIds\":[\"gem_small\"]})", awaitMessage(messages, GAME + "getPurchaseItems("));
    }

    @Test
    public void theNextStartTellsTheWaitingPaidOrderAgainAndKeepsTheOwnedOneTimeItem() {
        init();
        login();
        // no_ads is a one-time item and gem_small is a consumable. Both are paid, but only
        // gem_small's order id is kept for the checks after the restart.
        pay("no_ads");
        String orderId = pay("gem_small");

        messages.clear();
        BridgeTestHost.newStart();
        init();
        // After the restart, the waiting paid order is sent to the game again without the game
        // asking for it.
        assertEquals(GAME + "getPurchaseItems({\"gameOrderId\":" + orderId + ",\"itemIds\":[\"gem_small\"]})", awaitMessage(messages, GAME + "getPurchaseItems("));
        SimpleNativeUnityBridge.queryOneTimeItemAsync();
        assertEquals(GAME + "queryOneTimeItemAsyncSuccess({\"itemIds\":[\"no_ads\"]})", awaitMessage(messages, GAME + "queryOneTimeItemAsyncSuccess("));
        // Consuming the order deletes its local row; the test polls until the row is gone.
        SimpleNativeUnityBridge.consumeItem(orderId);
        await(() -> GameOrderDatabase.queryGameOrderById(Long.parseLong(orderId)) == null);
    }

    @Test
    public void queriesAnswerTheOwnedItemAndTheRenewingSubscription() {
        init();
        login();
        pay("no_ads");
        // Each pay call clears messages, so both purchases complete one after the other.
        pay("vip_month");
        SimpleNativeUnityBridge.queryOneTimeItemAsync();
        assertEquals(GAME + "queryOneTimeItemAsyncSuccess({\"itemIds\":[\"no_ads\"]})", awaitMessage(messages, GAME + "queryOneTimeItemAsyncSuccess("));
        SimpleNativeUnityBridge.querySubscriptionAsync();
        JsonObject subscription = payload(awaitMessage(messages, GAME + "querySubscriptionAsyncSuccess(")).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("vip_month", subscription.get("itemId").getAsString());
        assertTrue(subscription.get("isSubscribed").getAsBoolean());
        // The stand-in's subscriptions renew: not cancelled.
        assertFalse(subscription.get("isCancel").getAsBoolean());
    }

    @Test
    public void aUrlAndAnImageAreSharedOnFacebook() {
        init();
        SimpleNativeUnityBridge.shareFacebookAsync("https://example.com/game", null);
        launchNextStarted(activity);
        awaitMessage(messages, GAME + "shareFacebookAsyncSuccess(");
        messages.clear();
        // The image share passes a null URL and a small byte array.
        SimpleNativeUnityBridge.shareFacebookAsync(null, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        launchNextStarted(activity);
        // The prefix has no '(' on purpose, so any shareFacebookAsync reply matches. The test
        // expects the success reply with an empty JSON object.
        assertEquals(GAME + "shareFacebookAsyncSuccess({})", awaitMessage(messages, GAME + "shareFacebookAsync"));
    }

    @Test
    public void logAndLogThirdEventSendEveryParamAsTextAndLogThirdLevelTheLevel() {
        init();
        // The number 3 and the boolean true are expected in the upload log as the strings "3" and
        // "true".
        SimpleNativeUnityBridge.log("{\"eventName\":\"stage_clear\",\"params\":{\"stage\":3,\"hard\":true}}");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PeldaFenUpload")) {
            // Every log item under the tag is checked; one match is enough.
            logged |= item.msg.contains("\"stage_clear\"") && item.msg.contains("\"stage\":\"3\"") && item.msg.contains("\"hard\":\"true\"");
        }
        assertTrue(logged);

        // FirebaseAnalytics.events is static, so it is cleared so that index 0 is the event from
        // this call.
        FirebaseAnalytics.events.clear();
        SimpleNativeUnityBridge.logThirdEvent("{\"eventName\":\"boss\",\"params\":{\"level\":12}}");
        assertEquals("boss", FirebaseAnalytics.events.get(0).name);
        // The numeric param 12 is expected as the string "12", while logThirdLevel below stores
        // the level as a long.
        assertEquals("12", FirebaseAnalytics.events.get(0).params.getString("level"));

        FirebaseAnalytics.events.clear();
        SimpleNativeUnityBridge.logThirdLevel(7);
        assertEquals(FirebaseAnalytics.Event.LEVEL_UP, FirebaseAnalytics.events.get(0).name);
        assertEquals(7, FirebaseAnalytics.events.get(0).params.getLong(FirebaseAnalytics.Param.LEVEL));
    }

    @Test
    public void theAttributionReachesTheGameAndIsReplayedAtOnceOnTheNextStart() {
        SimpleNativeUnityBridge.init(host.configJson());
        // Attribution is not sent synchronously during the first init; it arrives later.
        assertTrue(sent("setAttributionInfo").isEmpty());
        String attribution = awaitMessage(messages, GAME + "setAttributionInfo(");
        assertEquals("Organic", payload(attribution).get("network").getAsString());
        awaitMessage(messages, GAME + "sdkInitSuccess(");

        messages.clear();
        BridgeTestHost.newStart();
        // Before Adjust answers: the attribution kept on the device.
        SimpleNativeUnityBridge.init(host.configJson());
        // After the restart, the kept attribution must already be in messages as soon as init
        // returns, before any waiting.
        assertTrue(messages.contains(attribution));
        awaitMessage(messages, GAME + "sdkInitSuccess(");
    }

    @Test
    public void helperGivesTheSavePathReadsTheOldArchiveOpensUrlsAndRunsTheReview() {
        // With the Japanese default locale, getLanguageName gives "ja".
        Locale.setDefault(Locale.JAPAN);
        assertEquals("ja", Helper.getLanguageName());
        String path = Helper.GetJavaSFileURL();
        // The save path is the app's files directory plus "/jsb.sqlite".
        assertEquals(activity.getFilesDir().getAbsolutePath() + "/jsb.sqlite", path);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE data (key TEXT, value TEXT)");
        // The rows cover a value already wrapped in double quotes, one with inner quotes, an empty
        // one and a NULL.
        db.execSQL("INSERT INTO data VALUES ('coins', '\"120\"'), ('name', 'say \"hi\"'), ('empty', ''), ('gone', NULL)");
        db.close();
        // The expected object shows how each row is written. The quoted "120" comes out without
        // doubled quotes, the inner quotes are escaped, and both the empty value and NULL become
        // "".
        assertEquals("{\"coins\":\"120\",\"name\":\"say \\\"hi\\\"\",\"empty\":\"\",\"gone\":\"\"}", new Helper().ReadOldArchive(path));

        Helper.openUrl("https://example.com/store");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/store", opened.getDataString());

        int launched = ReviewManager.launchedFlows;
        // The first openEvaluation after Helper.init launches nothing. Only after the main looper
        // has been idled does the next call raise the flow count by one.
        Helper.init();
        Helper.openEvaluation();
        assertEquals(launched, ReviewManager.launchedFlows);
        shadowOf(Looper.getMainLooper()).idle();
        Helper.openEvaluation();
        assertEquals(launched + 1, ReviewManager.launchedFlows);
    }
}

package com.peldafen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.peldafen.base.log.ThirdUploadLogger;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.other.OnlineConfig;
import com.peldafen.base.other.OnlineConfigResult;
import com.peldafen.base.other.OnlineParamPair;
import com.peldafen.base.userpayment.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void withMsgAddsTextToANewStateAndKeepsTheCode() {
        State base = new State(11009, "CLIENT_AUTO_LOGIN_FAIL");
        State chained = base.withMsg("first").withMsg("second");
        assertEquals(11009, chained.getCode());
        assertTrue(chained.getMsg().matches("CLIENT_AUTO_LOGIN_FAIL.*first.*second"));
        assertEquals("CLIENT_AUTO_LOGIN_FAIL", base.getMsg());
        assertEquals(0, State.OK.getCode());
    }

    @Test
    public void onlineConfigAnswersWaitingCallbacksOnceThenAtOnce() {
        OnlineConfig config = new OnlineConfig();
        List<OnlineConfigResult> results = new ArrayList<>();
        config.getRemoteConfigAsync(results::add);
        assertTrue(results.isEmpty());

        List<OnlineParamPair> items = new ArrayList<>();
        items.add(new OnlineParamPair("top5price", "1,2,3,4,5"));
        config.fetchSuccess(items);
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
        assertEquals("1,2,3,4,5", results.get(0).getData().get(0).getValue());

        // Known result: answered at once; the first callback is not called again.
        config.getRemoteConfigAsync(results::add);
        assertEquals(2, results.size());
        assertTrue(results.get(1).isSuccess());
    }

    @Test
    public void onlineConfigReportsAFailureToWaitingAndLaterCallbacks() {
        OnlineConfig config = new OnlineConfig();
        List<OnlineConfigResult> results = new ArrayList<>();
        config.getRemoteConfigAsync(results::add);
        config.fetchFail();
        config.getRemoteConfigAsync(results::add);
        assertEquals(2, results.size());
        assertFalse(results.get(0).isSuccess());
        assertFalse(results.get(1).isSuccess());
    }

    @Test
    public void loggerServiceReachesEveryLogger() {
        CountingLogger first = new CountingLogger();
        CountingLogger second = new CountingLogger();
        ThirdUploadLoggerService.addThirdUploadLogger(first);
        ThirdUploadLoggerService.addThirdUploadLogger(second);
        ThirdUploadLoggerService.level(3);
        ThirdUploadLoggerService.purchase(0.99, "USD", "gem");
        assertEquals(List.of("level 3", "purchase gem"), first.calls);
        assertEquals(List.of("level 3", "purchase gem"), second.calls);
    }

    @Test
    public void diskDataIsNullUntilSavedAndItemResultDecodesFromBase64() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(Utils.readDiskData(context, "utilsFile", "key"));
        Utils.saveDiskData(context, "utilsFile", "key", "1");
        assertEquals("1", Utils.readDiskData(context, "utilsFile", "key"));

        String json = "{\"items\":[\"宝石\"]}";
        String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(json, Utils.decodeToString(encoded));
        assertFalse(Utils.notNull(""));
        assertFalse(Utils.notNull(null));
    }

    static class CountingLogger implements ThirdUploadLogger {
        final List<String> calls = new ArrayList<>();

        public void gameStart() { calls.add("gameStart"); }
        public void registerEvent() { calls.add("registerEvent"); }
        public void login() { calls.add("login"); }
        public void purchase(double value, String currency, String itemName) { calls.add("purchase " + itemName); }
        public void adShow(String adType, String platform, String source, String format, String unitName, double price) { calls.add("adShow"); }
        public void level(int level) { calls.add("level " + level); }
        public void logCustom(String eventName, Map<String, String> params) { calls.add("custom " + eventName); }
        public void initCheckout(double value, String currency, String itemName) { calls.add("initCheckout"); }
        public void addToCart(double value, String currency, String itemName) { calls.add("addToCart"); }
        public void subscription(double value, String currency, String itemName) { calls.add("subscription"); }
    }
}

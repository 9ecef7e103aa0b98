package com.peldafen.simplenativeadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.attribution.SimpleAttributionInfo;
import com.peldafen.simplenativebugly.SimpleNativeBugly;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import k.c.a.a.a_2;

@RunWith(RobolectricTestRunner.class)
public class AdjustAndBuglyTest {
    private Activity activity;
    private SimpleConfig config;
    private SimpleStaticInfo info;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new SimpleConfig();
        config.androidAdjustAppkey = "adjust-key";
        config.androidBuglyId = "bugly-id";
        info = new SimpleStaticInfo();
        info.deviceid = "device-1";
        Adjust.trackedEvents.clear();
        a_2.userId = null;
        a_2.appId = null;
    }

    @Test
    public void attributionReachesTheCallbackIsKeptAndReplayedByANewInstanceBeforeAdjustAnswers() {
        List<SimpleAttributionInfo> first = new ArrayList<>();
        SimpleNativeAdjust adjust = new SimpleNativeAdjust();
        adjust.setSimpleAttributionCallback(first::add);
        adjust.init(activity, info, config);
        assertTrue(first.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.size());
        // As the bridge shows it to the game.
        String shown = new Gson().toJson(first.get(0));
        assertTrue(shown, shown.contains("\"network\":\"Organic\"") && shown.contains("\"adid\":\"" + adjust.getAttributionId() + "\""));

        // Next start: the kept attribution is handed over at once, before Adjust answers.
        List<SimpleAttributionInfo> second = new ArrayList<>();
        SimpleNativeAdjust next = new SimpleNativeAdjust();
        next.setSimpleAttributionCallback(second::add);
        next.init(activity, info, config);
        assertEquals(1, second.size());
        assertEquals(shown, new Gson().toJson(second.get(0)));
    }

    @Test
    public void theLoggerTracksTheSdkCallsAsAdjustEventsWithRevenue() {
        AdjustThirdUploadLogger logger = new AdjustThirdUploadLogger();
        logger.purchase(4.99, "EUR", "gem_pack");
        logger.level(7);

        AdjustEvent purchase = Adjust.trackedEvents.get(0);
        assertEquals("purchase", purchase.eventToken);
        assertEquals(4.99, purchase.revenue, 1e-9);
        assertEquals("EUR", purchase.currency);
        assertEquals("gem_pack", purchase.callbackParameters.get("item"));
        AdjustEvent level = Adjust.trackedEvents.get(1);
        assertEquals("level", level.eventToken);
        assertNull(level.revenue);
        assertEquals("7", level.callbackParameters.get("level"));
    }

    @Test
    public void buglyStartsWithTheDeviceIdAndTheAppIdAndNotWithoutAnId() {
        new SimpleNativeBugly().init(activity, config, info);
        assertEquals("device-1", a_2.userId);
        assertEquals("bugly-id", a_2.appId);

        a_2.userId = null;
        a_2.appId = null;
        config.androidBuglyId = "";
        new SimpleNativeBugly().init(activity, config, info);
        assertNull(a_2.userId);
        assertNull(a_2.appId);
    }
}

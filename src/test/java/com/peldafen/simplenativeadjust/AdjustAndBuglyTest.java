/*
 * Checks that the Adjust upload logger turns purchase and level calls into Adjust events, and that
 * the Bugly module starts crash reporting with the device id and the app id only when an app id is
 * set. Each test clears the tracked events and both crash-report ids first, because they are
 * static and would otherwise carry over from earlier tests.
 */
package com.peldafen.simplenativeadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.simplenativebugly.SimpleNativeBugly;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        CrashReport.userId = null;
        CrashReport.appId = null;
    }

    @Test
    public void theLoggerTracksTheSdkCallsAsAdjustEventsWithRevenue() {
        AdjustThirdUploadLogger logger = new AdjustThirdUploadLogger();
        // The purchase should become an event with revenue, currency and the item as a callback
        // parameter, and the level an event with no revenue and the level number as a string
        // parameter.
        logger.purchase(4.99, "EUR", "gem_pack");
        logger.level(7);

        // Events are read by index, so the logger must track them in the order the calls were
        // made.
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
        assertEquals("device-1", CrashReport.userId);
        assertEquals("bugly-id", CrashReport.appId);

        CrashReport.userId = null;
        CrashReport.appId = null;
        // An empty Bugly id must make init skip the setup and leave both ids null.
        config.androidBuglyId = "";
        new SimpleNativeBugly().init(activity, config, info);
        assertNull(CrashReport.userId);
        assertNull(CrashReport.appId);
    }
}

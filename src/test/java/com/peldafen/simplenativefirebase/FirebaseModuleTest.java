/*
 * Tests the Firebase module in three areas: init hands its default remote parameters to
 * OnlineConfig and uploads the push token; a failing remote fetch is retried and finally reported
 * as a failure; ad revenue becomes daily threshold events and a running-total event. Each test
 * starts with new OnlineConfig and FirebaseOnlineParams singletons, no queued fetch failures, no
 * logged analytics events and cleared logger preferences, since all of these last across tests.
 */
package com.peldafen.simplenativefirebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.other.OnlineConfig;
import com.peldafen.base.other.OnlineConfigResult;
import com.peldafen.base.other.OnlineParamPair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseModuleTest {
    private Activity activity;
    private final List<OnlineConfigResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineConfig.instance = new OnlineConfig();
        FirebaseOnlineParams.instance = new FirebaseOnlineParams();
        FirebaseRemoteConfig.failNextFetches(0);
        FirebaseAnalytics.events.clear();
        // The logger keeps its saved date in these preferences. commit writes at once, so the test
        // starts with them empty.
        activity.getSharedPreferences(FirebaseThirdUploadLogger.FILENAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initHandsTheDefaultsToOnlineConfigAndUploadsThePushToken() {
        new FirebaseMainModule().init(activity, new SimpleConfig(), new SimpleStaticInfo());
        // The module's results arrive through the main looper, so it is drained before checking.
        idle();

        // Registered after init has completed, so it is answered at once from the stored result.
        OnlineConfig.instance.getRemoteConfigAsync(results::add);
        assertTrue(results.get(0).isSuccess());
        String top5 = null;
        for (OnlineParamPair pair : results.get(0).getData()) {
            if (pair.getKey().equals("top5price")) {
                top5 = pair.getValue();
            }
        }
        assertEquals("0.5,0.3,0.2,0.1,0.05", top5);

        boolean uploaded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PeldaFenUpload")) {
            // The push-token upload shows up in the PeldaFenUpload log as an init_push message
            // with a token field.
            uploaded |= item.msg.contains("\"init_push\"") && item.msg.contains("\"token\"");
        }
        assertTrue(uploaded);
    }

    @Test
    public void aFailingFetchIsRetriedEveryFiveSecondsThenReportedAsAFailure() {
        // The first attempt fails during the idle. Four five-second steps then bring four more
        // failed attempts with no answer yet, and the fifth step brings the attempt after which
        // the failure is reported.
        FirebaseRemoteConfig.failNextFetches(6);
        OnlineConfig.instance.getRemoteConfigAsync(results::add);
        FirebaseOnlineParams.instance.init(activity);
        idle();
        for (int retry = 0; retry < 4; retry++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(results.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, results.size());
        assertFalse(results.get(0).isSuccess());
    }

    /**
     * Ad impression events are left out, so only threshold and total events are compared.
     */
    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.events) {
            if (!event.name.equals("ad_impression")) {
                names.add(event.name);
            }
        }
        return names;
    }

    @Test
    public void revenueSendsEachThresholdItPassesOnceAndTheRunningTotalAtOneCent() {
        FirebaseThirdUploadLogger logger = FirebaseThirdUploadLogger.instance;
        logger.init(activity);
        // Thresholds a float holds exactly, so the day's total can land on one.
        logger.initTop5price("0.5,0.25,0.125,0.0625,0.03125");

        // 0.004 keeps the running total under one cent, so nothing is sent. Adding 0.007 makes
        // 0.011, which crosses one cent and sends the total.
        logger.adShow("reward", "appLovin", "net", "REWARDED", "unit", 0.004);
        assertEquals(List.of(), eventNames());
        logger.adShow("reward", "appLovin", "net", "REWARDED", "unit", 0.007);
        assertEquals(List.of("Total_Ads_Revenue_001"), eventNames());

        // 0.011 -> 0.111 passes 0.03125 and 0.0625; the running total starts again at 0 and is sent.
        FirebaseAnalytics.events.clear();
        logger.adShow("reward", "appLovin", "net", "REWARDED", "unit", 0.1);
        assertEquals(List.of("AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top50Percent", "Total_Ads_Revenue_001"), eventNames());

        // Thresholds already passed today are not sent again.
        FirebaseAnalytics.events.clear();
        logger.adShow("reward", "appLovin", "net", "REWARDED", "unit", 0.001);
        assertEquals(List.of(), eventNames());

        // A new day starts the day's total again. Reaching a threshold exactly does not pass it:
        // it is sent when the total moves on from it.
        activity.getSharedPreferences(FirebaseThirdUploadLogger.FILENAME, Context.MODE_PRIVATE).edit()
                .putString(FirebaseThirdUploadLogger.LAST_DATE, "2000-01-01").commit();
        FirebaseAnalytics.events.clear();
        // With the day restarted, a total of exactly 0.125 passes only 0.0625 and 0.03125. The
        // second 0.125 brings it to 0.25, which passes 0.125 (Top30) and only lands on 0.25.
        logger.adShow("reward", "appLovin", "net", "REWARDED", "unit", 0.125);
        assertEquals(List.of("AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top50Percent", "Total_Ads_Revenue_001"), eventNames());
        FirebaseAnalytics.events.clear();
        logger.adShow("reward", "appLovin", "net", "REWARDED", "unit", 0.125);
        assertEquals(List.of("AdLTV_OneDay_Top30Percent", "Total_Ads_Revenue_001"), eventNames());
    }

    @Test
    public void otherThanFivePricesSetNoThreshold() {
        FirebaseThirdUploadLogger logger = FirebaseThirdUploadLogger.instance;
        logger.init(activity);
        // Four prices instead of five set no thresholds, so even 1.0 sends only the total event.
        logger.initTop5price("0.5,0.3,0.2,0.1");
        logger.adShow("inter", "appLovin", "net", "INTER", "unit", 1.0);
        assertEquals(List.of("Total_Ads_Revenue_001"), eventNames());
    }
}

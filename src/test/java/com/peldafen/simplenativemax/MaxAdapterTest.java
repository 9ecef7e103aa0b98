/*
 * Exercises MaxAdapter under Robolectric. Each test builds an adapter, registers listeners that
 * append short strings to the shared events list, and initialises the adapter with an Activity
 * from setUp. It then drains the main looper so that posted work has run before any assertion.
 * config gives every unit id a per-test prefix, so the ids in the loading summary and in events
 * can be traced back to the config that produced them.
 */
package com.peldafen.simplenativemax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.simplenativead.PeldaFenBannerAdListener;
import com.peldafen.base.simplenativead.PeldaFenInterstitialAdListener;
import com.peldafen.base.simplenativead.PeldaFenRewardedVideoListener;
import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxAdapterTest {
    /**
     * A fresh Activity for each test; init receives it, and the banner test uses it to read the
     * banner_height resource.
     */
    private Activity activity;
    /**
     * Reward and interstitial listeners both write here as "<kind> <unitId>". "click" and "close"
     * strings therefore do not say which ad type sent them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each init callback appends "<ok> <msg>", for example "true max init finish", so a test can
     * assert both the outcome and the text.
     */
    private final List<String> initResults = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task queued on Robolectric's paused main looper. Without it, posted loads, shows
     * and listener calls would not have happened when the assertions run.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SimpleConfig config(String prefix) {
        SimpleConfig config = new SimpleConfig();
        config.androidTopOnKey = "max-key";
        config.androidToponRewardPlacementId = prefix + "-reward-default";
        // With prefix "u1" this is "a,b=u1-X#c=u1-Y". The first test expects it to add units u1-X
        // and u1-Y beside the default, so three reward units in all.
        config.androidToponRewardMap = "a,b=" + prefix + "-X#c=" + prefix + "-Y";
        config.androidToponInterstitialPlacementId = prefix + "-inter-default";
        // With an empty map, the first test expects only the default interstitial unit to load.
        config.androidToponInterstitialMap = "";
        config.androidToponBannePlacementId = prefix + "-banner";
        return config;
    }

    /**
     * Listeners are set before init so that callbacks fired during init, or by the idle that
     * follows it, are recorded.
     */
    private MaxAdapter initAdapter(SimpleConfig config) {
        MaxAdapter adapter = new MaxAdapter();
        adapter.setPeldaFenRewardedVideoListener(new PeldaFenRewardedVideoListener() {
            public void onRewardedVideoAdPlayStart(String unitId, SimpleAdCallbackInfo info) { events.add("start " + unitId); }
            public void onRewardedVideoAdPlayFail(String unitId, String code, String message) { events.add("fail " + unitId); }
            public void onRewardedVideoAdPlayClicked(String unitId, SimpleAdCallbackInfo info) { events.add("click " + unitId); }
            public void onRewardedVideoAdPlayClosed(String unitId, SimpleAdCallbackInfo info) { events.add("close " + unitId); }
            public void onReward(String unitId, SimpleAdCallbackInfo info) { events.add("reward " + unitId + " " + info.toJson()); }
        });
        adapter.setPeldaFenInterstitialAdListener(new PeldaFenInterstitialAdListener() {
            public void onInterstitialAdShow(String unitId, SimpleAdCallbackInfo info) { events.add("show " + unitId); }
            public void onInterstitialAdClose(String unitId, SimpleAdCallbackInfo info) { events.add("close " + unitId); }
            public void onInterstitialAdClick(String unitId, SimpleAdCallbackInfo info) { events.add("click " + unitId); }
        });
        adapter.init(activity, config, (ok, msg) -> initResults.add(ok + " " + msg));
        idle();
        return adapter;
    }

    @Test
    public void initLoadsOneAdPerDistinctUnitAndUnknownEntriesFallBackToTheDefault() {
        MaxAdapter adapter = initAdapter(config("u1"));
        assertEquals(List.of("true max init finish"), initResults);

        Map<String, String> summary = adapter.getLoadingStatusSummary();
        String reward = summary.get("reward");
        // The "reward" summary is a comma-joined run of "unit:loaded" pairs. The string is passed
        // as the assert message so a failure shows it.
        assertTrue(reward, reward.contains("u1-X:true") && reward.contains("u1-Y:true") && reward.contains("u1-reward-default:true"));
        // String.split drops trailing empty strings. A summary ending in a comma, like the "inter"
        // one below, still splits into exactly three pairs.
        assertEquals(3, reward.split(",").length);
        assertEquals("u1-inter-default:true,", summary.get("inter"));
        assertTrue(summary.containsKey("banner"));

        // "unknown-entry" is not a key in the reward map. The test expects the default unit to
        // play instead, so the first event is its start.
        adapter.showReward("unknown-entry");
        idle();
        assertEquals("start u1-reward-default", events.get(0));
    }

    @Test
    public void aBannerAskedForBeforeInitIsShownThenHiddenMovedAndSized() {
        MaxAdapter adapter = new MaxAdapter();
        adapter.setPeldaFenBannerAdListener(new PeldaFenBannerAdListener() {
            public void onAdImpress(String unitId, SimpleAdCallbackInfo info) { events.add("impress " + unitId); }
            public void onAdClick(String unitId, SimpleAdCallbackInfo info) { events.add("click " + unitId); }
        });
        // The banner is requested before init, with nothing loaded yet. The assertions below
        // expect the request to be kept and honoured once init loads the banner: visible, one
        // impression, and at Y 0 for placement 0.
        adapter.showOrReShowBanner(0);
        adapter.init(activity, config("u4"), null);
        idle();
        BannerController banner = adapter.bannerController;
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertEquals(List.of("impress u4-banner"), events);
        assertEquals(0f, banner.adView.getY(), 0f);

        adapter.hideBanner();
        idle();
        assertEquals(View.GONE, banner.adView.getVisibility());

        // Placement 1 puts the banner at the bottom, with Y = rootViewHeight − banner_height. For
        // example, a root height of 800 and a banner height of 50 give Y = 750.
        adapter.showOrReShowBanner(1);
        idle();
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        assertEquals(banner.rootViewHeight - activity.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.adView.getY(), 0f);

        // There is no idle here, so the position and size must be applied synchronously. The float
        // width and height end up as int layout params: 300f becomes 300 and 60f becomes 60.
        adapter.setBannerRect(10f, 20f, 300f, 60f);
        assertEquals(10f, banner.adView.getX(), 0f);
        assertEquals(20f, banner.adView.getY(), 0f);
        assertEquals(300, banner.adView.getLayoutParams().width);
        assertEquals(60, banner.adView.getLayoutParams().height);
    }

    @Test
    public void noKeyAnswersInitWithFailure() {
        SimpleConfig config = config("u5");
        // An empty key makes init answer "false max key is not set", and no unit is loaded, so the
        // summary map is empty.
        config.androidTopOnKey = "";
        MaxAdapter adapter = initAdapter(config);
        assertEquals(List.of("false max key is not set"), initResults);
        assertTrue(adapter.getLoadingStatusSummary().isEmpty());
    }

    @Test
    public void aLoadFailureIsRetriedAfterTheBackOff() {
        SimpleConfig config = config("u6");
        // Only the default reward unit is left to load, so the single failed load below must
        // belong to it.
        config.androidToponRewardMap = "";
        config.androidToponInterstitialPlacementId = null;
        config.androidToponBannePlacementId = null;
        // The test expects exactly the next load to fail.
        AppLovinSdk.failNextLoads(1);
        MaxAdapter adapter = initAdapter(config);
        assertFalse(adapter.hasReward("default"));

        // Advances the looper clock by two seconds, which runs the retry that the back-off
        // scheduled. The back-off must therefore be at most two seconds for this to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(adapter.hasReward("default"));
    }
}

/*
 * Tests the Facebook login, share and event-logging modules through the activities they start on
 * the host. Login must answer the access token only once, even when its activity restarts. It must
 * answer CLIENT_GET_LOGIN_PARAMS_FAIL on cancel or error, and must not need a new login when a
 * valid token already exists. Sharing must answer CLIENT_SHARE_FAIL when it is cancelled or given
 * no image, and the logger must send purchase and level app events. Each test first clears the
 * current token, resets the next login outcome to success and clears the recorded app events.
 */
package com.peldafen.simplenativefacebook;

import static com.peldafen.simplenativeandroidsdk.BridgeTestHost.launchNextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.log.ThirdUploadLoggerService;
import com.peldafen.base.other.FeatureInstanceMap;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookModuleTest {
    private Activity host;

    /**
     * Collects every success and failure a callback receives, so tests can check both how many
     * answers came and of which kind.
     */
    static class Recorder<T> implements SDKCallback<T> {
        final List<T> successes = new ArrayList<>();
        final List<State> failures = new ArrayList<>();

        public void success(T t) { successes.add(t); }
        public void fail(State state) { failures.add(state); }
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AccessToken.setCurrentAccessToken(null);
        // Each test expects a successful login unless it sets another outcome.
        LoginManager.setNextOutcome(LoginManager.Outcome.SUCCESS);
        AppEventsLogger.events.clear();
    }

    @Test
    public void loginAnswersTheAccessTokenAndCloses() {
        Recorder<ClientLoginParams> recorder = new Recorder<>();
        FacebookLogin.getInstance().init(host, new SimpleConfig());
        FacebookLogin.getInstance().getLoginParams(recorder);
        // The login activity does its login on start and must finish itself once it has answered.
        Activity login = launchNextStarted(host);

        assertTrue(login.isFinishing());
        assertEquals(LOGIN_TYPE.FACEBOOK, recorder.successes.get(0).getLoginType());
        // The token answered must be the one the login set as current.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), recorder.successes.get(0).getParams().get("accessToken"));
    }

    @Test
    public void theLoginShownAgainBeforeItsResultLogsInOnce() {
        Recorder<ClientLoginParams> recorder = new Recorder<>();
        FacebookLogin.getInstance().init(host, new SimpleConfig());
        FacebookLogin.getInstance().getLoginParams(recorder);
        // Built from the started intent but driven by hand, so its lifecycle can be stepped before
        // the result arrives.
        ActivityController<PeldaFenFacebookLoginActivity> login = Robolectric.buildActivity(PeldaFenFacebookLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The login screen covers it and returns: onStart runs again before the result.
        login.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();

        // The second onStart must not start another login or answer again, so exactly one success
        // is recorded.
        assertEquals(1, recorder.successes.size());
    }

    @Test
    public void cancelledOrFailedLoginAnswersTheFailureState() {
        Recorder<ClientLoginParams> recorder = new Recorder<>();
        FacebookLogin.getInstance().init(host, new SimpleConfig());
        LoginManager.setNextOutcome(LoginManager.Outcome.CANCEL);
        FacebookLogin.getInstance().getLoginParams(recorder);
        // Two logins in turn, one cancelled and one failing. Each started activity is launched so
        // that its outcome is delivered.
        launchNextStarted(host);
        LoginManager.setNextOutcome(LoginManager.Outcome.ERROR);
        FacebookLogin.getInstance().getLoginParams(recorder);
        Activity login = launchNextStarted(host);

        assertTrue(login.isFinishing());
        assertTrue(recorder.successes.isEmpty());
        // Both outcomes arrive as failures with the same code, with no separate code for a cancel.
        assertEquals(2, recorder.failures.size());
        for (State state : recorder.failures) {
            assertEquals(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.getCode(), state.getCode());
        }
    }

    @Test
    public void anExistingValidTokenSkipsTheLoginScreen() {
        // A token that stays valid for another minute.
        AccessToken.setCurrentAccessToken(new AccessToken("kept-token", System.currentTimeMillis() + 60_000));
        // The login outcome is set to fail, so a success can only come from the kept token.
        LoginManager.setNextOutcome(LoginManager.Outcome.ERROR);
        Recorder<ClientLoginParams> recorder = new Recorder<>();
        FacebookLogin.getInstance().init(host, new SimpleConfig());
        FacebookLogin.getInstance().getLoginParams(recorder);
        launchNextStarted(host);

        assertEquals("kept-token", recorder.successes.get(0).getParams().get("accessToken"));
    }

    @Test
    public void aCancelledShareOrAnImageWithoutBytesAnswersShareFail() {
        new FacebookShareImpl().init(host, new SimpleConfig(), new SimpleStaticInfo());
        Recorder<String> recorder = new Recorder<>();
        // The next share is cancelled, and the share activity must still finish and answer a
        // failure.
        ShareDialog.cancelNextShare();
        FeatureInstanceMap.getFacebookShareInstance().shareUrl("https://example.com/game", recorder);
        assertTrue(launchNextStarted(host).isFinishing());

        assertTrue(recorder.successes.isEmpty());
        assertEquals(ERROR_CODE.CLIENT_SHARE_FAIL.getCode(), recorder.failures.get(0).getCode());
        // The message begins with the error's name followed by a space.
        assertEquals("CLIENT_SHARE_FAIL", recorder.failures.get(0).getMsg().split(" ")[0]);

        // A null image has no bytes, so it must fail the same way and also close the activity.
        FeatureInstanceMap.getFacebookShareInstance().shareImage(null, recorder);
        assertTrue(launchNextStarted(host).isFinishing());
        assertEquals(ERROR_CODE.CLIENT_SHARE_FAIL.getCode(), recorder.failures.get(1).getCode());
    }

    @Test
    public void loggerSendsPurchaseAndLevelEventsAndTreatsTheShortProIdAsNone() {
        SimpleConfig config = new SimpleConfig();
        new FacebookThirdUploadLogger().init(host, config, new SimpleStaticInfo());
        // The bundled pro id is empty: the logger is made without an app id.
        ThirdUploadLoggerService.purchase(1.99, "USD", "gem_pack");
        // These calls go through ThirdUploadLoggerService, so init must have registered the
        // Facebook logger with it for the events below to appear.
        ThirdUploadLoggerService.level(4);

        AppEventsLogger.Event purchase = find("fb_mobile_purchase");
        assertNull(purchase.appId);
        assertEquals(1.99, purchase.valueToSum, 1e-9);
        assertEquals("gem_pack", purchase.params.getString("fb_content_id"));
        // The purchase counts one item, sent as the string 1, and the level is also sent as a
        // string.
        assertEquals("1", purchase.params.getString("fb_num_items"));
        AppEventsLogger.Event level = find("fb_mobile_level_achieved");
        assertEquals("4", level.params.getString("fb_level"));
    }

    /**
     * Finds an event by name in any order. Throwing instead of returning null turns a missing
     * event into a clear assertion error.
     */
    private static AppEventsLogger.Event find(String name) {
        for (AppEventsLogger.Event event : AppEventsLogger.events) {
            if (event.name.equals(name)) {
                return event;
            }
        }
        throw new AssertionError("no event " + name);
    }
}

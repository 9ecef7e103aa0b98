/*
 * Tests Google Play sign-in. A silent sign-in answers the account's login params. When a sign-in
 * screen is required, the login activity answers params on a result, CLIENT_GET_LOGIN_PARAMS_FAIL
 * with the cancel status on an empty result, and the same code on a cancelled result. Each test
 * initializes the login with a new host activity, and the sign-in screen requirement is turned off
 * afterwards because it lasts across tests.
 */
package com.peldafen.simplenativegoogleplaylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.ERROR_CODE;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayLoginTest {
    private Activity host;
    private final List<ClientLoginParams> successes = new ArrayList<>();
    private final List<State> failures = new ArrayList<>();
    /**
     * One recorder serves every call in a test, so later answers are appended, and failures are
     * read by index in call order.
     */
    private final SDKCallback<ClientLoginParams> recorder = new SDKCallback<ClientLoginParams>() {
        public void success(ClientLoginParams params) { successes.add(params); }
        public void fail(State state) { failures.add(state); }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePlayLogin.getInstance().init(host, new SimpleConfig());
    }

    @After
    public void tearDown() {
        GoogleSignIn.requireSignInScreen(false);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sign-in screen the SDK started and hands it the player's answer. */
    private Activity answerSignInScreen(Intent answer) {
        Intent started = shadowOf(host).getNextStartedActivity();
        // Cleared so that the next call reads the activity started by the next login, not this
        // one.
        shadowOf(host).clearNextStartedActivities();
        ActivityController<PeldaFenGooglePlayLogin> controller = Robolectric.buildActivity(PeldaFenGooglePlayLogin.class, started).setup();
        Activity login = controller.get();
        // Taken before the restart. The null check below proves the restart did not start a second
        // sign-in.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The sign-in screen covers it and returns: onStart runs again before the result.
        controller.pause().stop().restart();
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        // A null answer is delivered as RESULT_CANCELED with no data, and anything else as
        // RESULT_OK.
        shadowOf(login).receiveResult(signIn.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        idle();
        return login;
    }

    @Test
    public void silentSignInAnswersTheAccountsParams() {
        GooglePlayLogin.getInstance().getLoginParams(recorder);
        idle();

        ClientLoginParams params = successes.get(0);
        assertEquals(LOGIN_TYPE.GOOGLE_PLAY, params.getLoginType());
        assertTrue(params.getParams().get("id").length() > 0);
        assertTrue(params.getParams().get("idToken").startsWith(host.getString(R.string.google_play_client_id)));
        assertTrue(params.getParams().get("nickName").startsWith("Player"));
        assertTrue(params.getParams().containsKey("authCode"));
        // The params must hold an authCode key even though its value is null.
        assertNull(params.getParams().get("authCode"));
    }

    @Test
    public void theSignInScreenAnswersParamsOrTheFailureStateOnCancelOrNoResult() {
        GoogleSignIn.requireSignInScreen(true);
        GooglePlayLogin.getInstance().getLoginParams(recorder);
        idle();
        // The result is built from the login's own sign-in options, which gives a successful
        // account.
        Activity login = answerSignInScreen(GoogleSignIn.signInScreenResult(host, GooglePlayLogin.getInstance().getSignInOptions()));
        assertTrue(login.isFinishing());
        assertEquals(1, successes.size());

        GoogleSignIn.requireSignInScreen(true);
        GooglePlayLogin.getInstance().getLoginParams(recorder);
        idle();
        // An empty intent carries no account, so it must fail with the sign-in-cancelled status
        // code in the message.
        login = answerSignInScreen(new Intent());
        assertTrue(login.isFinishing());
        assertEquals(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.getCode(), failures.get(0).getCode());
        assertTrue(failures.get(0).getMsg().contains(Integer.toString(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));

        GoogleSignIn.requireSignInScreen(true);
        GooglePlayLogin.getInstance().getLoginParams(recorder);
        idle();
        // A cancelled result with no data gives the second failure, and only its code is checked.
        login = answerSignInScreen(null);
        assertTrue(login.isFinishing());
        assertEquals(ERROR_CODE.CLIENT_GET_LOGIN_PARAMS_FAIL.getCode(), failures.get(1).getCode());
    }
}

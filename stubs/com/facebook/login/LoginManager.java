// Stand-in for the Facebook SDK (sign-in service, not rebuilt): login signs in a local user and
// makes the current token, answering on the main thread. A test's call can make the next login
// cancel or fail.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public enum Outcome { SUCCESS, CANCEL, ERROR }

    private static final LoginManager instance = new LoginManager();
    private static Outcome nextOutcome = Outcome.SUCCESS;
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** For tests: how the next login ends. */
    public static void setNextOutcome(Outcome outcome) {
        nextOutcome = outcome;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Logs in with the read permissions asked for. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permissions are ignored and no login screen opens; the real SDK asks the user.
        final Outcome outcome = nextOutcome;
        nextOutcome = Outcome.SUCCESS;
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome == Outcome.CANCEL) {
                target.onCancel();
            } else if (outcome == Outcome.ERROR) {
                target.onError(new FacebookException("login failed"));
            } else {
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            }
        });
    }
}

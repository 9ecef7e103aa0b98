/*
 * Runs Google Play Games sign-in for the payment layer through one shared instance and reports the
 * account to an SDKCallback. init must run first, since it stores the activity and builds the
 * sign-in options that every later step reads, PeldaFenGooglePlayLogin included. getLoginParams
 * tries three paths in order: an account that already holds the scopes, then a silent sign-in
 * whose result SignInCompleteListener handles, and, when that fails with SIGN_IN_REQUIRED, the
 * interactive screen in PeldaFenGooglePlayLogin. Those paths end in callSuccess or callFail, which
 * answer whichever callback the last getLoginParams stored.
 */
package com.peldafen.simplenativegoogleplaylogin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.ILogin;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.UserPaymentSDK;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayLogin implements ILogin {
    public static LOGIN_TYPE loginType = LOGIN_TYPE.GOOGLE_PLAY;
    public static String LOG_TAG = UserPaymentSDK.LOG_TAG + "GooglePlay";
    /**
     * Created eagerly; the sign-in activity and the listener reach this same object, so the
     * callback and options are shared among them.
     */
    private static GooglePlayLogin instance = new GooglePlayLogin();
    private Activity activity;
    private GoogleSignInOptions signInOptions;
    private SDKCallback<ClientLoginParams> callback = null;

    public static GooglePlayLogin getInstance() {
        return instance;
    }

    /**
     * Opens PeldaFenGooglePlayLogin from the stored activity; the interactive sign-in and its
     * result are handled there.
     */
    final void loginWithActivity() {
        Log.i(LOG_TAG, "ready to call loginWithActivity");
        Intent intent = new Intent(activity, PeldaFenGooglePlayLogin.class);
        startActivityLogged(activity, intent);
    }

    /**
     * True only for an ApiException whose status is SIGN_IN_REQUIRED; null, other exception types
     * and other status codes give false, and the caller then reports a failure.
     */
    final boolean needActivitySignIn(Exception e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            int resultCode = apiException.getStatusCode();
            if (resultCode == GoogleSignInStatusCodes.SIGN_IN_REQUIRED) {
                return true;
            }
        }
        return false;
    }

    public void callFail(State s) {
        Log.e(LOG_TAG, "google play return fail " + s.getCode() + " " + s.getMsg());
        callback.fail(s);
    }

    /**
     * Packs the account into the keys id, idToken, authCode and nickName; a value the account
     * lacks is stored as null. Before answering, it points the Games popups at the activity's
     * decor view so they draw over this window.
     */
    public void callSuccess(GoogleSignInAccount account) {
        Map<String, String> dict = new HashMap<>();
        dict.put("id", account.getId());
        dict.put("idToken", account.getIdToken());
        dict.put("authCode", account.getServerAuthCode());
        dict.put("nickName", account.getDisplayName());
        ClientLoginParams clientLoginParams = new ClientLoginParams(loginType, dict);
        Games.getGamesClient(activity, account).setViewForPopups(activity.getWindow().getDecorView());
        callback.success(clientLoginParams);
    }

    public SDKCallback<ClientLoginParams> getCallback() {
        return callback;
    }

    @Override
    public void getLoginParams(SDKCallback<ClientLoginParams> _callback) {
        try {
            // Stored before any sign-in work so the asynchronous listener and activity answer this
            // request; a second call replaces the callback of one still pending.
            callback = _callback;
            GoogleSignInClient signClient = GoogleSignIn.getClient(activity, signInOptions);
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);
            // Skips sign-in entirely when the last account already holds every scope the options
            // request.
            if (GoogleSignIn.hasPermissions(signInAccount, signInOptions.getScopeArray())) {
                Log.i(LOG_TAG, "google play has already sign in");
                callSuccess(signInAccount);
            } else {
                Log.i(LOG_TAG, "google play ready to sign in");
                Task<GoogleSignInAccount> task = signClient.silentSignIn();
                task.addOnCompleteListener(activity, new SignInCompleteListener(this));
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "open login catch unknow exception",ex);
        }
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    @Override
    public void init(Activity _activity, SimpleConfig config) {
        activity = _activity;
        Resources resources = activity.getResources();
        String clientId = resources.getString(R.string.google_play_client_id);
        Log.i(LOG_TAG, "CLIENT ID " + clientId);
        // Starts from the games defaults and adds an ID token issued for clientId, the account id
        // and the profile, which fill idToken, id and nickName in callSuccess.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestIdToken(clientId).requestId().requestProfile().build();
    }

    // Logs the call through SafeDK's logger and skips a null intent.
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}

/*
 * Screen that carries out one Facebook login for FacebookLogin. On its first start it either
 * reports an existing, unexpired access token at once, or registers FacebookLoginCallback and
 * opens the Facebook login with the public_profile read permission. The login result returns
 * through onActivityResult into the callback manager. Both paths end in a callByEnd overload that
 * reports to FacebookLogin's stored callback and finishes the screen.
 */
package com.peldafen.simplenativefacebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.State;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PeldaFenFacebookLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_s_d_k_facebook_login);
    }

    private CallbackManager callbackManager;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again when the login screen returns, before its result: the login that
        // was started waits for that result.
        if (callbackManager != null) {
            return;
        }
        AccessToken atoken = AccessToken.getCurrentAccessToken();

        // A token counts as logged in only when present and not expired.
        boolean hasLogin = atoken != null && (!atoken.isExpired());

        if (!hasLogin){
            Log.i(FacebookLogin.LOG_TAG,"facebook has not login and ready to login");

            // Creating the manager here also marks the login as started for later onStart calls.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        }else {
            Log.i(FacebookLogin.LOG_TAG,"facebook has login and continue");
            // A valid token skips the login screen: the manager stays null and this screen
            // finishes right away.
            callByEnd(this.newClientLoginParams(atoken.getToken()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("SimpleUPFacebook","get facebook return");
        // Hands the result to the SDK, which calls the registered FacebookLoginCallback; the
        // returned flag is ignored.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {}
    }

    void callByEnd(ClientLoginParams clientLoginParams) {
        // Reports through the callback stored by FacebookLogin.getLoginParams, then closes this
        // screen.
        FacebookLogin.getInstance().getCallback().success(clientLoginParams);
        finish();
    }
    void callByEnd(State state){
        FacebookLogin.getInstance().getCallback().fail(state);
        finish();
    }

    private Gson gson = new Gson();


    /**
     * Packs the token under the key "accessToken" together with the FACEBOOK login type.
     */
    final ClientLoginParams newClientLoginParams(String accessToken) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);

        return  new ClientLoginParams(FacebookLogin.loginType,map);
    }
}

/*
 * Singleton login provider that passes a Facebook login to PeldaFenFacebookLoginActivity. init
 * must store the activity first. getLoginParams then keeps the caller's callback and launches that
 * activity, which later reads the callback back through getInstance to report success or failure.
 * Only the latest callback is kept, so a second request replaces the first.
 */
package com.peldafen.simplenativefacebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.peldafen.base.SimpleConfig;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.ILogin;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.SDKCallback;

public class FacebookLogin implements ILogin {
    public static LOGIN_TYPE loginType = LOGIN_TYPE.FACEBOOK;

    public static String LOG_TAG = "SimpleUPFacebook";
    private static FacebookLogin instance = new FacebookLogin();
    public static FacebookLogin getInstance(){
        return instance;
    }
    private Activity activity;

    /**
     * Read by the login activity when the login ends; it stays null until getLoginParams runs.
     */
    private SDKCallback<ClientLoginParams> callback = null;
    public SDKCallback<ClientLoginParams> getCallback(){
        return callback;
    }


    @Override
    public void getLoginParams(SDKCallback<ClientLoginParams> callback) {
        try {
            this.callback = callback;

            Intent intent = new Intent(activity, PeldaFenFacebookLoginActivity.class);
            activity.startActivity(intent);

        }catch (Exception e){
            // A launch failure, such as a null activity before init, is only logged, and the
            // callback is never called.
            Log.e(LOG_TAG,"open facebook login catch unknow exception",e);
        }
    }

    @Override
    public void init(Activity activity, SimpleConfig config) {
        this.activity = activity;

    }
}

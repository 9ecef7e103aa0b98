/*
 * Picks and initialises the login provider for a login type: a new DeviceLogin on each call, or
 * the shared Facebook and Google Play instances from their getInstance.
 */
package com.peldafen.simplenativeuserpayment.inter;

import android.app.Activity;

import com.peldafen.base.SimpleConfig;
import com.peldafen.base.userpayment.ILogin;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.simplenativefacebook.FacebookLogin;
import com.peldafen.simplenativegoogleplaylogin.GooglePlayLogin;
import com.peldafen.simplenativeuserpayment.impl.DeviceLogin;

/**
 * The login provider for a login type, initialised; null for a type that has none.
 */
public interface ILoginFactory {

    static ILogin getLogin(Activity activity, SimpleConfig config, LOGIN_TYPE type) {
        ILogin login;
        switch (type) {
            case DEVICE:
                login = new DeviceLogin();
                break;
            case FACEBOOK:
                login = FacebookLogin.getInstance();
                break;
            case GOOGLE_PLAY:
                login = GooglePlayLogin.getInstance();
                break;
            default:
                // Any other type gets null, with nothing initialised.
                return null;
        }
        // init runs on every call, so the shared providers are initialised again each time one is
        // fetched.
        login.init(activity, config);
        return login;
    }
}

/*
 * Runs the second step of a third-party login. Once the client login parameters arrive, it builds
 * a login request from them plus the device and game details in the SDK context, and posts it to
 * the login path. LoginResultParser and LoginResultCallback each keep a reference back to this
 * object, from which the callback reads the login type and the caller's callback. A failure to get
 * the parameters is logged and passed to the caller.
 */
package com.peldafen.simplenativeuserpayment;

import android.util.Log;

import com.peldafen.base.SimpleStaticInfo;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.base.userpayment.State;
import com.peldafen.simplenativeuserpayment.bean.LoginRead;

class LoginParamsCallback implements SDKCallback<ClientLoginParams> {
    final UserPaymentSDK sdk;
    final LOGIN_TYPE loginType;
    final SDKCallback callback;

    LoginParamsCallback(UserPaymentSDK _sdk, LOGIN_TYPE _type, SDKCallback _callback) {
        sdk = _sdk;
        loginType = _type;
        callback = _callback;
    }

    @Override
    public void success(ClientLoginParams clientLoginParams) {
        // the params carry third-party credentials, so only the login type is logged
        Log.i(UserPaymentSDK.LOG_TAG, "getting login params success " + clientLoginParams.getLoginType());
        // The static info is read when the parameters arrive, so the device id, game name,
        // platform and pn sent are those in the context at that moment.
        SimpleStaticInfo info = UserPaymentSDKContext.instance.getSimpleStaticInfo();
        // The first argument is false here but true for the bind request, so login goes out
        // without the stored session token.
        new ServerCall<LoginRead, LoginResult>()
                .postJsonAsync(
                        false,
                        UrlPath.LOGIN_PATH,
                        new LoginRead(loginType.toString(),
                                clientLoginParams.getParams(),
                                info.deviceid,
                                info.gameName,
                                info.platform,
                                info.pn),
                        new LoginResultCallback(this),
                        new LoginResultParser(this)
                );
    }

    @Override
    public void fail(State state) {
        Log.i(UserPaymentSDK.LOG_TAG, "getting login params fail " + UserPaymentSDK.gson.toJson(state));
        callback.fail(state);
    }
}

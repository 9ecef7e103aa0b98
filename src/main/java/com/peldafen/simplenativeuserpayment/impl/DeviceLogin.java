/*
 * Logs in by device: it needs no setup and answers at once with the device id from the module's
 * shared static info.
 */
package com.peldafen.simplenativeuserpayment.impl;

import android.app.Activity;

import com.peldafen.base.SimpleConfig;
import com.peldafen.base.userpayment.ClientLoginParams;
import com.peldafen.base.userpayment.ILogin;
import com.peldafen.base.userpayment.LOGIN_TYPE;
import com.peldafen.base.userpayment.SDKCallback;
import com.peldafen.simplenativeuserpayment.UserPaymentSDKContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Device login: the device id is what the gateway knows the player by.
 */
public class DeviceLogin implements ILogin {

    @Override
    public void init(Activity activity, SimpleConfig config) {
    }

    @Override
    public void getLoginParams(SDKCallback<ClientLoginParams> sdkCallback) {
        Map<String, String> params = new HashMap<>();
        // Reads the context's static info, so UserPaymentSDKContext.init must have run first, else
        // this throws a NullPointerException.
        params.put("deviceId", UserPaymentSDKContext.instance.getSimpleStaticInfo().deviceid);
        // The callback is called synchronously, on the caller's thread.
        sdkCallback.success(new ClientLoginParams(LOGIN_TYPE.DEVICE, params));
    }
}

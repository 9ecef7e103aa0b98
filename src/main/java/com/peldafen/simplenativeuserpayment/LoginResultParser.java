/*
 * Converts the JSON of a login response into a login result through UserPaymentSDK's shared static
 * Gson instance, for the login request posted by LoginParamsCallback.
 */
package com.peldafen.simplenativeuserpayment;

import com.google.gson.JsonElement;
import com.peldafen.base.userpayment.LoginResult;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

class LoginResultParser implements ResponseParser<LoginResult> {
    final LoginParamsCallback owner;

    LoginResultParser(LoginParamsCallback _owner) {
        owner = _owner;
    }

    @Override
    public LoginResult parse(JsonElement jsonElement) {
        return UserPaymentSDK.gson.fromJson(jsonElement, LoginResult.class);
    }
}

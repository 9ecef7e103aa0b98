/*
 * Turns the JSON element of a session check response into a check-login result with
 * UserPaymentSDK's shared static Gson instance, returning whatever Gson builds from it.
 */
package com.peldafen.simplenativeuserpayment;

import com.google.gson.JsonElement;
import com.peldafen.base.userpayment.CheckLoginResult;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

class CheckLoginResultParser implements ResponseParser<CheckLoginResult> {
    final UserPaymentSDK sdk;

    CheckLoginResultParser(UserPaymentSDK _sdk) {
        sdk = _sdk;
    }

    @Override
    public CheckLoginResult parse(JsonElement jsonElement) {
        return UserPaymentSDK.gson.fromJson(jsonElement, CheckLoginResult.class);
    }
}

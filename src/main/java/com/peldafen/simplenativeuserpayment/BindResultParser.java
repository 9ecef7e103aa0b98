/*
 * Turns the JSON of a bind response into a user info result with UserPaymentSDK's shared static
 * Gson instance, and serves as the parser BindParamsCallback gives to the server call.
 */
package com.peldafen.simplenativeuserpayment;

import com.google.gson.JsonElement;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

class BindResultParser implements ResponseParser<UserInfoResult> {
    final BindParamsCallback owner;

    BindResultParser(BindParamsCallback _owner) {
        owner = _owner;
    }

    @Override
    public UserInfoResult parse(JsonElement jsonElement) {
        return UserPaymentSDK.gson.fromJson(jsonElement, UserInfoResult.class);
    }
}

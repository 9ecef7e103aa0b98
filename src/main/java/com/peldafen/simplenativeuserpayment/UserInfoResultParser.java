/*
 * Maps the JSON element of a user info response to a user info result through UserPaymentSDK's
 * static Gson, which leaves fields missing from the JSON at their defaults.
 */
package com.peldafen.simplenativeuserpayment;

import com.google.gson.JsonElement;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

class UserInfoResultParser implements ResponseParser<UserInfoResult> {
    final UserPaymentSDK sdk;

    UserInfoResultParser(UserPaymentSDK _sdk) {
        sdk = _sdk;
    }

    @Override
    public UserInfoResult parse(JsonElement jsonElement) {
        return UserPaymentSDK.gson.fromJson(jsonElement, UserInfoResult.class);
    }
}

/*
 * Builds a user info result from a JSON element with UserPaymentSDK's shared static Gson instance.
 * Its parsing is identical to UserInfoResultParser's.
 */
package com.peldafen.simplenativeuserpayment;

import com.google.gson.JsonElement;
import com.peldafen.base.userpayment.UserInfoResult;
import com.peldafen.simplenativeuserpayment.inter.ResponseParser;

class UserInfoResultFallbackParser implements ResponseParser<UserInfoResult> {
    final UserPaymentSDK sdk;

    UserInfoResultFallbackParser(UserPaymentSDK _sdk) {
        sdk = _sdk;
    }

    @Override
    public UserInfoResult parse(JsonElement jsonElement) {
        return UserPaymentSDK.gson.fromJson(jsonElement, UserInfoResult.class);
    }
}

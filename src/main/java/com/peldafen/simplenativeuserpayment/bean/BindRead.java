/*
 * Request body for binding a third-party account: the login type name and the credential map taken
 * from the client login parameters. It is serialized with a fresh Gson instance whose keys follow
 * the field names.
 */
package com.peldafen.simplenativeuserpayment.bean;

import com.google.gson.Gson;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

import java.util.Map;

public class BindRead implements ToJson {
    String loginType;
    Map<String, String> loginInfo;

    public BindRead(String loginType, Map<String, String> loginInfo) {
        this.loginType = loginType;
        this.loginInfo = loginInfo;
    }

    public Map<String, String> getLoginInfo() {
        return loginInfo;
    }

    public String getLoginType() {
        return loginType;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

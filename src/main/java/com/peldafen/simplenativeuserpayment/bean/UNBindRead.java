package com.peldafen.simplenativeuserpayment.bean;

import com.google.gson.Gson;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

/**
 * Request body for unbinding a login type. Field names are the JSON keys.
 */
public class UNBindRead implements ToJson {
    /**
     * Gson writes this field under its own name, so renaming it changes the key the gateway
     * receives.
     */
    String loginType;

    public UNBindRead(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

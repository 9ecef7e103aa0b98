/*
 * Login request body built by LoginParamsCallback: the login type, the credential map from the
 * client login parameters, and the device id, game id, system and pn from the SDK's static info.
 * toJson serializes every field with a fresh Gson, using field names as keys.
 */
package com.peldafen.simplenativeuserpayment.bean;

import com.google.gson.Gson;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

import java.util.Map;

public class LoginRead implements ToJson{
    String loginType;
    Map<String, String> loginInfo;
    String deviceId;
    String gameId;
    String system;
    String pn;

    /**
     * The argument order matters: LoginParamsCallback passes the game name as gameId and the
     * platform as system, so swapping parameters would silently send mislabeled values.
     */
    public LoginRead(String loginType, Map<String, String> loginInfo, String deviceId, String gameId, String system, String pn) {
        this.loginType = loginType;
        this.loginInfo = loginInfo;
        this.deviceId = deviceId;
        this.gameId = gameId;
        this.system = system;
        this.pn = pn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGameId() {
        return gameId;
    }

    public Map<String, String> getLoginInfo() {
        return loginInfo;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPn() {
        return pn;
    }

    public String getSystem() {
        return system;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

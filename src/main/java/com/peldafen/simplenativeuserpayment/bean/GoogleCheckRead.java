/*
 * Holds six strings: game id, system, pn, device id, an original JSON string and a signature. A
 * new Gson instance turns them into a JSON object on each toJson call, with field names as keys.
 */
package com.peldafen.simplenativeuserpayment.bean;

import com.google.gson.Gson;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

public class GoogleCheckRead implements ToJson {
    String gameId;
    String system;
    String pn;
    String deviceId;
    String originalJson;
    String signature;

    public GoogleCheckRead(String gameId, String system, String pn, String deviceId, String originalJson, String signature) {
        this.gameId = gameId;
        this.system = system;
        this.pn = pn;
        this.deviceId = deviceId;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPn() {
        return pn;
    }

    public String getSignature() {
        return signature;
    }

    public String getSystem() {
        return system;
    }

    /**
     * originalJson is a String field, so Gson writes it as an escaped string value, not as a
     * nested JSON object.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

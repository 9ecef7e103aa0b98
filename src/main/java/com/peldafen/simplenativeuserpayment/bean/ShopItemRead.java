/*
 * Request body carrying the game id, system and pn. It is serialized with a new Gson instance on
 * each toJson call, using field names as JSON keys.
 */
package com.peldafen.simplenativeuserpayment.bean;

import com.google.gson.Gson;
import com.peldafen.simplenativeuserpayment.inter.ToJson;

public class ShopItemRead implements ToJson {
    String gameId;
    String system;
    String pn;

    public ShopItemRead(String gameId, String system, String pn) {
        this.gameId = gameId;
        this.system = system;
        this.pn = pn;
    }

    public String getGameId() {
        return gameId;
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

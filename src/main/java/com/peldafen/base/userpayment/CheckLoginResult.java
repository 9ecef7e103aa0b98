package com.peldafen.base.userpayment;

/**
 * The gateway's answer to a session check.
 */
public class CheckLoginResult {
    /**
     * No constructor takes values, so these are set only by code in this package or by reflection.
     * An unset id is 0.
     */
    String gameId;
    long gameAccountId;

    public String getGameId() {
        return gameId;
    }

    public long getGameAccountId() {
        return gameAccountId;
    }
}

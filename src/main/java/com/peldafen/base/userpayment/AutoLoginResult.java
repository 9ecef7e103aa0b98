/*
 * Holds the outcome of an automatic login: game id, account id, login type as text, and whether
 * the account is new, all set once in the constructor.
 */
package com.peldafen.base.userpayment;

public class AutoLoginResult {
    String gameId;
    long gameAccountId;
    String loginType;
    boolean isNew;

    public AutoLoginResult(String gameId, long gameAccountId, String loginType, boolean isNew) {
        this.gameId = gameId;
        this.gameAccountId = gameAccountId;
        this.loginType = loginType;
        this.isNew = isNew;
    }

    public String getGameId() {
        return gameId;
    }

    public long getGameAccountId() {
        return gameAccountId;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isNew() {
        return isNew;
    }
}

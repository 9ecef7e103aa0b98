/*
 * Read-only login reply: with no constructor or setters, the fields stay at their defaults unless
 * filled by reflection, as Gson does.
 */
package com.peldafen.base.userpayment;

/**
 * The gateway's answer to a login.
 */
public class LoginResult {
    long gameAccountId;
    String sessionToken;
    String loginType;
    boolean isNew;

    public long getGameAccountId() {
        return gameAccountId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isNew() {
        return isNew;
    }
}

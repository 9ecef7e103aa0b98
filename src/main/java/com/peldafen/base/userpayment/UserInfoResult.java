package com.peldafen.base.userpayment;

import java.util.List;

/**
 * The account and the login types bound to it.
 */
public class UserInfoResult {
    long gameAccountId;
    /**
     * Several login types can be bound to one account.
     */
    List<String> loginTypes;

    public long getGameAccountId() {
        return gameAccountId;
    }

    public List<String> getLoginTypes() {
        return loginTypes;
    }
}

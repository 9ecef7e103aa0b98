// Stand-in for the Facebook SDK (sign-in service, not rebuilt): the access token.
package com.facebook;

/**
 * The current token is held only in this static field, whereas the Facebook SDK also persists it
 * across app restarts.
 */
public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final long expiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    public String getToken() {
        return token;
    }
}

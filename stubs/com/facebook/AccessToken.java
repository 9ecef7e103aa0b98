// Stand-in for the Facebook SDK (sign-in service, not rebuilt): the access token, under the
// member names the SDK's module calls (o(): expired, l(): the token text).
package com.facebook;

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

    /** Whether the token has expired. */
    public boolean o() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    /** The token text. */
    public String l() {
        return token;
    }
}

// Stand-in for Google sign-in and Games (sign-in service, not rebuilt): a signed-in player account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;
    final Set<Scope> grantedScopes;

    GoogleSignInAccount(String id, String idToken, String displayName, Set<Scope> grantedScopes) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.grantedScopes = grantedScopes;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    /** No server auth code is asked for, so there is none. */
    public String getServerAuthCode() {
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }
}

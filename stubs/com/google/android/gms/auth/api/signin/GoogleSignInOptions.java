// Stand-in for Google sign-in and Games (sign-in service, not rebuilt): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(scopes("https://www.googleapis.com/auth/games_lite"), null);

    final Set<Scope> scopes;
    final String idTokenClientId;

    GoogleSignInOptions(Set<Scope> scopes, String idTokenClientId) {
        this.scopes = scopes;
        this.idTokenClientId = idTokenClientId;
    }

    private static Set<Scope> scopes(String... uris) {
        Set<Scope> set = new LinkedHashSet<>();
        for (String uri : uris) {
            set.add(new Scope(uri));
        }
        return set;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    public static class Builder {
        private final Set<Scope> scopes;
        private String idTokenClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
            idTokenClientId = options.idTokenClientId;
        }

        /**
         * Only stores the client id here: no openid scope is added, and a later call with a
         * different id overwrites it, whereas the real builder rejects two different ids.
         */
        public Builder requestIdToken(String clientId) {
            idTokenClientId = clientId;
            return this;
        }

        public Builder requestId() {
            scopes.add(new Scope("openid"));
            return this;
        }

        public Builder requestProfile() {
            scopes.add(new Scope("profile"));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, idTokenClientId);
        }
    }
}

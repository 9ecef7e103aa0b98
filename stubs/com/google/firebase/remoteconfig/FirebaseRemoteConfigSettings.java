// Stand-in for Firebase Remote Config (a server that can't be had here): its fetch settings, under
// the builder's member names the module calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /** The fetch timeout, in seconds. */
        public Builder a(long seconds) {
            return this;
        }

        /** The minimum interval between fetches, in seconds. */
        public Builder b(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

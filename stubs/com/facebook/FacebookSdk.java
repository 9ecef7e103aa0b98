// Stand-in for the Facebook SDK (not rebuilt): its switches, under the member names the SDK's
// module calls.
package com.facebook;

public class FacebookSdk {
    /** Automatic logging of app events on or off. */
    public static void a(boolean enabled) {
    }

    /** Debug output on or off. */
    public static void b(boolean enabled) {
    }

    /** Adds a log category. */
    public static void a(LoggingBehavior behavior) {
    }
}

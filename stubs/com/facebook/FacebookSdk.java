// Stand-in for the Facebook SDK (not rebuilt): its switches.
package com.facebook;

/**
 * All three switches are ignored here, unlike the real SDK.
 */
public class FacebookSdk {
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}

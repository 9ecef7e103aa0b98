// Stand-in for the Facebook SDK (not rebuilt): its switches, under the member names the SDK's
// module calls.
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public class FacebookSdk {
    static boolean autoLogAppEvents = true;
    static boolean debugEnabled = false;
    static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    /** Automatic logging of app events on or off. */
    public static void a(boolean enabled) {
        autoLogAppEvents = enabled;
    }

    /** Debug output on or off. */
    public static void b(boolean enabled) {
        debugEnabled = enabled;
    }

    /** Adds a log category. */
    public static void a(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}

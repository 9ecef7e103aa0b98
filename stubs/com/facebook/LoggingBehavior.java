// Stand-in for the Facebook SDK (not rebuilt): the log categories.
package com.facebook;

public enum LoggingBehavior {
    /**
     * Only one category here; the real enum has more.
     */
    APP_EVENTS
}

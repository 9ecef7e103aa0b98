// Stand-in for the Adjust SDK (attribution service, not rebuilt): its log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE,
    INFO
}

package com.peldafen.base;

/**
 * Success flag and message of an init step.
 */
public interface SimpleCallback {
    /**
     * The SDK's ad init only logs both values.
     */
    void callback(boolean isSuccess, String msg);
}

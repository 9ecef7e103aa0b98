// Stand-in for Google sign-in and Games (sign-in service, not rebuilt): a call's status.
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Only zero succeeds; the real one also accepts negative codes.
     */
    public boolean isSuccess() {
        return statusCode == 0;
    }
}

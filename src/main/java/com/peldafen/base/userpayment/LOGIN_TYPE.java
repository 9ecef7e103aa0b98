/*
 * The ways an account can be logged in.
 */
package com.peldafen.base.userpayment;

public enum LOGIN_TYPE {
    DEVICE,
    GOOGLE_PLAY,
    FACEBOOK
}

/*
 * Receives an attribution result passed on by BaseAttribution.
 */
package com.peldafen.base.attribution;

public interface SimpleAttributionCallback {
    void getAttribution(SimpleAttributionInfo simpleAttributionInfo);
}

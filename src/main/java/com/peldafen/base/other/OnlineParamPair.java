/*
 * One key and value of the remote config, read through the getters.
 */
package com.peldafen.base.other;

public class OnlineParamPair {
    String key;
    String value;

    public OnlineParamPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

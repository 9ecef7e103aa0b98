package com.peldafen.base.other;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature instances by name, so one module finds another without a direct reference.
 */
public class FeatureInstanceMap {
    private static final Map<String, Object> instances = new HashMap<>();

    /**
     * A second instance under the same name replaces the first.
     */
    public static void setInstance(String name, Object instance) {
        instances.put(name, instance);
    }

    public static FacebookShare getFacebookShareInstance() {
        // Null when nothing was set under "FacebookShare". ClassCastException when something else
        // was.
        return (FacebookShare) instances.get("FacebookShare");
    }
}

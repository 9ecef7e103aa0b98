/*
 * Serves as the body of requests that send no fields, written as an empty JSON object.
 */
package com.peldafen.simplenativeuserpayment.bean;

import com.peldafen.simplenativeuserpayment.inter.ToJson;

/**
 * An empty request body.
 */
public class NullBodyRead implements ToJson {
    @Override
    public String toJson() {
        return "{}";
    }
}

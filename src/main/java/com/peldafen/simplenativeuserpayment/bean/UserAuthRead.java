package com.peldafen.simplenativeuserpayment.bean;

import com.peldafen.simplenativeuserpayment.inter.ToJson;

/**
 * Request body of the session check; the session token goes in the URL.
 */
public class UserAuthRead implements ToJson {
    @Override
    public String toJson() {
        // Sent as an empty object rather than with no body.
        return "{}";
    }
}

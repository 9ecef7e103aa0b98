package com.peldafen.simplenativeuserpayment.inter;

/**
 * A request body: its JSON text.
 */
public interface ToJson {
    /**
     * Returns the whole body text, ready to post as it stands.
     */
    String toJson();
}

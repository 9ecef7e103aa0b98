package com.peldafen.simplenativeuserpayment.inter;

import com.google.gson.JsonElement;

/**
 * Turns the "data" of the gateway's answer into its result type.
 */
public interface ResponseParser<T> {
    /**
     * The ShopItemHandler passes a lambda here that reads the data with Gson.
     */
    T parse(JsonElement jsonElement);
}

package com.peldafen.simplenativeuserpayment;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client the module uses.
 */
public class ClientInstance {
    /**
     * Shared by every call, so one connection pool and one set of threads serve the whole module.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient instance() {
        return client;
    }
}

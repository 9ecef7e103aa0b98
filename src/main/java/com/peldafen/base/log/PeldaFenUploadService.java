package com.peldafen.base.log;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.util.Map;

/**
 * The SDK's own event log: each event, with the uid, is one JSON line in the Android log.
 */
public class PeldaFenUploadService {
    public static final String LOG_TAG = "PeldaFenUpload";
    private static final Gson gson = new Gson();
    /**
     * Events logged before setUid carry an empty uid.
     */
    private static String uid = "";

    public static void setUid(String newUid) {
        uid = newUid;
    }

    /**
     * Example line:
     * {"event":"CLIENT_AD_LOAD","uid":"42","params":{"mediation":"m","adType":"banner","unitId":"u1"}}.
     */
    public static void log(String eventName, Map<String, String> params) {
        JsonObject line = new JsonObject();
        line.addProperty("event", eventName);
        line.addProperty("uid", uid);
        line.add("params", gson.toJsonTree(params));
        Log.i(LOG_TAG, line.toString());
    }
}

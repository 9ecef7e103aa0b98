/*
 * Builds the parameter map for each ad event and hands it, with the event's name, to
 * PeldaFenUploadService.log. Every map has mediation, adType and unitId. A load failure adds code
 * and msg, and show and click add the ad's info as a JSON string.
 */
package com.peldafen.base.log;

import com.peldafen.base.simplenativead.SimpleAdCallbackInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad events of the SDK's own event log.
 */
public class PeldaFenEvent {
    /**
     * The event names as they appear in the "event" field of each log line.
     */
    private static String CLIENT_AD_LOAD = "CLIENT_AD_LOAD";
    private static String CLIENT_AD_LOAD_FAIL = "CLIENT_AD_LOAD_FAIL";
    private static String CLIENT_AD_CLICK = "CLIENT_AD_CLICK";
    private static String CLIENT_AD_SHOW = "CLIENT_AD_SHOW";

    /**
     * A new map on each call, so callers can add their own keys without touching another event's
     * map.
     */
    private static Map<String, String> adMap(String mediation, String adType, String unitId) {
        Map<String, String> map = new HashMap<>();
        map.put("mediation", mediation);
        map.put("adType", adType);
        map.put("unitId", unitId);
        return map;
    }

    public static void LogAdLoad(String mediation, String adType, String unitId) {
        PeldaFenUploadService.log(CLIENT_AD_LOAD, adMap(mediation, adType, unitId));
    }

    public static void LogAdLoadFail(String mediation, String adType, String unitId, String code, String msg) {
        Map<String, String> map = adMap(mediation, adType, unitId);
        map.put("code", code);
        map.put("msg", msg);
        PeldaFenUploadService.log(CLIENT_AD_LOAD_FAIL, map);
    }

    public static void LogAdClick(String mediation, String adType, String unitId, SimpleAdCallbackInfo info) {
        Map<String, String> map = adMap(mediation, adType, unitId);
        // info must not be null, since toJson is called on it; LogAdShow has the same need.
        map.put("callbackInfo", info.toJson());
        PeldaFenUploadService.log(CLIENT_AD_CLICK, map);
    }

    public static void LogAdShow(String mediation, String adType, String unitId, SimpleAdCallbackInfo info) {
        Map<String, String> map = adMap(mediation, adType, unitId);
        map.put("callbackInfo", info.toJson());
        PeldaFenUploadService.log(CLIENT_AD_SHOW, map);
    }
}

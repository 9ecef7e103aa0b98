/*
 * The tracking calls that ThirdUploadLoggerService forwards to each registered logger; an
 * implementation receives every call and decides what to send for each.
 */
package com.peldafen.base.log;

import java.util.Map;

/**
 * A third-party event logger that the SDK's tracking calls reach.
 */
public interface ThirdUploadLogger {
    void gameStart();

    void registerEvent();

    void login();

    void purchase(double value, String currency, String itemName);

    void adShow(String adType, String platform, String source, String format, String unitName, double price);

    void level(int level);

    void logCustom(String eventName, Map<String, String> params);

    void initCheckout(double value, String currency, String itemName);

    void addToCart(double value, String currency, String itemName);

    void subscription(double value, String currency, String itemName);
}

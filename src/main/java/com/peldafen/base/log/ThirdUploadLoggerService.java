/*
 * Fan-out point for tracking: loggers register once, and each static method calls the same method
 * on every registered logger, in the order they were added.
 */
package com.peldafen.base.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands each tracking call to every logger added.
 */
public class ThirdUploadLoggerService {
    /**
     * Static and shared by the whole process. The list keeps duplicates, so a logger added twice
     * gets each call twice. With no logger added, every call does nothing.
     */
    private static final List<ThirdUploadLogger> loggers = new ArrayList<>();

    public static void addThirdUploadLogger(ThirdUploadLogger logger) {
        // A logger added after an event was sent does not get that event; nothing is replayed.
        loggers.add(logger);
    }

    public static void gameStart() {
        // An exception thrown by one logger stops the loop, so loggers later in the list miss that
        // event; the same holds for every method below.
        for (ThirdUploadLogger logger : loggers) logger.gameStart();
    }

    public static void registerEvent() {
        for (ThirdUploadLogger logger : loggers) logger.registerEvent();
    }

    public static void login() {
        for (ThirdUploadLogger logger : loggers) logger.login();
    }

    public static void purchase(double value, String currency, String itemName) {
        for (ThirdUploadLogger logger : loggers) logger.purchase(value, currency, itemName);
    }

    public static void adShow(String adType, String platform, String source, String format, String unitName, double price) {
        for (ThirdUploadLogger logger : loggers) logger.adShow(adType, platform, source, format, unitName, price);
    }

    public static void level(int level) {
        for (ThirdUploadLogger logger : loggers) logger.level(level);
    }

    public static void logCustom(String eventName, Map<String, String> params) {
        for (ThirdUploadLogger logger : loggers) logger.logCustom(eventName, params);
    }

    public static void initCheckout(double value, String currency, String itemName) {
        for (ThirdUploadLogger logger : loggers) logger.initCheckout(value, currency, itemName);
    }

    public static void addToCart(double value, String currency, String itemName) {
        for (ThirdUploadLogger logger : loggers) logger.addToCart(value, currency, itemName);
    }

    public static void subscription(double value, String currency, String itemName) {
        for (ThirdUploadLogger logger : loggers) logger.subscription(value, currency, itemName);
    }
}

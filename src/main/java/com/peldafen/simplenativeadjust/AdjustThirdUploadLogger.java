/*
 * Maps each ThirdUploadLogger call to an Adjust event whose token is a fixed string, or the given
 * name for logCustom. purchase and subscription attach the revenue in the given currency and the
 * item name. adShow attaches the price as USD revenue with the ad type and source, and level adds
 * the level number. init only registers this logger with ThirdUploadLoggerService, so no event
 * reaches Adjust before it runs.
 */
package com.peldafen.simplenativeadjust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.peldafen.base.SimpleConfig;
import com.peldafen.base.log.ThirdUploadLogger;
import com.peldafen.base.log.ThirdUploadLoggerService;

import java.util.Map;

/**
 * Sends the SDK's tracking calls as Adjust events, with revenue where the call has one.
 */
public class AdjustThirdUploadLogger implements ThirdUploadLogger {

    /**
     * The config is not read. Calling init twice registers the logger twice, and each event then
     * goes to Adjust twice.
     */
    public void init(SimpleConfig simpleConfig) {
        ThirdUploadLoggerService.addThirdUploadLogger(this);
    }

    private static void track(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    private static void trackRevenue(String token, double value, String currency, String itemName) {
        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(value, currency);
        event.addCallbackParameter("item", itemName);
        Adjust.trackEvent(event);
    }

    @Override
    public void gameStart() {
        track("game_start");
    }

    @Override
    public void registerEvent() {
        track("register");
    }

    @Override
    public void login() {
        track("login");
    }

    @Override
    public void purchase(double value, String currency, String itemName) {
        trackRevenue("purchase", value, currency, itemName);
    }

    @Override
    public void adShow(String adType, String platform, String source, String format, String unitName, double price) {
        AdjustEvent event = new AdjustEvent("ad_show");
        // Revenue is always sent as USD; platform, format and unitName are not sent.
        event.setRevenue(price, "USD");
        event.addCallbackParameter("ad_type", adType);
        event.addCallbackParameter("ad_source", source);
        Adjust.trackEvent(event);
    }

    @Override
    public void level(int level) {
        AdjustEvent event = new AdjustEvent("level");
        event.addCallbackParameter("level", Integer.toString(level));
        Adjust.trackEvent(event);
    }

    @Override
    public void logCustom(String eventName, Map<String, String> params) {
        AdjustEvent event = new AdjustEvent(eventName);
        // Each map entry becomes one callback parameter; an empty map sends the bare event.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            event.addCallbackParameter(entry.getKey(), entry.getValue());
        }
        Adjust.trackEvent(event);
    }

    @Override
    public void initCheckout(double value, String currency, String itemName) {
        // Only the token is sent; value, currency and item name are dropped here and in addToCart,
        // unlike purchase.
        track("init_checkout");
    }

    @Override
    public void addToCart(double value, String currency, String itemName) {
        track("add_to_cart");
    }

    @Override
    public void subscription(double value, String currency, String itemName) {
        trackRevenue("subscription", value, currency, itemName);
    }
}

// Stand-in for the Facebook SDK's app events (events service, not rebuilt): events are kept and
// written to the Android log.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Logged events are kept in the public static events list and written to the Android log, never
 * sent anywhere as the SDK does.
 */
public class AppEventsLogger {
    /** One logged event: its name, value, parameters and the app id it was logged for. */
    public static class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle params;
        public final String appId;

        Event(String name, Double valueToSum, Bundle params, String appId) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.params = params;
            this.appId = appId;
        }
    }

    public static final List<Event> events = new ArrayList<>();

    private final String appId;

    private AppEventsLogger(String appId) {
        this.appId = appId;
    }

    public static AppEventsLogger newLogger(Context context) {
        // Without an id the event records a null app id, whereas the SDK uses the app's configured
        // id.
        return new AppEventsLogger(null);
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        return new AppEventsLogger(applicationId);
    }

    /**
     * Both activateApp overloads do nothing in this stub.
     */
    public static void activateApp(Application application) {
    }

    public static void activateApp(Application application, String applicationId) {
    }

    public void logEvent(String eventName) {
        keep(eventName, null, new Bundle());
    }

    public void logEvent(String eventName, Bundle parameters) {
        keep(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        keep(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        keep("fb_mobile_purchase", purchaseAmount.doubleValue(), params);
    }

    private void keep(String eventName, Double valueToSum, Bundle params) {
        events.add(new Event(eventName, valueToSum, params, appId));
        Log.i("FacebookAppEvents", eventName + " " + valueToSum + " " + params);
    }
}

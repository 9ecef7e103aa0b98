// Stand-in for Firebase Analytics (a server that can't be had here): events are kept and written
// to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    /** One logged event. */
    public static class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    /**
     * Unlike Firebase, which sends events to its servers and exposes no record of them, this stub
     * never sends them but keeps each one in this public list and writes it to the Android log.
     */
    public static final List<LoggedEvent> events = new ArrayList<>();
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new LoggedEvent(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public static class Param {
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEMS = "items";
        public static final String LEVEL = "level";
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String APP_OPEN = "app_open";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String LEVEL_UP = "level_up";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String PURCHASE = "purchase";
        public static final String SIGN_UP = "sign_up";
    }
}

// Stand-in for Firebase Remote Config (a server that can't be had here): it holds the XML defaults,
// and a fetch succeeds with them unless a test's call has made the next fetches fail.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static int failingFetches = 0;

    private final Map<String, FirebaseRemoteConfigValue> defaults = new HashMap<>();
    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** For tests: the next count fetches fail. */
    public static void failNextFetches(int count) {
        failingFetches = count;
    }

    /** Fetches and activates; the task's result tells whether the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        if (failingFetches > 0) {
            failingFetches--;
            return Task.forException(new Exception("remote config fetch failed"));
        }
        // The defaults act as the fetched values here, while Firebase activates what its server
        // returns.
        boolean changed = !active.equals(defaults);
        active.clear();
        active.putAll(defaults);
        return Task.forResult(changed);
    }

    /**
     * The settings are ignored here, so fetch interval and timeout have no effect.
     */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
    }

    /** Reads the defaults from an XML resource: defaultsMap / entry / key and value. */
    public void setDefaultsAsync(int xmlResId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, new FirebaseRemoteConfigValue(value == null ? "" : value));
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the remote config defaults", e);
        }
    }

    /** The active values, and the defaults for keys that have none. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>(defaults);
        all.putAll(active);
        return all;
    }
}

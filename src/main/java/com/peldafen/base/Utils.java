/*
 * Static helpers that check strings, decode Base64 to UTF-8 text, and read and write strings in
 * private SharedPreferences files.
 */
package com.peldafen.base;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * False for both null and empty text.
     */
    public static boolean notNull(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * The text is Base64 of UTF-8.
     */
    public static String decodeToString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String readDiskData(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveDiskData(Context context, String fileName, String key, String value) {
        // commit writes synchronously and blocks the calling thread; its boolean result is
        // ignored.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

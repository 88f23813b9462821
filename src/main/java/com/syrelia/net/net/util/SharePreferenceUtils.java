/*
 * Wraps one private preferences file reached through the context that init stores. Every get and
 * put opens it through prefs, so init must run before any call, or prefs dereferences a null
 * context. get chooses the typed getter from the default's class, and put chooses the typed setter
 * from the value's class.
 */
package com.syrelia.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store in the app's shared preferences. The value type follows the default's type.
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "share_data";
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept, so the static field never holds an activity.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default type reads as a string, with the default turned into text, so a Double
        // 1.5 becomes "1.5"; a null default stays null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            // null means delete, so put(key, null) is how callers clear a value.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are saved as their toString text and must be read back with a String
            // default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the change.
        editor.apply();
    }
}

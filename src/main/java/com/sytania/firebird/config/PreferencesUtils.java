/*
 * Reads and writes single boolean values in the default SharedPreferences of the given context. A
 * null context gives the caller's default on read and false on write, so callers need not check it
 * first.
 */
package com.sytania.firebird.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Single values in the app's default SharedPreferences.
 */
public class PreferencesUtils {

    private PreferencesUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously and reports whether the write succeeded, and that answer
        // becomes this method's result.
        return editor.commit();
    }
}

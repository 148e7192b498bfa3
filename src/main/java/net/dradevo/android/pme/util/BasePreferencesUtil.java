/*
 * Keeps one static SharedPreferences, set by init, that subclasses write single booleans, strings
 * and ints to; init must run first, since until then the field is null and every commitPrefs
 * throws.
 */
package net.dradevo.android.pme.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The store under the preference classes: the app's default shared preferences, opened by
 * AppController at start-up.
 */
public class BasePreferencesUtil {

    protected static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected static void commitPrefs(String key, boolean value) {
        // commit writes to storage before it returns, so on the main thread each of these calls
        // blocks until the write is done.
        preferences.edit().putBoolean(key, value).commit();
    }

    protected static void commitPrefs(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    protected static void commitPrefs(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}

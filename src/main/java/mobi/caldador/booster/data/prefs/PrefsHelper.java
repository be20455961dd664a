/*
 * Reads and writes single values in the default SharedPreferences. The prefs are fetched afresh on
 * each call through AppContext's context, so every method works only after the Application's
 * onCreate has run. A key must be read with the same overload it was written with, since
 * SharedPreferences throws ClassCastException on a type mismatch.
 */
package mobi.caldador.booster.data.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mobi.caldador.booster.AppContext;

/**
 * The app's settings, kept in the default SharedPreferences.
 */
public class PrefsHelper {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void put(String key, String value) {
        // apply updates the in-memory prefs at once and writes to disk in the background, so a get
        // right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}

// Stand-in for the common prefs library: booleans kept in SharedPreferences.
package org.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pref_store", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}

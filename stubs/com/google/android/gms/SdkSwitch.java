// Stand-in, not the real SDK: the user's on/off switch of each bundled ad SDK (cleaner, cover,
// defender, fast charge), kept in SharedPreferences. The SDKs' own features are not rebuilt.
package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.caldador.booster.AppContext;

public class SdkSwitch {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk_user_switch", Context.MODE_PRIVATE);
    }

    public static boolean get(String sdk) {
        return prefs(AppContext.getContext()).getBoolean(sdk, true);
    }

    public static void set(String sdk, boolean enabled) {
        prefs(AppContext.getContext()).edit().putBoolean(sdk, enabled).apply();
    }
}

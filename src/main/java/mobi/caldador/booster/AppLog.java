/*
 * Writes debug-level log lines, under the caller's tag or under the fixed tag Booster.
 */
package mobi.caldador.booster;

import android.util.Log;

public class AppLog {
    private static final String TAG = "Booster";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

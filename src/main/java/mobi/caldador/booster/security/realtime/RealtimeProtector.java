/*
 * A singleton with no state of its own over one boolean pref: each call reads or writes that pref,
 * so the value survives restarts and defaults to off.
 */
package mobi.caldador.booster.security.realtime;

import mobi.caldador.booster.data.prefs.PrefsHelper;

/**
 * Realtime protection's on/off state, kept in prefs.
 */
public class RealtimeProtector {
    private static final String KEY_ENABLED = "realtime_protect_enabled";
    private static final RealtimeProtector INSTANCE = new RealtimeProtector();

    public static RealtimeProtector getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefsHelper.get(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        PrefsHelper.put(KEY_ENABLED, enabled);
    }
}

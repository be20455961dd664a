/*
 * Carries whether debug mode was just switched on or off.
 */
package mobi.caldador.booster.event.debug;

public class DebugModeEvent {
    public final boolean enabled;

    public DebugModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
